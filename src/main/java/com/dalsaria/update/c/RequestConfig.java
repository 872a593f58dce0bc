/*
 * Turns an encrypted update-check response into an UpdateInfo. parse first Base64-decodes and
 * DES-decrypts the text through DataCodec, then reads the top-level JSON object and its nested
 * "dalvino" object and copies each key into the matching setter. Crypto and JSON failures are not
 * caught here; they reach the caller as the declared checked exceptions.
 */
package com.dalsaria.update.c;

import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.util.DataCodec;
import com.dalsaria.update.util.DebugLog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestConfig extends BaseParser<UpdateInfo> {
    public RequestConfig() {
    }

    /**
     * Both JSON objects are parsed before any setter runs, so a malformed body throws and no
     * partly filled result is returned. Missing string keys become empty strings through
     * optString, and a missing content_length becomes 0 through optInt.
     */
    public UpdateInfo parse(String rawJson) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Raw and decrypted text are written only when DebugLog debugging is on.
        DebugLog.logError("rawJson:" + rawJson);
        String decryptData = DataCodec.decrypt(rawJson);
        DebugLog.logError("" + decryptData);
        UpdateInfo info = new UpdateInfo();
        UpdateInfo.DalvinoBean dbBean = new UpdateInfo.DalvinoBean();
        JSONObject objAll = new JSONObject(decryptData);
        // optString returns a nested object as its JSON text, which is parsed again on the next
        // line; if the key is absent the text is empty and new JSONObject throws JSONException.
        String strdangbeimarket = objAll.optString("dalvino");
        JSONObject objdangbeimarket = new JSONObject(strdangbeimarket);
        info.setAppkey(objAll.optString("appkey"));
        info.setCode(objAll.optString("code"));
        info.setChannel(objAll.optString("channel"));
        info.setUpdate(objAll.optString("update"));
        info.setDbscDownurl(objAll.optString("dbsc_downurl"));
        info.setDetailUrl(objAll.optString("detail_url"));
        info.setAppName(objAll.optString("app_name"));
        info.setNewVersion(objAll.optString("new_version"));
        info.setApkUrl(objAll.optString("apk_url"));
        info.setSize(objAll.optString("size"));
        info.setUpdateLog(objAll.optString("update_log"));
        info.setUpdateMdl(objAll.optString("update_mdl"));
        info.setIsMktUpt(objAll.optString("is_mkt_upt"));
        info.setFromdb(objAll.optString("fromdb"));
        info.setUpdateTime(objAll.optString("update_time"));
        info.setAppid(objAll.optString("appid"));
        info.setReurl(objAll.optString("reurl"));
        info.setReurl2(objAll.optString("reurl2"));
        info.setMd5v(objAll.optString("md5v"));
        info.setAppico(objAll.optString("appico"));
        info.setContentLength(objAll.optInt("content_length"));
        dbBean.setDbscDownurl(objdangbeimarket.optString("dbsc_downurl"));
        dbBean.setAppid(objdangbeimarket.optString("appid"));
        dbBean.setReurl(objdangbeimarket.optString("reurl"));
        dbBean.setReurl2(objdangbeimarket.optString("reurl2"));
        dbBean.setContentLength(objdangbeimarket.optInt("content_length"));
        dbBean.setMd5v(objdangbeimarket.optString("md5v"));
        dbBean.setDbpackage(objdangbeimarket.optString("dbpackage"));
        info.setDalvino(dbBean);
        return info;
    }
}
