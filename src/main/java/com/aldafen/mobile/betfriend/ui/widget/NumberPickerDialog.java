package com.aldafen.mobile.betfriend.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Dialog with one NumberPicker over displayValues; the value handed to the listener is the index
 * of the picked entry. Only the positive button is set here, callers add the negative one.
 */
public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnValueSetListener {
        void onValueSet(NumberPicker picker, int value);
    }

    private final NumberPicker mPicker;
    private final OnValueSetListener mListener;

    public NumberPickerDialog(Context context, OnValueSetListener listener, int defaultValue, String[] displayValues) {
        super(context);
        mListener = listener;
        mPicker = new NumberPicker(context);
        mPicker.setMinValue(0);
        // Values run from 0 to length - 1, so the picked value is the index into displayValues.
        // defaultValue must be such an index too.
        mPicker.setMaxValue(displayValues.length - 1);
        mPicker.setDisplayedValues(displayValues);
        mPicker.setValue(defaultValue);
        // Scrolling stops at the first and last entries instead of wrapping.
        mPicker.setWrapSelectorWheel(false);
        // Keeps the picker's text field from taking focus, so no keyboard opens and values can
        // only be scrolled.
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setView(mPicker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener may be null; OK then just closes the dialog.
        if (mListener != null) {
            mListener.onValueSet(mPicker, mPicker.getValue());
        }
    }
}
