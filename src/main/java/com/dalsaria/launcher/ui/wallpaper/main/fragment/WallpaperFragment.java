/*
 * Shows wallpapers in a vertical recycler view wrapped in a LoadSir layout that switches between
 * error, empty, loading and success states. The "url" argument is passed to the injected
 * presenter's showMessage in onActivityCreated, on reload, and on reconnect while the error state
 * shows; the presenter answers through showList, showEmpty, hideEmpty and hideLoading, which
 * switch the layout state. Two event-bus subscriptions are registered in onViewCreated and
 * unregistered in onDestroyView: selection events matching the "id" argument move focus, and
 * network events may trigger a reload. Clicking an item opens a preview activity with a list of
 * wallpaper models and a start index.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.loadstate.EmptyCallback;
import com.dalsaria.launcher.impl.loadstate.ErrorCallback;
import com.dalsaria.launcher.impl.loadstate.LoadingCallback;
import com.dalsaria.launcher.ui.base.BaseFragment;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.model.WallpaperSelection;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;
import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.callback.SuccessCallback;
import com.dalsaria.library.loadsir.core.LoadService;
import com.dalsaria.library.loadsir.core.LoadSir;
import com.dalsaria.library.loadsir.core.Transport;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WallpaperFragment extends BaseFragment implements
        WallpaperContract.WallpaperMainView,
        Consumer {

    /**
     * Injected in onCreateView, so it is set before onActivityCreated or any reload uses it.
     */
    @Inject
    WallpaperContract.WallpaperNameView presenter;
    /**
     * Kept so onDestroyView can unregister the same subscriber that registerRxBus created.
     */
    private EventSubscriber<WallpaperSelection> wallpaperEventSubscription;
    @BindView(R.id.recyclerView)
    FitVerticalRecyclerView recyclerView;
    /**
     * Its current callback class decides whether restoreFocus moves focus and whether a network
     * event reloads.
     */
    LoadService loadService;
    private WallpaperAdapter wallpaperAdapter;
    private View view;
    private EventSubscriber<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private Unbinder unbinder;

    /**
     * The argument is cast to Boolean, so anything else throws ClassCastException.
     */
    @Override
    public void call(Object isUp) {
        restoreFocus((Boolean) isUp);
    }

    @Override
    public void onDestroyView() {
        // Both subscriptions are dropped before unbinding, so no event handler runs against the
        // cleared recyclerView field.
        EventBus.getInstance().unregister(WallpaperSelection.class.getName(), wallpaperEventSubscription);
        EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * "url" is what gets passed to the presenter; "id" filters which selection events this
     * instance reacts to.
     */
    public static WallpaperFragment newInstance(String id, String url) {
        WallpaperFragment rankChannelFragment = new WallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("id", id);
        rankChannelFragment.setArguments(bundle);
        return rankChannelFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes of the XML root are not applied against the
        // container.
        view = inflater.inflate(R.layout.fragment_wallpaper, null);
        unbinder = ButterKnife.bind(this, view);
        getViewerComponent().inject(this);
        // The fragment returns LoadSir's wrapper layout, which holds the inflated view, rather
        // than the view itself.
        return setupLoadService(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on recyclerView having been bound in onCreateView.
        bindAdapter(createAdapter());
        registerRxBus();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment was not created through newInstance, getArguments() is null; the
        // exception is printed and nothing is loaded.
        try {
            String url = getArguments().getString("url");
            if (!TextUtils.isEmpty(url)) presenter.showMessage(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFirstUserVisible2() {
        super.onFirstUserVisible2();
    }

    private View setupLoadService(View view) {
        // Success is the default, so the inflated content shows until another state is chosen.
        loadService = new LoadSir.Builder()
                .addCallback(new ErrorCallback(false))
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(view, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        try {
                            String url = getArguments().getString("url");
                            if (!TextUtils.isEmpty(url)) presenter.showMessage(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Each time the loading layout is shown, its animation view gets a top margin of 420.
        loadService.setCallBack(LoadingCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                FitLottieAnimationView loadingView = view.findViewById(R.id.dialog_loading_view);
                loadingView.setGonMarginTop(420);
            }
        });
        return loadService.getLoadLayout();
    }

    @SuppressWarnings("ConstantConditions")
    private void registerRxBus() {
        //背景选择时间调用
        wallpaperEventSubscription = EventBus.getInstance().register(WallpaperSelection.class);
        // Delivered on the main thread because the handler moves view focus.
        wallpaperEventSubscription.getProcessor().observeOn(AppSchedulers.mainThread()).subscribe(wallpaperEventSubscription.new Receiver<WallpaperSelection>() {
            @Override
            public void onNextCompat(WallpaperSelection wallpaperSelection) {
                try {
                    String id = getArguments().getString("id");
                    // The numeric id is compared as text; for example, a selection with id 3
                    // matches the argument "3".
                    if (TextUtils.equals(String.valueOf(wallpaperSelection.id), id)) {
                        restoreFocus(wallpaperSelection.selected);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //注册网络状态
        networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
        // There is no observeOn, so the handler runs on whichever thread posts the event.
        networkChangeEventRxBusSubscription.getProcessor().subscribe(networkChangeEventRxBusSubscription.new Receiver<NetworkChangeEvent>() {
            @Override
            public void onNextCompat(NetworkChangeEvent networkChangeEvent) {
                //网络已连接且当前为错误状态时重新加载数据
                if (!networkChangeEvent.isNetState()) return;
                // It reloads only while the error layout shows, so a list already displayed is not
                // fetched again on every reconnect.
                try {
                    String url = getArguments().getString("url");
                    if (!TextUtils.isEmpty(url) && loadService.getCurrentCallback() == ErrorCallback.class) {
                        presenter.showMessage(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindAdapter(RecyclerView.Adapter adapter) {
        // If isInTouchMode throws, this stays false, and the recycler view keeps the layout
        // manager it already has.
        boolean isTouchMode = false;
        try {
            isTouchMode = recyclerView.isInTouchMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isTouchMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(adapter);
    }

    private RecyclerView.Adapter createAdapter() {
        wallpaperAdapter = new WallpaperAdapter(new BaseViewHolder.ItemActionListener() {
            @Override
            public void onItemClick(View itemView, int adapterPosition) {
                // A position at or past the end of the list is ignored.
                if (wallpaperAdapter.getList().size() <= adapterPosition) return;
                //跳转至预览界面
                openPreview(adapterPosition, wallpaperAdapter.getList().get(adapterPosition).getModel());
            }

            private void openPreview(int adapterPosition, WallpaperBean wallpaperBean) {
                // For these four tags, every item not tagged "function" is passed, and the clicked
                // item's index is found within that filtered list.
                if (TextUtils.equals(wallpaperBean.tag, "function_image")
                        || TextUtils.equals(wallpaperBean.tag, "image_wx")
                        || TextUtils.equals(wallpaperBean.tag, "image_usb")
                        || TextUtils.equals(wallpaperBean.tag, "image_file")) {
                    ArrayList<WallpaperBean> wallpaperBeans = new ArrayList<>();
                    for (int i = 0; i < wallpaperAdapter.getList().size(); i++) {
                        WallpaperBean model = wallpaperAdapter.getList().get(i).getModel();
                        if (!TextUtils.equals(model.tag, "function")) wallpaperBeans.add(model);
                    }
                    // The image source is the resource bg_launcher_default_new for that literal
                    // string, otherwise a positive localId, otherwise downloadUrl; String.valueOf
                    // lets int and string sources be compared as text.
                    Object localUrl = TextUtils.equals(wallpaperBean.downloadUrl, "R.drawable.bg_launcher_default") ? R.drawable.bg_launcher_default_new : wallpaperBean.localId > 0 ? wallpaperBean.localId : wallpaperBean.downloadUrl;
                    int position = 0;
                    int size = wallpaperBeans.size();
                    // The first match wins, and the position stays 0 if none matches; for a list
                    // [function, A, B] with B clicked, the filtered list is [A, B] and the
                    // position is 1.
                    for (int i = 0; i < size; i++) {
                        Object url = TextUtils.equals(wallpaperBeans.get(i).downloadUrl, "R.drawable.bg_launcher_default") ? R.drawable.bg_launcher_default_new : wallpaperBeans.get(i).localId > 0 ? wallpaperBeans.get(i).localId : wallpaperBeans.get(i).downloadUrl;
                        if (TextUtils.equals(String.valueOf(localUrl), String.valueOf(url))) {
                            position = i;
                            break;
                        }
                    }
                    PreviewWallpaperActivity.start3(getContext(), wallpaperBeans, position);
                } else if (TextUtils.equals(wallpaperBean.tag, "image")) {
                    // The cast needs getList to return an ArrayList; any other List type throws
                    // ClassCastException.
                    ArrayList<WallpaperBeanVm> list = (ArrayList<WallpaperBeanVm>) wallpaperAdapter.getList();
                    ArrayList<WallpaperBean> wallpaperBeans = new ArrayList<>();
                    for (WallpaperBeanVm wallpaperBeanVm : list) {
                        wallpaperBeans.add(wallpaperBeanVm.getModel());
                    }
                    PreviewWallpaperActivity.start3(getContext(), wallpaperBeans, adapterPosition);
                }
            }
        });
        // bindAdapter installs this wrapper, not the raw adapter, on the recycler view.
        return BaseAdapterHelper.wrap(wallpaperAdapter);
    }


    @Override
    public void hideEmpty() {
        // Shows the error layout, the state that network events and restoreFocus check for.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void showList(List<WallpaperBeanVm> list) {
        // Calls that arrive before the view and adapter exist are dropped.
        if (recyclerView == null || wallpaperAdapter == null) return;
        wallpaperAdapter.setList(list);
        wallpaperAdapter.notifyDataSetChanged();
        loadService.showSuccess();
    }

    @Override
    public void hideLoading() {
        // Shows the loading layout, whose Transport sets the margin.
        loadService.showCallback(LoadingCallback.class);
    }

    @SuppressWarnings("ALL")
    public void restoreFocus(Boolean isUp) {
        // In the success state an empty list leaves focus where it is.
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            if (wallpaperAdapter.getList().size() == 0) return;
            try {
                // true focuses the selected item; false scrolls to the top and focuses the first
                // item. If that holder is not laid out, the lookup returns null, the dereference
                // throws, and focus falls back to the recycler view.
                if (isUp) {
                    recyclerView.findViewHolderForLayoutPosition(recyclerView.getSelectedPosition()).itemView.requestFocus();
                } else {
                    recyclerView.smoothScrollToPosition(0);
                    recyclerView.findViewHolderForLayoutPosition(0).itemView.requestFocus();
                }
            } catch (Exception e) {
                recyclerView.requestFocus();
            }
        } else if (loadService.getCurrentCallback() == ErrorCallback.class) {
            // In the error state, the Transport runs on the error layout and focuses its retry
            // view.
            loadService.getLoadLayout().setCallBack(ErrorCallback.class, new Transport() {
                @Override
                public void order(Context context, View view) {
                    View retry = view.findViewById(R.id.layout_error_lianjie);
                    retry.requestFocus();
                    retry.requestFocusFromTouch();
                }
            });
        }
    }
}
