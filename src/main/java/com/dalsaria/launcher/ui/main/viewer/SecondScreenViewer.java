/*
 * Shows the launcher's second-screen app grid in a five-column recycler view and keeps it current
 * by reacting to bus events. Setup waits two seconds after attach and then runs initView,
 * subscribeEvents and loadData in that order. Loading goes through the injected presenter, while
 * showApps and refreshIcons are the view callbacks that fill and redraw the grid. Several handlers
 * save the selected position in the adapter's temp data before they reload or redraw, and
 * onDestroy unregisters every subscription.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.CheckThirdScreenDataEvent;
import com.dalsaria.launcher.bll.rxevents.FirstItemFocusEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateCountEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.launcher.control.view.SecondScreenRecyclerView;
import com.dalsaria.launcher.ui.base.BaseRelativeLayout;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.main.viewer.adapter.GeneralItemAdapter;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xlog.XLog;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class SecondScreenViewer extends BaseRelativeLayout implements SecondScreenContract.SecondScreenView {
    public static final String TAG = SecondScreenViewer.class.getName();
    @BindView(R.id.layout_second_screen_recycler_view)
    SecondScreenRecyclerView recyclerView;
    /**
     * Created in initView, so it stays null until the delayed setup runs; showApps,
     * saveSelectPosition and several handlers dereference it.
     */
    GeneralItemAdapter             adapter;
    /**
     * Filled by the inject call in the constructor; every data request in this view goes through
     * it.
     */
    @Inject
    SecondScreenContract.SecondScreenActions presenter;
    /**
     * Each subscriber is created in subscribeEvents and handed back to the bus in onDestroy.
     */
    private EventSubscriber<NetworkChangeEvent>           networkChangeEventRxBusSubscription;
    private EventSubscriber<UpdateRecyclerViewDataEvent>  updateRecyclerViewDataSubscription;
    private EventSubscriber<PackageChangeTryRecoverEvent> packageChangeSubscription;
    private EventSubscriber<UsbChangeEvent>               usbChangeSubscription;
    private EventSubscriber<UpdateCountEvent>             updateCountSubscription;
    private EventSubscriber<CheckThirdScreenDataEvent>    checkThirdScreenDataSubscription;
    private EventSubscriber<FirstItemFocusEvent>          firstItemFocusSubscription;


    /**
     * The layout must be inflated into this view before ButterKnife.bind, which looks up the
     * recycler view among the inflated children; the presenter is injected last.
     */
    public SecondScreenViewer(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_second_screen, this, true);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Setup runs 2000 ms after attach. initView comes first because the event handlers and
        // showApps use the adapter it creates.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
                subscribeEvents();
                loadData();
            }
        }, 2000);

    }

    /**
     * Asks the presenter for the app list, then an update check, then a shortcut refresh. It is
     * also the reload path for type-3 package events and for an empty grid on
     * CheckThirdScreenDataEvent.
     */
    public void loadData() {
        //请求数据
        presenter.requestAppList();
        //检查更新
        presenter.checkAppUpdates();
        presenter.refreshShortcuts();
    }


    private void initView() {
        // Lets the pool keep up to 20 recycled views of view type 688.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(688, 20);
        recyclerView.setNumColumns(5);
        // The field keeps the unwrapped adapter, but the recycler view holds the wrapped one, so
        // parent.getAdapter() in the decoration reads from the wrapper.
        recyclerView.setAdapter(BaseAdapterHelper.wrap(adapter = new GeneralItemAdapter()));
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                XLog.i(TAG, "SecondScreenViewer 的 RecyclerView  数据发送了改变");
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemHorizontalMargin = Gonzalez.getInstance().scaleX(30);
                int itemVerticalMargin = Gonzalez.getInstance().scaleX(24);
                int bottomMargin = Gonzalez.getInstance().scaleX(74);
                int position = parent.getChildAdapterPosition(view);
                // With five columns, positions 0 to 4 form the first row.
                if (position < 5) {
                    outRect.top = Gonzalez.getInstance().scaleX(90);
                } else {
                    outRect.top = itemVerticalMargin;
                }
                outRect.left = itemHorizontalMargin;
                outRect.right = itemHorizontalMargin;
                outRect.bottom = itemVerticalMargin;
                // Finds the first index of the last row, subtracting one row when the count
                // divides by 5. For 12 items, 12 % 5 = 2, so the cut is (2 - 0) * 5 = 10 and
                // positions 10 and 11 get the bottom margin. For 10 items the cut is (2 - 1) * 5 =
                // 5, which covers positions 5 to 9.
                int dataNum = parent.getAdapter().getItemCount();
                int dataNumOrZero = dataNum % 5 == 0 ? 1 : 0;
                if (position >= ((dataNum / 5) - dataNumOrZero) * 5) {
                    outRect.bottom = bottomMargin;
                }
            }
        });
        recyclerView.setItemViewCacheSize(5);


    }

    private void subscribeEvents() {
        firstItemFocusSubscription = EventBus.getInstance().register(FirstItemFocusEvent.class);
        firstItemFocusSubscription.getProcessor().observeOn(AppSchedulers.mainThread()).subscribe(Objects.requireNonNull(firstItemFocusSubscription).new EventObserver<FirstItemFocusEvent>() {
            @Override
            public void onNextCompat(FirstItemFocusEvent firstItemFocusEvent) {
                // Scrolls to the top, then waits 100 ms before focusing so that layout can run
                // after the scroll.
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    //过100毫秒后去找到第一个view去设置焦点。
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView != null) {
                                // Once the scroll has been laid out, child 0 is adapter position
                                // 0. If no child exists yet, focus is left as it is.
                                View view = recyclerView.getChildAt(0);
                                if (view != null) {
                                    view.requestFocus();
                                }
                            }
                        }
                    }, 100);
                }

            }
        });

        networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
        // Observed on the work thread, unlike the other handlers. Only an event whose isNetState
        // is true makes the presenter refresh.
        networkChangeEventRxBusSubscription.getProcessor().observeOn(AppSchedulers.workThread()).subscribe(Objects.requireNonNull(networkChangeEventRxBusSubscription).new EventObserver<NetworkChangeEvent>() {
            @Override
            public void onNextCompat(NetworkChangeEvent networkChangeEvent) {
                XLog.e(TAG, "NetworkChangeEvent");
                if (networkChangeEvent.isNetState()) {
                    presenter.refreshIfNeeded();
                }
            }
        });
        updateRecyclerViewDataSubscription = EventBus.getInstance().register(UpdateRecyclerViewDataEvent.class);
        updateRecyclerViewDataSubscription.getProcessor().observeOn(AppSchedulers.mainThread()).subscribe(Objects.requireNonNull(updateRecyclerViewDataSubscription).new EventObserver<UpdateRecyclerViewDataEvent>() {
            @Override
            public void onNextCompat(UpdateRecyclerViewDataEvent updateRecyclerViewDataEvent) {
                // Events of type 6 are ignored. Any other type saves the selection and then
                // requests the list again.
                if (updateRecyclerViewDataEvent.type == 6) {
                    return;
                }
                saveSelectPosition();
                XLog.e(TAG, "UpdateRecyclerViewDataEvent");
                XLog.i(TAG, "设置更变发送通知");
                presenter.requestAppList();
            }
        });
        packageChangeSubscription = EventBus.getInstance().register(PackageChangeTryRecoverEvent.class);
        packageChangeSubscription.getProcessor().observeOn(AppSchedulers.mainThread()).subscribe(Objects.requireNonNull(packageChangeSubscription).new EventObserver<PackageChangeTryRecoverEvent>() {
            @Override
            public void onNextCompat(PackageChangeTryRecoverEvent packageChangeBroadcastReceiver) {
                XLog.e(TAG, "PackageChangeTryRecoverEvent");
                // Only type 3 acts, and it goes through loadData, so update checks and shortcuts
                // are refreshed along with the list.
                if (packageChangeBroadcastReceiver.type == 3) {
                    saveSelectPosition();
                    XLog.i(TAG, "PackageChangeTryRecoverEvent" + packageChangeBroadcastReceiver.getAction() + "---" + packageChangeBroadcastReceiver.getPackageName());
                    loadData();
                }
            }
        });
        checkThirdScreenDataSubscription = EventBus.getInstance().register(CheckThirdScreenDataEvent.class);
        checkThirdScreenDataSubscription.getProcessor().observeOn(AppSchedulers.mainThread()).subscribe(Objects.requireNonNull(checkThirdScreenDataSubscription).new EventObserver<CheckThirdScreenDataEvent>() {
            @Override
            public void onNextCompat(CheckThirdScreenDataEvent checkThirdScreenDataEvent) {
                // Reloads only when the adapter holds no items; a filled grid is left alone.
                XLog.e(TAG, "CheckThirdScreenDataEvent");
                //缺失数据就去重新拉一下数据。
                if (adapter.getItemCount() == 0) {
                    XLog.i(TAG, "CheckThirdScreenDataEvent滑动重新获取数据");
                    loadData();
                }
            }
        });

        usbChangeSubscription = EventBus.getInstance().register(UsbChangeEvent.class);
        usbChangeSubscription.getProcessor().observeOn(AppSchedulers.mainThread()).subscribe(Objects.requireNonNull(usbChangeSubscription).new EventObserver<UsbChangeEvent>() {
            @Override
            public void onNextCompat(UsbChangeEvent usbChangeEvent) {
                saveSelectPosition();
                XLog.i(TAG, "u盘的添加删除");
                // Hands the presenter the mount state together with the list the adapter is
                // showing right now.
                presenter.showAppList(usbChangeEvent.isMount(), adapter.getList());

            }
        });
        updateCountSubscription = EventBus.getInstance().register(UpdateCountEvent.class);
        updateCountSubscription.getProcessor().observeOn(AppSchedulers.mainThread()).subscribe(Objects.requireNonNull(updateCountSubscription).new EventObserver<UpdateCountEvent>() {
            // Waits one second, then saves the selection and redraws the existing list without
            // fetching.
            @Override
            public void onNextCompat(UpdateCountEvent updateCountEvent) {
                //1秒之后来刷新icons
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveSelectPosition();
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });


    }

    /**
     * Copies the value under key 10000003 of the adapter's temp data to key 10000002. When
     * 10000003 is absent, the fallback is selected sub-position × page size; with sub-position 2
     * and page size 10 that is 20. The value is read again for the put, and the local is only
     * logged.
     */
    public void saveSelectPosition() {
        int currentSelectPosition = (int) adapter.getTempData().get(10000003, recyclerView.getSelectedSubPosition() * adapter.getPageSize());
        XLog.i(TAG, "saveCurrentSelectPosition---+" + currentSelectPosition);
        adapter.getTempData().put(10000002, adapter.getTempData().get(10000003, recyclerView.getSelectedSubPosition() * adapter.getPageSize()));
    }


    @Override
    public void onDestroy() {
        // Each subscriber is unregistered under its event class name before the superclass
        // teardown runs.
        if (updateRecyclerViewDataSubscription != null) {
            EventBus.getInstance().unregister(UpdateRecyclerViewDataEvent.class.getName(), updateRecyclerViewDataSubscription);
        }
        EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        EventBus.getInstance().unregister(PackageChangeTryRecoverEvent.class.getName(), packageChangeSubscription);
        EventBus.getInstance().unregister(UsbChangeEvent.class.getName(), usbChangeSubscription);
        EventBus.getInstance().unregister(UpdateCountEvent.class.getName(), updateCountSubscription);
        EventBus.getInstance().unregister(CheckThirdScreenDataEvent.class.getName(), checkThirdScreenDataSubscription);
        EventBus.getInstance().unregister(FirstItemFocusEvent.class.getName(), firstItemFocusSubscription);
        super.onDestroy();
    }


    @Override
    public void showApps(List<GeneralItem> apps) {

        // fillPool receives the new item count, or 0 for a null list, before the list is set and
        // the grid redrawn.
        GeneralItemAdapter.fillPool(apps == null ? 0 : apps.size(), getContext());
        adapter.setList(apps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshIcons() {
        // Redraws every item from the current list without fetching new data.
        adapter.notifyDataSetChanged();
    }

}
