/*
 * Fills a focusable tile of text views and a weather icon from an injected presenter through the
 * WeatherContract.Viewer methods, and rebroadcasts the weather and time strings as
 * TimeOrWeatherEvent posts on the EventBus. Touch, key and focus input all lead into onFocusChange
 * and onClick. Focus swaps the background and runs a scale-up or scale-down animation. A click
 * opens the calendar dialog and then refreshes. Host screens plug in behaviour through a Builder
 * handed to setBuild and through a TimeCallback. Bus subscriptions are made one second after
 * attach and removed in onDestroy.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.calendar.bean.Weather;
import com.dalsaria.calendar.ui.util.WeatherIcons;
import com.dalsaria.calendar.util.BitmapUtils;
import com.dalsaria.calendar.dialog.CalendarDialog;
import com.dalsaria.gonzalez.Gonzalez;
import com.dalsaria.launcher.bll.rxevents.HourFormatEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.TimeOrWeatherEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.ui.base.BaseConstraintLayout;
import com.dalsaria.launcher.util.ConfigUtil;
import com.dalsaria.launcher.util.FontUtil;
import com.dalsaria.library.ClickListenerWrapper;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.rxbus.EventSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.MainHandler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.function.Consumer;
import com.dalsaria.xfunc.function.ThrowingConsumer;

import java.util.List;

import javax.inject.Inject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FitWeatherView extends BaseConstraintLayout implements View.OnFocusChangeListener, View.OnKeyListener, WeatherContract.Viewer {
    /**
     * Injected in init2 through getViewerComponent().inject. Every refresh, polling and calendar
     * call goes through it, so injection must happen before any of those paths can run.
     */
    @Inject
    WeatherContract.Presenter presenter;
    /**
     * 时间
     */
    @BindView(R.id.layout_first_screen_time_hour_tvs)
    FitTextView timeHourTv;
    @BindView(R.id.layout_first_screen_time_minute_tvs)
    FitTextView timeMinuteTv;
    @BindView(R.id.layout_first_screen_today_weather_iv)
    FitImageView weatherIv;
    /**
     * 公立日期
     */
    @BindView(R.id.layout_first_screen_date_tv)
    FitTextView dateTv;
    /**
     * 星期
     */
    @BindView(R.id.layout_first_screen_week_tv)
    FitTextView weekTv;

    /**
     * 农历日期
     */
    @BindView(R.id.layout_first_screen_month_tv)
    FitTextView lunarTv;

    /**
     * 城市名称
     */
    @BindView(R.id.layout_first_screen_today_city_tv)
    FitTextView cityTv;

    /**
     * 温度
     */
    @BindView(R.id.layout_first_screen_today_temperature_tv)
    FitTextView temperatureTv;


    /**
     * Keeps the touch handler from applying the unfocused styling and the scale-down more than
     * once per touch sequence. Only touch action 10 clears it.
     */
    private boolean focusHandled = false;

    private EventSubscriber<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private EventSubscriber<HourFormatEvent> hourFormatSubscription;
    /**
     * Optional click hook from the Builder. It receives a consumer that opens the calendar dialog
     * with whatever string it is given. When it is null, onClick opens the dialog with null data
     * instead.
     */
    private ThrowingConsumer<Consumer<String>> clickAction;
    /**
     * Called with false as soon as focus is lost, and with the current isFocused() value when the
     * scale-up animation ends.
     */
    private Consumer<Boolean> focusCallback;
    /**
     * Receives KEYCODE_DPAD_DOWN from onKey.
     */
    private Consumer<Integer> keyCallback;
    /**
     * Receives each Weather before showWeather touches any view, including a Weather whose
     * forecast list is empty.
     */
    private Consumer<Weather> weatherCallback;

    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    private TimeCallback timeCallback;

    /**
     * Maps raw touch actions onto the click and focus paths. Action 0 clicks and then, if not yet
     * done, applies the unfocused styling. Actions 1, 7 and 9 only apply that one-time unfocused
     * styling. Action 10 clears the flag and applies the focused styling. Any other action is
     * ignored.
     */
    private BeautyTouchListener beautyTouchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onTouchAction(View v, int action) {
            switch (action) {
                case 0: {
                    FitWeatherView.this.onClick(v);
                    if (!focusHandled) {
                        focusHandled = true;
                        FitWeatherView.this.onFocusChange(v, false);
                    }
                }
                break;

                case 1:
                case 7:
                case 9: {
                    if (!focusHandled) {
                        focusHandled = true;
                        FitWeatherView.this.onFocusChange(v, false);
                    }
                }
                break;

                case 10:
                    focusHandled = false;
                    FitWeatherView.this.onFocusChange(v, true);
                    break;
            }
        }
    });


    public FitWeatherView(Context context) {
        this(context, null);
    }

    public FitWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init2(context);
    }

    /**
     * Order matters here. Inflating first lets ButterKnife.bind find the child views. Injection
     * comes before any presenter use. Both animators are built before the focus listener is
     * registered, because onFocusChange reads them without null checks. The tile starts in the
     * unfocused look.
     */
    private void init2(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_weather_view, this, true);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        showAnimator = createShowAnimator();
        hideAnimator = createHideAnimator();
        timeHourTv.setTypeface(FontUtil.getInstance().getNumberTypeface());
        timeMinuteTv.setTypeface(FontUtil.getInstance().getNumberTypeface());
        dateTv.setTypeface(FontUtil.getInstance().getTextTypeface());
        weekTv.setTypeface(FontUtil.getInstance().getTextTypeface());
        lunarTv.setTypeface(FontUtil.getInstance().getTextTypeface());
        cityTv.setTypeface(FontUtil.getInstance().getTextTypeface());
        temperatureTv.setTypeface(FontUtil.getInstance().getTextTypeface());
        setOnTouchListener(beautyTouchListener);
        setOnFocusChangeListener(this);
        setOnKeyListener(new ClickListenerWrapper(this));
        applyUnfocusedBackground();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscriptions are deferred by 1000 ms. The null checks in subscribeEvents stop a
        // repeated attach from adding a second subscription of either kind.
        MainHandler.postDelayed(this::subscribeEvents, 1000);
    }

    private AnimatorSet createShowAnimator() {
        // Grows from 1 to 1.09 over 300 ms. The overshoot interpolator briefly passes 1.09 before
        // settling.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.09f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.09f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            // Snaps the scale back to 1, so a focus change in mid-animation restarts from the
            // unscaled size.
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                FitWeatherView.this.setScaleX(1);
                FitWeatherView.this.setScaleY(1);
            }

            // Reads isFocused() at the moment the animation ends instead of assuming true. Focus
            // may already have moved by then.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (focusCallback != null) {
                    focusCallback.call(FitWeatherView.this.isFocused());
                }
            }
        });
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }

    private AnimatorSet createHideAnimator() {
        // Mirrors the show animation, from 1.09 back to 1. It has no end action because
        // onFocusChange reports focus loss directly.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.09f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.09f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                FitWeatherView.this.setScaleX(1);
                FitWeatherView.this.setScaleY(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }

    /**
     * Both handlers observe on the main thread, so they may touch views. A network event triggers
     * refresh only when isNetState() is true. Every hour-format event triggers refresh.
     */
    private void subscribeEvents() {
        if (networkChangeEventRxBusSubscription == null) {
            networkChangeEventRxBusSubscription = EventBus.getInstance().subscribe(NetworkChangeEvent.class);
            networkChangeEventRxBusSubscription.getProcessor()
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(networkChangeEventRxBusSubscription.new Subscriber<NetworkChangeEvent>() {

                        @Override
                        public void onNextCompat(NetworkChangeEvent o) {
                            onNetworkChange(o);
                        }

                        public void onNetworkChange(NetworkChangeEvent event) {
                            if (event.isNetState()) {
                                refresh();
                            }
                        }
                    });
        }

        if (hourFormatSubscription == null) {
            hourFormatSubscription = EventBus.getInstance().subscribe(HourFormatEvent.class);
            hourFormatSubscription.getProcessor()
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(hourFormatSubscription.new Subscriber<HourFormatEvent>() {

                        @Override
                        public void onNextCompat(HourFormatEvent o) {
                            onHourFormatChange(o);
                        }

                        public void onHourFormatChange(HourFormatEvent event) {
                            refresh();
                        }
                    });
        }


    }

    @Override
    public void onDestroy() {
        if (hourFormatSubscription != null) {
            EventBus.getInstance().remove(HourFormatEvent.class.getName(), hourFormatSubscription);
        }
        if (networkChangeEventRxBusSubscription != null) {
            EventBus.getInstance().remove(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        }
        super.onDestroy();
    }

    @Override
    public void showTemperature(SpannableString temperature) {
        presenter.stopPolling();
        TimeOrWeatherEvent timeOrWeatherEvent = new TimeOrWeatherEvent();
        timeOrWeatherEvent.setTime(temperature.toString());
        EventBus.getInstance().post(timeOrWeatherEvent);
    }

    @Override
    public void showWeather(Weather weather) throws Exception {
        if (weatherCallback != null) {
            weatherCallback.call(weather);
        }
        TimeOrWeatherEvent timeOrWeatherEvent = new TimeOrWeatherEvent();
        String temperature = weather.realtime.weather.temperature;
        List<Weather.WeatherEntity> weathers = weather.weather;
        if (null != weathers && weathers.size() > 0) {
            Weather.WeatherEntity weatherEntity = weathers.get(0);
            List<String> day = weatherEntity.info.day;
            String today = "";
            if (null != day && day.size() > 0) {
                // The first day entry is parsed as an integer and used as an index into
                // WeatherIcons.ICONS. A non-numeric value throws NumberFormatException out of this
                // method. The second entry, if present, becomes the event's today field.
                String weather2 = day.get(0);
                today = day.size() > 1 ? day.get(1) : "";
                weatherIv.setImageBitmap(BitmapUtils.getBitmap(getContext(), WeatherIcons.ICONS[Integer.valueOf(weather2)]));
                timeOrWeatherEvent.setWeather(weather2);
            }
            List<String> night = weatherEntity.info.night;
            // Replaces the realtime temperature only when day and night each have at least three
            // entries. Night's third entry and then day's third entry are formatted through the
            // temperature_3 string, for example "3" and "12" in that order.
            if (null != day && null != night && day.size() >= 3 && night.size() >= 3) {
                temperature = ConfigUtil.getString(R.string.temperature_3, night.get(2), day.get(2));
            }

            // The city is the first string of the last list in area.
            String city = weather.area.get(weather.area.size() - 1).get(0);
            cityTv.setText(city);
            cityTv.setSelected(true);
            temperatureTv.setText(temperature);
            temperatureTv.setSelected(true);
            timeOrWeatherEvent.setCity(city);
            timeOrWeatherEvent.setTemperature(temperature);
            timeOrWeatherEvent.setToday(today);
            EventBus.getInstance().post(timeOrWeatherEvent);
        }
    }

    @Override
    public void showSummary(SpannableString summary) {
        TimeOrWeatherEvent timeOrWeatherEvent = new TimeOrWeatherEvent();
        timeOrWeatherEvent.setTime(summary.toString());
        EventBus.getInstance().post(timeOrWeatherEvent);
    }

    /**
     * Logs the analytics event and the click report before opening the dialog. Dismissing the
     * dialog refreshes the calendar. Anything clickAction throws is printed rather than rethrown,
     * so refresh still runs after every click.
     */
    private void onClick(View v) {
        presenter.onEvent(getContext(), "but_weather");
        DataReportUploader.getInstance()
                .reportWeatherClick();
        if (clickAction != null) {
            try {
                clickAction.call(new Consumer<String>() {
                    @Override
                    public void call(String data) {
                        CalendarDialog.showDialog(FitWeatherView.this.context(), data, dialog -> {
                            FitWeatherView.this.presenter.refreshCalendar();
                        });
                    }
                });
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            CalendarDialog.showDialog(context(), null, dialog -> {
                FitWeatherView.this.presenter.refreshCalendar();
            });
        }
        refresh();
    }

    @Override
    public void showCity(String city) {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        MainHandler.runOnUiThread(() -> dateTv.setText(city));
    }

    @Override
    public void showDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        MainHandler.runOnUiThread(() -> weekTv.setText(date));
    }


    @Override
    public void showLunarDate(String lunar) {
        if (TextUtils.isEmpty(lunar)) {
            return;
        }
        MainHandler.runOnUiThread(() -> lunarTv.setText(lunar));
    }


    @Override
    public void showWindInfo(String hour) {
        if (TextUtils.isEmpty(hour)) {
            return;
        }
        MainHandler.runOnUiThread(() -> timeHourTv.setText(hour));
        if (timeCallback != null) {
            try {
                Integer integer = Integer.valueOf(hour);
                if (integer != null) {
                    timeCallback.onHourChanged(integer);
                }
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void showHumidity(String minute) {
        if (TextUtils.isEmpty(minute)) {
            return;
        }
        MainHandler.runOnUiThread(() -> timeMinuteTv.setText(minute));
    }


    /**
     * Overwrites all four callbacks, including with null for any the Builder never set.
     */
    public void setBuild(Builder build) {
        clickAction = build.clickAction;
        focusCallback = build.focusCallback;
        keyCallback = build.keyCallback;
        weatherCallback = build.weatherCallback;
    }


    /**
     * Reloads the weather and restarts polling through startUpdates, then reloads the calendar.
     */
    public void refresh() {
        startUpdates();
        presenter.refreshCalendar();
    }

    public void startUpdates() {
        presenter.refreshWeather();
        presenter.startPolling();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            applyFocusedBackground();
        } else {
            applyUnfocusedBackground();
        }
        if (showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        if (hasFocus) {
            showAnimator.start();
        } else {
            hideAnimator.start();
            if (focusCallback != null) {
                focusCallback.call(hasFocus);
            }
        }
    }


    private void applyUnfocusedBackground() {
        // Uses a corner radius scaled from 30 and a transparent fill, so the tile keeps its
        // rounded shape without visible colour.
        int radius = Gonzalez.getInstance().scaleX(30);
        RoundRectShape rectShape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        ShapeDrawable roundRectDrawable = new ShapeDrawable(rectShape);
        roundRectDrawable.getPaint().setColor(getContext().getResources().getColor(com.dalsaria.tvlauncher.R.color.transparent));
        setBackground(roundRectDrawable);
    }


    /**
     * Gray fill with a white border, both with a corner radius scaled from 30 and a border width
     * scaled from 4.
     */
    private void applyFocusedBackground() {
        int radius = Gonzalez.getInstance().scaleX(30);
        int width = Gonzalez.getInstance().scaleX(4);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getContext().getResources().getColor(com.dalsaria.tvlauncher.R.color.a10_gray));
        drawable.setCornerRadius(radius);
        drawable.setStroke(width, getContext().getResources().getColor(com.dalsaria.tvlauncher.R.color.white));
        setBackground(drawable);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            FirstScreenViewer.shakeView(v, false);
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            FirstScreenViewer.shakeView(v, false);
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                onClick(v);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                keyCallback.call(KeyEvent.KEYCODE_DPAD_DOWN);
                return true;
            }
        }
        return false;
    }

    /**
     * Collects optional callbacks; each setter returns the builder for chaining. setBuild copies
     * the fields into the view, and any callback left unset stays null there.
     */
    public static class Builder {
        private ThrowingConsumer<Consumer<String>> clickAction;
        private Consumer<Boolean> focusCallback;
        private Consumer<Integer> keyCallback;
        private Consumer<Weather> weatherCallback;

        public Builder() {

        }

        public FitWeatherView.Builder setWeatherCallback(Consumer<Weather> weatherCallback) {
            this.weatherCallback = weatherCallback;
            return this;
        }

        public FitWeatherView.Builder setFocusCallback(Consumer<Boolean> focusCallback) {
            this.focusCallback = focusCallback;
            return this;
        }

        public FitWeatherView.Builder setClickAction(ThrowingConsumer<Consumer<String>> clickAction) {
            this.clickAction = clickAction;
            return this;
        }

        public Builder setKeyCallback(Consumer<Integer> keyCallback) {
            this.keyCallback = keyCallback;
            return this;
        }

    }

    /**
     * The callback is read by showWindInfo each time it receives a numeric string.
     */
    public void setTimeCallBack(FitWeatherView.TimeCallback timeCallBack) {
        this.timeCallback = timeCallBack;
    }

    public interface TimeCallback {
        void onHourChanged(int hour);
    }
}
