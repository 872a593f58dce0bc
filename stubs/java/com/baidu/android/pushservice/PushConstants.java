/*
 * Stand-in for the Baidu Cloud Push SDK's PushConstants: the login type for an API key.
 */
package com.baidu.android.pushservice;

public final class PushConstants {

    public static final int LOGIN_TYPE_API_KEY = 0;

    private PushConstants() {
    }
}
