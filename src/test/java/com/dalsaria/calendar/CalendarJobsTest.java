package com.dalsaria.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.grant;
import static run.TestHelp.indexOf;
import static run.TestHelp.press;
import static run.TestHelp.requests;
import static run.TestHelp.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalsaria.ZMApplication;
import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.dialog.CalendarDialog;
import com.dalsaria.calendar.ui.month.MonthCalendarBuilder;
import com.dalsaria.calendar.util.LunarInfo;
import com.dalsaria.launcher.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The calendar dialog from the program's start: MainActivity's weather tile opens it; its month
 * list, almanac and weather come from the real views and the stand-in calendar server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi") // 1920x1080 px: the dialog's px layout fits a month
public class CalendarJobsTest {

    private CalendarDialog dialog;

    @Before
    public void setUp() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        grant();
        ZMApplication.instance.getAppComponent().getKeyValueStore().putString("Novice_introduction", "is_ok");
    }

    @Test
    public void monthShowsTodayWithLunarDaysAndMovesByMonth() throws Exception {
        openCalendar();
        Calendar now = Calendar.getInstance();
        String thisMonth = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        now.add(Calendar.MONTH, 1);
        String nextMonth = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        waitFor(() -> thisMonth.equals(focusedMonth()));

        ViewGroup grid = monthItem(focus()).findViewById(R.id.item_calendar_month_grid);
        int todays = 0;
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount() && row.getVisibility() == View.VISIBLE; c++) {
                if (row.getChildAt(c).getVisibility() != View.VISIBLE) {
                    continue;
                }
                TextView solar = row.getChildAt(c).findViewById(R.id.item_calendar_day_solar);
                TextView lunar = row.getChildAt(c).findViewById(R.id.item_calendar_day_lunar);
                assertTrue("lunar day under " + solar.getText(), lunar.getText().length() >= 2);
                if (solar.getCurrentTextColor() == 0xffffc040) {
                    todays++;
                    assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), solar.getText().toString());
                }
            }
        }
        assertEquals("today is marked once", 1, todays);

        for (int i = 0; i < 7 && thisMonth.equals(focusedMonth()); i++) {
            press(dialogWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(nextMonth, focusedMonth());
        press(dialogWindow(), KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(thisMonth, focusedMonth());
    }

    @Test
    public void almanacShowsForTheChosenDate() throws Exception {
        openCalendar();
        waitFor(() -> focusedMonth() != null);
        press(dialogWindow(), KeyEvent.KEYCODE_DPAD_DOWN); // from the 1st to the 8th
        View day = focus();
        String solar = ((TextView) day.findViewById(R.id.item_calendar_day_solar)).getText().toString();
        String lunar = ((TextView) day.findViewById(R.id.item_calendar_day_lunar)).getText().toString();
        press(dialogWindow(), KeyEvent.KEYCODE_DPAD_CENTER);

        Calendar now = Calendar.getInstance();
        String date = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + solar;
        TextView nongli = dialog.findViewById(R.id.view_huangliview_nongli);
        waitFor(() -> nongli.getText().toString().startsWith("农历  ") && nongli.getText().toString().endsWith(lunar.length() == 2 ? lunar : lunar + "初一"));
        assertTrue(((TextView) dialog.findViewById(R.id.yinliView)).getText().toString().matches("五行: \\S+    冲煞: 冲.+"));
        assertTrue(((TextView) dialog.findViewById(R.id.yiView)).getText().length() > 0);
        assertTrue(indexOf(requests(), "calendar/almanac?date=" + date) >= 0);
    }

    @Test
    public void monthGridWeatherAndAlmanacAllShowOnTheTvScreen() throws Exception {
        openCalendar();
        waitFor(() -> focusedMonth() != null);
        android.graphics.Rect list = onScreen(R.id.activity_dbcalendar_calendar_list);
        android.graphics.Rect weather = onScreen(R.id.weatherView);
        android.graphics.Rect almanac = onScreen(R.id.activity_dbcalendar_huangli);
        android.graphics.Rect screen = new android.graphics.Rect(0, 0, 1920, 1080);
        assertTrue(screen.contains(list) && screen.contains(weather) && screen.contains(almanac));
        assertTrue(list.right <= weather.left && weather.bottom <= almanac.top && almanac.height() > 0);
    }

    private android.graphics.Rect onScreen(int id) {
        View v = dialog.findViewById(id);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    @Test
    public void cityPickerChangesTheCityAndTheWeatherFollows() throws Exception {
        openCalendar();
        TextView city = dialog.findViewById(R.id.cityNameView);
        waitFor(() -> "北京".equals(city.getText().toString()) && focusedMonth() != null);
        // RIGHT past the grid's last column reaches the weather view; OK opens the city picker.
        View weather = dialog.findViewById(R.id.weatherView);
        for (int i = 0; i < 8 && !weather.isFocused(); i++) {
            press(dialogWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(dialogWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog picker = ShadowDialog.getLatestDialog();
        View window = picker.getWindow().getDecorView();
        // Province 北京 -> city 北京 -> second district 海淀 -> confirm.
        for (int code : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            press(window, code);
        }

        waitFor(() -> "海淀".equals(city.getText().toString()));
        assertEquals("8", ((TextView) dialog.findViewById(R.id.tempImd)).getText().toString());
        assertFalse(picker.isShowing());
    }

    @Test
    public void lunarDaysOfAMonthGridCrossALeapMonth() {
        // 2023: 二月 began 02-20 (30 days), 闰二月 03-22, 三月 04-20.
        List<CalendarDate> march = MonthCalendarBuilder.buildMonthDates(2023, 3);
        assertEquals("2023-2-26", solar(march.get(0))); // six weeks from the Sunday before the 1st
        assertFalse(march.get(0).isInThisMonth());
        assertEquals("初七", LunarInfo.getDayText(march.get(0).getLunar()));
        assertEquals("三十", LunarInfo.getDayText(march.get(23).getLunar())); // 03-21
        assertEquals("闰二月", LunarInfo.getDayText(march.get(24).getLunar())); // 03-22
        List<CalendarDate> april = MonthCalendarBuilder.buildMonthDates(2023, 4);
        Lunar leapLast = april.get(24).getLunar(); // 04-19
        assertEquals("true 2-29", leapLast.isLeap + " " + leapLast.lunarMonth + "-" + leapLast.lunarDay);
        assertEquals("三月", LunarInfo.getDayText(april.get(25).getLunar())); // 04-20
        // New Year's Eve 2023-01-21 is 腊月三十 of lunar 2022.
        Lunar eve = MonthCalendarBuilder.buildMonthDates(2023, 1).get(20).getLunar();
        assertEquals("2022-12-30", eve.lunarYear + "-" + eve.lunarMonth + "-" + eve.lunarDay);
    }

    // ---- helpers

    private void openCalendar() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View tile = activity.findViewById(com.dalsaria.tvlauncher.R.id.layout_first_screen_weather_rl);
        tile.requestFocus();
        press(activity.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
        dialog = (CalendarDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    private static String solar(CalendarDate date) {
        return date.getSolar().solarYear + "-" + date.getSolar().solarMonth + "-" + date.getSolar().solarDay;
    }

    private View dialogWindow() {
        return dialog.getWindow().getDecorView();
    }

    private View focus() {
        return dialogWindow().findFocus();
    }

    /** The month item (of the calendar list) holding the view, or null. */
    private static View monthItem(View view) {
        for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.findViewById(R.id.item_calendar_month_title) != null) {
                return v;
            }
        }
        return null;
    }

    /** Title of the month whose grid holds the focus. */
    private String focusedMonth() {
        View month = monthItem(focus());
        return month == null ? null : ((TextView) month.findViewById(R.id.item_calendar_month_title)).getText().toString();
    }
}
