/*
 * Reads one string field from a JSON object text; null when the text is empty, not an object,
 * or has no such field.
 */
package com.dalsaria.launcher.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    public static String getString(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return object.has(key) ? object.getString(key) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
