/*
 * Runs an update check through the Update library for the current channel and reports whether an
 * update is available to an optional listener. checkUpdate wires a logging install callback and an
 * update callback onto one Update instance before starting it.
 */
package com.dalsaria.launcher.impl;

import android.support.v4.app.FragmentActivity;

import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.update.Update;
import com.dalsaria.xlog.XLog;

/**
 * 检查更新封装类
 */

public final class UpdateManager {

    private static final String TAG = UpdateManager.class.getSimpleName();

    public interface UpdateListener {
        void whetherUpdate(boolean whetherUpdate);
    }

    /**
     * A null activity returns at once with no check and no listener call.
     */
    public static void checkUpdate(final FragmentActivity activity, final UpdateListener listener) {
        if (activity == null) {
            return;
        }
        // Each single-element array holds one object that is created and wired before startUpdate
        // runs.
        Update[] update = new Update[1];
        update[0] = new Update(activity, "YOUR_UPDATE_APP_KEY");
        String channel = ChannelUtil.getChannel();
        update[0].setChannel(channel);

        Update.InstallCallback installCallback = new Update.InstallCallback() {
            @Override
            public void installSucess() {
                XLog.d(TAG, "调起安装" );
            }

            @Override
            public void installFail() {
                XLog.d(TAG, "安装器不存在" );
            }
        };

        Update.UpdateCallback[] updateCallback = new Update.UpdateCallback[1];
        updateCallback[0] = new Update.UpdateCallback() {
            @Override
            public void whetherUpdate(boolean whetherUpdate) {
                // A result that arrives after the activity is destroyed is dropped, so the
                // listener is not called for that activity.
                if (activity.isDestroyed()) return;
                if (listener != null) {
                    listener.whetherUpdate(whetherUpdate);
                }
            }

            @Override
            public void onUpdateDialogShow() {
            }

            @Override
            public void onUpdateDialogDismiss() {
            }
        };

        update[0].setUpdateLisener(updateCallback[0]);
        update[0].setInstallLinsener(installCallback);
        update[0].startUpdate(false);
    }
}
