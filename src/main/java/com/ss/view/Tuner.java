/*
 * Holds a float position kept inside [lower, upper], plus the shared step, colors, sizes and paint
 * that a drawing subclass uses to render a ruler and needle. Every position change goes through
 * setPosition, which clamps the value, redraws and notifies the registered listener. A click opens
 * a dialog fragment that is given only the view id. On OK, the typed number is parsed, the
 * fragment finds the view again in its activity by that id, and it passes the number to
 * setPosition. Drawing, dragging and key handling live in subclasses, which snap values to steps
 * with getTick.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

public class Tuner extends View implements View.OnClickListener {
    /**
     * Range and step of the tuner; interval is also the spacing getTick snaps to and the spacing
     * subclasses use for tick marks.
     */
    protected float lower = 0;
    protected float upper = 100;
    protected float interval = 5.0f;
    protected float position = 50.0f;

    /**
     * Cached labels for the range ends, filled lazily by the drawing subclass and reset to null by
     * setRange so they are rebuilt for the new range.
     */
    protected String textLower;
    protected String textUpper;

    private int primeColor;
    private int needleColor;

    protected float textSize;       // Text size for position display
    protected int needleSize;       // Size of the needle
    protected Paint paint;

    private OnPositionChangeListener callback;

    public Tuner(Context context) {
        super(context);
        initialize();
    }

    public Tuner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public Tuner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    // Resolves the primary text color of the current theme.
    private int getDefaultPrimeColor() {
        TypedValue tv = new TypedValue();
        Context context = getContext();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(android.R.attr.textColorPrimary, tv, true);
        // The resolved value's data is passed as a style resource to read textColorPrimary; if
        // nothing is found, -1 is returned, which as an ARGB int is opaque white.
        TypedArray at =
                context.obtainStyledAttributes(tv.data, new int[]{android.R.attr.textColorPrimary});
        int color = at.getColor(0, -1);
        // The TypedArray must be released once the color has been read.
        at.recycle();

        return color;
    }

    private void initialize() {
        Resources resources = getResources();
        primeColor = getDefaultPrimeColor();
        // The holo red resource exists only from API 14, so older devices get plain opaque red.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            needleColor = resources.getColor(android.R.color.holo_red_light);
        else
            needleColor = 0xffff0000;

        // Sizes are converted to pixels, e.g. on a 480 dpi screen the needle size is 30*480/160 =
        // 90 px.
        needleSize = DpToPixel(30);
        textSize = DpToPixel(25);

        paint = new Paint();
        paint.setAntiAlias(true);
        // Stroke width is 2 dp converted the same way as DpToPixel, with integer division dropping
        // any fraction.
        int widthInPixels = getResources().getDisplayMetrics().densityDpi * 2 / 160;
        paint.setStrokeWidth(widthInPixels);

        setOnClickListener(this);
    }

    /**
     * Integer arithmetic multiplies before dividing, so 25 dp at 240 dpi gives 6000/160 = 37 px,
     * with the .5 truncated.
     */
    protected int DpToPixel(int value) {
        return getResources().getDisplayMetrics().densityDpi * value / 160;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A disabled tuner returns false without dispatching, so it neither reacts to touches nor
        // consumes them.
        return isEnabled() && super.dispatchTouchEvent(event);
    }

    public float getPosition() {
        return position;
    }

    /**
     * Snaps pos to the nearest multiple of interval counted from lower, rounding halves up. With
     * lower 0 and interval 5, 12.4 gives pos1 2.48 and tick 10, while 12.5 gives 2.5 and tick 15.
     * The result is not clamped to the range.
     */
    protected float getTick(float pos) {
        float pos1 = (pos - lower) / interval;
        return lower + interval * (((int)pos1) + ((pos1 - (int)pos1 < 0.5f) ? 0 : 1));
    }

    /**
     * An Activity context is needed because onClick casts to it to reach the fragment manager, and
     * a view id is needed because the dialog finds the tuner again only by that id.
     */
    protected boolean isEditable() {
        return getContext() instanceof Activity && getId() != NO_ID;
    }

    @Override
    public void onClick(View v) {
        if (isEditable()) {
            EditPositionDlgFragment dlg = new EditPositionDlgFragment();
            Bundle args = new Bundle();
            // Only the id is stored, so the dialog looks the view up in the activity when it needs
            // it instead of holding a reference.
            args.putInt(EditPositionDlgFragment.ARG_TUNER_ID, getId());
            dlg.setArguments(args);

            dlg.show(((Activity)getContext()).getFragmentManager(), dlg.getClass().getName());
        }
    }

    protected int resolveNeedleColor() {
        // Disabled tuners draw in fixed grays whatever colors were configured.
        return isEnabled() ? needleColor : Color.DKGRAY;
    }

    protected int resolvePrimeColor() {
        return isEnabled() ? primeColor : Color.GRAY;
    }

    public void setNeedleColor(int color) {
        needleColor = color;
        invalidate();
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        callback = listener;
    }

    /**
     * Clamps pos into [lower, upper] but does not snap it to a tick, so the dialog can set any
     * in-range value.
     */
    public void setPosition(float pos) {
        if(pos < lower)
            pos = lower;
        else if(pos > upper)
            pos = upper;

        // The redraw and the listener call happen only on a real change. Setting the same value,
        // or one that clamps to the current value, notifies no one, and the listener receives the
        // clamped value.
        if(position != pos) {
            position = pos;
            invalidate();

            if(callback != null)
                callback.onPositionChanged(this, pos);
        }
    }

    public void setPrimeColor(int color) {
        primeColor = color;
        invalidate();
    }

    /**
     * Changes the range without touching position; an out-of-range position stays stored until the
     * next setPosition clamps it.
     */
    public void setRange(int min, int max, int step) {
        lower = min;
        upper = max;
        interval = step;
        textLower = null;
        textUpper = null;
        invalidate();
    }

    public interface OnPositionChangeListener {
        void onPositionChanged(Tuner tuner, float pos);
    }

    public static class EditPositionDlgFragment extends DialogFragment {
        public static final String ARG_TUNER_ID = "tunerId";

        /**
         * Looks the tuner up in the hosting activity on each call, using the id passed in the
         * arguments.
         */
        final Tuner getTuner() {
            Activity activity = getActivity();
            return (Tuner) activity.findViewById(getArguments().getInt(ARG_TUNER_ID));
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View v = View.inflate(getActivity(), R.layout.l_kit_dlg_int_input, null);
            final EditText editText = (EditText) v.findViewById(R.id.editValue);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);
            float i = getTuner().getPosition();
            // Whole numbers are shown without a decimal part (35.0 as "35"), others through
            // Float.toString.
            if((int) i == i)
                editText.setText(Integer.toString((int) i));
            else
                editText.setText(Float.toString(i));
            builder.setView(v);
            // Cancel has no listener and only closes the dialog.
            builder.setPositiveButton(android.R.string.ok, new EditPositionOkListener(this, editText));
            builder.setNegativeButton(android.R.string.cancel, null);

            return builder.create();
        }
    }

    static class EditPositionOkListener implements DialogInterface.OnClickListener {
        final EditPositionDlgFragment fragment;
        final EditText editText;

        EditPositionOkListener(EditPositionDlgFragment fragment, EditText editText) {
            this.fragment = fragment;
            this.editText = editText;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                // An empty field counts as 0, which setPosition then clamps into range. Any
                // exception, such as a parse failure, is swallowed and leaves the position
                // unchanged.
                float i = (this.editText.getText().length() == 0) ? 0 : Float.parseFloat(this.editText.getText().toString());
                this.fragment.getTuner().setPosition(i);
            } catch (Exception e) {
                // Ignore
            }
        }
    }
}
