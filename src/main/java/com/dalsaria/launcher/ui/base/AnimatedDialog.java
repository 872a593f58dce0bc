/*
 * Full-screen dialog that acts as an MVP viewer by forwarding bind, context, toast and
 * loading-dialog calls to a ViewerDelegate created in the constructor. The delegate's lifecycle
 * follows the dialog's visibility: showing resumes it, dismissing pauses it, and onStop destroys
 * it. Touch and key events are first reported to EventManager under the Activity found from the
 * delegate's context. When EventManager claims a touch, it is answered with a synthetic cancel so
 * views drop the gesture. dismissQuietly dismisses without letting exceptions escape, then posts a
 * cancel-animation event on the main handler.
 */
package com.dalsaria.launcher.ui.base;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.inject.component.PresenterModule;
import com.dalsaria.launcher.inject.component.ViewerComponent;
import com.dalsaria.launcher.inject.component.LauncherComponent;
import com.dalsaria.launcher.inject.component.ViewerModule;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.events.EventManager;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AnimatedDialog extends Dialog implements BaseViewer {
    /**
     * Created in initialize from the constructor; every viewer method below dereferences it, so it
     * must be set before any of them runs.
     */
    private ViewerDelegate viewerDelegate;
    private static final String TAG = AnimatedDialog.class.getSimpleName();

    public AnimatedDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initialize();
    }

    /**
     * Runs from the constructor, so the fullscreen flag is already on the window before the dialog
     * is created or shown.
     */
    private void initialize() {
        viewerDelegate = new ViewerDelegate(getContext());

        Window window = getWindow();
        if (window != null) {
            //全屏显示
            window.setFlags
                    (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Done in onCreate after super, so the window fills the screen in both directions with
            // its content centred.
            window.setLayout(MATCH_PARENT, MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with a null parent and hands the view to the View overload, so the root
        // element's layout params from the XML are not applied.
        this.setContentView(this.getLayoutInflater().inflate(layoutResID, null, false));
    }

    /**
     * 获取 ViewerComponent
     *
     * @return ViewerComponent.
     */
    @NonNull
    protected ViewerComponent getViewerComponent() {
        // Builds a new component on every call from the application component, a ViewerModule
        // wrapping this dialog and a fresh PresenterModule.
        return LauncherComponent.builder()
                .applicationComponent(ZMApplication.instance.getAppComponent())
                .viewerModule(new ViewerModule(this))
                .presenterModule(new PresenterModule())
                .build();
    }

    @Override
    public void show() {
        super.show();
        // The delegate is resumed only after super.show(), once the window is on screen.
        viewerDelegate.onViewerResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the dialog also runs the delegate's destroy hook; nothing else in this class
        // calls onDestroy.
        onDestroy();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pauses the delegate once super.dismiss() has removed the window; onStop, reached through
        // the platform's dismiss path, separately destroys it.
        viewerDelegate.onViewerPause();

    }

    public void onDestroy() {
        viewerDelegate.onViewerDestroy();
    }


    @Override
    public BaseViewer bind(BaseView baseViewerRunnable) {
        return viewerDelegate.bind(baseViewerRunnable);
    }

    @Nullable
    @Override
    public Context context() {
        return viewerDelegate.context();
    }


    @Override
    public void showToast(String text) {
        viewerDelegate.showToast(text);
    }

    @Override
    public void showLoadingDialog(String s) {
        viewerDelegate.showLoadingDialog(s);
    }

    @Override
    public void cancelLoadingDialog() {
        viewerDelegate.cancelLoadingDialog();
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        try {
            // The host Activity is resolved from the delegate's context, so events inside the
            // dialog are reported to EventManager as that Activity's events.
            Activity activity = ActivityUtils.getActivity(context());

            boolean handled = EventManager.dispatchTouchEvent(activity, ev);
            // When EventManager consumes the touch, a synthetic ACTION_CANCEL at the same
            // coordinates with zero meta state goes to EventManager and to the dialog's views so
            // any view mid-gesture drops it. The original event is then reported as handled
            // without reaching the views.
            if (handled) {
                long now = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
                cancelEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                EventManager.dispatchTouchEvent(activity, cancelEvent);
                super.dispatchTouchEvent(cancelEvent);
            }
            return handled || super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // If resolving the Activity or dispatching throws, the stack trace is printed and the
            // event falls back to normal dialog dispatch below.
            ThrowableExtension.printStackTrace(e);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {

        Log.d(TAG, "dispatchKeyEvent: ");

        try {
            Activity activity = ActivityUtils.getActivity(context());


            // Only the action code is reported (for example 0 for a key press, 1 for a release);
            // the key code is not part of the message.
            EventManager.notifyKeyEvent(activity, "Activity通知按键事件" + event.getAction());

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The key always continues through normal dialog handling, whether the notification
        // succeeded or threw.
        return super.dispatchKeyEvent(event);
    }


    /**
     * Calls Dialog.dismiss directly, so this class's dismiss override and its delegate pause are
     * skipped. Any exception is swallowed, and the cancel-animation event is posted afterwards
     * whether or not dismissal succeeded.
     */
    public void dismissQuietly() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }

        MainHandler.post(cancelAnimRunnable);

    }

    /**
     * Static, so every instance posts the very same runnable object.
     */
    public static Runnable cancelAnimRunnable = new Runnable() {
        @Override
        public void run() {
            OnDialogAnimatorEvent.postCancelAnim();
        }
    };

}
