/*
 * Swaps a TextView's text with a two-phase animation: the animation plays outward, the text is
 * replaced at the repeat point, then it plays back in reverse. Gravity at construction picks the
 * animation: left slides out left, right slides out right, anything else shrinks toward the
 * center. Text arriving in an empty view instead scales up from zero.
 */
package com.ss.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class AnimateTextView extends TextView {

	private static final long DURATION = 250;

	private Animation ani;
	
	public AnimateTextView(Context context) {
		super(context);
		initialize();
	}

	public AnimateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public AnimateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	private void initialize(){
		// Gravity is read only here, so later gravity changes keep the same animation.
		if ((getGravity() & Gravity.LEFT) == Gravity.LEFT) {
			ani = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		}
		else if ((getGravity() & Gravity.RIGHT) == Gravity.RIGHT) {
			ani = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		}
		else ani = new ScaleAnimation(1, 0.1f, 1, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		
		// One repeat in REVERSE mode plays out and back; onAnimationRepeat marks the midpoint
		// where the text changes.
		ani.setRepeatCount(1);
		ani.setRepeatMode(Animation.REVERSE);
		ani.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				setText(newText);
				
				// Empty new text stops at the midpoint so the view does not animate back in.
				if (TextUtils.isEmpty(newText)) {
					clearAnimation();
				}
				newText = null;
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
			
		});
	}
	/**
	 * Text waiting for the midpoint swap; null when no swap is pending.
	 */
	CharSequence newText = null;

	public void setTextWithAnimation(CharSequence text){
		setTextWithAnimation(text, DURATION);
	}
	
	public void setTextWithAnimation(CharSequence text, long duration) {
		// Ignores a request for text already pending while the animation runs, and for text
		// already shown when nothing is pending.
		if (newText != null && TextUtils.equals(text, newText) && ani.hasStarted() && !ani.hasEnded())
			return;
		if (newText == null && TextUtils.equals(getText(), text))
			return;
		if (!TextUtils.isEmpty(text) && TextUtils.isEmpty(getText())) {
			setText(text);
			Animation appear = new ScaleAnimation(0, 1, 0, 1,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			appear.setDuration(duration);
			startAnimation(appear);
		} else {
			newText = text;
			ani.setDuration(duration);
			startAnimation(ani);
		}
	}
}
