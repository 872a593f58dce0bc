/*
 * Keeps the launcher's folder records in step through FolderInfoDao, each record listing its apps
 * as one semicolon-terminated package string such as "a;b;". Reads run on the caller's thread.
 * Single-row writes go through runSafely, are subscribed on AppSchedulers.db() with empty
 * observers, and return nothing, so callers never learn whether they succeeded. The two move
 * methods scan every folder and take a package out of the first folder whose string contains it.
 * They then add it to a target folder and report "ok" through callWithTimeout, using the shortcut
 * interactor to remove the shortcut of a folder they empty.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.dal.db.dao.FolderInfoDao;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.xfunc.function.ThrowingAction;
import com.dalsaria.xfunc.function.ThrowingSupplier;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class FolderInteractorImpl extends BaseInteractor implements FolderStore {

    /**
     * Filled by getComponent().inject in the constructor, so it is set before any method can run.
     */
    @Inject
    FolderInfoDao folderDao;

    /**
     * Used only to remove a folder's shortcut when a move leaves that folder with no packages.
     */
    @Inject
    ShortcutInteractorImpl folderManager;

    public FolderInteractorImpl() {
        this.getComponent().inject(this);
    }

    /**
     * Removes the given row with folderDao.delete. The work runs on the db scheduler after this
     * method returns, and the observer ignores both success and failure.
     */
    @Override
    public void saveFolder(final FolderInfo folderInfo) {
        runSafely(new ThrowingAction() {
            @Override
            public void call() throws Throwable {
                folderDao.delete(folderInfo);
            }
        }).subscribeOn(AppSchedulers.db())
                .subscribe(new io.reactivex.observers.DisposableObserver<Void>() {
                               @Override
                               public void onNext(Void aBoolean) {
                               }

                               @Override
                               public void onError(Throwable e) {
                               }

                               @Override
                               public void onComplete() {
                               }
                           }
                );
    }

    /**
     * Unlike getFolderById, this lets DAO exceptions reach the caller, and it runs on the calling
     * thread.
     */
    @Override
    public FolderInfo getFolderByName(String titleName) throws Exception {
        return folderDao.queryByName(titleName);
    }

    /**
     * Writes the row with folderDao.insertOrUpdate, so it both creates new folders and updates
     * existing ones. Like saveFolder, it is only scheduled on the db scheduler and its outcome is
     * ignored.
     */
    @Override
    public void deleteFolder(final FolderInfo targetFolderInfo) {
        this.runSafely(new ThrowingAction() {
            @Override
            public void call() throws Throwable {
                folderDao.insertOrUpdate(targetFolderInfo);
            }
        }).subscribeOn(AppSchedulers.db())
                .subscribe(new io.reactivex.observers.DisposableObserver<Void>() {
                               @Override
                               public void onNext(Void aBoolean) {
                               }

                               @Override
                               public void onError(Throwable e) {
                               }

                               @Override
                               public void onComplete() {
                               }
                           }
                );
    }

    /**
     * Returns null both when no row matches and when the query throws, since the exception is only
     * printed.
     */
    @Override
    public FolderInfo getFolderById(Integer folderId) {
        FolderInfo folderInfo = null;
        try {
            folderInfo = folderDao.queryById(folderId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return folderInfo;
    }

    /**
     * Returns null, not an empty list, if the query throws. The move methods iterate this result
     * directly.
     */
    @Override
    public List<FolderInfo> queryAll() {
        List<FolderInfo> folderInfoList = null;
        try {
            List<FolderInfo> quickInfoList = folderDao.queryAll();
            folderInfoList = quickInfoList;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return folderInfoList;
    }

    /**
     * Moves packageName into the folder with folderId. Example: folders 1="a;b;" and 2="c;",
     * moving "b" to 2: folder 1 becomes "a;" and is written, then folder 2 becomes "c;b;". Always
     * emits "ok"; the writes are scheduled, not awaited.
     */
    @Override
    public Observable<String> renameFolderById(final Integer folderId, final String packageName) {
        return callWithTimeout(new ThrowingSupplier<String>() {
            @Override
            public String call() throws Throwable {
                // Only the first folder whose list contains packageName is changed, because of the
                // break below. contains is a substring test, while the removal loop matches whole
                // entries.
                for (FolderInfo folderInfo : queryAll()) {
                    if (folderInfo.getPackageNameList().contains(packageName)) {
                        //如果文件夹中有这个app

                        String[] packageList = folderInfo.getPackageNameList().split(";");

                        // Rebuilds the list without the package, keeping a trailing ";" after
                        // every kept entry.
                        StringBuffer newPackageList = new StringBuffer();
                        for (String str : packageList) {
                            if (!packageName.equals(str))
                                newPackageList.append(str).append(";");
                        }

                        // The folder would be left empty, so it is removed together with its
                        // shortcut. The exception is the target folder itself, which is left
                        // untouched; the code below then sees the package already there and adds
                        // nothing.
                        if (TextUtils.isEmpty(newPackageList.toString())) {
                            if (!folderId.equals(folderInfo.getFolderId())) {
                                folderManager.deleteShortcutById(folderInfo.getFolderId());
                                saveFolder(folderInfo);
                            }
                        } else {
                            folderInfo.setPackageNameList(newPackageList.toString());
                            deleteFolder(folderInfo);
                        }

                        break;
                    }
                }

                // Re-reads the target from the database; if no folder has this id, nothing is
                // added.
                FolderInfo folderInfo = getFolderById(folderId);
                // The contains check keeps the package from being listed twice in the target.
                if (folderInfo != null && !folderInfo.getPackageNameList().contains(packageName)) {
                    folderInfo.setPackageNameList(folderInfo.getPackageNameList() + packageName + ";");
                    deleteFolder(folderInfo);
                }

                return "ok";
            }
        });
    }

    /**
     * Moves packageName into a brand-new folder named folderName. It first takes the package out
     * of the first folder that lists it, deleting that folder and its shortcut if it ends up
     * empty. Always emits "ok".
     */
    @Override
    public Observable<String> renameFolder(final String folderName, final String packageName) {
        return callWithTimeout(new ThrowingSupplier<String>() {
            @Override
            public String call() throws Throwable {
                for (FolderInfo folderInfo : queryAll()) {
                    if (folderInfo.getPackageNameList().contains(packageName)) {
                        //如果文件夹中有这个app

                        String[] packageList = folderInfo.getPackageNameList().split(";");

                        StringBuffer newPackageList = new StringBuffer();
                        for (String str : packageList) {
                            if (!packageName.equals(str))
                                newPackageList.append(str).append(";");
                        }

                        // There is no target exemption here, because the new folder is created
                        // after the scan and so is never among the scanned folders.
                        if (TextUtils.isEmpty(newPackageList.toString())) {
                            folderManager.deleteShortcutById(folderInfo.getFolderId());
                            saveFolder(folderInfo);
                        } else {
                            folderInfo.setPackageNameList(newPackageList.toString());
                            deleteFolder(folderInfo);
                        }

                        break;
                    }
                }

                // The new row gets only a name and the single package, e.g. "b;". No folder id is
                // set here, and the row is stored through insertOrUpdate.
                FolderInfo folderInfo = new FolderInfo();
                folderInfo.setFolderName(folderName);
                folderInfo.setPackageNameList(packageName + ";");
                deleteFolder(folderInfo);

                return "ok";
            }
        });
    }
}
