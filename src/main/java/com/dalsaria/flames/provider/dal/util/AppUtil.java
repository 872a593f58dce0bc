/*
 * Starts an installed app by its launch intent, and installs an app whose phrike download has
 * finished (the download is looked up by package name).
 */
package com.dalsaria.flames.provider.dal.util;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.ui.util.AndroidUtil;
import com.dalsaria.library.support.text.TextUtil;

import java.io.File;

public final class AppUtil {

    private AppUtil() {
    }

    public static void runApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtils.e("AppUtil", "no launch intent for " + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void install(Context context, String packageName) {
        DownloadEntry entry = DBController.getInstance().findbyp(packageName);
        if (entry == null || TextUtil.isEmpty(entry.filePath)) {
            LogUtils.e("AppUtil", "no downloaded file for " + packageName);
            return;
        }
        AndroidUtil.install(context, new File(entry.filePath), packageName, true);
    }
}
