package com.dalsaria.euthenia.provider.core.net.http.response;

import com.dalsaria.euthenia.provider.response.BaseResponse2;
import com.dalsaria.euthenia.util.JsonUtils;

import org.json.JSONObject;

/**
 * Answer of a display/click report: whether the ad server finds it suspicious.
 */
public class ClickResponse extends BaseResponse2 {

    private Integer suspicious;

    @Override
    protected void parse(JSONObject res) throws Throwable {
        suspicious = JsonUtils.getInteger(res, "isSuspicious");
    }

    public boolean isSuspicious(boolean defaultValue) {
        return suspicious == null ? defaultValue : suspicious == 1;
    }
}
