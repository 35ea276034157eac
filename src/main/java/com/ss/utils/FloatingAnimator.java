/*
 * Makes a view bob by handing RepeatAnimator a downward translation of one twentieth of the view's
 * height.
 */
package com.ss.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class FloatingAnimator extends RepeatAnimator {
	public FloatingAnimator(long duration) {
		super(duration);
	}

	public void startAnimation(View view) {
		// Height is 0 before layout, giving no movement; integer division rounds, so height 50
		// moves 2 pixels.
		startAnimation(view, new TranslateAnimation(0, 0, 0, view.getHeight() / 20));
	}
}
