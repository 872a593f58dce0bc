/*
 * Routes a launcher item click to its action by the item's type string, recording an analytics
 * event for most types first. handleItemClick posts all work to the UI thread, so callers may
 * invoke it from any thread. APP items go straight to launchApp; RECOMMEND_APP items go through
 * downloadOrLaunch, which starts a download when the package is missing and otherwise launches it.
 * launchApp counts each launch in the app info store on the db scheduler and starts the app
 * without waiting for that write.
 */
package com.dalsaria.launcher.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.receiver.InstallReceiverHelper;
import com.dalsaria.launcher.ui.necessary.TvNecessaryActivity;
import com.dalsaria.launcher.widget.toast.AppCleanNotifier;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.ToastWindow;
import com.dalsaria.yggdrasill.filemanager.usblist.YggDrasillFileManagerActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 功能说明: 桌面item点击事件具体操作每一个操作加统计
 */
public class ItemClickHandler {

    /**
     * 根据item的类型进行操作
     */
    public static void handleItemClick(final Activity activity, final GeneralItem item){
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An unrecognised type matches no case and does nothing; FOLDER is matched but
                // also does nothing.
                switch (item.getType()){
                    case "FOLDER":

                        break;

                    case "APP":
                        // The click event is sent only when a push-event entry with a non-empty
                        // click name exists; the app is launched either way.
                        if (item.getPushEventApp()!=null && !TextUtils.isEmpty(item.getPushEventApp().getClickName())){
                            AnalyticsHelper.onEvent(activity,item.getPushEventApp().getClickName());
                        }
                        launchApp(activity,item.getPackageName());
                        break;

                    case "RECOMMEND_APP":
                        // A recommended app with no push-event entry is ignored completely,
                        // because its download URLs come from that entry.
                        if (item.getPushEventApp()==null) return;
                        if (!TextUtils.isEmpty(item.getPushEventApp().getClickName())){
                            AnalyticsHelper.onEvent(activity,item.getPushEventApp().getClickName());
                        }
                        downloadOrLaunch(activity,item);
                        break;

                    case "USB":
                        AnalyticsHelper.onEvent(activity, "but_youpan");
                        AppCleanNotifier.show("正在进入U盘,请稍后....");
                        Intent intent = new Intent(activity, YggDrasillFileManagerActivity.class);
                        activity.startActivity(intent);
                        break;

                    case "SYSTEM_DESKTOP":
                        AnalyticsHelper.onEvent(activity, "but_xitongzhuomian");
                        try {
                            // A null result from AppUtils.getSystemLauncherInfo means the system
                            // launcher could not be found; the user gets a toast and nothing is
                            // started.
                            ResolveInfo LauncherPackage = AppUtils.getSystemLauncherInfo(activity);
                            if (LauncherPackage == null) {
                                AppCleanNotifier.show("应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式");
                                return;
                            }
                            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // Targets the resolved launcher's exact activity by package and class
                            // name, so only that launcher opens. A failure to start it is printed
                            // and not reported to the user.
                            ComponentName cn = new ComponentName(LauncherPackage.activityInfo.packageName, LauncherPackage.activityInfo.name);
                            launcherIntent.setComponent(cn);
                            activity.startActivity(launcherIntent);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        break;

                    case "APP_STORE":
                        AnalyticsHelper.onEvent(activity, "but_yingyongtuijian");
                        TvNecessaryActivity.start(activity);
                        break;
                }
            }
        });
    }

    /**
     * Installation is checked by the item's package name, while the download call takes its URLs
     * and package name from the push-event entry. The download gets three URLs from that entry, a
     * toast window and an error view created from this activity, false for the boolean argument,
     * and the entry's package name in two places.
     */
    private static void downloadOrLaunch(Activity activity,GeneralItem item){
        String packageName = item.getPackageName();
        boolean appInstalled = AppUtils.isAppInstalled(packageName);
        if (!appInstalled){
            ThirdpartAppBean pushEventApp = item.getPushEventApp();
            ToastWindow toastWindow = new ToastWindow(activity);
            TextView errorView = ToastWindow.createErrorView(activity);
            PackageUtil.startDownloadNamed(activity,
                    pushEventApp.getDownloadUrl(),pushEventApp.getReDownloadUrl1(),pushEventApp.getReDownloadUrl2()
            ,toastWindow,errorView,false,pushEventApp.getPackageName(),"",pushEventApp.getPackageName());
        }else {
            launchApp(activity,packageName);
        }
    }

    /**
     * Returns after a toast when the package is not installed, so no count is written and nothing
     * starts. For an installed package the count update and the launch run independently: the
     * launch is not held back by the database write.
     */
    public static void launchApp(Context context,final String packageName){
        if (!AppUtils.isAppInstalled(packageName)) {
            AppCleanNotifier.show("应用程序信息获取失败,请检查应用程序状态");
            return;
        }
        // 在后台记录应用的启动次数
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                AppInfoStore appInfoStore = ZMApplication.instance.getAppComponent().getAppInfoStore();
                AppInfo appInfo = appInfoStore.getAppInfoByPackage(packageName);

                // A package with no stored record starts at zero, so its first launch is saved as
                // 1; an existing record with 4 launches is saved as 5.
                if (appInfo == null) {
                    appInfo = new AppInfo();
                    appInfo.setPackageName(packageName);
                    appInfo.setLaunchTimes(0);
                }
                appInfo.setLaunchTimes(appInfo.getLaunchTimes() + 1);
                appInfoStore.saveAppInfo(appInfo);
                emitter.onComplete();
            }
        }).subscribeOn(AppSchedulers.db()).subscribe(new CompatSubscriber<Void>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {

            }

            @Override
            public void onNextCompat(Void aVoid) {

            }
        });
        // A successful launch notifies InstallReceiverHelper; a false result from
        // AppUtils.launchApp shows the same toast as the not-installed case.
        if (AppUtils.launchApp(packageName)){
            InstallReceiverHelper.notifyStarted();
        }else {
            AppCleanNotifier.show("应用程序信息获取失败,请检查应用程序状态");
        }
    }

}
