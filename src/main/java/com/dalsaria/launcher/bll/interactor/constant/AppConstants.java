/*
 * Process-wide constants and mutable static flags shared across the app.
 */
package com.dalsaria.launcher.bll.interactor.constant;

/**
 * 同应用相关的常量
 */
public class AppConstants {

    /**
     * 启动时的时间戳(单位：毫秒)
     */
    public static String launchTimestamp = String.valueOf(System.currentTimeMillis());

    public static class TimeFormats {

        /**
         * Labels and values are matched by index, so both arrays must keep the same length and
         * order.
         */
        public static final String[] hourFormatLabels = {"12小时制", "24小时制"};

        public static final String[] hourFormatValues = {"12", "24"};

    }

    /**
     * Plain mutable statics that start false in every new process.
     */
    public static boolean isFirstLaunch = false;
    public static boolean isDebugMode = false;
}
