/*
 * Keys and values of the statistics reports: the keys of a report's JSON content, the report
 * models (also the upload topics), and the app actions and the places an app was started from.
 */
package com.dalsaria.launcher.statistics;

public final class DataReportConstant {

    private DataReportConstant() {
    }

    public static final String KEY_FUNCTION = "function";
    public static final String KEY_MODEL = "model";
    public static final String KEY_MODEL_ACTION = "action";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_INSERT_TIME = "insert_time";

    /**
     * The boot line: an id per start and whether the launcher is the default home ("2") or not ("1").
     */
    public static final class BOOT {
        public static final String KEY_BOOT_ID = "boot_id";
        public static final String KEY_BOOT_ISPUASE = "boot_ispuase";
    }

    /**
     * The installed-apps report and the app fields every app report carries.
     */
    public static final class LOCAL_APP {
        public static final String VALUE_APP_ACTION = "desk_app_action";
        public static final String VALUE_LOCAL_APP_LIST = "local_app_list";
        public static final String KEY_PACKAGE_NAME = "package_name";
        public static final String KEY_APP_NAME = "app_name";
        public static final String KEY_APP_VERSION = "app_version";
        public static final String KEY_APP_MD5 = "app_md5";
        public static final String KEY_APP_MD5_LIST = "app_md5_list";
    }

    /**
     * The app-action report: what happened to an app and where it was started from.
     */
    public static final class APP_ACTION {
        public static final String VALUE_APP_ACTION = "app_action";
        public static final String VALUE_APP_SOURCE = "source";

        public static final String VALUE_APP_ACTION_OPEN = "open";
        public static final String VALUE_APP_ACTION_DOWNLOADED = "downloaded";
        public static final String VALUE_APP_ACTION_INSTALLED = "installed";
        public static final String VALUE_APP_ACTION_UNINSTALL = "uninstall";
        public static final String VALUE_APP_ACTION_UNINSTALLED = "uninstalled";

        public static final String VALUE_APP_APP = "app_list";
        public static final String VALUE_APP_FIRST_RECOMMEND = "first_recommend";
        public static final String VALUE_APP_FIRST_TOP = "first_top";
    }
}
