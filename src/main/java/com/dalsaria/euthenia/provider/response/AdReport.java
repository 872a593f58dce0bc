package com.dalsaria.euthenia.provider.response;

import org.json.JSONObject;

/**
 * Answer of an ad report; nothing in it is read beyond the message.
 */
public class AdReport extends BaseResponse2 {

    @Override
    protected void parse(JSONObject res) throws Throwable {
    }
}
