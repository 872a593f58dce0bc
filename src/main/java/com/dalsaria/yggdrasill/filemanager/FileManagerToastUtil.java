/*
 * Shows short toasts through one Toast object that is created on first use and then reused. Each
 * new message replaces the text of the current toast instead of queueing another one. init must
 * supply a Context first; until then showToast only logs an error.
 */
package com.dalsaria.yggdrasill.filemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Toast管理工具
 * 防止多次弹出Toast
 */
public class FileManagerToastUtil {
    private static FileManagerToastUtil toastUtil;
    private static Context context;
    private Toast toast;

    public static void init(Context context) {
        FileManagerToastUtil.context = context;
    }

    public static FileManagerToastUtil getInstance() {
        if (toastUtil == null)
            toastUtil = new FileManagerToastUtil();
        return toastUtil;
    }

    @SuppressLint("ShowToast")
    public void showToast(String msg) {
        if (context == null) {
            Log.e("FileManagerApplication", "context == null");
            return;
        }

        // The first message creates the toast; every later call only swaps its text and shows it
        // again.
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }

        toast.setText(msg);
        toast.show();
    }
}
