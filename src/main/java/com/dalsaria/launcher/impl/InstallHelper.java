/*
 * Installs a downloaded APK and uninstalls a package through the system installer: the
 * ACTION_VIEW package-archive intent (file handed out through the app's FileProvider) and
 * ACTION_DELETE on package:<name>.
 */
package com.dalsaria.launcher.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalsaria.library.utils.Utils;

import java.io.File;

public final class InstallHelper {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private InstallHelper() {
    }

    /**
     * @param apkFile     下载好的安装包
     * @param packageName 安装包对应的包名（可为空）
     */
    public static void installApp(File apkFile, String packageName) {
        Context context = Utils.getContext();
        if (context == null || apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Utils.fromFile(apkFile), APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void uninstallApp(String packageName) {
        Context context = Utils.getContext();
        if (context == null || packageName == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
