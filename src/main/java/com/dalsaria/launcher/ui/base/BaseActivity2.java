/*
 * Base FragmentActivity for landscape, full-screen, keep-screen-on launcher screens that
 * implements the viewer interface by forwarding to a ViewerDelegate, moving toast and
 * loading-dialog calls onto the UI thread. onCreate schedules delayed work on a per-activity
 * Handler: a push-manager call after 5 s, and after 6 s it starts the static FileCoreManager if
 * none exists and subscribes to network changes that restart it. The delegate follows onResume,
 * onPause and onDestroy, where pending handler work is dropped and the subscription unregistered.
 * Touch and key events pass through EventManager first, and key-downs may launch an app directly.
 */
package com.dalsaria.launcher.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.inject.component.LauncherComponent;
import com.dalsaria.launcher.inject.component.PresenterModule;
import com.dalsaria.launcher.inject.component.ViewerComponent;
import com.dalsaria.launcher.inject.component.ViewerModule;
import com.dalsaria.launcher.statistics.DataReportEncryption;
import com.dalsaria.launcher.ui.base.presenter.BaseView2;
import com.dalsaria.launcher.ui.set.direct.DirectAppLauncher;
import com.dalsaria.launcher.ui.set.file.core.FileCoreManager;
import com.dalsaria.library.events.EventManager;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.binding.RxBindable;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * fragment_activity基类
 */
public abstract class BaseActivity2 extends FragmentActivity implements BaseView2, ViewerDelegate.DismissListener {
    private Context context;
    /**
     * Static, so one FileCoreManager is shared by every activity of this class and outlives any
     * single one; it is created in onCreate's delayed task, replaced on network change and torn
     * down by quit().
     */
    static FileCoreManager remote;
    /**
     * Stays null until the 6-second task in onCreate runs; onDestroy unregisters whatever value it
     * holds at that point.
     */
    private EventSubscriber<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private ViewerDelegate viewerDelegate;
    /**
     * Created in onCreate; every delayed task goes through it so onDestroy can drop them all at
     * once.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation, window flags and the no-title feature are set before super.onCreate, since
        // requestWindowFeature must be called before content is added.
        setScreenOrientation();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持常亮
        //全屏显示
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        viewerDelegate = new ViewerDelegate(this);
        // Registers this activity for loading-dialog dismissals; onDismiss below is empty, leaving
        // subclasses to override it.
        viewerDelegate.setDismissListener(this);
        mHandler = new Handler();

        // Both tasks run on the main thread, 5 s and 6 s after creation; if the activity is
        // destroyed first, onDestroy removes them and they never run.
        mHandler.postDelayed(() -> DBPushManager.get().onActivityCreate(context), 5000);

        mHandler.postDelayed(() -> {
            // Only the first activity whose task fires creates and starts the shared manager;
            // later activities find it already set and skip this step.
            if (BaseActivity2.remote == null) {
                BaseActivity2.remote = new FileCoreManager(ZMApplication.instance);
                BaseActivity2.remote.start();
            }
            // Each activity registers its own subscriber, so every live instance reacts to each
            // network change.
            this.networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
            // Observed on the main thread, so handleNetworkChange runs there alongside the handler
            // tasks.
            this.networkChangeEventRxBusSubscription.getProcessor().observeOn(AndroidSchedulers.mainThread()).subscribe(networkChangeEventRxBusSubscription.new Subscriber<NetworkChangeEvent>() {
                @Override
                public void onNextCompat(NetworkChangeEvent object) {
                    handleNetworkChange(object);
                }

                public void handleNetworkChange(NetworkChangeEvent networkChangeEvent) {
                    // Times only the report call and logs the elapsed milliseconds under the TIME
                    // tag.
                    long l = System.currentTimeMillis();
                    DataReportEncryption.networkStatusChanged();
                    Log.d("TIME", "onNextCompat: " + (System.currentTimeMillis() - l));
                    // Destroys the current manager and builds a fresh one, so after any network
                    // change the shared instance is newly started; on the main thread the null
                    // check that follows always passes.
                    if (BaseActivity2.remote != null) {
                        BaseActivity2.remote.onDestroy();
                        BaseActivity2.remote = null;
                    }
                    if (BaseActivity2.remote == null) {
                        BaseActivity2.remote = new FileCoreManager(ZMApplication.instance);
                        remote.start();
                    }
                }
            });
        }, 6000);
    }

    /**
     * 获取 ViewerComponent
     *
     * @return ViewerComponent.
     */
    protected ViewerComponent getViewerComponent() {
        // Builds a new component on each call, with a ViewerModule wrapping this activity.
        return LauncherComponent.builder()
                .applicationComponent(ZMApplication.instance.getAppComponent())
                .viewerModule(new ViewerModule(this))
                .presenterModule(new PresenterModule())
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart queues another push-manager call 5 s later; any still pending are cleared
        // in onDestroy.
        mHandler.postDelayed(() -> DBPushManager.get().onActivityStart(context), 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewerDelegate.onViewerResume();
        // Analytics session tracking is started and stopped alongside the delegate's resume and
        // pause.
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewerDelegate.onViewerPause();
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewerDelegate.onViewerDestroy();
        if (mHandler != null) {
            // A null token removes every callback and message queued on this handler, including
            // the delayed setup tasks.
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getInstance().unregister(NetworkChangeEvent.class, networkChangeEventRxBusSubscription);
    }

    @Override
    public void onDismiss(String tag) {

    }

    /**
     * 设置屏幕方向为横屏（默认），子类可重写该方法进行屏幕的设置
     */
    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Overload for RxBindable viewers; both bind methods return whatever the delegate returns.
     */
    public BaseViewer bind(RxBindable rxViewer) {
        return this.viewerDelegate.bind(rxViewer);
    }

    @Override
    public BaseViewer bind(BaseView baseViewerRunnable) {
        return this.viewerDelegate.bind(baseViewerRunnable);
    }

    @Nullable
    @Override
    public Context context() {
        return viewerDelegate.context();
    }

    @Override
    public void showToast(final String text) {
        // Posted to the UI thread so background callers can show a toast; the context check runs
        // when the task executes, not when it is queued.
        runOnUiThread(new Runnable() {
            public void run() {
                if (context() != null) {
                    viewerDelegate.showToast(text);
                }
            }
        });
    }

    public void showToast(int resId) {
        viewerDelegate.showToast(resId);
    }

    @Override
    public void showLoadingDialog(final String tag) {
        runOnUiThread(new Runnable() {
            public void run() {
                viewerDelegate.showLoadingDialog(tag);
            }
        });
    }

    /**
     * Forwards tag through the delegate's single-string form, which reports an empty tag to the
     * dismiss listener when the dialog closes.
     */
    public void showLoadingDialog(final String s, final String tag) {
        runOnUiThread(new Runnable() {
            public void run() {
                viewerDelegate.showLoadingDialog(tag);
            }
        });
    }

    public void showLoadingDialog(final int resId) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The delegate resolves the string resource through ConfigUtil before showing the
                // dialog.
                viewerDelegate.showLoadingDialog(resId);
            }
        });
    }

    @Override
    public void cancelLoadingDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                viewerDelegate.cancelLoadingDialog();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same cancel-on-consume scheme as the dialogs, but with no try/catch, so an exception
        // from EventManager propagates to the caller.
        boolean handled = EventManager.dispatchTouchEvent(this, ev);
        if (handled) {
            long now = SystemClock.uptimeMillis();
            // ev is reassigned to the synthetic cancel. When handled is true, the return
            // short-circuits, so super is not called a second time.
            ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
            ev.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            EventManager.dispatchTouchEvent(this, ev);
            super.dispatchTouchEvent(ev);
        }
        return handled || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        EventManager.notifyKeyEvent(this, "Activity通知按键事件" + event.getAction());
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DirectAppLauncher gets first chance at every key-down; if it launches an app, the key is
        // consumed and default handling is skipped.
        return DirectAppLauncher.launchApp(this, keyCode) || super.onKeyDown(keyCode, event);
    }

    /**
     * Static teardown for the shared manager; it does nothing when none exists, and otherwise
     * destroys it, clears the field and requests a garbage collection.
     */
    public static void quit() {
        if (BaseActivity2.remote != null) {
            BaseActivity2.remote.onDestroy();
            BaseActivity2.remote = null;
            System.gc();
        }
    }

}
