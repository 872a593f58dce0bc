package com.dalsaria.euthenia.provider.response;

import org.json.JSONObject;

/**
 * Answer of a third-party monitor URL; the body is not read beyond the message.
 */
public class MonitorResponse extends BaseResponse2 {

    @Override
    public void parse(String json, Class<?> type) throws Throwable {
        // monitor URLs may answer with anything (often an empty body or a pixel)
        if (json != null && json.trim().startsWith("{")) {
            super.parse(json, type);
        }
    }

    @Override
    protected void parse(JSONObject res) throws Throwable {
    }
}
