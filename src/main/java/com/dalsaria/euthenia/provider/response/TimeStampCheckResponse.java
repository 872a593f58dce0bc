/*
 * Reads the "result" array of a reply into a list of AdInfo, each holding an ad id and an expiry.
 * placements is replaced only when the array exists; otherwise it keeps its earlier value, which
 * is null on a new instance.
 */
package com.dalsaria.euthenia.provider.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.util.JsonUtils;

/**
 * 应答时间戳的本地体现
 */
public class TimeStampCheckResponse extends BaseResponse2 {

    private List<AdInfo> placements;

    public List<AdInfo> getPlacements() {
        return placements;
    }

    public void setPlacements(List<AdInfo> placements) {
        this.placements = placements;
    }

    @Override
    protected void parse(JSONObject res) throws Throwable {

        JSONArray resultJsonArray = JsonUtils.getJsonArray(res, "result");
        if (resultJsonArray != null) {
            placements = new ArrayList<AdInfo>();
            int arrayLength = resultJsonArray.length();
            for (int index = 0; index < arrayLength; index++) {
                // A non-object element makes getJSONObject throw JSONException and ends the parse.
                JSONObject adItem = resultJsonArray.getJSONObject(index);
                if (adItem != null) {
                    AdInfo adInfo = new AdInfo();
                    // Both values are passed on even when null; unlike the other parsers here, no
                    // null check skips the setter.
                    Long adId = JsonUtils.getLong(adItem, "adid");
                    Long expiry = JsonUtils.getLong(adItem, "expiry");
                    adInfo.setAdId(adId);
                    adInfo.setExpiry(expiry);
                    placements.add(adInfo);
                }
            }
        }
    }

    @Override
    public String toString() {
        // The super.toString() text is placed directly before "placements=" with no separator.
        return "TimeStampCheckResponse{" + super.toString() + "placements=" + placements + '}';
    }
}
