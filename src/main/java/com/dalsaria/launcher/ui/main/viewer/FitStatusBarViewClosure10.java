package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.rxevents.TimeOrWeatherEvent;
import com.dalsaria.library.support.rxbus.EventSubscriber;

class FitStatusBarViewClosure10
  extends EventSubscriber<TimeOrWeatherEvent>.CompatSubscriber<TimeOrWeatherEvent>
{
  final FitStatusBarView statusBarView;

  FitStatusBarViewClosure10(FitStatusBarView statusBarView, EventSubscriber subscriber)
  {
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
    FitStatusBarView.access$1900(statusBarView, event);
  }
}
