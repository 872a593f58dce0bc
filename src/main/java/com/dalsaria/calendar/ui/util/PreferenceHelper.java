/*
 * Static helpers that read and write string and boolean values in private SharedPreferences files.
 * The file is picked by a PrefFile constant that maps to its on-disk name, and every call looks
 * the file up again through the context stored by init.
 */
package com.dalsaria.calendar.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private static Context mContext;

    /**
     * Must run before any other method; until then the stored context is null and every getter and
     * putter throws a NullPointerException.
     */
    public static void init(Context context) {
        mContext = context;
    }

    public static SharedPreferences getPrefs(PrefFile prefFile) {
        return mContext.getSharedPreferences(prefFile.getName(), Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(PrefFile prefFile) {
        return getPrefs(prefFile).edit();
    }

    //String
    public static String getString2(PrefFile prefFile, String key, String defaultValue) {
        return getPrefs(prefFile).getString(key, defaultValue);
    }

    public static void putString(PrefFile prefFile, String key, String value) {
        SharedPreferences.Editor editor = getEditor(prefFile);
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }

    //boolean
    public static boolean getBoolean2(PrefFile prefFile, String key, boolean defaultValue) {
        return getPrefs(prefFile).getBoolean(key, defaultValue);
    }

    public static void putBoolean(PrefFile prefFile, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(prefFile);
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * *****prefFile文件下的名称*****
     */
    public enum PrefFile {
        DATA("data"),
        WHITE_LIST("sp_white_list"),
        FOLDER("wenjianjia"),
        KEN_WEI("kenwei"),
        CACHE("cache"),
        UPDATE_TIME("gengxin_time"),
        WIFI("wifi"),
        YIJIAN("yijian"),
        Through("through"),
        ONLYONE_FILE("onlyone_value");

        /**
         * Used as the SharedPreferences file name, so changing it switches to a different file and
         * leaves existing values behind.
         */
        private String name;

        PrefFile(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
