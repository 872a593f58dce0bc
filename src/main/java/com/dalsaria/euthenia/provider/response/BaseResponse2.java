package com.dalsaria.euthenia.provider.response;

import org.json.JSONObject;

/**
 * Base of the ad server's JSON answers: reads the body as a JSON object, keeps its message and
 * hands the object to the subclass's parse(JSONObject).
 */
public abstract class BaseResponse2 {

    private String message;

    public void parse(String json, Class<?> type) throws Throwable {
        JSONObject res = new JSONObject(json);
        message = res.optString("message", null);
        parse(res);
    }

    protected abstract void parse(JSONObject res) throws Throwable;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{message=" + message + '}';
    }
}
