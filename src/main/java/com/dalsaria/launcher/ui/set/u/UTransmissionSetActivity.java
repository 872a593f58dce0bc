/*
 * Shows the image files found on USB storage as a selectable grid, and on Back offers to copy the
 * chosen images into either the screensaver list or the wallpaper list. The injected presenter
 * loads the images once storage permission is granted and returns them through showWallpapers. A
 * click toggles an item's select flag on the adapter's list, and confirmSelection later reads
 * those same flags. Back leads to confirmSelection, then a dialog, then presenter.addWallpapers,
 * then onCopyFinished, which posts UpdataChangeDataEvent and closes the screen. A USB change event
 * also closes the screen when the presenter reports no USB.
 */
package com.dalsaria.launcher.ui.set.u;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.rxevents.UpdataChangeDataEvent;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.BaseDialogImpl;
import com.dalsaria.launcher.impl.PermissionHelper;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperAdapter;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.widget.toast.AppCleanNotifier;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xlog.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UTransmissionSetActivity extends BaseActivity2 implements UTransmissionSetContract.Viewer {

    /**
     * Registered in onCreate and unregistered in onDestroy under UsbChangeEvent's class name; the
     * same instance must reach both calls.
     */
    private EventSubscriber<UsbChangeEvent> usbEventObserver;

    /**
     * The "type" extra becomes mType in onCreate: "Screensaver" targets the screensaver list, and
     * any other value, including none, targets the wallpaper list. The transition is prepared only
     * when the context resolves to an Activity.
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, UTransmissionSetActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }

    }

    @Inject
    UTransmissionSetContract.Presenter presenter;

    @BindView(com.dalsaria.tvlauncher.R.id.layout_u_transmission_ok)
    FitLinearLayout layoutUTransmissionOk;
    @BindView(com.dalsaria.tvlauncher.R.id.layout_u_transmission_back)
    FitLinearLayout layoutUTransmissionBack;
    @BindView(R.id.text)
    FitTextView fitTextView;
    @BindView(com.dalsaria.tvlauncher.R.id.recyclerView)
    FitVerticalRecyclerView recyclerView;
    /**
     * Every exit path ends here (USB removal, cancel, permission denial, copy done), so the
     * transition started in start is always released.
     */
    @Override public void finish() {
        super.finish();
        AnimImpl.releaseActivity(UTransmissionSetActivity.this);
    }
    /**
     * Holds the unwrapped adapter whose list carries the selection flags that the click listener,
     * showWallpapers and confirmSelection all share.
     */
    WallpaperAdapter wallpaperAdapter;
    String mType;
    /**
     * The order matters: views must be bound before initRecyclerView touches recyclerView, and the
     * presenter must be injected before the USB listener or permission callback can call it.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dalsaria.tvlauncher.R.layout.activity_u_fast_transmission_set_new);

        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        initRecyclerView(createAdapter());
        mType=getIntent().getStringExtra("type");
        usbEventObserver = EventBus.getInstance().register(UsbChangeEvent.class);
        usbEventObserver.getProcessor()
            .observeOn(AppSchedulers.mainThread())
            .subscribe(
                usbEventObserver.new Listener<UsbChangeEvent>() {
                    // Any USB change re-queries the presenter, so the screen closes only when no
                    // USB is connected anymore.
                    @Override public void onNextCompat(UsbChangeEvent usbChangeEvent) {
                        if (!presenter.isUsbConnected()) {
                            finish();
                        }
                    }
                }
            );
        // Loading starts only on grant; without it nothing is requested, and the list stays empty
        // until Back is pressed.
        PermissionHelper.requestStoragePermission(this, new PermissionHelper.GrantedCallback() {
            @Override public void onGranted() {
                presenter.loadUsbWallpapers();
            }
        });
    }



    private void initRecyclerView(RecyclerView.Adapter adapter) {
        //设置行间距，或这列间距
        recyclerView.setHorizontalSpacing(Gonzalez.getInstance().scaleY(24));
        recyclerView.setVerticalSpacing(Gonzalez.getInstance().scaleX(-10));
        // The RecyclerView gets the wrapper from createAdapter, while wallpaperAdapter keeps a
        // reference to the inner adapter for list access.
        recyclerView.setAdapter(adapter);
    }

    private RecyclerView.Adapter createAdapter() {
        wallpaperAdapter = new WallpaperAdapter(new BaseViewHolder.ItemActionListener() {
            @Override public void onItemClick(View view, int position) {
                // Flips the select flag of the clicked item in place; confirmSelection later
                // collects items by this flag.
                wallpaperAdapter.getList().get(position).setSelect(!wallpaperAdapter.getList().get(position).isSelect());
                wallpaperAdapter.notifyItemChanged(position/wallpaperAdapter.getPageSize());
                // The scan stops at the first selected item, so it finds only whether any
                // selection exists, not how many.
                boolean selectItems=false;
                for (int i=0;i<wallpaperAdapter.getList().size();i++){
                    if (wallpaperAdapter.getList().get(i).isSelect()) {
                        selectItems=true;
                        break;
                    }
                }
                //判断是否有添加的项目，没有则隐藏确认
                layoutUTransmissionBack.setVisibility(selectItems ? View.VISIBLE : View.GONE);
                layoutUTransmissionOk.setVisibility(selectItems ? View.GONE : View.VISIBLE);
                if (layoutUTransmissionBack.getVisibility() == View.VISIBLE) {
                    // The hint text is set only while something is selected, and mType picks the
                    // screensaver or wallpaper wording.
                    fitTextView.setText(TextUtils.equals(mType, "Screensaver") ? "返回键添加至屏保列表" : "返回键添加至壁纸列表");
                }
            }
        });
        wallpaperAdapter.setSelectable(false);
        return BaseAdapterHelper.wrap(wallpaperAdapter);
    }

    @Override protected void onDestroy() {
        cancelLoadingDialog();
        // Unregisters under the class name, matching the class used at registration in onCreate.
        EventBus.getInstance().unregister(UsbChangeEvent.class.getName(), usbEventObserver);
        super.onDestroy();
    }

    @Override public void showWallpapers(List<WallpaperBeanVm> wallpaperBeanVmList) {
        // An empty batch is ignored, so the items already shown stay on screen.
        if (wallpaperBeanVmList.size() == 0) {
            return;
        }
        wallpaperAdapter.setList(wallpaperBeanVmList);
        wallpaperAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the selected items in list order. For example, 3 of 10 selected gives a dialog
     * titled with 3, while 0 selected finishes at once. The presenter also calls this when no USB
     * is present.
     */
    @Override public void confirmSelection() {
        final List<WallpaperBeanVm> selected = new ArrayList<>();
        for (WallpaperBeanVm wallpaperBeanVm : wallpaperAdapter.getList()) {
            if (wallpaperBeanVm.isSelect()) {
                selected.add(wallpaperBeanVm);
            }
        }
        final int selectedCount = selected.size();
        if (selectedCount > 0) {
            new BaseDialogImpl.DialogParams()
                .setTitle("已勾选" + selectedCount + " 张图片，" + ((TextUtils.equals(mType, "Screensaver")) ? "是否添加到屏保列表" : "是否添加的壁纸列表"))
                .setOkListener(
                    new Action() {
                        @Override public void call() {
                            // Permission is checked again before writing; on grant the view models
                            // are unwrapped to WallpaperBean and copied, with the result arriving
                            // in onCopyFinished.
                            PermissionHelper.requestStoragePermission(UTransmissionSetActivity.this, new PermissionHelper.GrantedCallback() {
                                @Override public void onGranted() {
                                    List<WallpaperBean> add = new ArrayList<>();
                                    for (int i = 0; i < selectedCount; i++) {
                                        add.add(selected.get(i).getModel());
                                    }
                                    presenter.addWallpapers(add,mType);
                                }
                            }, new PermissionHelper.DeniedCallback() {
                                @Override public void onDenied() {
                                    // The toast is posted to the UI thread, and then the screen
                                    // closes without copying.
                                    MainHandler.runOnUiThread(new Runnable() {
                                        @Override public void run() {
                                            AppCleanNotifier.show("图片不被允许写入设备");
                                        }
                                    });
                                    finish();
                                }
                            });

                        }
                    }
                )
                .setCancelListener(
                    new Action() {
                        @Override public void call() {
                            // Cancelling the dialog closes the screen and discards the selection.
                            finish();
                        }
                    }
                )
                .create(UTransmissionSetActivity.this)
                .show();
        } else {
            finish();
        }
    }

    @Override public void onCopyFinished(Integer count) {
        // A null count comes from the presenter's error path, so no update event is posted; the
        // screen finishes in either case.
        if (count != null) {
            EventBus.getInstance().post(new UpdataChangeDataEvent(count));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default close does not run; confirmSelection
        // decides whether to close or ask first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmSelection();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
