/*
 * A television launcher tile that shows one GeneralItem (an app, folder, USB entry, store entry,
 * system-desktop entry, add button or recommended app) or, through setDownLoad, an AppVm download
 * entry. setGeneralItem picks the title and icon source by item type, and icons load off the main
 * thread through RxJava or ImageLoader before being applied on the main thread. Focus changes from
 * the framework, or from touch actions, enlarge the shimmer layout, move the title and switch
 * elevation and backgrounds. Remote-control keys are turned into click, long-press, up and menu
 * callbacks on an ItemListener. The host activity's lifecycle and window detachment both cancel
 * the pending icon load and long-press callback.
 */
package com.dalsaria.launcher.control.view;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.MainThread;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.control.base.DBConstraintLayout;
import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;
import com.dalsaria.launcher.help.BeautifulIconCache;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.ViewAnimUtil;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dalsaria.launcher.widget.roundimage.NewRoundedImageView;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.library.utils.AppIcon;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DrawableUtil;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.BiConsumer;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class NewFitGeneralItemView extends DBConstraintLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    private static final String TAG = NewFitGeneralItemView.class.getSimpleName();

    @BindView(R.id.layout_general_item_icon_iv)
    NewRoundedImageView  iconIv;
    @BindView(R.id.layout_general_item_title_tv)
    FitTextView          titleTv;
    @BindView(R.id.layout_general_item_sfl)
    ShimmerLayout        mShimmerLayout;
    @BindView(R.id.layout_general_item_subscript_tv)
    FitTextView          subscriptTv;
    @BindView(R.id.layout_first_general_item_folder_rl)
    FitRelativeLayout    folderRl;
    /**
     * Looked up with findViewById in initView rather than bound; setGeneralItem null-checks two of
     * them before hiding them.
     */
    FitFrameLayout       downloadingBg;
    RoundProgressBar     downloadingProgress;
    FitImageView         stateIv;
    FitTextView          installedTv;
    /**
     * Read from styled attribute index 2 of FitGeneralItemView, defaulting to 1 when the attribute
     * is absent.
     */
    private int                          type          = 1;
    /**
     * Set once a touch action has removed focus, so repeated touch actions de-focus only once;
     * touch action 10 clears it and restores focus.
     */
    private boolean                      clickSuppressed = false;
    private ItemListener                 itemListener;
    private FitKeyListener               keyListener;
    private GeneralItem                  generalItem;
    private Drawable                     unfocusedBackground;
    private Drawable                     focusedBackground;
    /**
     * Last focus state passed to applyFocus; setGeneralItem and setAddAppIcon reuse it to pick
     * backgrounds when a new item arrives while focused.
     */
    private boolean                      hasFocus;
    /**
     * Holds the subscription of the most recent folder or app-icon load; setGeneralItem and
     * releaseResources dispose it so a slow result for an earlier item cannot overwrite a newer
     * one.
     */
    private Disposable loadDisposable;
    private Lifecycle hostLifecycle;
    private LifecycleObserver destroyObserver;
    /**
     * True only between the first ENTER/DPAD_CENTER down (repeat count 0) and either a framework
     * long press or the key up; it separates a short press from a held one.
     */
    private boolean keyPressed;
    /**
     * Time of the last accepted short-press click, used to drop presses that come less than
     * clickIntervalMs after it.
     */
    private long lastClickTime;
    private final long clickIntervalMs = 1000;
    /**
     * Posted by onKeyLongPress and fired 1900 ms later; the flag it sets tells onKeyUp not to
     * remove it again.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressTriggered = true;
            if (itemListener != null) {
                itemListener.onItemLongClick(NewFitGeneralItemView.this);
            }
        }
    };
    /**
     * Written by the posted runnable and read and reset in onKeyUp.
     */
    private volatile boolean longPressTriggered;

    public NewFitGeneralItemView(Context context) {
        this(context, null);
    }

    public NewFitGeneralItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewFitGeneralItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initView because they are used while building the tile.
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FitGeneralItemView);
        try {
            // The TypedArray is recycled in finally so it returns to the pool even if reading
            // throws.
            type = a.getInt(2, 1);
        } finally {
            a.recycle();
        }
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true makes this view the parent of the layout; the
        // findViewById calls and ButterKnife.bind below need those children to exist first.
        LayoutInflater.from(context).inflate(R.layout.layout_new_general_item, this, true);
        unfocusedBackground = getResources().getDrawable(R.color.gray_cc);
        focusedBackground = getResources().getDrawable(R.color.a100_e5e5e5);
        downloadingBg = (FitFrameLayout) findViewById(R.id.app_downing_bg);
        downloadingProgress = (RoundProgressBar) findViewById(R.id.app_downloading);
        stateIv = (FitImageView) findViewById(R.id.app_state_img);
        installedTv = (FitTextView) findViewById(R.id.app_installed);
        // Binding follows inflation; the BindView fields are null until this call, and titleTv is
        // used right after.
        ButterKnife.bind(this);
        setFocusable(true);
        setOnFocusChangeListener(this);
        // touchListener is already set here because field initializers run after the super
        // constructor and before this constructor body.
        setOnTouchListener(touchListener);
        setLongClickable(true);
        setOnKeyListener(new ClickListenerWrapper(this));
        titleTv.setTextColor(titleTv.getContext().getResources().getColor(R.color.a50_white));

        // Only FragmentActivity hosts expose a Lifecycle here; in any other context hostLifecycle
        // stays null and cleanup relies on onDetachedFromWindow alone.
        Activity activity = ActivityUtils.getActivity(context);
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            hostLifecycle = fragmentActivity.getLifecycle();
            hostLifecycle.addObserver(destroyObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    // Disposes the pending load and removes the long-press callback when the host
                    // activity is destroyed, even if the view is never detached.
                    releaseResources();
                }
            });
        }

        // Starting elevation matches the unfocused value that setFocused applies, 8 passed through
        // Gonzalez.scaleY.
        int normElevation = Gonzalez.getInstance().scaleY(8);
        applyOutlineElevation(mShimmerLayout, normElevation);
    }

    /**
     * Shared by window detachment and the host ON_DESTROY observer; both calls may run for the
     * same view, and each step is harmless to repeat.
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
        // Registers the observer again after a previous detach removed it, so a view reattached to
        // the window is still cleaned up on activity destroy.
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

    public View getIconView() {
        return iconIv;
    }

    public View getFolderView() {
        return folderRl;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Called by the framework only for keys that onKeyDown marked with startTracking, once the
        // key has been held for the system long-press timeout.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Clearing keyPressed makes the later key up take the long-press branch instead of
            // reporting a click.
            keyPressed = false;
            // The item long-click fires 1900 ms after the framework long press, so the key must
            // stay down that much longer; releasing sooner removes the runnable in onKeyUp.
            postDelayed(longPressRunnable, 1900);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // startTracking is what lets onKeyLongPress be delivered for this key; returning true
            // consumes the down event.
            keyEvent.startTracking();
            // Only the first down event of a press sets keyPressed, so auto-repeat events while
            // holding do not re-arm it after a long press cleared it.
            if (keyEvent.getRepeatCount() == 0){
                keyPressed = true;
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && itemListener != null) {
                // The listener's return value decides whether the up key is consumed or passed on
                // to normal focus search.
                return itemListener.onUpKey(this);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (itemListener != null) {
                itemListener.onItemMenu(this);
            }
            // MENU is consumed even when no listener is set.
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Short press: a click is reported unless it comes too soon. For example, clicks at
            // 5000 ms and 5600 ms: the second is dropped and lastClickTime stays 5000, so a press
            // at 6100 ms (1100 ms later) is accepted.
            if (keyPressed) {
                long now = System.currentTimeMillis();
                if (lastClickTime != 0 && now - lastClickTime < clickIntervalMs) {
                    keyPressed = false;
                    return true;
                }
                lastClickTime = now;
                if (itemListener != null) {
                    itemListener.onItemClick(NewFitGeneralItemView.this);
                }
                removeCallbacks(longPressRunnable);
            } else {
                // Held press: if the runnable has not fired yet it is removed, so releasing before
                // the 1900 ms delay cancels the long click; if it already fired, only the flag is
                // reset for the next press.
                if (!longPressTriggered) {
                    removeCallbacks(longPressRunnable);
                } else {
                    longPressTriggered = false;
                }
            }
            // Reset on every release so the next key up cannot reuse this press.
            keyPressed = false;
            return true;
        }
        // Keys other than ENTER and DPAD_CENTER return false on release, so the up event goes on
        // to other handlers.
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyListener != null) {
            return keyListener.onKey(v, keyCode, event);
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        applyFocus(hasFocus);
    }

    /**
     * Applies the visual focus state: title colour, an animated scale of the shimmer layout to 1.2
     * or back to 1, a title offset that follows the scale, elevation and backgrounds via
     * setFocused, and finally the external focus callback.
     */
    public void applyFocus(final boolean focused) {
        hasFocus = focused;
        if (focused) {
            titleTv.setTextColor(titleTv.getContext().getResources().getColor(R.color.white));
        } else {
            titleTv.setTextColor(titleTv.getContext().getResources().getColor(R.color.a50_white));
        }
        final float scaleRate = focused ? 1.2f : 1f;
        // Half of a 20% growth of the scaled item height. For an item height that scales to 200,
        // offsetUnit is 200 * 0.2 / 2 = 20.
        final float offsetUnit = Gonzalez.getInstance().scaleX(getContext().getResources().getInteger(R.integer.new_app_list_item_height)) * 0.2f / 2;
        ViewAnimUtil.scale(mShimmerLayout, scaleRate, scaleRate, new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {
                // At the end scale the offset is offsetUnit when focused (scale 1.2 gives (1.2 -
                // 1) / 0.2 = 1) and 0 when unfocused, so the title ends just below the enlarged
                // icon.
                float translationY = offsetUnit * (scaleRate - 1f) / 0.2f;
                titleTv.setTranslationY(translationY);
                // Horizontal scrolling is enabled only for the focused title and is switched once
                // the scale animation has finished.
                titleTv.setHorizontallyScrolling(focused);
            }

            @Override
            public void onAnimationCancel(View view) {

            }
        }, new ViewPropertyAnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(View view) {
                float scaleY = view.getScaleY();
                // Recomputed on each frame from the current scale, so with offsetUnit 20 the title
                // is at 10 when the scale passes 1.1 and moves in step with the icon's lower edge.
                float translationY = offsetUnit * (scaleY - 1f) / 0.2f;
                titleTv.setTranslationY(translationY);
            }
        });

        // Run right away rather than after the animation, so elevation, backgrounds and title
        // visibility change at once.
        setFocused(focused);

        if (focusChangeListener != null) {
            // The callback runs after the visuals have been updated, including when focus changes
            // come from touch actions.
            focusChangeListener.accept(this, focused);
        }
    }

    public GeneralItem getGeneralItem() {
        return generalItem;
    }

    /**
     * Binds a new item: clears download overlays and the subscript badge, cancels the previous
     * load, then sets title and icon by item type. A null item shows the add-app icon. Exceptions
     * thrown while binding are caught and printed, so one bad item leaves the tile partly updated
     * instead of crashing; a type matching no case leaves the previous title and icon in place.
     */
    public void setGeneralItem(GeneralItem generalItem) {

        //隐藏下载状态
        if (downloadingBg != null) {
            downloadingBg.setVisibility(GONE);
        }
        if (stateIv != null) {
            stateIv.setVisibility(GONE);
        }

        this.generalItem = generalItem;
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }

        try {
            subscriptTv.setVisibility(GONE);
            if (generalItem == null) {
                // A null item uses the add-app look with the default add_app title; passing null
                // keeps setAddAppIcon from reading an alias.
                setAddAppIcon(null);
                folderRl.setVisibility(GONE);
                // Reapplies the current focus so the add icon's background and the title
                // visibility match the focus state.
                setFocused(hasFocus);
                return;
            }

            switch (generalItem.getType()) {
                // 普通app
                case "APP":
                case "RECOMMEND_HOME_APP": {
                    String packageName = generalItem.getPackageName();
                    folderRl.setVisibility(GONE);
                    iconIv.setVisibility(VISIBLE);

                    // An alias takes priority over the installed app's label; an empty alias falls
                    // back to AppUtils.getAppName.
                    setTitle(TextUtils.isEmpty(generalItem.getAppAlias()) ? AppUtils.getAppName(generalItem.getPackageName()) : generalItem.getAppAlias());

                    // The update-count badge is shown only for this one package name.
                    if (TextUtil.isEquals(packageName, "com.dalvino")) {
                        updateSubscript();
                    }

                    ThirdpartAppBean thirdpartApp = generalItem.pushEventApp;

                    // Icon source order: the pushEventApp icon URL, then the BeautifulIconCache
                    // URL for the package, then the icon of the installed package.
                    String iconPath = "";
                    if (thirdpartApp != null && !TextUtils.isEmpty(thirdpartApp.getIconUrl())) {
                        iconPath = thirdpartApp.getIconUrl();
                    }
                    if (TextUtils.isEmpty(iconPath)) {
                        Map<String, String> urlMap = BeautifulIconCache.getBeautyIconMap();
                        if (urlMap != null) {
                            iconPath = urlMap.get(packageName);
                        }
                    }
                    if (TextUtils.isEmpty(iconPath)) {
                        loadAppIcon(generalItem);
                    } else {
                        loadIconUrl(generalItem, iconPath);
                    }

                    break;
                }
                // 文件夹
                case "FOLDER": {
                    // Sets folder backgrounds for the current focus before the folder icons start
                    // loading asynchronously.
                    setFocused(hasFocus);
                    loadFolderIcons(generalItem);
                    break;
                }
                // U盘
                case "USB": {
                    setTitle("U盘");
                    folderRl.setVisibility(GONE);
                    setIconDrawable(getResources().getDrawable(R.drawable.zhuomian_upan), iconIv);
                    break;
                }
                // 电视必备
                case "APP_STORE": {
                    setTitle("电视必备");
                    folderRl.setVisibility(GONE);
                    setIconDrawable(getResources().getDrawable(R.drawable.ic_recommend_app), iconIv);
                    break;
                }
                // 系统桌面
                case "SYSTEM_DESKTOP": {
                    setTitle("系统桌面");
                    folderRl.setVisibility(GONE);
                    setIconDrawable(getResources().getDrawable(R.drawable.ic_app_list_system), iconIv);
                    break;
                }
                case "ADD_ICON": {
                    // Uses the item's alias as the title when present, otherwise the add_app
                    // string.
                    setAddAppIcon(generalItem);
                    setFocused(hasFocus);
                    break;
                }
                case "RECOMMEND_APP": {
                    folderRl.setVisibility(GONE);

                    // Recommended apps take their title from pushEventApp and show an empty title
                    // when it is absent.
                    setTitle(generalItem.pushEventApp != null ? generalItem.pushEventApp.getName() : "");

                    String iconUrl = "";
                    if (generalItem.pushEventApp != null && !TextUtils.isEmpty(generalItem.pushEventApp.getIconUrl())) {
                        iconUrl = generalItem.pushEventApp.getIconUrl();
                    }
                    // Unlike the APP case there is no direct local-icon path; the URL from
                    // pushEventApp or BeautifulIconCache goes to loadIconUrl, whose failure
                    // handler falls back to loadAppIcon.
                    if (TextUtil.isEmpty(iconUrl)) {
                        Map<String, String> urlMap = BeautifulIconCache.getBeautyIconMap();
                        if (urlMap != null) {
                            iconUrl = urlMap.get(generalItem.getPackageName());
                        }
                    }
                    loadIconUrl(generalItem, iconUrl);
                    break;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Shows the add icon over a focus-dependent background with 24-unit vertical padding via
     * setIconDrawables.
     */
    private void setAddAppIcon(GeneralItem generalItem) {
        Drawable iconDrawable = getResources().getDrawable(R.drawable.icon_app_item_add);
        Drawable background = hasFocus ? focusedBackground : unfocusedBackground;
        setIconDrawables(background, iconDrawable, iconIv);

        if (generalItem != null && !TextUtil.isEmpty(generalItem.getAppAlias())) {
            setTitle(generalItem.getAppAlias());
        } else {
            setTitle(getContext().getResources().getString(R.string.add_app));
        }
    }

    /**
     * Focused tiles get 24 (scaled) elevation and a visible title; unfocused ones get 8 and an
     * INVISIBLE title, which keeps its layout space. Only add tiles, null items and folders swap
     * iconIv backgrounds; folder tiles also clear the main image so only the background shows
     * behind folderRl.
     */
    private void setFocused(boolean focused) {
        if (focused) {
            int elevation = Gonzalez.getInstance().scaleY(24);
            if (generalItem == null || generalItem.getType().equals("ADD_ICON")) {
                iconIv.setBackground(focusedBackground);
            } else if (generalItem.getType().equals("FOLDER")) {
                iconIv.setBackground(focusedBackground);
                iconIv.setImageDrawable(null);
            }
            applyOutlineElevation(mShimmerLayout, elevation);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            if (generalItem == null || generalItem.getType().equals("ADD_ICON")) {
                iconIv.setBackground(unfocusedBackground);
            } else if (generalItem.getType().equals("FOLDER")) {
                iconIv.setBackground(unfocusedBackground);
                iconIv.setImageDrawable(null);
            }
            titleTv.setVisibility(View.INVISIBLE);
            int normElevation = Gonzalez.getInstance().scaleY(8);
            applyOutlineElevation(mShimmerLayout, normElevation);
        }
    }

    /**
     * Below Lollipop this does nothing, since outlines and elevation need API 21; a new
     * RoundOutlineProvider is set on each call.
     */
    private void applyOutlineElevation(View view, int normElevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new RoundOutlineProvider());
            view.setElevation(normElevation);
        }
    }

    /**
     * Reads the folder record on the io scheduler and, on the main thread, sets the title and
     * fills each child of folderRl with the icon of the package at the same index. Package names
     * come from a semicolon-separated list, so "a;b" fills two children and hides the rest. Every
     * child of folderRl must be a FitImageView for the casts.
     */
    private void loadFolderIcons(GeneralItem item) {
        Observable.fromCallable(() -> ZMApplication.instance.getAppComponent().getFolderStore().getFolderById(item.getFolderId()))
                .subscribeOn(AppSchedulers.io())
                .onErrorResumeNext(Observable.empty())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<FolderInfo>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Stored so setGeneralItem or releaseResources can cancel this folder
                        // lookup.
                        loadDisposable = d;
                    }

                    @Override
                    public void onNextCompat(FolderInfo folderInfo) {
                        String name = folderInfo.getFolderName();
                        setTitle(name);
                        List<String> packageNames = Arrays.asList(folderInfo.getPackageNameList().split(";"));
                        for (int i = 0; i < folderRl.getChildCount(); i++) {
                            final FitImageView childIcon = (FitImageView) folderRl.getChildAt(i);
                            // Children without a matching package are hidden; a child hidden
                            // earlier becomes visible again when showAppIcon gets an icon for it.
                            if (packageNames.size() > i) {
                                Observable.just(packageNames.get(i))
                                        .map(AppUtils::getAppIcon)
                                        .subscribeOn(AppSchedulers.io())
                                        .observeOn(AppSchedulers.main())
                                        .subscribe(new CompatSubscriber<AppIcon>() {
                                            @Override
                                            public void onSubscribeCompat(Disposable d) {

                                            }

                                            @Override
                                            public void onNextCompat(AppIcon appIcon) {
                                                if (appIcon != null) {
                                                    showAppIcon(appIcon, childIcon, true);
                                                } else {
                                                    childIcon.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            public void onErrorCompat(ApiException e) {
                                                super.onErrorCompat(e);
                                                childIcon.setVisibility(View.GONE);
                                            }
                                        });
                            } else {
                                childIcon.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                    }
                });
        // Shown right away, before the asynchronous folder lookup returns.
        folderRl.setVisibility(VISIBLE);
        iconIv.setVisibility(VISIBLE);
    }

    /**
     * Uses the full icon when there is one, otherwise layers the foreground over the background
     * with folder or normal padding; if both icon and foreground are null the view keeps its
     * previous image.
     */
    private void showAppIcon(AppIcon appIcon, FitImageView iconIv, boolean isFolder) {
        iconIv.setVisibility(VISIBLE);
        Drawable drawable = appIcon.getIcon();
        if (drawable != null) {
            setIconDrawable(drawable, iconIv);
        } else {
            Drawable image = appIcon.getForeground();
            if (image != null) {
                Drawable background = appIcon.getBackground();
                setIconDrawablesWithPadding(background, image, iconIv, isFolder);
            }
        }
    }

    private void setIconDrawables(Drawable background, Drawable image, FitImageView iconIv) {
        setIconDrawablesWithPadding(background, image, iconIv, false);
    }

    /**
     * Padding is 6 units for folder children and 24 for the main icon, both passed through
     * Gonzalez.scaleX, so a layered icon is drawn smaller inside its background.
     */
    private void setIconDrawablesWithPadding(Drawable background, Drawable image, FitImageView iconIv, boolean isFolder) {
        iconIv.setVisibility(VISIBLE);
        int padding = Gonzalez.getInstance().scaleX(isFolder ? 6 : 24);
        iconIv.setGonPaddingTop(padding);
        iconIv.setGonPaddingBottom(padding);
        iconIv.setImageDrawable(image);
        iconIv.setBackground(background);
    }

    /**
     * Counterpart of setIconDrawablesWithPadding: padding is reset to 0 so a previously padded
     * icon does not stay shrunk.
     */
    private void setIconDrawable(Drawable image, FitImageView iconIv) {
        iconIv.setVisibility(VISIBLE);
        iconIv.setImageDrawable(image);
        iconIv.setBackground(null);//mipmap、APPICON,背景都不需要
        iconIv.setGonPaddingTop(0);
        iconIv.setGonPaddingBottom(0);
    }

    /**
     * Loads a remote icon into iconIv; a failed load falls back to the installed package icon.
     * Returning true from both callbacks tells the loader the result has been handled here.
     */
    private void loadIconUrl(GeneralItem item, String url) {

        ImageLoader.getInstance().load(ImageRequest.builder().url(url)
                .imageView(iconIv).onLoadFailed((exception, model) -> {
                    loadAppIcon(item);
                    return true;
                })
                .onResourceReady((resource, dataSource) -> {
                    if (resource instanceof Drawable) {
                        Drawable drawable = (Drawable) resource;
                        int iconWidth = drawable.getIntrinsicWidth();
                        int iconHeight = drawable.getIntrinsicHeight();
                        // Icons within 20% of square get a generated background and padding;
                        // others are shown as-is. For example 110x100 gives |1.1 - 1| = 0.1,
                        // inside the tolerance, so a background is created, while 200x100 gives
                        // 1.0 and is shown without one. A zero intrinsic width or height also
                        // counts as inside the tolerance.
                        boolean hasPadding = !(iconHeight == 0 || iconWidth == 0 || Math.abs((float) iconWidth / iconHeight - 1) <= 0.2f);
                        if (hasPadding) {
                            setIconDrawable(drawable, iconIv);
                        } else {
                            Drawable foreground = drawable;
                            Drawable background = DrawableUtil.createBackground(foreground);
                            setIconDrawables(background, foreground, iconIv);
                        }
                    }
                    return true;
                })
                .build(getContext())
        );
    }

    /**
     * Binds a download entry; the work is posted to the view's message queue so it runs on the
     * main thread after the current pass. A null AppVm hides the icon and clears the title.
     */
    public void setDownLoad(final AppVm appVm) {
        post(new Runnable() {
            @Override
            public void run() {
                if (appVm == null) {
                    iconIv.setVisibility(INVISIBLE);
                    setTitle(null);
                    return;
                }
                // Overlays and the installed label are reset first so nothing from the previous
                // status carries over before the new status is applied.
                stateIv.setVisibility(INVISIBLE);
                downloadingBg.setVisibility(INVISIBLE);
                setInstallState(false);
                // An IllegalArgumentException from the image load is printed, and the title and
                // status are still set.
                try {
                    if (getContext() != null) {
                        ImageLoader.getInstance().load(ImageRequest.builder()
                                .url(appVm.getModel().getAppico())
                                .imageView(iconIv)
                                .build(getContext()));
                    }
                } catch (IllegalArgumentException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                setTitle(appVm.getModel().getApptitle());
                iconIv.setVisibility(VISIBLE);
                switch (appVm.downloadStatus) {
                    case paused:
                        stateIv.setImageResource(R.drawable.ic_recommend_app_pause);
                        stateIv.setVisibility(VISIBLE);
                        break;
                    case downloading:
                        stateIv.setImageResource(R.drawable.ic_recommend_app_downloading);
                        stateIv.setVisibility(VISIBLE);
                        // Progress is only updated while downloading; the other statuses leave the
                        // bar's last value.
                        downloadingProgress.setProgress(appVm.progress);
                        if (downloadingBg.getVisibility() != VISIBLE) {
                            downloadingBg.setVisibility(VISIBLE);
                        }
                        if (downloadingProgress.getVisibility() != View.VISIBLE) {
                            downloadingProgress.setVisibility(View.VISIBLE);
                        }
                        break;
                    case waiting:
                        stateIv.setImageResource(R.drawable.ic_recommend_app_waiting);
                        stateIv.setVisibility(VISIBLE);
                        break;
                    case completed: {
                        downloadingBg.setVisibility(INVISIBLE);
                    }
                    break;
                }
                // The installed label follows the view model's selection flag after the status has
                // been applied.
                setInstallState(appVm.isSelected());
            }
        });
    }

    private void setInstallState(boolean isSelected) {
        installedTv.setVisibility(isSelected ? VISIBLE : INVISIBLE);
    }

    @MainThread
    public void setTitle(String title) {
        // Null and empty titles both show as empty text.
        if (TextUtils.isEmpty(title)) {
            titleTv.setText("");
        } else {
            titleTv.setText(title);
        }
    }

    /**
     * Shows the update-count badge from ConfigStore. It stays hidden when UPDATE_COUNT is empty or
     * "0", or when UPDATE_COUNT_TOGGLE equals "false"; for example count "3" with toggle "true"
     * shows "3".
     */
    public void updateSubscript() {
        subscriptTv.setVisibility(GONE);

        ConfigStore configStore = ZMApplication.instance.getAppComponent().getConfigStore();
        String count = configStore.resolveKey("UPDATE_COUNT");
        if (TextUtil.isEmpty(count) || TextUtil.isEquals(count, "0")) {
            return;
        }
        String toggle = configStore.resolveKey("UPDATE_COUNT_TOGGLE");
        if (TextUtil.isEquals(toggle, "false")) {
            return;
        }

        subscriptTv.setVisibility(VISIBLE);
        subscriptTv.setText(count);
    }

    /**
     * Loads the installed icon for the item's package on the io scheduler and applies it on the
     * main thread. The 20% squareness check matches loadIconUrl; adaptive icons without a full
     * drawable are layered with padding. A null AppIcon or an error shows the default app icon,
     * and a null item or package name does nothing.
     */
    public void loadAppIcon(GeneralItem generalItem) {
        if (generalItem == null || generalItem.getPackageName() == null) {
            return;
        }

        Observable.just(generalItem.getPackageName())
                .map(new Function<String, AppIcon>() {
                    @Override
                    public AppIcon apply(@NonNull String pkg) throws Exception {
                        return AppUtils.getAppIcon(pkg);
                    }
                })
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatSubscriber<AppIcon>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // Overwrites any earlier Disposable, so only the most recent load can be
                        // cancelled through this field.
                        loadDisposable = d;
                    }

                    @Override
                    public void onNextCompat(AppIcon appIcon) {
                        if (appIcon != null) {
                            Drawable drawable = appIcon.getIcon();
                            if (drawable != null) {
                                int iconWidth = drawable.getIntrinsicWidth();
                                int iconHeight = drawable.getIntrinsicHeight();
                                boolean hasPadding = !(iconHeight == 0 || iconWidth == 0 ||
                                        Math.abs((float) iconWidth / iconHeight - 1) <= 0.2f);
                                if (hasPadding) {
                                    setIconDrawable(drawable, iconIv);
                                } else {
                                    Drawable foreground = drawable;
                                    Drawable background = DrawableUtil.createBackground(foreground);
                                    setIconDrawables(background, foreground, iconIv);
                                }
                            } else {
                                Drawable foreground = appIcon.getForeground();
                                if (foreground != null) {
                                    Drawable background = appIcon.getBackground();
                                    setIconDrawablesWithPadding(background, foreground, iconIv, false);
                                }
                            }
                        } else {
                            setIconDrawable(getResources().getDrawable(R.drawable.ic_default_app), iconIv);
                        }
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        setIconDrawable(getResources().getDrawable(R.drawable.ic_default_app), iconIv);
                    }
                });
    }

    /**
     * Receives clicks, up-key and menu presses, and long clicks from both key and touch handling.
     */
    public void setOnFitGeneralItemViewListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * This overload takes a FitKeyListener and only stores it; onKey forwards events to it.
     */
    public void setOnKeyListener(FitKeyListener fitKeyListener) {
        this.keyListener = fitKeyListener;
    }

    public interface ItemListener {
        void onItemClick(View view);

        /**
         * Its return value becomes the result of onKeyDown for DPAD_UP.
         */
        boolean onUpKey(View view);

        void onItemMenu(View view);

        void onItemLongClick(View view); // for long-press
    }

    public interface FitKeyListener {
        boolean onKey(View v, int keyCode, KeyEvent event);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static class RoundOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            int radius = Gonzalez.getInstance().scaleX(30);
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    }

    /**
     * Optional callback that applyFocus runs with the view and its new focus state.
     */
    private BiConsumer<View, Boolean> focusChangeListener;

    public void setFocusChange(BiConsumer<View, Boolean> focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    /**
     * Maps BeautyTouchListener action codes to item callbacks and focus changes. Code 0 reports a
     * click and de-focuses once. Code 9 reports a long click and then falls through to the
     * de-focus shared with 1 and 7. Codes 4 and 5 report a long click only, and 10 clears
     * clickSuppressed and focuses the tile.
     */
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onTouchAction(View v, int action) {
            switch (action) {
                case 0: {
                    if (itemListener != null) {
                        itemListener.onItemClick(v);
                    }
                    if (!clickSuppressed) {
                        clickSuppressed = true;
                        // Guarded by clickSuppressed, so several de-focusing actions in a row run
                        // applyFocus(false) only once until code 10 resets it.
                        onFocusChange(v, false);
                    }
                    break;
                }
                case 9: {
                    if (itemListener != null) {
                        itemListener.onItemLongClick(v);
                    }
                }
                // falls through
                case 1:
                case 7: {
                    if (!clickSuppressed) {
                        clickSuppressed = true;
                        onFocusChange(v, false);
                    }
                    break;
                }
                case 4:
                case 5: {
                    if (itemListener != null) {
                        itemListener.onItemLongClick(v);
                    }
                    break;
                }
                case 10: {
                    clickSuppressed = false;
                    // Restores the focused look through the same path as a real focus change,
                    // which also notifies focusChangeListener.
                    onFocusChange(v, true);
                    break;
                }
                default:
                    break;
            }
        }
    });
}
