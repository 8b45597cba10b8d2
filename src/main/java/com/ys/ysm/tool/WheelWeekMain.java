package com.ys.ysm.tool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.ys.ysm.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The time wheels of the week-time popup (layout show_week_popup_window): a day wheel over the
 * seven days from the start date ("03月05日 周二"), and, when hasSelectTime is true, hour and minute
 * wheels. They are placed in the layout's timePicker row. getTime gives the choice as
 * "yyyy-MM-dd HH:mm" ("yyyy-MM-dd" without the time wheels).
 */
public class WheelWeekMain {

    private static final int DAYS = 7;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Screen height in pixels; when set, the wheels take a fifth of it. */
    public int screenheight;

    private final View view;
    private final boolean hasSelectTime;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final Calendar startDay = Calendar.getInstance();

    public WheelWeekMain(View view, boolean hasSelectTime) {
        this.view = view;
        this.hasSelectTime = hasSelectTime;
        ViewGroup row = view.findViewById(R.id.timePicker);
        dayPicker = new NumberPicker(view.getContext());
        hourPicker = new NumberPicker(view.getContext());
        minutePicker = new NumberPicker(view.getContext());
        dayPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        row.addView(hourPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(minutePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (!hasSelectTime) {
            hourPicker.setVisibility(View.GONE);
            minutePicker.setVisibility(View.GONE);
        }
        Calendar now = Calendar.getInstance();
        initDateTimePicker(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    /**
     * Starts the day wheel at the given date (month zero-based, as Calendar.MONTH) and selects
     * the given hour and minute.
     */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        startDay.clear();
        startDay.set(year, month, day);
        String[] days = new String[DAYS];
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        Calendar c = (Calendar) startDay.clone();
        for (int i = 0; i < DAYS; i++) {
            days[i] = format.format(c.getTime()) + " " + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(DAYS - 1);
        dayPicker.setDisplayedValues(days);
        dayPicker.setValue(0);
        dayPicker.setWrapSelectorWheel(false);

        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setFormatter(value -> String.format(Locale.ROOT, "%02d时", value));
        hourPicker.setValue(hour);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(value -> String.format(Locale.ROOT, "%02d分", value));
        minutePicker.setValue(minute);

        if (screenheight > 0) {
            int height = screenheight / 5;
            dayPicker.getLayoutParams().height = height;
            hourPicker.getLayoutParams().height = height;
            minutePicker.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    public String getTime() {
        Calendar c = (Calendar) startDay.clone();
        c.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
        if (!hasSelectTime) {
            return date;
        }
        return String.format(Locale.ROOT, "%s %02d:%02d", date, hourPicker.getValue(), minutePicker.getValue());
    }
}
