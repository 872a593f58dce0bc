/*
 * Linear layout that acts as an MVP viewer by forwarding BaseViewer calls to a ViewerDelegate
 * built in initialize, with window attach and detach driving the delegate's resume and pause. It
 * forces software rendering on API 17 and below. Only the two- and three-argument constructors
 * hook onDestroy to the host's ON_DESTROY, and only when the context is a FragmentActivity.
 * getViewerComponent builds an injection component with this view as the viewer.
 */
package com.dalsaria.launcher.ui.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.inject.component.LauncherComponent;
import com.dalsaria.launcher.inject.component.PresenterModule;
import com.dalsaria.launcher.inject.component.ViewerComponent;
import com.dalsaria.launcher.inject.component.ViewerModule;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.mvparchitecture.viewer.BaseViewerDelegate;

public class BaseLinearLayout extends FitLinearLayout implements BaseViewer {
    private BaseViewerDelegate viewerDelegate;

    /**
     * No lifecycle observer is registered here, so a view built with this constructor needs its
     * owner to call onDestroy.
     */
    public BaseLinearLayout(Context context) {
        super(context);
        initialize();
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();

        // The FragmentActivity check guards the cast, since the support FragmentActivity
        // implements LifecycleOwner; other LifecycleOwner contexts are not hooked.
        if (context instanceof FragmentActivity) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    BaseLinearLayout.this.onDestroy();
                }
            });
        }
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();

        if (context instanceof FragmentActivity) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    BaseLinearLayout.this.onDestroy();
                }
            });
        }
    }

    /**
     * Each constructor runs this before any observer is added, so the delegate exists before
     * attach callbacks or BaseViewer calls.
     */
    public void initialize() {
        viewerDelegate = new ViewerDelegate(getContext());
        setSoftwareLayerForOldSdk();
    }

    /**
     * Software rendering applies only at API 17 and below, and newer devices keep the default
     * layer type.
     */
    protected void setSoftwareLayerForOldSdk() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Each call builds a separate component that wires the application component to this view with
     * fresh modules.
     */
    protected ViewerComponent getViewerComponent() {
        return LauncherComponent.builder()
                .appComponent(ZMApplication.instance.getAppComponent())
                .viewerModule(new ViewerModule(this))
                .presenterModule(new PresenterModule())
                .build();
    }

    /**
     * Attaching resumes the delegate and detaching pauses it, so a view moved in and out of a
     * window toggles these repeatedly.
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

    /**
     * Destroys the delegate, reached from the ON_DESTROY observer or from a manual call.
     */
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
