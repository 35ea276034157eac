/*
 * Runs a view animation forever in reverse mode and, when stopped, lets it finish so the view ends
 * where it began. countRepeat starts at 1 and rises on each repeat, so an odd count means a
 * forward pass; stopAnimation then allows one more reverse pass, and an even count allows none.
 */
package com.ss.utils;

import android.view.View;
import android.view.animation.Animation;

public class RepeatAnimator {

	private long duration;
	private View view;
	int countRepeat;

	public RepeatAnimator(long duration) {
		this.duration = duration;
	}

	public void startAnimation(View view, Animation anim) {
		// Winds down any animation already started by this object before the new view is taken
		// over.
		stopAnimation();

		this.view = view;

		countRepeat = 1;
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setDuration(duration);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				countRepeat ++;
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		view.startAnimation(anim);
	}

	public void stopAnimation() {
		// Limits the remaining repeats so the reversing animation ends after the current pass
		if (view != null && view.getAnimation() != null)
			view.getAnimation().setRepeatCount(countRepeat % 2);
	}
}
