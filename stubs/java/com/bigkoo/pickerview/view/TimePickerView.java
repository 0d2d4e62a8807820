// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView) TimePickerView: year,
// month, day, hour, minute and second wheels kept inside the range; submit hands the chosen date
// to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private final Calendar start;
    private final Calendar end;
    /** The value shown at index 0 of each wheel. */
    private final int[] min = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options, 6);
        start = options.startDate != null ? options.startDate : dayOf(1900, 1, 1);
        end = options.endDate != null ? options.endDate : dayOf(2100, 12, 31);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            if (options.timeLabels[i] != null) wheels[i].setLabel(options.timeLabels[i]);
        }
        setRange(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59, date.get(Calendar.MINUTE));
        setRange(5, 0, 59, date.get(Calendar.SECOND));
        setDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < 3; i++) {
            wheels[i].setOnItemSelectedListener(index -> setDay(value(0), value(1), value(2)));
        }
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /** Shows year, month (1-12) and day, each clamped to what the range allows. */
    private void setDay(int year, int month, int day) {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH) + 1;
        int endMonth = end.get(Calendar.MONTH) + 1;
        year = setRange(0, startYear, endYear, year);
        month = setRange(1, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12, month);
        int firstDay = year == startYear && month == startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = year == endYear && month == endMonth ? end.get(Calendar.DAY_OF_MONTH)
                : dayOf(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(2, firstDay, lastDay, day);
    }

    /** Fills wheel i with from..to, selects value (clamped) and returns the selected value. */
    private int setRange(int i, int from, int to, int value) {
        List<Integer> items = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            items.add(v);
        }
        WheelView wheel = wheels[i];
        min[i] = from;
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        value = Math.max(from, Math.min(to, value));
        wheel.setCurrentItem(value - from);
        return value;
    }

    private int value(int i) {
        return min[i] + wheels[i].getCurrentItem();
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener == null) return;
        Calendar c = dayOf(value(0), value(1), value(2));
        c.set(Calendar.HOUR_OF_DAY, value(3));
        c.set(Calendar.MINUTE, value(4));
        c.set(Calendar.SECOND, value(5));
        mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), v);
    }
}
