/*
 * Stand-in for the wangjiegulu dal Gson converter (create() gives a new one):
 * parses the response bytes as UTF-8 JSON into the requested type.
 */
package com.wangjiegulu.dal.request.gson;

import com.google.gson.Gson;
import com.wangjiegulu.dal.request.core.converter.ResponseConverter;
import com.wangjiegulu.dal.request.core.request.XRequest;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class GsonResponseConverter implements ResponseConverter {
    private final Gson gson = new Gson();

    public static GsonResponseConverter create() {
        return new GsonResponseConverter();
    }

    @Override
    public <T> T convert(XRequest request, byte[] bytes, Type type) {
        return gson.fromJson(new String(bytes, StandardCharsets.UTF_8), type);
    }
}
