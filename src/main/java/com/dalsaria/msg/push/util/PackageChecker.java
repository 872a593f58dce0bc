package com.dalsaria.msg.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查packageName相关工具类
 */
public class PackageChecker {

    public static boolean isAnyPackageInstalled(Context context, String[] packageNames) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packs = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packs.add(packageInfos.get(i).packageName);
            }
        }
        for (int i = 0; i < packageNames.length; i++) {
            if (packs.contains(packageNames[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBooleanString(String str) {
        return "true".equals(str) || "false".equals(str);
    }

    public static boolean isIntString(String str) {
        return str != null && !TextUtils.isEmpty(str) && str.startsWith("int$") && TextUtils.isDigitsOnly(str.substring(4));
    }
}
