/*
 * Screen for the auto-clean settings. It lists installed third-party apps as selectable items,
 * shows an on/off row for auto cleaning, and writes the chosen packages back when it is destroyed.
 * onCreate binds views, has the presenter injected, then asks the presenter to load apps. The
 * presenter answers asynchronously through showItems, which fills the GeneralItemAdapter kept in
 * the adapter field. The toggle row reads its first state from presenter.observeEnabled and pushes
 * changes through presenter.setEnabled. A SiteEditFocusEvent subscription, registered in onCreate
 * and unregistered in onDestroy, moves focus back to that row.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.AutoClearEvent;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.autoclean.adapter.GeneralItemAdapter;
import com.dalsaria.launcher.ui.autoclean.vm.GeneralItemVM;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class AutoCleanActivity extends BaseActivity2 implements AutoCleanContract.Viewer {

    @BindView(R.id.activity_autoclean_recycler_view)
    FitVerticalRecyclerView recyclerView;
    @BindView(R.id.activity_autoclean_first_item_cl)
    FitSettingItemFrameView fitSettingItemFrameView;
    /**
     * Bound to the whitelist row; onCreate only sets its select state to false and attaches no
     * listener to it.
     */
    @BindView(R.id.activity_autoclean_whitelist_cl)
    FitSettingItemFrameView fitSettingItemFrameViewhine;

    @Inject
    AutoCleanContract.Presenter presenter;

    /**
     * The inner GeneralItemAdapter, kept apart from the wrapping adapter set on the RecyclerView
     * so that showItems and onDestroy can reach the item list.
     */
    private GeneralItemAdapter adapter;

    /**
     * Held so that onDestroy can unregister the same subscriber from the EventBus.
     */
    EventSubscriber<SiteEditFocusEvent> siteEditFocusEventEventSubscriber;
    /**
     * Starts this screen from any context; when the context resolves to an Activity,
     * AnimImpl.prepareActivity is applied to that caller, and finish pairs this with
     * AnimImpl.releaseActivity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AutoCleanActivity.class));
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
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it, and injection must happen before presenter is used below.
        setContentView(R.layout.activity_autoclean);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        // This local adapter shadows the field: it is the adapter given to the RecyclerView, and
        // it wraps the GeneralItemAdapter stored in this.adapter.
        com.wangjie.seizerecyclerview.SeizeRecyclerAdapter adapter = new com.wangjie.seizerecyclerview.SeizeRecyclerAdapter();
        this.adapter = new GeneralItemAdapter();
        adapter.setSeizeAdapters(this.adapter);

        boolean isTouchMode;
        // If the touch-mode query throws, the screen falls back to treating the window as not in
        // touch mode.
        try {
            isTouchMode = getWindow().getDecorView().isInTouchMode();
        } catch (Exception e) {
            e.printStackTrace();
            isTouchMode = false;
        }
        // Only in touch mode does this method install a LinearLayoutManager; otherwise the
        // RecyclerView keeps whatever layout manager it already has.
        if (isTouchMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        recyclerView.setAdapter(adapter);

        //请求数据
        presenter.loadApps();

        // Registers for SiteEditFocusEvent; events are observed on the main thread because the
        // handler calls requestFocus on a view.
        siteEditFocusEventEventSubscriber = EventBus.getInstance().register(SiteEditFocusEvent.class);
        siteEditFocusEventEventSubscriber.getProcessor().observeOn(AppSchedulers.main()).subscribe(siteEditFocusEventEventSubscriber.new Receiver<SiteEditFocusEvent>() {
            @Override
            public void onNextCompat(SiteEditFocusEvent siteEditFocusEvent) {
                requestFirstItemFocus(siteEditFocusEvent);
            }

            private void requestFirstItemFocus(SiteEditFocusEvent siteEditFocusEvent) {
                findViewById(R.id.activity_autoclean_first_item_cl).requestFocus();
            }
        });


            // The row hands the opened binder a callback, and the binder feeds that callback each
            // value from presenter.observeEnabled, so the row's first state comes from the
            // presenter; the Disposable goes to presenter.addSubscription so the presenter holds
            // it.
            fitSettingItemFrameView.setBuild(new FitSettingItemFrameView.Builder()
                    .setOpenedBinder(new Consumer<Consumer<Boolean>>() {
                        @Override
                        public void call(Consumer<Boolean> booleanConsumer) {
                            subscribeEnabled(booleanConsumer);
                        }

                        private void subscribeEnabled(final Consumer<Boolean> callback) {
                            presenter.observeEnabled().subscribe(new CompatSubscriber() {
                                @Override
                                public void onNextCompat(Object o) {
                                    onEnabledChanged((Boolean) o);
                                }

                                @Override
                                public void onSubscribeCompat(Disposable disposable) {
                                   presenter.addSubscription(disposable);
                                }

                                private void onEnabledChanged(Boolean enabled) {
                                    callback.call(enabled);
                                }
                            });
                        }
                    })
                    .setStateListener(new Consumer<Boolean>() {
                        @Override
                        public void call(Boolean on) {
                            applyEnabled(on);
                        }

                        // Runs when the user flips the row: it shows the on or off toast, persists
                        // the new value through the presenter, then posts AutoClearEvent so other
                        // subscribers can react.
                        private void applyEnabled(Boolean on) {
                            showToast(on ? "自动清理已打开" : "自动清理已关闭");
                            presenter.setEnabled(on);
                            EventBus.getInstance().post(new AutoClearEvent());
                        }
                    }));

        fitSettingItemFrameViewhine.setSelectState(false);
    }

    @Override
    public void showItems(List<GeneralItemVM> itemVMS) {
        adapter.setList(itemVMS);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Joins the selected package names with a trailing ';'. For example, selected com.a and
        // com.b give "com.a;com.b;", and no selection gives an empty string.
        // AutoCleanPresenter.loadApps splits this back on ';', and Java's split drops the trailing
        // empty piece.
        StringBuilder stringBuilder = new StringBuilder();
        for (GeneralItemVM itemVM : adapter.getList()){
            if (itemVM.isSelected()){
                stringBuilder.append(itemVM.getModel().getPackageName()).append(";");
            }
        }
        // Unregisters the focus subscriber from onCreate, then saves the joined selection through
        // the presenter before super.onDestroy runs.
        EventBus.getInstance().unregister(SiteEditFocusEvent.class.getName(), siteEditFocusEventEventSubscriber);
        presenter.saveSelectedApps(stringBuilder.toString());
        super.onDestroy();
    }
}
