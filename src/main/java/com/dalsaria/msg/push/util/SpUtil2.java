package com.dalsaria.msg.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SP文件操作
 */
public class SpUtil2 {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("db_push_message", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPrefsEditor(Context context) {
        return getPrefs(context).edit();
    }


}
