/*
 * A dialog offering seven screensaver delay choices, created only through Builder, which attaches
 * two optional callbacks. onCreate binds views with ButterKnife and registers the dialog as the
 * click consumer of each item. Clicking the zero-minute item calls the disable callback. Any other
 * item has its view tag parsed as a Long and passed to the time callback. Every click then
 * dismisses the dialog. show and dismiss run scale-fade animations on the root layout and its
 * background, and the real dismissal is called only from the callback passed with the root's
 * fade-out.
 */
package com.dalsaria.launcher.ui.screensaver.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.Consumer;

import java.util.List;

public class StartScreensaverDialog extends BaseDialog implements Consumer<View> {

    private StartScreensaverDialog(Context context) {
        // Both constructors are private, so Builder.build is the only way to create the dialog,
        // and it always sets the builder.
        this(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
    }

    private StartScreensaverDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and ButterKnife.bind, because binding looks
        // views up in the inflated content.
        setContentView(R.layout.dialog_start_screensaver);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Each item gets a builder whose click listener is this dialog, so every item click
        // reaches call(View).
        for (FitSettingItemFrameView fitSettingItemFrameView : fitSettingItemFrameViews) {
            fitSettingItemFrameView.setBuild(new FitSettingItemFrameView.Builder().setClickListener(this));
        }

    }

    @BindView(R.id.aa)
    FitLinearLayout    fitLinearLayoutRoot;
    @BindView(R.id.screensaver_0_minutes)
    FitSettingItemFrameView screensaver0Minutes;
    @BindView(R.id.screensaver_1_minutes)
    FitSettingItemFrameView screensaver1Minutes;
    @BindView(R.id.screensaver_5_minutes)
    FitSettingItemFrameView screensaver5Minutes;
    @BindView(R.id.screensaver_10_minutes)
    FitSettingItemFrameView screensaver10Minutes;
    @BindView(R.id.screensaver_15_minutes)
    FitSettingItemFrameView screensaver15Minutes;
    @BindView(R.id.screensaver_20_minutes)
    FitSettingItemFrameView screensaver20Minutes;
    @BindView(R.id.screensaver_30_minutes)
    FitSettingItemFrameView screensaver30Minutes;
    @BindView(R.id.start_screensaver_bg)
    FitView                fitLinearLayoutRootBg;
    /**
     * The same seven items as the single fields, listed from 0 to 30 minutes; this order is the
     * iteration order in onCreate.
     */
    @BindViews({
            R.id.screensaver_0_minutes,
            R.id.screensaver_1_minutes,
            R.id.screensaver_5_minutes,
            R.id.screensaver_10_minutes,
            R.id.screensaver_15_minutes,
            R.id.screensaver_20_minutes,
            R.id.screensaver_30_minutes
    })
    List<FitSettingItemFrameView> fitSettingItemFrameViews;

    @Override
    public void show() {
        super.show();
        // Root and background fade in together after the window is shown.
        AnimImpl.scaleFadeIn(fitLinearLayoutRoot);
        AnimImpl.scaleFadeIn(fitLinearLayoutRootBg);
    }

    @Override
    public void dismiss() {
        // Only the callback passed with the root's fade-out calls super.dismiss; the background's
        // callback does nothing.
        AnimImpl.scaleFadeOutConditional(fitLinearLayoutRootBg, () -> false);
        AnimImpl.scaleFadeOutConditional(fitLinearLayoutRoot, () -> {
            // The qualified super call reaches Dialog's dismiss from inside the lambda instead of
            // re-entering this override.
            StartScreensaverDialog.super.dismiss();
            return false;
        });
    }

    @Override
    public void call(View view) {
        switch (view.getId()) {
            case R.id.screensaver_0_minutes:
                // Callbacks are optional; a missing one still lets the dialog dismiss below.
                if (builder != null && builder.onDisableCallback != null) {
                    builder.onDisableCallback.call();
                }
                break;
            case R.id.screensaver_1_minutes:
            case R.id.screensaver_5_minutes:
            case R.id.screensaver_10_minutes:
            case R.id.screensaver_15_minutes:
            case R.id.screensaver_20_minutes:
            case R.id.screensaver_30_minutes:
                if (builder != null && builder.onTimeCallback != null) {
                    try {
                        // The tag must be a String of digits, e.g. "5" gives 5L; a non-String tag
                        // or non-numeric text throws inside the try, and the callback is skipped.
                        builder.onTimeCallback.call(Long.valueOf((String) view.getTag()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Runs for every click, including ids not listed in the switch.
        dismiss();
    }

    /**
     * Holds the callbacks; build keeps a reference to this Builder, so callbacks set after build
     * still reach that dialog.
     */
    public static class Builder {

        private Consumer<Long> onTimeCallback;

        public Builder onTimeSelected(Consumer<Long> onTimeCallback) {
            this.onTimeCallback = onTimeCallback;
            return this;
        }

        private Action onDisableCallback;

        public Builder onDisableSelected(Action onDisableCallback) {
            this.onDisableCallback = onDisableCallback;
            return this;
        }

        public StartScreensaverDialog build(Context context) {
            StartScreensaverDialog startScreensaverDialog = new StartScreensaverDialog(context);
            startScreensaverDialog.setBuilder(this);
            return startScreensaverDialog;
        }
    }

    /**
     * Set by build before the dialog is returned; call still checks it for null.
     */
    private Builder builder;

    private void setBuilder(@NonNull Builder builder) {
        this.builder = builder;
    }
}
