// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView) OptionsPickerView:
// up to three independent option wheels; submit hands their indexes to OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public OptionsPickerView(PickerOptions options) {
        super(options, 3);
        String[] labels = {options.label1, options.label2, options.label3};
        for (int i = 0; i < 3; i++) {
            if (labels[i] != null) wheels[i].setLabel(labels[i]);
        }
    }

    /** Non-linked lists, one per wheel; a null list hides its wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            if (lists[i] != null) wheels[i].setAdapter(new ArrayWheelAdapter<>(lists[i]));
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
        }
        wheels[0].setCurrentItem(mPickerOptions.option1);
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(),
                    wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), v);
        }
    }
}
