/*
 * Gives the home screen access to shortcuts, folders and recommended apps by delegating to
 * injected stores. Shortcut queries run through callWithTimeout with subscription on the database
 * scheduler. queryAllShortcuts also passes its results through shortcutMapper, which drops
 * shortcuts with no package name unless they belong to an existing folder, and fills folder
 * entries with that folder's package list and name. Category and recommend lookups are forwarded
 * to recommendRemote and recommendAppStore.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendAppStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ShortcutInteractor;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShortcutInteractorImpl extends BaseInteractor implements ShortcutInteractor {

    @Inject
    RemoteStore recommendRemote;
    /**
     * Fully qualified because that class has the same simple name as this one.
     */
    @Inject
    com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl shortcutStore;
    @Inject
    RecommendAppStore recommendAppStore;
    @Inject
    FolderStore folderRepository;

    public ShortcutInteractorImpl() {
        getComponent().inject(this);
    }


    @Override
    public Observable<String> queryShortcutIcon(String packageName) {
        return recommendRemote.fetchCategory(packageName);
    }

    @Override
    public Observable<List<Shortcut>> queryAllShortcuts() {
        // callWithTimeout comes from BaseInteractor; subscribeOn starts the query on the database
        // scheduler rather than the caller's thread.
        return callWithTimeout(() -> shortcutStore.queryAll())
                .map(shortcutMapper)
                .subscribeOn(AppSchedulers.db());
    }

    /**
     * Synchronous counterpart to queryAllShortcuts: no timeout, no scheduler and no shortcutMapper
     * filtering, so entries without a package name come back as stored.
     */
    @Override
    public List<Shortcut> loadAllShortcuts() throws Exception {
        return shortcutStore.queryAll();
    }

    @Override
    public Observable<Shortcut> queryShortcutByPosition(int pos) {
        return callWithTimeout(() -> shortcutStore.getShortcut(pos))
                .subscribeOn(AppSchedulers.db());
    }

    /**
     * 保存
     */
    @Override
    public void saveShortcut(Shortcut data) {
        try {
            shortcutStore.deleteShortcut(data);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void updateShortcut(Shortcut shortcut) {
        try {
            shortcutStore.insertShortcut(shortcut);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    @Override
    public List<FolderInfo> queryAllFolders() {
        // Any exception is printed and null returned, so callers must handle null as well as an
        // empty list.
        try {
            return folderRepository.queryAll();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }


    @Override
    public void updateFolder(FolderInfo folderInfo) {
        folderRepository.deleteFolder(folderInfo);
    }


    @Override
    public FolderInfo queryFolderById(String folderId) throws Exception {
        return folderRepository.getFolderByName(folderId);
    }

    @Override
    public Observable<String> updateFolderName(Integer folderId, String folderTitle) {
        return folderRepository.renameFolderById(folderId, folderTitle);
    }


    @Override
    public Observable<RecommendAppModel> queryRecommendApp(String pkg) {
        // getRecommendApp runs right away on the calling thread, not at subscription; the
        // observable only emits that one value.
        return Observable.just(recommendAppStore.getRecommendApp(pkg));
    }

    @Override
    public void updateRecommendApp(RecommendAppModel recommendAppModel) {
        recommendAppStore.saveRecommendApp(recommendAppModel);
    }

    private Function<List<Shortcut>, List<Shortcut>> shortcutMapper = new Function<List<Shortcut>, List<Shortcut>>() {
        @Override
        public List<Shortcut> apply(List<Shortcut> shortcuts) throws Exception {
            //过滤失效的Shortcut,并补充Folder数据
            List<Shortcut> valids = new ArrayList<>();
            // Example: [pkg a, no pkg and no folder id, no pkg with folder 7 present, no pkg with
            // folder 9 missing] keeps the first and third, the third gaining folder 7's package
            // list and its name as alias; the second and fourth are passed to saveShortcut and
            // left out.
            for (Shortcut shortcut : shortcuts) {
                if (!TextUtils.isEmpty(shortcut.getPackageName())) {
                    valids.add(shortcut);
                } else {
                    if (shortcut.getFolderId() == null) {
                        saveShortcut(shortcut);
                    } else {
                        FolderInfo folderInfo = folderRepository.getFolderById(shortcut.getFolderId());
                        if (folderInfo != null) {
                            shortcut.setPackageNameList(folderInfo.getPackageNameList());
                            shortcut.setAppAlias(folderInfo.getFolderName());
                            valids.add(shortcut);
                        } else {
                            saveShortcut(shortcut);
                        }
                    }
                }
            }
            return valids;
        }
    };
}
