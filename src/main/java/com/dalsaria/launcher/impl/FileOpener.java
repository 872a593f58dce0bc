/*
 * Opens local files through ACTION_VIEW intents and starts APK installs, each method turning an
 * outcome into a boolean. Audio, video and generic files share one pattern: build a file Uri with
 * Utils.fromFile, add a read grant on newer SDKs, set a MIME type and start the activity from the
 * application context, which is why FLAG_ACTIVITY_NEW_TASK is added. openFile derives its MIME
 * type from the path and refuses the wildcard type. isInstallerMissing checks whether any activity
 * would accept an APK view intent.
 */
package com.dalsaria.launcher.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.receiver.InstallReceiverHelper;
import com.dalsaria.launcher.util.StorageUtil;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.FileTypeUtils;
import com.dalsaria.tvlauncher.util.PackageUtil;

import java.io.File;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FileOpener {

    /**
     * Any exception while building or starting the intent is printed and turned into false; true
     * means only that startActivity returned.
     */
    public static boolean openAudio(File audioFile) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri data = Utils.fromFile(audioFile);

            // 判断版本是否在6.0以上
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.setDataAndType(data, "audio/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ZMApplication.instance.startActivity(intent);
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * Same flow as openAudio with a video MIME type, but this catch takes any Throwable, not only
     * Exception.
     */
    public static boolean openVideo(File videoFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            Uri data = Utils.fromFile(videoFile);

            // 判断版本是否在6.0以上
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.setDataAndType(data, "video/*");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ZMApplication.instance.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }
        return false;
    }


    /**
     * Makes the file writable, hands it to InstallHelper with an empty second argument, then
     * notifies InstallReceiverHelper; an exception at any step prints and returns false, and a
     * later step is then skipped.
     */
    public static boolean installApk(Context context,File apkFile) {
        try {

            StorageUtil.makeWritable(apkFile);
            InstallHelper.installApp(apkFile,"");
            InstallReceiverHelper.notifyStarted();
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    public static boolean openFile(File file) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        String fileType = FileTypeUtils.getInstance().getMIMEType(file.getAbsolutePath());
        Uri data = Utils.fromFile(file);

        // 判断版本是否在6.0以上
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(data, fileType);
        Log.d("Config", "fileType-------------" + fileType);


        if(!fileType.equals("*/*")){
            try {

                // A failed start returns false at once, before the handler query below.
                ZMApplication.instance.startActivity(intent);
            } catch (Exception e) {
                return false;
            }
            // 再确认有应用能处理该 intent
            try {
                // After a successful start, an empty list of matching packages still makes the
                // result false; an exception from the query is ignored and the result stays true.
                if (PackageUtil.queryActivityPackages(ZMApplication.instance, intent).size() <= 0) {
                    return false;
                }
            } catch (Exception e) {

            }
            return true;
        }
        return false;

    }

    /**
     * Resolves an APK view intent against a fixed file Uri; resolveActivity matches on scheme and
     * MIME type, so the file itself need not exist. Returns true when no activity resolves. The
     * class lock serialises concurrent callers.
     */
    public static boolean isInstallerMissing(final Context context) {
        synchronized (FileOpener.class) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.parse("file:///mnt/sdcard/zjbb/a.apk"), "application/vnd.android.package-archive");

            return context.getPackageManager().resolveActivity(i, PackageManager.GET_INTENT_FILTERS) == null;
        }
    }

}
