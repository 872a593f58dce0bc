/*
 * Reads the "materials" object of a reply into an AdListResult that holds two lists, "pull" and
 * "push". parse finds both arrays and hands each one to parseApps, which uses the same field
 * mapping for both. materials is always a new non-null object after parse. The lists are set only
 * when "materials" is present; otherwise AdListResult keeps its own defaults.
 */
package com.dalsaria.euthenia.provider.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalsaria.euthenia.provider.dal.net.entity.AdFrequency;
import com.dalsaria.euthenia.provider.core.data.entity.AdListResult;
import com.dalsaria.euthenia.util.JsonUtils;

/**
 * 获取物料信息的 Response
 */
public class AppMaterialsResponse extends BaseResponse2 {

    private AdListResult materials;

    public AdListResult getMaterials() {
        return materials;
    }

    public void setMaterials(AdListResult materials) {
        this.materials = materials;
    }

    @Override
    protected void parse(JSONObject res) throws Throwable {
        materials = new AdListResult();
        // optJSONObject returns null when the key is missing or is not an object, and that case
        // skips both lists.
        JSONObject materialsObject = res.optJSONObject("materials");
        if (materialsObject != null) {
            List<AdFrequency> pullList = new ArrayList<AdFrequency>();
            JSONArray pullArray = JsonUtils.getJsonArray(materialsObject, "pull");
            List<AdFrequency> pushList = new ArrayList<AdFrequency>();
            JSONArray pushArray = JsonUtils.getJsonArray(materialsObject, "push");

            // Both lists are set even when their array is absent; they stay empty because
            // parseApps does nothing for a null array.
            parseApps(pullList, pullArray);
            materials.setPullList(pullList);
            parseApps(pushList, pushArray);
            materials.setPushList(pushList);
        }
    }

    /**
     * Appends one AdFrequency to rets for each element of array, in order, with no filtering. This
     * differs from AdGroupResponse, which drops entries. A null array adds nothing. An element
     * that is not an object makes getJSONObject throw JSONException, which leaves parse.
     */
    private void parseApps(List<AdFrequency> rets, JSONArray array) throws JSONException {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // All fields are read first and copied afterwards. String fields are passed on as
                // they are, null included, while integer fields are set only when non-null, so
                // AdFrequency keeps its defaults for those.
                String app_icon = JsonUtils.getString(object, "app_icon");
                Integer daily_freq = JsonUtils.getInteger(object, "daily_freq");
                Integer app_length = JsonUtils.getInteger(object, "app_length");
                Integer showTime = JsonUtils.getInteger(object, "show_time");
                String app_url = JsonUtils.getString(object, "app_url");
                String app_package = JsonUtils.getString(object, "app_package");
                Integer apid = JsonUtils.getInteger(object, "apid");
                String app_url_spare = JsonUtils.getString(object, "app_url_spare");
                Integer type = JsonUtils.getInteger(object, "type");
                Integer push_type = JsonUtils.getInteger(object, "push_type");
                String app_vcode = JsonUtils.getString(object, "app_vcode");
                String app_name = JsonUtils.getString(object, "app_name");
                String app_md5 = JsonUtils.getString(object, "app_md5");
                // The JSON key here is "showseconds", with no underscore, unlike the other keys in
                // this entry.
                Integer showSeconds = JsonUtils.getInteger(object, "showseconds");
                Integer ration = JsonUtils.getInteger(object, "ration");
                String app_url_reserve = JsonUtils.getString(object, "app_url_reserve");
                String app_vname = JsonUtils.getString(object, "app_vname");
                Integer total_freq = JsonUtils.getInteger(object, "total_freq");
                String push_content = JsonUtils.getString(object, "push_content");

                AdFrequency frequency = new AdFrequency();
                if (apid != null) {
                    frequency.setApid(apid);
                }
                frequency.setAppIcon(app_icon);
                if (app_length != null) {
                    frequency.setAppLength(app_length.intValue());
                }
                frequency.setAppMd5(app_md5);
                frequency.setAppName(app_name);
                frequency.setAppPackage(app_package);
                frequency.setAppUrl(app_url);
                frequency.setAppUrlReserve(app_url_reserve);
                frequency.setAppUrlSpare(app_url_spare);
                frequency.setAppVcode(app_vcode);
                frequency.setAppVname(app_vname);
                if (daily_freq != null) {
                    frequency.setDailyFreq(daily_freq);
                }
                if (push_type != null) {
                    frequency.setPushType(push_type);
                }
                if (ration != null) {
                    frequency.setRation(ration);
                }
                if (showTime != null) {
                    frequency.setShowTime(showTime);
                }
                if (showSeconds != null) {
                    frequency.setShowSeconds(showSeconds);
                }

                if (total_freq != null) {
                    frequency.setTotalFreq(total_freq.intValue());
                }

                if (type != null) {
                    frequency.setType(type.intValue());
                }

                frequency.setPushContent(push_content);

                // Every element is kept, including one whose fields were all missing.
                rets.add(frequency);
            }

        }
    }
}
