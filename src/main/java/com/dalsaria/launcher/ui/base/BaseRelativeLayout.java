/*
 * Relative layout that acts as an MVP viewer by forwarding every BaseViewer call to a
 * ViewerDelegate created in initialize. Window attach and detach drive the delegate's resume and
 * pause, and it forces software rendering on API 17 and below. When the context is a
 * LifecycleOwner, its ON_DESTROY event calls onDestroy. getViewerComponent builds an injection
 * component with this view as the viewer.
 */
package com.dalsaria.launcher.ui.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.inject.component.LauncherComponent;
import com.dalsaria.launcher.inject.component.PresenterModule;
import com.dalsaria.launcher.inject.component.ViewerComponent;
import com.dalsaria.launcher.inject.component.ViewerModule;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.mvparchitecture.viewer.BaseViewerDelegate;

public class BaseRelativeLayout extends FitRelativeLayout implements BaseViewer {
    private BaseViewerDelegate viewerDelegate;

    public BaseRelativeLayout(Context context) {
        super(context);
        initialize();
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Each constructor runs this after super, so all three constructors get the delegate, the
     * layer setting and the destroy hook alike.
     */
    public void initialize() {
        viewerDelegate = new ViewerDelegate(getContext());
        setSoftwareLayerForOldSdk();

        Context context = getContext();
        // Without a LifecycleOwner context nothing calls onDestroy automatically, so the owner has
        // to call it.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    BaseRelativeLayout.this.onDestroy();
                }
            });
        }
    }

    /**
     * Software rendering applies only at API 17 and below.
     */
    protected void setSoftwareLayerForOldSdk() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Each call builds a separate component for this view.
     */
    protected ViewerComponent getViewerComponent() {
        return LauncherComponent.builder()
                .appComponent(ZMApplication.instance.getAppComponent())
                .viewerModule(new ViewerModule(this))
                .presenterModule(new PresenterModule())
                .build();
    }

    /**
     * Attaching resumes the delegate and detaching pauses it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewerDelegate.onViewerResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewerDelegate.onViewerPause();
    }

    public void onDestroy() {
        viewerDelegate.onViewerDestroy();
    }

    @Override
    public BaseViewer bind(BaseView presenterDelegate) {
        return viewerDelegate.bind(presenterDelegate);
    }

    @Nullable
    @Override
    public Context context() {
        return viewerDelegate.context();
    }

    /**
     * Forwarded on the calling thread, with no switch to the UI thread.
     */
    @Override
    public void showToast(String content) {
        viewerDelegate.showToast(content);
    }

    @Override
    public void showLoadingDialog(String message) {
        viewerDelegate.showLoadingDialog(message);
    }

    @Override
    public void cancelLoadingDialog() {
        viewerDelegate.cancelLoadingDialog();
    }
}
