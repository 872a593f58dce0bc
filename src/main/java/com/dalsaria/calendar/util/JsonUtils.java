/*
 * One shared Gson for the calendar and the launcher: fromJson gives null instead of failing on
 * text that is not the expected JSON (callers check for null), toJson writes any object.
 */
package com.dalsaria.calendar.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {
    public static Gson gson;

    public static synchronized void init() {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        init();
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        init();
        return gson.toJson(object);
    }
}
