/*
 * A FrameLayout that shows one child at a time and steps through its children in a loop, animating
 * the child going in and the child going out. switchToTheNext picks the next index, wrapping to 0
 * after the last child. setCurrent swaps the two children's visibility, and createAnimations then
 * builds a matching in/out pair, sized from the layout, into the shared aniIn and aniOut fields.
 * Both animations start together, and the out animation's listener reports onGetOut once it ends.
 * reset returns to child 0, and subclasses react through onGetIn, onGetOut and onReset.
 */
package com.ss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ss.utils.RotateXAnimation;
import com.ss.utils.RotateYAnimation;

public class AnimateFrameLayout extends FrameLayout {
	/**
	 * Values 0 to 8 are concrete effects, which random selection draws from using
	 * ANIMATION_TYPE_COUNT; NONE and RANDOM are negative so they never collide with them.
	 */
	public static final int FROM_LEFT = 0;
	public static final int FROM_RIGHT = 1;
	public static final int FROM_TOP = 2;
	public static final int FROM_BOTTOM = 3;
	public static final int FADE_IN = 4;
	public static final int ROTATE_UP = 5;
	public static final int ROTATE_DOWN = 6;
	public static final int ROTATE_TO_LEFT = 7;
	public static final int ROTATE_TO_RIGHT = 8;
	public static final int NONE = -2;
	public static final int RANDOM = -1;
	public static final int ANIMATION_TYPE_COUNT = 9;
	
	/**
	 * Index of the child currently shown; it starts at 0 and only setCurrent and reset change it.
	 */
	private int current;
	private Interpolator interpolator;
	/**
	 * Rebuilt on every switch and set to null by NONE or reset, so they always describe the latest
	 * transition.
	 */
	private Animation aniIn;
	private Animation aniOut;
	/**
	 * Milliseconds passed to Animation.setDuration for both halves of each transition.
	 */
	private long duration = 250;

	public AnimateFrameLayout(Context context) {
		super(context);
	}

	public AnimateFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimateFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void createAnimations(int animationType, final View viewOut) {
		// screen size
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		// The shorter screen side scales the camera distance below with integer arithmetic, e.g.
		// height 1200 and minW 1080 give -9600 / 1080 = -8.
		int minW = Math.min(dm.widthPixels, dm.heightPixels);
		
		// current page size
		int width = getWidth();
		int height = getHeight();
		
		// Returning before the switch leaves both fields null, which tells switchToTheNext to skip
		// animating.
		if (animationType == NONE) {
			aniIn = null;
			aniOut = null;
			return;
		}
		
		if (animationType == RANDOM) {
			animationType = getRandomAniType();
		}
		
		switch (animationType) {
		case FROM_LEFT:
			// With width 720, the incoming child slides from x = -720 to 0 while the outgoing one
			// moves from 0 to 720, so both travel rightward together.
			aniIn = new TranslateAnimation(-width, 0, 0, 0);
			aniOut = new TranslateAnimation(0, width, 0, 0);
			break;
		case FROM_RIGHT:
			aniIn = new TranslateAnimation(width, 0, 0, 0);
			aniOut = new TranslateAnimation(0, -width, 0, 0);
			break;
		case FROM_TOP:
			aniIn = new TranslateAnimation(0, 0, -height, 0);
			aniOut = new TranslateAnimation(0, 0, 0, height);
			break;
		case FROM_BOTTOM:
			aniIn = new TranslateAnimation(0, 0, height, 0);
			aniOut = new TranslateAnimation(0, 0, 0, -height);
			break;
		case FADE_IN:
			aniIn = new AlphaAnimation(0, 1);
			aniOut = new AlphaAnimation(1, 0);
			break;
		case ROTATE_UP:
			float centerY = height / 2.0f;
			
			RotateXAnimation r1 = new RotateXAnimation(-90, 0, centerY, 0.0f, 0, false);
			r1.setCameraLocation(getContext(), -8 * height / minW);
			// AnimationSet(true) makes the rotation and the slide share one interpolator, so they
			// stay in step.
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(r1);
			set.addAnimation(new TranslateAnimation(0, 0, height, 0));
			aniIn = set;
			
			RotateXAnimation r2 = new RotateXAnimation(0, 90, centerY, height, 0, false);
			r2.setCameraLocation(getContext(), -8 * height / minW);
			AnimationSet set2 = new AnimationSet(true);
			set2.addAnimation(r2);
			set2.addAnimation(new TranslateAnimation(0, 0, 0, -height));
			aniOut = set2;
			break;
		case ROTATE_DOWN:
			centerY = width / 2.0f;
			
			r1 = new RotateXAnimation(90, 0, centerY, height, 0, false);
			r1.setCameraLocation(getContext(), -8 * height / minW);
			set = new AnimationSet(true);
			set.addAnimation(r1);
			set.addAnimation(new TranslateAnimation(0, 0, -height, 0));
			aniIn = set;
			
			r2 = new RotateXAnimation(0, -90, centerY, 0, 0, false);
			r2.setCameraLocation(getContext(), -8 * height / minW);
			set2 = new AnimationSet(true);
			set2.addAnimation(r2);
			set2.addAnimation(new TranslateAnimation(0, 0, 0, height));
			aniOut = set2;
			break;
		case ROTATE_TO_LEFT:
			float centerX = width / 2.0f;
			RotateYAnimation ry1 = new RotateYAnimation(90, 0, 0.0f, centerX, 0, false);
			ry1.setCameraLocation(getContext(), -8 * width / minW);
			set = new AnimationSet(true);
			set.addAnimation(ry1);
			set.addAnimation(new TranslateAnimation(width, 0, 0, 0));
			aniIn = set;
			
			RotateYAnimation ry2 = new RotateYAnimation(0, -90, width, centerX, 0, false);
			ry2.setCameraLocation(getContext(), -8 * width / minW);
			set2 = new AnimationSet(true);
			set2.addAnimation(ry2);
			set2.addAnimation(new TranslateAnimation(0, -width, 0, 0));
			aniOut = set2;
			break;
		case ROTATE_TO_RIGHT:
			centerX = width / 2.0f;
			ry1 = new RotateYAnimation(-90, 0, width, centerX, 0, false);
			ry1.setCameraLocation(getContext(), -8 * width / minW);
			set = new AnimationSet(true);
			set.addAnimation(ry1);
			set.addAnimation(new TranslateAnimation(-width, 0, 0, 0));
			aniIn = set;
			
			ry2 = new RotateYAnimation(0, 90, 0, centerX, 0, false);
			ry2.setCameraLocation(getContext(), -8 * width / minW);
			set2 = new AnimationSet(true);
			set2.addAnimation(ry2);
			set2.addAnimation(new TranslateAnimation(0, width, 0, 0));
			aniOut = set2;
			break;
		}
		
		// Duration and interpolator are applied after the switch so every type gets the same
		// timing.
		aniIn.setDuration(duration);
		aniOut.setDuration(duration);
		
		if (interpolator != null) {
			aniIn.setInterpolator(interpolator);
			aniOut.setInterpolator(interpolator);
		}

		// Only the out animation gets a listener, so the end of a transition is detected from the
		// outgoing child.
		aniOut.setAnimationListener(new Animation.AnimationListener() {
			// Captured when the listener is built, before onAnimationStart can switch the layer
			// type, so the original type can be restored.
			private int oldLayerType = getLayerType();

			@Override
			public void onAnimationStart(Animation animation) {
				if (oldLayerType != LAYER_TYPE_HARDWARE) {
					setLayerType(View.LAYER_TYPE_HARDWARE, null);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewOut.clearAnimation();
				// onGetOut and the layer restore are posted, so they run after this animation
				// callback returns rather than inside it.
				post(new Runnable() {
					public void run() {
						onGetOut(viewOut);
						if (oldLayerType != getLayerType()) {
							setLayerType(oldLayerType, null);
						}
					}
				});
			}
		});
	}
	
	private int getRandomAniType() {
		// Math.random() * 1000 gives 0 to 999, and % 9 maps it to 0 to 8; e.g. 0.4501 gives 450 %
		// 9 = 0, FROM_LEFT. Remapping FADE_IN means random never fades and picks FROM_BOTTOM about
		// twice as often.
		int rand = (int) (Math.random() * 1000) % ANIMATION_TYPE_COUNT;
		if (rand == FADE_IN) {
			rand = FROM_BOTTOM;
		}
		
		return rand;
	}

	/**
	 * Returns false when the index is unchanged, as with a single child whose next index wraps
	 * back to 0, or when no child exists there; in both cases the switch does nothing.
	 */
	private boolean setCurrent(int newCurrent) {
		if (current == newCurrent) {
			return false;
		}
		
		View newView = getChildAt(newCurrent);
		if (newView == null) {
			return false;
		}
		
		newView.setVisibility(View.VISIBLE);
		// The old child is hidden at once, but ViewGroup still draws a child with an animation
		// attached, so its exit remains visible.
		View oldView = getChildAt(current);
		if (oldView != null) {
			oldView.setVisibility(View.INVISIBLE);
		}
		
		current = newCurrent;
		return true;
	}
	
	public View getCurrentView() {
		return getChildAt(current);
	}
	
	public long getDuration() {
		return duration;
	}
	
	/**
	 * Uses the same wrap rule as switchToTheNext; with no children, getChildAt(0) returns null.
	 */
	public View getNextView() {
		View nextView;
		if (current >= getChildCount() - 1) {
			nextView = getChildAt(0);
		} else {
			nextView = getChildAt(current + 1);
		}
		
		return nextView;
	}

    protected void onGetIn(View viewIn) {
    }

    protected void onGetOut(View viewOut) {
    }
    
    protected void onReset() {
    }
	
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// The index is checked at the moment of adding, so only a child placed at the current
		// index appears.
		if (indexOfChild(child) == current) {
			child.setVisibility(View.VISIBLE);
		} else {
			child.setVisibility(View.INVISIBLE);
		}
	}

    /**
     * reset flipper:
     * 1. set the first child as visible
     * 2. clear animation of children
     */
	public void reset() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.clearAnimation();
			// Clearing animations first stops any running transition before child 0 is shown.
			child.setVisibility(i == 0 ? VISIBLE : INVISIBLE);
		}
		
		current = 0;
		aniIn = null;
		aniOut = null;
		onReset();
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}

    /**
     * handy function for setting animation
     * @param interpolator
	 */
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}
	
	public void switchToTheNext(int animationType) {
		// Guarding the empty case keeps getChildAt(current) from being used without children.
		if (getChildCount() == 0) {
			return;
		}
		
		View viewOut = getChildAt(current);

		int nextPageNo;
		if (current >= getChildCount() - 1) {
			nextPageNo = 0;
		} else {
			nextPageNo = current + 1;
		}

		// The visibility swap happens before the animations are built, and the animations need
		// viewOut so their end handler can clear and report it.
		if (setCurrent(nextPageNo)) {
			View viewIn = getChildAt(nextPageNo);
			onGetIn(viewIn);
			createAnimations(animationType, viewOut);
			if (aniIn == null || aniOut == null) {
				// Without animations, onGetOut is called right away, since no listener will report
				// it.
				onGetOut(viewOut);
			} else {
				viewIn.startAnimation(aniIn);
				viewOut.startAnimation(aniOut);
			}
		}
	}
}
