/*
 * Builds paged lists of app entries for an app-editing dialog and writes the user's choices back
 * through injected stores. Three loaders (loadApps, loadFolderContent, loadThirdPartyApps) each
 * reset the shared lists and groups they fill, refresh installedAppMap, build AppInfoVm pages of
 * at most nine entries on an io or db scheduler, then hand pageGroups to the viewer on the main
 * scheduler. Because every loader writes the same fields, each one clears its own lists before
 * building. addShortcut and addAppToFolder run synchronously on the calling thread.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.FolderInteractor;
import com.dalsaria.launcher.bll.rxevents.AddShortcutEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroups;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class SiteEditPresenter extends BasePresenter implements SiteEditContract.Presenter {
    @Inject
    ConfigStore defaultConfigInteractor;

    @Inject
    KeyValueStore statInteractor;

    @Inject
    ConfigStore configInteractor;

    @Inject
    RecommendAppStore recommendAppInteractor;

    @Inject
    FolderStore folderInteractor;

    @Inject
    SettingsStore settingInteractor;

    @Inject
    AppInfoStore installedAppInteractor;

    @Inject
    FolderInteractor shortcutInteractor;

    @Inject
    RecommendStore recommendInteractor;

    /**
     * Working page buffers: each is filled up to nine entries, handed to its group, then replaced
     * by a new list.
     */
    private ArrayList<AppInfoVm> recommendVms;
    private ArrayList<AppInfoVm> normalVms;
    /**
     * Package name to stored AppInfo, replaced by installedAppRefresher before each build so name
     * lookups use current data.
     */
    private LinkedHashMap<String, AppInfo> installedAppMap;
    private WeakReference<SiteEditContract.Viewer> viewer;
    private AppInfoVmGroups recommendGroup;
    private AppInfoVmGroups normalGroup;
    private AppInfoVmGroups systemGroup;
    private ArrayList<AppInfoVm> folderVms;
    private AppInfoVmGroups folderGroup;
    private ArrayList<AppInfoVm> systemVms;
    /**
     * The list sent to the viewer; loaders clear and refill this one instance instead of making a
     * new list each time.
     */
    private List<AppInfoVmGroups> pageGroups;

    public SiteEditPresenter(BaseViewer view) {
        super();
        // Injection must run first so the stores are set before any loader can use them.
        getPresenterComponent().inject(this);
        // Held weakly so the presenter does not keep the view alive; the cast throws
        // ClassCastException if the view is not a SiteEditContract.Viewer.
        viewer = new WeakReference<>((SiteEditContract.Viewer) view);
        bind(view);
        pageGroups = new ArrayList<>();
        recommendVms = new ArrayList<>();
        normalVms = new ArrayList<>();
        installedAppMap = new LinkedHashMap<>();
        // recommendGroup is not created here and stays null until loadApps creates it.
        initLauncherShortcutVms();
    }

    /**
     * 初始化所有相关数据
     */
    private void initLauncherShortcutVms() {

        pageGroups = new ArrayList<>();
        normalVms = new ArrayList<>();
        normalGroup = new AppInfoVmGroups();
        systemGroup = new AppInfoVmGroups();
        folderVms = new ArrayList<>();
        folderGroup = new AppInfoVmGroups();
        systemVms = new ArrayList<>();

    }


    @Override
    public void addShortcut(AppInfoVm appInfoVm, int index) {
        // Type 2 entries become folder shortcuts carrying only the folder id; every other type
        // becomes a package shortcut.
        Shortcut shortcut = new Shortcut();
        // 类型: 0 推荐应用, 1 普通应用, 2 文件夹, 3 系统应用
        if (appInfoVm.getType() == 2) {
            shortcut.setFolderId(appInfoVm.getModel().getFolderId());
        } else {
            shortcut.setPackageName(appInfoVm.getModel().getPackageName());
            shortcut.setAppAlias(appInfoVm.getModel().getAppname());
            // An icon URL is set only when the entry carries a thirdpartApps map with its own
            // package in it; other entries get an empty string.
            shortcut.setIconUrl(((appInfoVm.getThirdpartApps() != null) && (appInfoVm.getThirdpartApps().get(appInfoVm.getPackName()) != null)) ? appInfoVm.getThirdpartApps().get(appInfoVm.getPackName()).getIconUrl() : "");

            // Type 0 gives "RECOMMEND_APP"; types 1 and 3 both give "APP".
            shortcut.setType((appInfoVm.getType() == 0) ? "RECOMMEND_APP" : "APP");
            // Records the slot under "Home_App" plus the index, so index 4 stores "Home_App4" =
            // true; folder shortcuts record nothing.
            statInteractor.putValue("Home_App" + index, true);
        }

        shortcut.setIndex(index);

        shortcutInteractor.updateShortcut(shortcut);

        // Posted after the shortcut is written, so listeners that react to the event read the
        // stored shortcut.
        EventBus.getInstance().post(new AddShortcutEvent());
    }

    @Override
    public void loadApps(final Context context) {
        // The empty string is only a seed that starts the chain; fetchRecommendApps does not read
        // it.
        Observable.just("")
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String ignore) throws Exception {
                        // New group objects instead of reused ones, so pages from an earlier run
                        // are not appended to.
                        recommendGroup = new AppInfoVmGroups();
                        recommendVms.clear();
                        systemGroup = new AppInfoVmGroups();
                        systemVms.clear();
                        folderGroup = new AppInfoVmGroups();
                        folderVms.clear();
                        normalGroup = new AppInfoVmGroups();
                        normalVms.clear();
                        pageGroups.clear();

                    }
                })
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return fetchRecommendApps((String) o);
                    }
                })
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return markInstalledAndSort((List<RecommendAppModel>) o);
                    }
                })
                .doOnNext(installedAppRefresher)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toAppVms((List<RecommendAppModel>) o, context);
                    }
                })
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        groupAppVms((List<AppInfoVm>) o);
                    }
                })
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        groupFolderVms((List<AppInfoVm>) o);
                    }
                })
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return collectGroups((List<AppInfoVm>) o);
                    }
                })
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<List<AppInfoVmGroups>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // The subscription goes to addDisposable so the base presenter holds it.
                        SiteEditPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<AppInfoVmGroups> appInfoVmGroups) {
                        viewer.get().showAppGroups(appInfoVmGroups);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });

    }

    /**
     * Shared by all three loaders; it ignores the item passing through and swaps in the store's
     * current package-to-AppInfo map.
     */
    private Consumer<Object> installedAppRefresher = new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
            installedAppMap.clear();
            installedAppMap = installedAppInteractor.getAllAppInfo();
        }
    };

    @Override
    public void loadFolderContent(FolderInfo folderInfo) {

        // A null folder emits nothing, so the viewer keeps whatever it last showed.
        if (folderInfo == null) {
            return;
        }

        Observable.just(folderInfo)
                .doOnNext(new Consumer<FolderInfo>() {
                    @Override
                    public void accept(FolderInfo folderId) throws Exception {
                        // Only the normal lists are reset, because loadFolderGroups fills only
                        // normalGroup.
                        pageGroups.clear();
                        normalVms.clear();
                        normalGroup = new AppInfoVmGroups();
                    }
                })
                .doOnNext(installedAppRefresher)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return loadFolderGroups((FolderInfo) o);
                    }

                })
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<List<AppInfoVmGroups>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        SiteEditPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<AppInfoVmGroups> appInfoVmGroups) {
                        viewer.get().showAppGroups(appInfoVmGroups);
                    }
                });
    }

    @Override
    public void loadThirdPartyApps(FolderInfo folderInfo) {
        Observable.just(folderInfo)
                .doOnNext(new Consumer<FolderInfo>() {
                    @Override
                    public void accept(FolderInfo folderId) throws Exception {
                        pageGroups.clear();
                        normalVms.clear();
                    }
                })
                .doOnNext(installedAppRefresher)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return loadThirdPartyGroups((FolderInfo) o);
                    }
                })
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<List<AppInfoVmGroups>>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        SiteEditPresenter.this.addDisposable(d);
                    }

                    @Override
                    public void onNextCompat(List<AppInfoVmGroups> appInfoVmGroups) {

                        viewer.get().showAppGroups(appInfoVmGroups);

                    }
                });
    }

    @Override
    public void addAppToFolder(Integer integer, String s) {
        // Looks the folder up by id; an unknown id leaves everything unchanged.
        FolderInfo folderInfo = folderInteractor.getFolderById(integer);
        if (folderInfo != null){
            // Appends the package plus a trailing ';', so "a;b;" with package c becomes "a;b;c;",
            // the form the loaders split on ';'.
            folderInfo.setPackageNameList(folderInfo.getPackageNameList() + s + ";");
            shortcutInteractor.updateFolder(folderInfo);
        }
    }


    /**
     * Returns the store's observable for a fixed request name; the key argument does not affect
     * the request.
     */
    private ObservableSource<List<RecommendAppModel>> fetchRecommendApps(String key) throws Exception {
        return recommendInteractor.fetchStoreRecommendApps("REQUEST_RECOMMEND_SELECT_APP_NEW");
    }


    /**
     * Recommended and normal groups are added only when they have pages, while the folder and
     * system groups are always added, even when empty.
     */
    private List<AppInfoVmGroups> collectGroups(List<AppInfoVm> ignored) {
        if (recommendGroup.getGroups() != null && !recommendGroup.getGroups().isEmpty()) {
            pageGroups.add(recommendGroup);
        }
        if (normalGroup.getGroups() != null && !normalGroup.getGroups().isEmpty()) {
            pageGroups.add(normalGroup);
        }
        pageGroups.add(folderGroup);
        pageGroups.add(systemGroup);

        return pageGroups;
    }

    /**
     * Each stored folder becomes a type 2 entry with its id and package list, paged by nine, so 20
     * folders give pages of 9, 9 and 2.
     */
    private void groupFolderVms(List<AppInfoVm> ignored) throws Exception {
        List<FolderInfo> folderInfos = folderInteractor.queryAll();
        for (int i = 0; folderInfos.size() > i; i++) {
            FolderInfo folderInfo = folderInfos.get(i);
            AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
            appInfoVm.setType(2);
            appInfoVm.setPackageNameList(folderInfo.getPackageNameList());
            appInfoVm.getModel().setFolderId(folderInfo.getFolderId());
            folderVms.add(appInfoVm);
            if (folderVms.size() == 9) {
                folderGroup.addGroup(folderVms);
                // A new list is started instead of clearing, since the full one was just passed to
                // the group.
                folderVms = new ArrayList<>();
            }
        }
        // Flushes the last partial page; with no folders folderGroup stays empty.
        if (folderVms.size() > 0) {
            folderGroup.addGroup(folderVms);
        }
    }

    /**
     * Sorts entries by type into separate page sets: 3 is system, 0 is recommended and any other
     * value is normal, each paged by nine while keeping input order.
     */
    private void groupAppVms(List<AppInfoVm> appInfoVms) throws Exception {

        int size = appInfoVms.size();

        // 按类型分组, 每组最多 9 个
        for (int i = 0; i < size; i++) {
            AppInfoVm appInfoVm = appInfoVms.get(i);
            if (appInfoVm.getType() == 3) {
                systemVms.add(appInfoVm);
                if (systemVms.size() == 9) {
                    systemGroup.addGroup(systemVms);
                    systemVms = new ArrayList<>();
                }
            } else if (appInfoVm.getType() == 0) {
                recommendVms.add(appInfoVm);
                if (recommendVms.size() == 9) {
                    recommendGroup.addGroup(recommendVms);
                    recommendVms = new ArrayList<>();
                }
            } else {
                normalVms.add(appInfoVm);
                if (normalVms.size() == 9) {
                    normalGroup.addGroup(normalVms);
                    normalVms = new ArrayList<>();
                }
            }
        }
        // Partial pages are flushed only after the loop, so 12 system apps and 3 recommended give
        // system pages of 9 and 3 and one recommended page of 3; with no normal apps normalGroup
        // stays empty and collectGroups skips it.
        if (systemVms.size() > 0) {
            systemGroup.addGroup(systemVms);
        }
        if (normalVms.size() > 0) {
            normalGroup.addGroup(normalVms);
        }
        if (recommendVms.size() > 0) {
            recommendGroup.addGroup(recommendVms);
        }

    }

    /**
     * Puts recommended apps first as type 0 entries, then every installed app except this one as
     * type 1 or 3, so groupAppVms sees recommended entries before the rest.
     */
    private List<AppInfoVm> toAppVms(List<RecommendAppModel> recommendAppModels, Context context) {
        LinkedHashMap<String, ThirdpartAppBean> thirdpartAppMap = recommendInteractor.getThirdpartAppMap();
        String key = configInteractor.resolveKey("DELECT_RECOMMEND_APP_INFO");
        List<AppInfoVm> shortcutInfoVms = new ArrayList<>();
        LinkedHashMap<String, ThirdpartAppBean> map = new LinkedHashMap<>();
        for (int i = 0; i < recommendAppModels.size(); i++) {
            RecommendAppModel recommendApp = recommendAppModels.get(i);
            // Each recommended model is saved through the store while its entry is built.
            recommendAppInteractor.saveRecommendApp(recommendApp);
            AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
            appInfoVm.setPackName(recommendApp.getPackname());
            appInfoVm.getModel().setPackageName(recommendApp.getPackname());
            appInfoVm.setType(0);
            appInfoVm.getModel().setAppName(recommendApp.getApptitle());
            ThirdpartAppBean thirdpartAppBean = new ThirdpartAppBean();
            thirdpartAppBean.setCate("2");
            thirdpartAppBean.setDownloadUrl(recommendApp.getDownurl());
            thirdpartAppBean.setName(recommendApp.getApptitle());
            thirdpartAppBean.setMd5(recommendApp.getMd5v());
            thirdpartAppBean.setPackageName(recommendApp.getPackname());
            thirdpartAppBean.setReDownloadUrl1(recommendApp.getReurl());
            thirdpartAppBean.setReDownloadUrl2(recommendApp.getReurl2());
            thirdpartAppBean.setIconUrl(recommendApp.getAppico());
            // All recommended entries share this one map, which grows as the loop runs, so after
            // the loop each entry's map holds every recommended package, including its own for
            // addShortcut's icon lookup.
            map.put(recommendApp.getPackname(), thirdpartAppBean);
            appInfoVm.setThirdpartApps(map);
            shortcutInfoVms.add(appInfoVm);
        }

        List<AppUtils.AppItem> infoList = AppUtils.getAllAppItems();
        String defaultLauncher = context.getPackageName();
        int size_1 = infoList.size();
        for (int i = 0; i < size_1; i++) {
            AppUtils.AppItem appInfo = infoList.get(i);
            AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
            // Skips this app's own package so it never lists itself.
            if (TextUtils.equals(appInfo.getPackageName(), defaultLauncher)) {
                continue;
            }
            AppInfo appInfoDB = installedAppMap.get(appInfo.getPackageName());

            String appName = null;

            // True only when debug mode is on, the package is in the third-party map and the
            // resolved key is empty or lacks the package name; contains is a substring test, so a
            // key holding "com.ab" also counts as containing "com.a".
            boolean isSameInDb = settingInteractor.isDebugMode() && thirdpartAppMap.containsKey(appInfo.getPackageName()) && (TextUtils.isEmpty(key) || !key.contains(appInfo.getPackageName()));
            if (isSameInDb) {
                appName = thirdpartAppMap.get(appInfo.getPackageName()).getName();
                // Attaching the whole third-party map lets addShortcut find an icon URL for this
                // package.
                appInfoVm.setThirdpartApps(thirdpartAppMap);
            } else {
                // Falls back from a non-empty stored name to the name AppUtils reports.
                if (appInfoDB != null && !TextUtils.isEmpty(appInfoDB.getAppname())) {
                    appName = appInfoDB.getAppname();
                } else {
                    appName = appInfo.getName();
                }
            }

            appInfoVm.setPackName(appInfo.getPackageName());
            appInfoVm.getModel().setPackageName(appInfo.getPackageName());
            // Installed apps are system (3) or normal (1), never recommended (0).
            appInfoVm.setType(appInfo.isSystem() ? 3 : 1);
            appInfoVm.getModel().setAppName(appName);
            shortcutInfoVms.add(appInfoVm);

        }

        return shortcutInfoVms;
    }

    private List<RecommendAppModel> markInstalledAndSort(List<RecommendAppModel> recommendAppModels) throws Exception {
        for (RecommendAppModel appModel : recommendAppModels) {
            // Sets 1 when the package is installed and 0 otherwise, before sorting so that field
            // is current when compareTo runs.
            appModel.setIsInstalled(AppUtils.isAppInstalled(appModel.getPackname()) ? 1 : 0);
        }
        // Sorts the list in place by the models' own ordering and returns that same list.
        Collections.sort(recommendAppModels);
        return recommendAppModels;
    }

    private List<AppInfoVmGroups> loadFolderGroups(FolderInfo folderInfo) {
        // Rereads the folder from the store, so the stored package list is used rather than the
        // one on the passed object.
        FolderInfo folderInfoDB = folderInteractor.getFolderById(folderInfo.getFolderId());
        String packageNames = folderInfoDB.getPackageNameList();
        // split drops trailing empty strings, so "a;b;" yields two names, not three.
        String[] packageNameArr = packageNames.split(";");
        for (int i = 0; i < packageNameArr.length; i++) {
            AppInfoVm appInfoVm = new AppInfoVm(new AppInfo());
            String packageName = packageNameArr[i];
            AppInfo appInfoDB = installedAppMap.get(packageName);
            String appName = "";
            // A non-empty stored name wins; otherwise AppUtils supplies the name.
            if (appInfoDB != null && !TextUtils.isEmpty(appInfoDB.getAppname())) {
                appName = appInfoDB.getAppname();
            } else {
                appName = AppUtils.getAppName(packageName);
            }
            appInfoVm.getModel().setAppName(appName);
            appInfoVm.getModel().setPackageName(packageName);
            // Launch count comes from the stored record, or 0 when the package has none.
            appInfoVm.getModel().setLaunchTimes(appInfoDB != null ? appInfoDB.getLaunchTimes() : 0);
            // Entries whose resolved name is null or blank are dropped and do not count toward the
            // nine-per-page limit.
            if (appName == null || TextUtils.isEmpty(appName.trim())) {
                continue;
            }
            if (AppUtils.isSystemApp(packageName)) {
                appInfoVm.setType(3);
            } else {
                appInfoVm.setType(1);
            }
            normalVms.add(appInfoVm);
            if (normalVms.size() == 9) {
                normalGroup.addGroup(normalVms);
                normalVms = new ArrayList<>();
            }
        }

        // One extra entry with an empty AppInfo and type 3 always ends the folder pages, so a
        // folder of 9 apps gives pages of 9 and 1.
        AppInfoVm addNewAppButton = new AppInfoVm(new AppInfo());
        addNewAppButton.setType(3);
        normalVms.add(addNewAppButton);

        if (normalVms.size() > 0) {
            normalGroup.addGroup(normalVms);
        }

        // The result holds a single group, normalGroup.
        pageGroups.add(normalGroup);
        return pageGroups;


    }

    /**
     * Lists third-party apps that are in no folder and fail the isSameInDb test, as type 1 entries
     * paged by nine into one local group added to pageGroups.
     */
    private List<AppInfoVmGroups> loadThirdPartyGroups(FolderInfo ignored) throws Exception {

        LinkedHashMap<String, ThirdpartAppBean> thirdpartAppMap = recommendInteractor.getThirdpartAppMap();
        String key = configInteractor.resolveKey("DELECT_RECOMMEND_APP_INFO");
        AppInfoVmGroups thirdpartAppGroup = new AppInfoVmGroups();
        List<AppUtils.AppItem> infoList = AppUtils.getAppItems("THIRD_APP");
        // With no app list, pageGroups is returned as the caller cleared it, so the viewer gets an
        // empty list.
        if (infoList == null) {
            return pageGroups;
        }
        int size = infoList.size();

        List<FolderInfo> folderInfos = folderInteractor.queryAll();
        int size_2 = folderInfos.size();
        // 第三方应用过滤文件夹内的应用
        for (int i = 0; size > i; i++) {
            boolean noExistFolder = true;
            for (int j = 0; size_2 > j; j++) {
                FolderInfo folderInfo = folderInfos.get(j);
                // Folders with an empty package list are skipped before splitting.
                if (TextUtil.isEmpty(folderInfo.getPackageNameList()))
                    continue;
                // Matches whole package names after splitting on ';', so unlike the key test
                // "com.ab" in a folder does not hide "com.a".
                if (Arrays.asList(folderInfo.getPackageNameList().split(";")).contains(infoList.get(i).getPackageName())) {
                    noExistFolder = false;
                    break;
                }
            }
            if (noExistFolder) {
                String packageName = infoList.get(i).getPackageName();
                // Same rule as in toAppVms: debug mode on, listed in the third-party map, and not
                // named in the resolved key.
                boolean isSameInDb = settingInteractor.isDebugMode() && thirdpartAppMap.containsKey(packageName) && (TextUtils.isEmpty(key) || !key.contains(packageName));

                // 排除在第三方推荐列表中且未被删除的应用
                if (!isSameInDb) {
                    AppInfoVm shortcutInfoVm = new AppInfoVm(new AppInfo());
                    shortcutInfoVm.getModel().setPackageName(packageName);
                    AppInfo installApp = installedAppMap.get(packageName);
                    // Uses the stored name when non-empty, otherwise the name from AppUtils.
                    shortcutInfoVm.getModel().setAppName(installApp != null && !TextUtils.isEmpty(installApp.getAppname()) ? installApp.getAppname() : AppUtils.getAppName(packageName));
                    shortcutInfoVm.setType(1);
                    normalVms.add(shortcutInfoVm);
                    if (normalVms.size() == 9) {
                        // Full pages go to the local thirdpartAppGroup, not to normalGroup.
                        thirdpartAppGroup.addGroup(normalVms);
                        normalVms = new ArrayList<>();
                    }
                }
            }
        }
        // Flushes the final partial page, so 11 listed apps give pages of 9 and 2.
        if (normalVms.size() > 0) {
            thirdpartAppGroup.addGroup(normalVms);
        }
        pageGroups.add(thirdpartAppGroup);

        return pageGroups;
    }
}
