/*
 * Carries out the jump of a pushed message. startJump hands the message to the caller's
 * callback, which decides between opening it and downloading its app first, or, without a
 * callback, opens it at once. resumeJump opens it: the jump URL (a web page or an intent: URI),
 * in the message's app when one of its packages is installed, or else that app itself; the run is
 * reported. startDownload downloads the app through the bridelor downloader, remembers it for the
 * install report and, when asked, installs it once the download completes.
 */
package com.dalsaria.msg.push.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bridelor.downloader.DownloadManager2;
import com.bridelor.downloader.model.DownloadEntry3;
import com.bridelor.downloader.model.DownloadStatus2;
import com.bridelor.downloader.observer.DownloadObserver;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.msg.push.bean.InstallItem;
import com.dalsaria.msg.push.bean.MessageBean;
import com.dalsaria.msg.push.callback.JumpCallbacks;
import com.dalsaria.msg.push.manager.MessageManager;
import com.dalsaria.msg.push.stats.StatsReporter;
import com.dalsaria.msg.push.util.DebugLog;
import com.dalsaria.msg.push.util.PackageChecker;

import java.io.File;
import java.net.URISyntaxException;

public final class JumpDispatcher {

    private static final String TAG = JumpDispatcher.class.getSimpleName();

    private static final JumpDispatcher INSTANCE = new JumpDispatcher();

    private JumpDispatcher() {
    }

    public static JumpDispatcher getInstance() {
        return INSTANCE;
    }

    public void startJump(Context context, MessageBean bean, JumpCallbacks.Callback callback) {
        if (callback != null) {
            callback.onResult(bean);
        } else {
            resumeJump(context, bean);
        }
    }

    public void resumeJump(Context context, MessageBean bean) {
        String installedPackage = installedPackage(context, bean.getPackageName());
        Intent intent;
        if (!TextUtils.isEmpty(bean.getJumpUrl())) {
            try {
                intent = bean.getJumpUrl().startsWith("intent:")
                        ? Intent.parseUri(bean.getJumpUrl(), Intent.URI_INTENT_SCHEME)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getJumpUrl()));
            } catch (URISyntaxException e) {
                DebugLog.e(TAG, e);
                return;
            }
            if (installedPackage != null) {
                intent.setPackage(installedPackage);
            }
        } else if (installedPackage != null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(installedPackage);
            if (intent == null) {
                DebugLog.e(TAG, "no launch intent for " + installedPackage);
                return;
            }
        } else {
            DebugLog.e(TAG, "nothing to open for message " + bean.getId());
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.e(TAG, e);
            return;
        }
        StatsReporter.getInstance().reportRunSuccess(context, installedPackage == null ? "" : installedPackage,
                String.valueOf(bean.getId()), context.getPackageName());
    }

    public void startDownload(final Context context, long id, final DownloadEntry3 entry, boolean installWhenDone) {
        MessageManager.getInstance().getList().add(new InstallItem(entry.packName, String.valueOf(id)));
        final DownloadManager2 manager = DownloadManager2.getInstance(context);
        if (installWhenDone) {
            manager.addObserver2(new DownloadObserver() {
                @Override
                public void onEntryChanged(DownloadEntry3 changed) {
                    if (!TextUtils.equals(changed.id, entry.id)) {
                        return;
                    }
                    if (changed.status == DownloadStatus2.completed) {
                        manager.removeObserver(this);
                        install(context, new File(changed.filePath));
                    } else if (changed.status == DownloadStatus2.error || changed.status == DownloadStatus2.cancelled) {
                        manager.removeObserver(this);
                    }
                }
            });
        }
        manager.startDownload(entry);
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Utils.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.e(TAG, e);
        }
    }

    private static String installedPackage(Context context, String packageNames) {
        if (TextUtils.isEmpty(packageNames)) {
            return null;
        }
        for (String name : packageNames.split(",")) {
            if (PackageChecker.isAnyPackageInstalled(context, new String[]{name})) {
                return name;
            }
        }
        return null;
    }
}
