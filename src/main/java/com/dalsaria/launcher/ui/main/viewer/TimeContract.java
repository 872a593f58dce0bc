/*
 * Pairs the two sides of the clock display: the viewer receives formatted time text, and the
 * presenter refreshes it on demand or from an hourly timer.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public class TimeContract {
    interface Viewer extends BaseViewer {
        void showTime(String time);
    }

    public interface Presenter extends BaseView {
        /**
         * 定时器 立即并每小时刷新时间
         */
        void scheduleHourly();

        boolean isEnabled();

        /**
         * 刷新时间
         */
        void refreshTime();

        void onEvent(Context context, String event);
    }
}
