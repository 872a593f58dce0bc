/*
 * Support fragment that acts as an MVP viewer through a ViewerDelegate. It turns lifecycle,
 * hide/show and user-visible-hint changes into four hooks: first visible, visible, first invisible
 * and invisible. The first-visible hook waits for both onActivityCreated and a first show or
 * visible hint, in either order. It also saves and restores whether it was hidden, and it runs
 * toast and dialog calls on the UI thread. The delegate is made in onAttach and is resumed, paused
 * and destroyed along with the fragment.
 */
package com.dalsaria.launcher.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.inject.component.LauncherComponent;
import com.dalsaria.launcher.inject.component.PresenterModule;
import com.dalsaria.launcher.inject.component.ViewerComponent;
import com.dalsaria.launcher.inject.component.ViewerModule;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;
import com.dalsaria.xlog.XLog;

public class BaseFragment extends Fragment implements BaseViewer {

    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Bundle key for the hidden flag, written in onSaveInstanceState and read in onCreate.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    private ViewerDelegate viewerDelegate;

    //是否准备好动态加载数据
    private boolean isPrepared = false;

    /**
     * Lets onResume skip the first resume, which happens during initial display and is covered by
     * the first-visible path.
     */
    private boolean isFirstResume = true;

    //是否第一次可见
    private boolean isFirstVisible = true;

    //是否第一次不可见
    private boolean isFirstInvisible = true;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Log.d(BaseFragment.TAG, "onSaveInstanceState: ");
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * The delegate is created here, so bind, context and the resume, pause and destroy calls below
     * all need the fragment to be attached first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewerDelegate = new ViewerDelegate(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved hidden flag is reapplied with a hide or show transaction.
        // Committing with state loss allowed avoids the exception a normal commit throws once
        // state has already been saved.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commitAllowingStateLoss();
        }

        XLog.info(TAG, getClass().getSimpleName() + " -> onCreate()");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        XLog.info(TAG, getClass().getSimpleName() + " -> onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // One of the two calls that lazyLoadIfReady needs; the other comes from the first show or
        // the first visible hint.
        super.onActivityCreated(null);
        XLog.info(TAG, getClass().getSimpleName() + " -> onActivityCreated()");
        lazyLoadIfReady();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected ViewerComponent getViewerComponent() {
        return LauncherComponent.builder()
                .appComponent(ZMApplication.instance.getAppComponent())
                .viewerModule(new ViewerModule(this))
                .presenterModule(new PresenterModule())
                .build();
    }

    /**
     * Acts only on its second call: the first call just sets isPrepared, and the second fires
     * onFirstUserVisible2. For example, if setUserVisibleHint(true) comes before
     * onActivityCreated, the hint prepares and onActivityCreated fires the hook; the reverse order
     * gives the same result.
     */
    private void lazyLoadIfReady() {
        if (isPrepared) {
            onFirstUserVisible2();
        } else {
            isPrepared = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewerDelegate.onViewerResume();

        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        // Later resumes report visibility only when the visible hint is set, so fragments whose
        // hint is false stay quiet.
        if (getUserVisibleHint()) {
            onUserVisible2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        XLog.info(TAG, getClass().getSimpleName() + " -> onPause()");
        viewerDelegate.onViewerPause();

        // Pausing reports invisibility under the same hint condition.
        if (getUserVisibleHint()) {
            onUserInvisible2();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        XLog.info(TAG, getClass().getSimpleName() + " -> onStop()");
    }

    /**
     * Destroys the delegate after logging.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.info(TAG, getClass().getSimpleName() + " -> onDestroy()");
        viewerDelegate.onViewerDestroy();
    }


    /**
     * Shares the first-visible and first-invisible flags with setUserVisibleHint. Whichever source
     * reports first takes the first-time path, and later reports go to onUserVisible2 or
     * onUserInvisible2.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible2();
            } else {
                onUserInvisible2();
            }
        } else {
            if (isFirstVisible) {
                isFirstVisible = false;
                lazyLoadIfReady();
            } else {
                onUserVisible2();
            }
        }
    }

    /**
     * Same branching as onHiddenChanged, driven by the visible hint instead of show and hide.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                lazyLoadIfReady();
            } else {
                onUserVisible2();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible2();
            } else {
                onUserInvisible2();
            }
        }
    }

    /**
     * Hooks for subclasses; the base versions only log.
     */
    public void onFirstUserVisible2() {
        XLog.info(TAG, getClass().getSimpleName() + " -> onFirstUserVisible()");
    }

    public void onUserVisible2() {
        XLog.info(TAG, getClass().getSimpleName() + " -> onUserVisible()");
    }

    public void onFirstUserInvisible2() {
        XLog.info(TAG, getClass().getSimpleName() + " -> onFirstUserInvisible()");
    }

    public void onUserInvisible2() {
        XLog.info(TAG, getClass().getSimpleName() + " -> onUserInvisible()");
    }

    @Override
    public BaseViewer bind(BaseView presenterDelegate) {
        return viewerDelegate.bind(presenterDelegate);
    }

    @Override
    public Context context() {
        return viewerDelegate.context();
    }

    /**
     * Runs the delegate call on the host activity's UI thread, and the call is dropped when
     * getActivity() is null because the fragment is detached.
     */
    @Override
    public void showToast(final String content) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewerDelegate.showToast(content);
                }
            });
        }
    }

    /**
     * Same UI-thread handling as showToast.
     */
    @Override
    public void showLoadingDialog(final String message) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewerDelegate.showLoadingDialog(message);
                }
            });
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewerDelegate.cancelLoadingDialog();
                }
            });
        }
    }
}
