/*
 * Shows the files this screen has received and lets the user open or delete them. When there are
 * no files it shows the FileServer address and a QR code for its "/wap" page instead of the list.
 * The injected presenter loads, opens, deletes and records files, and calls back into showFileList
 * and setCurrentPath. Upload broadcasts reach onUpload through FileOnUploadBroadcastReceiver.
 * Event-bus subscriptions reload the list when the network returns, move focus to the QR button,
 * and open the current file after a matching package is installed. The receiver and all three
 * subscriptions are set up in onCreate and released in onDestroy.
 */
package com.dalsaria.launcher.ui.set.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.FastFileUploadEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.FileOpener;
import com.dalsaria.launcher.impl.PermissionHelper;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.ui.set.file.adapter.FileFastAdapter;
import com.dalsaria.launcher.ui.set.file.adapter.FileFastViewHolder;
import com.dalsaria.launcher.ui.set.file.core.FileServer;
import com.dalsaria.launcher.ui.set.file.core.QrCodeGenerator;
import com.dalsaria.launcher.ui.set.file.dialog.QrCodeDialog;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.FontUtil;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.PackageUtil;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class FileFastTransmissionActivity extends BaseActivity2 implements View.OnClickListener,
        View.OnFocusChangeListener, FileOnUploadBroadcastReceiver.UploadListener,
        FileFastViewHolder.FileActionListener, FileFastTransmissionContract.FileFastTransmissionView {

    EventSubscriber<SiteEditFocusEvent> siteEditSubscriber;
    EventSubscriber<PackageChangeEvent> packageSubscriber;
    @BindView(R.id.activity_file_fast_no_file_url_ftv)
    FitTextView noFileUrlFtv;
    @BindView(R.id.activity_file_fast_no_file_zxing_fiv)
    FitImageView noFileZxingFiv;
    @BindView(R.id.activity_file_fast_file_url_ftv)
    FitTextView urlFtv;
    @BindView(R.id.activity_file_fast_file_zxing_fiv)
    FitTextView zxingFtv;
    @BindView(R.id.activity_file_fast_file_frl)
    FitRelativeLayout fileFrl;
    @BindView(R.id.activity_file_fast_no_file_frl)
    FitRelativeLayout noFileFrl;
    @BindView(R.id.activity_file_fast_file_rv)
    FitVerticalRecyclerView fitVerticalRecyclerView;
    @BindView(R.id.activity_file_title)
    FitTextView fiteTitle;
    /**
     * Rebuilt on every non-empty showFileList, so getFileList always returns the list most
     * recently shown.
     */
    BaseListData<FastUploadFileInfo> adapter;
    String mType;
    @Inject
    FileFastTransmissionContract.FileTransmissionPresenter presenter;
    private EventSubscriber<NetworkChangeEvent> networkSubscriber;
    /**
     * Position of the last deleted row before deletion; it is -1 when indexOf did not find the
     * file, which then leaves the selection alone.
     */
    private int selectedIndex;

    /**
     * Passes the type under the "type" extra, which onCreate reads to choose the title. The
     * caller's transition is prepared only when the context resolves to an Activity; finish pairs
     * it with releaseActivity.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, FileFastTransmissionActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        AnimImpl.releaseActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_fast_transmission);
        // Views must be bound and the presenter injected before loadFiles runs, because the
        // presenter calls back into these views.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        mType = getIntent().getStringExtra("type");
        // The match is exact and case-sensitive; any other value keeps the layout's own title
        // text.
        switch (mType) {
            case "Screensaver":
                fiteTitle.setText("屏保快传");
                break;
            case "wallpaper":
                fiteTitle.setText("壁纸快传");
                break;
            case "main":
                fiteTitle.setText("文件快传");
                break;
            default:
                break;
        }
        noFileUrlFtv.setTypeface(FontUtil.getInstance().getDinTypeface());

        register();
        presenter.loadFiles();
        subscribeEvents();
        requestOverlayPermission();
    }

    /**
     * Asks PermissionHelper for the system overlay permission; both callbacks do nothing, so the
     * screen carries on the same way whether it is granted or denied.
     */
    private void requestOverlayPermission() {
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionRequest().
                setGrantedCallback(new PermissionHelper.GrantedCallback() {
                    @Override
                    public void onGranted() {
                    }
                }).setDeniedCallback(new PermissionHelper.DeniedCallback() {
            @Override
            public void onDenied() {

            }
        }), "android.permission.SYSTEM_ALERT_WINDOW");
    }

    private void subscribeEvents() {
        packageSubscriber = EventBus.getInstance().register(PackageChangeEvent.class);
        // Events are observed on the main scheduler, so the handlers can touch views directly.
        packageSubscriber.getProcessor().observeOn(AppSchedulers.main()).subscribe(packageSubscriber.new CompatSubscriber<PackageChangeEvent>() {
            @Override
            public void onNextCompat(PackageChangeEvent packageChangeEvent) {
                onPackageChanged(packageChangeEvent);
            }

            // Acts only on a package-added action while currentPath is set. A package name
            // containing the first fixed substring plays the path through PackageUtil; one
            // containing the second opens it with FileOpener; any other name is ignored.
            public void onPackageChanged(final PackageChangeEvent event) {
                // Wait for the installation to settle before opening the pending file
                fitVerticalRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Intent.ACTION_PACKAGE_ADDED.equals(event.getAction())) {
                            if (currentPath != null) {
                                String packageName = event.getDataString();
                                if (packageName != null) {
                                    Log.d("InstallAppReceiver", "fileToOpen" + currentPath + "-----intent.getDataString()--" + packageName);
                                    if (packageName.contains("com.tv.kuaisou")) {
                                        PackageUtil.playInKuaisou(ZMApplication.instance, currentPath, false, null, null, null);

                                    } else if (packageName.contains("cn.wps.moffice_i18n_TV")) {
                                        FileOpener.openFile(new File(currentPath));
                                    }

                                }
                            }
                        }
                    }
                }, 2000);
            }
        });

        networkSubscriber = EventBus.getInstance().register(NetworkChangeEvent.class);
        networkSubscriber.getProcessor().observeOn(AppSchedulers.main()).subscribe(networkSubscriber.new CompatSubscriber<NetworkChangeEvent>() {
            @Override
            public void onNextCompat(NetworkChangeEvent networkChangeEvent) {
                onNetworkChanged(networkChangeEvent);
            }

            // On reconnect the presenter reloads, and showFileList then refreshes the address
            // text; on loss both address labels show the network prompt, whichever layout is
            // visible.
            public void onNetworkChanged(NetworkChangeEvent event) {
                if (event.isNetState()) {
                    presenter.loadFiles();
                } else {
                    urlFtv.setText("请检查网络连接");
                    noFileUrlFtv.setText("请检查网络连接");
                }
            }
        });
    }


    private FileOnUploadBroadcastReceiver uploadReceiver = null;

    /**
     * Sets the listener before registering the receiver, because onReceive discards every
     * broadcast that arrives while no listener is set.
     */
    private void register() {
        uploadReceiver = new FileOnUploadBroadcastReceiver();
        uploadReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dnagbeimarket.fileupload.action");
        registerReceiver(uploadReceiver, filter);
        zxingFtv.setOnClickListener(this);
        zxingFtv.setOnFocusChangeListener(this);
        siteEditSubscriber = EventBus.getInstance().register(SiteEditFocusEvent.class);
        // A site-edit focus event sends focus back to the QR button; onDestroy removes this
        // subscription by its class-name tag.
        siteEditSubscriber.getProcessor().observeOn(AppSchedulers.main()).subscribe(siteEditSubscriber.new CompatSubscriber<SiteEditFocusEvent>() {
            @Override
            public void onNextCompat(SiteEditFocusEvent siteEditFocusEvent) {
                onSiteEditFocused(siteEditFocusEvent);
            }

            public void onSiteEditFocused(SiteEditFocusEvent event) {
                zxingFtv.requestFocus();
            }
        });
        // Pressing up from the file list moves focus to the QR button.
        fitVerticalRecyclerView.setNextFocusUpId(R.id.activity_file_fast_file_zxing_fiv);
    }

    /**
     * Only zxingFtv gets this listener, so each click opens a new QrCodeDialog whatever v is.
     */
    @Override
    public void onClick(View v) {
        QrCodeDialog dialog = new QrCodeDialog(this);
        dialog.show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused state shows dark text on the focused background, and the unfocused state
        // shows light text on the normal one.
        zxingFtv.setBackgroundResource(hasFocus ? R.drawable.bg_foc : R.drawable.bg_nor);
        zxingFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
    }


    @Override
    public void showFileList(List<FastUploadFileInfo> dataList, boolean applySelectedIndex) {
        // A null list and an empty list both show the empty layout.
        if ((dataList == null) || (dataList.size() <= 0)) {
            noFileFrl.setVisibility(View.VISIBLE);
            fileFrl.setVisibility(View.GONE);
            if (NetworkUtils.isNetworkConnected(this)) {
                // An address with no dot is shown as empty text; urlFtv below follows the same
                // rule.
                noFileUrlFtv.setText(FileServer.serverAddress.indexOf('.') < 0 ? "" : FileServer.serverAddress);
            } else {
                noFileUrlFtv.setText("请检查网络连接");
            }
            // Html.fromHtml decodes any HTML entities in the URL before it is encoded. When no
            // bitmap is produced the method returns and the previous QR image stays.
            Bitmap bitmap = QrCodeGenerator.createQrBitmap(Html.fromHtml("http://" + FileServer.serverAddress + "/wap").toString());
            if (bitmap == null) {
                return;
            }
            noFileZxingFiv.setImageBitmap(bitmap);

        } else {
            noFileFrl.setVisibility(View.GONE);
            fileFrl.setVisibility(View.VISIBLE);
            adapter = new BaseListData<FastUploadFileInfo>();
            // All rows share a single view type
            adapter.setViewTypeGetter(info -> -214340);
            adapter.addViewHolderOwner(-214340, new FileFastAdapter(this, adapter, this));
            adapter.attachToRecyclerView(fitVerticalRecyclerView);
            adapter.setList(dataList);

            fitVerticalRecyclerView.setAdapter(BaseAdapterHelper.create(adapter));
            if (NetworkUtils.isNetworkConnected(this)) {
                urlFtv.setText(FileServer.serverAddress.indexOf('.') < 0 ? "" : FileServer.serverAddress);
            } else {
                urlFtv.setText("请检查网络连接");
            }
            fitVerticalRecyclerView.requestFocus();
            // After a delete, the row above the deleted one is selected: deleting index 3 selects
            // position 2, and deleting index 0 keeps the default selection. Otherwise the last row
            // is selected, for example position 4 of five files.
            if (applySelectedIndex) {
                if (selectedIndex > 0) {
                    fitVerticalRecyclerView.setSelectedPosition(selectedIndex - 1);
                }
            } else {
                fitVerticalRecyclerView.setSelectedPosition(dataList.size() - 1);
            }
        }
    }

    /**
     * Set by the presenter; read two seconds after a package install to choose the file to open.
     */
    String currentPath;

    @Override
    public void setCurrentPath(String path) {
        this.currentPath = path;
    }

    /**
     * Precondition: adapter exists only after showFileList has received a non-empty list.
     */
    @Override
    public List<FastUploadFileInfo> getFileList() {
        return adapter.getList();
    }

    @Override
    public void onOpen(View view, FastUploadFileInfo file) {
        presenter.openFile(file);
    }


    /**
     * The receiver is unregistered and nulled so a repeat call skips it; the three subscriptions
     * are dropped before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
            uploadReceiver = null;
        }
        EventBus.getInstance().unregisterByTag(SiteEditFocusEvent.class.getName(), siteEditSubscriber);
        EventBus.getInstance().unregister(PackageChangeEvent.class, packageSubscriber);
        EventBus.getInstance().unregister(NetworkChangeEvent.class, networkSubscriber);
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onDelete(View view, FastUploadFileInfo file) {
        // The index is taken before the delete, so the next showFileList can select the row above
        // it.
        selectedIndex = adapter.getList().indexOf(file);
        presenter.deleteFile(file);
    }

    @Override
    public void onUpload(FastUploadFileInfo fileInfo) {
        // Only files with fType 2 are posted on the bus, tagged with this screen's type; every
        // file still goes to handleFileSent.
        if (fileInfo.getfType() == 2) {
            EventBus.getInstance().post(new FastFileUploadEvent(fileInfo.getFilePath(), mType));
        }
        presenter.handleFileSent(fileInfo);
    }
}
