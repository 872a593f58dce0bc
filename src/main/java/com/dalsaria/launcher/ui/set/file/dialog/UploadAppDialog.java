/*
 * Shows a list of uploaded apps; choosing one starts its download through PackageUtil and reports
 * the file path and package name to the UploadAppListener. setUploadedApps and setFilePath must be
 * called before the dialog is first created, because initView only builds the list when both are
 * present. show and dismiss wrap the dialog in scale-and-fade animations on the root layout.
 */
package com.dalsaria.launcher.ui.set.file.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.calendar.R;
import com.dalsaria.launcher.control.layout.FitConstraintLayout;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.set.file.adapter.AppFolderAdapter;
import com.dalsaria.tvlauncher.bean.UpLoadUsedApp;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.ToastWindow;
import com.dalsaria.xfunc.function.Supplier;

import java.util.ArrayList;

public class UploadAppDialog extends BaseDialog {
    private AppFolderAdapter adapter;
    private FitConstraintLayout rootLayout;
    private ArrayList<UpLoadUsedApp> uploadedApps;
    /**
     * Set through setListener and called on each item click.
     */
    private UploadAppListener qrCodeDialog;
    private String filePath;

    public UploadAppDialog(Context context) {
        super(context, R.style.DialogBaseTheme);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(com.dalsaria.tvlauncher.R.layout.dialog_open_file);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // An empty list or missing path skips all setup, leaving rootLayout null, so show runs
        // without the entry animation.
        if (uploadedApps == null || uploadedApps.size() <= 0 || filePath == null) {
            return;
        }
        rootLayout = (FitConstraintLayout) findViewById(com.dalsaria.tvlauncher.R.id.dialog_edit_app_folder_root);
        FitVerticalRecyclerView recyclerView = (FitVerticalRecyclerView) findViewById(com.dalsaria.tvlauncher.R.id.dialog_upload_file_rv);
        adapter = new AppFolderAdapter(new BaseViewHolder.ItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from the adapter's current list, which holds the apps given to
                // setUploadedApps.
                UpLoadUsedApp app = adapter.getList().get(position);
                PackageUtil.startDownload(getContext(), new ToastWindow(getContext()), (View) ToastWindow.createToastView(UploadAppDialog.this.getContext(), "error").
                        getParent(), true, app.getDownurl(), app.getReurl(), app.getReurl2());
                // The listener is optional; without one the download still starts.
                if (qrCodeDialog != null) {
                    qrCodeDialog.onAppSelected(filePath, app.getPackname());
                }
            }
        });
        recyclerView.setAdapter(BaseAdapterHelper.create(adapter));
        // Height grows by 100 per app, so three apps give 300.
        recyclerView.setGonHeight(uploadedApps.size() * 100);
        adapter.setList(uploadedApps);
        adapter.notifyDataSetChanged();
    }

    public void setUploadedApps(ArrayList<UpLoadUsedApp> uploadedApps) {
        this.uploadedApps = uploadedApps;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setListener(UploadAppListener qrCodeDialog){
        this.qrCodeDialog = qrCodeDialog;
    }

    @Override
    public void show() {
        super.show();
        if (rootLayout != null) {
            AnimImpl.scaleFadeIn(rootLayout);
        }
    }

    @Override
    public void dismiss() {
        // The real dismissal runs inside the supplier, so it happens only when AnimImpl calls it;
        // the false it returns goes back to AnimImpl.
        AnimImpl.scaleFadeOutConditional(rootLayout, new Supplier<Boolean>() {
            @Override
            public Boolean call() {
                UploadAppDialog.super.dismiss();
                return false;
            }
        });
    }

    public interface UploadAppListener{
        void onAppSelected(String localPath, String appPackName);
    }
}
