// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): a date/time picker with one wheel per
// column that setType switches on (year 1900-2100, month, day, hour, minute, second), starting at
// now. Columns that are not shown keep the starting value. Confirm calls
// OnTimeSelectListener.onTimeSelect(date, view) with the confirm button as the view.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void addWheels(LinearLayout row) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (!mPickerOptions.type[i]) {
                continue;
            }
            // Calendar months count from 0; the wheel shows 1-12.
            int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheels[i] = newWheel(MIN[i], MAX[i], value);
            row.addView(wheels[i]);
            addLabel(row, mPickerOptions.labels[i]);
        }
        NumberPicker.OnValueChangeListener dayRange = (picker, oldVal, newVal) -> updateDays();
        if (wheels[0] != null) {
            wheels[0].setOnValueChangedListener(dayRange);
        }
        if (wheels[1] != null) {
            wheels[1].setOnValueChangedListener(dayRange);
        }
        updateDays();
    }

    /** Limits the day wheel to the days of the chosen month. */
    private void updateDays() {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(valueOf(0), valueOf(1) - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private int valueOf(int column) {
        return wheels[column] != null ? wheels[column].getValue() : date.get(FIELDS[column]) + (column == 1 ? 1 : 0);
    }

    @Override
    public void returnData(View clickView) {
        int year = valueOf(0);
        int month = valueOf(1) - 1;
        Calendar days = Calendar.getInstance();
        days.clear();
        days.set(year, month, 1);
        int day = Math.min(valueOf(2), days.getActualMaximum(Calendar.DAY_OF_MONTH));
        date.set(year, month, day, valueOf(3), valueOf(4), valueOf(5));
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), clickView);
        }
    }
}
