/*
 * Extends GridView with three behaviors: animating items after a data change, an elastic bounce
 * when a fling reaches either end, and timed auto-scroll while a screen point sits near the top or
 * bottom edge. Item animations need a set call order: animateItemsOnNextLayout records each
 * visible item's key and child index in prevIndex before the adapter changes. The next onLayout
 * then runs startChildAnimations, which compares each child's key against that record. The scroll
 * listener installed in onCreate forwards every event to the client listener and measures velocity
 * for the bounce. Touch dispatch also reports taps that land outside every item.
 */
package com.ss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.GridView;

import com.ss.utils.U;

import java.util.HashMap;

public class AnimateGridView extends GridView {

	/**
	 * Default item animation length in milliseconds, used when animateItemsOnNextLayout gets no
	 * argument.
	 */
	public static final long DURATION_ITEM_ANIMATION = 300;
	/**
	 * Delay in milliseconds before the first auto-scroll step and between later steps.
	 */
	private static final long AUTO_SCROLL_DELAY = 700;

	/**
	 * Supplies the animation for the child at an index; returning null falls back to
	 * getItemAnimation.
	 */
	public static interface ItemAnimationCreator {
		Animation getItemAnimation(int index);
	};

	/**
	 * Called on ACTION_UP when the touch stayed within the touch slop and its down point hits no
	 * item.
	 */
	public static interface OnEmptySpaceClickListener {
		void onClick(AnimateGridView view);
	}

	/**
	 * Down point and the moved flag together detect taps on empty space.
	 */
	private float downX;
	private float downY;
	private boolean moved;
	private float touchslop;

	boolean elasticEnabled;
	private ItemAnimationCreator aniCreator = null;
	/**
	 * Maps each item key, or its mapped id, to the child index it held when
	 * animateItemsOnNextLayout ran; cleared once animations start.
	 */
	private HashMap prevIndex = new HashMap();
	/**
	 * Client listener; setOnScrollListener stores it here so the internal listener stays installed
	 * and forwards to it.
	 */
	OnScrollListener onScrollListener;
	private OnEmptySpaceClickListener onEmptySpaceClickListener = null;

	private boolean animateItems = false;
	private long duration = DURATION_ITEM_ANIMATION;

	/**
	 * Cap in pixels for the bounce distance; zero or less means half the first child's height.
	 */
	int elasticAmount = 0;

	public AnimateGridView(Context context) {
		super(context);
		onCreate();
	}

	public AnimateGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onCreate();
	}

	public AnimateGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onCreate();
	}

	private void onCreate() {
		elasticEnabled = false;
		// Goes straight to the superclass because the overridden setOnScrollListener only stores
		// the client listener.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
				// Saved so onScroll can skip the bounce while a finger is dragging.
				this.scrollState = scrollState;
			}

			private int scrollState;

			private float lastPosition;
			private int lastOffset;
			private float velocity;
			private long lastEventTime;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount);
				}
				if (!elasticEnabled)
					return;
				AnimateGridView gridView = AnimateGridView.this;
				long delta;
				View child = gridView.getChildAt(0);
				long eventTime = System.currentTimeMillis();
				int offset = child != null ? child.getTop() : 0;
				float v = velocity;
				if (lastEventTime > 0 && child != null) {
					delta = eventTime - lastEventTime;
					// Pixels per millisecond: rows passed times row height plus the change in the
					// first child's top. Example: 3 columns, first item 0 to 3, 100 px rows, same
					// top, 20 ms gives (3*100/3 + 0)/20 = 5.
					velocity = ((((firstVisibleItem - lastPosition)
							* (float) child.getHeight()) / getNumColumns()) + (float) (lastOffset - offset))
							/ (float) delta;
				}
				lastPosition = firstVisibleItem;
				lastOffset = offset;
				lastEventTime = eventTime;

				// Bounces only while flinging or settling, and only once an end has been reached.
				if (child == null || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
						|| (!isScrolledToTop() && !isScrolledToBottom()))
					return;
				if(Math.abs(velocity)<0.1f)return;
				// v still holds the previous velocity, so this blends 30% old with 70% new to
				// smooth jitter.
				v = v * 0.3f + velocity * 0.7f;
				int height = gridView.getHeight();
				// Example: v = 2 px/ms gives 100 px before the cap.
				int amount = (int) (Math.abs(v) * 50);
				if(elasticAmount<=0){
					amount = Math.min(child.getHeight()/2, amount);
				}else{
					amount = Math.min(elasticAmount, amount);
				}
				int visible = gridView.getChildCount();

				TranslateAnimation ani = null;
				for (int i = 0; i < visible; i++) {
					child = gridView.getChildAt(i);
					if (child.getVisibility() == View.VISIBLE) {
						// Negative velocity means moving toward the top: each child starts lower
						// by amount times its top over the grid height, so children farther from
						// the top move more; positive velocity starts children higher in
						// proportion to the gap below them.
						if (velocity < 0) {
							ani = new TranslateAnimation(0.0f, 0.0f, amount
									* child.getTop() / height, 0.0f);
						} else {
							ani = new TranslateAnimation(0.0f, 0.0f,
									-amount * (height - child.getBottom())
											/ height, 0.0f);
						}
						ani.setDuration((long) 200);
						child.startAnimation(ani);
					}
				}
			}

		});

	}

	/**
	 * Prefers aniCreator's animation for each child and falls back to getItemAnimation; clearing
	 * prevIndex afterwards keeps old positions from being reused.
	 */
	final void startChildAnimations() {

		for (int i = 0; i < getChildCount(); i++) {
			Animation animation = null;
			if (aniCreator != null) {
				animation = aniCreator.getItemAnimation(i);
			}
			if (animation == null) {
				animation = getItemAnimation(i);
			}

			if (animation != null) {
				getChildAt(i).startAnimation(animation);
			}
		}

		prevIndex.clear();
	}

	public void animateItemsOnNextLayout() {
		animateItemsOnNextLayout(DURATION_ITEM_ANIMATION);
	}

	/**
	 * Must run before the adapter's data changes so getItemAnimation can tell moved items from new
	 * ones; positions at or past getCount are skipped, and an adapter must be set.
	 */
	public void animateItemsOnNextLayout(long duration) {
		this.duration = duration;
		animateItems = true;
		prevIndex.clear();

		for (int i = 0; i < getChildCount(); i++) {
			int firstVisibleIndex = getFirstVisiblePosition() + i;
			if (firstVisibleIndex < getAdapter().getCount()) {
				Object key = getAdapter().getItem(firstVisibleIndex);
				// The same mapping runs in getItemAnimation, so both sides match items by mapped
				// id rather than by the item object itself.
				if (idMapper != null) {
					key = idMapper.getId(key);
				}
				prevIndex.put(key, i);
			}
		}
	}

	private boolean autoScrollPosted = false;
	/**
	 * Each run scrolls one step and reposts itself, so scrolling repeats until clearAutoScroll or
	 * invokeAutoScroll removes it.
	 */
	private Runnable autoScroll = new Runnable() {
		@Override
		public void run() {
			if (scrollDown) {
				smoothScrollBy(getChildAt(0).getHeight(), 400);
			} else {
				// Scrolling up aligns the row above the first fully visible item to the top;
				// without such a row it scrolls back one child height.
				int position = getFirstFullyVisiblePosition();
				if (position != INVALID_POSITION
						&& position >= getNumColumns()) {
					smoothScrollToPositionFromTop(position - getNumColumns(),
							0, 400);
				} else
					smoothScrollBy(-getChildAt(0).getHeight(), 400);
			}
			postDelayed(this, AUTO_SCROLL_DELAY);
		}
	};

	public void clearAutoScroll() {
		removeCallbacks(autoScroll);
		autoScrollPosted = false;
	}

	public void clearLayoutAnimation() {
		animateItems = false;
		prevIndex.clear();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).clearAnimation();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Read on each gesture from the current context's configuration.
			touchslop = ViewConfiguration.get(getContext())
					.getScaledTouchSlop();
			downX = ev.getX();
			downY = ev.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchslop
					|| Math.abs(ev.getY() - downY) > touchslop) {
				moved = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && onEmptySpaceClickListener != null) {
				// Tests the down point, not the up point.
				if (pointToPosition((int) downX, (int) downY) == INVALID_POSITION) {
					onEmptySpaceClickListener.onClick(this);
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * If the first child's top is above zero, the answer moves one row later. Example: first
	 * visible 6, 3 columns, top -10 gives 9, or INVALID_POSITION if 9 is past the last visible
	 * position.
	 */
	public int getFirstFullyVisiblePosition() {
		if (getChildCount() > 0) {
			int position = getFirstVisiblePosition();
			if (position != INVALID_POSITION) {
				if (getChildAt(0).getTop() < 0)
					position += getNumColumns();
				if (position > getLastVisiblePosition())
					return INVALID_POSITION;
				return position;
			}
		}
		return INVALID_POSITION;
	}

	/**
	 * Compares the item's current child index with the one in prevIndex: unrecorded items get the
	 * enter resource, items whose old index has no child slide in from an edge, moved items slide
	 * from the view now at their old index, and unmoved items get null.
	 */
	public Animation getItemAnimation(int index) {
		int firstVisibleIndex = getFirstVisiblePosition() + index;
		Object key = getAdapter().getItem(firstVisibleIndex);
		if (key != null) {
			if (idMapper != null) {
				key = idMapper.getId(key);
			}

			if (!prevIndex.containsKey(key)) {
				Animation ani = AnimationUtils.loadAnimation(getContext(),
						R.anim.l_kit_enter_from_back);
				ani.setDuration(U.scaleDuration(getContext(), duration));
				return ani;
			}

			int prevIndex = (Integer) this.prevIndex.get(key);
			if (prevIndex != index) {
				// prevIndex holds child indexes, so both views come from the current layout.
				View prev = getChildAt(prevIndex);
				View now = getChildAt(index);
				// Previous position no longer has a child view
				if (prev == null && now != null) {
					Animation ani;
					// Item in the top row
					if (now.getTop() <= 0) {
						// first column, move from top right
						if (now.getLeft() == 0)
							ani = new TranslateAnimation(now.getWidth()
									* (getNumColumns() - 1), 0, -now
									.getHeight(), 0);
						// others, move from left
						else
							ani = new TranslateAnimation(-now.getWidth(), 0,
									0, 0);
					}
					// Item below the top row
					else {
						// last column, move from bottom left
						if (now.getRight() == this.getWidth() - getPaddingLeft()
								- getPaddingRight())
							ani = new TranslateAnimation(-now.getLeft(), 0,
									now.getBottom() - now.getTop(), 0);
						// others, move from right
						else
							ani = new TranslateAnimation(now.getRight()
									- now.getLeft(), 0, 0, 0);
					}

					ani.setInterpolator(AnimationUtils.loadInterpolator(
							getContext(),
							android.R.interpolator.decelerate_cubic));
					ani.setDuration(U.scaleDuration(getContext(), duration));
					return ani;
				}
				// prev is non-null here, because a null prev with a non-null now returned above.
				if (now != null) {
					Interpolator interpolator = AnimationUtils
							.loadInterpolator(getContext(),
									android.R.interpolator.decelerate_cubic);
					Animation ani;
					ani = new TranslateAnimation(prev.getLeft()
							- now.getLeft(), 0, prev.getTop() - now.getTop(), 0);
					ani.setInterpolator(interpolator);
					ani.setDuration(U.scaleDuration(getContext(), duration));
					return ani;
				}
			}
		}

		return null;
	}

	/**
	 * Direction of the next autoScroll run, set by invokeAutoScroll.
	 */
	boolean scrollDown = false;
	private int[] location = new int[2];

	/**
	 * y is a screen coordinate; each edge zone reaches half a child's height inside the padding.
	 * Entering a zone posts autoScroll after the delay, switching direction reposts it to restart
	 * the delay, and leaving both zones cancels it.
	 */
	public void invokeAutoScroll(int y) {

		if (getChildCount() == 0)
			return;
		getLocationOnScreen(location);
		// Check for scroll up
		if ((getFirstVisiblePosition() > 0 || getChildAt(0).getTop() < 0)
				&& y <= location[1] + getPaddingTop() + getChildAt(0).getHeight()
						/ 2) {
			if (!autoScrollPosted) {
				postDelayed(autoScroll, AUTO_SCROLL_DELAY);
				autoScrollPosted = true;
			} else if (scrollDown) {
				removeCallbacks(autoScroll);
				postDelayed(autoScroll, AUTO_SCROLL_DELAY);
			}
			scrollDown = false;
		// Check for scroll down
		} else if (getLastVisiblePosition() < getAdapter().getCount() - 1
				&& y >= location[1] + getHeight() - getPaddingBottom()
						- getChildAt(0).getHeight() / 2) {
			if (!autoScrollPosted) {
				postDelayed(autoScroll, AUTO_SCROLL_DELAY);
				autoScrollPosted = true;
			} else if (!scrollDown) {
				removeCallbacks(autoScroll);
				postDelayed(autoScroll, AUTO_SCROLL_DELAY);
			}
			scrollDown = true;
		} else {
			if (autoScrollPosted) {
				removeCallbacks(autoScroll);
				autoScrollPosted = false;
			}
		}
	}

	/**
	 * Allows one pixel of slack; an empty grid counts as scrolled to both top and bottom.
	 */
	public boolean isScrolledToBottom() {
		return getChildCount() == 0
				|| (getLastVisiblePosition() == getAdapter().getCount() - 1
						&& getChildAt(getChildCount() - 1).getBottom() <= getHeight()
								- getPaddingBottom() + 1);
	}

	public boolean isScrolledToTop() {
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (animateItems) {
			// If the layout has not changed, just start the animation
			if (!changed) {
				startChildAnimations();
			}
			// Otherwise, wait for all items to be in place first
			else {
				// A zero-length animation on the grid itself defers startChildAnimations to its
				// end callback, after this layout has placed the children.
				AlphaAnimation ani = new AlphaAnimation(0, 0);
				ani.setDuration(0);
				ani.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						startChildAnimations();
					}
				});
				startAnimation(ani);
			}
			// Reset so only one layout runs the item animations.
			animateItems = false;
		}
	}

	public void setElasticOverscrollAmount(int amount){
		this.elasticAmount = amount;
	}
	
	/**
	 * Sets whether to enable elastic edges
	 */
	public void setElasticOverscrollEnabled(boolean enabled) {
		this.elasticEnabled = enabled;
	}

	public void setItemAnimationCreator(ItemAnimationCreator aniCreator) {
		this.aniCreator = aniCreator;
	}

	private ItemIdMapper idMapper;

	public void setItemIdMapper(ItemIdMapper mapper) {
		this.idMapper = mapper;
	}

	public void setOnEmptySpaceClickListener(
			OnEmptySpaceClickListener listener) {
		this.onEmptySpaceClickListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.onScrollListener = l;
	}

	/**
	 * Jumps to position 0 with setSelection, then requests a smooth scroll there; nothing happens
	 * when there are no children.
	 */
	public void smoothScrollToTop() {
		if (getChildCount() > 0) {
			setSelection(0);
			smoothScrollToPosition(0);
		}
	}

}
