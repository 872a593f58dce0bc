/*
 * Shows the recommended-apps screen: a vertical list of app groups over a blurred wallpaper, with
 * LoadSir overlays for loading, empty and error states. onCreate binds views, injects the
 * presenter, builds the adapter, subscribes to bus events, then asks the presenter to refresh and
 * load. The presenter answers through showApps, showEmpty, showLoading, showContent and
 * setWallpaperBean. Bus events arrive on the UI scheduler: download events reach the presenter,
 * network changes retry a failed load, and package installs or removals toggle matching app
 * entries. Collected download watchers and all three subscriptions are released in onDestroy.
 */
package com.dalsaria.launcher.ui.necessary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.constant.AppConstants;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.loadstate.EmptyCallback;
import com.dalsaria.launcher.impl.loadstate.ErrorCallback;
import com.dalsaria.launcher.impl.loadstate.LoadingCallback;
import com.dalsaria.launcher.receiver.PackageReceiver;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.necessary.adapter.AppAdapter;
import com.dalsaria.launcher.ui.necessary.adapter.RecommendAdapter;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.necessary.viewholder.AppTypeViewHolder;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.ui.necessary.vm.RecommendAppBeanVm;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.callback.SuccessCallback;
import com.dalsaria.library.loadsir.core.LoadService;
import com.dalsaria.library.loadsir.core.LoadSir;
import com.dalsaria.library.loadsir.core.Transport;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.tvlauncher.R;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class TvNecessaryActivity extends BaseActivity2 implements NecessaryContract.NecessaryView {

    @BindView(R.id.application_type_rv)
    FitVerticalRecyclerView applicationTypeRv;
    @BindView(R.id.activity_main_blur_background_iv)
    FitImageView mBlurImageView;

    LoadService loadService;

    @Inject
    NecessaryContract.NecessaryPresenter presenter;

    RecommendAdapter recommendAdapter;
    List<DataWatcher> dataWatchers;

    /**
     * Starts the screen, then prepares the transition animation on the caller only when the
     * context resolves to an Activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TvNecessaryActivity.class));
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), pairing with prepareActivity in start().
        AnimImpl.releaseActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tv_necessary);
        // Binding must come first, because every later step touches applicationTypeRv or
        // mBlurImageView.
        ButterKnife.bind(this);

        // The presenter is null until this injection runs, so it must precede refresh and
        // loadRecommend.
        getViewerComponent().inject(this);

        PackageReceiver.register(this);
        // The list exists before subscribeEvents, so REGISTER_MANAGE events can add to it.
        dataWatchers = new ArrayList<>();
        // createAdapter also assigns recommendAdapter, which the package-change handler reads.
        setupRecyclerView(createAdapter());

        subscribeEvents();
        // loadService must exist before the presenter answers through the show methods and before
        // a network event checks its current callback.
        initLoadService();
        doNothing();
        // Posts false on entry, and onStop posts true while download tasks exist.
        OperationAppEvent.post(false);
        applicationTypeRv.requestFocus();
        presenter.refresh();
        presenter.loadRecommend();
    }

    private void doNothing() {
    }

    @Override
    protected void onStop() {
        // This local holds download entries and hides the field of the same name.
        ArrayList<DownloadEntry> dataWatchers = DownloadManager.getInstance(ZMApplication.instance).getAllTasks();
        if (dataWatchers!=null&&dataWatchers.size()!=0){
            OperationAppEvent.post(true);
        }
        super.onStop();
    }

    private void initLoadService() {
        // Registers the overlays on this activity with Success as the default state. Tapping
        // reload calls presenter.refresh().
        loadService = new LoadSir.Builder().addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(this, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        presenter.refresh();
                    }
                });
    }

    private EventSubscriber<OperationAppEvent> operationEventSubscription;

    private EventSubscriber<NetworkChangeEvent> networkChangeEventRxBusSubscription;

    private EventSubscriber<PackageChangeEvent> packageChangeSubscription;

    private void subscribeEvents() {
        operationEventSubscription = EventBus.getInstance().register(OperationAppEvent.class);
        operationEventSubscription.getProcessor().observeOn(AppSchedulers.ui()).subscribe(operationEventSubscription.new EventObserver<OperationAppEvent>() {

            @Override
            public void onNextCompat(OperationAppEvent event) {
                handleOperationEvent(event);
            }

            // Three event types are handled here, and any other type is ignored.
            public void handleOperationEvent(OperationAppEvent event) {
                if (TextUtils.equals(event.type, "DOWN_SUCCESS")) {
                    presenter.onDownloadSuccess(event.downloadEntry.id);
                } else if (TextUtils.equals(event.type, "Statistics") && !TextUtils.isEmpty(event.appDemoBean.param1)) {
                    presenter.onEvent(TvNecessaryActivity.this, event.appDemoBean.param1);
                } else if (TextUtils.equals(event.type, "REGISTER_MANAGE")) {
                    // Watchers are kept so onDestroy can detach them from the download manager.
                    dataWatchers.add(event.dataWatcher);
                }
            }
        });

        networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
        networkChangeEventRxBusSubscription.getProcessor().observeOn(AppSchedulers.ui()).subscribe(networkChangeEventRxBusSubscription.new EventObserver<NetworkChangeEvent>() {

            @Override
            public void onNextCompat(NetworkChangeEvent event) {
                handleNetworkChange(event);
            }

            public void handleNetworkChange(NetworkChangeEvent event) {
                // A reload happens only while an overlay such as error or empty is showing and the
                // network has come back. A screen already showing content is left alone.
                if (loadService.getCurrentCallback() != SuccessCallback.class) {
                    if (event.isNetState()) {
                        loadService.showCallback(LoadingCallback.class);
                        presenter.refresh();
                    }
                }
            }
        });

        packageChangeSubscription = EventBus.getInstance().register(PackageChangeEvent.class);
        packageChangeSubscription.getProcessor().observeOn(AppSchedulers.ui()).subscribe(packageChangeSubscription.new EventObserver<PackageChangeEvent>() {

            @Override
            public void onNextCompat(PackageChangeEvent event) {
                handlePackageChange(event);
            }

            public void handlePackageChange(PackageChangeEvent event) {
                for (int i = 0; i < recommendAdapter.getItemCount(); i++) {
                    RecommendAppBeanVm recommendAppBeanVm = recommendAdapter.getItem(i);
                    // The event's package name is lowercased before the lookup, so a match needs
                    // the group's list to hold the name in lower case. The found index is also
                    // used as the app's position in that group's adapter.
                    int index = recommendAppBeanVm.getPackageNames().indexOf(event.getPackageName().toLowerCase());
                    if (index != -1) {
                        boolean isOperatorViewHolder = false;
                        AppAdapter appAdapter;
                        // A visible row supplies its own app adapter. An off-screen row falls back
                        // to the adapter kept by recommendAdapter at the same position.
                        AppTypeViewHolder holder = (AppTypeViewHolder) applicationTypeRv.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            appAdapter = holder.getAppAdapter();
                        } else {
                            isOperatorViewHolder = true;
                            appAdapter = recommendAdapter.getAdapters().get(i);
                        }
                        if (appAdapter != null) {
                            AppVm appVm = appAdapter.getItem(index);
                            // A removed package unticks the app and an added package ticks it. Any
                            // other action keeps the current state.
                            appVm.setSelected(TextUtils.equals(event.getAction(), Intent.ACTION_PACKAGE_REMOVED) ? false : (TextUtils.equals(event.getAction(), Intent
                                    .ACTION_PACKAGE_ADDED) ? true : appAdapter.getItem(index).isSelected()));
                            if (isOperatorViewHolder) {
                                // The fallback adapter is refreshed in full, while a visible row
                                // refreshes only the changed item.
                                appAdapter.notifyDataSetChanged();
                            } else {
                                appAdapter.notifyItemChanged(index);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showApps(List<RecommendAppBeanVm> list) {
        // Switches to the success state before the list is filled, so the content view is visible
        // when the data arrives.
        loadService.showSuccess();
        recommendAdapter.setList(list);
        recommendAdapter.notifyDataSetChanged();
        applicationTypeRv.requestFocus();

    }

    @Override
    public synchronized void setWallpaperBean(WallpaperBean wallBg) {
        if (wallBg == null) {
            wallBg = new WallpaperBean();
            wallBg.downloadUrl = String.valueOf("R.drawable.bg_launcher_default");
        }
        if (isDestroyed()) {
            return;
        }
        DrawableTypeRequest<?> requestBuilder = Glide.with(this)
                .load(
                        TextUtils.isEmpty(wallBg.downloadUrl) || TextUtils.equals(wallBg.downloadUrl, "R.drawable.bg_launcher_default") ? R.drawable.bg_launcher_default_new : wallBg
                                .downloadUrl);

        // Only the marker case is keyed by AppConstants.launchTimestamp, so a new timestamp
        // bypasses the cached entry. An empty URL gets no signature.
        if (TextUtils.equals(String.valueOf(wallBg.downloadUrl), "R.drawable.bg_launcher_default")){
            requestBuilder.signature(new StringSignature(AppConstants.launchTimestamp));
        }
        // Blurs with radius 17 at sampling 3, caches the source data on disk, and loads at high
        // priority into the background view.
        requestBuilder.bitmapTransform(new BlurTransformation(this, 17, 3))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.HIGH)
                .into(mBlurImageView);
    }

    @Override
    public void onDestroy() {
        // Detaches every download watcher collected from REGISTER_MANAGE events.
        for (int i = 0; i < dataWatchers.size(); i++) {
            DownloadManager.getInstance(this).removeObserver(dataWatchers.get(i));
        }
        // Each subscription is unregistered under the name of its event class.
        EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        EventBus.getInstance().unregister(OperationAppEvent.class.getName(), operationEventSubscription);
        EventBus.getInstance().unregister(PackageChangeEvent.class.getName(), packageChangeSubscription);
        super.onDestroy();
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
        // Sets the text of the empty overlay.
        loadService.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                ((TextView) view.findViewById(R.id.layout_empty_text)).setText("没有数据啦!");
            }
        });
    }

    @Override
    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void showContent() {
        // Shows the error overlay.
        loadService.showCallback(ErrorCallback.class);
    }

    private void setupRecyclerView(RecyclerView.Adapter adapter) {

        // A failed touch-mode check is printed and treated as false.
        boolean touchMode = false;
        try {
            touchMode = getWindow().getDecorView().isInTouchMode();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // A LinearLayoutManager is set here only in touch mode; otherwise the recycler view keeps
        // the layout manager it already has.
        if (touchMode) {
            applicationTypeRv.setLayoutManager(new LinearLayoutManager(this));
        }
        applicationTypeRv.setAdapter(adapter);
    }

    private RecyclerView.Adapter createAdapter() {
        // The unwrapped adapter stays in the field for direct access, while the wrapped one goes
        // to the recycler view.
        return BaseAdapterHelper.wrap(recommendAdapter = new RecommendAdapter());
    }
}
