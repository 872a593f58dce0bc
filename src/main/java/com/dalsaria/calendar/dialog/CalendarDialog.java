/*
 * Shows a dialog with a scrolling month calendar, an almanac panel (HuangliView), a weather panel
 * and a blurred background image. onCreate asks a server for the current time, finds the views and
 * starts the weather load. Handler messages then bind the current year's months, select today's
 * month and, later, hand focus to the weather view. The list grows by whole years on background
 * threads as the selection nears either end. The disposables and pending handler messages are
 * cleared in dismiss, once the exit animation has finished.
 */
package com.dalsaria.calendar.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.dalsaria.calendar.R;
import com.dalsaria.calendar.api.ApiFactory;
import com.dalsaria.calendar.api.HuangliService;
import com.dalsaria.calendar.util.BackgroundUtils;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.calendar.util.CityData;
import com.dalsaria.calendar.util.ViewAnimator;
import com.dalsaria.calendar.bean.CalendarBean;
import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.calendar.bean.Weather;
import com.dalsaria.calendar.bean.date.DBcalendarBean;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.control.focus.FocusStyles;
import com.dalsaria.calendar.control.view.XImageView;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XVerticalRecyclerView;
import com.dalsaria.calendar.ui.base.BaseFocusDialog;
import com.dalsaria.calendar.ui.month.MonthCalendarBuilder;
import com.dalsaria.calendar.ui.util.PreferenceHelper;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;
import com.dalsaria.xfunc.function.Action;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import main.module.HuangliView;
import main.module.WeatherView;

/**
 * Listens to the adapter, whose day selection and date changes update the almanac view, and to the
 * weather view, whose weather icons drive background switching.
 */
public class CalendarDialog extends BaseFocusDialog implements CalendarAdapter.CalendarAdapterListener, WeatherView.WeatherListener {

    /**
     * Built at construction, so it uses the looper of the thread that creates the dialog. It
     * handles message codes 1, 2 and 3, which syncTime and bindCalendar send and dismiss removes.
     */
    private DialogHandler handler = new DialogHandler(this);
    private CalendarAdapter adapter;
    private XVerticalRecyclerView calendarList;
    private XRelativeLayout backgroundLayout;
    private XRelativeLayout huangliLayout;
    private XImageView huangliBg;
    private XImageView backgroundImg;
    /**
     * Kept only so dismiss can cancel the request. Each of the four disposables is overwritten by
     * the next subscription of its kind, so only the latest one is cancelled.
     */
    private Disposable weatherDisposable;
    private Disposable prevYearDisposable;
    private Disposable nextYearDisposable;
    private WeatherView weatherView;
    /**
     * Built lazily by getCalendarData and then reused; guarded by that method's lock.
     */
    private DBcalendarBean calendarData;
    private XImageView weatherBg;
    private HuangliView huangliView;
    private XImageView calendarBg;
    private Disposable timeDisposable;

    public CalendarDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * show runs onCreate first, so setBg finds backgroundImg set; before show that field is still
     * null.
     */
    public static void showDialog(Context context, String imgUrl, DialogInterface.OnDismissListener dismissListener) {
        CalendarDialog dialog = new CalendarDialog(context);
        dialog.show();
        dialog.setOnDismissListener(dismissListener);
        dialog.setBg(imgUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbclanedar);
        syncTime();
        initView();
        loadLocationWeather();
    }

    /**
     * Every path sends message 2 exactly once, so the calendar is bound whether the server time
     * arrives, fails, or there is no network. The time only affects which month is selected first.
     */
    private void syncTime() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            ApiFactory.createRetrofit(7).create(HuangliService.class).getServerTime().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {

                @Override
                public void onNext(Object data) {
                    handleTime((String) data);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    timeDisposable = d;
                }

                public void handleTime(String time) {
                    // A 13-digit value is taken as epoch milliseconds. Other lengths are scaled by
                    // a power of ten to 13 digits, so a 10-digit seconds value is multiplied by
                    // 1000. Longer strings give a negative exponent and are scaled down.
                    if (time.length() == 13) {
                        DateUtils.setTime(new Date(Long.valueOf(time)));
                    } else {
                        DateUtils.setTime(new Date((long) (Long.parseLong(time) * Math.pow(10, 13 - time.length()))));
                    }
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onError(Throwable t) {
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            handler.sendEmptyMessage(2);
        }
        // Fallback: focus the weather view if the calendar list still has no focus
        handler.sendEmptyMessageDelayed(3, 4000);
    }

    /**
     * A code cached in preferences skips the network. Otherwise the city from an IP location
     * lookup is mapped to a code.
     */
    private void loadLocationWeather() {
        Log.d("DBCalendarActivity", "initLocation: ");
        // One-element array, so the anonymous observer can write into a local that must be
        // effectively final.
        final String[] weatherCode = {PreferenceHelper.getString2(PreferenceHelper.PrefFile.DATA, "weatherCode", null)};
        if (TextUtils.isEmpty(weatherCode[0])) {
            ApiFactory.fetchIpLocation().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onNext(Object data) {
                            onLocation((LocationBean) data);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            weatherDisposable = d;
                        }

                        public void onLocation(LocationBean locationBean) {
                            // A false status, an unknown city and an error all fall back to the
                            // same fixed code, so weatherView always receives a load request.
                            if (locationBean.status) {
                                weatherCode[0] = CityData.getCityCode(locationBean.code.cityp);
                                if (weatherCode[0] == null) {
                                    weatherCode[0] = "101010100";
                                }
                                weatherView.loadWeather(weatherCode[0]);
                            } else {
                                weatherView.loadWeather("101010100");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            weatherView.loadWeather("101010100");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            weatherView.loadWeather(weatherCode[0]);
        }
    }

    /**
     * Replaces the adapter on each call and hides calendarBg. The search for today's month runs on
     * a worker thread, and the selection is posted back to the list's thread.
     */
    private void bindCalendar(List<CalendarBean> calendarBeans) {
        calendarList.setNumColumns(1);
        adapter = new CalendarAdapter(calendarBeans);
        calendarList.setAdapter(adapter);
        adapter.setListener(this);
        calendarBg.setVisibility(View.INVISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the first matching entry is used. If none matches, nothing is selected and
                // message 1 is never sent, so weatherView stays unfocusable.
                for (int i = 0; i < calendarBeans.size(); i++) {
                    if (calendarBeans.get(i).month == DateUtils.getMonth() && calendarBeans.get(i).year == DateUtils.getYear()) {
                        final int selectedIndex = i;
                        calendarList.post(new Runnable() {
                            @Override
                            public void run() {
                                calendarList.setSelectedPosition(selectedIndex);
                            }
                        });
                        // After 1200 ms, message 1 hides the focus paint and lets weatherView take
                        // focus.
                        handler.sendEmptyMessageDelayed(1, 1200);
                        // With the initial 12-month list, indices above 7 append the next year and
                        // indices up to 5 prepend the previous one. For example, today's month at
                        // index 2 triggers loadPrevYear, index 9 triggers loadNextYear, and
                        // indices 6 and 7 load neither.
                        if (i > adapter.getItemCount() - 5)
                            loadNextYear(calendarBeans.get(i).year);
                        else if (i <= 5)
                            loadPrevYear(calendarBeans.get(i).year);
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Must run before any handler message is handled, since the messages use calendarList and
     * weatherView.
     */
    private void initView() {
        backgroundLayout = (XRelativeLayout) findViewById(R.id.activity_dbcalendar_background);
        calendarList = (XVerticalRecyclerView) findViewById(R.id.activity_dbcalendar_calendar_list);
        huangliLayout = (XRelativeLayout) findViewById(R.id.activity_dbcalendar_huangli);
        huangliBg = (XImageView) findViewById(R.id.activity_dbcalendar_huangli_bg);
        backgroundImg = (XImageView) findViewById(R.id.activity_dbcalendar_background_img);
        weatherView = (WeatherView) findViewById(R.id.weatherView);
        weatherBg = (XImageView) findViewById(R.id.weatherView_bg);
        huangliView = (HuangliView) findViewById(R.id.laohuangliView);
        calendarBg = (XImageView) findViewById(R.id.calendar_bg);
        loadHuangliBackground();
        weatherView.setListener(this);
        // Selecting the fifth item from the end appends the year after that item's year. Selecting
        // index 5 prepends the year before the year of the item at subposition.
        calendarList.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                if (position == adapter.getItemCount() - 5)
                    loadNextYear(adapter.getList().get(position).year);
                if (position == 5)
                    loadPrevYear(adapter.getList().get(subposition).year);
            }
        });
        // weatherView gets a copy of the default focus style and stays unfocusable until message 1
        // enables it.
        CursorConfig cursorConfig = FocusStyles.copyDefaultFocusStyle();
        weatherView.setOnFocusBgRes(cursorConfig);
        weatherView.setFocusable(false);
    }

    /**
     * Works from the cached weather JSON, not fresh data. The first day's weather code picks a
     * background set, whose entries 1 and 2 go to the weather and almanac panels. With no cache,
     * or JSON that parses to null, the backgrounds stay as they are.
     */
    private void loadHuangliBackground() {
        String weatherString = PreferenceHelper.getString2(PreferenceHelper.PrefFile.DATA, "weatherData", null);
        if (weatherString != null) {
            Weather weather = JsonUtils.fromJson(weatherString, Weather.class);
            if (weather != null) {
                int[] background = BackgroundUtils.getWeatherBackgrounds(Integer.parseInt(weather.weather.get(0).info.day.get(0)));
                weatherBg.setBackgroundResource(background[1]);
                huangliBg.setBackgroundResource(background[2]);
            }
        }
    }

    /**
     * defer makes buildPrevYear run on the io thread at subscription instead of on the caller's
     * thread, and the twelve months are prepended on the main thread. Errors are dropped, so a
     * failed build leaves the list unchanged.
     */
    private void loadPrevYear(int year) {
        Observable.defer(new Callable<ObservableSource<List<CalendarBean>>>() {
            @Override
            public ObservableSource<List<CalendarBean>> call() throws Exception {
                return Observable.just(buildPrevYear(year));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                prevYearDisposable = d;
            }

            @Override
            public void onNext(Object data) {
                addPrevYear((List<CalendarBean>) data);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void addPrevYear(List<CalendarBean> beans) {
                adapter.addToFront(beans);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Mirrors loadPrevYear, but the twelve months of the following year are appended to the end of
     * the adapter.
     */
    public void loadNextYear(int year) {
        Observable.defer(new Callable<ObservableSource<List<CalendarBean>>>() {
            @Override
            public ObservableSource<List<CalendarBean>> call() throws Exception {
                return Observable.just(buildNextYear(year));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                nextYearDisposable = d;
            }

            @Override
            public void onNext(Object data) {
                addNextYear((List<CalendarBean>) data);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void addNextYear(List<CalendarBean> beans) {
                adapter.addToEnd(beans);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Passing year Y returns months 1 to 12 of Y - 1 in order, each with its day grid from
     * MonthCalendarBuilder. Prepending them therefore keeps the list chronological.
     */
    public List<CalendarBean> buildPrevYear(int currentYear) {
        List<CalendarBean> beanList = new ArrayList<>();

        for (int i = 1; i < 13; i++) {
            CalendarBean calendarBean = new CalendarBean();
            calendarBean.year = currentYear - 1;
            calendarBean.month = i;
            calendarBean.mDateList = MonthCalendarBuilder.buildMonthDates(calendarBean.year, calendarBean.month);
            beanList.add(calendarBean);
        }
        return beanList;
    }

    /**
     * Passing year Y returns months 1 to 12 of Y + 1 in month order, matching buildPrevYear.
     */
    public List<CalendarBean> buildNextYear(int currentYear) {
        List<CalendarBean> beanList = new ArrayList<>();

        for (int i = 1; i < 13; i++) {
            CalendarBean calendarBean = new CalendarBean();
            calendarBean.year = currentYear + 1;
            calendarBean.month = i;
            calendarBean.mDateList = MonthCalendarBuilder.buildMonthDates(calendarBean.year, calendarBean.month);
            beanList.add(calendarBean);
        }
        return beanList;
    }

    @Override
    public void onDateChanged(CalendarDate calendarDate) {
        Solar solar = calendarDate.getSolar();
        String yearStr = solar.solarYear + "-" + solar.solarMonth + "-" + solar.solarDay;
        huangliView.showHuangli(yearStr);
    }

    @Override
    public void onDaySelected(String yearStr, View oldView, View currentView, int selectedIndex) {
        if (oldView != null) {
            oldView.setBackgroundColor(0);
        }
        if (currentView != null) {
            currentView.setBackgroundResource(R.drawable.shape_select_phone_bg);
            calendarList.smoothScrollToPosition(selectedIndex);
        }
        huangliView.showHuangli(yearStr);
    }

    @Override
    public void onWeatherIcon(int weatherId, @NonNull ImageView iconView) {
        if (isShowing())
            BackgroundUtils.switchWeatherBackground(getContext(), backgroundImg, iconView, weatherBg, huangliBg, weatherId);
    }

    @Override
    public void onFirstFocus() {

    }

    /**
     * The first call builds the twelve months of the current year from DateUtils; start and end
     * year are equal, so the outer loop runs once. Later calls return the same object.
     */
    public synchronized DBcalendarBean getCalendarData() {
        if (calendarData == null) {
            List<CalendarBean> beanList = new ArrayList<>();
            int startYear = DateUtils.getYear();
            int endYear = startYear;
            for (int i = startYear; i < endYear + 1; i++) {
                for (int j = 1; j < 13; j++) {
                    CalendarBean calendarBean = new CalendarBean();
                    calendarBean.year = i;
                    calendarBean.month = j;
                    calendarBean.mDateList = MonthCalendarBuilder.buildMonthDates(i, j);
                    beanList.add(calendarBean);
                }
            }
            calendarData = new DBcalendarBean(beanList);
        }
        return calendarData;
    }

    /**
     * An empty URL loads the default drawable and adds its resource id string as the cache
     * signature. Any image is blurred with radius 15 and sampling 10, and falls back to the
     * default drawable on error.
     */
    public void setBg(String imgUrl) {
        DrawableTypeRequest request = com.bumptech.glide.Glide.with(getContext())
                .load(TextUtils.isEmpty(imgUrl) ? R.drawable.bg_launcher_default_new : imgUrl);
        if (TextUtils.isEmpty(imgUrl))
            request.signature(new com.bumptech.glide.signature.StringSignature(String.valueOf(R.drawable.bg_launcher_default_new)));
        request.bitmapTransform(new BlurTransformation(getContext(), 15, 10))
                .error(R.drawable.bg_launcher_default_new)
                .into(backgroundImg);
    }

    @Override
    public void show() {
        super.show();
        ViewAnimator.playShowAnimation(backgroundImg, new Action() {
            @Override
            public void call() {
            }
        });
    }

    @Override
    public void dismiss() {
        ViewAnimator.playDismissAnimation(backgroundImg, new Action() {
            @Override
            public void call() {
                if (timeDisposable != null) {
                    timeDisposable.dispose();
                }
                handler.removeMessages(2);
                handler.removeMessages(1);
                handler.removeMessages(3);
                if (weatherDisposable != null)
                    weatherDisposable.dispose();
                if (prevYearDisposable != null)
                    prevYearDisposable.dispose();
                if (nextYearDisposable != null)
                    nextYearDisposable.dispose();

                CalendarDialog.super.dismiss();
            }
        });
    }

    /**
     * Static with a weak reference, so queued messages such as the 4-second message 3 do not keep
     * a dismissed dialog reachable. Each case does nothing once the dialog has been collected.
     */
    public static class DialogHandler extends Handler {
        WeakReference<CalendarDialog> dialogRef;

        public DialogHandler(CalendarDialog dialog) {
            super();
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Binds the lazily built current-year list; syncTime sends this once, whether or
                // not the server time arrived.
                case 2:
                    if (dialogRef != null && dialogRef.get() != null) {
                        dialogRef.get().bindCalendar(dialogRef.get().getCalendarData().mCalendarBeanList);
                    }
                    break;
                // Sent 1200 ms after the current month is selected; hides the focus paint and
                // enables focus on weatherView.
                case 1:
                    if (dialogRef != null && dialogRef.get() != null){
                        dialogRef.get().hideFocusPaint();
                        dialogRef.get().weatherView.setFocusable(true);
                    }
                    break;
                case 3:
                    if (dialogRef != null && dialogRef.get() != null) {
                        // findFocus returns null when neither the list nor any of its descendants
                        // holds focus.
                        if (dialogRef.get().calendarList.findFocus() == null){
                            dialogRef.get().weatherView.requestFocus();
                        }
                    }
                    break;

            }
        }
    }

}
