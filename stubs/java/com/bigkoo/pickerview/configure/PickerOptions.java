// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView) PickerOptions: the
// settings a builder collects and its picker view reads.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textContentCancel = "Cancel";
    public String textContentConfirm = "OK";
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 9;

    // options picker
    public int option1;
    public String label1;
    public String label2;
    public String label3;

    // time picker: year, month, day, hours, minutes, seconds
    public boolean[] type = {true, true, true, false, false, false};
    public String[] timeLabels = new String[6];
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
}
