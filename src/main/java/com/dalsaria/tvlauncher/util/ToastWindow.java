/*
 * Shows a view in its own overlay window through WindowManager and removes it after a delay. The
 * constructor fills one shared WindowManager.LayoutParams whose window type depends on overlay
 * permission and Android version. showView then, on the UI scheduler, adds the view if it has no
 * parent or removes it if it has one, and separately starts a timer whose expiry calls hideView.
 * hideView removes the view only while it has a parent, so a view that is already gone is skipped.
 */
package com.dalsaria.tvlauncher.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.library.permission.PermissionUtils;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.rx.exception.ApiException;
import com.dalsaria.palaemon.scale.ScreenScaler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xlog.XLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * The subscribers are raw CompatSubscriber types, so each callback receives an Object and casts
 * it.
 */
@SuppressWarnings("unchecked")
public class ToastWindow {
    private WindowManager windowManager;
    /**
     * Shared by every showView call; its height and gravity are rewritten each time a view is
     * added.
     */
    private final WindowManager.LayoutParams layoutParams;

    public ToastWindow(Context context) {
        layoutParams = new WindowManager.LayoutParams();
        init(context);
    }

    /**
     * Returns a standalone white "error" label with a scaled 28 font, 20 horizontal and 30
     * vertical padding on a gray_shape background, not attached to any parent.
     */
    public static TextView createErrorView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(ScreenScaler.scaleFont(28));
        textView.setTextColor(Color.WHITE);
        textView.setText("error");
        textView.setGravity(Gravity.CENTER);
        int padding = ScreenScaler.scaleUniform(20);
        int paddingV = ScreenScaler.scaleUniform(30);
        textView.setPadding(padding, paddingV, padding, paddingV);
        textView.setBackgroundResource(R.drawable.gray_shape);
        return textView;
    }

    public static TextView createToastView(Context context, String string) {
        // The TextView is added to this RelativeLayout so that getLayoutParams returns
        // RelativeLayout.LayoutParams for the cast below; a view with no parent would return null
        // there.
        RelativeLayout layout = new RelativeLayout(context);
        TextView textView = new TextView(context);
        textView.setTextSize(ScreenScaler.scaleFont(28));
        textView.setTextColor(Color.WHITE);
        // "error" stays as the text when string is null.
        textView.setText("error");
        if (string != null){
            textView.setText(string);
        }
        textView.setGravity(Gravity.CENTER);
        int padding = ScreenScaler.scaleUniform(20);
        int paddingV = ScreenScaler.scaleUniform(30);
        textView.setPadding(padding, paddingV, padding, paddingV);
        textView.setBackgroundResource(R.drawable.gray_shape);
        layout.addView(textView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Pins the label to the bottom centre of its layout, 80 scaled units above the bottom
        // edge.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.bottomMargin = ScreenScaler.scaleUniform(80);
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Must run before any show or hide, since it sets windowManager, which is taken from the
     * application context rather than the context passed in.
     */
    public void init(Context context) {
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The window never takes touches or key focus, so input keeps going to the window beneath,
        // and the screen stays on while it is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        boolean permission = PermissionUtils.canDrawOverlays(context);
        // With overlay permission: TYPE_APPLICATION_OVERLAY from Android O, TYPE_SYSTEM_ALERT on N
        // and N_MR1, and TYPE_TOAST on M and below. Without permission only M and below get
        // TYPE_TOAST; newer versions keep the default type of the LayoutParams.
        if (permission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        XLog.e("log-----》", "全局 对话框 权限 获取~~~" + permission);
        layoutParams.setTitle("ToastView");
        //获取windowmanager
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void hideView(View view) {
        // Hands the view to the scheduler from AppSchedulers.ui() and removes it there.
        Observable.just(view)
                .observeOn(AppSchedulers.ui())
                .subscribe(new CompatSubscriber() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(Object value) {
                        View view = (View) value;
                        removeFromWindow(view);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        XLog.e("log---","下载窗口取消失败");
                    }

                    public void removeFromWindow(View toastView) {
                        try {
                            // A view without a parent is taken as not shown and skipped, so
                            // repeated hides do nothing; a null windowManager is skipped too.
                            if (windowManager != null && toastView.getParent() != null) {
                                windowManager.removeView(toastView);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
    }

    /**
     * delay is in milliseconds and counts from this call. If the view is already attached, this
     * call removes it at once and the later hideView finds no parent and does nothing. Example:
     * showView(v, false, 3000) adds v and removes it about three seconds later.
     */
    public void showView(@NonNull final View toastView, final boolean matchParent, final long delay) {
        Observable.just(toastView)
                .observeOn(AppSchedulers.ui())
                .subscribe(new CompatSubscriber() {

                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(Object value) {
                        View view = (View) value;
                        toggleWindowView(view);
                    }

                    @Override
                    public void onErrorCompat(ApiException e) {
                        super.onErrorCompat(e);
                        XLog.e("log---","下载窗口添加失败");
                    }

                    // Removes the view if it is already shown, otherwise adds it
                    public void toggleWindowView(View toastView) {
                        try {
                            // Gravity is reset to CENTER before each toggle, so both heights end
                            // up centred on screen.
                            layoutParams.gravity = Gravity.CENTER;
                            if (toastView.getParent() != null) {
                                windowManager.removeView(toastView);
                            } else {
                                // matchParent fills the full screen height; width stays
                                // WRAP_CONTENT as set in init.
                                if (matchParent) {
                                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                } else {
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    layoutParams.gravity = Gravity.CENTER;
                                }
                                // An addView failure, such as a window type the app may not use,
                                // is caught and printed and leaves the view unattached.
                                windowManager.addView(toastView, layoutParams);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
        // Runs separately from the toggle above and emits on the main thread once delay ms have
        // passed.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompatSubscriber() {

                    // The Disposable is dropped, so a pending hide cannot be cancelled; it fires
                    // even if the view was removed earlier.
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(Object value) {
                        // The value is the timer's single 0L tick and is not used.
                        Long aLong = (Long) value;
                        hideAfterDelay(aLong);
                    }

                    public void hideAfterDelay(Long aLong) {
                        hideView(toastView);
                    }

                });
    }
}
