/*
 * Launches the app assigned to a slot, provided the slot number is one of directSlotIds. launchApp
 * checks the context and maps the slot to its position in that array. It then reads an on/off
 * setting and the slot's stored package from ConfigStore and hands the package to launchPackage.
 * launchPackage increments the app's launch counter on the db scheduler and starts the app, or
 * shows a toast if the package is not installed. Every failure path returns false.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

public class DirectAppLauncher {

    /**
     * Position in this array sets the key suffix: position i reads "direct_application_key" + (i +
     * 1). So slot 8 maps to suffix 1, slot 16 to suffix 9, and slot 7, last in the array, to
     * suffix 10.
     */
    static Integer[] directSlotIds = new Integer[] {8,9,10,11,12,13,14,15,16,7};

    public static boolean launchApp(@NonNull BaseViewer viewer, int slot) {
        if (viewer.context() == null) {
            return false;
        }

        // 判断槽位是否在快捷启动槽位范围内
        boolean enabled = false;
        // idx stays -1 only when nothing matches, and that case returns before idx is used.
        int idx = -1;
        for (int i = 0; i < directSlotIds.length; i++) {
            if (directSlotIds[i] == slot) {
                enabled = true;
                idx = i;
                break;
            }
        }
        if (!enabled) {
            return false;
        }

        ConfigStore settingInteractor = ZMApplication.instance.getAppComponent().getConfigStore();

        // 获取开关状态（未设置时视为开启）
        String directAppKey = settingInteractor.resolveKey("direct_application_key");
        // An empty value counts as enabled; only a non-empty value other than "true" turns
        // launching off.
        if (!TextUtils.isEmpty(directAppKey) && !TextUtils.equals(directAppKey, "true")) {
            return false;
        }

        // 获取包名
        String packageName = settingInteractor.resolveKey("direct_application_key" + (idx + 1));
        // An empty package means nothing is assigned to this slot, so nothing is launched.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // 启动
        if (viewer.context() != null && viewer.context().getPackageManager() != null) {
            return launchPackage(viewer, viewer.context().getPackageManager(), packageName);
        }
        return false;
    }

    private static boolean launchPackage(@NonNull BaseViewer viewer, @NonNull PackageManager packageManager,
                                         @NonNull final String packageName) {
        try {
            // An empty name is rejected before the installed check runs.
            if (packageName.length() == 0) {
                return false;
            }
            if (AppUtils.isAppInstalled(packageName)) {
                // The counter update runs on AppSchedulers.db() without being awaited; the
                // launch below proceeds, and true is returned even if saving fails.
                Observable
                        .create((ObservableOnSubscribe<Void>) e -> {
                            AppInfoStore infoInteractor = ZMApplication.instance.getAppComponent().getAppInfoStore();
                            AppInfo appInfo = infoInteractor.getAppInfoByPackage(packageName);
                            // A package with no record yet starts at 0, so the increment below
                            // stores 1.
                            if (appInfo == null) {
                                appInfo = new AppInfo();
                                appInfo.setPackageName(packageName);
                                appInfo.setLaunchTimes(0);
                            }
                            appInfo.setLaunchTimes(appInfo.getLaunchTimes() + 1);
                            infoInteractor.saveAppInfo(appInfo);
                            e.onComplete();
                        })
                        .subscribeOn(AppSchedulers.db())
                        .subscribe(new CompatSubscriber<Void>() {
                            @Override public void onSubscribeCompat(Disposable d) {

                            }

                            @Override public void onNextCompat(Void result) {

                            }
                        });
                // Launch exceptions are printed and swallowed; true is still returned because the
                // app was installed.
                try {
                    AppUtils.launchApp(packageName);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                return true;
            } else {
                // After the toast, control falls through to return false.
                viewer.showToast("应用已卸载");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

}
