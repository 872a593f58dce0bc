package com.dalsaria.msg.push.util;

public class Logger {

    public static void debug(String msg) {
    }

    public static void error(String msg) {
    }
}
