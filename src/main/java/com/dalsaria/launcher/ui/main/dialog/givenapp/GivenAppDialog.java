/*
 * Shows an animated dialog for one app, with its icon, its launch count and two buttons: start and
 * uninstall. onCreate sets the layout, binds the icon view, injects the presenter and then fills
 * in the data, so appInfo must already be set by the activity constructor. The icon first tries a
 * path from the beautified-icon map and falls back to the installed app's icon when that load
 * fails. A volatile dismissed flag is cleared in show and set in dismiss or on uninstall; it makes
 * clicks that arrive after dismissal do nothing.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.help.BeautifulIconCache;
import com.dalsaria.launcher.impl.ItemClickHandler;
import com.dalsaria.launcher.ui.base.AnimatedDialog;
import com.dalsaria.launcher.util.ViewAnimUtil;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.utils.AppIcon;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.DrawableUtil;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.R;

import java.util.Map;

import javax.inject.Inject;

public class GivenAppDialog extends AnimatedDialog implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnKeyListener,  GivenAppContract.GivenAppViewer {

    /**
     * Filled by the viewer component's inject in onCreate, so it is null until onCreate runs.
     */
    @Inject
    GivenAppContract.GivenAppPresenter presenter;

    @BindView(R.id.dialog_edit_app_icon_fiv)
    FitImageView iconFiv;

    private FitSuperButton startButton;

    private FitSuperButton uninstallButton;

    private FitTextView startCountView;


    private AppInfo appInfo;

    /**
     * Read in onClick and written by show, dismiss and the uninstall branch; volatile makes each
     * write visible to later reads on other threads.
     */
    private volatile boolean dismissed;

    /**
     * The only constructor that sets appInfo. The two-argument one leaves it null, and then
     * initData fills in nothing.
     */
    public GivenAppDialog(Activity activity, AppInfo appInfo) {
        this(activity, R.style.ShowFolderAppDialogTheme);
        this.appInfo = appInfo;
    }

    public GivenAppDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A dialog without a window skips the animation style but still builds its content.
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ShowFolderAppDialogAnim);
        }
        setContentView(R.layout.dialog_new_given_app);

        // ButterKnife binds only after the content view is set, because binding looks up the icon
        // view in the inflated layout.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        getViewerComponent().inject(this);

        startButton = (FitSuperButton) findViewById(R.id.bt_start_app);
        // Both buttons send clicks to this dialog's onClick, which tells them apart by reference,
        // and both scale on focus through onFocusChange.
        startButton.setOnClickListener(new ClickListenerWrapper((View.OnClickListener) this));
        startButton.setOnFocusChangeListener(this);

        uninstallButton = (FitSuperButton) findViewById(R.id.bt_app_uninstall);
        uninstallButton.setOnClickListener(new ClickListenerWrapper((View.OnClickListener) this));
        uninstallButton.setOnFocusChangeListener(this);

        startCountView = (FitTextView) findViewById(R.id.tv_app_start_count);

        initData();
    }

    private void initData() {
        if (appInfo == null) {
            return;
        }

        //加载app图标
        loadAppIcon(appInfo.getPackageName());
        // The launch count is the only argument to the start-count string; an app launched 3 times
        // passes 3.
        startCountView.setText(getContext().getString(R.string.start_count_colon, appInfo.getLaunchTimes()));

    }

    private void loadAppIcon(final String packageName) {

        //先看有没有美化图标
        Map<String, String> beautiMap = BeautifulIconCache.getBeautyIconMap();
        String path = beautiMap.get(packageName);
        ImageLoader.getInstance().load(ImageRequest.builder().load(path).into(iconFiv)
                .setErrorListener(new ImageLoadCallbacks.ExceptionListener() {
                    @Override
                    public boolean onLoadFailed(Exception e, Object model) {
                        // On any load failure the icon falls back to the installed app's own icon.
                        loadLocalIcon(packageName);
                        return true;
                    }
                }).setResourceListener(new ImageLoadCallbacks.ResourceListener<Object>() {
                    @Override
                    public boolean onResourceReady(Object drawr, Object model) {
                        if (drawr instanceof Drawable) {
                            Drawable drawable = (Drawable) drawr;
                            int width = drawable.getIntrinsicWidth();
                            int height = drawable.getIntrinsicHeight();
                            boolean notSquare = false;
                            if (height != 0 && width != 0) {
                                // The width-to-height ratio chooses the layout. 200 by 100 gives
                                // 2.0, which is more than 0.2 away from 1, so the image fills the
                                // view alone. 110 by 100 gives 1.1, so it gets a generated
                                // background and padding. A zero width or height skips the check
                                // and counts as square.
                                float ratio = width * 1.0f / height;
                                if (Math.abs(ratio - 1) > 0.2f) {
                                    notSquare = true;
                                }
                            }
                            if (notSquare) {
                                setIconDrawable(drawable);
                            } else {
                                Drawable background = DrawableUtil.createBackground(drawable);
                                setIconAndBackground(drawable, background);
                            }
                        }
                        return true;
                    }
                }).build(getContext()));
    }

    //从已安装应用加载图标
    private void loadLocalIcon(String packageName) {
        // A null AppIcon sets nothing. An icon with a single drawable is shown cropped; otherwise
        // its foreground and background layers are used.
        AppIcon appIcon = AppUtils.getAppIcon(packageName);
        if (appIcon != null) {
            Drawable currentDrawable = appIcon.getDrawable();
            if (currentDrawable != null) {
                setIconDrawable(currentDrawable);
            } else {
                setIconFromInfo(appIcon);
            }
        }
    }

    private void setIconFromInfo(AppIcon info) {
        setIconAndBackground(info.getForeground(), info.getBackground());
    }

    /**
     * Square icons get 24, passed through scaleX, as top and bottom padding, and are fitted
     * centred over the given background. A null foreground changes nothing, including the
     * background.
     */
    private void setIconAndBackground(Drawable foreground, Drawable background) {
        if (foreground != null) {
            int padding = Gonzalez.getInstance().scaleX(24);
            iconFiv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconFiv.setGonPaddingTop(padding);
            iconFiv.setGonPaddingBottom(padding);

            iconFiv.setImageDrawable(foreground);

            iconFiv.setBackground(background);
        }
    }

    /**
     * Clears the background and padding a previous call may have set, then crops the drawable to
     * fill the whole view.
     */
    private void setIconDrawable(Drawable drawable) {
        iconFiv.setBackground(null);
        iconFiv.setGonPaddingTop(0);
        iconFiv.setGonPaddingBottom(0);
        iconFiv.setImageDrawable(drawable);
        iconFiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void show() {
        super.show();
        // A cancelAnimRunnable still pending from an earlier dismiss is removed before the flag is
        // cleared, so a dialog shown again within 300 ms does not have it run late.
        MainHandler.removeCallbacks(cancelAnimRunnable);
        dismissed = false;

        OnDialogAnimatorEvent.postStartAnim();
    }

    @Override
    public void dismiss() {
        // The flag is set first, so any onClick that runs during or after dismissal returns at
        // once; the runnable is posted 300 ms later.
        dismissed = true;
        super.dismiss();
        scheduleHide();

        // Dropping the click listeners means the buttons stop calling this dialog once it is gone.
        startButton.setOnClickListener(null);
        uninstallButton.setOnClickListener(null);
    }

    private void scheduleHide() {
        MainHandler.postDelayed(cancelAnimRunnable, 300L);
    }

    @Override
    public void onClick(View v) {
        // The flag is checked under this dialog's lock, and the click is ignored if a dismiss or
        // an uninstall has already set it.
        synchronized (this) {
            if (dismissed) {
                return;
            }
        }

        if (v == startButton) {
            //启动应用
            ItemClickHandler.launchApp(getContext(), appInfo.getPackageName());
            dismiss();
        } else if (v == uninstallButton) {
            // Uninstall sets the flag at once, so further presses during the 500 ms wait before
            // dismiss do nothing, and then asks the presenter to uninstall.
            dismissed = true;

            //卸载应用
            presenter.uninstallApp(appInfo.getPackageName());

            // The dismiss is posted on the pressed view and runs 500 ms after the presenter call
            // has returned.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            },500);

        }
    }



    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v != null) {
            ViewAnimUtil.scaleView(v, hasFocus ? 1.09f : 1f);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Centre and Enter call onClick once per press. startTracking marks the event, only the
        // first key-down (repeat count 0) clicks, and held repeats are consumed without clicking.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                event.startTracking();
                if (event.getRepeatCount() == 0) {
                    onClick(v);
                }
                return true;
            }
        }
        return false;
    }
}
