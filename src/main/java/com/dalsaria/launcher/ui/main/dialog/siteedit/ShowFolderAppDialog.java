/*
 * Shows the apps inside one folder as a horizontal list titled with the folder name. show() resets
 * the click state and asks the presenter for the folder's contents, which arrive through
 * showAppGroups. Clicking an app closes the dialog and launches it. Clicking an item without a
 * package name starts the add-app flow through an event, after a password check when the lock is
 * on. The menu action opens the app editor. Closing is steered by two flags: dismissing blocks
 * clicks once a close begins, and confirmed picks a plain close when another dialog takes over,
 * instead of an animated one.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.AddAppToFolderEvent;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.impl.ItemClickHandler;
import com.dalsaria.launcher.ui.base.AnimatedDialog;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.BaseListData;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.section.AppItemFactory;
import com.dalsaria.launcher.ui.main.dialog.siteedit.section.AppItemViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroups;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.RoundShapeUtil;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;

import java.util.List;

import javax.inject.Inject;

/**
 * 文件夹界面弹窗
 */
public class ShowFolderAppDialog extends AnimatedDialog implements AppItemViewHolder.AppItemListener, SiteEditContract.Viewer {
    @BindView(R.id.dialog_site_edit_tab1_ftv)
    FitTextView titleFtv;
    @BindView(R.id.dialog_site_edit_rv)
    FitHorizontalRecyclerView fitHorizontalRecyclerView;


    BaseListData<AppInfoVmGroups> adapter;

    @Inject
    SiteEditContract.Presenter presenter;

    /**
     * Must be set with setFolderInfo before show, which both loads contents for it and titles the
     * dialog from it.
     */
    private FolderInfo folderInfo;
    /**
     * True from the moment dismiss starts until the next show; while set, clicks and menu actions
     * are ignored.
     */
    private boolean dismissing;
    /**
     * True when a follow-up dialog replaces this one; dismiss then skips the delayed
     * cancel-animation post.
     */
    private boolean confirmed;

    public ShowFolderAppDialog(Context context) {
        super(context, R.style.ShowFolderAppDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        setContentView(R.layout.dialog_new_show_folder_app);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        super.onCreate(savedInstanceState);
        init();
    }

    public void showWithAnimation() {
        // Removes a cancel-animation post still queued from an earlier animated close, so it
        // cannot undo the start animation posted next.
        MainHandler.removeCallbacks(cancelAnimRunnable);
        OnDialogAnimatorEvent.postStartAnim();
        show();
    }

    @Override
    public void show() {
        // Both flags are reset, so a reused dialog accepts clicks again and closes with animation
        // unless a new action confirms.
        dismissing = false;
        confirmed = false;
        super.show();
        if (presenter != null) {
            presenter.loadFolderContent(folderInfo);
        }

        refreshTitle(folderInfo);
    }

    private void refreshTitle(FolderInfo folderInfo) {
        // With no folder there is nothing to title, so the dialog closes instead.
        if (folderInfo == null) {
            dismiss();
            return;
        }
        // For folder id 1 the presenter also receives an event name; other folders only get their
        // title set.
        if (folderInfo.getFolderId() == 1) {
            presenter.onEvent(getContext(), "WenJianJia_XiTong");
        }
        titleFtv.setText(folderInfo.getFolderName());
    }

    @Override
    public void showAppGroups(List<AppInfoVmGroups> appInfoVmGroups) {
        adapter.setList(appInfoVmGroups);
        adapter.notifyDataSetChanged();
        fitHorizontalRecyclerView.requestFocus();
    }

    @Override
    public void onAppClick(final View view, int position, final AppInfoVm vm) {
        //动画中不允许继续点击
        if (dismissing) {
            return;
        }
        // A non-empty package name marks a real app; an empty one marks the slot that adds apps.
        if (!TextUtil.isEmpty(vm.getModel().getPackageName())) {
            //先dismiss，在启动app
            dismissThen(new Action() {
                @Override
                public void call() {
                    ItemClickHandler.launchApp(getContext(), vm.getModel().getPackageName());
                }
            });
        } else {
            //添加应用
            if (ZMApplication.isLockEnabled()) {
                PasswordDialog passwordDialog = new PasswordDialog(getContext(), false);
                passwordDialog.setOnVerified(new Action() {
                    @Override
                    public void call() {
                        // confirmed is set before dismissThen so the close is plain rather than
                        // animated, since the add-app flow takes over.
                        confirmed = true;

                        //输入正确后关闭当前dialog，显示AddApp的dialog
                        dismissThen(new Action() {
                            @Override
                            public void call() {
                                EventBus.get().post(new AddAppToFolderEvent(folderInfo, false));
                            }
                        });

                    }
                });
                passwordDialog.show();
            } else {
                confirmed = true;
                dismissThen(new Action() {
                    @Override
                    public void call() {
                        EventBus.get().post(new AddAppToFolderEvent(folderInfo, false));
                    }
                });
            }
        }
    }

    @Override
    public void onAppMenu(View view, int position, final AppInfoVm vm) {
        //动画中不允许继续点击
        if (dismissing) {
            return;
        }

        // model.packageName有值，而且类型不是3
        if (!TextUtil.isEmpty(vm.getModel().getPackageName()) && vm.getType() != 3) {

            if (ZMApplication.isLockEnabled()) {
                PasswordDialog passwordDialog = new PasswordDialog(getContext(), false);
                passwordDialog.setOnVerified(new Action() {
                    @Override
                    public void call() {
                        // This folder's id is stamped onto the model before the model is handed to
                        // the editor.
                        vm.getModel().setFolderId(folderInfo.getFolderId());
                        showEditDialog(vm);
                        // The editor is shown first; confirmed is then set so this dialog's own
                        // close skips the animated path.
                        confirmed = true;
                        dismiss();
                    }
                });
                passwordDialog.show();
            } else {
                vm.getModel().setFolderId(folderInfo.getFolderId());
                showEditDialog(vm);
                confirmed = true;
                dismiss();
            }
        }
    }

    private void showEditDialog(AppInfoVm vm) {
        new EditAppDialog.Builder()
                .withAppInfo(vm.getModel())
                .withCallback(new Action() {
                    @Override
                    public void call() {
                        // When the editor calls back, it requests this folder be shown again.
                        ShowDialogEvent.sendShowFolder(folderInfo, false);
                    }
                })
                .build(ActivityUtils.getActivity(getContext()))
                .show();
    }

    @Override
    public void dismiss() {
        // Set before closing so any click that arrives during the close is ignored.
        dismissing = true;
        if (!confirmed) {
            dismissAnimated();
        } else {
            super.dismiss();
        }
    }

    /**
     * The action runs right after dismiss returns, not after any exit animation has finished.
     */
    public void dismissThen(Action afterDismiss) {
        dismiss();
        if (afterDismiss != null) {
            afterDismiss.call();
        }
    }

    private void dismissAnimated() {
        super.dismiss();
        // The cancel-animation runnable is kept in a field, so showWithAnimation can remove it if
        // the dialog reopens within these 300 ms.
        MainHandler.postDelayed(cancelAnimRunnable, 300L);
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
        fitHorizontalRecyclerView.setAdapter(BaseAdapterHelper.create(adapter));

        ShapeDrawable drawable1 = new RoundShapeUtil.ShapeBuilder()
                .setTopLeftRadius(36)
                .setTopRightRadius(36)
                .setBottomRightRadius(36)
                .setBottomLeftRadius(36)
                .setColor2(getContext().getResources().getColor(R.color.color_801e1e1e))
                .build();
        titleFtv.setBackground(drawable1);

    }

    /**
     * Only stores the folder; contents and title update on the next show.
     */
    public void setFolderInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }
}
