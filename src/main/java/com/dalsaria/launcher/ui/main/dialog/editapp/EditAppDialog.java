/*
 * Shows a launcher dialog for one app, with its icon, launch count and buttons to launch,
 * uninstall, reclassify, rename, pin to top or reset the count. The Builder sets the type, AppInfo
 * and dismiss callback before the dialog is shown. onCreate then injects the presenter, wires the
 * buttons and binds the info, and show() asks the presenter to reload the record for types 2 and
 * 3, which answers through showAppInfo. Clicks either hand work to the presenter and close after a
 * short delay, open another dialog, or post an event and close. Uninstalling deletes the record
 * and runs the system uninstall off the main thread, then closes on the next package change event
 * or after six seconds.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.bll.rxevents.ReNameAppEvent;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.help.BeautifulIconCache;
import com.dalsaria.launcher.impl.InstallHelper;
import com.dalsaria.launcher.impl.ItemClickHandler;
import com.dalsaria.launcher.receiver.InstallReceiverHelper;
import com.dalsaria.launcher.statistics.DataReportConstant;
import com.dalsaria.launcher.statistics.DataReportUtil;
import com.dalsaria.launcher.ui.base.AnimatedDialog;
import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderDialog;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.launcher.util.ViewAnimUtil;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.launcher.widget.roundimage.NewRoundedImageView;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.AppIcon;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DrawableUtil;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Implements the click, focus and key listener interfaces itself; initView registers it as click
 * and focus listener on every button, so all buttons route into onClick below.
 */
public class EditAppDialog extends AnimatedDialog implements
        View.OnClickListener,
        View.OnFocusChangeListener,
        View.OnKeyListener,
        EditAppContract.Viewer {

    private static final String TAG = EditAppDialog.class.getSimpleName();


    /**
     * Run from the dismiss listener only for type 3 dialogs closed without a follow-up action; set
     * through withCallback.
     */
    private Action onDismissCallback;
    /**
     * Set true at the start of every dismiss and false in show; volatile because onClick and
     * isShowing read it to ignore input once closing has begun.
     */
    private volatile boolean dismissed;
    /**
     * Starts as the Builder's AppInfo and is replaced by the presenter's copy in showAppInfo; the
     * buttons act on whichever is current.
     */
    private AppInfo appInfo;
    private NewRoundedImageView appIconView;
    private FitTextView startCountView;//启动次数
    private FitSuperButton uninstallButton;//卸载
    private FitSuperButton classifyButton;//分类
    private FitSuperButton startButton;//启动
    private FitSuperButton renameButton;//重命名
    private FitSuperButton topButton;//置顶
    private FitSuperButton resetCountButton;//重置启动次数

    /**
     * Marker on ints holding the dialog type: 1 from asNormalType and 3 from withCallback, with 2
     * also handled. isStandaloneType treats 2 and 3 as non-standalone and any other value,
     * including the default 0, as standalone.
     */
    public @interface IEidtAppType {
    }

    @Inject
    EditAppContract.Presenter presenter;

    /**
     * Subscription used to close the dialog after an uninstall; it is nulled once unregistered, so
     * the three unregister sites never unregister it twice.
     */
    EventSubscriber<PackageChangeEvent> packageChangeSubscriber;
    /**
     * True when the dialog closes to open the folder dialog or start a rename; it suppresses both
     * the type 3 dismiss callback and the delayed cancelAnimRunnable, and a back press clears it.
     */
    private boolean leavingForAction = false;

    @IEidtAppType
    private int mType;//dialog类型
    /**
     * Set by uninstall and cleared by the first package change event that follows, which then
     * closes the dialog.
     */
    boolean uninstalling;//是否正在卸载标识

    public EditAppDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Uses the folder-app dialog theme; Builder.build always goes through this constructor.
     */
    public EditAppDialog(@NonNull Activity ctx) {
        this(ctx, R.style.ShowFolderAppDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }

        setContentView(R.layout.dialog_new_edit_app);

        // The layout is set before super.onCreate and injection comes after it. initView needs the
        // layout, and bindInfo needs the views initView found, so this order must stay.
        super.onCreate(savedInstanceState);
        getViewerComponent().inject(this);
        initView();
        // Shows the Builder's AppInfo at once; for types 2 and 3, show() then replaces it with the
        // presenter's copy.
        bindInfo(appInfo);

        packageChangeSubscriber = EventBus.getInstance().register(PackageChangeEvent.class);

        packageChangeSubscriber.getProcessor()
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this.packageChangeSubscriber.new Subscriber<PackageChangeEvent>() {
                    @Override
                    public void onNextCompat(PackageChangeEvent event) {
                        onPackageChanged(event);
                    }

                    public void onPackageChanged(PackageChangeEvent event) {
                        // Any package change counts here, whatever package it names. Only the
                        // first one after an uninstall closes the dialog, 500 ms later, and the
                        // subscription is dropped so later events are ignored.
                        if (uninstalling) {
                            uninstalling = false;
                            MainHandler.postDelayed(() -> dismiss(), 500);
                            if (packageChangeSubscriber != null) {
                                //取消订阅
                                EventBus.getInstance().unregister(PackageChangeEvent.class.getName(), packageChangeSubscriber);
                                packageChangeSubscriber = null;
                            }
                        }
                    }
                });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // mType == 3 alone decides this, since type 3 is never standalone. The callback
                // fires only when the dialog was closed without leaving for the folder or rename
                // action.
                if (!leavingForAction
                        && !isStandaloneType(mType)
                        && mType == 3
                        && onDismissCallback != null) {
                    onDismissCallback.call();
                }
            }
        });
    }

    private void initView() {
        appIconView = findViewById(R.id.fiv_app_icon);
        startCountView = findViewById(R.id.tv_app_start_count);
        uninstallButton = findViewById(R.id.bt_app_uninstall);
        // All six buttons share this dialog as click listener, through ClickListenerWrapper, and
        // as focus listener; dismissWithCallback removes the click listeners again.
        uninstallButton.setOnClickListener(new ClickListenerWrapper((View.OnClickListener) this));
        uninstallButton.setOnFocusChangeListener(this);
        classifyButton = findViewById(R.id.bt_app_classification);
        classifyButton.setOnClickListener(new ClickListenerWrapper((View.OnClickListener) this));
        classifyButton.setOnFocusChangeListener(this);

        startButton = findViewById(R.id.bt_start_app);
        startButton.setOnClickListener(new ClickListenerWrapper((View.OnClickListener) this));
        startButton.setOnFocusChangeListener(this);
        renameButton = findViewById(R.id.bt_rename_app);
        renameButton.setOnClickListener(new ClickListenerWrapper((View.OnClickListener) this));
        renameButton.setOnFocusChangeListener(this);
        topButton = findViewById(R.id.bt_top_display);
        topButton.setOnClickListener(new ClickListenerWrapper((View.OnClickListener) this));
        topButton.setOnFocusChangeListener(this);
        resetCountButton = findViewById(R.id.bt_reset_start_count);
        resetCountButton.setOnClickListener(new ClickListenerWrapper((View.OnClickListener) this));
        resetCountButton.setOnFocusChangeListener(this);
        // Standalone types show the pin and reset buttons; otherwise their visibility stays as the
        // layout sets it.
        if (isStandaloneType(mType)) {
            topButton.setVisibility(View.VISIBLE);
            resetCountButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press is a plain close, so the type 3 dismiss callback may run, and for
        // standalone types cancelAnimRunnable is posted.
        leavingForAction = false;
        super.onBackPressed();
    }

    /**
     * Null info leaves the views as the layout set them. A null topping flag counts as not pinned,
     * so the button then offers to pin.
     */
    private void bindInfo(AppInfo info) {
        if (info == null) {
            return;
        }
        String pkg = info.getPackageName();
        loadIcon(pkg);
        startCountView.setText(getContext().getString(R.string.start_count_colon, info.getLaunchTimes()));
        if (info.getTopping() != null && info.getTopping()) {
            topButton.setText(R.string.cancel_top_display);
        } else {
            topButton.setText(R.string.top_display);
        }
    }

    private void loadIcon(String pkg) {
        // The URL comes from the cached map of replacement icons keyed by package; a failed load
        // falls back to the app's own icon through loadSystemIcon.
        String url = BeautifulIconCache.getBeautyIconMap().get(pkg);
        ImageLoader.getInstance().load(
                ImageRequest
                        .builder()
                        .load(url)
                        .into(appIconView)
                        .onError(new ImageLoadCallbacks.ExceptionListener() {
                            @Override
                            public boolean onLoadFailed(Exception e, Object model) {
                                loadSystemIcon(pkg);
                                return true;
                            }
                        })
                        .onResource(new ImageLoadCallbacks.ResourceListener<Object>() {
                            @Override
                            public boolean onResourceReady(Object item, Object model) {
                                if (item instanceof Drawable) {
                                    Drawable character = ((Drawable) item);
                                    boolean letterLogo;

                                    // Decides by aspect ratio how to show the loaded image. For
                                    // 200x100 the scale is 2.0 and |2.0 - 1| = 1.0 exceeds 0.2, so
                                    // the image fills the view with center crop. For 110x100 the
                                    // scale 1.1 gives 0.1, so it is drawn fitted over a background
                                    // built from the drawable. A zero width or height counts as
                                    // square.
                                    int iconWidth = character.getIntrinsicWidth();
                                    int iconHeight = character.getIntrinsicHeight();
                                    if (iconHeight == 0 || iconWidth == 0) {
                                        letterLogo = false;

                                    } else {
                                        float scale = (iconWidth / (float) iconHeight);
                                        letterLogo = Math.abs((scale - 1)) > 0.2f;//偏差超过0.2才算不是正方形

                                    }

                                    if (letterLogo) {
                                        setPlainIcon(character);
                                    } else {
                                        Drawable background = DrawableUtil.createBackground(character);
                                        setIconAndBackground(character, background);
                                    }
                                }
                                return true;
                            }
                        })
                        .with(getContext()));
    }

    /**
     * Falls back to the installed app's icon: a single icon drawable is shown plainly, otherwise
     * the foreground is laid over its own background. If AppUtils returns nothing, the view keeps
     * its current image.
     */
    private void loadSystemIcon(String pkg) {
        AppIcon info = AppUtils.getAppIcon(pkg);
        if (info != null) {
            final Drawable character = info.getIcon();
            if (character != null) {
                setPlainIcon(character);
            } else {
                setIconFromInfo(info);
            }
        }
    }

    private void setIconFromInfo(AppIcon info) {
        setIconAndBackground(info.getForeground(), info.getBackground());
    }

    /**
     * Centers the foreground over the given background with scaleX(24) padding top and bottom; a
     * null foreground leaves the view untouched.
     */
    private void setIconAndBackground(Drawable fg, Drawable bg) {
        if (fg != null) {
            int padding = Gonzalez.getInstance().scaleX(24);
            appIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            appIconView.setGonPaddingTop(padding);
            appIconView.setGonPaddingBottom(padding);
            appIconView.setImageDrawable(fg);
            appIconView.setBackground(bg);
        }
    }


    /**
     * Clears the background and padding that setIconAndBackground may have set, so switching
     * between the two styles leaves nothing behind.
     */
    private void setPlainIcon(Drawable character) {
        appIconView.setBackground(null);
        appIconView.setGonPaddingTop(0);
        appIconView.setGonPaddingBottom(0);
        appIconView.setImageDrawable(character);
        appIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }


    @Override
    public void show() {
        super.show();
        // Cancels any cancelAnimRunnable still pending from an earlier dismiss and reopens input
        // before the type-specific work.
        MainHandler.removeCallbacks(cancelAnimRunnable);
        dismissed = false;
        // Types 2 and 3 reload the record by package name, and the presenter answers through
        // showAppInfo; standalone types instead post the start-animation event.
        if (!isStandaloneType(mType)) {
            presenter.loadAppInfo(appInfo.getPackageName());
        }
        if (isStandaloneType(mType)) {//需要动画
            OnDialogAnimatorEvent.postStartAnim();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the six-second uninstall fallback so it cannot run after destruction, then drops
        // the package subscription if it is still held.
        MainHandler.removeCallbacks(runnable);
        if (packageChangeSubscriber != null) {
            //取消订阅
            EventBus.getInstance().unregister(PackageChangeEvent.class.getName(), packageChangeSubscriber);
            packageChangeSubscriber = null;
        }
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        dismissWithCallback(null);
    }

    /**
     * Reports not showing as soon as a dismiss has begun, even while the window is still closing.
     */
    @Override
    public boolean isShowing() {
        return !dismissed && super.isShowing();
    }

    /**
     * Closes the dialog, then runs callback, which for the start button launches the app.
     * dismissed is set first so that clicks arriving meanwhile are ignored.
     */
    public void dismissWithCallback(Action callback) {
        dismissed = true;
        super.dismiss();
        if (callback != null) {
            callback.call();
        }
        // Standalone dialogs closed without a follow-up action schedule cancelAnimRunnable 300 ms
        // later; a show() in between removes it.
        if (isStandaloneType(mType) && !leavingForAction) {
            MainHandler.postDelayed(cancelAnimRunnable, 300);
        }
        //取消订阅
        if (packageChangeSubscriber != null) {
            EventBus.getInstance().unregister(PackageChangeEvent.class.getName(), packageChangeSubscriber);
            packageChangeSubscriber = null;
        }

        // From here on, button clicks no longer reach onClick.
        uninstallButton.setOnClickListener(null);
        classifyButton.setOnClickListener(null);
        startButton.setOnClickListener(null);
        renameButton.setOnClickListener(null);
        topButton.setOnClickListener(null);
        resetCountButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        // Clicks after a dismiss has begun are dropped, so a double press cannot start two
        // actions.
        synchronized (this) {
            if (dismissed) {
                return;
            }
        }

        if (view == classifyButton) {
            EditAppFolderDialog.Builder builder =
                    new EditAppFolderDialog.Builder()
                            .setAppInfo(appInfo)
                            .setSourceDesktop(false);
            // Standalone dialogs open the folder dialog with its type reset, and others pass type
            // 3. When the dialog context is a ContextThemeWrapper, the Activity is taken from its
            // base context, because the folder dialog needs an Activity.
            if (isStandaloneType(mType)) {
                builder.resetType();
            } else {
                builder.setType(3);
            }
            EditAppFolderDialog dialog = builder.createDialog((Activity) (getContext() instanceof ContextThemeWrapper ? ((ContextThemeWrapper) getContext()).getBaseContext() : getContext()));

            dialog.show();
            // Marks the close as a hand-off, so neither the type 3 callback nor cancelAnimRunnable
            // runs.
            leavingForAction = true;
            dismiss();
        } else if (view == startButton) {
            dismissWithCallback(() -> ItemClickHandler.launchApp(getContext(), appInfo.getPackageName()));
        } else if (view == uninstallButton) {
            uninstall(appInfo);
        } else if (view == topButton) {//置顶
            // A null flag counts as not pinned, so null becomes true and true becomes false. The
            // flipped value is set on appInfo before the presenter saves it, and the dialog closes
            // 500 ms later.
            boolean topping = appInfo.getTopping() != null && appInfo.getTopping();
            appInfo.setTopping(!topping);
            presenter.toggleTopping(appInfo);
            view.postDelayed(() -> dismiss(), 500);
        } else if (view == resetCountButton) {
            // The count is reset on a background thread; the dialog closes after 500 ms without
            // waiting for it.
            presenter.resetStartCount(appInfo);
            view.postDelayed(() -> dismiss(), 500);
        } else if (view == renameButton) {//重命名
            // The rename happens wherever the event is handled; this dialog only closes, as a
            // hand-off.
            ReNameAppEvent.sendReNameEvent(appInfo);//发送重命名事件
            leavingForAction = true;
            dismiss();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v != null) {
            // The focused button grows to 109% and shrinks back to full size when it loses focus.
            ViewAnimUtil.scaleView(v, hasFocus ? 1.09f : 1f);
        }
    }

    @Override
    public void showAppInfo(AppInfo info) {
        // The loaded record takes over the folder id of the one it replaces before it becomes
        // appInfo.
        info.setFolderId(appInfo.getFolderId());
        appInfo = info;
        bindInfo(info);
    }

    /**
     * 1 and unknown values, including an unset 0, are standalone; only 2 and 3 are not.
     */
    private boolean isStandaloneType(@IEidtAppType int type) {
        if (type == 1) {
            return true;
        } else if (type == 3 || type == 2) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies the Builder's choices in before show(), because onCreate and show() read mType and
     * appInfo.
     */
    private void applyBuilder(EditAppDialog.Builder builder) {
        onDismissCallback = builder.onDismissCallback;
        mType = builder.type;
        appInfo = builder.appInfo;

    }

    /**
     * Collects the type, AppInfo and dismiss callback. Whichever of asNormalType and withCallback
     * runs last sets the type, and a Builder with neither leaves type 0, which counts as
     * standalone.
     */
    public static class Builder {
        @IEidtAppType
        int type;
        private Action onDismissCallback;
        private AppInfo appInfo;

        public Builder asNormalType() {
            type = 1;
            return this;
        }

        public Builder withCallback(Action callback) {
            type = 3;
            onDismissCallback = callback;
            return this;
        }

        public Builder withAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        /**
         * The dialog is configured but not shown; the caller still has to call show().
         */
        public EditAppDialog build(Activity activity) {
            EditAppDialog dialog = new EditAppDialog(activity);
            dialog.applyBuilder(this);
            return dialog;
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // An Enter or D-pad center press clicks the view once. Only the first ACTION_DOWN (repeat
        // count 0) calls onClick, while repeats are still consumed, so holding the key triggers
        // nothing more.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            event.startTracking();
            if (event.getRepeatCount() == 0) {
                onClick(v);
            }
            return true;
        }
        return false;
    }

    private void uninstall(final AppInfo info) {

        // An empty package name only shows a toast and closes the dialog.
        if (!TextUtils.isEmpty(info.getPackageName())) {
            uninstalling = true;//标识正在卸载
            // The stored record is deleted first, through the presenter, independently of the
            // system uninstall below.
            presenter.uninstallApp(info.getPackageName());

            // A fresh single-thread executor runs the uninstall off the main thread; calling
            // shutdown right after submit lets the submitted task finish and then ends the thread.
            ExecutorService uninstallExecutor = Executors.newSingleThreadExecutor();
            uninstallExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Locking on the class makes uninstalls from several dialogs run one at a
                    // time. If the installed check throws, the uninstall is still attempted.
                    synchronized (EditAppDialog.class) {
                        try {
                            if (AppUtils.isAppInstalled(info.getPackageName())) {
                                InstallHelper.uninstallApp(info.getPackageName());
                                InstallReceiverHelper.onAppUninstalled();
                            }
                        } catch (Exception e) {
                            InstallHelper.uninstallApp(info.getPackageName());
                            InstallReceiverHelper.onAppUninstalled();
                        }

                    }
                }
            });
            uninstallExecutor.shutdown();

            // Fallback close: if no package change arrives within six seconds, runnable closes the
            // dialog; onDestroy removes it.
            MainHandler.postDelayed(runnable, 6000);
            DataReportUtil.getInstance().reportAppAction(info.getPackageName(), info.getAppname(), "", DataReportConstant.APP_ACTION.VALUE_APP_APP, DataReportConstant.APP_ACTION.VALUE_APP_ACTION_UNINSTALL);//上报数据

        } else {
            showToast("该应用不存在！");
            dismiss();
        }

    }

    /**
     * Closes the dialog if it is still showing, unless its Activity is already destroyed; an
     * Activity that cannot be resolved does not stop the close.
     */
    private Runnable runnable = () -> {
        Activity act = ActivityUtils.getActivity(getContext());
        if (act != null && act.isDestroyed()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    };

}
