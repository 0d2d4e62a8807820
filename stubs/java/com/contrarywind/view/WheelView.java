// Stand-in for Android-PickerView 4.x (com.contrarywind:wheelview) WheelView: here a NumberPicker
// that shows an adapter's items (each followed by the label) and reports the selected index.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Unlike the library's WheelView, which is a custom-drawn View, this stub is a platform
 * NumberPicker.
 */
public class WheelView extends NumberPicker {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    private WheelAdapter<?> adapter;
    private String label;
    private boolean cyclic;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Reports each value passed while scrolling, not once when the wheel comes to rest as the
        // library does.
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(newVal);
            }
        });
        refresh();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setLabel(String label) {
        this.label = label;
        refresh();
    }

    private void refresh() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] values = new String[Math.max(count, 1)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            values[i] = adapter.getItem(i) + (label == null ? "" : label);
        }
        int current = getValue();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(current);
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Does not report to the OnItemSelectedListener. */
    public void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setTextColorCenter(int color) {
        // Colours all the picker's text, not only the centre item as the library does.
        setTextColor(color);
    }

    // Look settings of the real wheel that a NumberPicker does not offer: accepted and ignored.

    public void setTextColorOut(int color) {
    }

    public void setTextXOffset(int offset) {
    }

    public void setTypeface(Typeface font) {
    }

    public void isCenterLabel(boolean isCenterLabel) {
    }

    public void setAlphaGradient(boolean isAlphaGradient) {
    }

    public void setDividerColor(int dividerColor) {
    }

    public void setDividerType(DividerType dividerType) {
    }

    public void setItemsVisibleCount(int visibleCount) {
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
    }

    public void setIsOptions(boolean options) {
    }
}
