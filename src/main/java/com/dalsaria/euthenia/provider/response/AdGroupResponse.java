/*
 * Turns a JSON reply into an ad key and a list of AdItem objects. parse reads "adkey", then walks
 * the "ad" array and builds one AdItem per element. Only elements that carry a "viewUrl" array are
 * kept. Each call replaces the ads list, so after parse it is never null, even when the reply has
 * no ads.
 */
package com.dalsaria.euthenia.provider.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalsaria.euthenia.provider.core.data.entity.AdItem;
import com.dalsaria.euthenia.util.JsonUtils;

public class AdGroupResponse extends BaseResponse2 {

    private String adKey;
    private List<AdItem> ads;

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public List<AdItem> getAds() {
        return ads;
    }

    public void setAds(List<AdItem> ads) {
        this.ads = ads;
    }

    /**
     * 解析 adkey 及 ad 数组，只保留带有 viewUrl 的广告
     */
    @Override
    protected void parse(JSONObject res) throws Throwable {
        adKey = JsonUtils.getString(res, "adkey");
        // A new list on each call drops earlier results; it stays empty when "ad" is absent.
        ads = new ArrayList<AdItem>();
        JSONArray adsJsonArray = JsonUtils.getJsonArray(res, "ad");
        if (adsJsonArray != null) {
            for (int i = 0; i < adsJsonArray.length(); i++) {
                // org.json's getJSONObject throws JSONException for an element that is not an
                // object, and that ends the whole parse.
                JSONObject itemJson = adsJsonArray.getJSONObject(i);
                if (itemJson != null) {
                    AdItem item = new AdItem();
                    // Each integer field is set only when getInteger returns non-null, so a
                    // missing field leaves AdItem's own default in place.
                    Integer adid = JsonUtils.getInteger(itemJson, "adid");
                    if (adid != null) {
                        item.setAdId(adid);
                    }
                    Integer dailyfreq = JsonUtils.getInteger(itemJson, "dailyfreq");
                    if (dailyfreq != null) {
                        item.setDailyFreq(dailyfreq);
                    }
                    Integer totalfreq = JsonUtils.getInteger(itemJson, "totalfreq");
                    if (totalfreq != null) {
                        item.setTotalFreq(totalfreq);
                    }
                    Integer freqtype = JsonUtils.getInteger(itemJson, "freqtype");
                    if (freqtype != null) {
                        item.setFreqType(freqtype);
                    }
                    Integer showseconds = JsonUtils.getInteger(itemJson, "showseconds");
                    if (showseconds != null) {
                        item.setShowSeconds(showseconds);
                    }
                    Integer pid = JsonUtils.getInteger(itemJson, "pid");
                    if (pid != null) {
                        item.setPid(pid);
                    }
                    Integer macUpp = JsonUtils.getInteger(itemJson, "macUpp");
                    if (macUpp != null) {
                        item.setMacUpp(macUpp);
                    }
                    JSONArray viewUrlArray = JsonUtils.getJsonArray(itemJson, "viewUrl");
                    // The list is filled in array order, so the first URL in the reply is the
                    // first URL on the item.
                    List<String> viewUrlList = new ArrayList<String>();
                    if (viewUrlArray != null) {
                        for (int index = 0; index < viewUrlArray.length(); index++) {
                            viewUrlList.add(viewUrlArray.getString(index));
                        }
                        // The item is added only inside this branch, so an element without
                        // "viewUrl" is dropped even if its other fields were read. An empty
                        // "viewUrl" array still keeps the item, with an empty list.
                        item.setViewUrls(viewUrlList);
                        ads.add(item);
                    }
                }
            }
        }
    }
}
