/*
 * Wires PasswordSetActivity's two setting items to their views by id and clears them again on
 * unbind.
 */
package com.dalsaria.launcher.ui.set.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.tvlauncher.R;

public class PasswordSetActivity_ViewBinding implements Unbinder {
    private PasswordSetActivity target;

    @UiThread
    public PasswordSetActivity_ViewBinding(PasswordSetActivity target, View source) {
        this.target = target;
        target.passwordSwitchSet = Utils.findRequiredViewAsType(source, R.id.passwordSwitchSet, "field 'passwordSwitchSet'", FitSettingItemFrameView.class);
        target.activityPassWordSetIv = Utils.findRequiredViewAsType(source, R.id.activity_pass_word_set_iv, "field 'activityPassWordSetIv'", FitSettingItemFrameView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PasswordSetActivity target = this.target;
        // Unbinding twice throws, because the first call leaves target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.passwordSwitchSet = null;
        target.activityPassWordSetIv = null;
    }
}
