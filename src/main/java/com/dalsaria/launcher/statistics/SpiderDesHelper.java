/*
 * Holds one shared DES helper whose key is a fixed constant and whose IV is that key's UTF-8
 * bytes; DataReportEncryption calls encode once for each shared report parameter. encode turns
 * null or empty input into "", so every field still gets an encoded string, while decode returns
 * "" for empty input without calling DesUtils.
 */
package com.dalsaria.launcher.statistics;

import android.support.annotation.NonNull;

import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.library.utils.crypto.DesUtils;

import java.nio.charset.Charset;

public class SpiderDesHelper {
    private static final String SPIDER_DES_KEY = "CHANGEME";

    private static SpiderDesHelper desHelper;

    /**
     * Created on the first call and reused afterwards.
     */
    public static SpiderDesHelper getInstance() {
        if (desHelper == null) {
            desHelper = new SpiderDesHelper(SPIDER_DES_KEY, SPIDER_DES_KEY.getBytes(Charset.forName("UTF-8")));
        }
        return desHelper;
    }

    private String secretKey;
    private byte[] iv;

    private SpiderDesHelper(@NonNull String secretKey, @NonNull byte[] iv) {
        this.secretKey = secretKey;
        this.iv = iv;
    }

    public String encode(String data) {
        // 空数据按空串加密
        String plainText = TextUtil.isEmpty(data) ? "" : data;
        return DesUtils.encode(secretKey, iv, plainText);
    }

    /**
     * Null or empty input gives "" directly; other input is decoded with the same key and IV that
     * encode uses.
     */
    public String decode(String data) {
        if (TextUtil.isEmpty(data)) {
            return "";
        }
        return DesUtils.decode(secretKey, iv, data);
    }


}
