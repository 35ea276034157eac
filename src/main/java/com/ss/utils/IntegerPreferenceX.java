package com.ss.utils;

import android.content.Context;
import android.util.AttributeSet;

public class IntegerPreferenceX extends NumberPreferenceX {

    private int defaultInt = 0;

    public IntegerPreferenceX(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i).equals("defaultValue")) {
                // 0 is kept when no defaultValue attribute is present.
                defaultInt = attrs.getAttributeIntValue(i, 0);
                break;
            }
        }
    }

    @Override
    protected boolean isIntegerValue() {
        return true;
    }

    @Override
    protected float getCurrentValue() {
        return h(defaultInt);
    }

    @Override
    protected void setCurrentValue(float value) {
        // The cast truncates toward zero: 7.9 becomes 7 and -2.5 becomes -2.
        A((int) value);
    }

}
