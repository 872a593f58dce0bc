/*
 * Shows a picker dialog with a horizontal list of apps; choosing one adds it to a given folder. A
 * dialog is made through Builder, which copies in the folder, a desktop-source flag and a close
 * callback. show() asks the injected presenter for third-party apps for that folder, and the list
 * is filled when showAppGroups is called with the groups. A click adds the chosen package to the
 * folder, posts a folder-edit refresh event and closes the dialog one second later. How the dialog
 * closes depends on the desktop-source flag.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.AnimatedDialog;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.ui.main.dialog.siteedit.section.AppItemFactory;
import com.dalsaria.launcher.ui.main.dialog.siteedit.section.AppItemViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroups;
import com.dalsaria.launcher.util.RoundShapeUtil;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/**
 * 文件夹添加应用
 */
public class AddAppToFolderDialog extends AnimatedDialog implements AppItemViewHolder.AppItemListener, SiteEditContract.Viewer {
    @BindView(R.id.dialog_site_edit_tab1_ftv)
    FitTextView titleFtv;
    @BindView(R.id.dialog_site_edit_rv)
    FitHorizontalRecyclerView fitHorizontalRecyclerView;

    /**
     * List data for the groups shown; created in init, so it is null until onCreate has run.
     */
    BaseListData<AppInfoVmGroups> adapter;

    @Inject
    SiteEditContract.Presenter presenter;

    private FolderInfo folderInfo;
    Disposable disposable;
    private boolean isSourceDesktop;

    public AddAppToFolderDialog(Context context) {
        super(context, R.style.ShowFolderAppDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        // The layout must be set before bind so the bound views exist, and init styles those
        // views, so it has to come after both binding and injection.
        setContentView(R.layout.dialog_new_show_folder_app);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ShapeDrawable backgroundDrawable = new RoundShapeUtil.ShapeBuilder()
                .setTopLeftRadius(60)
                .setTopRightRadius(60)
                .setBottomRightRadius(60)
                .setBottomLeftRadius(60)
                .setColor2(getContext().getResources().getColor(R.color.a20_white))
                .build();
        fitHorizontalRecyclerView.setBackground(backgroundDrawable);

        adapter = new BaseListData<>();
        AppItemFactory appItemFactory = new AppItemFactory(getContext(), adapter, this);
        // 所有条目使用同一种类型
        adapter.setTypeGetter(item -> -214340);
        // This key must equal the value the type getter returns, so every item is built by
        // appItemFactory.
        adapter.addViewHolderFactory(-214340, appItemFactory);
        adapter.attachToRecyclerView(fitHorizontalRecyclerView);
        // The same data object wrapped here is the one showAppGroups later fills and notifies.
        fitHorizontalRecyclerView.setAdapter(BaseAdapterHelper.create(adapter));

        ShapeDrawable drawable1 = new RoundShapeUtil.ShapeBuilder()
                .setTopLeftRadius(36)
                .setTopRightRadius(36)
                .setBottomRightRadius(36)
                .setBottomLeftRadius(36)
                .setColor2(getContext().getResources().getColor(R.color.color_801e1e1e))
                .build();
        titleFtv.setBackground(drawable1);
        titleFtv.setText(R.string.add);

    }

    @Override
    public void show() {
        super.show();
        // On the first show, super.show() runs onCreate, which injects presenter; the check still
        // guards the call if injection left it null.
        if (presenter != null) {

            presenter.loadThirdPartyApps(folderInfo);
        }
    }

    @Override
    public void dismiss() {
        if (disposable != null) {
            disposable.dispose();
        }

        // When opened from the desktop, the dialog closes and a cancel-animation event follows,
        // and the builder's callback is not run. Otherwise the dialog closes at once and runs the
        // callback, if one was set.
        if (isSourceDesktop) {
            dismissAnimated();
        } else {
            super.dismiss();
            if (callback != null) {
                callback.call();
            }
        }
    }

    private void dismissAnimated() {
        super.dismiss();
        // The cancel-animation event is posted on the main handler 300 ms after the window is
        // dismissed.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OnDialogAnimatorEvent.postCancelAnim();
            }
        }, 300L);
    }

    @Override
    public void showAppGroups(List<AppInfoVmGroups> appInfoVmGroups) {
        adapter.setList(appInfoVmGroups);
        adapter.notifyDataSetChanged();
        fitHorizontalRecyclerView.requestFocus();
    }

    @Override
    public void onAppClick(final View view, int position, final AppInfoVm vm) {

        // folderInfo must have been supplied through the Builder; it is dereferenced here without
        // a check.
        presenter.addAppToFolder(folderInfo.getFolderId(), vm.getModel().getPackageName());
        UpdateRecyclerViewDataEvent.EditFolderEvent();

        // The close waits 1000 ms on the clicked view's queue, then follows the desktop-flag
        // branch in dismiss.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }

    /**
     * Menu actions on an item do nothing in this picker.
     */
    @Override
    public void onAppMenu(View view, int position, AppInfoVm vm) {

    }

    private Action callback;

    /**
     * Copies builder state into the dialog; it is called from Builder.build before the dialog can
     * be shown.
     */
    private void applyBuilder(Builder builder) {
        folderInfo = builder.folderInfo;
        isSourceDesktop = builder.isSourceDesktop;
        callback = builder.callback;
    }

    /**
     * Unset fields stay null or false, so without setFolderInfo a click would fail, and without a
     * callback the non-desktop close just skips it.
     */
    public static class Builder {
        public FolderInfo folderInfo;
        public boolean isSourceDesktop;
        private Action callback;

        public Builder setCallback(Action callback) {
            this.callback = callback;
            return this;
        }

        public Builder setFolderInfo(FolderInfo folderInfo) {
            this.folderInfo = folderInfo;
            return this;
        }

        public Builder setSourceDesktop(boolean b) {
            this.isSourceDesktop = b;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current values.
         */
        public AddAppToFolderDialog build(Context context) {
            AddAppToFolderDialog dialog = new AddAppToFolderDialog(context);
            dialog.applyBuilder(this);
            return dialog;
        }
    }

}
