/*
 * Forwards each time-or-weather event, with its status bar view, to the static
 * FitStatusBarView.updateWeatherOf.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.rxevents.TimeOrWeatherEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class FitStatusBarViewTimeOrWeatherSubscriber
  extends EventSubscriber<TimeOrWeatherEvent>.CompatSubscriber<TimeOrWeatherEvent>
{
  final FitStatusBarView statusBarView;

  FitStatusBarViewTimeOrWeatherSubscriber(FitStatusBarView statusBarView, EventSubscriber subscriber)
  {
    // The qualified super call supplies the enclosing EventSubscriber instance that the inner
    // CompatSubscriber class requires.
    subscriber.super();
    this.statusBarView = statusBarView;
  }
  
  @Override
  public void onNextCompat(TimeOrWeatherEvent event)
  {
    handleTimeOrWeather(event);
  }
  
  public void handleTimeOrWeather(TimeOrWeatherEvent event)
  {
    FitStatusBarView.updateWeatherOf(statusBarView, event);
  }
}
