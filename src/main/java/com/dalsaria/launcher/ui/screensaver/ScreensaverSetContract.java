/*
 * Defines how the screensaver settings screen talks to its presenter. The presenter reads and
 * writes the enabled flag, the wake flag and the delay, and turns a delay in milliseconds into
 * label text. The view interface adds nothing to BaseViewer.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public interface ScreensaverSetContract {
    interface ScreensaverSetPresenter extends BaseView{
        /**
         * 获取延时文案
         */
        public String formatDelayLabel(long duration);

        /**
         * 屏保是否开启
         */
        boolean isScreensaverEnabled();
        void setScreensaverEnabled(Boolean enable);

        /**
         * 是否允许唤醒
         */
        boolean isWakeEnabled();
        void setWakeEnabled(boolean wakeEnabled);

        /**
         * 获取延时
         */
        String getDelayLabel();
        /**
         * Takes milliseconds, the same unit as the keys formatDelayLabel looks up.
         */
        void setScreensaverDelay(Long value);
    }


    interface ScreensaverSetView extends BaseViewer{
    }
}
