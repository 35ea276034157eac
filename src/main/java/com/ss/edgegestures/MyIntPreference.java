/*
 * Integer preference whose constructor picks limits from its key, and whose editor opens in a
 * CustomDialogBuilder dialog. Keys that share a role on different edges, such as lOffset, rOffset
 * and bOffset, share one range. OK passes the click to the listener the superclass supplies, and
 * cancel has no listener.
 */
package com.ss.edgegestures;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ss.preferencex.IntegerPreference;

import unnamed.CustomDialogBuilder;

public class MyIntPreference extends IntegerPreference {
    public MyIntPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // range and step depend on the preference key
        switch (k) {
            case "offset":
            case "offsetH":
            case "lOffset":
            case "rOffset":
            case "bOffset":
                // Offsets are the only fixed range that goes below zero.
                setRange(-50, 50, 5);
                break;
            case "length":
            case "lLength":
            case "rLength":
            case "bWidth":
            case "width":
                setRange(10, 100, 5);
                break;
            case "thickness":
            case "lThickness":
            case "rThickness":
            case "bThickness":
                setRange(5, 50, 5);
                break;
            case "threshold":
                setRange(10, 60, 5);
                break;
            case "bottomOffset":
                // The upper limit is half the shorter screen side, and the step is a twentieth of
                // that rounded down to a multiple of ten; for 1080 by 2340 pixels, max is 540 and
                // the step is 540/20 = 27, then 27/10*10 = 20.
                DisplayMetrics dm = a.getResources().getDisplayMetrics();
                int max = Math.min(dm.widthPixels, dm.heightPixels) / 2;
                setRange(0, max, (max / 20) / 10 * 10);
                break;
            case "waveHeight":
                setRange(10, 50, 2);
                break;
            case "waveLength":
                setRange(100, 500, 10);
                break;
            case "holdTimeOut":
                setRange(50, 1000, 50);
                break;
            case "iconSize":
                setRange(80, 150, 5);
                break;
            case "pieButtonSize":
                setRange(3, 6, 1);
                break;
            default:
                // Any key ending in PieControlSize gets 2 to 17 in steps of 1, and every other
                // unlisted key gets 0 to 100 in steps of 5.
                if (k.endsWith("PieControlSize"))
                    setRange(2, 17, 1);
                else
                    setRange(0, 100, 5);
                break;
        }
    }

    @Override
    public final void showDialog(CharSequence title, View view, DialogInterface.OnClickListener listener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(a);
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, listener);
        builder.setNegativeButton(android.R.string.cancel);
        builder.show();
    }
}
