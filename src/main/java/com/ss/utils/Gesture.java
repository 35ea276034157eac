/*
 * Turns a single-pointer touch stream, fed through onDispatchTouchEvent, into a gesture code and
 * multi-tap counts. The code adds one of the letters u, d, l or r each time movement past the
 * threshold changes direction. initialize must be called first to supply the Handler, slop,
 * threshold, tap delay and a weakly held listener. On ACTION_UP a non-empty code goes to
 * onGesture, either posted or run inline. A run of two or more taps within tapDelay schedules
 * onMultiTap, and postSingleTapAction delays a single-tap action so that a following tap can clear
 * it.
 */
package com.ss.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public class Gesture {

	public interface GestureListener {
		void onGesture(String gesture);
		void onMultiTap(int tapCount);
		boolean hasMultiTapAction();
	}

	/**
	 * Bit flags for cancelDirection, one per direction letter.
	 */
	private static final int D_DOWN = 1;
	private static final int D_UP = 1 << 1;
	private static final int D_LEFT = 1 << 2;
	private static final int D_RIGHT = 1 << 3;

	/**
	 * Anchor point: the down position, then the point of the last direction change, pushed forward
	 * while movement continues the same way.
	 */
	private float x;
	private float y;

	private StringBuffer code = new StringBuffer();
	/**
	 * The value '0' means no direction has been recorded yet in this stroke; isStarted relies on
	 * it.
	 */
	private char last = '0';

	private float threshold;
	private float touchSlop;
	private Handler handler; 

	private int cancelDirection;
	boolean cancelled;
	private long lastUpTime;
	private int tapDelay;
	WeakReference refListener;
	int tapCount;
	private Runnable postedSingleTapAction;
	/**
	 * True while a gesture callback is queued; postSingleTapAction posts nothing in that window.
	 */
	boolean gesturePosted;
	private boolean callbackOnDispatchTouchEvent = false;

	private boolean isCanceledDirection(char direction) {
		return (direction == 'd' && (cancelDirection & D_DOWN) == D_DOWN) ||
			(direction == 'u' && (cancelDirection & D_UP) == D_UP) ||
			(direction == 'l' && (cancelDirection & D_LEFT) == D_LEFT) ||
			(direction == 'r' && (cancelDirection & D_RIGHT) == D_RIGHT);
	}
	
	private void onEnterToMultiTap() {
		clearPostedSingleTapAction();
	}
	
	public void cancelGesture() {
		code.delete(0, code.length());
		cancelled = true;
		last = '0';
		Log.d("Gesture", "cancelGesture()");
	}

	/**
	 * Marks the direction as forbidden for this stroke and cancels at once if the code already
	 * contains it. Later moves that way cancel the gesture in onDispatchTouchEvent.
	 */
	public void cancelGestureWith(char direction) {
		switch (direction) {
		case 'd':
			cancelDirection |= D_DOWN;
			Log.d("Gesture", "cancelGestureWith(d)");
			break;
		case 'u':
			cancelDirection |= D_UP;
			Log.d("Gesture", "cancelGestureWith(u)");
			break;
		case 'l':
			cancelDirection |= D_LEFT;
			Log.d("Gesture", "cancelGestureWith(l)");
			break;
		case 'r':
			cancelDirection |= D_RIGHT;
			Log.d("Gesture", "cancelGestureWith(r)");
			break;
		}
		for (int i = 0; i < code.length(); i++) if (code.charAt(i) == direction) {
			cancelGesture();
			break;
		}
	}

	public void cancelMultiTap() {
		handler.removeCallbacks(onMultiTap);
		tapCount = 0;
	}
	
	public void clearPostedSingleTapAction() {
		if (postedSingleTapAction != null) {
			handler.removeCallbacks(postedSingleTapAction);
			postedSingleTapAction = null;
		}
	}
	
	public String getCode() {
		// A cancelled gesture reads as empty, so ACTION_UP delivers nothing.
		if (cancelled) return "";
		return code.toString();
	}

	public float getThreshold() {
		return threshold;
	}

	public void initialize(Context context, Handler handler, float threshold, int tapDelay, GestureListener listener) {
		this.handler = handler;
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		this.threshold = threshold;
		this.tapDelay = tapDelay;
		this.refListener = new WeakReference(listener);
	}

	public boolean isStarted() {
		return last != '0';
	}

	/**
	 * Runs tapDelay ms after the last up of a multi-tap run. tapCount is reset even when the
	 * listener is gone or has no multi-tap action.
	 */
	private Runnable onMultiTap = new Runnable() {
		@Override
		public void run() {
			GestureListener listener = (GestureListener) refListener.get();
			if (listener != null && listener.hasMultiTapAction()) {
				listener.onMultiTap(tapCount);
				Log.d("Gesture", "onMultiTap()");
			}
			tapCount = 0;
		}
	};
	
	public void onDispatchTouchEvent(MotionEvent event) {
		int direction = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			gesturePosted = false;
			cancelDirection = 0;
			code.delete(0, code.length());
			x = event.getRawX();
			y = event.getRawY();
			last = '0';
			cancelled = false;
			// A down within tapDelay of the previous up extends the tap run and drops any pending
			// single-tap action. For example, with tapDelay 300, an up at 1000 and a down at 1200
			// make tapCount 2.
			if (lastUpTime + tapDelay > System.currentTimeMillis()) {
				tapCount++;
				onEnterToMultiTap();
			} else {
				tapCount = 1;
			}
			return;
		case MotionEvent.ACTION_CANCEL:
			cancelGesture();
			return;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getRawX() - x) > touchSlop || Math.abs(event.getRawY() - y) > touchSlop) {
				tapCount = 0; // moved beyond touch slop: no longer a tap
			}
		// MOVE falls through to UP, so both go through the direction logic below.
		case MotionEvent.ACTION_UP:
			break;
		default:
			return;
		}

		if (!cancelled) {
			float dx = Math.abs(event.getRawX() - x);
			float dy = Math.abs(event.getRawY() - y);
			// When both axes pass the threshold, the larger one decides; dx 60 and dy 40 with
			// threshold 30 give r or l.
			if (dx > threshold && dy > threshold) {
				if (dx > dy) direction = event.getRawX() > x ? 'r' : 'l';
				else	direction = event.getRawY() > y ? 'd' : 'u';
			} else if (dx > threshold) {
				direction = event.getRawX() > x ? 'r' : 'l';
			} else if (dy > threshold) {
				direction = event.getRawY() > y ? 'd' : 'u';
			}
		}
		
		if (direction != 0 && !cancelled && isCanceledDirection((char) direction)) cancelGesture();
		else if (direction == 0 || last == direction) { 
			// For the same direction or sub-threshold movement, the anchor advances only while
			// moving further that way. A reversal is then measured from the furthest point
			// reached.
			switch (last) {
			case 'd':
				if (event.getRawY() > y) y = event.getRawY();
				break;
			case 'u':
				if (event.getRawY() < y) y = event.getRawY();
				break;
			case 'l':
				if (event.getRawX() < x) x = event.getRawX();
				break;
			case 'r':
				if (event.getRawX() > x) x = event.getRawX();
				break;
			}
		} else {
			// A new direction is appended and the anchor moves here, so moving right then down
			// yields "rd".
			code.append((char) direction);
			last = (char) direction;
			x = event.getRawX();
			y = event.getRawY();
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!cancelled && refListener != null && refListener.get() != null) {
				// The code is captured now because the posted runnable may run after the next
				// ACTION_DOWN has cleared the buffer.
				final String code = getCode();
				if (!TextUtils.isEmpty(code)) {
					Runnable gestureRunnable = new Runnable() {
						@Override
						public void run() {
							// cancelled is checked again because cancelGesture may run between
							// posting and running.
							if (!cancelled && refListener != null && refListener.get() != null) {
								((GestureListener) refListener.get()).onGesture(code);
								Log.d("Gesture", String.format("onGesture(%s)", code));
							}
							gesturePosted = false;
						}
					};
					if (callbackOnDispatchTouchEvent) {
						gestureRunnable.run();
					} else {
						gesturePosted = true;
						handler.post(gestureRunnable);
					}
				}
			}
			// Resetting last makes isStarted report false between strokes.
			last = '0';
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			lastUpTime = System.currentTimeMillis();
			// Removing the callback before posting restarts the delay on each extra tap, so
			// onMultiTap fires once, after the final up.
			if (tapCount > 1) {
				handler.removeCallbacks(onMultiTap);
				handler.postDelayed(onMultiTap, tapDelay);
			}
		}
	}

	public void postSingleTapAction(Runnable runnable) {
		clearPostedSingleTapAction();
		// Nothing is posted during a multi-tap run or while a gesture callback is pending. With a
		// multi-tap action, the post waits tapDelay so that the next down can clear it.
		if (tapCount < 2 && !gesturePosted) {
			postedSingleTapAction = runnable;
			handler.postDelayed(runnable, ((GestureListener) refListener.get()).hasMultiTapAction() ? tapDelay : 0);
		}
	}

	public void setCallbackOnDispatchTouchEvent(boolean callbackOnDispatchTouchEvent) {
		this.callbackOnDispatchTouchEvent = callbackOnDispatchTouchEvent;
	}

	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}

}
