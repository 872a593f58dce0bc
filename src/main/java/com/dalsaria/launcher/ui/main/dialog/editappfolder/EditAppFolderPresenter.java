/*
 * Supplies the row lists for each folder-menu type and carries out folder edits through the
 * injected FolderInteractor. Menu methods build FolderInfo lists that mix stored folders with
 * name-only rows lacking an id, and pass them to the viewer's showFolders synchronously.
 * createFolder and removeAppFromFolder run interactor queries on background schedulers and report
 * back on the main thread through onFolderUpdated. deleteFolder, renameFolder and moveAppToDesktop
 * call the interactor directly on the caller's thread. The viewer is held weakly, and only the
 * asynchronous callbacks check whether it is still there.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.text.TextUtils;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.local.FolderInteractor;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.tvlauncher.R;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditAppFolderPresenter extends BasePresenter implements EditAppFolderContract.Presenter {

    @Inject
    FolderInteractor interactor;

    /**
     * Weak reference, so get() returns null once the viewer has been collected.
     */
    private WeakReference<EditAppFolderContract.Viewer> viewer;

    @Inject
    public EditAppFolderPresenter(BaseViewer baseViewer) {
        // Injection runs first, so interactor is set before any method runs. The cast requires the
        // bound BaseViewer to implement EditAppFolderContract.Viewer, otherwise it throws
        // ClassCastException.
        this.getPresenterComponent().inject(this);
        this.viewer = new WeakReference<EditAppFolderContract.Viewer>((EditAppFolderContract.Viewer) baseViewer);
        this.bind(baseViewer);
    }

    @Override
    public void showCreateFolderMenu() {
        // Appends to the list the interactor returned, so that list must be mutable. When it is
        // null, no rows are shown at all, unlike in showMoveOutMenu.
        List<FolderInfo> folders = this.interactor.queryAllFolders();
        if (folders != null) {
            FolderInfo folder = new FolderInfo();
            folder.setFolderName(ZMApplication.instance.getString(R.string.new_folder));
            folders.add(folder);
            this.viewer.get().showFolders(folders);
        }
    }

    @Override
    public void showMoveOutMenu() {
        List<FolderInfo> folders = this.interactor.queryAllFolders();
        if (folders == null) {
            folders = new ArrayList<FolderInfo>();
        }
        // The two name-only rows come after all stored folders, move-to-desktop first. The dialog
        // recognizes them by their text because their folderId is null.
        FolderInfo folder = new FolderInfo();
        folder.setFolderName(ZMApplication.instance.getString(R.string.move_to_desktop));
        folders.add(folder);

        FolderInfo folder2 = new FolderInfo();
        folder2.setFolderName(ZMApplication.instance.getString(R.string.new_folder));
        folders.add(folder2);
        this.viewer.get().showFolders(folders);
    }

    @Override
    public void showCategoryMenu() {
        // Four fixed labels with no ids.
        List<FolderInfo> folders = new ArrayList<>();
        FolderInfo live = new FolderInfo();
        live.setFolderName("直播");
        folders.add(live);

        FolderInfo vod = new FolderInfo();
        vod.setFolderName("点播");
        folders.add(vod);

        FolderInfo game = new FolderInfo();
        game.setFolderName("游戏");
        folders.add(game);

        FolderInfo tool = new FolderInfo();
        tool.setFolderName("工具");
        folders.add(tool);
        this.viewer.get().showFolders(folders);
    }

    @Override
    public void createFolder(String title, String appPackageName) {
        // The query runs on the db scheduler and its results arrive on the main thread. Every
        // emitted value, whatever its content, triggers onFolderUpdated(null).
        this.interactor.queryFolderByTitle(title, appPackageName)
                .subscribeOn(AppSchedulers.db()).observeOn(AppSchedulers.mainThread()).subscribe(new CompatSubscriber<String>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {

            }

            @Override
            public void onNextCompat(String folderId) {
                EditAppFolderContract.Viewer currentViewer = EditAppFolderPresenter.this.viewer.get();
                // The dialog may be gone by the time the result arrives, hence the null check.
                if (currentViewer != null) {
                    currentViewer.onFolderUpdated(null);
                }
            }
        });
    }

    @Override
    public void removeAppFromFolder(Integer folderId, String appPackageName) {
        // Same pattern on the io scheduler. The emitted string is ignored, and the viewer gets
        // back the folderId that was passed in.
        this.interactor.queryFolderName(folderId, appPackageName)
                .subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.mainThread()).subscribe(new CompatSubscriber<String>() {
            @Override
            public void onSubscribeCompat(Disposable disposable) {

            }

            @Override
            public void onNextCompat(String result) {
                EditAppFolderContract.Viewer currentViewer = EditAppFolderPresenter.this.viewer.get();
                if (currentViewer != null) {
                    currentViewer.onFolderUpdated(folderId);
                }
            }
        });
    }

    @Override
    public void showAddAppMenu() {
        List<FolderInfo> folders = new ArrayList<>();
        FolderInfo folderInfo = new FolderInfo();
        // A single row with a literal label. The dialog's type-1 branch ignores the row text, so
        // it need not match any string resource.
        folderInfo.setFolderName("添加应用");
        folders.add(folderInfo);
        this.viewer.get().showFolders(folders);
    }

    @Override
    public void showFolderOptionsMenu() {
        // Three rows in add, delete, rename order. The dialog matches the first two by resource
        // text and treats any other row as rename.
        List<FolderInfo> folders = new ArrayList<>();

        FolderInfo addAppFolderInfo = new FolderInfo();
        addAppFolderInfo.setFolderName(ZMApplication.instance.getString(R.string.add_app));
        folders.add(addAppFolderInfo);

        FolderInfo deleteFolderInfo = new FolderInfo();
        deleteFolderInfo.setFolderName(ZMApplication.instance.getString(R.string.delete_folder));
        folders.add(deleteFolderInfo);

        FolderInfo renameFolderInfo = new FolderInfo();
        renameFolderInfo.setFolderName(ZMApplication.instance.getString(R.string.rename));
        folders.add(renameFolderInfo);
        this.viewer.get().showFolders(folders);
    }

    @Override
    public void deleteFolder(FolderInfo folderInfo) {
        // Acts only if a stored folder exists for that id. saveFolder then runs before
        // deleteFolder on the stored copy.
        FolderInfo existedFolderInfo = this.interactor.queryFolder(folderInfo.getFolderId());
        if (existedFolderInfo != null) {
            this.interactor.saveFolder(existedFolderInfo);
            this.interactor.deleteFolder(existedFolderInfo.getFolderId());
        }
    }

    @Override
    public void renameFolder(FolderInfo folderInfo) {
        FolderInfo existedFolderInfo = this.interactor.queryFolder(folderInfo.getFolderId());
        if (existedFolderInfo != null) {
            // Only the name is taken from the argument; the stored record keeps all its other
            // fields.
            existedFolderInfo.setFolderName(folderInfo.getFolderName());
            this.interactor.updateFolder(existedFolderInfo);
        }
    }

    @Override
    public void moveAppToDesktop(AppInfo appInfo) {
        // Apps that are not in a folder are left untouched.
        if (appInfo.getFolderId() == null) {
            return;
        }
        FolderInfo folderInfo = this.interactor.queryFolder(appInfo.getFolderId());
        // contains is a plain substring test; the loop below does the exact match on the
        // ;-separated entries.
        if (folderInfo != null && folderInfo.getPackageNameList().contains(appInfo.getPackageName())) {
            // Example: list "a;b;c;" with package "b" splits to [a, b, c] and rebuilds as "a;c;".
            // A list of just "b;" rebuilds to an empty string, so the folder is removed instead of
            // updated.
            String[] packageNameList = folderInfo.getPackageNameList().split(";");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; packageNameList.length > i; i++) {
                if (!appInfo.getPackageName().equals(packageNameList[i])) {
                    sb.append(packageNameList[i]);
                    sb.append(";");
                }
            }
            if (TextUtils.isEmpty(sb.toString())) {//文件夹已空
                this.interactor.saveFolder(folderInfo);
                this.interactor.deleteFolder(folderInfo.getFolderId());
            } else {
                folderInfo.setPackageNameList(sb.toString());
                this.interactor.updateFolder(folderInfo);
            }
        }
    }
}
