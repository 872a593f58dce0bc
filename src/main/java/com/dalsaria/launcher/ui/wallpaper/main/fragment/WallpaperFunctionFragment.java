/*
 * Shows the wallpaper grid inside a LoadSir wrapper with loading, empty, error and success pages,
 * and acts as the list view that the injected presenter fills. onCreateView builds loadService,
 * and onViewCreated creates the adapter before wiring five bus streams: selection, USB mount, USB
 * data, network and phone upload. Each stream is handled by a small subscriber class that calls
 * back into showError, restoreFocus, loadService or the presenter, and onDestroyView unregisters
 * all five. Clicks on function tiles open transfer screens, clicks on pictures open the preview
 * activity, and long clicks on image_usb, image_file and image_wx tiles offer deletion.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.rxevents.FastFileUploadEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.UpdataChangeDataEvent;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.BaseDialogImpl;
import com.dalsaria.launcher.impl.loadstate.EmptyCallback;
import com.dalsaria.launcher.impl.loadstate.ErrorCallback;
import com.dalsaria.launcher.impl.loadstate.LoadingCallback;
import com.dalsaria.launcher.receiver.UsbReceiver;
import com.dalsaria.launcher.ui.base.BaseFragment;
import com.dalsaria.launcher.ui.base.adapter.BaseAdapterHelper;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.u.UTransmissionSetActivity;
import com.dalsaria.launcher.ui.set.wx.WxFastTransmissionSetActivity;
import com.dalsaria.launcher.ui.wallpaper.main.adapter.WallpaperAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract.WallpaperFunctionView;
import com.dalsaria.launcher.ui.wallpaper.main.WallpaperListView;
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
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.Consumer;
import com.dalsaria.xlog.XLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Wallpaper selection fragment.
 */
public class WallpaperFunctionFragment extends BaseFragment implements WallpaperListView, Consumer {

  /**
   * Inflated root, kept so handleItemClick can pass its context to presenter.onEvent.
   */
  private View view;

  /**
   * Package-visible so the subscriber classes can call clearSelection; it is injected in
   * onCreateView, before initLoadService registers a reload listener that uses it.
   */
  @Inject WallpaperFunctionView presenter;

  @BindView(R.id.recyclerView) FitVerticalRecyclerView recyclerView;

  /**
   * Package-visible so NetworkChangeSubscriber can read the current page; it is built in
   * onCreateView, before onViewCreated subscribes to any event.
   */
  LoadService loadService;

  private WallpaperAdapter wallpaperAdapter;

  /**
   * Set when the upload pipeline subscribes and disposed in onDestroyView, which stops its buffer
   * timer.
   */
  private Disposable fileUploadDisposable;

  private Unbinder unbinder;


  /**
   * Each subscription is kept so onDestroyView can unregister it from the bus under its event
   * class name.
   */
  private EventSubscriber<WallpaperSelection> wallpaperRxBusSubscription;
  private EventSubscriber<UpdataChangeDataEvent> updataChangeRxBusSubscription;
  private EventSubscriber<NetworkChangeEvent> networkChangeEventRxBusSubscription;
  private EventSubscriber<FastFileUploadEvent> fastFileUploadRxBusSubscription;
  private EventSubscriber<UsbChangeEvent> usbChangeRxBusSubscription;


  /**
   * Consumer entry point: the argument is cast to Boolean, so callers must pass a Boolean or a
   * ClassCastException follows.
   */
  @Override public void call(Object o) {
    restoreFocus((Boolean) o);
  }

  public static WallpaperFunctionFragment newInstance() {
    return new WallpaperFunctionFragment();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so the root's layout params are not resolved against a container.
    view = inflater.inflate(R.layout.fragment_wallpaper, null);
    unbinder = ButterKnife.bind(this, view);
    getViewerComponent().inject(this);
    //挂载周期
    try{
      // Uses the activity when attached, otherwise casts the context to FragmentActivity; any
      // failure is only logged so view creation carries on.
      UsbReceiver.register(getActivity() == null ? (FragmentActivity)getContext():getActivity());
    }catch (Exception e){
      ThrowableExtension.printStackTrace(e);
    }
    // Returning the load layout instead of the inflated view lets LoadSir swap state pages over
    // the grid.
    return initLoadService(view);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter must exist before subscribeEvents, because event handlers call showError, which
    // uses wallpaperAdapter.
    setupRecyclerView(createAdapter());
    subscribeEvents();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // First load request; the reload listener and the event subscribers repeat this same presenter
    // call.
    presenter.clearSelection();
  }


  private View initLoadService(View v) {
    // SuccessCallback as the default shows the content itself; retrying from the error page calls
    // clearSelection to load again.
    loadService = new LoadSir.Builder()
        .addCallback(new ErrorCallback(false))
        .addCallback(new EmptyCallback())
        .addCallback(new LoadingCallback())
        .setDefaultCallback(SuccessCallback.class)
        .build()
        .register(v, new Callback.OnReloadListener() {
          @Override
          public void onReload(View v) {
            presenter.clearSelection();
          }
        });

    // Applies a fixed top margin to the loading animation whenever the loading page is set up.
    loadService.setCallBack(LoadingCallback.class, new Transport() {
      @Override public void order(Context context, View view) {
        ((FitLottieAnimationView) view.findViewById(R.id.dialog_loading_view)).setGonMarginTop(
            420);
      }
    });

    return loadService.getLoadLayout();
  }

  private void subscribeEvents() {

    // 监听壁纸选中
    wallpaperRxBusSubscription = EventBus.getInstance().register(WallpaperSelection.class);
    wallpaperRxBusSubscription.getProcessor().observeOn(AppSchedulers.main()).
        subscribe(new WallpaperSelectionSubscriber(this, wallpaperRxBusSubscription));


    // 监听其它应用插拔u盘
    final int[] lastState = {0};
    usbChangeRxBusSubscription = EventBus.getInstance().register(UsbChangeEvent.class);
    // After a 400 ms quiet period only the last event of a burst goes on. The filter then passes
    // it only if its state differs from lastState: first mount gives 1 ≠ 0 and passes, a repeated
    // mount gives 1 = 1 and is dropped, and a later unmount gives -1 ≠ 1 and passes.
    usbChangeRxBusSubscription.getProcessor()
        .debounce(400, TimeUnit.MILLISECONDS)
        .filter(new Predicate<Object>() {
          @Override public boolean test(Object o) throws Exception {
            // 首次插入或拔掉状态改变，收集。
            return (((UsbChangeEvent) o).isMount() ? 1 : -1) != lastState[0];
          }
        })
        .map(new Function<Object, UsbChangeEvent>() {
          @Override public UsbChangeEvent apply(Object o) throws Exception {
            // The state is recorded here, after the filter, so only events that got through change
            // it.
            lastState[0] = ((UsbChangeEvent) o).isMount() ? 1 : -1;
            return (UsbChangeEvent) o;
          }
        })
        .observeOn(AppSchedulers.main())
        .subscribe(new UsbChangeSubscriber(this, usbChangeRxBusSubscription));

    // U盘壁纸数据变化 =》 重新加载本地数据
    updataChangeRxBusSubscription = EventBus.getInstance().register(UpdataChangeDataEvent.class);
    updataChangeRxBusSubscription.getProcessor().observeOn(AppSchedulers.main()).
        subscribe(new UpdataChangeSubscriber(this, updataChangeRxBusSubscription));

    //网络变化 =》 加载网络壁纸
    networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
    // There is no observeOn here, so the handler runs on whichever thread publishes the event.
    networkChangeEventRxBusSubscription.getProcessor().subscribe(new NetworkChangeSubscriber(this
        , networkChangeEventRxBusSubscription));

    //监听手机传输过来的图片 展示到电视
    final io.reactivex.subjects.PublishSubject fileUploadSubject = io.reactivex.subjects.PublishSubject.create();
    fileUploadSubject.map(new Function<Object, String>() {
      @Override public String apply(Object o) throws Exception {
        return ((FastFileUploadEvent) o).getPath();
      }
    }).buffer(3, TimeUnit.SECONDS).filter(new Predicate<List<String>>() {
      @Override public boolean test(List<String> strings) throws Exception {
        return strings != null && strings.size() > 0;
      }
    }).subscribeOn(AppSchedulers.background())
        .subscribe(new CompatSubscriber<List<String>>() {
      @Override public void onSubscribeCompat(Disposable d) {
        fileUploadDisposable = d;
      }

      @Override public void onNextCompat(List<String> imageUris) {
        XLog.i("dev----->", "文件快传过来的图片mFileFastPublish" + imageUris.size());
        presenter.showTags(imageUris);
      }
    });

    // FileUploadSubscriber receives fileUploadSubject, so the permission-granted callback feeds
    // this same batching pipeline.
    fastFileUploadRxBusSubscription = EventBus.getInstance().register(FastFileUploadEvent.class);
    fastFileUploadRxBusSubscription.getProcessor().subscribe(new FileUploadSubscriber(this,
        fastFileUploadRxBusSubscription, fileUploadSubject));

  }

  @Override public void onDestroyView() {
    // Null if the upload pipeline never subscribed.
    if (fileUploadDisposable != null) {
      fileUploadDisposable.dispose();
    }
    EventBus.getInstance().unregister(WallpaperSelection.class.getName(), wallpaperRxBusSubscription);
    EventBus.getInstance().unregister(UpdataChangeDataEvent.class.getName(), updataChangeRxBusSubscription);
    EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
    EventBus.getInstance().unregister(FastFileUploadEvent.class.getName(), fastFileUploadRxBusSubscription);
    EventBus.getInstance().unregister(UsbChangeEvent.class.getName(), usbChangeRxBusSubscription);
    // Bus listeners are removed before the ButterKnife views are released.
    unbinder.unbind();
    super.onDestroyView();
  }

  private void setupRecyclerView(RecyclerView.Adapter adapter) {
    recyclerView.setAdapter(adapter);
    // Spacing values are scaled through Gonzalez for the current screen.
    recyclerView.setHorizontalSpacing(Gonzalez.getInstance().scaleY(24));
    recyclerView.setVerticalSpacing(Gonzalez.getInstance().scaleX(-10));
    recyclerView.setVisibility(View.VISIBLE);
  }

  private RecyclerView.Adapter createAdapter() {
    // wallpaperAdapter is assigned inside the call so the click listeners below can read it later.
    return BaseAdapterHelper.wrap(wallpaperAdapter = new WallpaperAdapter(new BaseViewHolder.ItemActionListener() {
      @Override public void onItemClick(View view, int position) {
        // Guards against a click position that the current list no longer holds.
        if (wallpaperAdapter.getList().size() <= position) {
          return;
        }
        handleItemClick(position, wallpaperAdapter.getList().get(position).getModel());
      }

      @Override public void onItemLongClick(final int position) {
        // Deletion is offered only for image_usb, image_file and image_wx items, and only while a
        // context exists. Confirming passes the item at that position, read again at confirm time,
        // to presenter.onWallpaperClick.
        if (position < wallpaperAdapter.getList().size() && getContext() != null) {
          final WallpaperBean bean = wallpaperAdapter.getList().get(position).getModel();
          if (TextUtils.equals(bean.tag, "image_usb") ||
              TextUtils.equals(bean.tag, "image_file") ||
              TextUtils.equals(bean.tag, "image_wx")) {
            new BaseDialogImpl.DialogParams().setTitle("删除图片").setOkListener(new Action() {
              @Override public void call() {
                presenter.onWallpaperClick(wallpaperAdapter.getList().get(position).getModel(), position);
              }
            }).create(getContext()).show();
          }
        }
      }
    }));
  }


  @Override
  public void setEmptyState(boolean status) {
    // status is not read; every call shows the error page.
    loadService.showCallback(ErrorCallback.class);
  }

  @Override public void showError() {
    // Only empties the adapter; the subscribers follow it with clearSelection.
    wallpaperAdapter.clear();
  }

  @Override public void hideLoading() {
    loadService.showCallback(LoadingCallback.class);
  }


  /**
   * Replaces the whole list, then switches from any state page to the grid.
   */
  @Override public void showList(List<WallpaperBeanVm> wallpaperBeans) {
    wallpaperAdapter.setList(wallpaperBeans);
    wallpaperAdapter.notifyDataSetChanged();
    //显示正常
    loadService.showSuccess();

  }

  @Override
  public void updateLoadingState(boolean status, int position) {
    if (status) {
      // true means the presenter removed the item, so the row at that position is dropped locally;
      // false only toasts the failure.
      wallpaperAdapter.getList().remove(position);
      wallpaperAdapter.notifyDataSetChanged();
    } else {
      showToast("删除失败!");
    }
  }


  @Override
  public void showWallpapers(List<WallpaperBeanVm> wallpapers) {
    // Appends rather than replaces and shows the grid, whereas appendWallpapers leaves the load
    // state as it is.
    wallpaperAdapter.appendItems(wallpapers);
    wallpaperAdapter.notifyDataSetChanged();
    loadService.showSuccess();
  }

  @Override
  public void appendWallpapers(List<WallpaperBeanVm> wallpapers) {
    wallpaperAdapter.appendItems(wallpapers);
    wallpaperAdapter.notifyDataSetChanged();
  }

  private void handleItemClick(int position, WallpaperBean wallpaperBean) {
    // Three cases by tag. "function" opens a transfer screen. The four image tags preview every
    // non-function item at the matching index. "image" previews the whole list at the clicked
    // position.
    if (TextUtils.equals(wallpaperBean.tag, "function")) {
      if (wallpaperBean.goActivityClass == FileFastTransmissionActivity.class) {
        presenter.onEvent(view.getContext(), "BiZhi_Kuaichuan");
        FileFastTransmissionActivity.start(getContext(), "wallpaper");
      } else {
        Class uClass = wallpaperBean.goActivityClass;
        if(UTransmissionSetActivity.class == uClass){
          if(getContext() == null){
            return;
          }
          // When selection is not enabled, a hint toast is shown and the return skips the wx check
          // below.
          if (presenter.isSelectionEnabled()) {
            UTransmissionSetActivity.start(getContext(), "wallpaper");
          }else{
            showToast("提示：将壁纸存入U盘，再插入电视即可。");
            return;
          }
        }
        // Runs for every function tile that is not FileFastTransmissionActivity, including one
        // that just started UTransmissionSetActivity.
        Class wxClass = wallpaperBean.getGoActivityClass();
        if(WxFastTransmissionSetActivity.class == wxClass){
          WxFastTransmissionSetActivity.launch(getContext());
        }
      }
    } else if (TextUtils.equals(wallpaperBean.tag, "function_image")
        || TextUtils.equals(wallpaperBean.tag, "image_wx")
        || TextUtils.equals(wallpaperBean.tag, "image_usb")
        || TextUtils.equals(wallpaperBean.tag, "image_file")) {
      // Function tiles are left out, so the clicked adapter position no longer fits this list and
      // the preview index must be found by matching.
      ArrayList<WallpaperBean> wallpaperListBean = new ArrayList<>();
      for (int i = 0; i < wallpaperAdapter.getList().size(); i++) {
        WallpaperBean bean = wallpaperAdapter.getList().get(i).getModel();
        if (!TextUtils.equals(bean.tag, "function")) {
          wallpaperListBean.add(bean);
        }
      }

      String curImageIdentification = wallpaperBean.getTag();

      // Match key: the default-drawable marker maps to the 1080 resource id, a positive localId is
      // used as is, and anything else falls back to downloadUrl. Keys are compared as strings
      // together with the tag.
      Object curNeedCompareObject;
      if (TextUtils.equals(wallpaperBean.downloadUrl, "R.drawable.bg_launcher_default")){
        curNeedCompareObject = R.drawable.bg_launcher_default_1080;
      }else {
        if(wallpaperBean.localId > 0){
          curNeedCompareObject = wallpaperBean.localId;
        }else {
          curNeedCompareObject = wallpaperBean.downloadUrl;
        }
      }

      int position1 = -1;
      for (int i = 0; i < wallpaperListBean.size(); i++) {

        Object needCompareObject;
        if (TextUtils.equals(wallpaperListBean.get(i).downloadUrl, "R.drawable.bg_launcher_default")){
          needCompareObject = R.drawable.bg_launcher_default_1080;
        }else {
          if(wallpaperListBean.get(i).localId > 0){
            needCompareObject = wallpaperListBean.get(i).localId;
          }else {
            needCompareObject = wallpaperListBean.get(i).downloadUrl;
          }
        }

        if (TextUtils.equals(String.valueOf(curNeedCompareObject),String.valueOf(needCompareObject))
            && TextUtils.equals(curImageIdentification, wallpaperListBean.get(i).getTag())) {
          // Several entries can share the default-drawable key, so for that key localSubscriptText
          // must also match. For example, two default entries with the same tag but different
          // subscript text resolve to the one whose text equals the clicked item's.
          if (!TextUtils.equals(String.valueOf(curNeedCompareObject), String.valueOf(R.drawable.bg_launcher_default_1080))) {
            position1 = i;
            break;
          } else if (TextUtils.equals(wallpaperBean.localSubscriptText, wallpaperListBean.get(i).localSubscriptText)) {
            position1 = i;
            break;
          }
        }
      }

      // If nothing matches, no preview opens.
      if (position1 == -1) {
        return;
      }

      PreviewWallpaperActivity.start3(getContext(), wallpaperListBean, position1);
    } else if (TextUtils.equals(wallpaperBean.tag, "image")) {
      // Casts the adapter list to ArrayList. The whole list, function items included, is passed
      // on, so the clicked position maps one to one.
      ArrayList<WallpaperBeanVm> result = (ArrayList<WallpaperBeanVm>) wallpaperAdapter.getList();
      ArrayList<WallpaperBean> resultBean = new ArrayList<>();
      for (WallpaperBeanVm wallpaperBeanVm : result) {
        resultBean.add(wallpaperBeanVm.getModel());
      }
      PreviewWallpaperActivity.start3(getContext(), resultBean, position);
    }
  }


  /**
   * 回到指定位置
   *
   * @param status 是否选中
   */
  public void restoreFocus(Boolean status) {
    // Acts only on the success page with items. For true it focuses the selected row; for false it
    // scrolls to the top and focuses the first row. If findViewHolderForLayoutPosition returns
    // null, the resulting exception is caught and the RecyclerView itself takes focus.
    if (loadService.getCurrentCallback() == SuccessCallback.class) {
      if (wallpaperAdapter.getList().size() != 0) {
        try {
          if (status) {
            //选择了某张图片
            int selectPosition = recyclerView.getSelectedPosition();
            recyclerView.findViewHolderForLayoutPosition(selectPosition).itemView.requestFocus();
          } else {
            //回到第一个
            recyclerView.smoothScrollToPosition(0);
            recyclerView.findViewHolderForLayoutPosition(0).itemView.requestFocus();
          }
        } catch (Exception e) {
          recyclerView.requestFocus();
        }
      }
    } else if (loadService.getCurrentCallback() == ErrorCallback.class) {
      //对于网络错误让View获取焦点
      loadService.getLoadLayout().setCallBack(ErrorCallback.class, new Transport() {
        @Override public void order(Context context, View view) {
          View view1 = view.findViewById(R.id.layout_error_lianjie);
          view1.requestFocus();
          //强制获取焦点。
          view1.requestFocusFromTouch();
        }
      });

    }
  }
}
