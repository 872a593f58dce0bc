/*
 * A FitImageView that acts as a BaseViewer by forwarding each viewer call to a ViewerDelegate
 * created in initialize. Window attach and detach map to the delegate's resume and pause, and
 * onDestroy maps to its destroy. The two- and three-argument constructors trigger onDestroy
 * automatically when a LifecycleOwner context reaches ON_DESTROY.
 */
package com.dalsaria.calendar.ui.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.inject.component.LauncherComponent;
import com.dalsaria.launcher.inject.component.PresenterModule;
import com.dalsaria.launcher.inject.component.ViewerComponent;
import com.dalsaria.launcher.inject.component.ViewerModule;
import com.dalsaria.launcher.ui.base.ViewerDelegate;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.mvparchitecture.viewer.BaseViewerDelegate;

public class BaseImageView extends FitImageView implements BaseViewer {
    private BaseViewerDelegate presenter;

    /**
     * This constructor registers no lifecycle observer, so a view built with it needs its owner to
     * call onDestroy for the delegate to be destroyed.
     */
    public BaseImageView(Context context) {
        super(context);
        initialize();
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        // Destruction is tied to the hosting lifecycle rather than to window detach, since detach
        // only pauses the delegate and can happen again after a reattach.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    BaseImageView.this.onDestroy();
                }
            });
        }
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    BaseImageView.this.onDestroy();
                }
            });
        }
    }

    /**
     * Public and called from every constructor. Calling it again replaces the delegate, so later
     * calls go to the new delegate rather than to one bound earlier.
     */
    public void initialize() {
        presenter = new ViewerDelegate(getContext());
    }

    /**
     * Each call runs the builder again with the application component and a ViewerModule for this
     * view, so the result is not cached here.
     */
    protected ViewerComponent getViewerComponent() {
        return LauncherComponent.builder()
                .applicationComponent(ZMApplication.instance.getAppComponent())
                .viewerModule(new ViewerModule(this))
                .presenterModule(new PresenterModule())
                .build();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onViewerResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onViewerPause();
    }

    public void onDestroy() {
        presenter.onViewerDestroy();
    }

    @Override
    public BaseViewer bind(BaseView baseView) {
        return presenter.bind(baseView);
    }

    @Nullable
    @Override
    public Context context() {
        return presenter.context();
    }

    @Override
    public void showToast(String toast) {
        presenter.showToast(toast);
    }

    @Override
    public void showLoadingDialog(String msg) {
        presenter.showLoadingDialog(msg);
    }

    @Override
    public void cancelLoadingDialog() {
        presenter.cancelLoadingDialog();
    }
}
