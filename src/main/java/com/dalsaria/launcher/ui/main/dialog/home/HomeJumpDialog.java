/*
 * Full-screen dialog that brings this app back to the foreground and stays up until the app
 * arrives. show sizes the window to the screen, schedules a foreground poll after 1000 ms and a
 * forced close after 6000 ms, and subscribes to HomeAppForegroundEvent. It then launches the app's
 * own package, relaunching the whole app if that launch fails. The dialog closes on the timeout,
 * on the foreground event or once the poll has counted enough hits. Every close goes through the
 * animated dismiss, which cancels the messages and the subscription first.
 */
package com.dalsaria.launcher.ui.main.dialog.home;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.launcher.bll.rxevents.HomeAppForegroundEvent;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.MessageHandler;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.xfunc.function.Supplier;
import com.dalsaria.xlog.XLog;

import java.util.Objects;

/**
 * 跳转对话框
 */
public class HomeJumpDialog extends AlertDialog {


    public static final String TAG = HomeJumpDialog.class.getName();


    /**
     * Uses the same window-type choice as the chooser. With overlay permission it picks
     * TYPE_APPLICATION_OVERLAY on O and later, TYPE_SYSTEM_ALERT above M and TYPE_TOAST otherwise.
     * Without permission only M and earlier get TYPE_TOAST.
     */
    public static HomeJumpDialog createJump(Context context) {
        HomeJumpDialog dialog = new HomeJumpDialog(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
        Window window = dialog.getWindow();
        if (window == null) {
            return dialog;
        }
        if (PermissionUtils.hasOverlayPermission(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                window.setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return dialog;
    }

    private MessageHandler handler;
    private EventSubscriber<HomeAppForegroundEvent> foregroundSubscription;
    /**
     * Foreground poll hits since show; reaching 3 closes the dialog and resets the count.
     */
    private int checkCount;

    private ImageView bgView;

    public HomeJumpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_jump);
        bgView = findViewById(R.id.home_jump_bg);
        setCanceledOnTouchOutside(false);
        // Message 1 checks AppUtils.isAppInForeground and re-posts itself every 200 ms while the
        // app is in the background. A foreground hit increments checkCount and re-posts as well, and
        // the third hit closes the dialog and resets the count. Message 2 closes at once.
        handler = new MessageHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    boolean isFront = AppUtils.isAppInForeground();
                    XLog.info(TAG, "当前 是否在 前台 " + isFront);

                    if (isFront) {
                        checkCount++;
                        if (checkCount >= 3) {
                            dismiss();
                            checkCount = 0;
                        } else {
                            handler.sendEmptyMessageDelayed(1, 200);
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(1, 200);
                    }
                } else if (msg.what == 2) {
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Pending messages and the subscription are cleared before the fade-out, so neither can start
     * another close. super.dismiss runs in the animation callback, after which bgView scale and
     * alpha return to 1.
     */
    @Override
    public void dismiss() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        unsubscribeForeground();

        //带动画dismiss窗口
        AnimImpl.scaleFadeOutConditional(bgView, new Supplier<Boolean>() {
            @Override
            public Boolean call() {
                HomeJumpDialog.super.dismiss();
                bgView.setScaleX(1);
                bgView.setScaleY(1);
                bgView.setAlpha(1);
                return false;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window w = getWindow();
        if (w != null) {
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            w.setGravity(Gravity.CENTER);
            w.setWindowAnimations(R.style.NoAnimationDialog);
        }

        // The first poll runs 1000 ms after show, and message 2 caps the dialog's life at 6000 ms.
        checkCount = 0;
        handler.sendEmptyMessageDelayed(1, 1000);
        handler.sendEmptyMessageDelayed(2, 6000);
        subscribeForeground();

        //在后台 回到前台
        if (!AppUtils.launchApp(getContext().getPackageName())) {
            AppUtils.relaunchApp();
            XLog.info("dlg---》", "relaunchApp 重启");
        } else {
            XLog.info("dlg---》", "launchApp 重启");
        }
    }

    public void subscribeForeground() {
        if (foregroundSubscription == null) {
            foregroundSubscription = EventBus.getInstance().register(HomeAppForegroundEvent.class);
            foregroundSubscription.getProcessor()
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(new JumpForegroundObserver(this, Objects.requireNonNull(foregroundSubscription)));
        }
    }

    public void unsubscribeForeground() {
        if (foregroundSubscription != null) {
            EventBus.getInstance().unregister(HomeAppForegroundEvent.class.getName(), foregroundSubscription);
            foregroundSubscription = null;
        }
    }

    /**
     * Stretches the window attributes to the Gonzalez screen size once the content view is set.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = Gonzalez.getInstance().getScreenWidth();
        params.height = Gonzalez.getInstance().getScreenHeight();
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
    }
}
