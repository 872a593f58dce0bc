/*
 * Displays a list of wallpaper items, supplied by an injected presenter, inside a LoadSir layout
 * that switches between loading, empty, error and success pages. A click opens a preview activity,
 * and a long press asks for confirmation before passing the item back to the presenter.
 * onCreateView binds the views, injects dependencies and wraps the inflated view in the load
 * layout. onViewCreated then installs the adapter, subscribes to three event-bus streams and asks
 * the presenter for data, which comes back through the view methods that swap the page or replace
 * the adapter's list. onDestroyView unregisters the subscriptions and unbinds the views.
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

import com.dalsaria.library.loadsir.callback.SuccessCallback;
import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.core.LoadSir;
import com.dalsaria.library.loadsir.core.LoadService;
import com.dalsaria.library.loadsir.core.Transport;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.launcher.bll.rxevents.CollectionOperationEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.BaseDialogImpl;
import com.dalsaria.launcher.impl.loadstate.EmptyCallback;
import com.dalsaria.launcher.impl.loadstate.ErrorCallback;
import com.dalsaria.launcher.impl.loadstate.LoadingCallback;
import com.dalsaria.launcher.ui.base.BaseFragment;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperCollectionView;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperItemView;
import com.dalsaria.launcher.ui.wallpaper.main.model.WallpaperSelection;
import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperActivity;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * Also serves as a Consumer whose call expects a Boolean and forwards it to restoreFocus.
 */
public class CollectionFragment extends BaseFragment implements WallpaperCollectionView, Consumer {


    /**
     * Filled by the injection in onCreateView, so it is null until that point and must not be used
     * earlier.
     */
    @Inject
    WallpaperItemView presenter;

    @BindView(R.id.recyclerView)
    FitVerticalRecyclerView recyclerView;

    /**
     * Created in setupLoadService; several handlers read its current callback class to decide
     * between focusing the list, retrying, or focusing the error page.
     */
    LoadService loadService;

    /**
     * The subscriptions are kept as fields so that onDestroyView can unregister these same
     * instances.
     */
    private EventSubscriber<WallpaperSelection> wallpaperSubscription;
    private EventSubscriber<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private EventSubscriber<CollectionOperationEvent> operationSubscription;

    /**
     * The unwrapped adapter, kept so the click handlers and view methods can read its list; the
     * recycler view itself receives the wrapper from BaseAdapterHelper.wrap.
     */
    private WallpaperAdapter adapter;
    private View view;
    private Unbinder unbinder;

    @Override
    public void call(Object o) {
        // A non-Boolean argument throws ClassCastException here. A null one reaches restoreFocus,
        // where unboxing it inside the try throws and falls back to focusing the list itself.
        restoreFocus((Boolean) o);
    }

    @Override
    public void onDestroyView() {
        // Each subscriber is removed under its event class name, the same class that
        // subscribeEvents registered it with.
        EventBus.getInstance().unregister(WallpaperSelection.class.getName(), wallpaperSubscription);
        EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        EventBus.getInstance().unregister(CollectionOperationEvent.class.getName(), operationSubscription);
        // After this, recyclerView is null, because the generated binding clears it.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, since the view is wrapped by the load layout instead of
        // being attached to the container.
        view = inflater.inflate(R.layout.fragment_wallpaper, null);
        unbinder = ButterKnife.bind(this, view);
        // Injection happens after binding and before onViewCreated, which calls the presenter.
        getViewerComponent().inject(this);
        // The fragment's root becomes the LoadSir load layout, not the inflated view.
        return setupLoadService(view);
    }

    private void applyAdapter(RecyclerView.Adapter adapter) {
        // Stays false if the touch-mode query throws, so the layout manager is then left
        // untouched.
        boolean inTouchMode = false;
        try {
            inTouchMode = recyclerView.isInTouchMode();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Outside touch mode, the recycler view keeps the layout manager it already has.
        if (inTouchMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        recyclerView.setAdapter(adapter);
    }

    private RecyclerView.Adapter createAdapter() {
        // Assigned to the field before wrapping, so the listener below can read the adapter's list
        // when clicks arrive.
        adapter = new WallpaperAdapter(
                new BaseViewHolder.ItemActionListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Ignores positions that are no longer in the list; for example, position
                        // 5 in a 5-item list returns without action.
                        if (adapter.getList().size() <= position) {
                            return;
                        }
                        openWallpaper(position, adapter.getList().get(position).getModel());
                    }

                    private void openWallpaper(int position, WallpaperBean wallpaperBean) {
                        // For these tags, the preview gets every item except those tagged
                        // "function", so the clicked position cannot be reused and the index is
                        // looked up by key instead.
                        if (TextUtils.equals(wallpaperBean.tag, "function_image")
                                || TextUtils.equals(wallpaperBean.tag, "image_wx")
                                || TextUtils.equals(wallpaperBean.tag, "image_usb")
                                || TextUtils.equals(wallpaperBean.tag, "image_file")) {
                            //功能图片
                            ArrayList<WallpaperBean> tempList = new ArrayList<>();
                            for (int i = 0; i < adapter.getList().size(); i++) {
                                WallpaperBean bean = adapter.getList().get(i).getModel();
                                if (!TextUtils.equals(bean.tag, "function")) {
                                    tempList.add(bean);
                                }
                            }
                            // The key is the default-drawable resource id when downloadUrl names
                            // that drawable, otherwise localId if it is positive, otherwise
                            // downloadUrl. For example, localId 7 gives 7, while localId 0 gives
                            // the URL string.
                            Object localId = TextUtils.equals(wallpaperBean.downloadUrl, "R.drawable.bg_launcher_default") ? R.drawable.bg_launcher_default_new :
                                    (wallpaperBean.localId > 0 ? wallpaperBean.localId : wallpaperBean.downloadUrl);
                            int previewIndex = 0;
                            for (int i = 0; i < tempList.size(); i++) {
                                Object localIdi = TextUtils.equals(tempList.get(i).downloadUrl, "R.drawable.bg_launcher_default") ? R.drawable.bg_launcher_default_new :
                                        (tempList.get(i).localId > 0 ? tempList.get(i).localId : tempList.get(i).downloadUrl);
                                // Keys are compared as strings so that Integer and String keys can
                                // match; the first match wins, and previewIndex stays 0 if none
                                // matches.
                                if (TextUtils.equals(String.valueOf(localId), String.valueOf(localIdi))) {
                                    previewIndex = i;
                                    break;
                                }
                            }
                            PreviewWallpaperActivity.start3(getContext(), tempList, previewIndex);
                        } else if (TextUtils.equals(wallpaperBean.tag, "image")) {
                            // The cast requires the adapter's list to actually be an ArrayList,
                            // otherwise a ClassCastException is thrown.
                            ArrayList<WallpaperBeanVm> list = (ArrayList<WallpaperBeanVm>) adapter.getList() ;
                            ArrayList<WallpaperBean> tempList = new ArrayList<>();
                            for(WallpaperBeanVm vm:list){
                                tempList.add(vm.getModel());
                            }
                            PreviewWallpaperActivity.start3(getContext(), tempList, position);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        showCancelCollectionDialog(position);
                    }

                    private void showCancelCollectionDialog(final int position) {
                        // Without a context the dialog cannot be built, so the long press is
                        // ignored.
                        if (getContext() == null) {
                            return;
                        }
                        new BaseDialogImpl.DialogParams()
                                .setTitle("取消收藏")
                                .setOkListener(new Action() {
                                    @Override
                                    public void call() {
                                        // Checked again at confirm time, because the list may have
                                        // shrunk while the dialog was open; the position was
                                        // captured at the long press.
                                        if (position >= adapter.getList().size()) {
                                            return;
                                        }
                                        presenter.onItemChanged(position, adapter.getList().get(position).getModel());
                                    }
                                })
                                .create(getContext())
                                .show();
                    }

                });

        return BaseAdapterHelper.wrap(adapter);
    }

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyAdapter(createAdapter());
        subscribeEvents();
        // Initial data load; the presenter answers through showList, showEmpty and the other view
        // methods.
        presenter.refreshCurrent();
    }

    private View setupLoadService(View view) {
        // Success is the default page, so the inflated content is visible until a different state
        // is shown.
        loadService = new LoadSir.Builder()
                .addCallback(new ErrorCallback(false))//添加各种状态页
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(SuccessCallback.class)//设置默认状态页
                .build().register(view, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View view) {
                        presenter.refreshCurrent();
                    }
                });

        // Each time the loading page is used, its animation's top margin is set to 420.
        loadService.setCallBack(LoadingCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                ((FitLottieAnimationView) view.findViewById(R.id.dialog_loading_view)).setGonMarginTop(420);
            }
        });
        return loadService.getLoadLayout();
    }

    private void subscribeEvents() {
        // Each stream is registered first, and its processor is then subscribed to with the bus's
        // CompatSubscriber.
        wallpaperSubscription = EventBus.getInstance().register(WallpaperSelection.class);
        wallpaperSubscription.getProcessor()
                .observeOn(AppSchedulers.ui())
                .subscribe(this.wallpaperSubscription.new CompatSubscriber<WallpaperSelection>() {
                    @Override
                    public void onNextCompat(WallpaperSelection value) {
                        onWallpaperChanged(value);
                    }

                    public void onWallpaperChanged(WallpaperSelection selection) {
                        // Only selections with id -2 move focus; every other id is ignored.
                        if (selection.id == -2) {
                            restoreFocus(selection.selected);
                        }
                    }
                });
        operationSubscription = EventBus.getInstance().register(CollectionOperationEvent.class);
        operationSubscription.getProcessor()
                .observeOn(AppSchedulers.ui())
                .subscribe(this.operationSubscription.new CompatSubscriber<CollectionOperationEvent>() {
                    @Override
                    public void onNextCompat(CollectionOperationEvent value) {
                        onCollectionOperation(value);
                    }

                    public void onCollectionOperation(CollectionOperationEvent event) {
                        // Any collection operation reloads the whole list, whatever the event
                        // carries.
                        presenter.refreshCurrent();
                    }
                });
        networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
        // Unlike the other two streams, no observeOn(ui) is applied here, so this handler runs on
        // whichever thread delivers the event.
        networkChangeEventRxBusSubscription.getProcessor()
                .subscribe(this.networkChangeEventRxBusSubscription.new CompatSubscriber<NetworkChangeEvent>() {
                    @Override
                    public void onNextCompat(NetworkChangeEvent value) {
                        onNetworkChanged(value);
                    }

                    public void onNetworkChanged(NetworkChangeEvent event) {
                        // Events reporting no network are ignored, and an available network
                        // triggers a refresh only while the error page is showing.
                        if (!event.isNetState()) {
                            return;
                        }
                        if (loadService.getCurrentCallback() == ErrorCallback.class) {
                            presenter.refreshCurrent();
                        }
                    }
                });
    }

    @Override
    public void hideEmpty() {
        // Switches to the error page.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showList(List<WallpaperBeanVm> list) {
        // Replaces the whole list, redraws every row, then returns to the content page.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        loadService.showSuccess();
    }

    @Override
    public void scrollTo(int position) {
        // Removes the row at position and redraws. If that was the last row, the empty page is
        // shown; an out-of-range position throws from remove.
        adapter.getList().remove(position);
        adapter.notifyDataSetChanged();

        if (adapter.getList()!=null&&adapter.getList().size()<=0){
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void hideLoading() {
        // Switches to the loading page.
        loadService.showCallback(LoadingCallback.class);
    }

    /**
     * On the content page with at least one row, true focuses the selected row, and false scrolls
     * to the top and focuses row 0. On the error page, focus goes to the error view instead; any
     * other page, or an empty list, does nothing.
     */
    public void restoreFocus(Boolean userConfirmed) {
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            if (adapter.getList().size() == 0) {
                return;
            }
            try {
                if (userConfirmed) {
                    // findViewHolderForLayoutPosition returns null when no row is laid out at that
                    // position; the resulting exception is caught below and focus falls back to
                    // the list.
                    recyclerView.findViewHolderForLayoutPosition(recyclerView.getSelectedPosition()).itemView.requestFocus();
                } else {
                    recyclerView.smoothScrollToPosition(0);
                    recyclerView.findViewHolderForLayoutPosition(0).itemView.requestFocus();
                }
            } catch (Exception e) {
                recyclerView.requestFocus();
            }
        } else if (loadService.getCurrentCallback() == ErrorCallback.class) {
            // The transport runs against the error page's view and moves focus onto its error
            // layout.
            loadService.getLoadLayout().setCallBack(ErrorCallback.class, new Transport() {
                @Override
                public void order(Context context, View view) {
                    View errorView = view.findViewById(R.id.layout_error_lianjie);
                    errorView.requestFocus();
                    errorView.requestFocusFromTouch();
                }
            });
        }
    }

}
