/*
 * Looks up each of the eight views of FitWeatherView by id inside the given source view and
 * assigns it to the matching field. A lookup fails with the quoted field name when a view is
 * missing or has the wrong type. unbind clears those fields again.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class FitWeatherView_ViewBinding implements Unbinder {
  private FitWeatherView target;

  /**
   * The lookups run immediately, so the layout must already be inflated into source, as
   * FitWeatherView.init2 does before it calls ButterKnife.bind.
   */
  @UiThread
  public FitWeatherView_ViewBinding(FitWeatherView target, View source) {
    this.target = target;

    target.timeHourTv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_time_hour_tvs, "field 'timeHourTv'", FitTextView.class);
    target.timeMinuteTv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_time_minute_tvs, "field 'timeMinuteTv'", FitTextView.class);
    target.weatherIv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_today_weather_iv, "field 'weatherIv'", FitImageView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_date_tv, "field 'dateTv'", FitTextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_week_tv, "field 'weekTv'", FitTextView.class);
    target.lunarTv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_month_tv, "field 'lunarTv'", FitTextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_today_city_tv, "field 'cityTv'", FitTextView.class);
    target.temperatureTv = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_today_temperature_tv, "field 'temperatureTv'", FitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitWeatherView target = this.target;
    // target is set to null below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeHourTv = null;
    target.timeMinuteTv = null;
    target.weatherIv = null;
    target.dateTv = null;
    target.weekTv = null;
    target.lunarTv = null;
    target.cityTv = null;
    target.temperatureTv = null;
  }
}
