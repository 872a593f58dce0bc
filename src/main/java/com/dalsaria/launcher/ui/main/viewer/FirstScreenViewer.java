/*
 * Drives the launcher's first screen: a row of five shortcut group views (slots 0 to 4) sits below
 * a paged "open ability" area, and slot i always maps to page i. Focus changes on a slot are
 * debounced, then switch the pager, start playback on the new page's Type1ViewHolder and toggle
 * the shimmer and date/city animation. The page list is rebuilt from the presenter's frequent
 * shortcuts whenever the content provider changes, a shortcut is deleted or a package is removed.
 * The pager itself is wired only once, from hideMenuGroup, after the async shortcut load finishes;
 * event-bus subscriptions start 2 s after attach and are released in onDestroy.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.ability.OpenAbilityBean;
import com.dalsaria.launcher.ability.OpenAbilityUtils;
import com.dalsaria.launcher.ability.adapter.OpenAbilityPagerAdapter;
import com.dalsaria.launcher.ability.viewer.Type1ViewHolder;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.AddShortcutEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.NormalEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.bll.rxevents.ShowAppInfoEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateCountEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateWallpaperServiceEvent;
import com.dalsaria.launcher.bll.rxevents.WidgetChangeEvent;
import com.dalsaria.launcher.control.view.NewFitGeneralItemMenuGroupView;
import com.dalsaria.launcher.control.view.NewFitGeneralItemView;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.impl.ItemClickHandler;
import com.dalsaria.launcher.statistics.AppListReportBean;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.statistics.NavContentReportBean;
import com.dalsaria.launcher.ui.base.BaseRelativeLayout;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.ScrollInterpolator;
import com.dalsaria.launcher.widget.toast.AppCleanNotifier;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.launcher.widget.viewpage.NoScrollViewPager;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.BiConsumer;
import com.dalsaria.xfunc.function.Consumer;
import com.dalsaria.xlog.XLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 第一屏
 */
public class FirstScreenViewer extends BaseRelativeLayout implements View.OnClickListener, View.OnKeyListener,
        NewFitGeneralItemView.ItemListener, MainScreenContract.Viewer {
    /**
     * Log tag; it uses the fully qualified class name, not the simple name.
     */
    public static final String TAG = FirstScreenViewer.class.getName();
    /**
     * Debounce window for up-key focus into the pager; it matches the 300 ms delay used for
     * pendingFocusRunnable, so up presses are swallowed until the page switch has run.
     */
    private static long focusDelayMs = 300L;

    @BindView(R.id.layout_first_screen_fitStatusBar)
    FitStatusBarView fitStatusBarView;
    @BindView(R.id.layout_first_screen_weather_rl)
    FitWeatherView weatherRl;

    /**
     * Order matters: index 0..4 in this list is the slot index used for pager pages, presenter
     * positions and openAbilityBeans.
     */
    @BindViews({
            R.id.layout_first_screen_zero_shortcut_view,
            R.id.layout_first_screen_one_shortcut_view,
            R.id.layout_first_screen_two_shortcut_view,
            R.id.layout_first_screen_three_shortcut_view,
            R.id.layout_first_screen_four_shortcut_view
    })
    List<NewFitGeneralItemMenuGroupView> generalItemMenuGroupViews;

    @BindView(R.id.layout_first_screen_zero_shortcut_view)
    NewFitGeneralItemMenuGroupView zeroShortcutView;
    @BindView(R.id.layout_first_screen_one_shortcut_view)
    NewFitGeneralItemMenuGroupView oneShortcutView;
    @BindView(R.id.layout_first_screen_two_shortcut_view)
    NewFitGeneralItemMenuGroupView twoShortcutView;
    @BindView(R.id.layout_first_screen_three_shortcut_view)
    NewFitGeneralItemMenuGroupView threeShortcutView;
    @BindView(R.id.layout_first_screen_four_shortcut_view)
    NewFitGeneralItemMenuGroupView fourShortcutView;

    @BindView(R.id.layout_first_screen_shimmer)
    ShimmerLayout mShimmerLayout;

    /**
     * 开放能力ViewPager
     */
    @BindView(R.id.open_ability_vp)
    NoScrollViewPager openAbilityViewPager;
    /**
     * 翻页动画遮罩层
     */
    @BindView(R.id.view_pager_anim)
    View viewPagerAnimView;
    /**
     * 开放能力PagerAdapter
     */
    OpenAbilityPagerAdapter pagerAdapter;
    /**
     * 当前聚焦的View
     */
    private View focusedView;
    /**
     * Last shortcut group that reported focus; unlike focusedView, it is never the weather view,
     * so it can be used to return focus to a slot.
     */
    NewFitGeneralItemMenuGroupView focusedGroupView;
    /**
     * Group that had focus when the user left downward; setFocusView2 returns focus here.
     */
    private NewFitGeneralItemMenuGroupView prevFocusedGroupView;
    /**
     * 若有未完成的focus任务
     */
    private Runnable pendingFocusRunnable;
    /**
     * Current fade animation of the page-change mask, kept so a new page change can cancel it.
     */
    private AnimatorSet viewPagerAnimSet;
    /**
     * Time of the last group focus gain, compared against focusDelayMs in focusOpenAbilityPager.
     */
    private long lastFocusTime;
    /**
     * Backing list shared with pagerAdapter; it must be cleared and refilled in place, never
     * reassigned, or the adapter keeps showing the old list. After every rebuild it holds exactly
     * five beans.
     */
    List<OpenAbilityBean> openAbilityBeans;

    @Inject
    MainScreenContract.Presenter presenter;
    @Inject
    Gson gson;

    private EventSubscriber<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private EventSubscriber<UpdateRecyclerViewDataEvent> updateRecyclerSubscription;
    private EventSubscriber<AddShortcutEvent> addShortcutSubscription;
    private EventSubscriber<PackageChangeTryRecoverEvent> packageRecoverSubscription;
    private EventSubscriber<UpdateCountEvent> updateCountSubscription;
    private EventSubscriber<PackageChangeEvent> packageChangeSubscription;
    private EventSubscriber<ShowAppInfoEvent> showAppInfoSubscription;
    private EventSubscriber<NormalEvent> normalEventSubscription;

    /**
     * Receives false when the group focus handler throws; set through setFunc.
     */
    private Consumer<Boolean> failureCallback;

    /**
     * Page index that was last shown with the mask, used to skip the mask between two placeholder
     * pages.
     */
    private int lastPageIndex = 0;
    /**
     * Watches the open-ability provider URI and rebuilds pages on change; unregistered in
     * onDestroy.
     */
    ContentObserver openAbilityObserver;
    /**
     * Posted 2 s after attach and removed in onDestroy, so a destroy within that window prevents
     * any subscription.
     */
    private final Runnable subscribeRunnable = () -> subscribeRxEvents();
    /**
     * Repeating shimmer pass: each run plays one shimmer animation and reposts itself 6160 ms
     * later, until stopShimmer removes it.
     */
    private Runnable shimmerRunnable = new Runnable() {
        @Override
        public void run() {
            mShimmerLayout.startShimmerAnimation();
            postDelayed(this, 6160);
        }
    };

    public FirstScreenViewer(Context context) {
        this(context, null);
    }

    public FirstScreenViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout and registers the content observer; view binding and injection are
     * deferred to onAttachedToWindow, so bound fields and presenter are null until then.
     */
    public FirstScreenViewer(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children such as focused groups may draw outside their bounds, so clipping is disabled
        // on this container.
        setClipChildren(false);
        setClipToPadding(false);

        LayoutInflater.from(context).inflate(R.layout.layout_first_screen, this, true);
        // Key events go through ClickListenerWrapper before reaching onKey, which maps Back to
        // onClick.
        setOnKeyListener(new ClickListenerWrapper((View.OnKeyListener) this));
        setOnClickListener(this);

        //注册ContentObserver
        openAbilityObserver = new ContentObserver(null) {
            // A ContentObserver built with a null handler has onChange delivered off the main
            // thread, hence the hop to the UI thread before touching views or the bean list.
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                XLog.e(TAG, "onChange:" + selfChange + "___" + Thread.currentThread().getName());
                // On the UI thread: rebuild the five pages, redraw the pager, restart playback
                // only when MainActivity reports itself resumed, and refresh the shimmer for the
                // focused slot.
                MainHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XLog.e(TAG, "___" + Thread.currentThread().getName());
                        reloadOpenAbilityBeans();
                        if (pagerAdapter != null) {
                            pagerAdapter.notifyDataSetChanged();
                            if (context instanceof MainActivity) {
                                if (((MainActivity) context).isActivityResumed()) {
                                    View primaryItem = pagerAdapter.getPrimaryItem();
                                    toggleItemPlayback(primaryItem, true);
                                }
                            }
                        }
                        if (focusedGroupView != null) {
                            int indexOf = generalItemMenuGroupViews.indexOf(focusedGroupView);
                            XLog.e(TAG, "indexOf:" + indexOf);
                            updateShimmerForPage(indexOf);
                        }
                    }
                });
            }
        };
        Uri openAbilityUri = Uri.parse("content://" + context.getPackageName() + ".openability/open_ability");
        // notifyForDescendants is false, so only changes reported for this exact URI trigger
        // onChange.
        getContext().getContentResolver().registerContentObserver(openAbilityUri, false, openAbilityObserver);
    }

    /**
     * Binding and injection happen on each attach; items are cleared, the first slot becomes the
     * default focus, and the full view setup and data load run before subscriptions are scheduled.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        XLog.e(TAG, System.currentTimeMillis() + "--onAttachedToWindow");

        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        // Start every slot empty; items arrive later through updateItem from the presenter.
        for (NewFitGeneralItemMenuGroupView groupView : generalItemMenuGroupViews) {
            groupView.setGeneralItem(null);
        }

        focusedView = zeroShortcutView;

        initView();
        loadData();
        // Event-bus subscriptions are delayed 2 s; subscribeRxEvents skips any subscription
        // already created.
        MainHandler.postDelayed(subscribeRunnable, 2000L);
    }

    /**
     * Asks the presenter for recommended apps, refreshes weather and forwards each hour change as
     * an UpdateWallpaperServiceEvent carrying the new hour.
     */
    public void loadData() {
        XLog.d(TAG, "loadData");
        presenter.refreshRecommendApps();
        weatherRl.refresh();
        weatherRl.setTimeCallBack(new FitWeatherView.TimeCallback() {
            @Override
            public void onHourChanged(int h) {
                UpdateWallpaperServiceEvent event = new UpdateWallpaperServiceEvent(h, 1);
                EventBus.get().post(event);
            }
        });
    }

    private boolean pagerInitialized = false;

    /**
     * Wires all focus, key and menu callbacks, configures the shimmer and creates pagerAdapter
     * over five placeholder beans. The adapter is not attached to the pager here;
     * setupOpenAbilityPager does that.
     */
    private void initView() {
        fitStatusBarView.setFocusable(false);
        fitStatusBarView.setOnKey(new FitStatusBarView.EdgeExitListener() {
            @Override
            public void onExitEdge() {
                //在边界滑动出去了
                int currentIndex = openAbilityViewPager.getCurrentItem();
                // Called when focus leaves the status bar downward; the target depends on the
                // current page's bean type.
                XLog.e(TAG, "currentIndex:" + currentIndex);
                if (openAbilityBeans != null && openAbilityBeans.size() > 0) {
                    boolean b = true;
                    // Type 0 is the placeholder type from addPlaceholderBean: focus goes to the
                    // weather view. Otherwise it goes to the page's play button, then the page
                    // root, then the pager child at the current index.
                    if (openAbilityBeans.get(currentIndex).getType() == 0) {
                        b = weatherRl.requestFocus();
                        weatherRl.requestFocusFromTouch();
                        XLog.e(TAG, "requestFocus to weatherRl:" + b);
                    } else {
                        if (pagerAdapter.getPrimaryItem() != null) {
                            View play = pagerAdapter.getPrimaryItem().findViewById(R.id.play);
                            if (play != null) {
                                b = play.requestFocus();
                                XLog.e(TAG, "requestFocus to play:" + b);
                            } else {
                                b = pagerAdapter.getPrimaryItem().requestFocus();
                                XLog.e(TAG, "requestFocus to getPrimaryItem:" + b);
                            }
                        } else {
                            b = openAbilityViewPager.getChildAt(currentIndex).requestFocus();
                            XLog.e(TAG, "requestFocus to getChildAt:" + b);
                        }
                    }
                    // Any failed focus request, or an empty bean list, sends focus back to the
                    // last focused slot (or slot 0).
                    if (!b) {
                        setFocusView(false);
                    }
                } else {
                    setFocusView(false);
                }
            }
        });

        // The weather focus callback always records weatherRl as focusedView and restarts or
        // cancels the shimmer; saved weather is serialized with Gson into the key-value store.
        weatherRl.setBuild(new FitWeatherView.Builder()
                .setFocusCallback(hasFocus -> {
                    focusedView = weatherRl;
                    mShimmerLayout.stopShimmerAnimation();
                    // On focus the shimmer runs once at once and the repeating pass is scheduled;
                    // on blur only the repeating pass is cancelled.
                    if (hasFocus) {
                        mShimmerLayout.startShimmerAnimation();
                        startShimmer();
                    } else {
                        stopShimmer();
                    }
                })
                .setWeatherCallback(weather -> ZMApplication
                        .instance
                        .getAppComponent()
                        .getKeyValueStore()
                        .putString("Preset_weather_data", gson.toJson(weather)))
                .setClickAction(view -> {
                    startShimmer();
                    presenter.onWeatherClick(view);
                })
                .setKeyCallback(new Consumer<Integer>() {
                    @Override
                    public void call(Integer id) {
                        if (id != null) {
                            // Down on the weather view returns focus to the last focused slot, or
                            // to slot 0 if none.
                            if (KeyEvent.KEYCODE_DPAD_DOWN == id) {
                                setFocusView(false);
                            }
                        }
                    }
                }));

        // One shimmer pass lasts 1160 ms with no repeat; shimmerRunnable provides the repetition.
        mShimmerLayout.setShimmerColor(Color.parseColor("#66FFFFFF"));
        mShimmerLayout.setShimmerAngle(30);
        mShimmerLayout.setRepeatCount(0);
        mShimmerLayout.setShimmerAnimationDuration(1160);
        mShimmerLayout.setMaskWidth(1.0f);

        // Each slot gets the same listeners; the focus listener records the slot and, on gaining
        // focus, schedules the matching pager page.
        for (NewFitGeneralItemMenuGroupView groupView : generalItemMenuGroupViews) {
            groupView.setItemListener(this)
                    .setFocusChangeListener(new BiConsumer<View, WidgetChangeEvent>() {
                        @Override
                        public void accept(View v, WidgetChangeEvent event) {
                            focusedView = v;
                            focusedGroupView = (NewFitGeneralItemMenuGroupView) v;
                            XLog.e(TAG, "hashCode:" + focusedGroupView.hashCode());
                            if (event != null) {
                                try {
                                    if (event.isHasFocus()) {
                                        dimInactiveGroups();

                                        // indexOf gives the slot index, which is also the page
                                        // index to show.
                                        int indexOf = generalItemMenuGroupViews.indexOf(v);
                                        XLog.e(TAG, "indexOf:" + indexOf);
                                        // Cancelling the previous pending switch debounces fast
                                        // moves: focusing slot 1 and then slot 3 within 300 ms
                                        // selects only page 3.
                                        MainHandler.removeCallbacks(pendingFocusRunnable);
                                        lastFocusTime = System.currentTimeMillis();
                                        pendingFocusRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // Skipped until the adapter and beans exist;
                                                // setCurrentItem without smooth scroll still fires
                                                // onPageSelected.
                                                if (openAbilityViewPager != null
                                                        && pagerAdapter != null
                                                        && openAbilityBeans != null
                                                        && openAbilityBeans.size() > 0) {
                                                    openAbilityViewPager.setCurrentItem(indexOf, false);
                                                    updateShimmerForPage(indexOf);
                                                    View primaryItem = pagerAdapter.getPrimaryItem();
                                                    toggleItemPlayback(primaryItem, true);
                                                    OpenAbilityBean openAbilityBean = openAbilityBeans.get(indexOf);
                                                    // For these bean types the page's RecyclerView
                                                    // (R.id.rv) is scrolled back to its first item on
                                                    // every switch.
                                                    if (8196 == openAbilityBean.getType()
                                                            || 8195 == openAbilityBean.getType()
                                                            || 8194 == openAbilityBean.getType()
                                                            || 8193 == openAbilityBean.getType()
                                                            || 12291 == openAbilityBean.getType()) {
                                                        if (pagerAdapter != null && pagerAdapter.getPrimaryItem() != null) {
                                                            RecyclerView rv = (RecyclerView) pagerAdapter.getPrimaryItem().findViewById(R.id.rv);
                                                            if (rv != null) {
                                                                rv.smoothScrollToPosition(0);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        };
                                        MainHandler.postDelayed(pendingFocusRunnable, 300L);
                                    }
                                } catch (Exception e) {
                                    // Any failure in the focus handler is printed and reported
                                    // through failureCallback.
                                    ThrowableExtension.printStackTrace(e);
                                    notifyFailure();
                                }
                            }
                        }
                    })
                    .setOnReplaceClickListener(showEditDialogCallback)
                    .setOnRemoveClickListener(deleteShortcutCallback)
                    .setOnMenuCloseListener(refreshCallback)
                    .setOnMenuHideListener(unfocusOthersCallback);
        }

        // Up from the weather view goes to the status bar.
        weatherRl.setNextFocusUpId(R.id.layout_first_screen_fitStatusBar);
        // Slot 0 is leftmost, so left shakes it; up tries the pager, then falls back to weather;
        // down stops playback and moves MainActivity from page 0 to page 1.
        zeroShortcutView.setOnActionViewHolderListener(new NewFitGeneralItemMenuGroupView.MenuActionListener() {
            @Override
            public void onLeftEdge(View view) {
                AnimImpl.shakeHorizontalRelative(view, 0.02f);
            }

            @Override
            public void onRightEdge(View view) {

            }

            @Override
            public void onEnter() {

            }

            @Override
            public void onUpEdge() {
                // True means the pager took focus or the debounce window is still open; otherwise
                // the weather view is made focusable and focused.
                if (focusOpenAbilityPager()) return;
                weatherRl.setFocusable(true);
                fitStatusBarView.setFocusable(true);
                weatherRl.requestFocus();
                weatherRl.requestFocusFromTouch();
            }

            @Override
            public void onDownEdge() {
                // Remember the slot so setFocusView2 can restore it when the user comes back up.
                prevFocusedGroupView = focusedGroupView;
                View primaryItem = pagerAdapter.getPrimaryItem();
                toggleItemPlayback(primaryItem, false);
                Activity activityFromView = ActivityUtils.getActivity(getContext());
                if (activityFromView != null) {
                    // Exact class comparison, so a subclass of MainActivity does not switch pages.
                    if (activityFromView.getClass() == MainActivity.class) {
                        MainActivity mainActivity = (MainActivity) activityFromView;
                        if (mainActivity.getCurrentPage() == 0) {
                            mainActivity.setCurrentPage(1);
                        }
                    }
                }
            }
        });

        // Middle slots share one listener without edge shakes.
        oneShortcutView.setOnActionViewHolderListener(shortcutActionListener);
        twoShortcutView.setOnActionViewHolderListener(shortcutActionListener);
        threeShortcutView.setOnActionViewHolderListener(shortcutActionListener);

        // Slot 4 is rightmost, so right shakes it; up and down behave as for slot 0.
        fourShortcutView.setOnActionViewHolderListener(new NewFitGeneralItemMenuGroupView.MenuActionListener() {
            @Override
            public void onLeftEdge(View view) {
            }

            @Override
            public void onRightEdge(View view) {
                AnimImpl.shakeHorizontalRelative(view, 0.02f);
            }

            @Override
            public void onEnter() {

            }

            @Override
            public void onUpEdge() {
                if (focusOpenAbilityPager()) return;
                weatherRl.setFocusable(true);
                fitStatusBarView.setFocusable(true);
                weatherRl.requestFocus();
                weatherRl.requestFocusFromTouch();
            }

            @Override
            public void onDownEdge() {
                prevFocusedGroupView = focusedGroupView;
                View primaryItem = pagerAdapter.getPrimaryItem();
                toggleItemPlayback(primaryItem, false);
                Activity activityFromView = ActivityUtils.getActivity(getContext());
                if (activityFromView != null) {
                    if (activityFromView.getClass() == MainActivity.class) {
                        MainActivity mainActivity = (MainActivity) activityFromView;
                        if (mainActivity.getCurrentPage() == 0) {
                            mainActivity.setCurrentPage(1);
                        }
                    }
                }
            }
        });

        // Fresh thread-safe list, filled with five placeholders so the adapter has five pages
        // before any shortcut data loads.
        openAbilityBeans = new CopyOnWriteArrayList<>();

        //创建五个占位的PagerAdapter绑定
        for (int i = 0; i < 5; i++) {
            addPlaceholderBean();
        }

        // The adapter keeps this same list instance; later rebuilds mutate it in place.
        pagerAdapter = new OpenAbilityPagerAdapter(openAbilityBeans, getContext());
    }

    /**
     * One-time pager wiring, guarded by pagerInitialized because hideMenuGroup can run it again
     * after each delayed load.
     */
    private void setupOpenAbilityPager() {
        if (pagerInitialized) return;

        pagerAdapter.setCallback(new OpenAbilityPagerAdapter.OpenAbilityPagerAdapterCallback() {

            // Down from a page returns focus to the last slot, makes the play button unfocusable
            // so focus search skips it, and restores alpha on slots other than the current page's.
            @Override
            public void onKeyDown() {
                setFocusView(false);
                if (pagerAdapter.getPrimaryItem() != null) {
                    View play = pagerAdapter.getPrimaryItem().findViewById(R.id.play);
                    if (play != null) {
                        play.setFocusable(false);
                    }
                    try {
                        for (NewFitGeneralItemMenuGroupView groupView : generalItemMenuGroupViews) {
                            if (groupView.getId() != generalItemMenuGroupViews.get(openAbilityViewPager.getCurrentItem()).getId()) {
                                groupView.animateAlphaHalf(false);
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }

            // Up from a page moves focus to the status bar (its default child if it has one) and
            // stops the page's playback.
            @Override
            public void onKeyUp() {
                if (fitStatusBarView != null) {
                    fitStatusBarView.setFocusable(true);
                    fitStatusBarView.requestFocus();
                    View defaultFocusedView = fitStatusBarView.getDefaultFocusedView();
                    if (defaultFocusedView != null) {
                        defaultFocusedView.requestFocus();
                    }
                    View primaryItem = pagerAdapter.getPrimaryItem();
                    toggleItemPlayback(primaryItem, false);
                }
            }
        });
        openAbilityViewPager.setAdapter(pagerAdapter);
        // Starts with one offscreen page; onPageSelected widens this a second after each
        // selection.
        openAbilityViewPager.setOffscreenPageLimit(1);
        openAbilityViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Stops the previous page's playback and starts the new one's, then fades the mask
                // unless both pages are placeholders.
                XLog.e(TAG, "onPageSelected:" + position);

                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Limit is |2 - position| + 2: position 0 gives 4 (pages 1..4 kept),
                        // position 2 gives 2 (pages 0..4), position 4 gives 4 (pages 0..3), so all
                        // five pages stay alive.
                        openAbilityViewPager.setOffscreenPageLimit(Math.abs(2 - position) + 2);
                    }
                }, 1000L);

                View lastPrimaryItem = pagerAdapter.getLastPrimaryItem();
                toggleItemPlayback(lastPrimaryItem, false);

                View primaryItem = pagerAdapter.getPrimaryItem();
                toggleItemPlayback(primaryItem, true);

                //重复显示情况不需要显示遮罩
                if (lastPageIndex >= 0 && lastPageIndex < openAbilityBeans.size()) {
                    // lastPageIndex is bounds-checked because the list can be rebuilt between
                    // selections.
                    OpenAbilityBean lastBean = openAbilityBeans.get(lastPageIndex);
                    if (lastBean.getType() == 0 && openAbilityBeans.get(position).getType() == 0) {
                        return;
                    }
                }

                // The mask starts opaque and fades over 1 s; it is hidden once the fade ends.
                fadeOutView(viewPagerAnimView, new Action() {
                    @Override
                    public void call() {
                        viewPagerAnimView.setVisibility(GONE);
                    }
                });
                lastPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        openAbilityViewPager.setCurrentItem(0);

        try {
            // Replaces ViewPager's private mScroller through reflection so page changes scroll
            // over a fixed 480 ms; if the field is missing the error is printed and default
            // scrolling remains.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            com.dalsaria.launcher.widget.viewpage.ViewPager.FixedSpeedScroller scroller =
                    new com.dalsaria.launcher.widget.viewpage.ViewPager.FixedSpeedScroller(
                            openAbilityViewPager.getContext(), new ScrollInterpolator(1));
            field.set(openAbilityViewPager, scroller);
            scroller.setScrollDuration(480);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // A one-shot 1 s timer; on completion (main thread) page 0 gets its shimmer state and
        // starts playback, after the adapter has had time to create the primary item.
        Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        updateShimmerForPage(0);
                        View primaryItem = pagerAdapter.getPrimaryItem();
                        toggleItemPlayback(primaryItem, true);
                    }
                });

        pagerInitialized = true;
    }

    /**
     * Cancelling a running AnimatorSet also fires its onAnimationEnd, which would hide the mask,
     * so visibility is set back to VISIBLE after the cancel and before the new start.
     */
    private void fadeOutView(View view, Action callback) {
        if (viewPagerAnimSet != null) {
            viewPagerAnimSet.cancel();
        }
        viewPagerAnimSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        viewPagerAnimSet.setDuration(1000);
        viewPagerAnimSet.setInterpolator(new DecelerateInterpolator());
        viewPagerAnimSet.playTogether(alpha);
        viewPagerAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.call();
                }
            }
        });
        viewPagerAnimView.setVisibility(View.VISIBLE);
        viewPagerAnimSet.start();
    }

    /**
     * Stopping is always applied; restarting is skipped while the status bar holds focus, so
     * playback does not resume behind it.
     */
    public void refreshPrimaryPlayback(boolean restart) {
        if (pagerAdapter != null) {
            if (!restart || fitStatusBarView == null || !fitStatusBarView.hasFocus()) {
                View primaryItem = pagerAdapter.getPrimaryItem();
                toggleItemPlayback(primaryItem, restart);
            }
        }
    }

    /**
     * Only pages whose root tag is a Type1ViewHolder play anything; null roots and other tags are
     * ignored.
     */
    private void toggleItemPlayback(View root, boolean play) {
        if (root != null) {
            if (root.getTag() != null) {
                if (root.getTag() instanceof Type1ViewHolder) {
                    Type1ViewHolder viewHolder = (Type1ViewHolder) root.getTag();
                    if (viewHolder != null) {
                        viewHolder.startOrStop(play);
                    }
                }
            }
        }
    }

    /**
     * 聚焦开放能力
     *
     * @return 是否已处理焦点
     */
    private boolean focusOpenAbilityPager() {
        // Inside the debounce window the key is reported as handled, so the caller neither enters
        // the pager nor moves to weather before the pending page switch runs.
        try {
            if (System.currentTimeMillis() - lastFocusTime < focusDelayMs)
                return true;
            int currentIndex = openAbilityViewPager.getCurrentItem();
            XLog.e(TAG, "currentIndex:" + currentIndex);
            // Placeholder pages return false so the caller moves focus to the weather view
            // instead.
            if (openAbilityBeans.get(currentIndex).getType() == 0) {
                return false;
            } else {
                // Only type 4097 pages let the pager scroll; every other type locks it.
                if (4097 == openAbilityBeans.get(currentIndex).getType()) {
                    openAbilityViewPager.setScrollable(true);
                } else {
                    openAbilityViewPager.setScrollable(false);
                }
                if (pagerAdapter.getPrimaryItem() != null) {
                    View play = pagerAdapter.getPrimaryItem().findViewById(R.id.play);
                    if (play != null) {
                        play.setFocusable(true);
                        play.requestFocus();
                    } else {
                        pagerAdapter.getPrimaryItem().requestFocus();
                    }
                } else {
                    boolean b = openAbilityViewPager.getChildAt(currentIndex).requestFocus();
                    XLog.e(TAG, "result:" + b);
                }

                // Every slot other than the current page's slot is set to half alpha while the
                // pager holds focus.
                for (NewFitGeneralItemMenuGroupView groupView : generalItemMenuGroupViews) {
                    if (groupView.getId() != generalItemMenuGroupViews.get(currentIndex).getId()) {
                        groupView.animateAlphaHalf(true);
                    }
                }

                return true;
            }
        } catch (Exception e) {
            // Any failure, such as an index outside the list, returns false so the caller falls
            // back to weather.
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * Placeholder pages show the shimmer and call animateDateCity(false); real pages hide it and
     * call animateDateCity(true). An index of -1 or beyond the list throws inside the try and
     * changes nothing.
     */
    final void updateShimmerForPage(int index) {
        try {
            if (openAbilityBeans.get(index).getType() == 0) {
                mShimmerLayout.setVisibility(VISIBLE);
                if (fitStatusBarView != null) {
                    fitStatusBarView.animateDateCity(false);
                }
            } else {
                mShimmerLayout.setVisibility(GONE);
                if (fitStatusBarView != null) {
                    fitStatusBarView.animateDateCity(true);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 重置OpenAbilities
     *
     * @param query 是否查询
     */
    final void resetOpenAbilities(boolean query) {
        // Neither branch notifies the adapter; callers must call notifyDataSetChanged themselves.
        if (!query) {
            openAbilityBeans.clear();

            //创建五个占位的PagerAdapter绑定
            for (int i = 0; i < 5; i++) {
                addPlaceholderBean();
            }
        } else {
            reloadOpenAbilityBeans();
        }
    }

    /**
     * Synchronously rebuilds exactly five beans, one per slot. For slot i the first shortcut with
     * getIndex() == i is used; a missing shortcut, empty package or failed provider query gives a
     * placeholder. Example: shortcuts at indexes 0 and 3 give [bean0, placeholder, placeholder,
     * bean3, placeholder]. Indexes outside 0..4 are ignored.
     */
    final void reloadOpenAbilityBeans() {
        List<Shortcut> frequentShortcuts = presenter.getFrequentShortcuts();
        if (openAbilityBeans != null) {
            openAbilityBeans.clear();
        }
        if (frequentShortcuts == null || frequentShortcuts.size() == 0) {
            //创建五个占位的PagerAdapter绑定
            for (int i = 0; i < 5; i++) {
                addPlaceholderBean();
            }
        } else {
            for (int i = 0; i < 5; i++) {
                Shortcut shortcut = null;
                for (int j = 0; j < frequentShortcuts.size(); j++) {
                    Shortcut sc = frequentShortcuts.get(j);
                    if (sc.getIndex() == i) {
                        shortcut = sc;
                        break;
                    }
                }
                if (shortcut == null || TextUtils.isEmpty(shortcut.getPackageName())) {
                    addPlaceholderBean();
                } else {
                    OpenAbilityBean bean = OpenAbilityUtils.queryByPackageName(getContext(), shortcut.getPackageName());
                    if (bean == null) {
                        addPlaceholderBean();
                    } else {
                        openAbilityBeans.add(bean);
                    }
                }
            }
        }

        XLog.e(TAG, "size:" + openAbilityBeans.size());
    }

    /**
     * Emits one item on AppSchedulers.main(), rebuilds the beans there, then posts the callback to
     * the UI thread from onComplete. onError is empty, so a failure while rebuilding never runs
     * the callback.
     */
    private void loadShortcutsAsync(Action callback) {
        Observable.just("")
                .observeOn(AppSchedulers.main())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        loadShortcuts((String) o);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    private void loadShortcuts(@NonNull String o) {
                        if (presenter != null) {
                            // When the presenter reports isEditing as false, all five pages become
                            // placeholders and the shortcut lookup is skipped.
                            Boolean editing = presenter.isEditing();
                            if (editing != null && !editing) {
                                //创建五个占位的PagerAdapter绑定
                                openAbilityBeans.clear();
                                for (int i = 0; i < 5; i++) {
                                    addPlaceholderBean();
                                }

                                return;
                            }
                        }

                        // Same five-slot fill as reloadOpenAbilityBeans.
                        List<Shortcut> frequentShortcuts = presenter.getFrequentShortcuts();
                        if (openAbilityBeans != null) {
                            openAbilityBeans.clear();
                        }
                        if (frequentShortcuts == null || frequentShortcuts.size() == 0) {
                            //创建五个占位的PagerAdapter绑定
                            for (int i = 0; i < 5; i++) {
                                addPlaceholderBean();
                            }
                        } else {
                            for (int i = 0; i < 5; i++) {
                                Shortcut shortcut = null;
                                for (int j = 0; j < frequentShortcuts.size(); j++) {
                                    Shortcut sc = frequentShortcuts.get(j);
                                    if (sc.getIndex() == i) {
                                        shortcut = sc;
                                        break;
                                    }
                                }
                                if (shortcut == null || TextUtils.isEmpty(shortcut.getPackageName())) {
                                    addPlaceholderBean();
                                } else {
                                    OpenAbilityBean bean = OpenAbilityUtils.queryByPackageName(getContext(), shortcut.getPackageName());
                                    if (bean == null) {
                                        addPlaceholderBean();
                                    } else {
                                        openAbilityBeans.add(bean);
                                    }
                                }
                            }
                        }

                        XLog.e(TAG, "size:" + openAbilityBeans.size());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        MainHandler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.call();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Type 0 marks a placeholder; other methods check for it to choose weather focus, the shimmer
     * and whether to show the mask.
     */
    private void addPlaceholderBean() {
        OpenAbilityBean openAbilityBean = new OpenAbilityBean();
        openAbilityBean.setType(0);
        openAbilityBeans.add(openAbilityBean);
    }

    /**
     * Called when a slot's menu hides; all other slots get animateAlpha(false) by view id.
     */
    private Consumer<View> unfocusOthersCallback = new Consumer<View>() {
        @Override
        public void call(View viewExcluded) {
            for (NewFitGeneralItemMenuGroupView groupView : generalItemMenuGroupViews) {
                if (groupView.getId() != viewExcluded.getId()) {
                    groupView.animateAlpha(false);
                }
            }
        }
    };

    /**
     * Replace asks for the site edit dialog at the slot's index and closes that slot's menu.
     */
    private Consumer<View> showEditDialogCallback = v -> {
        ShowDialogEvent.sendShowSiteEditDialog(
                generalItemMenuGroupViews.indexOf(
                        (NewFitGeneralItemMenuGroupView) v));
        ((NewFitGeneralItemMenuGroupView) v).setMenuVisible(false);
    };

    /**
     * Deletion order matters: the provider entry is removed using the package of the bean still at
     * that page, before reloadOpenAbilityBeans rebuilds the list. A view not in the slot list is
     * ignored.
     */
    private Consumer<View> deleteShortcutCallback = new Consumer<View>() {
        @Override
        public void call(View view) {
            int indexOf = generalItemMenuGroupViews.indexOf(view);
            if (indexOf == -1) return;

            NewFitGeneralItemMenuGroupView groupView = (NewFitGeneralItemMenuGroupView) view;
            groupView.setGeneralItem(null);

            presenter.deleteItem(indexOf);

            OpenAbilityUtils.deleteByPackageName(getContext(), openAbilityBeans.get(indexOf).getPackageName());
            reloadOpenAbilityBeans();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            updateShimmerForPage(indexOf);
        }
    };

    /**
     * Closing a menu resumes playback of the current page unless the status bar has focus.
     */
    private Consumer<View> refreshCallback = new Consumer<View>() {
        @Override
        public void call(View viewExcluded) {
            refreshPrimaryPlayback(true);
        }
    };

    /**
     * Shared by slots 1 to 3: no edge shake, same up and down handling as the outer slots.
     */
    private NewFitGeneralItemMenuGroupView.MenuActionListener shortcutActionListener = new NewFitGeneralItemMenuGroupView.MenuActionListener() {
        @Override
        public void onLeftEdge(View view) {

        }

        @Override
        public void onRightEdge(View view) {

        }

        @Override
        public void onEnter() {

        }

        @Override
        public void onUpEdge() {
            if (focusOpenAbilityPager()) return;
            weatherRl.setFocusable(true);
            fitStatusBarView.setFocusable(true);
            weatherRl.requestFocus();
            weatherRl.requestFocusFromTouch();
        }

        @Override
        public void onDownEdge() {
            prevFocusedGroupView = focusedGroupView;
            View primaryItem = pagerAdapter.getPrimaryItem();
            toggleItemPlayback(primaryItem, false);
            Activity activityFromView = ActivityUtils.getActivity(getContext());
            if (activityFromView != null) {
                if (activityFromView.getClass() == MainActivity.class) {
                    MainActivity mainActivity = (MainActivity) activityFromView;
                    if (mainActivity.getCurrentPage() == 0) {
                        mainActivity.setCurrentPage(1);
                    }
                }
            }
        }
    };

    /**
     * For each slot: without a widget, any item except ADD_ICON goes through showMenuGroup, which
     * clears it; with a widget, recommended items start a presenter drag. Every non-null item is
     * also reported for analytics.
     */
    @Override
    public void highlightPositions(List<Integer> hasWidgetPositions) {
        AppListReportBean bean = new AppListReportBean();
        List<AppListReportBean.ContentList> appContentList = new ArrayList<>();
        bean.setContentList(appContentList);

        for (int position = 0; position < generalItemMenuGroupViews.size(); position++) {
            NewFitGeneralItemMenuGroupView shortcutView = generalItemMenuGroupViews.get(position);
            GeneralItem generalItem = shortcutView.getGeneralItem();
            if (!hasWidgetPositions.contains(position)) {
                if (generalItem != null && !TextUtils.equals(generalItem.getType(), "ADD_ICON")) {
                    showMenuGroup(shortcutView);
                }
            } else {
                if (generalItem != null) {
                    if ("RECOMMEND_HOME_APP".equals(generalItem.getType())
                            || "RECOMMEND_APP".equals(generalItem.getType())) {
                        presenter.startItemDrag(position);
                    }
                }
            }

            //打点数据构造
            if (generalItem != null) {
                // Folders are reported with a null package, app flag 0 and the fixed name "文件夹";
                // positions are 1-based, so slot 0 is reported as 1.
                boolean isFolder = "FOLDER".equals(generalItem.getType());
                String packageName = isFolder ? null : generalItem.getPackageName();
                boolean installed = AppUtils.isAppInstalled(packageName);
                boolean isApp = !isFolder;
                String appName = isFolder ? "文件夹" : generalItem.getAppAlias();

                appContentList.add(new AppListReportBean.ContentList(position + 1, packageName, isApp ? 1 : 0, installed ? 1 : 0, appName));
                NavContentReportBean navContentReportBean = new NavContentReportBean("show", position + 1, packageName, isApp ? 1 : 0, installed ? 1 : 0, appName);
                DataReportUploader.getInstance().reportHomeNavContent(navContentReportBean);
            }


        }

        DataReportUploader.getInstance().reportHomeAppList(bean);
    }

    @Override
    public void hideMenuGroup() {
        // Refocus defaults to true when no activity is found; for MainActivity it is true only on
        // page 1, and for any other activity it is false.
        boolean refocus = true;
        final Activity activityFromView = ActivityUtils.getActivity(getContext());
        if (activityFromView != null) {
            if (activityFromView.getClass() == MainActivity.class) {
                refocus = ((MainActivity) activityFromView).getCurrentPage() == 1;
                // 1.5 s later the shortcuts load, the pager is wired once and the splash is
                // hidden.
                focusedView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadShortcutsAsync(new Action() {
                            @Override
                            public void call() {
                                setupOpenAbilityPager();
                            }
                        });
                        ((MainActivity) activityFromView).hideSplash();
                    }
                }, 1500);
            } else {
                refocus = false;
            }
        }

        if (refocus && focusedView != null) {
            focusedView.postDelayed(() -> {
                // Groups restore focus to their own item; other views, such as weather, are
                // focused directly.
                if (focusedView instanceof NewFitGeneralItemMenuGroupView) {
                    ((NewFitGeneralItemMenuGroupView) focusedView).focusItem();
                } else {
                    focusedView.requestFocus();
                    focusedView.requestFocusFromTouch();
                }
            }, 10);
        }
        presenter.launchApp(getContext(), false);
    }

    @Override
    public void updateItem(GeneralItem item, int position) {
        // position must be 0..4; List.get throws outside that range, so the null check covers only
        // a null entry.
        NewFitGeneralItemMenuGroupView itemMenuGroupView = generalItemMenuGroupViews.get(position);
        if (itemMenuGroupView == null) return;

        itemMenuGroupView.setGeneralItem(item);
    }

    @Override
    public void scrollToPosition(int position) {
        NewFitGeneralItemMenuGroupView itemMenuGroupView = generalItemMenuGroupViews.get(position);
        if (itemMenuGroupView == null) return;

        // Shows the menu of the target slot and changes the alpha of every other slot.
        itemMenuGroupView.setMenuVisible(true);
        for (NewFitGeneralItemMenuGroupView groupView : generalItemMenuGroupViews) {
            if (groupView.getId() != itemMenuGroupView.getId()) {
                groupView.animateAlpha(true);
            }
        }
    }

    @Override
    public void insertItem(GeneralItem item, int position) {
        //没有加过，走正常添加流程
        if (item == null) {
            // Empty slot: when lock is enabled, the edit dialog opens only after password
            // verification.
            if (ZMApplication.isLockEnabled()) {
                PasswordDialog passwordDialog = new PasswordDialog(getContext(), false);
                passwordDialog.setOnVerified(() -> ShowDialogEvent.sendShowSiteEditDialog(position));
                passwordDialog.show();
            } else {
                ShowDialogEvent.sendShowSiteEditDialog(position);
            }
            return;
        }

        //加过了，判断状态
        if (TextUtils.isEmpty(item.getPackageName())) {
            // An item without a package name is reported to the user and removed from the slot.
            AppCleanNotifier.show("应用程序信息获取失败,请检查应用程序状态");

            //移除item
            presenter.deleteItem(position);
            return;
        }

        // Installed apps open through ItemClickHandler and are reported as opened from the first
        // recommend; the context must be an Activity for the cast.
        if (AppUtils.isAppInstalled(item.getPackageName())) {
            ItemClickHandler.handleItemClick((Activity) getContext(), item);
            DataReportUtil.getInstance().reportAppAction(item.getPackageName(), item.getPushEventApp() != null ? item.getPushEventApp().getName() : "", item.getPushEventApp() != null ? item.getPushEventApp().getMd5() : "", DataReportConstant.APP_ACTION.VALUE_APP_FIRST_RECOMMEND, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_OPEN);
            return;
        }

        // Not installed: only the source of this package is recorded in appSourceMap.
        ZMApplication.appSourceMap.put(item.getPackageName(), DataReportConstant.APP_ACTION.VALUE_APP_FIRST_RECOMMEND);
    }

    private void stopShimmer() {
        removeCallbacks(shimmerRunnable);
    }

    /**
     * The first repeating pass starts 16160 ms later, then every 6160 ms.
     */
    private void startShimmer() {
        removeCallbacks(shimmerRunnable);
        postDelayed(shimmerRunnable, 16160);
    }

    @Override
    public void onItemClick(View view) {
        // Click records focus and hands the slot's item and index to the presenter.
        focusedView = view;
        if (view instanceof NewFitGeneralItemMenuGroupView) {
            int i = generalItemMenuGroupViews.indexOf(view);
            GeneralItem g = ((NewFitGeneralItemMenuGroupView) view).getGeneralItem();
            presenter.addGeneralItem(g, i);
        }
    }

    @Override
    public synchronized void onItemMenu(View view) {
        focusedView = view;
        int indexItem = generalItemMenuGroupViews.indexOf((NewFitGeneralItemMenuGroupView) view);
        presenter.moveItem(indexItem);
        refreshPrimaryPlayback(false);
    }

    @Override
    public void onItemLongClick(View view) {
        onItemMenu(view);
    }

    @Override
    public boolean onUpKey(View view) {
        return false;
    }

    /**
     * 同onKey
     */
    @Override
    public void onClick(View view) {
        // Dismisses any open slot menu: the focused slot's menu closes and every slot's alpha is
        // reset.
        boolean isShowMenuGroup = false;
        for (NewFitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
            if (generalItemMenuGroupView.isMenuVisible()) {
                isShowMenuGroup = true;
                break;
            }
        }

        if (isShowMenuGroup) {
            if (focusedView instanceof NewFitGeneralItemMenuGroupView) {
                ((NewFitGeneralItemMenuGroupView) focusedView).setMenuVisible(false);
            }
            for (NewFitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
                generalItemMenuGroupView.animateAlpha(false);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back on key down acts like a click; returning false lets the event continue to other
        // handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onClick(v);
        }
        return false;
    }

    /**
     * Each subscription is created only while its field is null, so repeated calls are idempotent;
     * each subscriber receives its EventSubscriber so it can work with its own registration.
     */
    private void subscribeRxEvents() {
        if (networkChangeEventRxBusSubscription == null) {
            networkChangeEventRxBusSubscription = EventBus.get()
                    .register(NetworkChangeEvent.class);
            networkChangeEventRxBusSubscription.getProcessor()
                    .observeOn(AppSchedulers.main())
                    .subscribe(new FirstScreenViewerNetworkChangeSubscriber(this, Objects.requireNonNull(networkChangeEventRxBusSubscription)));
        }

        if (updateRecyclerSubscription == null) {
            updateRecyclerSubscription = EventBus.get()
                    .register(UpdateRecyclerViewDataEvent.class);
            updateRecyclerSubscription.getProcessor()
                    .observeOn(AppSchedulers.main())
                    .subscribe(new FirstScreenViewerUpdateRecyclerViewDataSubscriber(this, Objects.requireNonNull(updateRecyclerSubscription)));
        }

        if (addShortcutSubscription == null) {
            addShortcutSubscription = EventBus.get()
                    .register(AddShortcutEvent.class);
            addShortcutSubscription.getProcessor()
                    .observeOn(AppSchedulers.main())
                    .subscribe(new FirstScreenViewerAddShortcutSubscriber(this, Objects.requireNonNull(addShortcutSubscription)));
        }

        if (packageRecoverSubscription == null) {
            packageRecoverSubscription = EventBus.get()
                    .register(PackageChangeTryRecoverEvent.class);
            packageRecoverSubscription.getProcessor()
                    .observeOn(AppSchedulers.main())
                    .subscribe(new FirstScreenViewerPackageChangeTryRecoverSubscriber(this, Objects.requireNonNull(packageRecoverSubscription)));
        }

        if (updateCountSubscription == null) {
            updateCountSubscription = EventBus.get()
                    .register(UpdateCountEvent.class);
            updateCountSubscription.getProcessor()
                    .observeOn(AppSchedulers.main())
                    .subscribe(new FirstScreenViewerUpdateCountSubscriber(this, Objects.requireNonNull(updateCountSubscription)));
        }

        if (packageChangeSubscription == null) {
            packageChangeSubscription = EventBus.get()
                    .register(PackageChangeEvent.class);
            packageChangeSubscription.getProcessor()
                    .subscribeOn(AppSchedulers.db())
                    .doOnNext(new io.reactivex.functions.Consumer<PackageChangeEvent>() {
                        @Override
                        public void accept(PackageChangeEvent packageChangeEvent) throws Exception {
                            // On removal, the provider entry is kept only if a recommended app
                            // with the same package has a numeric sort index that
                            // presenter.canMoveItem accepts; an unparsable sort is skipped, and an
                            // empty package name never matches.
                            if (TextUtils.equals(packageChangeEvent.getAction(), "android.intent.action.PACKAGE_REMOVED")) {
                                String packageName = packageChangeEvent.getPackageName();

                                List<RecommendAppModel> recommendAppModels = presenter.getRecommendApps();

                                boolean isEmpty = TextUtils.isEmpty(packageName);
                                boolean shouldDelete = true;

                                for (RecommendAppModel recommendAppModel : recommendAppModels) {
                                    if (recommendAppModel == null) continue;
                                    Integer index = null;
                                    try {
                                        index = Integer.parseInt(recommendAppModel.getSort());
                                    } catch (NumberFormatException e) {
                                        ThrowableExtension.printStackTrace(e);
                                    }
                                    if (index != null) {
                                        if (!isEmpty && packageName.equals(recommendAppModel.getPackname())) {
                                            if (presenter.canMoveItem(index)) {
                                                shouldDelete = false;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // The pages are rebuilt 1 s later on this view's handler, then
                                // redrawn, and the focused slot's shimmer state refreshed.
                                if (shouldDelete) {
                                    OpenAbilityUtils.deleteByPackageName(getContext(), packageName);
                                }

                                //延时1秒后刷新
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        reloadOpenAbilityBeans();
                                        if (pagerAdapter != null) {
                                            pagerAdapter.notifyDataSetChanged();
                                        }
                                        if (focusedGroupView != null) {
                                            int indexOf = generalItemMenuGroupViews.indexOf(focusedGroupView);
                                            Log.e(TAG, "indexOf:" + indexOf);
                                            updateShimmerForPage(indexOf);
                                        }
                                    }
                                }, 1000);
                            }

                            // On install, the first slot without an item is passed to
                            // presenter.deleteItem and the loop stops.
                            if (TextUtils.equals(packageChangeEvent.getAction(), "android.intent.action.PACKAGE_ADDED")) {
                                for (int i = 0; i < generalItemMenuGroupViews.size(); i++) {
                                    NewFitGeneralItemMenuGroupView groupView = generalItemMenuGroupViews.get(i);

                                    if (groupView.getGeneralItem() == null) {
                                        presenter.deleteItem(i);
                                        break;
                                    }
                                }
                            }
                        }
                    })
                    .observeOn(AppSchedulers.main())
                    .subscribe(new FirstScreenViewerPackageChangeSubscriber(this, Objects.requireNonNull(packageChangeSubscription)));
        }

        if (showAppInfoSubscription == null) {
            showAppInfoSubscription = EventBus.get()
                    .register(ShowAppInfoEvent.class);
            showAppInfoSubscription.getProcessor()
                    .observeOn(AppSchedulers.main())
                    .subscribe(new FirstScreenViewerShowAppInfoSubscriber(this, Objects.requireNonNull(showAppInfoSubscription)));
        }

        if (normalEventSubscription == null) {
            normalEventSubscription = EventBus.get().register(NormalEvent.class);
            normalEventSubscription.getProcessor()
                    .observeOn(AppSchedulers.main())
                    .subscribe(new FirstScreenViewerNormalEventSubscriber(this, Objects.requireNonNull(normalEventSubscription)));
        }
    }

    /**
     * Reports false to the registered callback; nothing happens if none was set.
     */
    private void notifyFailure() {
        if (failureCallback != null) {
            failureCallback.call(false);
        }
    }

    public void setFunc(Consumer<Boolean> callback) {
        this.failureCallback = callback;
    }

    /**
     * false returns focus to the last focused slot; true, or no slot focused yet, always focuses
     * slot 0.
     */
    public void setFocusView(boolean focus) {
        if (focusedGroupView != null && !focus) {
            focusedGroupView.focusItem();
        } else {
            zeroShortcutView.focusItem();
        }
    }

    /**
     * Like setFocusView but uses the slot remembered when focus last left downward.
     */
    public void setFocusView2(boolean focus) {
        if (prevFocusedGroupView != null && !focus) {
            prevFocusedGroupView.focusItem();
        } else {
            zeroShortcutView.focusItem();
        }
    }

    /**
     * Restores slots other than the current page's slot that are not fully opaque; errors such as
     * an empty list are printed and ignored.
     */
    public void unfocusNonCurrentGroups() {
        try {
            for (NewFitGeneralItemMenuGroupView groupView : generalItemMenuGroupViews) {
                if (groupView.getId() != generalItemMenuGroupViews.get(openAbilityViewPager.getCurrentItem()).getId()
                        && groupView.getAlpha() != 1f) {
                    groupView.animateAlphaHalf(false);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 处理透明度不为1的图标
     */
    final void dimInactiveGroups() {
        // Calls animateAlphaIf(false, false) on every slot whose alpha is not exactly 1.
        try {
            for (NewFitGeneralItemMenuGroupView groupView : generalItemMenuGroupViews) {
                if (groupView.getAlpha() != 1f) {
                    groupView.animateAlphaIf(false, false);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reloads the open-ability pages under the current "show app info" setting (placeholders when
     * it is off) and redraws them.
     */
    final void updateAppInfoView() {
        loadShortcutsAsync(() -> {
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * hasFocus is also true when a descendant of the slot holds focus.
     */
    public boolean isZeroShortcutFocused() {
        return zeroShortcutView != null && zeroShortcutView.hasFocus();
    }

    /**
     * 检查所有快捷方式是否有焦点
     *
     * @return boolean
     */
    public boolean hasAnyShortcutFocus() {
        // True if any of the five slots, or a descendant of one, holds focus.
        return (zeroShortcutView != null && zeroShortcutView.hasFocus())
                || (oneShortcutView != null && oneShortcutView.hasFocus())
                || (twoShortcutView != null && twoShortcutView.hasFocus())
                || (threeShortcutView != null && threeShortcutView.hasFocus())
                || (fourShortcutView != null && fourShortcutView.hasFocus());
    }

    @Override
    public void showMenuGroup(NewFitGeneralItemMenuGroupView itemMenuGroupView) {
        // Clears the slot's item.
        itemMenuGroupView.setGeneralItem(null);
    }

    @Override
    public List<NewFitGeneralItemMenuGroupView> getMenuGroups() {
        // Returns the live bound list, not a copy.
        return generalItemMenuGroupViews;
    }

    @Override
    public void onDestroy() {
        // The pending subscription runnable is removed first so it cannot subscribe after the
        // unregisters below.
        MainHandler.removeCallbacks(subscribeRunnable);
        EventBus.get().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        EventBus.get().unregister(UpdateRecyclerViewDataEvent.class.getName(), updateRecyclerSubscription);
        EventBus.get().unregister(PackageChangeTryRecoverEvent.class.getName(), packageRecoverSubscription);
        EventBus.get().unregister(AddShortcutEvent.class.getName(), addShortcutSubscription);
        EventBus.get().unregister(UpdateCountEvent.class.getName(), updateCountSubscription);
        EventBus.get().unregister(PackageChangeEvent.class.getName(), packageChangeSubscription);
        EventBus.get().unregister(ShowAppInfoEvent.class.getName(), showAppInfoSubscription);
        EventBus.get().unregister(NormalEvent.class.getName(), normalEventSubscription);
        getContext().getContentResolver().unregisterContentObserver(openAbilityObserver);
        super.onDestroy();
    }

    /**
     * Moves the view 20 px along X for two interpolated cycles within 300 ms, repeated once.
     */
    public static void shakeView(View view, boolean startAnimation) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f, 20f);
        animator.setInterpolator(new CycleInterpolator(2));
        animator.setRepeatCount(1);
        animator.setDuration(300);
        animator.start();
    }
}
