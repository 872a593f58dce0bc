package com.dalsaria.msg.push.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class PackageUtil2 {

    public static String getMetaDataString(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);
            if (key.equals("XM_AppID") || key.equals("XM_AppKey")) {
                value = value.split("xm")[1];
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            value = "";
        }
        return value;
    }

}
