/*
 * Builds the ordered list of home-screen entries, and fetches, reads and stores icon replacements.
 * queryGeneralItems runs one chain each time it is subscribed. The chain resets its working
 * fields, then loads saved app records, then may open the list with recommended entries and append
 * fixed entries. It then inserts user folders and finally adds the installed third-party apps that
 * are not placed yet, topped ones first and each group ordered by launch count. The fields index,
 * addedPackageNames, appInfoMap and generalItems carry data between these steps, so the steps must
 * keep their order.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.bll.R;
import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconStore;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.BeautifulIconInteractor;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;
import com.dalsaria.launcher.dal.http.pojo.BeautifulIconsBean;
import com.dalsaria.launcher.dal.http.pojo.DalsariaAppInfo;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.yggdrasill.base.util.ResUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class BeautifulIconInteractorImpl
        extends BaseInteractor
        implements BeautifulIconInteractor {
    @Inject
    HttpUrlProvider httpUrlProvider;
    @Inject
    RemoteStore remoteStore;
    @Inject
    KeyValueStore keyValueStore;
    @Inject
    ConfigStore configStore;
    @Inject
    FolderStore folderStore;
    @Inject
    SettingsStore settingsStore;
    @Inject
    RecommendStore recommendStore;
    @Inject
    AppInfoStore appInfoStore;
    @Inject
    BeautifulIconStore beautifulIconStore;

    public BeautifulIconInteractorImpl() {
        getComponent().inject(this);
    }

    /**
     * Insert position for folders and plain apps in the emitted list; it counts the recommended
     * entries and non-system folders placed so far in the current run.
     */
    private int index;
    /**
     * Package names that must not reappear as plain APP entries: kept category "2" recommendations
     * and every package listed in any folder.
     */
    private List<String> addedPackageNames;
    /**
     * Scratch list of plain app entries for one run, rebuilt in the normal-app step and then
     * merged into the emitted list.
     */
    private List<GeneralItem> generalItems;
    /**
     * Saved records keyed by package name (display name, launch count, topped flag), swapped for
     * the store's map at the start of each run.
     */
    private LinkedHashMap<String, AppInfo> appInfoMap;

    {
        addedPackageNames = new ArrayList<>();
        generalItems = new ArrayList<>();
        appInfoMap = new LinkedHashMap<>();
    }

    @Override
    public Observable<List<DalsariaAppInfo>> queryDalsariaApps(String type) {
        return remoteStore.fetchDalsariaApps(type);
    }

    @Override
    public Observable<ArrayList<GeneralItem>> queryGeneralItems() {
        // A fresh empty list per subscription, so each subscriber reruns every step below against
        // current store data.
        return Observable.just(new ArrayList<GeneralItem>())
                .doOnNext(new io.reactivex.functions.Consumer<ArrayList<GeneralItem>>() {
                    @Override
                    public void accept(ArrayList<GeneralItem> generalItemArrayList) throws Exception {
                        resetState(generalItemArrayList);
                    }

                    public void resetState(ArrayList<GeneralItem> generalItems) throws Exception {
                        // Without this reset, index would carry over and push folders and apps
                        // further down the list on every run.
                        addedPackageNames.clear();
                        index = 0;
                    }
                })
                .doOnNext(new io.reactivex.functions.Consumer<ArrayList<GeneralItem>>() {
                    @Override
                    public void accept(ArrayList<GeneralItem> generalItemArrayList) throws Exception {
                        refreshAppInfo(generalItemArrayList);
                    }

                    public void refreshAppInfo(ArrayList<GeneralItem> generalItems) throws Exception {
                        appInfoMap.clear();
                        // Later lookups use whatever map the store returns here.
                        appInfoMap = appInfoStore.getAllAppInfo();
                    }
                })
                .switchMap(generalItems -> {
                    Log.i("requestAppList", "添加推荐app~~~" + generalItems.size());
                    ArrayList<GeneralItem> list1 = new ArrayList<>();
                    boolean adsVisible = settingsStore.isAdsVisible();
                    boolean isDebugMode = settingsStore.isDebugMode();
                    // With both flags off, nothing is fetched: the empty list goes on unchanged
                    // and index stays 0.
                    if (!adsVisible && !isDebugMode) {
                        return Observable.just(generalItems);
                    }
                    // Otherwise list1, filled from the fetched apps, replaces the incoming list
                    // downstream.
                    return recommendStore
                            .fetchThirdpartApps()
                            .switchMap(thirdpartAppBeansList -> {
                                // A package is skipped when its name occurs anywhere inside this
                                // string, as a plain substring test.
                                String mDeletedAppInfo = configStore.resolveKey("DELECT_RECOMMEND_APP_INFO");
                                for (ThirdpartAppBean thirdpartAppBean : thirdpartAppBeansList) {
                                    // Category "1" becomes an APP_STORE entry only when ads are
                                    // visible, and its package is not recorded in
                                    // addedPackageNames. Other categories besides "1" and "2" are
                                    // ignored.
                                    if (TextUtils.equals(thirdpartAppBean.getCate(), "1")) {
                                        if (adsVisible) {
                                            GeneralItem GeneralItem2 = new GeneralItem();
                                            GeneralItem2.setType("APP_STORE");
                                            GeneralItem2.setPushEventApp(thirdpartAppBean);
                                            list1.add(GeneralItem2);
                                            index++;
                                        }
                                    } else if (TextUtils.equals(thirdpartAppBean.getCate(), "2")) {
                                        // Category "2" needs debug mode; each kept entry is
                                        // recorded so the normal-app step does not list it again.
                                        if (isDebugMode) {
                                            GeneralItem GeneralItem2 = new GeneralItem();
                                            GeneralItem2.setType("RECOMMEND_APP");
                                            GeneralItem2.setPackageName(thirdpartAppBean.getPackageName());
                                            GeneralItem2.setPushEventApp(thirdpartAppBean);
                                            if (TextUtils.isEmpty(mDeletedAppInfo)) {
                                                list1.add(GeneralItem2);
                                                addedPackageNames.add(thirdpartAppBean.getPackageName());
                                                index++;
                                            } else if (!mDeletedAppInfo.contains(thirdpartAppBean.getPackageName())) {
                                                list1.add(GeneralItem2);
                                                addedPackageNames.add(thirdpartAppBean.getPackageName());
                                                index++;
                                            }
                                        }
                                    }
                                }
                                return Observable.just(list1);
                            });
                })
                .doOnNext(generalItems -> {
                    Log.i("requestAppList", "添加系统桌面~~~" + generalItems.size());
                    // Appended past index, so later insertions at index land before this entry.
                    if (settingsStore.isVibrateOn()) {
                        GeneralItem GeneralItem = new GeneralItem();
                        GeneralItem.setType("SYSTEM_DESKTOP");
                        generalItems.add(GeneralItem);
                    }
                })
                .doOnNext(generalItems -> {
                    Log.i("requestAppList", "添加系统应用文件夹~~~" + generalItems.size());
                    // When no folder with id 1 exists, a record is built with the resource name
                    // and every system package followed by ";", and it is passed to deleteFolder.
                    // A FOLDER entry with id 1 is appended in every case.
                    if (folderStore.getFolderById(1) == null) {
                        FolderInfo folderInfo = new FolderInfo();
                        folderInfo.setFolderName(ResUtil.getString(Utils.getContext(), R.string.system_application));
                        List<AppUtils.AppItem> appItems = AppUtils.getAppList("SYSTEM_APP");
                        StringBuilder sb = new StringBuilder();
                        for (AppUtils.AppItem appItem : appItems) {
                            sb.append(appItem.getPackageName());
                            sb.append(";");
                        }
                        folderInfo.setPackageNameList(sb.toString());
                        folderStore.deleteFolder(folderInfo);
                    }
                    GeneralItem GeneralItem = new GeneralItem();
                    GeneralItem.setType("FOLDER");
                    GeneralItem.setFolderId(1);
                    generalItems.add(GeneralItem);
                })
                .doOnNext(generalItems -> {
                    Log.i("requestAppList", "USB设备~~~" + generalItems.size());
                    boolean isLocked = settingsStore.isLocked();
                    if (isLocked) {
                        Log.i("requestAppList", "USB设备~~~存在");
                        GeneralItem GeneralItem = new GeneralItem();
                        GeneralItem.setType("USB");
                        generalItems.add(GeneralItem);
                    }
                })
                .doOnNext(generalItems -> {
                    Log.i("requestAppList", "添加文件夹~~~" + generalItems.size());
                    // Folders other than id 1 are inserted at index, ahead of the tail entries.
                    // Example: [R1,R2] with index 2, then the desktop and folder 1 are appended,
                    // giving [R1,R2,D,F1]. Folder 5 goes to position 2, which gives
                    // [R1,R2,F5,D,F1] and index 3.
                    List<FolderInfo> folderInfoList = folderStore.queryAll();
                    for (FolderInfo folderInfo : folderInfoList) {
                        if (folderInfo.getFolderId() != 1) {
                            GeneralItem GeneralItem = new GeneralItem();
                            GeneralItem.setType("FOLDER");
                            GeneralItem.setFolderId(folderInfo.getFolderId());
                            generalItems.add(index, GeneralItem);
                            index++;
                        }
                        // Packages of every folder, folder 1 included, are excluded from the plain
                        // entries; splitting an empty string adds one empty name.
                        addedPackageNames.addAll(Arrays.asList(folderInfo.getPackageNameList().split(";")));
                    }
                })
                .doOnNext(generalItems -> {
                    Log.i("requestAppList", "添加普通应用~~~" + generalItems.size());
                    this.generalItems.clear();
                    // The alias prefers the saved non-empty name and otherwise uses the app's own
                    // label.
                    List<AppUtils.AppItem> appItems = AppUtils.getAppList("THIRD_APP");
                    for (AppUtils.AppItem appItem : appItems) {
                        if (!addedPackageNames.contains(appItem.getPackageName())) {
                            AppInfo appInfo = appInfoMap.get(appItem.getPackageName());
                            GeneralItem GeneralItem = new GeneralItem();
                            GeneralItem.setPackageName(appItem.getPackageName());
                            GeneralItem.setType("APP");
                            GeneralItem.setAppAlias(
                                    appInfo != null && !TextUtils.isEmpty(appInfo.getAppname())
                                            ? appInfo.getAppname()
                                            : appItem.getName()
                            );
                            this.generalItems.add(GeneralItem);
                        }
                    }
                })
                .doOnNext(generalItems -> {
                    Log.i("requestAppList", "普通应用置顶、打开次数排序~~~" + generalItems.size());
                    ArrayList<GeneralItem> topping = new ArrayList<>();
                    // Copies saved launch counts onto the entries and moves topped entries into
                    // topping; entries with no saved record keep their own count.
                    Iterator<GeneralItem> iterator = this.generalItems.iterator();
                    while (iterator.hasNext()) {
                        GeneralItem GeneralItem = iterator.next();
                        AppInfo appInfo = appInfoMap.get(GeneralItem.getPackageName());
                        if (appInfo != null) {
                            GeneralItem.setLaunchTimes(appInfo.getLaunchTimes());
                            if (appInfo.getTopping() != null && appInfo.getTopping()) {
                                // Inserting at 0 reverses the order; after the stable sort below,
                                // topped entries with equal counts stay in that reversed order.
                                topping.add(0, GeneralItem);
                                iterator.remove();
                            }
                        }
                    }
                    // The arguments are swapped to sort highest first: counts 3, 9, 5 become 9, 5,
                    // 3.
                    Collections.sort(this.generalItems, (GeneralItem GeneralItem1, GeneralItem GeneralItem2) ->
                            Integer.compare(GeneralItem2.getLaunchTimes(), GeneralItem1.getLaunchTimes()));
                    Collections.sort(topping, (GeneralItem GeneralItem1, GeneralItem GeneralItem2) ->
                            Integer.compare(GeneralItem2.getLaunchTimes(), GeneralItem1.getLaunchTimes()));
                    // Topped apps go at index and plain apps right after them, so both groups sit
                    // between the folders and the tail entries.
                    generalItems.addAll(index, topping);
                    generalItems.addAll(index + topping.size(), this.generalItems);
                });
    }

    /**
     * Each remote icon becomes an entity with its long icon URL and package name. A null list
     * yields an empty result, and saving is left to saveBeautifulIcons.
     */
    @Override
    public Observable<List<BeautifulIconEntity>> queryBeautifulIconsAsync() {
        return remoteStore
                .fetchBeautifulIcons()
                .map(new io.reactivex.functions.Function<BeautifulIconsBean, List<BeautifulIconEntity>>() {
                    @Override
                    public List<BeautifulIconEntity> apply(@NonNull BeautifulIconsBean beautifulIconsBean) throws Exception {
                        return toEntities(beautifulIconsBean);
                    }

                    public List<BeautifulIconEntity> toEntities(@NonNull BeautifulIconsBean beautifulIconsBean) throws Exception {
                        List<BeautifulIconsBean.BeautifulIcon> list = beautifulIconsBean.getList();
                        List<BeautifulIconEntity> beautifulIconEntities = new ArrayList<>();
                        if (list != null) {
                            for (BeautifulIconsBean.BeautifulIcon icon : list) {
                                //将Bean转换BeautifulIconEntity
                                BeautifulIconEntity iconEntity = new BeautifulIconEntity();
                                iconEntity.setIconUrl(icon.getLongicon());
                                iconEntity.setPackageName(icon.getPackname());
                                beautifulIconEntities.add(iconEntity);
                            }
                        }
                        return beautifulIconEntities;
                    }
                });
    }

    @Override
    public List<BeautifulIconEntity> queryBeautifulIcons() {
        // Returns the store's list directly, not through an Observable, so it runs on the caller's
        // thread.
        return beautifulIconStore.getBeautifulIcons();
    }

    @Override
    public void saveBeautifulIcons(List<BeautifulIconEntity> iconEntities) {
        beautifulIconStore.saveBeautifulIcons(iconEntities);
    }

}
