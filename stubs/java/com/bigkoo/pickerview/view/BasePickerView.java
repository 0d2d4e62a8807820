// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView) BasePickerView: a plain
// Dialog with a cancel/submit bar over a row of wheels, built in code.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final WheelView[] wheels;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options, int wheelCount) {
        mPickerOptions = options;
        dialog = new Dialog(options.context);

        Button cancel = new Button(options.context);
        cancel.setText(options.textContentCancel);
        cancel.setOnClickListener(v -> dismiss());
        Button submit = new Button(options.context);
        submit.setText(options.textContentConfirm);
        submit.setOnClickListener(v -> {
            // Unlike Android-PickerView, which passes its listener the view last given to
            // show(View), this stub passes the submit button itself.
            returnData(v);
            dismiss();
        });
        LinearLayout bar = new LinearLayout(options.context);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout row = new LinearLayout(options.context);
        wheels = new WheelView[wheelCount];
        for (int i = 0; i < wheelCount; i++) {
            wheels[i] = new WheelView(options.context);
            wheels[i].setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheels[i].setItemsVisibleCount(options.itemsVisibleCount);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(row);
        dialog.setContentView(root);
    }

    /** Hands the selection to the listener; v is the submit button. */
    protected abstract void returnData(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
