/*
 * What a viewer hands its BaseViewer work to: holds the viewer's context weakly, keeps the bound
 * presenters and tells them when the viewer is destroyed, and shows toasts. The loading dialog is
 * left to each subclass.
 */
package com.dalsaria.mvparchitecture.viewer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.dalsaria.mvparchitecture.presenter.BaseView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewerDelegate implements BaseViewer {
    protected WeakReference<Context> mContextRef;

    private final List<BaseView> presenters = new ArrayList<>();

    public BaseViewerDelegate(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    /**
     * @return true while the viewer's context is still alive.
     */
    protected boolean checkViewer() {
        return mContextRef != null && mContextRef.get() != null;
    }

    @Override
    public BaseViewer bind(BaseView presenter) {
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
        return this;
    }

    @Nullable
    @Override
    public Context context() {
        return mContextRef == null ? null : mContextRef.get();
    }

    /**
     * Lifecycle hooks for subclasses; bound presenters only hear of the viewer's destruction.
     */
    public void onViewerResume() {
    }

    public void onViewerPause() {
    }

    public void onViewerDestroy() {
        List<BaseView> bound = new ArrayList<>(presenters);
        presenters.clear();
        for (BaseView presenter : bound) {
            presenter.onViewerDestroy();
        }
    }

    @Override
    public void showToast(String text) {
        if (!checkViewer()) {
            return;
        }
        Toast.makeText(mContextRef.get(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        if (!checkViewer()) {
            return;
        }
        showToast(mContextRef.get().getString(resId));
    }

    public void showLoadingDialog(int resId) {
        if (!checkViewer()) {
            return;
        }
        showLoadingDialog(mContextRef.get().getString(resId));
    }
}
