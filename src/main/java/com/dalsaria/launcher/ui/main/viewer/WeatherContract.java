/*
 * Declares the weather and calendar panel: the viewer takes already formatted pieces such as
 * styled temperature and summary text, dates, city, humidity and wind, and the presenter controls
 * polling and on-demand refreshes.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.text.SpannableString;

import com.dalsaria.calendar.bean.Weather;
import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public class WeatherContract {
    public interface Viewer extends BaseViewer {
        void showTemperature(SpannableString temperature);

        void showSummary(SpannableString weather);

        /**
         * Unlike the other show methods it may throw a checked Exception, so every caller must
         * catch or declare it.
         */
        void showWeather(Weather weather) throws Exception;

        void showDate(String date);

        void showLunarDate(String lunarDate);

        void showCity(String city);

        void showHumidity(String humidity);

        void showWindInfo(String windInfo);
    }

    public interface Presenter extends BaseView {

        /**
         * 开始轮询
         */
        void startPolling();

        /**
         * 停止轮询
         */
        void stopPolling();

        /**
         * 请求并更新天气
         */
        void refreshWeather();

        /**
         * 刷新日历
         */
        void refreshCalendar();
    }
}
