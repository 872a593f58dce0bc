/*
 * Drives the fast-transfer file list screen. It loads stored upload records on an io thread and
 * shows them on the main thread, and it deletes a file together with its record. It opens a file
 * either through an external app package or through a built-in opener. Each list load also
 * refreshes usedApps from the interactor's upload-token reply. When the preferred package cannot
 * open a file, tryOpenWithPackage reads usedApps to offer an app dialog. All view access goes
 * through a weak reference to the view passed to the constructor.
 */
package com.dalsaria.launcher.ui.set.file;

import android.content.Context;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadStore;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.impl.FileOpener;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionContract.FileTransmissionPresenter;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionContract.FileFastTransmissionView;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.tvlauncher.bean.UpLoadUsedApp;
import com.dalsaria.launcher.util.FileUtils;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.launcher.ui.set.file.dialog.UploadAppDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileUploadPresenter extends BasePresenter implements FileTransmissionPresenter {


    @Inject
    Gson gson;

    @Inject
    FastUploadStore interactor;

    private WeakReference<FileFastTransmissionView> viewer;
    private Context context;
    /**
     * Written only by loadUsedApps and read only by tryOpenWithPackage. It stays empty until the
     * first successful network load, so before that no app dialog can be offered.
     */
    private ArrayList<UpLoadUsedApp> usedApps = new ArrayList<>();

    public FileUploadPresenter(BaseViewer viewer) {
        // Injection runs first so gson and interactor are set before any other method uses them.
        getComponent().inject(this);
        this.viewer = new WeakReference<>((FileFastTransmissionView) viewer);
        this.context = viewer.context();
        this.bind(viewer);
    }

    @Override
    public void loadFiles() {
        // The interactor query runs on the io scheduler and the list is shown on the main thread,
        // with false as showFileList's second argument.
        Observable.create((ObservableOnSubscribe<List<FastUploadFileInfo>>) e -> e.onNext(interactor.getFastUploadFiles())).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.mainThread()).subscribe(new CompatSubscriber<List<FastUploadFileInfo>>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNextCompat(List<FastUploadFileInfo> fileUploadEntities) {
                viewer.get().showFileList(fileUploadEntities, false);
                // Used apps are refreshed after every list load, so handleFileSent and any other
                // reload refresh them too.
                loadUsedApps();
            }
        });
    }

    @Override
    public void handleFileSent(FastUploadFileInfo fileUploadEntity) {
        // Picks an event key from the file type and passes it to onEvent. Types 6 to 10 share one
        // key, and an unlisted type sends no event before the reload.
        switch (fileUploadEntity.getfType()) {
            case 1:
                onEvent(context, "zm_APK");
                break;
            case 2:
                onEvent(context, "zm_TuPian");
                break;
            case 4:
                onEvent(context, "zm_YinPing");
                break;
            case 5:
                onEvent(context, "zm_other");
                break;
            case 6:
            case 8:
            case 7:
            case 9:
            case 10:
                onEvent(context, "zm_WenDang");
                break;
        }
        loadFiles();
    }

    @Override
    public void deleteFile(FastUploadFileInfo info) {
        // Runs on the io scheduler in a fixed order: the file is removed from disk, then its
        // record, and only then is the list re-read, so the deleted entry is absent from it.
        Observable.create((ObservableOnSubscribe<List<FastUploadFileInfo>>) e -> {
            FileUtils.delete(new File(info.getFilePath()));
            interactor.deleteFastUploadFile(info);
            e.onNext(interactor.getFastUploadFiles());
        }).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.mainThread()).subscribe(new CompatSubscriber<List<FastUploadFileInfo>>() {
            @Override
            public void onSubscribeCompat(Disposable d) {
            }

            @Override
            public void onNextCompat(List<FastUploadFileInfo> fileInfos) {
                // Unlike loadFiles, this passes true as showFileList's second argument and does
                // not refresh used apps.
                viewer.get().showFileList(fileInfos, true);
            }

            @Override
            public void onCompleteCompat() {
            }
        });
    }

    @Override
    public void openFile(FastUploadFileInfo info) {
        if (!new File(info.getFilePath()).exists()) {
            viewer.get().showToast("文件已丢失");
            return;
        }
        // Online, an external app is tried first and the built-in opener only if that fails. The
        // unsupported-format toast shows only when both fail.
        if (NetworkUtils.isNetworkConnected(context)) {
            if (!tryOpenWithApp(info) && !tryOpenBuiltIn(info)) {
                viewer.get().showToast("该格式文件暂不支持查看");
            }
        } else {
            // Offline, the built-in opener goes first. If it fails but the external route reports
            // success, the network-error toast is shown instead of the unsupported one.
            if (!tryOpenBuiltIn(info)) {
                if (tryOpenWithApp(info)) {
                    viewer.get().showToast("网络连接错误，请稍后重试");
                } else {
                    viewer.get().showToast("该格式文件暂不支持查看");
                }
            }
        }
    }

    /**
     * 文本类文件使用wps 打开
     */
    private static final String WPS_PACKET = "cn.wps.moffice_i18n_TV";

    /**
     * 视频文件使用kuaisou打开
     */
    private static final String KUAISOU_PACKET = "com.tv.kuaisou";

    /**
     * Only the two package constants are handled: the document package opens the path through
     * FileOpener.openFile and the video package through PackageUtil's play method. Any other
     * package returns false.
     */
    private boolean canOpenWithPackage(String packageName, String url) {
        switch (packageName) {
            case WPS_PACKET:
                File file = new File(url);
                return FileOpener.openFile(file);
            case KUAISOU_PACKET:
                return PackageUtil.playInKuaisou(ZMApplication.instance,
                        url, false,
                        null, null, null);
            default:
                return false;
        }
    }


    /**
     * Returns true when the installed package opened the file, or when a matching usedApps entry
     * led to the app dialog being shown; returns false otherwise.
     */
    private boolean tryOpenWithPackage(String packageName, String url) {
        if (AppUtils.isAppInstalled(packageName)) {
            if (canOpenWithPackage(packageName, url)) {
                return true;
            }
        }

        if (usedApps == null) {
            return false;
        }
        // Example: the video package is not installed, but usedApps holds an entry whose
        // getPackname equals it. A dialog listing just that entry is then shown for the path, and
        // its callback passes the chosen path to setCurrentPath.
        if (usedApps.size() > 0) {
            for (final UpLoadUsedApp usedApp : usedApps) {
                if (packageName.equals(usedApp.getPackname())) {
                    final UploadAppDialog dialog = new UploadAppDialog(context);
                    ArrayList<UpLoadUsedApp> app = new ArrayList<>();
                    app.add(usedApp);
                    dialog.setUploadedApps(app);
                    dialog.setFilePath(url);
                    dialog.setListener((url1, packageName1) -> {
                        viewer.get().setCurrentPath(url1);
                        dialog.dismiss();
                    });
                    dialog.show();
                    // Showing the dialog counts as handled, so callers show no failure toast even
                    // though the file has not been opened yet.
                    return true;
                }
            }
        }
        return false;
    }

    private void loadUsedApps() {
        if (viewer == null || viewer.get() == null || viewer.get().context() == null) {
            return;
        }
        if (NetworkUtils.isNetworkConnected(viewer.get().context())) {
            // The token call runs on the computation scheduler and its string reply is parsed on
            // the main thread.
            interactor.getUploadToken()
                    .subscribeOn(AppSchedulers.computation())
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(new CompatSubscriber<String>() {
                        @Override
                        public void onNextCompat(String usedApp) {
                            try {
                                if (usedApps == null) {
                                    return;
                                }
                                // Old entries are dropped before parsing, so a null reply or a
                                // failed parse leaves the list empty rather than stale.
                                usedApps.clear();
                                if (usedApp != null) {
                                    JSONObject jsonObject = new JSONObject(usedApp);
                                    // The reply must be a JSON object whose list array Gson can
                                    // map to UpLoadUsedApp. If list is missing, jsonArray is null
                                    // and the resulting exception is caught below.
                                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                                    ArrayList<UpLoadUsedApp> list = gson.fromJson(jsonArray.toString(),
                                            new TypeToken<ArrayList<UpLoadUsedApp>>() {
                                            }.getType());
                                    usedApps.addAll(list);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            addDisposable(d);
                        }
                    });
        }
    }


    /**
     * 调起外部应用打开文件
     *
     * @param info 文件实体
     */
    private boolean tryOpenWithApp(FastUploadFileInfo info) {
        switch (info.getfType()) {
            case 3:
                // Only mp4 videos go to the external package. The path is lowercased before its
                // extension is taken, so /a/Clip.MP4 yields mp4 and passes, while clip.mkv returns
                // false and falls back in the order openFile uses.
                if (info.getFilePath() == null || !"mp4".equals(FileUtils.getInstance().getExtensionName(info.getFilePath().toString().toLowerCase()))) {
                    return false;
                }
                return tryOpenWithPackage(KUAISOU_PACKET, info.getFilePath());
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                // Document types 6 to 10 go to the document package. Other types, including images
                // and audio, return false here.
                return tryOpenWithPackage(WPS_PACKET, info.getFilePath());
        }
        return false;
    }

    /**
     * 调起内部预览窗口打开文件
     *
     * @param info 文件实体
     */
    private boolean tryOpenBuiltIn(FastUploadFileInfo info) {
        if (info == null) {
            return false;
        }
        try {
            File file = new File(info.getFilePath());
            // A missing file shows its own toast and returns true, so the caller adds no
            // unsupported-format toast.
            if (!file.exists()) {
                viewer.get().showToast("文件已丢失!");
                return true;
            }
            switch (info.getfType()) {
                case 1:
                    return FileOpener.installApk(viewer.get().context(), file);
                case 3: // 播放视频
                    return FileOpener.openVideo(file);
                case 2: // 显示图片
                    // The preview pages through every image in the view's current list. For a list
                    // of A image, B document, C image and D image, opening C gives paths A, C, D
                    // and index 1.
                    ArrayList<FastUploadFileInfo> images = new ArrayList<>();
                    List<FastUploadFileInfo> fileList = viewer.get().getFileList();
                    for (int i = 0; i < fileList.size(); i++) {
                        if (fileList.get(i).getfType() == 2) {
                            images.add(fileList.get(i));
                        }
                    }
                    ArrayList<String> imagePaths = new ArrayList<>();
                    int curIndex = -1;
                    for (int i = 0; i < images.size(); i++) {
                        if (info.getFilePath().equals(images.get(i).getFilePath())) {
                            curIndex = i;
                        }
                        imagePaths.add(images.get(i).getFilePath());
                    }
                    // A path not found among the images returns false rather than opening the
                    // preview at an arbitrary page.
                    if (curIndex != -1 && curIndex < imagePaths.size()) {
                        FileFastImagePreviewActivity.start(context, imagePaths, curIndex);
                        return true;
                    }
                    return false;
                case 4: // 播放音频
                    return FileOpener.openAudio(file);
                case 6: // 显示word文件
                case 7: // 显示excel文件
                case 8: // 显示ppt文件
                case 9: // 显示pdf文件
                case 10: // 显示文本文件
                case 5: // 其它文件
                    // Documents and other files all go to FileOpener.openFile. Type 3 goes to
                    // openVideo without the mp4 restriction that the external route applies.
                    return FileOpener.openFile(file);
            }
        } catch (Exception e) {
            // Any exception, such as one from a null path in new File, is printed and the method
            // falls through to false.
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }
}
