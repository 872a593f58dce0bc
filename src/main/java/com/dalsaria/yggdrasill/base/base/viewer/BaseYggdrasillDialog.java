/*
 * Base dialog that wraps its content in a full-screen DBRelativeLayout root and layers behind it
 * an optional dimmed default background and, when built from an Activity, a blurred screenshot of
 * that activity faded in once ready. setContentView attaches content, starts the blur and
 * stretches the window; MVP duties go to a BaseYggdrasillViewerDelegate. show and dismiss report
 * resume and pause to it, dismiss cancels unfinished blur work for the next show to restart, and
 * the owner must call onDestroy itself.
 */
package com.dalsaria.yggdrasill.base.base.viewer;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dalsaria.mvparchitecture.presenter.BaseModel;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.mvparchitecture.viewer.BaseViewerDelegate;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBView;
import com.dalsaria.yggdrasill.base.R;
import com.dalsaria.yggdrasill.filemanager.util.FMBitmapUtils;
import com.dalsaria.yggdrasill.base.util.BlurUtil;
import com.dalsaria.yggdrasill.base.util.ResUtil;
import com.dalsaria.yggdrasill.base.util.ScreenShotUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;

public class BaseYggdrasillDialog extends Dialog implements BaseViewer {

    private DBRelativeLayout rootView;
    private DBView defaultBgView;
    private boolean drawFocusedDisable;
    private boolean blurBgDisable;
    private boolean isUseDefaultBG = true;
    /**
     * Set only when the constructing context is an Activity; without it no screenshot is taken and
     * no blur appears.
     */
    private Activity activity;
    private Disposable blurDisposable;
    /**
     * True when dismiss cut off a running blur job, so the next show starts it again.
     */
    private boolean blurPending;

    private BaseViewerDelegate viewerAbstractDelegate;

    public BaseYggdrasillDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseYggdrasillDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected BaseYggdrasillDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        if (context != null && context instanceof Activity) {
            activity = (Activity) context;
        }
        viewerAbstractDelegate = new BaseYggdrasillViewerDelegate(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView only exists after this, so subclasses must call super.onCreate before any
        // setContentView.
        rootView = new DBRelativeLayout(getContext());
        defaultBgView = new DBView(rootView.getContext());
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, rootView, false));
    }

    @Override
    public void setContentView(@NonNull View view) {
        rootView.addView(view);
        // The root, not the passed view, becomes the content, explicitly MATCH_PARENT in both
        // directions.
        super.setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initializeFocus();
    }

    /**
     * Runs on every setContentView. The blur job starts first, then the default background goes to
     * index 0; the blur view, added later on the main thread, also takes index 0, so the stack
     * from bottom is blur, dim layer, content.
     */
    private void initializeFocus() {
        if (!blurBgDisable) {
            setBlurBg();
        }
        // The parent check keeps a repeated setContentView from adding the same default view
        // twice, which Android rejects with an exception.
        if (isUseDefaultBG && defaultBgView != null && defaultBgView.getParent() == null) {
            rootView.addView(defaultBgView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            defaultBgView.setBackgroundResource(R.color.yggdrasill_support_black_sixty_percent);
        }
        Window window = getWindow();
        if (window != null) {
            // Forces the window to fill the screen so the MATCH_PARENT layers cover the whole
            // display.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    private void setBlurBg() {
        // defer runs the screenshot, compression and blur on an io thread at subscription time;
        // returning empty when there is no Activity or the blur yields null means the consumer
        // never fires.
        blurDisposable = Observable.defer(new Callable<ObservableSource<Bitmap>>() {
            @Override
            public ObservableSource<Bitmap> call() throws Exception {
                if (activity != null) {
                    Bitmap bitmap = ScreenShotUtil.takeScreenShot
                            (activity);
                    Bitmap compress = FMBitmapUtils.compress(bitmap, 10);
                    Bitmap result = BlurUtil.blur(getContext(), compress);
                    if (result != null) {
                        return Observable.just(result);
                    }
                }
                return Observable.empty();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                if (rootView != null) {
                    DBView blurImageView = new DBView(rootView.getContext());
                    // Index 0 places the blur under the default background and the content, which
                    // were added earlier.
                    rootView.addView(blurImageView, 0, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                    // Fades the blur layer from transparent to opaque over 300 ms.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(blurImageView
                            , PropertyValuesHolder.ofFloat("alpha", 0.0f, 1));
                    objectAnimator.setDuration(300).start();
                    ResUtil.setBitmap(getContext(), blurImageView, bitmap);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // the blurred background is optional; keep the dialog without it
            }
        });
    }

    /**
     * Only read in setContentView, so it must be set before the content is attached to take
     * effect.
     */
    public void setBlurBgDisable(boolean blurBgDisable) {
        this.blurBgDisable = blurBgDisable;
    }

    @Override
    public void show() {
        // Restarts only a blur cut off by an earlier dismiss; a blur that finished stays in the
        // root and is not redone.
        super.show();
        if (blurPending) {
            blurPending = false;
            setBlurBg();
        }
        // Each show reports resume and each dismiss reports pause to the delegate.
        viewerAbstractDelegate.onViewerResume();
    }

    @Override
    public void dismiss() {
        // Disposing a job still running drops its result and marks it pending; a job that
        // completed already reports disposed, so nothing is redone on the next show.
        if (blurDisposable != null && !blurDisposable.isDisposed()) {
            blurDisposable.dispose();
            blurPending = true;
        }
        super.dismiss();
        viewerAbstractDelegate.onViewerPause();
    }

    /**
     * Dialog has no destroy callback of its own, so the owner must call this when finished.
     */
    public void onDestroy() {
        viewerAbstractDelegate.onViewerDestroy();
    }

    public BaseViewer bind(BaseModel baseView) {
        return viewerAbstractDelegate.bind(baseView);
    }

    @Override
    public BaseViewer bind(BaseView basePresenter) {
        return viewerAbstractDelegate.bind(basePresenter);
    }

    @Override
    public Context context() {
        return viewerAbstractDelegate.context();
    }

    @Override
    public void showToast(String msg) {
        viewerAbstractDelegate.showToast(msg);
    }

    public void showToast(int strId) {
        viewerAbstractDelegate.showToast(strId);
    }

    @Override
    public void showLoadingDialog(String loadingText) {
        viewerAbstractDelegate.showLoadingDialog(loadingText);
    }

    public void showLoadingDialog(int strId) {
        viewerAbstractDelegate.showLoadingDialog(strId);
    }

    @Override
    public void cancelLoadingDialog() {
        viewerAbstractDelegate.cancelLoadingDialog();
    }

    public boolean isUseDefaultBG() {
        return isUseDefaultBG;
    }

    /**
     * Like blurBgDisable, only matters if set before setContentView; turning it off later does not
     * remove an added background.
     */
    public void setUseDefaultBG(boolean useDefaultBG) {
        isUseDefaultBG = useDefaultBG;
    }
}
