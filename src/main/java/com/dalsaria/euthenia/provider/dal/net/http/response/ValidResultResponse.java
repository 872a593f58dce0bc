package com.dalsaria.euthenia.provider.dal.net.http.response;

import com.dalsaria.euthenia.provider.response.BaseResponse2;
import com.dalsaria.euthenia.util.JsonUtils;

import org.json.JSONObject;

/**
 * Answer of the ad-availability check: whether the position has an ad.
 */
public class ValidResultResponse extends BaseResponse2 {

    private Integer valid;

    @Override
    protected void parse(JSONObject res) throws Throwable {
        valid = JsonUtils.getInteger(res, "valid");
    }

    public boolean isValid() {
        return valid != null && valid == 1;
    }
}
