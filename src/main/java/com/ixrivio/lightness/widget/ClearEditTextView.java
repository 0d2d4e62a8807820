/*
 * An edit box that shows a clear icon at the right end while it has text, and empties itself when
 * that icon is tapped. Focus and text changes both call setClearIcon, which swaps only the right
 * compound drawable. Touch handling checks for that drawable before testing the tap position
 * against it.
 */
package com.ixrivio.lightness.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixrivio.lightness.R;

public class ClearEditTextView extends AppCompatEditText implements View.OnFocusChangeListener,
        TextWatcher {

    private Drawable clearIcon;

    public ClearEditTextView(Context context) {
        this(context, null);
    }

    public ClearEditTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.editTextStyle);
    }

    public ClearEditTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView() {
        clearIcon = getResources().getDrawable(R.drawable.icon_clear);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set before the icon
        // can be drawn.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIcon(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIcon(boolean visible) {
        Drawable icon = visible ? clearIcon : null;
        // Keeps the left, top and bottom drawables as they are and replaces only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIcon(getText().length() > 0);
        } else {
            setClearIcon(false);
        }
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs as TextView's own hook and, through addTextChangedListener(this), as the watcher
        // callback, so it fires twice per edit with the same result. It shows the icon for any
        // non-empty text, even without focus.
        super.onTextChanged(s, start, before, count);
        setClearIcon(s.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(getCompoundDrawables()[2] != null) {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                // The hit box is the icon's width just inside the right padding and its height
                // centred vertically. Example: width 300, right padding 20, icon 48 wide gives x
                // between 232 and 280.
                boolean isInnerWidth = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) &&
                        (event.getX() < (getWidth() - getPaddingRight()));
                boolean isInnerHeight = event.getY() > ((getHeight() - clearIcon.getIntrinsicHeight()) / 2f) &&
                                       (event.getY() < ((getHeight() + clearIcon.getIntrinsicHeight()) / 2f));
                if(isInnerWidth && isInnerHeight) {
                    // Clearing the text goes back through onTextChanged, which hides the icon.
                    setText("");
                }
            }
        }
        // Always passed on, so normal cursor and focus handling still happen after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
