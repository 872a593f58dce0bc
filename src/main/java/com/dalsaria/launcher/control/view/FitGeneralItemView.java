/*
 * Shows one home-screen tile of a TV launcher: an app, folder, fixed shortcut or download. It
 * reacts to remote keys, touch and focus. The constructor reads the style attributes, inflates one
 * of two layouts by type, binds the children, and builds the focus animator and shimmer. It also
 * hooks the host activity's lifecycle so a pending load and a queued long-press callback are
 * dropped on destroy or detach. setGeneralItem branches on the item's type string and loads icons
 * off the main thread through RxJava and ImageLoader, with loadIcon as fallback; loadDisposable is
 * the one shared slot cancelled when new content is bound. Focus changes, from the framework or
 * the touch listener, swap background and visible title, run animation and shimmer, and notify a
 * focus listener and the event bus.
 */
package com.dalsaria.launcher.control.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.MainThread;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalsaria.ZMApplication;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.rxevents.WidgetChangeEvent;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.help.BeautifulIconCache;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dalsaria.launcher.widget.shimmer.ShimmerAnimator;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.launcher.widget.shimmer.ShimmerAnimatorImpl;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.library.utils.AppIcon;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.BiConsumer;
import com.dalsaria.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * The view is its own focus-change listener. The type read from attribute index 2 (defaulting to
 * 1) decides which layout is inflated, the tile's fixed size, and how the square background reacts
 * to focus, so it must be known before initLayout runs.
 */
public class FitGeneralItemView extends FitRelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    /**
     * 模块typ
     */
    private int type = 1;

    @BindView(R.id.layout_general_item_sfl)
    ShimmerLayout mShimmerLayout;//呼吸效果

    @BindView(R.id.layout_general_item_icon_iv)
    FitImageView iconIv;                         //应用图标
    @BindView(R.id.layout_first_general_item_folder_rl)
    FitRelativeLayout folderRl;                 //文件夹布局
    @BindView(R.id.layout_first_general_focus_title_tv)
    FitMarqueeTextView focusTitleTv;              //焦点标题(非焦点时不显示)
    @BindView(R.id.layout_general_item_subscript_tv)
    FitTextView subscriptTv;                 //角标
    @BindView(R.id.layout_general_item_title_tv)
    FitTextView titleTv;                         //非焦点标题(焦点时不显示)

    @BindView(R.id.layout_general_item_square_rl)
    FitRelativeLayout squareRl;                 //方形布局(焦点布局)

    /**
     * These four are looked up by hand only for the type 1 layout and stay null for type 2, which
     * is why setGeneralItem checks downloadingBg and stateImg before hiding them.
     */
    FitFrameLayout downloadingBg;
    FitImageView stateImg;
    FitTextView installedTv;
    RoundProgressBar downloadProgress;

    private GeneralItem generalItem;            //模块数据

    /**
     * The initial value is replaced by initAttrs from attribute index 0, or later by
     * setDefaultBgRes; setBackgriundBySquareRl uses it only for type 1.
     */
    @DrawableRes
    private int defaultBgRes = R.drawable.bg_shortcut_plus;

    @DrawableRes
    private int focusBgRes = R.drawable.focus_shortcut_plus;

    /**
     * Created in the instance initializer at the bottom of the class, which runs before the
     * constructor body, so it is already set when initLayout installs it as the touch listener.
     */
    private BeautyTouchListener beautyTouchListener;
    private BiConsumer<View, WidgetChangeEvent> focusChangeListener;
    /**
     * Set once a touch action has dropped the focus visuals, so repeated actions call
     * onFocusChange(false) only once; touch action 10 clears it again.
     */
    private boolean beautyFocused = false;

    private ItemActionListener itemListener;

    private ItemKeyListener keyListener;

    private AnimatorSet focusAnimator;//获得焦点时动画
    /**
     * One slot shared by the folder query and loadIcon; whichever stored its subscription last is
     * the one disposed by setGeneralItem, releaseResources or the next loadIcon.
     */
    private Disposable loadDisposable;
    /**
     * Set only when the context resolves to a FragmentActivity; otherwise there is no destroy hook
     * and cleanup happens only on detach.
     */
    private Lifecycle hostLifecycle;
    private LifecycleObserver destroyObserver;

    private ShimmerAnimator shimmerHelper;

    public FitGeneralItemView(Context context) {
        this(context, null);
    }

    public FitGeneralItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitGeneralItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs must run first because initLayout branches on the type it reads.
        initAttrs(context, attrs);
        initLayout(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FitGeneralItemView);
        try {
            // Index 2 is the type, 0 the unfocused background and 1 the focused one; recycling in
            // finally returns the TypedArray even if a read throws.
            type = a.getInt(2, 1);
            defaultBgRes = a.getResourceId(0, R.drawable.bg_shortcut_plus);
            focusBgRes = a.getResourceId(1, R.drawable.focus_shortcut_plus);
        } finally {
            a.recycle();
        }
    }

    private void initLayout(Context context) {
        // Type 1 is a 316 by 334 tile with download overlays; type 2 is 266 by 324 without them.
        // Any other type inflates nothing.
        if (type == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_general_item, this, true);
            setGonSize(316, 334);
            downloadingBg = (FitFrameLayout) findViewById(R.id.app_downing_bg);
            downloadProgress = (RoundProgressBar) findViewById(R.id.app_downloading);
            stateImg = (FitImageView) findViewById(R.id.app_state_img);
            installedTv = (FitTextView) findViewById(R.id.app_installed);
        } else if (type == 2) {
            LayoutInflater.from(context).inflate(R.layout.layout_site_edit_item, this, true);
            setGonSize(266, 324);
        }

        // Binding has to come after inflation and before initAnimator and the shimmer setup,
        // because both use bound children (focusTitleTv and mShimmerLayout).
        ButterKnife.bind(this);


        //焦点动画
        initAnimator();

        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnTouchListener(beautyTouchListener);
        setLongClickable(true);

        setOnKeyListener(new ClickListenerWrapper(this));
        // Every tile starts with the unfocused background.
        setBackgriundBySquareRl(false);
        if (type == 2) {
            focusTitleTv.setBackgroundResource(R.drawable.app_small_text_bg);
        }

        // prepare is called once here; start, stop and reset are later driven by focus changes and
        // clicks.
        shimmerHelper = new ShimmerAnimatorImpl(mShimmerLayout);
        shimmerHelper.prepare();

        Activity activity = ActivityUtils.getActivity(context);
        if (activity instanceof FragmentActivity) {
            hostLifecycle = ((FragmentActivity) activity).getLifecycle();
            // The observer is kept in destroyObserver so detach can remove it and a later attach
            // can add the same instance back.
            hostLifecycle.addObserver(destroyObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    releaseResources();
                }
            });
        }
    }

    private void initAnimator() {
        createFocusAnimator();
    }

    /**
     * Disposes the pending icon or folder load and removes any queued long-press callback, so
     * neither reaches the view after the host is destroyed or the view leaves the window.
     */
    private void releaseResources() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        removeCallbacks(longPressRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the observer removed in onDetachedFromWindow, so a view that is attached
        // again still cleans up on destroy.
        if (hostLifecycle != null) {
            hostLifecycle.addObserver(destroyObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
        if (hostLifecycle != null) {
            hostLifecycle.removeObserver(destroyObserver);
        }
    }

    /**
     * Type 1 switches between the two configurable resources; type 2 ignores them and uses a fixed
     * focus drawable, or no background (0) when unfocused.
     */
    public void setBackgriundBySquareRl(boolean focus) {
        if (type == 1) {
            squareRl.setBackgroundResource(focus ? focusBgRes : defaultBgRes);
        } else if (type == 2) {
            squareRl.setBackgroundResource(focus ? R.drawable.app_small_foc : 0);
        }
    }

    /**
     * keyPressed marks a short OK/Enter press in progress. longPressed is set by longPressRunnable
     * once the long click has fired. lastClickTime holds the time of the last accepted click and
     * is 0 until the first.
     */
    private boolean keyPressed;
    private volatile boolean longPressed;
    /**
     * Used only as the click throttle window in onKeyUp; the long-press delay is the separate 1900
     * ms passed in onKeyLongPress.
     */
    private final long longPressDelay = 1000;
    private long lastClickTime;

    /**
     * Posted by onKeyLongPress. Setting longPressed tells the following key-up that the long click
     * already fired, so that release neither cancels it nor counts as a click.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            FitGeneralItemView.this.longPressed = true;
            if (itemListener != null) {
                itemListener.onItemLongClick(FitGeneralItemView.this);
            }
        }
    };

    /**
     * Delivered only because onKeyDown called startTracking. Clearing keyPressed sends the coming
     * key-up down the long-press path, and the long click itself waits another 1900 ms, so a
     * release before then cancels it in onKeyUp.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            keyPressed = false;
            postDelayed(longPressRunnable, 1900);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // startTracking lets the framework call onKeyLongPress while the key is held. Only the
            // first event (repeat count 0) marks a short press, so auto-repeats don't re-arm it
            // after onKeyLongPress cleared it.
            event.startTracking();
            if (event.getRepeatCount() == 0) {
                keyPressed = true;
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (itemListener != null) {
                itemListener.onItemMenu(this);
            }
            return true;
        }

        // The listener decides whether Up is consumed; with no listener the event goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (itemListener != null) {
                    return itemListener.onItemUp(this);
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Short press, throttled to one click per longPressDelay. Example: a click accepted at
            // 5000 ms; a release at 5600 ms is ignored (600 < 1000), and one at 6100 ms passes
            // (1100). lastClickTime moves only on accepted clicks.
            if (keyPressed) {
                long current = System.currentTimeMillis();
                if (lastClickTime == 0 || current - lastClickTime >= longPressDelay) {
                    lastClickTime = current;
                    if (itemListener != null) {
                        itemListener.onItemClick(this);
                    }
                    // After an accepted click the shimmer restarts from its reset state and any
                    // queued long-press callback is dropped.
                    shimmerHelper.reset();
                    removeCallbacks(longPressRunnable);
                }
            } else {
                // Long-press path. If the delayed callback hasn't run yet, removing it cancels the
                // long click; if it already ran, the flag is cleared for the next press.
                if (!longPressed) {
                    removeCallbacks(longPressRunnable);
                } else {
                    longPressed = false;
                }
            }
            keyPressed = false;
            return true;
        }
        // On release, keys other than OK/Enter are reported unhandled without calling super.
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyListener != null) {
            return keyListener.onKey(v, keyCode, event);
        }
        return false;
    }

    /**
     * The focus title slides up from scaleY(40) below its place while fading in, over 280 ms. On
     * cancel it snaps to the end values, so a quick focus loss never leaves it half faded or
     * shifted.
     */
    private void createFocusAnimator() {
        focusAnimator = new AnimatorSet();
        int scaleY = Gonzalez.getInstance().scaleY(40);
        ObjectAnimator up = ObjectAnimator.ofFloat(focusTitleTv, "translationY", scaleY, 0);
        ObjectAnimator showUp = ObjectAnimator.ofFloat(focusTitleTv, "alpha", 0, 1);

        focusAnimator.playTogether(up, showUp);
        focusAnimator.setDuration(280);
        focusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                focusTitleTv.setAlpha(1);
                focusTitleTv.setTranslationY(0);
            }
        });
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Mirrors the plain title into the focus title, so text set only on titleTv is shown when
        // focused.
        if (!TextUtils.equals(titleTv.getText().toString(), focusTitleTv.getText().toString())) {
            focusTitleTv.setText(titleTv.getText().toString());
        }
        setFocusState(b);
        // A running animation is cancelled on either transition (the cancel listener snaps it to
        // the end) and restarted only when gaining focus; an empty title skips the animation
        // entirely.
        if (!TextUtil.isEmpty(focusTitleTv.getText())) {
            if (focusAnimator.isRunning()) {
                focusAnimator.cancel();
            }
            if (b) {
                focusAnimator.start();
            }
        }
        if (b) {
            shimmerHelper.start(squareRl, FitGeneralItemView.this);
        } else {
            shimmerHelper.stop();
        }

        // The event is built only when a listener is set, so the EventBus post also happens only
        // then; a tile with no item reports a null package name.
        if (focusChangeListener != null) {
            WidgetChangeEvent event = new WidgetChangeEvent();
            event.setHasFocus(b);
            if (generalItem != null) {
                event.setPackageName(generalItem.getPackageName());
            } else {
                event.setPackageName(null);
            }
            focusChangeListener.accept(view, event);
            EventBus.getInstance().post(event);
        }
    }

    /**
     * Only titles that have text are toggled, so an empty title stays hidden. Horizontal scrolling
     * is queued with post on the view's message queue rather than set within this call.
     */
    public void setFocusState(boolean hasFocus) {
        setBackgriundBySquareRl(hasFocus);
        if (!TextUtil.isEmpty(titleTv.getText())) {
            titleTv.setVisibility(hasFocus ? GONE : VISIBLE);
        }
        if (!TextUtil.isEmpty(focusTitleTv.getText())) {
            focusTitleTv.setVisibility(hasFocus ? VISIBLE : GONE);
            focusTitleTv.post(() -> focusTitleTv.setHorizontallyScrolling(hasFocus));
        }
    }

    public GeneralItem getGeneralItem() {
        return generalItem;
    }

    /**
     * The pending load is disposed first, so a late result for the previous item cannot land on
     * this one. Download overlays are also hidden before the new item is stored.
     */
    public void setGeneralItem(GeneralItem generalItem) {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (downloadingBg != null && downloadingBg.getVisibility() == VISIBLE) {
            downloadingBg.setVisibility(GONE);
        }
        if (stateImg != null && stateImg.getVisibility() == VISIBLE) {
            stateImg.setVisibility(GONE);
        }
        this.generalItem = generalItem;
        try {
            subscriptTv.setVisibility(GONE);//隐藏app下角标
            // A null item empties the tile: icon and folder hidden, and both titles cleared and
            // hidden by setTitle.
            if (generalItem == null) {
                iconIv.setVisibility(GONE);
                folderRl.setVisibility(GONE);
                setTitle(null);
            } else {

                // Resets visuals that some cases change; for example, ADD_ICON gives iconIv a
                // background.
                setBackgriundBySquareRl(false);
                iconIv.setBackgroundResource(0);


                // A type string matching no case leaves the tile with only the resets above
                // applied.
                switch (generalItem.getType()) {
                    case "APP"://应用

                        String packageName = generalItem.getPackageName();

                        folderRl.setVisibility(GONE);
                        iconIv.setVisibility(VISIBLE);
                        // A non-empty alias wins; otherwise the title is the app name looked up
                        // from the package.
                        setTitle(TextUtils.isEmpty(generalItem.getAppAlias()) ? AppUtils.getAppName(generalItem.getPackageName()) : generalItem.getAppAlias());

                        // The update-count badge is shown only for this one package.
                        if (TextUtil.isEquals(packageName, "com.dalvino")) {
                            updateSubscript();
                        }
                        // The push app's remote icon URL is tried first, or an empty string if it
                        // has none. onLoadFailed falls back to loadIcon for the item and returns
                        // true.
                        if (generalItem.getPushEventApp() != null) {
                            ImageLoader.getInstance().load(ImageRequest.builder()
                                    .load(generalItem.getPushEventApp() != null && !TextUtils.isEmpty(getGeneralItem().getPushEventApp().getIconUrl()) ? generalItem.getPushEventApp().getIconUrl() : "")
                                    .into(iconIv)
                                    .listener(new ImageLoadCallbacks.ExceptionListener() {
                                        @Override
                                        public boolean onLoadFailed(Exception e, Object model) {
                                            FitGeneralItemView.this.loadIcon(generalItem);
                                            return true;
                                        }
                                    })
                                    .build(getContext()));
                        } else {
                            loadIcon(generalItem);
                        }
                        break;
                    case "RECOMMEND_HOME_APP"://推荐应用
                        folderRl.setVisibility(GONE);
                        iconIv.setVisibility(VISIBLE);
                        setTitle(TextUtils.isEmpty(generalItem.getAppAlias()) ? AppUtils.getAppName(generalItem.getPackageName()) : generalItem.getAppAlias());
                        if (generalItem.getPushEventApp() != null) {
                            ImageLoader.getInstance().load(ImageRequest.builder()
                                    .load(generalItem.getPushEventApp() != null && !TextUtils.isEmpty(generalItem.getPushEventApp().getIconUrl()) ? generalItem.getPushEventApp().getIconUrl() : "").into(iconIv)
                                    .listener(new ImageLoadCallbacks.ExceptionListener() {
                                        @Override
                                        public boolean onLoadFailed(Exception e, Object model) {
                                            FitGeneralItemView.this.loadIcon(generalItem);
                                            return true;
                                        }
                                    })
                                    .build(getContext()));
                        } else {
                            loadIcon(generalItem);
                        }
                        break;
                    case "FOLDER"://文件夹
                        // The folder is read on the io scheduler and bound on main. Errors become
                        // an empty stream, so nothing is bound. The subscription goes into
                        // loadDisposable, so rebinding or release disposes it.
                        Observable.fromCallable(() -> ZMApplication.instance.getAppComponent().getFolderStore().getFolderById(generalItem.getFolderId()))
                                .subscribeOn(AppSchedulers.io())
                                .onErrorResumeNext(Observable.empty())
                                .observeOn(AppSchedulers.main())
                                .subscribe(new CompatSubscriber() {
                                    @Override
                                    public void onSubscribeCompat(Disposable d) {
                                        loadDisposable = d;
                                    }

                                    @Override
                                    public void onNextCompat(Object o) {
                                        bindFolder((FolderInfo) o);
                                    }

                                    private void bindFolder(FolderInfo folderInfo) {
                                        String title = folderInfo.getFolderName();
                                        setTitle(title);
                                        //添加图标
                                        final List<String> packageNames = Arrays.asList(folderInfo.getPackageNameList().split(";"));
                                        for (int j = 0; j < folderRl.getChildCount(); j++) {
                                            final FitImageView imageView = (FitImageView) folderRl.getChildAt(j);
                                            if (packageNames.size() > j) {
                                                final int finalJ = j;
                                                Observable.create(new ObservableOnSubscribe<Object>() {
                                                    @Override
                                                    public void subscribe(ObservableEmitter<Object> emitter) {
                                                        AppIcon appIcon = AppUtils.getAppIcon(packageNames.get(finalJ));
                                                        Drawable drawable = appIcon == null ? null : appIcon.getDrawable();
                                                        if (drawable == null) {
                                                            emitter.onNext("");
                                                        } else {
                                                            emitter.onNext(drawable);
                                                        }
                                                    }
                                                }).subscribeOn(AppSchedulers.io())
                                                        .observeOn(AppSchedulers.main())
                                                        .subscribe(new CompatSubscriber<Object>() {
                                                            @Override
                                                            public void onSubscribeCompat(Disposable d) {

                                                            }

                                                            @Override
                                                            public void onNextCompat(Object o) {
                                                                if (o instanceof Drawable) {
                                                                    imageView.setImageDrawable((Drawable) o);
                                                                    imageView.setVisibility(VISIBLE);
                                                                } else {
                                                                    imageView.setVisibility(GONE);
                                                                }
                                                            }
                                                        });
                                            } else {
                                                imageView.setVisibility(GONE);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onErrorCompat(ApiException e) {
                                        super.onErrorCompat(e);
                                    }
                                });
                        // The folder container is shown at once, before the query returns.
                        folderRl.setVisibility(VISIBLE);
                        iconIv.setVisibility(GONE);
                        break;

                    case "USB"://USB
                        // Fixed entries (also APP_STORE and SYSTEM_DESKTOP) get a fixed title and
                        // a bundled drawable, with no failure fallback.
                        setTitle("U盘");
                        iconIv.setVisibility(VISIBLE);
                        folderRl.setVisibility(GONE);
                        ImageLoader.getInstance().load(ImageRequest.builder()
                                .load(R.drawable.zhuomian_upan).into(iconIv)
                                .build(getContext()));
                        break;
                    case "APP_STORE"://应用商店
                        setTitle("电视必备");
                        iconIv.setVisibility(VISIBLE);
                        folderRl.setVisibility(View.GONE);
                        ImageLoader.getInstance().load(ImageRequest.builder()
                                .load(R.drawable.ic_recommend_app).into(iconIv)
                                .build(getContext()));
                        break;
                    case "RECOMMEND_APP":
                        iconIv.setVisibility(VISIBLE);
                        folderRl.setVisibility(GONE);
                        // The title is the push app's name, or empty, which hides both titles. A
                        // failed icon load falls back to loadIcon with the item's package.
                        setTitle(generalItem.pushEventApp != null ? generalItem.pushEventApp.getName() : "");
                        ImageLoader.getInstance().load(ImageRequest.builder()
                                .load(generalItem.pushEventApp != null && !TextUtils.isEmpty(generalItem.pushEventApp.getIconUrl()) ? generalItem.pushEventApp.getIconUrl() : "").into(iconIv)
                                .listener(new ImageLoadCallbacks.ExceptionListener() {
                                    @Override
                                    public boolean onLoadFailed(Exception e, Object model) {
                                        FitGeneralItemView.this.loadIcon(generalItem);
                                        return true;
                                    }
                                })
                                .build(getContext()));
                        break;

                    case "SYSTEM_DESKTOP"://系统桌面
                        setTitle("系统桌面");
                        iconIv.setVisibility(VISIBLE);
                        folderRl.setVisibility(GONE);
                        ImageLoader.getInstance().load(ImageRequest.builder()
                                .load(R.drawable.ic_app_list_system).into(iconIv)
                                .build(getContext()));
                        break;
                    // The image is cleared and the add drawable is set as the background; this is
                    // why iconIv's background is reset above. Folder visibility is not changed in
                    // this case.
                    case "ADD_ICON":
                        iconIv.setVisibility(VISIBLE);
                        iconIv.setImageDrawable(null);
                        iconIv.setBackgroundResource(R.drawable.app_second_add);
                        if (TextUtil.isEmpty(generalItem.getAppAlias())) {
                            setTitle("添加应用");
                        } else {
                            setTitle(generalItem.getAppAlias());
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed, leaving the tile as far as
            // binding got.
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * All work is queued with post, so it runs on the view's message queue. It uses the download
     * overlays found only for type 1.
     */
    public void setDownLoad(AppVm vm) {
        post(new Runnable() {
            @Override
            public void run() {
                if (vm == null) {
                    // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                    iconIv.setVisibility(INVISIBLE);
                    setTitle(null);
                } else {
                    // Overlays are hidden first, so only the current status's overlay ends up
                    // shown.
                    stateImg.setVisibility(INVISIBLE);
                    downloadingBg.setVisibility(INVISIBLE);
                    installedTv.setVisibility(INVISIBLE);

                    try {
                        if (getContext() != null) {
                            ImageLoader.getInstance().load(ImageRequest.builder()
                                    .load(vm.getModel().getAppico()).placeholder(R.drawable.layout_recommend_iv_bg)
                                    .into(iconIv)
                                    .build(getContext()));
                        }
                    } catch (IllegalArgumentException e) {
                        // A rejected image load is only printed; the title and status below are
                        // still applied.
                        ThrowableExtension.printStackTrace(e);
                    }

                    setTitle(vm.getModel().getApptitle());

                    iconIv.setVisibility(VISIBLE);
                    // Paused and waiting show their state image. Downloading sets the progress and
                    // shows the ring over its background. Completed hides that background. Other
                    // statuses leave the overlays hidden.
                    switch (vm.downloadStatus) {
                        case paused:
                            stateImg.setImageResource(R.drawable.ic_recommend_app_pause_square);
                            stateImg.setVisibility(VISIBLE);
                            break;
                        case downloading:
                            downloadProgress.setProgress(vm.progress);
                            if (downloadingBg.getVisibility() != View.VISIBLE) {
                                downloadingBg.setVisibility(View.VISIBLE);
                            }
                            if (downloadProgress.getVisibility() != View.VISIBLE) {
                                downloadProgress.setVisibility(View.VISIBLE);
                            }
                            break;
                        case waiting:
                            stateImg.setImageResource(R.drawable.ic_recommend_app_waiting_square);
                            stateImg.setVisibility(VISIBLE);
                            break;
                        case completed:
                            downloadingBg.setVisibility(INVISIBLE);
                            break;
                    }

                    // The installed label follows the view model's selected flag.
                    installedTv.setVisibility(vm.isSelected() ? VISIBLE : INVISIBLE);
                }
            }
        });
    }

    /**
     * Both text views always hold the same text; the one that is visible follows the current
     * focus, matching setFocusState.
     */
    @MainThread
    public void setTitle(String title) {
        if (TextUtil.isEmpty(title)) {
            titleTv.setText("");
            focusTitleTv.setText("");
            titleTv.setVisibility(GONE);
            focusTitleTv.setVisibility(GONE);
        } else {
            titleTv.setText(title);
            focusTitleTv.setText(title);
            titleTv.setVisibility(hasFocus() ? GONE : VISIBLE);
            focusTitleTv.setVisibility(hasFocus() ? VISIBLE : GONE);
        }
    }

    /**
     * The badge is hidden first so a stale count clears. It shows the raw count when UPDATE_COUNT
     * is non-empty and not "0", unless UPDATE_COUNT_TOGGLE resolves to "false". Example: "3" with
     * any other toggle shows 3; "0" keeps it hidden.
     */
    public void updateSubscript() {
        subscriptTv.setVisibility(View.GONE);
        ConfigStore configStore = ZMApplication.instance.getAppComponent().getConfigStore();
        String resolve = configStore.resolveKey("UPDATE_COUNT");
        if (!TextUtil.isEmpty(resolve) && !TextUtil.isEquals(resolve, "0")) {
            String toggle = configStore.resolveKey("UPDATE_COUNT_TOGGLE");
            if (!TextUtil.isEquals(toggle, "false")) {
                subscriptTv.setVisibility(View.VISIBLE);
                subscriptTv.setText(resolve);
            }
        }
    }

    /**
     * Applied at once only while unfocused; otherwise it is stored and used at the next unfocus
     * through setBackgriundBySquareRl. The immediate write goes to squareRl whatever the type.
     */
    public void setDefaultBgRes(@DrawableRes int defaultBgRes) {
        this.defaultBgRes = defaultBgRes;
        if (!hasFocus()) {
            squareRl.setBackgroundResource(defaultBgRes);
        }
    }

    /**
     * Mirror of setDefaultBgRes: applied at once only while focused, otherwise stored for the next
     * focus gain.
     */
    public void setFocusBgRes(@DrawableRes int focusBgRes) {
        this.focusBgRes = focusBgRes;
        if (hasFocus()) {
            squareRl.setBackgroundResource(focusBgRes);
        }
    }

    /**
     * Sets only the focused title; onFocusChange overwrites it with the plain title whenever the
     * two differ.
     */
    public void setFocusTitle(String focusTitle) {
        focusTitleTv.setText(focusTitle);
    }

    /**
     * For an installed app the icon is looked up on io, first from BeautifulIconCache, then from
     * AppUtils. If both give null, the error becomes "", so the subscriber clears the background
     * color instead of setting an image. The subscription replaces and disposes whatever
     * loadDisposable held. Otherwise the image is cleared, and if the push app has an icon URL,
     * Glide requests for this context are resumed.
     */
    public void loadIcon(GeneralItem generalItem) {
        XLog.d("loadImageIcon", generalItem != null ? generalItem.getPackageName() : "null");
        if (generalItem == null) {
            return;
        }
        if (AppUtils.isAppInstalled(generalItem.getPackageName())) {
            Observable.create(emitter -> {
                Drawable d = BeautifulIconCache.loadIconDrawable(getContext(), generalItem.getPackageName());
                if (d == null) {
                    AppIcon appIcon = AppUtils.getAppIcon(generalItem.getPackageName());
                    d = appIcon == null ? null : appIcon.getDrawable();
                }
                if (d == null) {
                    emitter.onError(new NullPointerException());
                } else {
                    emitter.onNext(d);
                }
            }).subscribeOn(AppSchedulers.io())
                    .onErrorResumeNext(throwable -> {
                        return Observable.just("");
                    })
                    .observeOn(AppSchedulers.main())
                    .subscribe(new CompatSubscriber<Object>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            if (loadDisposable != null) {
                                loadDisposable.dispose();
                            }
                            loadDisposable = d;
                        }

                        @Override
                        public void onNextCompat(Object obj) {
                            if (obj instanceof Drawable) {
                                iconIv.setImageDrawable((Drawable) obj);
                            } else {
                                iconIv.setBackgroundColor(0);
                            }
                        }
                    });
        } else {
            iconIv.setImageDrawable(null);
            if (generalItem.getPushEventApp() != null && !TextUtils.isEmpty(generalItem.getPushEventApp().getIconUrl())) {
                Glide.with(getContext()).resumeRequests();
            }
        }

    }

    /**
     * Host callbacks. onItemClick comes from an accepted short press and touch action 0.
     * onItemLongClick comes from the long-press callback and touch actions 9, 4 and 5. onItemUp
     * returns whether Up is consumed. onItemMenu fires on Menu key down.
     */
    public interface ItemActionListener {

        void onItemClick(View v);

        void onItemLongClick(View v);

        boolean onItemUp(View v);

        void onItemMenu(View v);
    }

    /**
     * Consulted by onKey; its return value is passed back as whether the key was handled.
     */
    public interface ItemKeyListener {
        boolean onKey(View v, int keyCode, KeyEvent event);
    }


    /**
     * One listener receives all four callbacks; passing null turns them off.
     */
    public void setOnFitGeneralItemViewListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * This overload is distinct from View.setOnKeyListener: it only stores the listener for onKey
     * and registers nothing with the framework.
     */
    public void setOnKeyListener(ItemKeyListener listener) {
        this.keyListener = listener;
    }

    /**
     * Action 0 clicks, resets the shimmer and drops the focus visuals once. Action 9 long-clicks,
     * then falls into 1 and 7, which drop the focus visuals once. Actions 4 and 5 only long-click.
     * Action 10 clears beautyFocused and reapplies the focus visuals.
     */
    private void onBeautyTouchLisener(View v, int actionId) {
        Log.i("touch_dev", "onBeautyTouchLisener---》" + actionId);
        switch (actionId) {
            case 0:
                if (itemListener != null) {
                    itemListener.onItemClick(v);
                }
                shimmerHelper.reset();
                if (!beautyFocused) {
                    beautyFocused = true;
                    onFocusChange(v, false);
                }
                break;
            case 9:
                if (itemListener != null) {
                    itemListener.onItemLongClick(v);
                }
                // falls through
            case 1:
            case 7:
                if (!beautyFocused) {
                    beautyFocused = true;
                    onFocusChange(v, false);
                }
                break;
            case 4:
            case 5:
                if (itemListener != null) {
                    itemListener.onItemLongClick(v);
                }
                break;
            case 10:
                beautyFocused = false;
                // Checking the focus title's visibility avoids replaying the focus animation when
                // the focus visuals are already showing.
                if (focusTitleTv != null && focusTitleTv.getVisibility() != View.VISIBLE) {
                    onFocusChange(v, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setting a listener also turns on the EventBus post in onFocusChange.
     */
    public void setFocusChange(BiConsumer<View, WidgetChangeEvent> focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    {
        // An instance initializer runs right after the superclass constructor, before initAttrs
        // and initLayout, so the touch listener exists when initLayout installs it.
        beautyTouchListener = new BeautyTouchListener(
                new BeautyTouchListener.OnBeautyTouchLisener() {
                    @Override
                    public void onTouchAction(View v, int actionId) {
                        onBeautyTouchLisener(v, actionId);
                    }
                });
    }
}
