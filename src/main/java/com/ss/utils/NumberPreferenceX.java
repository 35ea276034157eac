/*
 * Edits a number in a dialog that pairs a text field with a PositionSlider. Both start from
 * getCurrentValue and are kept in step in each direction. Subclasses decide how the value is read
 * and stored, and can override the range, step, unit and integer mode. OK commits the typed text:
 * it is parsed, clamped to the range and passed to setCurrentValue, and then updateSummary
 * rewrites the summary unless a custom one existed at construction.
 */
package com.ss.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.elvodex.view.LayoutIds;
import com.elvodex.view.PositionSlider;
import com.elvodex.view.ViewIds;

public abstract class NumberPreferenceX extends Preference {

    private int minValue;
    /**
     * The range defaults to 0..100 with a step of 5 unless the getters are overridden.
     */
    private int maxValue = 100;
    private int step = 5;
    private boolean hasCustomSummary;

    protected AlertDialog.Builder createDialogBuilder(CharSequence title, View view) {
        return new AlertDialog.Builder(getContext())
                .n(title)
                .o(view);
    }

    public NumberPreferenceX(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Checked only once: when l() is non-empty at construction, updateSummary never changes
        // anything.
        hasCustomSummary = !TextUtils.isEmpty(l());
    }

    protected String getUnit() {
        return "";
    }

    protected int getStep() {
        return step;
    }

    protected int getMinValue() {
        return minValue;
    }

    protected int getMaxValue() {
        return maxValue;
    }

    protected abstract float getCurrentValue();

    protected boolean isIntegerValue() {
        return false;
    }

    protected abstract void setCurrentValue(float value);

    // Drops the fraction for whole numbers.
    private static String formatNumber(float value) {
        // For example, 3.0 gives "3" and 2.5 gives "2.5".
        int intValue = (int) value;
        if (intValue == value) {
            return Integer.toString(intValue);
        }
        return Float.toString(value);
    }

    private static void setFormattedText(EditText editText, PositionSlider slider, float value) {
        editText.setText(formatNumber(value));
    }

    private void applyTypedValue(EditText input, DialogInterface dialog, int whichButton) {
        String newText = input.getText().toString();
        // Empty text counts as 0, which the clamp below raises to the minimum when the minimum is
        // above 0. Text that fails to parse leaves the value unchanged.
        float newValue = 0;
        if (!TextUtils.isEmpty(newText)) {
            try {
                newValue = Float.parseFloat(newText);
            } catch (NumberFormatException e) {
                return;
            }
        }
        // Clamped into the range: with 0..100, 150 becomes 100 and -5 becomes 0.
        setCurrentValue(Math.min(getMaxValue(), Math.max(getMinValue(), newValue)));
        updateSummary();
    }

    protected void updateSummary() {
        if (hasCustomSummary) {
            return;
        }
        // Integer mode rounds, so 2.6 shows as "3", then a space, then getUnit(). With the default
        // empty unit, the text ends in a space.
        if (isIntegerValue()) {
            D(new StringBuilder()
                    .append(Math.round(getCurrentValue()))
                    .append(" ")
                    .append(getUnit())
                    .toString());
        } else {
            D(new StringBuilder()
                    .append(formatNumber(getCurrentValue()))
                    .append(" ")
                    .append(getUnit())
                    .toString());
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void t() {
        View view = View.inflate(getContext(), LayoutIds.numberDialog, null);
        EditText input = (EditText) view.findViewById(ViewIds.input);
        if (isIntegerValue()) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The signed flag is added only when negative values are in range; integer mode has
        // already set the number input class.
        if (getMinValue() < 0) {
            input.setInputType(input.getInputType() | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        input.setText(isIntegerValue() ? Integer.toString(Math.round(getCurrentValue())) : formatNumber(getCurrentValue()));
        PositionSlider slider = (PositionSlider) view.findViewById(ViewIds.slider);
        slider.setRange(getMinValue(), getMaxValue(), getStep());
        slider.setPosition(getCurrentValue());
        slider.setOnClickListener(null);
        slider.setClickable(false);
        final PositionSlider.OnPositionChangeListener positionListener =
                (changedSlider, position) -> setFormattedText(input, changedSlider, position);
        slider.setOnPositionChangeListener(positionListener);
        // Keeps the slider in step with typed text without echoing back into the field.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                slider.setOnPositionChangeListener(null);
                try {
                    slider.setPosition(Float.parseFloat(s.toString()));
                } catch (Exception e) {
                    // Text that does not parse, such as an empty field or a lone "-", moves the
                    // slider to the minimum.
                    slider.setPosition(getMinValue());
                }
                slider.setOnPositionChangeListener(positionListener);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        AlertDialog.Builder builder = createDialogBuilder(n(), view);
        // Only OK applies the typed text, and cancel discards it. Slider moves reach the value
        // only through the text they write.
        builder.j(android.R.string.ok, (dialog, which) -> applyTypedValue(input, dialog, which));
        builder.h(android.R.string.cancel, null);
        builder.p();
    }

}
