/*
 * Slides a left-hand drawer view and a content view together by scrolling both horizontally, so
 * the drawer is revealed as the content moves right. Touch events passed to onTouchEvent go
 * through a GestureDetector, which tracks drags and flings. Drags move both views directly through
 * offsetX and updateScrollX. Releasing, flinging, tapping, open or close calls finishSwiping,
 * which resets the scrolls and plays translate animations toward the fully open or fully closed
 * position, then runs the matching callback.
 */
package com.ss.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class LeftEdgeDrawer {
	private GestureDetector gestureDetector;
	private boolean fling, swiping;
	/**
	 * offsetX is how many pixels of the drawer are shown, kept between 0 and the drawer width;
	 * xOnDown is its value when the current touch began.
	 */
	private int offsetX, touchSlop, downX, xOnDown;
	private View leftView, contentView;
	/**
	 * Set while an animation plays, so open and close calls made during it are ignored.
	 */
	private boolean animating;
	private Runnable open, closed;
	/**
	 * Milliseconds for a full-width slide; shorter distances get a proportional share.
	 */
	private long duration = 400;

	public LeftEdgeDrawer(Context ct, View leftView, View contentView, Runnable open, Runnable closed) {
		touchSlop = ViewConfiguration.get(ct).getScaledTouchSlop();
		gestureDetector = new GestureDetector(ct, new GestureDetector.OnGestureListener() {
			private float prevX, lastVelocityX;
			private long prevT;

			@Override
			public boolean onDown(MotionEvent e) {
				fling = swiping = false;
				prevT = System.currentTimeMillis();
				prevX = e.getRawX();
				lastVelocityX = 0;
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (swiping) {
					fling = true;
					float k = 1.f;
					float x = e2.getRawX() + lastVelocityX * k;
					finishSwiping((int) (x - e1.getRawX()));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				long curT = System.currentTimeMillis();
				float dt = curT - prevT;
				if (dt > 0) {
					// Horizontal speed in pixels per second since the previous scroll event, e.g.
					// 12 px in 16 ms gives 750.
					lastVelocityX = (e2.getRawX() - prevX) / dt * 1000f;
				}
				prevX = e2.getRawX();
				prevT = curT;
				int dx = (int) (e2.getRawX() - e1.getRawX());
				// Movement below the system touch slop counts as a tap or jitter, not a drag.
				if (!swiping && Math.abs(dx) >= touchSlop) {
					swiping = true;
				}
				if (swiping) {
					// Dragging continues from where the drawer was at touch-down, e.g. open at 300
					// px wide and dragged by -100 gives offset 200.
					offsetX = Math.max(0, Math.min(LeftEdgeDrawer.this.leftView.getWidth(), xOnDown + dx));
					updateScrollX();
				}
				return true;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A tap always takes the open path.
				finishSwiping(1);
				return true;
			}
		});
		this.leftView = leftView;
		this.contentView = contentView;
		this.open = open;
		this.closed = closed;
		offsetX = 0;
		updateScrollX();
	}

	/**
	 * A positive dx opens the drawer and zero or a negative dx closes it. Nothing animates while
	 * the drawer has no width yet.
	 */
	private void finishSwiping(int dx) {
		swiping = false;
		if (leftView.getWidth() != 0) {
			animating = true;
			if (dx > 0) {
				leftView.scrollTo(0, leftView.getScrollY());
				contentView.scrollTo(0, contentView.getScrollY());
				// Time scales with the distance left, e.g. 400 ms, width 300 and offset 150 give
				// 200 ms.
				long dur = duration * (leftView.getWidth() - offsetX) / leftView.getWidth();
				TranslateAnimation anim = new TranslateAnimation(-leftView.getWidth() + offsetX, 0, 0, 0);
				anim.setDuration(dur);
				leftView.startAnimation(anim);
				anim = new TranslateAnimation(offsetX, leftView.getWidth(), 0, 0);
				anim.setDuration(dur);
				anim.setFillAfter(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						animating = false;
						if (open != null) {
							// The fill-after animation holds the content in place until the posted
							// scroll makes the open position real and clears the animation.
							contentView.post(new Runnable() {
								@Override
								public void run() {
									contentView.scrollTo(-leftView.getWidth(), contentView.getScrollY());
									contentView.clearAnimation();
								}
							});
							open.run();
						}
					}
				});
				contentView.startAnimation(anim);
				// offsetX takes its target at the start, so a new touch-down that clears the
				// animation lands on the final position.
				offsetX = leftView.getWidth();
			} else {
				long dur = duration * offsetX / leftView.getWidth();
				leftView.scrollTo(0, leftView.getScrollY());
				contentView.scrollTo(0, contentView.getScrollY());
				TranslateAnimation anim = new TranslateAnimation(offsetX - leftView.getWidth(), -leftView.getWidth(), 0, 0);
				anim.setDuration(dur);
				anim.setFillAfter(true);
				leftView.startAnimation(anim);
				anim = new TranslateAnimation(offsetX, 0, 0, 0);
				anim.setDuration(dur);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						animating = false;
						if (closed != null) {
							contentView.post(closed);
						}
					}
				});
				contentView.startAnimation(anim);
				offsetX = 0;
			}
		}
	}

	private void updateScrollX() {
		// The drawer is scrolled right by its hidden part. With zero width, as before layout, the
		// content width pushes it out of sight instead.
		int leftX = leftView.getWidth() == 0 ? contentView.getWidth() - offsetX : leftView.getWidth() - offsetX;
		leftView.scrollTo(leftX, leftView.getScrollY());
		contentView.scrollTo(-offsetX, contentView.getScrollY());
	}

	public void close(boolean animated) {
		if (!animating) {
			if (animated) {
				// When animated, the closed callback is posted once the slide ends. Otherwise it
				// runs at once.
				finishSwiping(-1);
			} else {
				leftView.clearAnimation();
				contentView.clearAnimation();
				contentView.scrollTo(0, contentView.getScrollY());
				offsetX = 0;
				updateScrollX();
				if (closed != null) {
					closed.run();
				}
			}
		}
	}

	public void onTouchEvent(final MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getRawX();
			xOnDown = offsetX;
			leftView.clearAnimation();
			contentView.clearAnimation();
			updateScrollX();
			animating = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A fling has already finished the gesture. Otherwise the sign of the total movement
			// since touch-down picks the direction.
			if (!fling) {
				if (swiping) {
					finishSwiping((int) event.getRawX() - downX);
				}
			}
			break;
		}
	}

	public void open() {
		if (!animating) {
			// Posting defers the slide to the content view's message queue. The animating check
			// applies only at call time.
			contentView.post(new Runnable() {
				@Override
				public void run() {
					finishSwiping(1);
				}
			});
		}
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
