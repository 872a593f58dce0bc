/*
 * Holds the wallpaper picture of an activity and shows it in the view attached to it. One
 * controller per activity, kept by a headless BackgroundFragment that forwards the activity's
 * start, resume, stop and destroy. The picture is shown again on start and resume; on stop it is
 * released when auto-release is on (the default); on destroy the controller lets go of the view.
 */
package com.dalsaria.launcher.impl.background;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class BackgroundController {

    private static final String FRAGMENT_TAG = BackgroundController.class.getName();

    private final Activity activity;
    private View view;
    private Drawable drawable;
    private boolean autoReleaseOnStop = true;

    private BackgroundController(Activity activity) {
        this.activity = activity;
    }

    public static BackgroundController getInstance(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        Fragment found = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof BackgroundFragment) {
            BackgroundController controller = ((BackgroundFragment) found).getErrorCallback();
            if (controller != null) {
                return controller;
            }
        }
        BackgroundController controller = new BackgroundController(activity);
        BackgroundFragment fragment = found instanceof BackgroundFragment
                ? (BackgroundFragment) found : new BackgroundFragment();
        fragment.setErrorCallback(controller);
        if (found == null) {
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return controller;
    }

    public void setAutoReleaseOnStop(boolean autoReleaseOnStop) {
        this.autoReleaseOnStop = autoReleaseOnStop;
    }

    public boolean isAttached() {
        return view != null;
    }

    public void attachToView(View view) {
        this.view = view;
        show();
    }

    public void setBitmap(Bitmap bitmap) {
        setDrawable(bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap));
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        show();
    }

    /**
     * Drops the picture and clears the view.
     */
    public void release() {
        drawable = null;
        show();
    }

    void onActivityStart() {
        show();
    }

    void onResume() {
        show();
    }

    void onStop() {
        if (autoReleaseOnStop) {
            release();
        }
    }

    void detach() {
        view = null;
        drawable = null;
    }

    private void show() {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
