/*
 * Hosts the launcher's home screen: a pager of home pages over a wallpaper view that is inflated
 * on first use, plus dialogs for apps, folders and site editing. Setup is split: onCreate only
 * binds views, and onAttachedToWindow builds the presenter, wallpaper and pager, starts background
 * work, and requests storage and location permissions. Granting leads to a splash ad and denying
 * skips it; finishSplash, which acts only once, then registers the event-bus subscribers and posts
 * the startup task. Back and D-pad keys are handled per page with time-based debouncing. While
 * something is shown over the pager, the pager is hidden and its focus is saved for later.
 */
package com.dalsaria.launcher.ui.main;

import android.Manifest;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.interactor.constant.AppConstants;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.rxevents.AddAppToFolderEvent;
import com.dalsaria.launcher.bll.rxevents.AppListItemClickEvent;
import com.dalsaria.launcher.bll.rxevents.AppListItemMenuEvent;
import com.dalsaria.launcher.bll.rxevents.AutoClearEvent;
import com.dalsaria.launcher.bll.rxevents.CheckThirdScreenDataEvent;
import com.dalsaria.launcher.bll.rxevents.DeleteSureEvent;
import com.dalsaria.launcher.bll.rxevents.FirstItemFocusEvent;
import com.dalsaria.launcher.bll.rxevents.GoBackSecondEvent;
import com.dalsaria.launcher.bll.rxevents.HomeAppForegroundEvent;
import com.dalsaria.launcher.bll.rxevents.MainActivityExitEvent;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.PasswordEvent;
import com.dalsaria.launcher.bll.rxevents.PasswordOpenEvent;
import com.dalsaria.launcher.bll.rxevents.ReNameAppEvent;
import com.dalsaria.launcher.bll.rxevents.RecommendAppEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.impl.FileOpener;
import com.dalsaria.launcher.impl.UpdateManager;
import com.dalsaria.launcher.receiver.InstallReceiverHelper;
import com.dalsaria.launcher.receiver.NetworkReceiver;
import com.dalsaria.launcher.receiver.PackageReceiver;
import com.dalsaria.launcher.receiver.UsbReceiver;
import com.dalsaria.launcher.service.HomeKeyEventCatchService;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.main.dialog.FirstWelcomeDialog;
import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.ShowFolderAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppDialog;
import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditDialog;
import com.dalsaria.launcher.ui.main.viewer.AutoWallpaperImageView;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.screensaver.ScreensaverService;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.ui.set.wifi.WifiConnectUtils;
import com.dalsaria.launcher.ui.tab.TabMenuDialog;
import com.dalsaria.launcher.widget.viewpage.ViewPager;
import com.dalsaria.library.optional.Maybe;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.ActivityUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.library.utils.MessageHandler;
import com.dalsaria.library.utils.ServiceUtils;
import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalsaria.tvlauncher.LauncherConfig;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.KeyUtils;
import com.dalsaria.xfunc.function.Consumer;
import com.dalsaria.xfunc.function.Supplier;
import com.dalsaria.xlog.XLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends BaseActivity2 implements MainContract.Viewer {

    public static final String TAG = MainActivity.class.getName();
    /**
     * Static, so it is shared by every instance and can outlive one; onDestroy removes only
     * focusRunnable and startupTask from it.
     */
    private static final MessageHandler handler = new MessageHandler();
    /**
     * Static pool of three threads shared by display-metric setup, device-state checks, background
     * tasks, recommend-app loading and the update check, so these tasks may run concurrently and
     * finish in any order.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Set through the pager adapter's callback in initViewPager; when true the wallpaper condition
     * check returns false on pages 0 and 1, unless the adapter is empty.
     */
    private volatile boolean blockWallpaper;
    private HomePagerAdapter pagerAdapter;
    /**
     * Each dialog field holds the latest instance; its show method quietly dismisses the previous
     * one before creating a replacement.
     */
    private @Nullable
    RenameAppDialog appMenuDialog;
    private @Nullable
    GivenAppDialog givenAppDialog;
    private @Nullable
    EditAppDialog editAppDialog;

    /**
     * Closed from the delayed task in onResume if it is still showing when the user comes back.
     */
    ShowFolderAppDialog folderAppDialog;
    private @Nullable
    EditAppFolderDialog editFolderDialog;
    private @Nullable
    SiteEditDialog siteEditDialog;
    /**
     * Focused view captured when the pager is hidden; it is restored and cleared when the pager is
     * shown again.
     */
    private View savedFocusView;

    /**
     * Created lazily in onAttachedToWindow; finishSplash, startScreensaver and updateHomeReceiver
     * dereference it without a null check, so they depend on attachment having happened.
     */
    MainContract.Presenter presenter;

    /**
     * Bound by ButterKnife in onCreate; a duplicate instance that finishes early never binds it.
     */
    @BindView(R.id.activity_main_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.main_bg_stub)
    ViewStub viewStub;

    /**
     * Null until initWallpaper inflates the stub; the pager listener dereferences it, which is why
     * initWallpaper runs before initViewPager.
     */
    AutoWallpaperImageView wallpaperView;

    /**
     * Kept so unregisterEvents can remove them; all stay null until registerEvents runs from
     * finishSplash.
     */
    EventSubscriber<AppListItemMenuEvent> appListMenuEvent;
    EventSubscriber<AppListItemClickEvent> appListClickEvent;
    EventSubscriber<AddAppToFolderEvent> addToFolderEvent;
    EventSubscriber<DeleteSureEvent> deleteSureEvent;
    EventSubscriber<OnDialogAnimatorEvent> dialogAnimatorEvent;
    EventSubscriber<ReNameAppEvent> renameAppEvent;
    EventSubscriber<PasswordEvent> passwordEvent;
    EventSubscriber<PasswordOpenEvent> passwordOpenEvent;
    EventSubscriber<OperationAppEvent> operationAppEvent;
    EventSubscriber<RecommendAppEvent> recommendAppEvent;
    EventSubscriber<AutoClearEvent> autoClearEvent;
    EventSubscriber<ShowDialogEvent> showDialogEvent;
    EventSubscriber<MainActivityExitEvent> activityExitEvent;


    /**
     * True between onStartShow and onExitEnd; while set, the wallpaper condition check keeps the
     * pager hidden and returns false.
     */
    private volatile boolean isShowing;

    /**
     * Time at which request code 4353 last returned; BACK on page 0 with a shortcut focused is
     * ignored for 1000 ms after it.
     */
    private long lastResultTime = 0;

    /**
     * -1 means no page has been selected yet, so the first onPageSelected skips the
     * direction-based focus logic.
     */
    private int lastPageIndex = -1;
    private boolean resumed = false;
    /**
     * Start of the "press back again" window on page 1; dispatchKeyEvent resets it to 0 on any
     * other key, so an interrupted sequence starts over.
     */
    private long lastBackPressTime = 0;
    /**
     * Time of the last BACK, LEFT or RIGHT key-down; onKeyDown drops a BACK on page 0 that arrives
     * within 480 ms of it.
     */
    private long lastKeyTime = 0L;
    /**
     * True while the splash ad is on screen; showNoviceDialog does nothing while it is set.
     */
    private boolean splashDisplaying = false;
    /**
     * One-shot guard so that finishSplash does its work only once, even when several ad callbacks
     * fire.
     */
    private volatile boolean splashFinished = false;

    public static void start2(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }


    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A relaunch flagged BROUGHT_TO_FRONT while another activity is on top closes the
        // activities that are not of the top activity's class, then finishes this duplicate.
        // super.onCreate is still called first because Android requires it before returning.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                super.onCreate(savedInstanceState);
                ActivityUtils.finishOtherActivities(activity.getClass());
                finish();
                return;
            }
        }

        // Only view binding happens here; presenter, wallpaper and pager setup wait for
        // onAttachedToWindow.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onResume() {
        super.onResume();
        XLog.debug("MainActivity", "onResume");
        resumed = true;
        // Runs 500 ms after resume: starts the screensaver if it is enabled and not running, and
        // closes a folder or site-edit dialog left open. The site-edit dialog is flagged for its
        // pending dismiss animation first. Any exception from the dialogs is swallowed.
        handler.postDelayed(() -> {
            startScreensaver();
            try {
                //延时关闭App文件夹
                if (null != folderAppDialog && folderAppDialog.isShowing()) {
                    folderAppDialog.dismiss();
                }
                //延时关闭站点编辑
                if (null != siteEditDialog && siteEditDialog.isShowing()) {
                    siteEditDialog.setAnimDismissPending(true);
                    siteEditDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }, 500);
        // Playback resumes only when page 0 is current, while onStop pauses it whatever the page.
        if (mViewPager != null
                && mViewPager.getCurrentItem() == 0
                && pagerAdapter != null
                && pagerAdapter.getFirstScreen() != null) {
            pagerAdapter.getFirstScreen().refreshPrimaryPlayback(true);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        XLog.debug("MainActivity", "onAttachedToWindow");
        // The presenter, wallpaper and pager each guard against a repeat call; the wifi check,
        // executor tasks, receivers and delayed posts below do not.
        if (presenter == null) {
            presenter = new MainPresenter(this);
        }
        initWallpaper();
        initViewPager();
        scheduleWifiCheck();
        initDisplayMetrics();
        initBackgroundTasks();
        initDeviceState();
        // Push polling and parameter sync wait 3000 ms after attachment.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.startPushPolling();
                presenter.syncParams();
            }
        }, 3000);

        EventBus.get().post(new HomeAppForegroundEvent());

        // Both permission outcomes lead to finishSplash: granting goes through the splash ad
        // first, and denying calls it directly.
        PermissionUtils.permission(Manifest.permission_group.STORAGE, Manifest.permission_group.LOCATION).
                callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> list) {
                        showSplashAd();
                    }

                    @Override
                    public void onDenied(List<String> list, List<String> list1) {
                        finishSplash();
                    }
                }).request();


        registerReceivers();

        setTheme(R.style.AppMainTheme);
        // Fallback that hides the splash view after 10000 ms if it is not GONE; hideSplash itself
        // only acts when the view is VISIBLE.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.findViewById(R.id.main_splash).getVisibility() != View.GONE) {
                    MainActivity.this.hideSplash();
                }
            }
        }, 10000);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cleared on stop, not on pause, so isActivityResumed stays true while the activity is
        // merely paused.
        resumed = false;
        if (pagerAdapter != null && pagerAdapter.getFirstScreen() != null) {
            pagerAdapter.getFirstScreen().refreshPrimaryPlayback(false);
        }


    }

    @Override
    protected void onDestroy() {

        // Subscribers are removed first so no event reaches the activity during teardown. The two
        // runnables are then removed from the static handler, which would otherwise keep them
        // queued past the activity.
        unregisterEvents();
        handler.removeCallbacks(focusRunnable);
        handler.removeCallbacks(startupTask);
        super.onDestroy();
    }

    /**
     * True from onResume until onStop.
     */
    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // BACK is always consumed, so the system never finishes the launcher. Only the first
        // key-down counts (repeat count 0). Page -1 jumps straight to 0. Page 1 needs two presses
        // within 2000 ms: a press at t=0 shows the toast, one at t=1500 posts GoBackSecondEvent
        // and returns to page 0, and one at t=2500 would only show the toast again.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mViewPager.getCurrentItem() == -1 && keyEvent.getRepeatCount() == 0) {
                    mViewPager.setCurrentItem(0);
                } else if (mViewPager.getCurrentItem() == 1 && keyEvent.getRepeatCount() == 0) {
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        showToast(getString(R.string.main_press_back_again));
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        EventBus.get().post(new GoBackSecondEvent());
                        mViewPager.setCurrentItem(0);
                    }
                } else if (mViewPager.getCurrentItem() == 0 && keyEvent.getRepeatCount() == 0) {
                    if (pagerAdapter != null && pagerAdapter.getFirstScreen() != null) {
                        // lastKeyTime is written in dispatchKeyEvent only after the super dispatch
                        // that reaches this method, so here it still holds the previous key.
                        // Example: RIGHT at t=1000 and then BACK at t=1300 gives 300 < 480, and
                        // this BACK is dropped.
                        if (System.currentTimeMillis() - lastKeyTime < 480) {
                            return true;
                        }
                        // With no shortcut focused, focus moves back: setFocusView(true) when the
                        // zero shortcut holds focus, otherwise setFocusView(false) and other
                        // groups lose focus.
                        if (!pagerAdapter.getFirstScreen().hasAnyShortcutFocus()) {
                            if (pagerAdapter.getFirstScreen().isZeroShortcutFocused()) {
                                pagerAdapter.getFirstScreen().setFocusView(true);
                            } else {
                                pagerAdapter.getFirstScreen().setFocusView(false);
                                pagerAdapter.getFirstScreen().unfocusNonCurrentGroups();
                            }
                        } else {
                            // With a shortcut focused, this only logs when the press comes within
                            // 1000 ms of the 4353 result; both paths return true.
                            if (System.currentTimeMillis() - lastResultTime < 1000) {
                                Log.e(TAG, "too short");
                                return true;
                            }
                        }

                    }
                }
                return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key other than BACK closes the page-1 double-press window.
        if (KeyEvent.KEYCODE_BACK != event.getKeyCode()) {
            lastBackPressTime = 0;
        }


        // Only the first UP key-down on page 0 counts, and only while focus is inside the
        // status-bar container; returning true keeps the pager from also moving focus.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0 && getCurrentPage() == 0 && isInStatusBar(getWindow().getCurrentFocus())) {
            // UP on the top row of the home page opens what lies above it: the top tab menu.
            new TabMenuDialog(this).show();
            return true;
        }
        boolean ret = super.dispatchKeyEvent(event);

        // Recorded after the super dispatch on purpose, so onKeyDown compares against the key
        // before this one.
        if ((KeyEvent.KEYCODE_BACK == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode())
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            lastKeyTime = System.currentTimeMillis();
        }
        return ret;
    }


    /**
     * Walks from the view up through its View parents until it reaches the status-bar container; a
     * null view or a missing container gives false.
     */
    private boolean isInStatusBar(View view) {
        View statusBar = findViewById(R.id.layout_first_screen_fitStatusBar);
        for (View v = view; v != null && statusBar != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == statusBar) {
                return true;
            }
        }
        return false;
    }

    public void setCurrentPage(int pageIndex) {
        mViewPager.setCurrentItem(pageIndex);
    }

    /**
     * Paired with onExitEnd: hides the pager, saving its focus, and reloads the wallpaper, which
     * the condition check now refuses while isShowing is true.
     */
    public void onStartShow() {
        XLog.debug(TAG, "onStartShow");
        setPagerHidden(true);
        isShowing = true;
        wallpaperView.loadWallpaper(false);
    }

    /**
     * INVISIBLE keeps the pager's layout. A null focus does not overwrite an earlier saved view,
     * so repeated hides keep it. Restoring clears the field, so focus is restored only once.
     */
    private void setPagerHidden(boolean hide) {
        if (hide) {
            View focusView = mViewPager.findFocus();
            if (focusView != null) {
                savedFocusView = focusView;
            }
            mViewPager.setVisibility(View.INVISIBLE);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            if (savedFocusView != null) {
                savedFocusView.requestFocus();
                savedFocusView = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4353) {
            lastResultTime = System.currentTimeMillis();
            if (pagerAdapter != null && pagerAdapter.getFirstScreen() != null) {
                pagerAdapter.getFirstScreen().refreshPrimaryPlayback(true);
            }
        }
    }

    /**
     * The wallpaper is reloaded only when returning on page 0.
     */
    public void onExitEnd() {
        Log.e(TAG, "onExitEnd");
        setPagerHidden(false);
        isShowing = false;
        if (mViewPager.getCurrentItem() == 0) {
            wallpaperView.loadWallpaper(false);
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }


    private void initView() {

    }

    /**
     * The stub is inflated only once. The enabled check is true only when the app is in the
     * foreground and this activity is on top. The condition check first syncs the pager's
     * visibility to isShowing, then allows the wallpaper on page 0 or 1 when nothing is shown and
     * it is not blocked, or whenever the adapter is empty. Example: page 1, isShowing false,
     * blockWallpaper false gives true; page 0 with blockWallpaper true gives false.
     */
    private void initWallpaper() {
        if (wallpaperView == null) {
            viewStub.inflate();
            wallpaperView = (AutoWallpaperImageView) findViewById(R.id.activity_main_background_iv);
            wallpaperView.setBuild(new AutoWallpaperImageView
                    .Callbacks()
                    .setEnabledCheck(new Supplier<Boolean>() {
                        @Override
                        public Boolean call() {
                            return isAppForeground();
                        }

                        public Boolean isAppForeground() {
                            if (!AppUtils.isAppForeground()) {
                                return false;
                            }
                            return MainActivity.this == ActivityUtils.getTopActivity();
                        }
                    })
                    .setConditionCheck(new Supplier<Boolean>() {
                        @Override
                        public Boolean call() {
                            return updateWallpaperState();
                        }

                        // The lock is the anonymous Supplier itself, so it serialises condition
                        // checks with each other only.
                        public synchronized Boolean updateWallpaperState() {

                            if (isShowing) {
                                setPagerHidden(true);
                            } else {
                                setPagerHidden(false);
                            }
                            return ((mViewPager.getCurrentItem() == 0 || mViewPager.getCurrentItem() == 1) && !isShowing && !blockWallpaper)
                                    || mViewPager.getAdapter().getCount() == 0;
                        }
                    }));
        }

    }


    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    private void initViewPager() {

        // The adapter field doubles as the "already initialised" flag, so a repeat attachment
        // keeps the existing pager.
        if (pagerAdapter != null) return;
        mViewPager.setLayoutTransition(new LayoutTransition());
        mViewPager.setOrientation(1);
        mViewPager.setAdapter(pagerAdapter = new HomePagerAdapter(this, true));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Glide's memory cache is cleared on every page change.
                com.bumptech.glide.Glide.get(MainActivity.this).clearMemory();
                if (lastPageIndex != -1) {
                    // A move to a higher index that lands on 0 can only come from page -1, and it
                    // focuses the weather view; coming down to 0 from page 1 calls
                    // setFocusView2(false) instead.
                    if (lastPageIndex < position) {

                        if (position == 0) {
                            View view = mViewPager.findViewById(R.id.layout_first_screen_weather_rl);
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    } else if (position < lastPageIndex) {
                        if (position == 0
                                && pagerAdapter != null && pagerAdapter.getFirstScreen() != null) {
                            pagerAdapter.getFirstScreen().setFocusView2(false);
                        }
                    }
                }

                lastPageIndex = position;
                // Both branches reload the wallpaper; pages 1 and -1 also bring the pager in front
                // of sibling views.
                synchronized (MainActivity.this) {
                    if (position != 1 && position != -1) {
                        wallpaperView.loadWallpaper(false);
                    } else {
                        wallpaperView.loadWallpaper(false);
                        mViewPager.bringToFront();
                    }
                }


                // Page -1 focuses its search view; page 1 posts events to check its data and focus
                // its first item.
                if (position == -1) {
                    View view = mViewPager.findViewById(R.id.dialog_tab_menu_search_video_bg_fiv);
                    if (view != null) {
                        view.requestFocus();
                    }
                } else if (position == 1) {
                    EventBus.get().post(new CheckThirdScreenDataEvent());
                    EventBus.get().post(new FirstItemFocusEvent());


                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Swaps the pager's private mScroller for a FixedSpeedScroller with a decelerate curve and
        // a 300 ms duration; if reflection fails, the error is printed and the default scroller
        // stays.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator sInterpolator = new DecelerateInterpolator();
            ViewPager.FixedSpeedScroller scroller = new ViewPager.FixedSpeedScroller(mViewPager.getContext(), sInterpolator);
            mScroller.set(mViewPager, scroller);
            scroller.setScrollDuration(300);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (LauncherConfig.wallpaperClickRefresh) {
            mViewPager.setOnClickListener(view -> wallpaperView.refreshPresenter());
        }

        // The adapter reports whether to block the wallpaper; calls made before wallpaperView
        // exists are dropped, flag included.
        if (pagerAdapter != null) {
            pagerAdapter.setFunc(new Consumer<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    setBlockWallpaper(aBoolean);

                }

                public void setBlockWallpaper(Boolean blockWallpaper) {
                    if (wallpaperView != null) {
                        MainActivity.this.blockWallpaper = blockWallpaper;
                        wallpaperView.loadWallpaper(false);
                    }
                }
            });
        }
    }


    /**
     * Unlike the given-app and edit-app dialogs, this field is not cleared when the dialog is
     * dismissed.
     */
    public void showAppMenu(AppInfo appInfo) {
        if (appMenuDialog != null) {
            appMenuDialog.dismissQuietly();
        }
        appMenuDialog = new RenameAppDialog.Builder().setAppInfo(appInfo).create(this);
        appMenuDialog.show();
    }

    /**
     * Dismiss-then-replace keeps one given-app dialog at a time; the dismiss listener clears the
     * field.
     */
    @Override
    public void showGivenApp(AppInfo app) {
        if (givenAppDialog != null) {
            givenAppDialog.dismissQuietly();
        }
        givenAppDialog = new GivenAppDialog(this, app);
        givenAppDialog.show();
        givenAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                givenAppDialog = null;
            }
        });
    }

    @Override
    public void showEditApp(AppInfo appInfo, int sourceType) {
        if (editAppDialog != null) {
            editAppDialog.dismissQuietly();
        }
        editAppDialog = new EditAppDialog.Builder()
                .withAppInfo(appInfo)
                .asNormalType()
                .build(this);
        editAppDialog.show();
        editAppDialog.setOnDismissListener(dialog -> editAppDialog = null);
    }

    /**
     * Folder id 1 needs password verification first when passwords are enabled; every other folder
     * opens at once with animation.
     */
    @Override
    public void openFolder(FolderInfo folderInfo) {
        if (folderInfo.getFolderId().intValue() == 1 && ZMApplication.isPasswordEnabled()) {
            PasswordDialog dialog = new PasswordDialog(this, false);
            dialog.setOnVerified(() -> showFolderApps(folderInfo, true)).show();
        } else {
            showFolderApps(folderInfo, true);
        }
    }

    /**
     * Synchronized on the activity, like showSiteEdit and finishSplash; the previous folder dialog
     * is dismissed quietly before the new one is built.
     */
    synchronized public void showFolderApps(FolderInfo info, boolean withAnimation) {
        if (folderAppDialog != null) {
            folderAppDialog.dismissQuietly();
        }
        folderAppDialog = new ShowFolderAppDialog(this);
        folderAppDialog.setFolderInfo(info);
        if (withAnimation) {
            folderAppDialog.showWithAnimation();
        } else {
            folderAppDialog.show();
        }
    }


    @Override
    public void showEditFolder(FolderInfo folderInfo) {
        if (editFolderDialog != null) {
            editFolderDialog.dismissQuietly();
        }
        // Type 1 for folder id 1, otherwise 2, including a null folderInfo.
        editFolderDialog = new EditAppFolderDialog.Builder()
                .setFolderInfo(folderInfo)
                .setType(folderInfo != null && folderInfo.getFolderId().intValue() == 1 ? 1 : 2)
                .setSourceDesktop(true).createDialog(this);
        editFolderDialog.show();

    }

    synchronized final void showSiteEdit(int position) {
        if (siteEditDialog != null) {
            siteEditDialog.dismissQuietly();
        }
        siteEditDialog = new SiteEditDialog(this);
        // The position passed in becomes the dialog's starting index.
        siteEditDialog.setFromIndex(position);
        siteEditDialog.show();
    }


    /**
     * Skipped while the splash ad or splash view is showing; both finishSplash and hideSplash call
     * it, and the call that finds the splash gone does the work. The key is written before the
     * dialog is shown, so it appears at most once even if closed at once. "IsShowHomeDilog" is
     * true only while it is on screen.
     */
    private void showNoviceDialog() {
        if (splashDisplaying || findViewById(R.id.main_splash).getVisibility() == View.VISIBLE) {
            return;
        }
        if (!TextUtils.isEmpty(ZMApplication.instance.getAppComponent()
                .getKeyValueStore()
                .getString("Novice_introduction"))) {
            return;
        }
        ZMApplication.instance.getAppComponent()
                .getKeyValueStore()
                .putString("Novice_introduction", "is_ok");
        final KeyValueStore keyValueStore = ZMApplication.instance.getAppComponent()
                .getKeyValueStore();
        FirstWelcomeDialog dialog = new FirstWelcomeDialog(this);
        dialog.setOnShowListener(dialog1 -> keyValueStore.putValue("IsShowHomeDilog", true));
        dialog.setOnDismissListener(dialog1 -> keyValueStore.putValue("IsShowHomeDilog", false));
        dialog.show();
    }

    private void scheduleWifiCheck() {
        // Wifi auto-connect runs 5000 ms after attachment; failures are only printed.
        handler.postDelayed(() -> {
            try {
                WifiConnectUtils.autoConnectWifi();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 5000);
    }

    /**
     * Initialize display metrics on background
     */
    private void initDisplayMetrics() {
        executor.execute(() -> Gonzalez.getInstance().init(getResources().getDisplayMetrics()));
    }

    /**
     * Check device state on background
     */
    private void initDeviceState() {
        // isFirstLaunch is only ever set to true here, never back to false. Both flags are written
        // on a pool thread, so code reading them on other threads may see the old values until
        // this task runs.
        executor.execute(() -> {
            if (FileOpener.isInstallerMissing(this)) {
                AppConstants.isFirstLaunch = true;
            }
            AppConstants.isDebugMode = AppUtils.isAppDebug();
        });
    }

    /**
     * Initialize components that works on background
     */
    private void initBackgroundTasks() {
        // The three steps run in order on one pool thread; an exception in any of them silently
        // skips the rest.
        executor.execute(() -> {
            try {
                startScreensaver();
                startHomeKeyService();
                updateHomeReceiver();
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Show splash ads and go home after it's finished.
     */
    private void showSplashAd() {
        // With no container, or after failure, finish, close or termination, finishSplash runs.
        // Fetch, skip and trigger callbacks do nothing, and displaying only raises
        // splashDisplaying.
        IAdContainer container = DalsariaAdManager.getInstance().createSplashAdContainer(this);
        if (container != null) {
            container.setOnAdDisplayListener(new OnAdDisplayListener() {
                @Override
                public void onFetch() {

                }

                @Override
                public void onDisplaying() {
                    splashDisplaying = true;
                }

                @Override
                public void onFailed(Throwable throwable) {
                    finishSplash();
                }

                @Override
                public void onFinished() {
                    finishSplash();
                }

                @Override
                public void onSkipped() {

                }

                @Override
                public void onClosed() {
                    finishSplash();
                }

                @Override
                public void onTerminated() {
                    finishSplash();
                }

                @Override
                public void onTriggered() {

                }
            });
            container.open();
        } else {
            finishSplash();
        }
    }

    /**
     * splashDisplaying is cleared before showNoviceDialog so that the ad flag no longer blocks the
     * dialog. The nested post queues startupTask behind messages already pending, and
     * handleSilenceInfo runs 2000 ms later.
     */
    synchronized private void finishSplash() {
        if (splashFinished) return;
        splashDisplaying = false;
        splashFinished = true;
        presenter.registerDownloadObserver();
        showNoviceDialog();
        registerEvents();
        handler.post(() -> {
            handler.post(startupTask);
            handler.postDelayed(() -> presenter.handleSilenceInfo(), 2000);
        });

    }

    /**
     * Each subscriber is unregistered under its own class name; fields stay null when finishSplash
     * never ran. Every subscriber created in registerEvents has a matching line here.
     */
    private void unregisterEvents() {
        Maybe.of(showDialogEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(renameAppEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(recommendAppEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(operationAppEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(autoClearEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(appListMenuEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(appListClickEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(dialogAnimatorEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(deleteSureEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(passwordOpenEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(addToFolderEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(passwordEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
        Maybe.of(activityExitEvent)
                .ifPresent(subscriber -> EventBus.get().unregister(subscriber.getClass().getName(), subscriber));
    }

    private void registerEvents() {
        // showDialogEvent doubles as the "already registered" flag, so a second call registers
        // nothing.
        if (showDialogEvent != null) {
            return;
        }
        showDialogEvent = EventBus.get().register(ShowDialogEvent.class);
        // Every subscription is observed on the main thread and receives this activity and its own
        // handle; all thirteen follow the same pattern.
        showDialogEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new ShowDialogSubscriber(this, showDialogEvent));

        renameAppEvent = EventBus.get().register(ReNameAppEvent.class);
        renameAppEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new RenameAppSubscriber(this, renameAppEvent));
        recommendAppEvent = EventBus.get().register(RecommendAppEvent.class);
        recommendAppEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new RecommendAppSubscriber(this, recommendAppEvent));


        operationAppEvent = EventBus.get().register(OperationAppEvent.class);
        operationAppEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new OperationAppSubscriber(this, operationAppEvent));

        dialogAnimatorEvent = EventBus.get().register(OnDialogAnimatorEvent.class);
        dialogAnimatorEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new DialogAnimatorSubscriber(this, dialogAnimatorEvent));

        appListMenuEvent = EventBus.get().register(AppListItemMenuEvent.class);
        appListMenuEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new AppListItemMenuSubscriber(this, appListMenuEvent));

        appListClickEvent = EventBus.get().register(AppListItemClickEvent.class);
        appListClickEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new AppListItemClickSubscriber(this, appListClickEvent));

        addToFolderEvent = EventBus.get().register(AddAppToFolderEvent.class);
        addToFolderEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new AddAppToFolderSubscriber(this, addToFolderEvent));

        deleteSureEvent = EventBus.get().register(DeleteSureEvent.class);
        deleteSureEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new DeleteSureSubscriber(this, deleteSureEvent));

        passwordEvent = EventBus.get().register(PasswordEvent.class);
        passwordEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new PasswordSubscriber(this, passwordEvent));

        passwordOpenEvent = EventBus.get().register(PasswordOpenEvent.class);
        passwordOpenEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new PasswordOpenSubscriber(this, passwordOpenEvent));


        autoClearEvent = EventBus.get().register(AutoClearEvent.class);
        autoClearEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new AutoClearSubscriber(this, autoClearEvent));

        activityExitEvent = EventBus.get().register(MainActivityExitEvent.class);
        activityExitEvent.getProcessor().observeOn(AppSchedulers.mainThread())
                .subscribe(new ExitSubscriber(this, activityExitEvent));


    }

    private void registerReceivers() {
        // The three receivers are registered on a new thread, not on the main thread or the pool.
        new Thread(() -> {
            NetworkReceiver.register(MainActivity.this);
            UsbReceiver.register(MainActivity.this);
            PackageReceiver.register(MainActivity.this);
        }).start();
    }

    /**
     * On first run the install receiver is registered with the application context; otherwise all
     * observers of its observable are removed.
     */
    final void updateHomeReceiver() {
        if (presenter.isFirstRun()) {
            InstallReceiverHelper.register(getApplicationContext());
        } else {
            InstallReceiverHelper.getObservable()
                    .deleteObservers();
        }
    }

    private void initDataSync() {
        // The update check runs on the pool with this activity and a null second argument.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                WeakReference<FragmentActivity> activityWeakReference = new WeakReference<FragmentActivity>(MainActivity
                        .this);
                UpdateManager.checkUpdate(activityWeakReference.get(), null);
            }
        });
    }


    private void startHomeKeyService() {
        // Any failure to start the service is swallowed.
        try {
            HomeKeyEventCatchService.start(this);
        } catch (Exception e) {
        }
    }

    /**
     * Posted by finishSplash, so it runs on the main thread after the splash ends: recommend
     * requests go to the pool, focus is placed on the first screen, the update check starts, and
     * push messages are logged.
     */
    private final Runnable startupTask = new Runnable() {
        @Override
        public void run() {
            requestRecommendApps();
            focusFirstScreenView();
            initDataSync();
            DBPushManager.get().setMessageCallback(s -> Log.i("xqy", "推送成功信息------------------" + s));
        }
    };

    private void startScreensaver() {
        // Launched only if it is not already running and the presenter reports it enabled; it is
        // called both from the delayed task in onResume and from the background tasks.
        if (!ServiceUtils.isServiceRunning(ScreensaverService.class)
                && presenter.isScreensaverEnabled()) {
            ScreensaverService.launch(this);
        }
    }

    final void requestRecommendApps() {
        // The two recommendation lists load one after the other on a single pool thread.
        executor.execute(() -> {
            presenter.loadRecommendApps("REQUEST_RECOMMEND_HOME_APP_NEW");
            presenter.loadRecommendApps("REQUEST_RECOMMEND_SELECT_APP_NEW");
        });
    }

    /**
     * An array so the anonymous runnable can change it; it is never reset, so retries are capped
     * at five for the activity's lifetime.
     */
    final int[] focusRetryCount = new int[]{0};

    private void focusFirstScreenView() {
        focusRunnable.run();
    }

    /**
     * Does nothing if the zero-shortcut view is missing. When focus is refused, it sends key 76
     * asynchronously and retries after 200 ms. Runs 1 to 5 each add a retry; on run 6, at about
     * 1000 ms, it falls back to the weather view.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            View view = mViewPager.findViewById(R.id.layout_first_screen_zero_shortcut_view);
            if (view != null) {
                if (!view.requestFocus()) {
                    if (focusRetryCount[0] < 5) {
                        KeyUtils.sendKeyAsync(76);
                        handler.postDelayed(this, 200);
                        focusRetryCount[0]++;
                    } else {
                        View view1 = mViewPager.findViewById(R.id.layout_first_screen_weather_rl);
                        if (view1 != null) {
                            view1.requestFocus();
                        }
                    }
                }
            }
        }
    };

    public void hideSplash() {

        // Acting only when VISIBLE makes repeated calls harmless: the splash is hidden, local-app
        // reporting runs once, and the novice dialog gets its chance.
        if (findViewById(R.id.main_splash).getVisibility() == View.VISIBLE) {
            findViewById(R.id.main_splash).setVisibility(View.GONE);
            DataReportUtil.getInstance().reportLocalApp();
            DataReportUtil.getInstance().init();
            showNoviceDialog();
        }
    }
}
