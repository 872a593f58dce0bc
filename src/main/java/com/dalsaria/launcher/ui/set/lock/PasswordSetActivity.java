/*
 * Settings screen that turns the app lock on or off and opens the dialog for entering a password.
 * onCreate inflates the layout, injects the presenter and binds the two setting items. It then
 * seeds the switch from presenter.isHideSystemApps() and mirrors that state into
 * ZMApplication.isReady. Toggling the switch writes the new state back through the presenter and,
 * when the lock turns on, posts a PasswordOpenEvent on AppBus; the second item opens
 * PasswordDialog. start and finish pair the entry and exit animation steps around the activity.
 */
package com.dalsaria.launcher.ui.set.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.PasswordOpenEvent;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.impl.AnimImpl;
import com.dalsaria.launcher.ui.base.BaseActivity2;
import com.dalsaria.launcher.ui.set.AppSettingsContract;
import com.dalsaria.launcher.util.ActivityUtils;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.Consumer;

import javax.inject.Inject;

public class PasswordSetActivity extends BaseActivity2 implements AppSettingsContract.AppSettingsView {

    /**
     * Launches the screen from any context. The animation step runs only when the context resolves
     * to an Activity, so a non-activity context still starts the screen, but without that step.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PasswordSetActivity.class));
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            AnimImpl.prepareActivity(activity);
        }
    }

    @Override
    public void finish() {
        // super.finish runs first, then the activity's animation state is released, matching the
        // prepareActivity call in start.
        super.finish();
        AnimImpl.releaseActivity(this);
    }

    @Inject
    AppSettingsContract.AppSettingsPresenter  presenter;
    @BindView(R.id.passwordSwitchSet)
    FitSettingItemFrameView passwordSwitchSet;
    @BindView(R.id.activity_pass_word_set_iv)
    FitSettingItemFrameView activityPassWordSetIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind, since binding looks up views that must
        // already exist, and inject runs before the presenter is first read below.
        setContentView(R.layout.activity_pass_word_set_new);
        getViewerComponent().inject(this);
        ButterKnife.bind(this);
        boolean showSystemApps = presenter.isHideSystemApps();
        ZMApplication.isReady = showSystemApps;
        passwordSwitchSet.setBuild(new FitSettingItemFrameView.Builder()
                .setOpened(showSystemApps)
                .setStateListener(new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean b) {
                        // Only switching on is checked; switching off goes straight to applying
                        // the new state.
                        if (b) {
                            presenter.getSelectedCurrency();
                            // The lock can only be switched on once a password has been saved
                            if (TextUtils.isEmpty(presenter.getSelectedCurrency())) {
                                // Resetting the switch and returning early leaves isReady, the
                                // stored state and the event bus untouched.
                                passwordSwitchSet.setSwitchOpened(false);
                                showToast("请先设置密码");
                                return;
                            }
                        }

                        // From here the new state b is applied in step to the password item's
                        // selected look, the shared isReady flag and the presenter's stored value.
                        activityPassWordSetIv.setSelectState(b);
                        ZMApplication.isReady = b;
                        setLockEnabled(b);
                        // The event goes out only when the lock is enabled; turning it off posts
                        // nothing.
                        if (b) {
                            EventBus.getInstance().post(new PasswordOpenEvent());
                        }
                    }
                }));
        activityPassWordSetIv.setBuild(new FitSettingItemFrameView.Builder()
                .setClickListener(new Consumer<View>() {
                    @Override
                    public void call(View view) {
                        // A fresh dialog is built on every click, given this activity and true;
                        // its success action only shows a toast.
                        PasswordDialog passwordDialog = new PasswordDialog(PasswordSetActivity.this, true);
                        passwordDialog.setOnSuccess(new Action() {
                            @Override
                            public void call() {
                                showToast("密码设置成功");
                            }
                        });
                        passwordDialog.show();
                    }
                }));
    }

    /**
     * Forwards the switch state to the presenter's setHideSystemApps, the same value that is read
     * at startup to seed the switch.
     */
    private void setLockEnabled(Boolean havePassword) {
        presenter.setHideSystemApps(havePassword);
    }
}
