/*
 * Pairs the clock screen's view and presenter roles. The presenter produces time, date and
 * location text, and the viewer only receives already formatted strings through its three show
 * methods.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public interface ClockContract {

    interface Viewer extends BaseViewer {
        void showTime(String time,String date,String week);

        void showDateTime(String city, String curTime,String week);

        void showLocation(String address);
    }

    interface Presenter extends BaseView {
        /**
         * 刷新时间日期
         */
        void refreshTime();

        /**
         * 初始化Time
         */
        void startTimeUpdates();

        /**
         * 每小时更新
         */
        void startHourlyUpdates();

        void loadLocation();
    }
}
