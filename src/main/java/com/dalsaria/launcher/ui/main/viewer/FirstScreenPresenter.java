/*
 * Presents the launcher's first home screen: it reads the stored shortcut slots, fills them with
 * store-recommended apps and icon URLs, and pushes one GeneralItem per slot to a weakly held
 * viewer. Clicks, drags, deletes and moves on a slot go through shortcutInteractor queries whose
 * results are handled on the main thread. A package change is handled in two phases that share
 * state. Removal snapshots the affected app and folder shortcuts into two SparseArrays and clears
 * them from storage. Restore waits up to three seconds on a latch, then writes back any snapshot
 * whose slot is still empty. A countdown of handler messages wipes the snapshots a few seconds
 * after the last activity.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.ability.AbilityResponse;
import com.dalsaria.launcher.ability.OpenAbilityBean;
import com.dalsaria.launcher.ability.OpenAbilityUtils;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.BeautifulIconInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.MarkerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.ShortcutInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.AddShortcutEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemMenuGroupView;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.help.BeautifulIconCache;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.statistics.NavContentReportBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.MessageHandler;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.Consumer;
import com.dalsaria.xlog.XLog;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FirstScreenPresenter extends BasePresenter implements Handler.Callback, MainScreenContract.Presenter {
    @Inject
    ShortcutInteractor shortcutInteractor;

    /**
     * Held weakly so the presenter does not keep the screen alive; most methods call viewer.get()
     * without a null check, so they expect the viewer to still exist.
     */
    private WeakReference<MainScreenContract.Viewer> viewer;

    @Inject
    BeautifulIconInteractor beautifulIconInteractor;

    @Inject
    WallpaperInteractor wallpaperInteractor;

    @Inject
    MarkerInteractor appInteractor;

    /**
     * Despite its name this is the SettingsStore; isEditing reads its auto-wallpaper flag and the
     * item binding reads its debug-mode flag.
     */
    @Inject
    SettingsStore lockInteractor;

    /**
     * Fetches store recommendation lists by request key and supplies the third-party app map used
     * when building items.
     */
    @Inject
    RecommendStore recommendInteractor;

    /**
     * In-memory copy of the slot list, assigned on the io thread by bindShortcutItems and changed
     * by its map step and by deleteItem; it stays null until the first binding emits.
     */
    private List<Shortcut> shortcuts;

    /**
     * Holds the LAST_REQUEST_DATA_TIME timestamp string and the per-slot "Home_App"+index flags
     * read by canMoveItem.
     */
    @Inject
    KeyValueStore preferenceStore;

    /**
     * Resolves DELECT_RECOMMEND_APP_INFO, a string of packages that the item binding checks with a
     * substring test.
     */
    @Inject
    ConfigStore configInteractor;

    @Inject
    FolderStore folderInteractor;

    private static final String TAG = "FirstScreenPresenter";


    /**
     * Tick counter for the DELAY_CLEAR countdown; it runs from 1 to 4 and is reset to 1 whenever
     * the snapshots are cleared.
     */
    private int tickCount = 1;

    /**
     * Message code whose handling clears both snapshot arrays and stops the countdown.
     */
    private static final int SHORTCUT_KEY_RECOVER = 1;

    /**
     * Milliseconds; used both for the first countdown tick after a removal and for the clear that
     * follows a restore.
     */
    private static final int SHORTCUT_KEY_RECOVER_DELAY = 1000;

    /**
     * Message code for one countdown tick; four ticks lead to a SHORTCUT_KEY_RECOVER message.
     */
    private static final int DELAY_CLEAR = 2;

    /**
     * Snapshot of the app shortcuts removed for a package. The key is the shortcut's position in
     * the list returned by queryAllShortcuts, not its slot index; the slot index stays inside the
     * Shortcut value.
     */
    private SparseArray<Shortcut> appShortcutIndex = new SparseArray<>();

    /**
     * Snapshot of folders that held the removed package, keyed by folder id, each with the slot
     * shortcuts that pointed at that folder.
     */
    private SparseArray<FolderShortcut> folderShortcutIndex = new SparseArray<>();


    /**
     * Pairs a snapshot of a folder with the slot shortcuts that referenced it; shortcuts stays
     * null when storage held no folder slots at removal time.
     */
    static class FolderShortcut {
        public FolderInfo folderInfo;
        public List<Shortcut> shortcuts;

        @Override
        public String toString() {
            return "FolderShort{" +
                    "folderInfo=" + folderInfo +
                    ", shortcut=" + shortcuts +
                    '}';
        }
    }


    /**
     * Static, so the one-second throttle on removal is shared by every presenter instance;
     * lastRestoreTime below throttles the restore phase the same way.
     */
    private static long lastRecoverTime = 0;
    /**
     * 上次还原时间
     */
    private static long lastRestoreTime = 0;

    /**
     * Posts the countdown and clear messages back to this presenter's handleMessage.
     */
    private MessageHandler weakHandler;

    /**
     * Injection has to run first, because bind and every later call depend on the injected
     * interactors.
     */
    public FirstScreenPresenter(BaseViewer baseViewer) {
        getComponent().inject(this);
        viewer = new WeakReference<>((MainScreenContract.Viewer) baseViewer);
        weakHandler = new MessageHandler(this);
        bind(baseViewer);
    }

    @Override
    public void refreshRecommendApps() {
        // Rebinds all slots from a fresh query; recommendations and icons are fetched again as
        // part of that binding.
        bindShortcutItems(shortcutInteractor.queryAllShortcuts());
    }

    /**
     * 请求桌面快捷应用的开放能力数据
     */
    @Override
    public void launchApp(final Context context, final boolean force) {
        // Despite its name this fetches open-ability data for the packages on the desktop.
        // Observable.just("") with subscribeOn(network) only moves the work off the calling
        // thread; onSubscribe, onError and onComplete are left empty.
        XLog.error(TAG, "requestShortcutListOpenAbilityData");
        Observable.just("")
                .subscribeOn(AppSchedulers.network())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        fetchOpenAbility(s);
                    }

                    public void fetchOpenAbility(@NonNull String s) {
                        try {
                            // Without force, a request is skipped if the last successful save was
                            // under 10 minutes (600000 ms) ago: a save at time T blocks a call at
                            // T+9 min, while a call at T+11 min proceeds.
                            if (!force) {
                                String LaunchAppTime = preferenceStore.getValue("LAST_REQUEST_DATA_TIME", String.class);
                                if (LaunchAppTime == null) {
                                    XLog.error(TAG, "requestShortcutListOpenAbilityData null");
                                }
                                // A stored value that is not a number makes Long.parseLong throw;
                                // the outer catch logs it and no request is made.
                                if (LaunchAppTime != null && System.currentTimeMillis() - Long.parseLong(LaunchAppTime) < 10 * 60 * 1000) {
                                    XLog.error(TAG, "requestShortcutListOpenAbilityData return too short");
                                    return;
                                }
                            }
                            // Reads shortcuts synchronously from storage; a null list ends the
                            // call without a request.
                            List<Shortcut> shortcuts = shortcutInteractor.loadAllShortcuts();
                            if (shortcuts == null) {
                                return;
                            }
                            // Builds a comma-joined package list, skipping null shortcuts and
                            // empty names; for example packages a and b give "a,b". If no name
                            // survives, no request is sent.
                            String packageNames = null;
                            for (Shortcut shortcut : shortcuts) {
                                if (shortcut == null || TextUtils.isEmpty(shortcut.getPackageName())) {
                                    continue;
                                }
                                if (TextUtils.isEmpty(packageNames)) {
                                    packageNames = shortcut.getPackageName();
                                } else {
                                    packageNames = packageNames + "," + shortcut.getPackageName();
                                }
                            }

                            if (!TextUtils.isEmpty(packageNames)) {
                                // The reply is parsed on the main thread; errors from this request
                                // are ignored because onError is empty.
                                shortcutInteractor.queryShortcutIcon(packageNames).subscribeOn(AppSchedulers.network()).observeOn(AppSchedulers.mainThread()).subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(@NonNull String s) {
                                        saveOpenAbility(s);
                                    }

                                    public void saveOpenAbility(@NonNull String s) {
                                        try {
                                            Gson gson = new Gson();
                                            // A reply whose list is null saves nothing and leaves
                                            // the timestamp untouched, so the next non-forced call
                                            // tries again; a parse failure is caught below with
                                            // the same effect.
                                            List<AbilityResponse.ListBean> beans = gson.fromJson(s, AbilityResponse.class).getList();
                                            if (beans != null) {
                                                for (AbilityResponse.ListBean bean : beans) {
                                                    OpenAbilityBean openAbilityBean = new OpenAbilityBean();
                                                    openAbilityBean.setType(bean.getType());
                                                    openAbilityBean.setVersion(bean.getVersion());
                                                    openAbilityBean.setPackageName(bean.getPackageName());
                                                    // The content object is stored as its JSON text,
                                                    // while type, version and package are copied field
                                                    // by field.
                                                    openAbilityBean.setContent(gson.toJson(bean.getContent()));
                                                    OpenAbilityUtils.insertOrReplace(context, openAbilityBean);
                                                }
                                                // After the rows are written, observers of the app's
                                                // open_ability content URI are told to reload; the
                                                // URI is built from the context's own package name.
                                                if (context != null && context.getContentResolver() != null) {
                                                    Uri uri = Uri.parse("content://" + context.getPackageName() + ".openability/open_ability");
                                                    context.getContentResolver().notifyChange(uri, null);
                                                }
                                                // The timestamp is written only after a reply with a
                                                // list has been stored, so a failed or empty reply
                                                // does not start the 10-minute window.
                                                String time = String.valueOf(System.currentTimeMillis());
                                                preferenceStore.putValue("LAST_REQUEST_DATA_TIME", time);
                                            }
                                        } catch (Exception e) {
                                            Log.e(TAG, "----------ERROR----------");
                                            ThrowableExtension.printStackTrace(e);
                                        }
                                    }

                                    @Override
                                    public void onError(@NonNull java.lang.Throwable throwable) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }

                    @Override
                    public void onError(@NonNull java.lang.Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The slot at index shows its item anew, e.g. its app once installed instead of the download state.
     */
    @Override
    public void refreshShortcut(int index) {
        // Re-sends the item already held by the slot's menu-group view; index must be a valid
        // position in getMenuGroups().
        viewer.get().updateItem(viewer.get().getMenuGroups().get(index).getGeneralItem(), index);
    }

    public void launchShortcut(final int index) {
        // Opens the slot from storage: an error puts a null item into the slot and ends the
        // stream, while a found shortcut becomes an APP or FOLDER item in that slot.
        shortcutInteractor.queryShortcutByPosition(index)
                .observeOn(AppSchedulers.mainThread())
                .onErrorResumeNext(throwable -> {
                    viewer.get().insertItem(null, index);
                    return Observable.empty();
                })
                .subscribe(new CompatSubscriber() {
                    @Override
                    public void onNextCompat(Object object) {
                        Shortcut shortcut = (Shortcut) object;
                        handleShortcut(shortcut);
                    }

                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    public void handleShortcut(Shortcut shortcut) {
                        // Reuses the GeneralItem already bound to the slot view when there is one,
                        // so fields not set below keep their values; otherwise starts from an
                        // empty item.
                        NewFitGeneralItemMenuGroupView menuGroupView = viewer.get().getMenuGroups().get(index);
                        GeneralItem generalItem = menuGroupView.getGeneralItem();
                        if (generalItem == null) {
                            generalItem = new GeneralItem();
                        }
                        // A shortcut with no folder id is taken as an app; otherwise only the
                        // folder id is set and the package name is left as it was.
                        if (shortcut.getFolderId() == null) {
                            generalItem.setType("APP");
                            generalItem.setPackageName(shortcut.getPackageName());
                        } else {
                            generalItem.setType("FOLDER");
                            generalItem.setFolderId(shortcut.getFolderId());
                        }
                        viewer.get().insertItem(generalItem, index);
                    }
                });
    }

    @Override
    public void startItemDrag(int index) {
        // An empty slot shows the menu group at once; otherwise the slot's package is looked up as
        // a store recommendation and the answer is handled on the main thread.
        NewFitGeneralItemMenuGroupView menuGroupView = viewer.get().getMenuGroups().get(index);
        GeneralItem generalItem = menuGroupView.getGeneralItem();
        if (generalItem == null) {
            viewer.get().showMenuGroup(menuGroupView);
            return;
        }
        shortcutInteractor.queryRecommendApp(generalItem.getPackageName()).observeOn(AppSchedulers.mainThread()).subscribe(new CompatSubscriber() {
            @Override
            public void onNextCompat(Object o) {
                RecommendAppModel recommendApp = (RecommendAppModel) o;
                handleRecommendApp(recommendApp);
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
                addDisposable(disposable);
            }

            public void handleRecommendApp(RecommendAppModel recommendApp) {
                // && binds tighter than ||, so the menu group is shown when there is no
                // recommendation, when its icon is empty, or when the item is already a movable,
                // uninstalled RECOMMEND_HOME_APP; only otherwise is the item turned into a
                // recommendation.
                if (recommendApp == null || TextUtil.isEmpty(recommendApp.getAppico()) || "RECOMMEND_HOME_APP".equals(generalItem.getType()) && canMoveItem(index) && !AppUtils.isAppInstalled(generalItem.getPackageName())) {
                    viewer.get().showMenuGroup(menuGroupView);
                    return;
                }

                // The item becomes a RECOMMEND_HOME_APP whose ThirdpartAppBean carries the store's
                // download URL, two fallback URLs, MD5 and icon, and it is redrawn in place.
                generalItem.setType("RECOMMEND_HOME_APP");
                generalItem.setPackageName(recommendApp.getPackname());
                generalItem.setAppAlias(recommendApp.getApptitle());
                ThirdpartAppBean appBean = new ThirdpartAppBean();
                appBean.setAppId(recommendApp.getAppid());
                appBean.setCate("2");
                appBean.setDownloadUrl(recommendApp.getDownurl());
                appBean.setName(recommendApp.getApptitle());
                appBean.setMd5(recommendApp.getMd5v());
                appBean.setPackageName(recommendApp.getPackname());
                appBean.setReDownloadUrl1(recommendApp.getReurl());
                appBean.setReDownloadUrl2(recommendApp.getReurl2());
                appBean.setIconUrl(recommendApp.getAppico());
                generalItem.setPushEventApp(appBean);
                viewer.get().updateItem(generalItem, index);
            }
        });
    }

    @Override
    public List<RecommendAppModel> getRecommendApps() {
        // blockingSingle blocks the calling thread until the request emits; by RxJava's contract
        // it throws if the stream completes empty or emits more than one list.
        Observable<List<RecommendAppModel>> listN = recommendInteractor.fetchStoreRecommendApps("REQUEST_RECOMMEND_HOME_APP_NEW");
        return listN.blockingSingle();
    }

    public void deleteShortcut(int index) {
        // Looks up the slot's stored shortcut and hands it to saveShortcut, the same call the
        // package-removal path uses to clear a slot; lookup errors end the stream quietly with no
        // change.
        shortcutInteractor.queryShortcutByPosition(index).observeOn(AppSchedulers.mainThread()).onErrorResumeNext(throwable -> {
            return Observable.empty();
        }).subscribe(new CompatSubscriber() {
            @Override
            public void onNextCompat(Object object) {
                Shortcut shortcut = (Shortcut) object;
                handleShortcut(shortcut);
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
                addDisposable(disposable);
            }

            public void handleShortcut(Shortcut shortcut) {
                shortcutInteractor.saveShortcut(shortcut);
            }
        });
    }


    @Override
    public void fetchAppNames(final Consumer<String> callback) {
        wallpaperInteractor.queryWallpaperHistory()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new CompatSubscriber<Object>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onNextCompat(Object t) {
                        if (t instanceof WallpaperBean) {
                            callback.call(((WallpaperBean) t).downloadUrl);
                        } else {
                            callback.call(null);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        callback.call(null);
                    }
                });
    }

    /**
     * 记录当前时间，返回距上次是否已过 1 秒
     */
    private static boolean isIntervalElapsed(long lastTime, Consumer<Long> callback) {
        long currentTime = System.currentTimeMillis();
        boolean isElapsed = (currentTime - lastTime) >= 1000;
        callback.call(currentTime);
        return isElapsed;
    }

    /**
     * 处理包恢复逻辑
     */
    @Override
    public synchronized void handlePackageRecover(int type, PackageChangeTryRecoverEvent event) {

        XLog.error(TAG, "synchronousProcessing----" + type);
        XLog.error(TAG, "PackageChangeTryRecoverEvent----" + event.getPackageName());

        if (type == 1) {
            if (isIntervalElapsed(lastRecoverTime, time -> lastRecoverTime = time)) {
                // A CountDownLatch cannot be reset, so one is created only when none is pending;
                // the restore phase sets it back to null once it has waited.
                if (restoreLatch == null) {
                    restoreLatch = new CountDownLatch(1);//一次性计数器,不可重置
                }
                // The lambda passed as the completion action counts the latch down; restore waits
                // on this latch before it reads the snapshots.
                removePackageShortcuts(event.getPackageName(), event, () -> {
                    if (restoreLatch != null) {
                        restoreLatch.countDown();
                    }
                });
            }
        } else if (type == 2) {
            if (isIntervalElapsed(lastRestoreTime, new Consumer() {
                @Override
                public void call(Object o) {
                    setLastRestoreTime((Long) o);
                }

                public void setLastRestoreTime(Long lastRestoreTime) {
                    FirstScreenPresenter.lastRestoreTime = lastRestoreTime;
                }
            })) {
                // Each restore gets its own single-thread executor. shutdown() right after submit
                // lets the submitted task finish and then lets the thread end.
                ExecutorService restoreExecutor = Executors.newSingleThreadExecutor();
                restoreExecutor.submit(() -> {
                    try {
                        if (restoreLatch != null) {
                            // Waits at most 3 seconds. A timeout or interrupt is only logged, and
                            // the restore then runs on whatever snapshots exist.
                            restoreLatch.await(3, TimeUnit.SECONDS);//最多等待 3 秒
                        }
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // Cleared before restoring so the next removal creates a new latch rather than
                    // reusing a counted-down one.
                    restoreLatch = null;
                    restoreShortcuts(event.getPackageName(), new Action() {
                        @Override
                        public void call() {
                            // Once restore finishes, on success or error, the same event object is
                            // re-posted with type 3; the removal path posts it with type 3 as
                            // well.
                            event.setType(3);
                            EventBus.getInstance().post(event);
                        }
                    });//异步操作

                });
                restoreExecutor.shutdown();
            }
        }
    }

    /**
     * 检测快捷键是否需要恢复
     */
    private void restoreShortcuts(final String packageName, final Action action) {
        // Queries storage, writes back snapshot shortcuts whose slots are still empty, posts
        // AddShortcutEvent if anything was written, then schedules the clear and calls action.
        // With both snapshots empty it only calls action.
        XLog.info(TAG, "requestTryRestoringShortcutKeys");//更新快捷键信息-还原快捷键信息
        // Drops any pending clear so the snapshots are not wiped while the restore below reads
        // them.
        weakHandler.removeMessages(SHORTCUT_KEY_RECOVER);//移除待处理的清空消息
        // A one-element array because the anonymous callbacks can only capture effectively final
        // locals; both restore passes set it and the subscriber reads it.
        final boolean[] res = new boolean[1];//默认是 false

        if (appShortcutIndex.size() > 0 || folderShortcutIndex.size() > 0) {
            shortcutInteractor.queryAllShortcuts()
                    .map(new Function<List<Shortcut>, SparseArray<Shortcut>>() {
                        @Override
                        public SparseArray<Shortcut> apply(List<Shortcut> shortcutList) throws Exception {
                            // Maps slot index to the stored shortcut; if two stored shortcuts
                            // share an index, the later one in the list wins.
                            SparseArray<Shortcut> shortcutIndex = new SparseArray<>();
                            for (int i = 0; i < shortcutList.size(); i++) {
                                shortcutIndex.put(shortcutList.get(i).getIndex(), shortcutList.get(i));
                            }
                            return shortcutIndex;
                        }
                    })
                    .doOnNext(new io.reactivex.functions.Consumer<SparseArray<Shortcut>>() {
                        @Override
                        public void accept(SparseArray<Shortcut> shortcutIndex) throws Exception {
                            if (appShortcutIndex.size() > 0) {//App 还原
                                XLog.info(TAG, "requestTryRestoringShortcutKeys---appIndex");//app 还原快捷键
                                for (int i = 0; i < appShortcutIndex.size(); i++) {
                                    Shortcut shortcut = appShortcutIndex.valueAt(i);
                                    if (shortcut == null) {
                                        XLog.info(TAG, "requestTryRestoringShortcutKeys---获取指定位置  " + i + "  的  App 快捷 为空");
                                    } else if (TextUtils.equals(shortcut.getPackageName(), packageName) && shortcutIndex.get(shortcut.getIndex()) == null) {////通过包名和位置判断哪个位置的快捷方式需要恢复
                                        XLog.info(TAG, "requestTryRestoringShortcutKeys---app 快捷 需要恢复 位置是" + i);
                                        shortcutInteractor.updateShortcut(shortcut);
                                        res[0] = true;
                                    } else {
                                        XLog.info(TAG, "requestTryRestoringShortcutKeys---当前包名" + shortcut.getPackageName() + "和" + packageName + "判断无效");
                                        //该快捷方式与卸载重装 或者 安装 该应用的 包名无关
                                    }
                                }
                            }
                        }
                    })
                    .doOnNext(new io.reactivex.functions.Consumer<SparseArray<Shortcut>>() {
                        @Override
                        public void accept(SparseArray<Shortcut> shortcutIndex) throws Exception {
                            if (folderShortcutIndex.size() > 0) {
                                XLog.info(TAG, "requestTryRestoringShortcutKeys---folderIndex");
                                // Existing folders are indexed by folder id so each snapshot can
                                // be checked against what storage still holds.
                                List<FolderInfo> folderInfoList = shortcutInteractor.queryAllFolders();//数据库中存在的文件夹信息
                                SparseArray<FolderInfo> folderIndex = new SparseArray<>();
                                if (folderInfoList != null) {
                                    for (int i = 0; i < folderInfoList.size(); i++) {
                                        folderIndex.put(folderInfoList.get(i).getFolderId(), folderInfoList.get(i));
                                    }
                                }
                                for (int i = 0; i < folderShortcutIndex.size(); i++) {
                                    List<Shortcut> shortcuts = folderShortcutIndex.valueAt(i).shortcuts;//文件夹的快捷
                                    FolderInfo folderInfo = folderShortcutIndex.valueAt(i).folderInfo;
                                    XLog.info(TAG, "需要恢复的文件夹信息" + folderShortcutIndex.valueAt(i).toString());
                                    // contains is a substring test on the semicolon-joined package
                                    // list, so a name that is part of a longer package name also
                                    // matches.
                                    if (folderInfo.getPackageNameList().contains(packageName)) {
                                        if (folderIndex.size() != 0 && folderIndex.indexOfKey(folderInfo.getFolderId()) >= 0) {//数据库中存在该文件夹
                                            XLog.info(TAG, "文件夹存在");
                                            // The folder still exists, so only its package list is
                                            // updated through refreshFolder.
                                            refreshFolder(folderInfo.getFolderId(), packageName);
                                        } else {
                                            //数据库中该文件夹已经删除的通过现有的目标查找将其重构
                                            XLog.info(TAG, "文件夹不存在");
                                            // The folder was deleted, so it is rebuilt with the
                                            // old name and a list holding only this package, "p;"
                                            // for package p. The millisecond timestamp is written
                                            // with it and used as the key to read back the
                                            // generated id.
                                            FolderInfo folderInfo1 = new FolderInfo();
                                            folderInfo1.setFolderName(folderInfo.getFolderName());
                                            folderInfo1.setPackageNameList(packageName + ";");
                                            String temp = String.valueOf(System.currentTimeMillis());
                                            folderInfo1.setTimeStamp(temp);
                                            shortcutInteractor.updateFolder(folderInfo1);
                                            // Pointing the snapshot at the new id means the slot
                                            // shortcuts created below reference the rebuilt
                                            // folder, not the deleted one.
                                            folderInfo.setFolderId(shortcutInteractor.queryFolderById(folderInfo1.getTimeStamp()).getFolderId());
                                        }
                                        if (shortcuts != null && shortcuts.size() > 0) {
                                            for (int j = 0; j < shortcuts.size(); j++) {
                                                //同一位置是否存在这个文件夹快捷
                                                Shortcut shortcut = shortcutIndex.get(shortcuts.get(j).getIndex());
                                                if (shortcut == null) {
                                                    XLog.info(TAG, "文件夹需要恢复 快捷" + shortcuts.get(j).getIndex());
                                                    // The recreated slot carries only a folder id and an
                                                    // index, which is what the binding treats as a
                                                    // folder, since it has no package name.
                                                    Shortcut shortcut1 = new Shortcut();
                                                    shortcut1.setFolderId(folderInfo.getFolderId());
                                                    shortcut1.setIndex(shortcuts.get(j).getIndex());
                                                    shortcutInteractor.updateShortcut(shortcut1);
                                                    final List<Shortcut> shortcutList1 = shortcutInteractor.loadAllShortcuts();
                                                    XLog.info(TAG, "文件夹需要恢复 快捷 之后的数量" + shortcutList1.size());
                                                    XLog.info(TAG, "文件夹需要恢复 快捷 之后的数量" + shortcutList1.toString());
                                                    res[0] = true;
                                                } else if (shortcut.getFolderId() != null && shortcut.getFolderId().equals(shortcuts.get(j).getIndex())) {
                                                    res[0] = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    })
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(new CompatSubscriber() {
                        @Override
                        public void onSubscribeCompat(Disposable disposable) {

                        }

                        @Override
                        public void onErrorCompat(ApiException e) {
                            // An error still calls action, so the restore task finishes and the
                            // type-3 event is still posted.
                            super.onErrorCompat(e);
                            action.call();
                        }

                        @Override
                        public void onNextCompat(Object object) {
                            onRestored((SparseArray<Shortcut>) object);
                        }

                        public void onRestored(SparseArray<Shortcut> shortcutSparseArray) {
                            XLog.info(TAG, "添加App 事件结束了");
                            // AddShortcutEvent is posted only if at least one app or folder slot
                            // was written back.
                            if (res[0]) {
                                EventBus.getInstance().post(new AddShortcutEvent());
                            }
                            // Schedules the clear one second after the restore, which also ends
                            // any countdown still running.
                            weakHandler.sendEmptyMessageDelayed(SHORTCUT_KEY_RECOVER, SHORTCUT_KEY_RECOVER_DELAY);//剩余倒计时
                            action.call();
                        }
                    });
        } else {
            action.call();
        }
    }

    /**
     * 删除操作后更新数据库，添加需要备份的键值对，数据库信息还有内存数据
     *
     * @param packageName   包名
     */
    private synchronized void removePackageShortcuts(final String packageName, PackageChangeTryRecoverEvent event, final Action action) {
        // Runs on a fresh query: the first doOnNext snapshots what the package occupies and edits
        // its folder, then a second query clears the package's slots, and the remaining list is
        // bound to the screen.
        XLog.info(TAG, "requestProcessingData");//更新快捷信息-处理数据
        bindShortcutItems
                (shortcutInteractor.queryAllShortcuts()//异步获取桌面快捷键信息
                        .doOnNext(new io.reactivex.functions.Consumer<List<Shortcut>>() {
                            @Override
                            public void accept(List<Shortcut> shortcuts) throws Exception {
                                // Collects folder slots, those with no package name but a folder
                                // id, to decide below whether folder slot snapshots are needed.
                                List<Shortcut> tempFolderIndex = new ArrayList<>();//用户维护当前数据库下文件夹快捷键
                                for (int i = 0; i < shortcuts.size(); i++) {//遍历数据库存储的快捷信息获取当前应用的存在于哪个快捷位置 并得到该位置快捷信息
                                    Shortcut shortcut = shortcuts.get(i);
                                    XLog.info(TAG, "shortcuts----->" + shortcut.toString());
                                    if (!TextUtils.isEmpty(shortcut.getPackageName()) && TextUtils.equals(shortcut.getPackageName(), packageName)) {
                                        // The key is the list position i; restoreShortcuts
                                        // iterates values only and takes the slot index from the
                                        // Shortcut itself.
                                        appShortcutIndex.put(i, shortcut);
                                    } else if (TextUtils.isEmpty(shortcut.getPackageName()) && shortcut.getFolderId() != null) {
                                        tempFolderIndex.add(shortcut);
                                    }
                                }

                                List<FolderInfo> folderList = folderInteractor.queryAll();//数据库通过遍历文件夹中app列表收集当前卸载 应用所存在的文件夹快捷信息
                                for (FolderInfo folderInfo : folderList) {
                                    // Substring test on the folder's package list, as in the
                                    // restore path.
                                    if (!folderInfo.getPackageNameList().contains(packageName)) {
                                        continue;
                                    }
                                    FolderShortcut folderShortcut = new FolderShortcut();
                                    // The snapshot stores folderInfo.copy() rather than the
                                    // instance whose package list is edited further down.
                                    folderShortcut.folderInfo = folderInfo.copy();//当前文件夹需要恢复的信息
                                    // When storage has no folder slots at all, shortcuts stays
                                    // null and restore skips recreating slots for this folder.
                                    if (tempFolderIndex.size() != 0) {//判断当前数据库是否存在文件夹快捷方式

                                        folderShortcut.shortcuts = new ArrayList<>();
                                        //需要恢复文件夹的快捷
                                        for (int j = 0; j < shortcuts.size(); j++) {//遍历数据库文件夹是否存在于同一文件夹快捷位置 并得到该位置快捷信息
                                            Shortcut shortcut = shortcuts.get(j);
                                            if (TextUtils.isEmpty(shortcut.getPackageName()) && shortcut.getFolderId() != null) {
                                                if (shortcut.getFolderId().equals(folderInfo.getFolderId())) {
                                                    folderShortcut.shortcuts.add(shortcut);
                                                }
                                            }
                                        }
                                    }
                                    //当前快捷位置是文件夹快捷
                                    folderShortcutIndex.put(folderInfo.getFolderId(), folderShortcut);//文件夹所有快捷归档

                                    //存在当前文件夹//删除操作
                                    String newPackageNameList = folderInfo.getPackageNameList().replace(packageName + ";", "");
                                    XLog.error("dev---》", "newPackageNameList------" + newPackageNameList);
                                    // An emptied list sends the folder unchanged to saveFolder; a
                                    // non-empty remainder is set on the folder, which then goes to
                                    // deleteFolder.
                                    if (TextUtil.isEmpty(newPackageNameList)) {
                                        folderInteractor.saveFolder(folderInfo);
                                    } else {
                                        folderInfo.setPackageNameList(newPackageNameList);
                                        folderInteractor.deleteFolder(folderInfo);
                                    }
                                    // The loop stops after the first folder that contains the
                                    // package, so only one folder is snapshotted and edited per
                                    // removal.
                                    break;
                                }

                                XLog.error("dev---》", "-----appIndex");
                                for (int i = 0; i < appShortcutIndex.size(); i++) {
                                    XLog.error("dev---》", appShortcutIndex.valueAt(i).toString());
                                }

                                XLog.error("dev---》", "-----folderIndex");
                                for (int i = 0; i < folderShortcutIndex.size(); i++) {
                                    XLog.error("dev---》", folderShortcutIndex.valueAt(i).toString());
                                }

                                // Starts the countdown: ticks at about 1, 2, 3 and 4 seconds, and
                                // the fourth tick triggers the clear, unless a restore removes or
                                // replaces that clear first.
                                weakHandler.sendEmptyMessageDelayed(DELAY_CLEAR, SHORTCUT_KEY_RECOVER_DELAY);
                                event.setType(3);
                                EventBus.getInstance().post(event);
                            }
                        }).subscribeOn(AppSchedulers.io())
                        .flatMap(new Function<List<Shortcut>, Observable<List<Shortcut>>>() {
                            @Override
                            public Observable<List<Shortcut>> apply(List<Shortcut> shortcuts) throws Exception {
                                // Queries again so the clearing step below works on the list as it
                                // is after the folder edits.
                                return shortcutInteractor.queryAllShortcuts();
                            }
                        })
                        .map(new Function<List<Shortcut>, List<Shortcut>>() {
                            @Override
                            public List<Shortcut> apply(List<Shortcut> shortcuts) throws Exception {
                                // Copies the list so removing entries with the iterator does not
                                // change the list the query emitted; each matching slot is passed
                                // to saveShortcut before it is dropped.
                                List<Shortcut> list = new ArrayList<>(shortcuts);
                                Iterator<Shortcut> iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    Shortcut shortcut = iterator.next();
                                    if (TextUtil.isEquals(shortcut.getPackageName(), packageName)) {//若卸载应用存在于桌面快捷位置
                                        shortcutInteractor.saveShortcut(shortcut);//清除该快捷信息
                                        iterator.remove();
                                    }
                                }
                                return list;
                            }
                        }));

    }

    private void refreshFolder(Integer folderId, String packageName) {
        // On a reply, posts the folder-edit event so open folder views reload; errors fall to
        // CompatSubscriber's default handling.
        shortcutInteractor.updateFolderName(folderId, packageName)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new CompatSubscriber<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onNextCompat(String packageNameList) {
                        UpdateRecyclerViewDataEvent.EditFolderEvent();//悬浮框 文件夹更改数据
                    }
                });
    }


    /**
     * Shared between handlePackageRecover and the restore executor thread; null means no removal
     * is waiting to be matched by a restore.
     */
    private CountDownLatch restoreLatch;

    @Override
    public void deleteItem(int index) {
        // Marking "Home_App"+index true makes canMoveItem(index) true, and the binding's map step
        // then no longer fills that slot with a recommended app.
        deleteShortcut(index);
        preferenceStore.putValue("Home_App" + index, true);
        if (shortcuts != null) {
            int i;
            int position = -1;
            // Finds the first cached shortcut with this slot index; when none matches, position
            // stays -1 and nothing is removed.
            for (i = 0; shortcuts.size() > i; i++) {
                if (shortcuts.get(i).getIndex() == index) {
                    position = i;
                    break;
                }
            }
            if (position != shortcuts.size() && position >= 0) {
                shortcuts.remove(position);//从快捷集合内移除快捷
            }
            // Rebinds from the cached list, which also fetches recommendations and icons again.
            bindShortcutItems(Observable.just(shortcuts));
        }
        deleteShortcut(index);
    }

    @Override
    public List<Shortcut> getShortcuts() {
        // Returns the cached list itself, which may be null before the first binding and is
        // changed by later bindings.
        return shortcuts;
    }

    @Override
    public List<Shortcut> getFrequentShortcuts() {
        try {
            // Reads storage directly rather than the cache; any exception yields null.
            return shortcutInteractor.loadAllShortcuts();
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void addGeneralItem(GeneralItem generalItem, final int index) {
        // If the cached slot holds a folder, a show-folder event is sent with a FolderInfo built
        // from the shortcut; an app slot, an empty slot, or an unset cache goes to launchShortcut.
        if (shortcuts != null) {
            boolean hasInstalledShortcut = false;
            for (int i = 0; i < shortcuts.size(); i++) {
                Shortcut shortcut = shortcuts.get(i);
                if (shortcut.getIndex() == index) {
                    if (shortcut.getFolderId() != null) {
                        FolderInfo folderInfo = new FolderInfo();
                        folderInfo.setPackageNameList(shortcut.getPackageNameList());
                        folderInfo.setFolderId(shortcut.getFolderId());
                        folderInfo.setFolderName(shortcut.getAppAlias());
                        ShowDialogEvent.sendShowFolder(folderInfo, true);
                        hasInstalledShortcut = true;
                        break;
                    }
                }
            }
            if (!hasInstalledShortcut) {
                launchShortcut(index);
            }
        } else {
            launchShortcut(index);
        }
        if (generalItem != null) {
            boolean isFolder = "FOLDER".equals(generalItem.getType());
            String packageName = null;
            if (!isFolder) {
                packageName = generalItem.getPackageName();
            }
            boolean isInstalled = AppUtils.isAppInstalled(packageName);
            boolean isApp = !isFolder;
            String title = isFolder ? "文件夹" : generalItem.getAppAlias();
            // The reported position is 1-based, so slot 0 is reported as 1. Folder items report no
            // package name, a fixed folder label as title, and the app flag 0.
            DataReportUploader.getInstance().reportHomeNavContent(new NavContentReportBean("click", index + 1,
                    packageName, isApp ? 1 : 0, isInstalled ? 1 : 0, title));
        }
        // Only slots 0 to 4 send a named event; other indexes send none.
        switch (index) {
            case 0:
                onEvent(viewer.get().context(), "KenWei1");
                break;
            case 1:
                onEvent(viewer.get().context(), "KenWei2");
                break;
            case 2:
                onEvent(viewer.get().context(), "KenWei3");
                break;
            case 3:
                onEvent(viewer.get().context(), "KenWei4");
                break;
            case 4:
                onEvent(viewer.get().context(), "KenWei5");
                break;
        }
    }


    @Override
    public void moveItem(final int index) {
        // The slot counts as occupied if any cached shortcut has this index; with no cache it is
        // taken as empty.
        boolean hasInstalledShortcut = false;
        int i;
        if (shortcuts != null) {
            for (i = 0; shortcuts.size() > i; i++) {
                if (shortcuts.get(i).getIndex() == index) {
                    hasInstalledShortcut = true;
                    break;
                }
            }
        }
        // When a password is set, the launch or scroll waits until the dialog's verification
        // callback runs; otherwise it happens at once.
        if (ZMApplication.isPasswordEnabled()) {
            PasswordDialog passwordDialog = new PasswordDialog(viewer.get().context(), false);
            final boolean finalHasInstalledShortcut = hasInstalledShortcut;
            passwordDialog.setOnVerified(new Action() {
                @Override
                public void call() {
                    if (!finalHasInstalledShortcut) {
                        launchShortcut(index);
                    } else {
                        viewer.get().scrollToPosition(index);
                    }
                }
            });
            passwordDialog.show();
        } else if (!hasInstalledShortcut) {
            launchShortcut(index);
        } else {
            viewer.get().scrollToPosition(index);
        }
    }

    /**
     * OK on the weather tile: the calendar opens over its own default background.
     */
    @Override
    public void onWeatherClick(com.dalsaria.xfunc.function.Consumer<String> showCalendar) {
        showCalendar.call(null);
    }

    @Override
    public Boolean isEditing() {
        // Returns the auto-wallpaper setting; if the store was not injected, it defaults to true.
        if (lockInteractor != null) {
            return lockInteractor.isWallpaperAuto();
        }
        return true;
    }

    @Override
    public boolean canMoveItem(int index) {
        // True only once deleteItem has set the flag for this slot; a missing value counts as
        // false. For example, after deleteItem(2), canMoveItem(2) returns true.
        Boolean canMove = preferenceStore.getValue("Home_App" + index, Boolean.class);
        return canMove != null && canMove;
    }

    /**
     * 异步读取快捷方式，补全推荐应用和图标后更新桌面条目
     */
    private void bindShortcutItems(Observable<List<Shortcut>> shortcutsObservable) {
        // Binds shortcuts to the screen: stores the list, fetches home recommendations, adds
        // recommended shortcuts to empty slots, fills missing icon URLs, then builds one
        // GeneralItem per slot on the main thread. Any error in the chain is shown as a toast.
        Log.e("dev---》","shortcutToGeneralItemByObservable");
        shortcutsObservable
                .subscribeOn(AppSchedulers.io())//异步读取所有快捷方式
                .doOnNext(new io.reactivex.functions.Consumer<List<Shortcut>>() {
                    @Override
                    public void accept(List<Shortcut> list) throws Exception {
                        // The list is kept in the field here because the flatMap below replaces
                        // the emission with recommendations, so later steps reach the shortcuts
                        // only through this field.
                        shortcuts = list;
                    }
                })
                .flatMap(new Function<List<Shortcut>, Observable<List<RecommendAppModel>>>() {
                    @Override
                    public Observable<List<RecommendAppModel>> apply(List<Shortcut> list) throws Exception {
                        return recommendInteractor.fetchStoreRecommendApps("REQUEST_RECOMMEND_HOME_APP_NEW");//获取推荐安装
                    }
                })
                .map(new Function<List<RecommendAppModel>, List<Shortcut>>() {
                    @Override
                    public List<Shortcut> apply(List<RecommendAppModel> recommendAppModels) throws Exception {
                        //网络请求的推荐模型信息
                        for (RecommendAppModel recommendApp : recommendAppModels) {
                            shortcutInteractor.updateRecommendApp(recommendApp);
                            // sort is 1-based, so sort "3" targets slot 2. A slot is filled only
                            // if the user has not freed it via deleteItem and no cached shortcut
                            // holds it; a non-numeric sort throws and ends in the toast.
                            if (!canMoveItem(Integer.parseInt(recommendApp.getSort()) - 1)) {
                                if (!hasShortcutAt(Integer.parseInt(recommendApp.getSort()) - 1)) {//存储桌面推荐的app设置信息
                                    Shortcut shortcut = new Shortcut();
                                    shortcut.setAppAlias(recommendApp.getApptitle());
                                    shortcut.setType("RECOMMEND_HOME_APP");
                                    shortcut.setIndex(Integer.parseInt(recommendApp.getSort()) - 1);
                                    shortcut.setPackageName(recommendApp.getPackname());
                                    shortcut.setIconUrl(recommendApp.appico);
                                    shortcutInteractor.updateShortcut(shortcut);
                                    // The new shortcut is written to storage and added to the
                                    // cached list, so hasShortcutAt sees it for later
                                    // recommendations in this loop.
                                    shortcuts.add(shortcut);
                                }
                            }
                        }
                        // Missing icons are filled from three sources in order: the home
                        // recommendations already fetched, then the select recommendations, then
                        // the beautified icon map.
                        for (Shortcut shortcut : shortcuts) {
                            if (TextUtils.isEmpty(shortcut.getIconUrl())) {//当前shortcut图标为空
                                String iconUrl = "";
                                //判断它是否为推荐安装的app，利用包名
                                for (RecommendAppModel recommendApp : recommendAppModels) {
                                    if (TextUtil.isEquals(shortcut.getPackageName(), recommendApp.getPackname())) {
                                        iconUrl = recommendApp.appico;
                                        break;
                                    }
                                }
                                if (!TextUtils.isEmpty(iconUrl)) {
                                    shortcut.setIconUrl(iconUrl);
                                    shortcutInteractor.updateShortcut(shortcut);
                                } else {
                                    List<RecommendAppModel> recommendPushAppModels = recommendInteractor
                                            .fetchStoreRecommendApps("REQUEST_RECOMMEND_SELECT_APP_NEW")
                                            .blockingSingle();
                                    for (RecommendAppModel recommendApp : recommendPushAppModels) {
                                        shortcutInteractor.updateRecommendApp(recommendApp);
                                        if (TextUtil.isEquals(shortcut.getPackageName(), recommendApp.getPackname())) {//shortcut   存在于精选推荐当中的app
                                            iconUrl = recommendApp.appico;
                                            break;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(iconUrl)) {
                                        shortcut.setIconUrl(iconUrl);
                                        shortcutInteractor.updateShortcut(shortcut);
                                    } else {
                                        //非推荐安装 ---可能是本地app
                                        Map<String, String> beautifyIconMap = BeautifulIconCache.getBeautyIconMap();
                                        // The icon map is loaded from storage only when the cache
                                        // is empty, and cached only if something was found, so an
                                        // empty result is queried again next time.
                                        if (beautifyIconMap == null || beautifyIconMap.isEmpty()) {
                                            beautifyIconMap = new HashMap<>();
                                            List<BeautifulIconEntity> beautifulIconEntities = beautifulIconInteractor.queryBeautifulIcons();
                                            for (BeautifulIconEntity beautifulIconEntity : beautifulIconEntities) {
                                                String packageName = beautifulIconEntity.getPackageName();
                                                String iconUrl1 = beautifulIconEntity.getIconUrl();
                                                if (!TextUtils.isEmpty(packageName)) {
                                                    beautifyIconMap.put(packageName, iconUrl1);
                                                }
                                            }
                                            if (!beautifyIconMap.isEmpty()) {
                                                BeautifulIconCache.setBeautyIconMap(beautifyIconMap);
                                            }
                                        }
                                        // A shortcut with no package or no entry gets no icon; the
                                        // lookup yields null and the shortcut is left unchanged.
                                        String newUrl = beautifyIconMap.get(shortcut.getPackageName()) ;
                                        if(!TextUtils.isEmpty( newUrl)){
                                            shortcut.setIconUrl(newUrl);
                                            shortcutInteractor.updateShortcut(shortcut);
                                        }
                                    }
                                }
                            }
                        }
                        return shortcuts;
                    }
                })
                .observeOn(AppSchedulers.mainThread())
                .subscribe(new CompatSubscriber<List<Shortcut>>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        viewer.get().showToast(e.getMessage());
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onNextCompat(List<Shortcut> shortcuts) {

                        Log.d(TAG, "onNextCompat: "+shortcuts);
                        // Runs on the main thread and turns each shortcut into a new GeneralItem;
                        // the push map and the deleted-recommendation string are read once for the
                        // whole loop.
                        LinkedHashMap<String, ThirdpartAppBean> pushList = recommendInteractor .getThirdpartAppMap();//消息三方应用包名图片等信息
                        String recommendAppInfo = configInteractor.resolveKey("DELECT_RECOMMEND_APP_INFO");//删除的推荐应用
                        GeneralItem generalItem;
                        ThirdpartAppBean recommendAppInfoBean;
                        boolean isAdd;
                        int size = shortcuts.size();
                        boolean isDebugMode = lockInteractor.isDebugMode();
                        for (int i=0;i<size;i++) {
                            Shortcut shortcut=shortcuts.get(i);
                            String packageName1 = shortcut.getPackageName();
                            isAdd = false;
                            generalItem = new GeneralItem();
                            // Only in debug mode does a push-map entry supply the item's app bean
                            // and name, and only when its package is not found in the
                            // deleted-recommendation string.
                            if (isDebugMode && pushList.containsKey(packageName1)
                                    && (TextUtils.isEmpty(recommendAppInfo) || !recommendAppInfo.contains(packageName1))) {
                                recommendAppInfoBean = pushList.get(packageName1);
                                generalItem.setPushEventApp(recommendAppInfoBean);
                                isAdd = true;
                            }
                            if (!TextUtil.isEmpty(shortcut.getPackageName())) {
                                if (isAdd) {
                                    generalItem.setAppAlias(pushList.get(packageName1).getName());
                                } else {
                                    generalItem.setAppAlias(shortcut.getAppAlias());//alias  是别名
                                }
                                // Recommendation types are kept as they are; any other slot with a
                                // package is shown as a plain APP.
                                generalItem.setType("RECOMMEND_HOME_APP".equals(shortcut.getType()) || "RECOMMEND_APP".equals(shortcut.getType()) ? shortcut.getType() : "APP");
                                generalItem.setPackageName(shortcut.getPackageName());

                                // 桌面存储bean
                                if (generalItem.getPushEventApp() == null) {
                                    generalItem.setPushEventApp(new ThirdpartAppBean());
                                }
                                generalItem.pushEventApp.setIconUrl(shortcut.getIconUrl());
                            } else {
                                // A slot with no package name is shown as a folder by its id.
                                generalItem.setFolderId(shortcut.getFolderId());
                                generalItem.setType("FOLDER");
                            }
                            final GeneralItem finalGeneralItem = generalItem;
                            // Each update goes through the main-thread scheduler rather than being
                            // called inline, so the slot redraws are queued behind this callback.
                            addDisposable(Observable.just("")
                                    .observeOn(AppSchedulers.mainThread())
                                    .subscribe(s ->
                                            viewer.get().updateItem(finalGeneralItem, shortcut.getIndex())));
                        }
                        // Gathers the slot index of every bound shortcut and passes the whole list
                        // to highlightPositions in one call.
                        addDisposable(Observable.fromIterable(shortcuts)
                                .map(Shortcut::getIndex)
                                .toList()
                                .toObservable()
                                .observeOn(AppSchedulers.mainThread())
                                .subscribe(new io.reactivex.functions.Consumer() {
                                     @Override
                                     public void accept(Object positions) throws Exception {
                                         highlightPositions((List<Integer>) positions);
                                     }
                                     public void highlightPositions(List<Integer> positions) throws Exception {
                                         viewer.get().highlightPositions(positions);
                                     }
                                }));
                        viewer.get().hideMenuGroup();
                    }

                });
    }

    private boolean hasShortcutAt(int index) {
        // Scans the cached list, so it relies on bindShortcutItems having set shortcuts before the
        // map step calls it.
        for (Shortcut shortcut : shortcuts) {
            if (shortcut.getIndex() == index) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // A clear request stops the countdown, empties both snapshots and resets the tick counter.
        // A tick either advances the count and re-posts itself after 1000 ms, or at count 4 resets
        // it and posts the clear at once: counts 1, 2, 3 re-post, and the tick at count 4 clears.
        if (msg.what == SHORTCUT_KEY_RECOVER) {
            weakHandler.removeMessages(DELAY_CLEAR);
            appShortcutIndex.clear();
            folderShortcutIndex.clear();
            tickCount = 1;
            XLog.info("dev---》", "weakHandler+数据清空");
        } else if (msg.what == DELAY_CLEAR) {
            XLog.info("dev---》", "weakHandler倒计时" + tickCount);
            if (tickCount == 4) {
                tickCount = 1;
                weakHandler.sendEmptyMessage(SHORTCUT_KEY_RECOVER);
            } else {
                tickCount++;
                weakHandler.sendEmptyMessageDelayed(DELAY_CLEAR, 1000);
            }
        }
        return false;
    }

}
