/*
 * Integer-valued number preference whose default, range and step come from XML attributes and
 * whose value is stored as a persisted int.
 */
package com.ss.utils;

import android.content.Context;
import android.util.AttributeSet;

public class IntegerPreferenceX extends NumberPreference {

    private int defaultInt = 0;
    private int lower = 0, upper = 100, interval = 5;

    public IntegerPreferenceX(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        // Attributes are matched by name alone, whatever their namespace. Any that are missing
        // keep their field defaults, and defaultValue falls back to 0.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("defaultValue")) {
                defaultInt = attrs.getAttributeIntValue(i, 0);
            } else if (attrs.getAttributeName(i).equals("lower")) {
                lower = attrs.getAttributeIntValue(i, lower);
            } else if (attrs.getAttributeName(i).equals("upper")) {
                upper = attrs.getAttributeIntValue(i, upper);
            } else if (attrs.getAttributeName(i).equals("interval")) {
                interval = attrs.getAttributeIntValue(i, interval);
            }
        }
    }

    @Override
    protected boolean integerOnly() {
        return true;
    }

    @Override
    protected float getValue() {
        // Returns the persisted int, or defaultInt when none is stored, widened to float for the
        // base class.
        return getPersistedInt(defaultInt);
    }

    @Override
    protected void onValueChanged(float value) {
        // The cast truncates toward zero, so 7.9 is stored as 7 and -2.5 as -2.
        persistInt((int) value);
    }

    /**
     * The range and step come from the lower, upper and interval attributes (default 0..100 by 5).
     */
    @Override
    protected int getLower() {
        return lower;
    }

    @Override
    protected int getUpper() {
        return upper;
    }

    @Override
    protected int getInterval() {
        return interval;
    }

}
