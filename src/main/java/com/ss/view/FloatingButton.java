/*
 * An image button whose background selector drawable is tinted with a multiply color filter. The
 * tint comes from the XML color attribute or from setButtonColor, and it is applied again on
 * attach. When it gains focus the button grows 10% around its center and holds that size. When it
 * loses focus it shrinks back.
 */
package com.ss.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * An ImageView with a tinted floating button background that scales up while focused.
 */
public class FloatingButton extends ImageView implements View.OnFocusChangeListener {

    private int btnColor = Color.GRAY;

    public FloatingButton(Context context) {
        super(context);
        init(null);
    }

    public FloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FloatingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // mutate gives this button its own drawable state, so its color filter does not tint other
        // users of the same resource.
        Drawable background = getContext().getResources().getDrawable(R.drawable.l_kit_bg_selector_floating_button);
        if (Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(background.mutate());
        } else {
            setBackground(background.mutate());
        }
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Only the attribute's local name is matched, whatever its namespace, and the
                // first match wins.
                if (attrs.getAttributeName(i).equals("color")) {
                    String piece = attrs.getAttributeValue(i);
                    // A raw value like "@2131034112" carries the resource id in decimal after the
                    // "@".
                    if (piece.startsWith("@")) {
                        btnColor = getContext().getResources().getColor(Integer.parseInt(piece.substring(1)));
                    } else {
                        // Literal colors such as "#FF0000" go through Color.parseColor, which
                        // throws IllegalArgumentException on an unknown format.
                        btnColor = Color.parseColor(piece);
                    }
                    break;
                }
            }
        }
        setButtonColor(btnColor);
        setOnFocusChangeListener(this);
    }

    private void updateButtonColor() {
        getBackground().setColorFilter(btnColor, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateButtonColor();
    }

    @Override
    public void onFocusChange(View view, boolean active) {
        if (view == this && active) {
            // setFillAfter keeps the 1.1 scale after the animation ends, for as long as focus
            // lasts.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, getWidth() / 2f, getHeight() / 2f);
            animation.setFillAfter(true);
            animation.setDuration(150);
            startAnimation(animation);
        } else {
            // Without fillAfter the view ends at its normal untransformed size. This branch also
            // runs for any view other than this one.
            final ScaleAnimation animation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, getWidth() / 2f, getHeight() / 2f);
            animation.setDuration(150);
            startAnimation(animation);
        }
    }

    public void setButtonColor(int color) {
        this.btnColor = color;
        updateButtonColor();
    }
}
