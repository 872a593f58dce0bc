/*
 * Full-screen chooser that lists this launcher and the resolved home app in a grid and launches
 * whichever the user picks. initData fills the list before onCreate sets up the grid and its
 * adapter. show resizes the window, resets the click state, subscribes to HomeAppForegroundEvent
 * and redraws the checkbox row. After a pick, a MessageHandler polls the chosen package and
 * schedules a timed close. Losing window focus or receiving the foreground event also closes the
 * chooser, and skipFocusDismiss marks closes that should not send the focus-loss broadcast. Every
 * close goes through the animated dismiss, which first cancels pending messages and the
 * subscription.
 */
package com.dalsaria.launcher.ui.main.dialog.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.dalsaria.ZMApplication;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.rxevents.HomeAppForegroundEvent;
import com.dalsaria.launcher.control.layout.FitConstraintLayout;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.launcher.widget.toast.AppCleanNotifier;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.MessageHandler;
import com.dalsaria.xfunc.function.Supplier;
import com.dalsaria.xlog.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HomeChooserDialog extends AlertDialog implements Handler.Callback, View.OnClickListener,
        View.OnFocusChangeListener {
    /**
     * Home activity shown as the second grid entry; null if neither findHomeResolve nor
     * AppUtils.resolveLauncherHome finds one, and the grid then holds only this app.
     */
    private ResolveInfo homeInfo = null;
    /**
     * Grid rows as maps with keys name, icon and pkg; index 0 is always this app, added by
     * initData before the adapter reads the list.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Set on the first grid click and cleared in show, so further clicks while a switch is under
     * way are ignored.
     */
    public boolean switching = false;
    private TextView selectbutton;
    private SharedPreferences sp;
    /**
     * Count of poll hits in handleMessage where the chosen package was in the foreground; reset to
     * 0 in show.
     */
    private int checkCount;
    private Context context;
    /**
     * When true, onWindowFocusChanged no longer closes the dialog on focus loss; it is set just
     * before closes that the dialog or its observer start itself.
     */
    boolean skipFocusDismiss = false;
    private MessageHandler handler;

    private FitConstraintLayout bgLayout;

    public HomeChooserDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Picks a window type so the dialog can appear above other apps. With overlay permission it
     * uses TYPE_APPLICATION_OVERLAY on O and later, TYPE_SYSTEM_ALERT above M and TYPE_TOAST
     * otherwise. Without permission only M and earlier get TYPE_TOAST, and newer versions keep the
     * default type.
     */
    public static HomeChooserDialog createChooser(Context context) {
        HomeChooserDialog dialog = new HomeChooserDialog(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
        Window window = dialog.getWindow();
        // Without a window no type or flags can be set, so the bare dialog is returned.
        if (window == null) {
            return dialog;
        }
        boolean b = PermissionUtils.hasOverlayPermission(context);
        if (b) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            window.setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        XLog.error("dlg-----》", "全局 对话框 权限 获取~~~" + b);
        return dialog;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XLog.info("dlg---》", "app 是否在前台" + hasFocus);
        // Losing window focus, for example when another window comes in front, sends the homeCatch
        // local broadcast and closes the chooser. This is skipped when a close started by the
        // dialog itself has already set skipFocusDismiss.
        if (!skipFocusDismiss) {
            if (!hasFocus) {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(".Service.homeCatch"));
                dismiss();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home);
        setCancelable(true);
        // The home_buzaitixing flag read from these general_file preferences drives both the
        // checkbox and the launcher-selection step in the click handler.
        sp = context.getSharedPreferences("general_file", Context.MODE_PRIVATE);
        handler = new MessageHandler(this);
        // initData must run before the grid is configured, since setNumColumns and the adapter
        // both read list.
        initData();
        bgLayout = findViewById(R.id.bgView);

        ImageView imageView = findViewById(R.id.imageView);
        ImageLoader.getInstance().load(ImageRequest.builder()
                .placeholder(R.drawable.bg_launcher_default_new)
                .transform(new BlurTransformation(getContext(), 15, 10))
                .error(R.drawable.bg_launcher_default_new)
                .priority(Priority.HIGH)
                .into(imageView)
                .build(getContext()));

        GridView gv_menu_app = (GridView) findViewById(R.id.gridview);
        selectbutton = (TextView) this.findViewById(R.id.selectbutton);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) selectbutton.getLayoutParams();
        // Button size, text size and left padding are given in design units and converted through
        // Gonzalez scaleX and scaleY.
        lp.height = Gonzalez.getInstance().scaleY(90);
        lp.width = Gonzalez.getInstance().scaleX(300);
        selectbutton.setLayoutParams(lp);
        Gonzalez.getInstance().setTextSize(selectbutton, 36.0F);
        selectbutton.setPadding(Gonzalez.getInstance().scaleX(52), 0, 0, 0);
        selectbutton.setOnClickListener(this);
        selectbutton.setOnFocusChangeListener(this);
        // One column per entry puts every app in a single row: 2 columns normally, 1 when no home
        // activity was found.
        gv_menu_app.setNumColumns(list.size());
        HomeAppAdapter homeapp_adapter = new HomeAppAdapter(context, list);
        gv_menu_app.setAdapter(homeapp_adapter);
        gv_menu_app.setSelector(ContextCompat.getDrawable(getContext(), R.drawable.home_item_select));
        gv_menu_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // switching is cleared only by show, so after one click the grid ignores further
                // clicks until the dialog is shown again.
                if (switching)
                    return;
                switching = true;
                // When home_buzaitixing is false, meaning the box is checked, the pick is also
                // recorded as the launcher choice: true only if the picked package is this app.
                boolean buzaitixing = sp.getBoolean("home_buzaitixing", true);
                String pkgName = list.get(position).get("pkg").toString();
                if (!buzaitixing) {
                    ZMApplication.instance.getAppComponent().getSettingsStore().setSoundOn(TextUtils.equals(pkgName, AppUtils.getAppPackageName()));
                }
                // Picking the entry that is already the resolved home launches it and closes at
                // once through message 2. Picking the other entry shows a notice, launches it and
                // queues a poll message carrying the package.
                if (HomeChooserDialog.this.homeInfo != null && TextUtils.equals(pkgName,
                        HomeChooserDialog.this.homeInfo.activityInfo.packageName)) {
                    handler.sendEmptyMessage(2);
                    try {
                        AppUtils.launchApp(pkgName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    AppCleanNotifier.show("正在切换中,请耐心等候!");
                    try {
                        AppUtils.launchApp(pkgName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    msg.obj = pkgName;
                    msg.arg1 = 1;
                    msg.what = 1;
                    handler.sendMessage(msg);
                    // Caps the wait: message 2 closes the chooser 6000 ms after the launch.
                    handler.sendEmptyMessageDelayed(2, 6000);
                }
            }
        });
    }

    /**
     * Builds list: first this app, with the app_name string, the icon_4 drawable and its package
     * name, then the resolved home activity if there is one. findHomeResolve can return null or
     * throw, and both cases fall back to AppUtils.resolveLauncherHome.
     */
    private void initData() {
        PackageManager packageManager = context.getPackageManager();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("name", context.getResources().getString(
                com.bridelor.downloader.R.string.app_name));
        Drawable des = ContextCompat.getDrawable(getContext(), R.drawable.icon_4);
        map.put("icon", des);
        map.put("pkg", context.getPackageName());
        list.add(map);
        try {
            this.homeInfo = findHomeResolve(context);
            if (this.homeInfo == null) homeInfo = AppUtils.resolveLauncherHome(getContext());
        } catch (Exception e) {
            homeInfo = AppUtils.resolveLauncherHome(getContext());
        }
        if (this.homeInfo != null) {
            map = new HashMap<String, Object>();
            map.put("name", this.homeInfo.loadLabel(packageManager));
            map.put("icon", this.homeInfo.loadIcon(packageManager));
            map.put("pkg", this.homeInfo.activityInfo.packageName);
            list.add(map);
        }
    }

    /**
     * Cancels pending poll (1) and timeout (2) messages and the event subscription before
     * animating, so no later message or event starts a second close. The real dismiss runs in the
     * animation callback, which then resets bgLayout scale and alpha to 1 for the next show.
     */
    @Override
    public void dismiss() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        unsubscribeForeground();

        //带动画dismiss窗口
        AnimImpl.scaleFadeOutConditional(bgLayout, new Supplier<Boolean>() {
            @Override
            public Boolean call() {
                HomeChooserDialog.super.dismiss();
                bgLayout.setScaleX(1);
                bgLayout.setScaleY(1);
                bgLayout.setAlpha(1);
                return false;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window w = getWindow();

        if (w != null) {
            WindowManager.LayoutParams params = w.getAttributes();
            // Forces the window to the full screen size reported by Gonzalez, with no decor
            // padding and no window animation.
            params.height = Gonzalez.getInstance().getScreenHeight();
            params.width = Gonzalez.getInstance().getScreenWidth();
            w.getDecorView().setPadding(0, 0, 0, 0);
            w.setAttributes(params);
            w.setGravity(Gravity.CENTER);
            w.setWindowAnimations(R.style.NoAnimationDialog);
            w.setLayout(params.width, params.height);

        }
        switching = false;
        skipFocusDismiss = false;
        checkCount = 0;
        subscribeForeground();
        // Each show starts with the box unchecked: home_buzaitixing is written back to true before
        // refreshSwitch draws it.
        sp.edit().putBoolean("home_buzaitixing", true).apply();
        refreshSwitch();
    }

    /**
     * Draws the checkbox for the stored flag and the current focus. Unchecked (home_buzaitixing
     * true) uses the black icon when focused and the white one otherwise, and checked uses
     * icon_heck_box_foc. The text is #333333 when focused and #F1F1F1 otherwise.
     */
    private void refreshSwitch() {
        boolean buzaitixing = sp.getBoolean("home_buzaitixing", true);
        if (buzaitixing) {
            if (selectbutton.isFocused()) {
                setGonDrawableLeft(ContextCompat.getDrawable(getContext(), R.drawable.icon_heck_box_nor_black), 20, 36, 36);
            } else {
                setGonDrawableLeft(ContextCompat.getDrawable(getContext(), R.drawable.icon_heck_box_nor_white), 20, 36, 36);
            }
        } else {
            setGonDrawableLeft(ContextCompat.getDrawable(getContext(), R.drawable.icon_heck_box_foc), 20, 36, 36);
        }
        if (selectbutton.isFocused()) {
            selectbutton.setTextColor(Color.parseColor("#333333"));
        } else {
            selectbutton.setTextColor(Color.parseColor("#F1F1F1"));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == selectbutton) {
            refreshSwitch();
        }
    }

    /**
     * Toggles home_buzaitixing and mirrors the new state into the key-value store: checking writes
     * false and DESKTOP_REMINDING_IS_OPEN "false", unchecking writes true and "true". The icon is
     * set here directly, because refreshSwitch runs only on show and on focus change.
     */
    @Override
    public void onClick(View v) {
        if (v == selectbutton) {
            SharedPreferences.Editor editor = sp.edit();
            try {
                if (sp.getBoolean("home_buzaitixing", true)) {
                    setGonDrawableLeft(ContextCompat.getDrawable(getContext(), R.drawable.icon_heck_box_foc), 20, 36, 36);
                    editor.putBoolean("home_buzaitixing", false);
                    ZMApplication.instance.getAppComponent().getKeyValueStore().putString("DESKTOP_REMINDING_IS_OPEN", String.valueOf(false));
                } else {
                    setGonDrawableLeft(ContextCompat.getDrawable(getContext(),
                            selectbutton.isFocused() ? R.drawable.icon_heck_box_nor_black
                                    : R.drawable.icon_heck_box_nor_white), 20, 36, 36);
                    editor.putBoolean("home_buzaitixing", true);
                    ZMApplication.instance.getAppComponent().getKeyValueStore().putString("DESKTOP_REMINDING_IS_OPEN", String.valueOf(true));
                }
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks PackageManager which activity answers ACTION_MAIN with CATEGORY_HOME. A result from the
     * android package is the system resolver, shown when no default home is set, so it counts as
     * no answer and null is returned.
     */
    public static ResolveInfo findHomeResolve(Context context) {
        Intent localIntent = new Intent(Intent.ACTION_MAIN);
        localIntent.addCategory(Intent.CATEGORY_HOME);
        PackageManager localPackageManager = context.getPackageManager();
        ResolveInfo localResolveInfo = localPackageManager.resolveActivity(
                localIntent, 0);
        if (localResolveInfo.activityInfo == null) {
            return null;
        }
        if (localResolveInfo.activityInfo.packageName.equals("android")) {
            return null;
        }
        return localResolveInfo;
    }


    /**
     * Non-null exactly while subscribed, which makes repeated subscribe and unsubscribe calls
     * harmless.
     */
    private EventSubscriber<HomeAppForegroundEvent> foregroundSubscription;

    public void subscribeForeground() {
        if (foregroundSubscription == null) {
            foregroundSubscription = EventBus.getInstance().register(HomeAppForegroundEvent.class);
            // Events are delivered on the main thread, so the observer can dismiss the dialog
            // directly.
            foregroundSubscription.getProcessor()
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(new ChooserForegroundObserver(this, Objects.requireNonNull(foregroundSubscription)));
        }
    }

    public void unsubscribeForeground() {
        if (foregroundSubscription != null) {
            EventBus.getInstance().unregister(HomeAppForegroundEvent.class.getName(), foregroundSubscription);
            foregroundSubscription = null;
        }
    }

    /**
     * Sets the left compound drawable on selectbutton, with its bounds and padding given in design
     * units. For example, width 36 and height 36 become scaleX(36) by scaleY(36). A null drawable
     * clears the icon but still applies the padding.
     */
    public void setGonDrawableLeft(Drawable drawable, int padding, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, Gonzalez.getInstance().scaleX(width), Gonzalez.getInstance().scaleY(height));
        }
        selectbutton.setCompoundDrawablePadding(Gonzalez.getInstance().scaleX(padding));
        selectbutton.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Message 1 re-posts a copy of itself every 200 ms while polling the package in msg.obj. A
     * hit increments checkCount and polling continues, and the third hit since show closes the
     * dialog. Message 2 closes at once. Both paths set skipFocusDismiss first, so the close sends
     * no focus-loss broadcast.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            String pkg = String.valueOf(msg.obj);
            if (AppUtils.isPackageForeground(pkg)) {
                checkCount++;
                if (checkCount >= 3) {
                    skipFocusDismiss = true;
                    dismiss();
                } else {
                    handler.sendMessageDelayed(Message.obtain(msg), 200);
                }
            } else {
                handler.sendMessageDelayed(Message.obtain(msg), 200);
            }
        } else if (msg.what == 2) {
            skipFocusDismiss = true;
            dismiss();
        }
        return false;
    }

    /**
     * Runs after setContentView and stretches the window attributes to the Gonzalez screen size
     * before show applies its own layout.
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
