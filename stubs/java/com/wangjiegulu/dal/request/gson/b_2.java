/*
 * Stand-in for the wangjiegulu dal Gson converter (obfuscated name gson.b_2, yI() = a new one):
 * parses the response bytes as UTF-8 JSON into the requested type.
 */
package com.wangjiegulu.dal.request.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class b_2 implements com.wangjiegulu.dal.request.a.b.a_2 {
    private final Gson gson = new Gson();

    public static b_2 yI() {
        return new b_2();
    }

    @Override
    public <T> T a(com.wangjiegulu.dal.request.core.request.XRequest request, byte[] bytes, Type type) {
        return gson.fromJson(new String(bytes, StandardCharsets.UTF_8), type);
    }
}
