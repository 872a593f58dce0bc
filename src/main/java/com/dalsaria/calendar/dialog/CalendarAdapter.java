/*
 * The calendar dialog's list of months. Each item shows the month's title and its six-week grid;
 * a day of the month shows its solar and lunar day and can take focus. Moving the focus onto a day
 * reports onDateChanged; pressing it reports onDaySelected with the view marked before, the day's
 * view and the month's position. Earlier and later years are added at either end as the list
 * scrolls.
 */
package com.dalsaria.calendar.dialog;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.CalendarBean;
import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.control.focus.FocusStyles;
import com.dalsaria.calendar.control.view.XLinearLayout;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.LunarInfo;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthViewHolder> {
    private static final int WEEK_DAYS = 7;

    private final List<CalendarBean> list;
    private CalendarAdapterListener listener;
    private View selectedView;
    private String selectedDate;

    public CalendarAdapter(List<CalendarBean> list) {
        this.list = list;
    }

    public void setListener(CalendarAdapterListener listener) {
        this.listener = listener;
    }

    public List<CalendarBean> getList() {
        return list;
    }

    public void addToFront(List<CalendarBean> beans) {
        list.addAll(0, beans);
        notifyItemRangeInserted(0, beans.size());
    }

    public void addToEnd(List<CalendarBean> beans) {
        int start = list.size();
        list.addAll(beans);
        notifyItemRangeInserted(start, beans.size());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_month, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MonthViewHolder holder, int position) {
        CalendarBean bean = list.get(position);
        holder.titleView.setText(bean.year + "年" + bean.month + "月");
        int rows = (bean.mDateList.size() + WEEK_DAYS - 1) / WEEK_DAYS;
        while (holder.gridView.getChildCount() < rows) {
            LinearLayout row = new LinearLayout(holder.gridView.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < WEEK_DAYS; i++) {
                View cell = LayoutInflater.from(row.getContext()).inflate(R.layout.item_calendar_day, row, false);
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            holder.gridView.addView(row);
        }
        String today = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-" + DateUtils.getDay();
        for (int i = 0; i < holder.gridView.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) holder.gridView.getChildAt(i);
            row.setVisibility(i < rows ? View.VISIBLE : View.GONE);
            for (int j = 0; j < WEEK_DAYS && i < rows; j++) {
                int index = i * WEEK_DAYS + j;
                View cell = row.getChildAt(j);
                if (index < bean.mDateList.size()) {
                    bindDay((XLinearLayout) cell, bean.mDateList.get(index), today, holder);
                } else {
                    cell.setVisibility(View.INVISIBLE);
                    cell.setFocusable(false);
                }
            }
        }
    }

    private void bindDay(final XLinearLayout cell, final CalendarDate date, String today, final MonthViewHolder holder) {
        if (!date.isInThisMonth()) {
            cell.setVisibility(View.INVISIBLE);
            cell.setFocusable(false);
            cell.setOnClickListener(null);
            cell.setOnFocusChangeListener(null);
            return;
        }
        Solar solar = date.getSolar();
        final String dateText = solar.solarYear + "-" + solar.solarMonth + "-" + solar.solarDay;
        cell.setVisibility(View.VISIBLE);
        cell.setFocusable(true);
        cell.setOnFocusBgRes(FocusStyles.smallFocusStyle.get());
        XTextView solarView = (XTextView) cell.findViewById(R.id.item_calendar_day_solar);
        XTextView lunarView = (XTextView) cell.findViewById(R.id.item_calendar_day_lunar);
        solarView.setText(String.valueOf(solar.solarDay));
        solarView.setTextColor(dateText.equals(today) ? Color.parseColor("#ffffc040") : Color.WHITE);
        lunarView.setText(LunarInfo.getDayText(date.getLunar()));
        if (dateText.equals(selectedDate)) {
            cell.setBackgroundResource(R.drawable.shape_select_phone_bg);
            selectedView = cell;
        } else {
            if (cell == selectedView) {
                selectedView = null;
            }
            cell.setBackgroundColor(0);
        }
        cell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && listener != null) {
                    listener.onDateChanged(date);
                }
            }
        });
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View oldView = selectedView;
                selectedView = v;
                selectedDate = dateText;
                if (listener != null) {
                    listener.onDaySelected(dateText, oldView, v, holder.getAdapterPosition());
                }
            }
        });
    }

    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        final XTextView titleView;
        final LinearLayout gridView;

        MonthViewHolder(View itemView) {
            super(itemView);
            titleView = (XTextView) itemView.findViewById(R.id.item_calendar_month_title);
            gridView = (LinearLayout) itemView.findViewById(R.id.item_calendar_month_grid);
        }
    }

    public interface CalendarAdapterListener {
        void onDateChanged(CalendarDate calendarDate);

        void onDaySelected(String yearStr, View oldView, View currentView, int selectedIndex);
    }
}
