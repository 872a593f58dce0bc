/*
 * Folder operations for the home screen, split between the shortcut interactor and FolderStore.
 * Shortcut deletion and folder writes run on AppSchedulers.db() and return nothing, so a caller
 * cannot wait for their outcome. The rename methods hand back the store's Observable. The two
 * query methods read synchronously and return null after any exception.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.local.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.impl.ShortcutInteractorImpl;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class FolderInteractorImpl
        extends BaseInteractor
        implements FolderInteractor {

    @Inject
    ShortcutInteractorImpl shortcutInteractorImpl;
    @Inject
    FolderStore folderStore;

    public FolderInteractorImpl() {
        getComponent().inject(this);
    }

    @Override
    public void saveFolderName(String srcPackageName, String folderPath) {
        // Only the shortcut path changes here; no folder record is written.
        shortcutInteractorImpl.updateShortcutPath(srcPackageName, folderPath);
    }

    @Override
    public void updateShortcut(Shortcut shortcut) {
        try {
            // Failures are printed and rethrown unchecked, with the original exception as the
            // cause.
            shortcutInteractorImpl.insertShortcut(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deleteFolder(Integer folderId) {
        // Subscribes at once and keeps no Disposable, so the deletion cannot be cancelled and may
        // finish after this method returns.
        runSafely(() -> shortcutInteractorImpl.deleteShortcutById(folderId))
                .subscribeOn(AppSchedulers.db())
                .subscribe(new CompatSubscriber<Void>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onNextCompat(Void aVoid) {
                        handleResult(aVoid);
                    }

                    public void handleResult(Void aVoid) {

                    }

                    @Override
                    public void onErrorCompat(ApiException t) {
                        // Errors go on to CompatSubscriber's own handling.
                        super.onErrorCompat(t);
                    }
                });
    }

    @Override
    public void saveFolder(FolderInfo folderInfo) {
        runSafely(() -> folderStore.saveFolder(folderInfo))
                .subscribeOn(AppSchedulers.db())
                .subscribe(new CompatSubscriber<Void>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {

                    }

                    @Override
                    public void onNextCompat(Void aVoid) {
                        handleResult(aVoid);
                    }

                    public void handleResult(Void aVoid) {
                    }

                    @Override
                    public void onCompleteCompat() {
                        super.onCompleteCompat();
                    }
                });
    }

    @Override
    public void updateFolder(FolderInfo folderInfo) {
        // Passes the given record to folderStore.deleteFolder; any error reaches the empty onError
        // below and goes no further.
        runSafely(() -> folderStore.deleteFolder(folderInfo))
                .subscribeOn(AppSchedulers.db())
                .subscribe(new io.reactivex.observers.DisposableObserver<Void>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onNext(Void aVoid) {
                        handleResult(aVoid);
                    }

                    public void handleResult(Void aVoid) {

                    }
                });
    }

    @Override
    public FolderInfo queryFolder(Integer folderId) {
        try {
            // Null can mean the store returned null or that it threw.
            return folderStore.getFolderById(folderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<FolderInfo> queryAllFolders() {
        try {
            // Callers must handle null here as well as an empty list.
            return folderStore.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Observable<String> queryFolderByTitle(String oldTitle, String newTitle) {
        // Returns folderStore.renameFolder's Observable unchanged, with no scheduler applied here.
        return folderStore.renameFolder(oldTitle, newTitle);
    }

    @Override
    public Observable<String> queryFolderName(Integer folderId, String newTitle) {
        return folderStore.renameFolderById(folderId, newTitle);
    }

}
