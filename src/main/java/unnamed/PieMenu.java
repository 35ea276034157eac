/*
 * Shows up to slotCount action icons as a half-ring pie menu anchored to a screen edge, over an
 * optional oval background. The icons form an outer ring and, once there are more than ten slots,
 * an inner ring. Item-to-slot assignments are loaded from and saved to a per-edge JSON preference
 * string, and each child icon view is bound to its PanelItem through its tag. Touches are tracked
 * in raw screen coordinates: a release over a filled slot runs its action and animates the menu
 * away, and a release over an empty slot opens the picker. A long press copies the icon into a
 * non-touchable overlay window and drives a drag through dragHelper; hovering over other slots
 * marks neighbours with a shift so refreshAll can animate them aside, and releasing writes the new
 * order back to preferences.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ss.edgegestures.PickInvokableActivity;
import com.ss.edgegestures.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Long presses on any child icon arrive at onLongClick because refreshChildViews registers this
 * menu as every icon's listener.
 */
public final class PieMenu extends ViewGroup implements View.OnLongClickListener {
	/**
	 * Persisted slot assignments. Each item's index is a child position: children 0 to
	 * getOuterSize()-1 form the outer ring and the rest form the inner ring. Slots with no item
	 * show the add icon.
	 */
	public final LinkedList<PanelItem> items = new LinkedList<>();
	public final DragHelper dragHelper = new DragHelper();
	/**
	 * Holds weak references to attached menus plus a reusable location array, both read by the
	 * drag hit test; a new one is created for each instance in the constructor.
	 */
	public final PieRegistry pieRegistry;
	public final int gravity;
	/**
	 * Starts equal to gravity and selects the ring start angles and the step signs; only
	 * Gravity.RIGHT reverses the steps.
	 */
	public int direction;
	public int slotCount;
	public int color;
	/**
	 * Paint alpha for the oval background. In dispatchDraw it replaces the alpha carried by color.
	 * It starts at 0, and dismiss with launched false sets it back to 0.
	 */
	public int alpha;
	public Paint paint;
	public RectF bounds;
	/**
	 * Child index currently shown pressed, or -1 when none.
	 */
	public int pressedIndex = -1;
	/**
	 * Reused for this menu's screen bounds while a dragged item hovers over it.
	 */
	public final Rect hitRect = new Rect();
	/**
	 * Placeholder for the dragged item while a drag hovers this menu: it carries the dragged
	 * action, and its index is the hovered slot, or -1 when there is none.
	 */
	public PanelItem selectedItem;
	/**
	 * Set once a long press starts a drag and cleared only on the next ACTION_DOWN; while it is
	 * set, ordinary press tracking and release handling are skipped.
	 */
	public boolean dragging;
	/**
	 * Keeps the ACTION_UP that ends a long press from also launching the item.
	 */
	public boolean longPressed;

	public PieMenu(ContextThemeWrapper context, int gravity, int slotCount, int color) {
		super(context);

		this.color = color;
		this.direction = gravity;
		this.gravity = gravity;
		this.slotCount = slotCount;

		// Builds the slotCount icon children up front, so onLayout and onMeasure can index them
		// directly.
		refreshChildViews();

		PieRegistry registry = new PieRegistry();
		registry.menus = new LinkedList<>();
		registry.location = new int[2];
		pieRegistry = registry;

		// The drag only begins once the finger moves this far from the ACTION_DOWN point.
		float touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		dragHelper.context = context;
		dragHelper.pieRegistry = pieRegistry;
		dragHelper.touchSlop = touchSlop;
		// idle means no long-press drag is in progress; dispatchTouchEvent skips drag handling
		// until onLongClick clears it.
		dragHelper.idle = true;
	}

	/**
	 * Uses integer division on the content width; for example, a 658 px view with no padding gives
	 * 329.
	 */
	private float getCenterX() {
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
	}

	private float getCenterY() {
		return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
	}

	/**
	 * The inner ring gets whatever the outer ring does not take, which is zero for ten slots or
	 * fewer.
	 */
	private int getInnerSize() {
		return slotCount - getOuterSize();
	}

	/**
	 * Outer ring count: all slots up to ten, then a fixed table, then 60 percent rounded down. For
	 * example, 15 slots falls to the default, 15 * 6 / 10 = 9, leaving 6 inner; 16 is listed and
	 * keeps 10 outer.
	 */
	private int getOuterSize() {
		if (slotCount <= 10) return slotCount;
		switch (slotCount) {
			case 11:
				return 7;
			case 12:
			case 13:
				return 8;
			case 14:
				return 9;
			case 16:
				return 10;
			default:
				return slotCount * 6 / 10;
		}
	}

	/**
	 * Only changes the fill color; the alpha used for drawing still comes from the alpha field.
	 */
	public void setBackgroundColor(int color) {
		this.color = color;
		invalidate();
	}

	/**
	 * With launched true, the pressed child fades while scaling up to 1.5 around its own center,
	 * every other child shrinks toward the view center, and the background alpha animates to 0.
	 * Hiding is posted 250 ms later so the 200 ms and 150 ms animations finish first. With
	 * launched false the menu hides at once. Calls on a menu that is not VISIBLE do nothing.
	 */
	public final void dismiss(int pressedIndex, boolean launched) {
		if (getVisibility() == View.VISIBLE) {
			if (launched) {
				int cx = getWidth() / 2;
				int cy = getHeight() / 2;

				Rect rectFrom = new Rect();
				Rect rectTo = new Rect(cx, cy, cx, cy);

				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);

					AnimationSet anim;

					if (i == pressedIndex) {
						anim = new AnimationSet(true);

						anim.addAnimation(new AlphaAnimation(1f, 0f));

						// The starting scale is the full width over the content width; with 29 px
						// padding on a 658 px view that is 658 / 600, about 1.10.
						float scale = (float) getWidth() / (getWidth() - getPaddingLeft() * 2);
						anim.addAnimation(new ScaleAnimation(scale, 1.5f, scale, 1.5f, child.getWidth() / 2f, child.getHeight() / 2f));
						anim.setDuration(200);
					} else {
						rectFrom.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
						anim = DragHelper.moveAnimation(rectFrom, rectTo);
						anim.setDuration(150);
					}

					// Keeps each child's end state so the icons stay shrunk or faded until the
					// menu itself is hidden.
					anim.setFillAfter(true);
					child.startAnimation(anim);
				}

				postDelayed(new HideRunnable(this), 250);

				// The fade starts from the color's own alpha, not from the alpha field.
				int alpha = Color.alpha(color);
				if (alpha > 0) {
					ValueAnimator anim = ValueAnimator.ofInt(alpha, 0);
					anim.addUpdateListener(new AlphaUpdateListener(this));
					anim.setDuration(150);
					anim.start();
				}
			} else {
				alpha = 0;
				setVisibility(INVISIBLE);
			}
		}
	}

	/**
	 * Shrinking removes children from the front, so the views that survive are the ones at the
	 * highest indices. Growing appends icons padded by icon_padding scaled by the iconSize
	 * percentage; for example, 8 px at 150 gives 12 px. Only the view count changes here; binding
	 * to items is left to refreshAll.
	 */
	public final void refreshChildViews() {
		while (getChildCount() > slotCount) {
			removeViewAt(0);
		}

		while (getChildCount() < slotCount) {
			ImageView icon = new ImageView(getContext());
			int basePadding = getContext().getResources().getDimensionPixelSize(R.dimen.icon_padding);
			int size = basePadding * GestureSettings.getIntPref(100, getContext(), "iconSize") / 100;
			icon.setPadding(size, size, size, size);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

			icon.setBackgroundResource(R.drawable.bg_selector);
			icon.setImageResource(R.mipmap.ic_add);

			icon.setOnLongClickListener(this);
			addView(icon);
		}
	}

	/**
	 * Each JSON object yields its action through Action.create, an optional icon name
	 * under "C" and the slot index under "I". A parse failure stops the loop but keeps the items
	 * read before it. A missing preference is read as an empty array.
	 */
	public final void loadItems() {
		items.clear();

		try {
			JSONArray json = new JSONArray(GestureSettings.getStringPref(getContext(), EdgeHandleView.keyPrefixForSide(gravity) + "PieControlItems", "[]"));
			for (int i = 0; i < json.length(); i++) {
				PanelItem item = new PanelItem();
				item.action = Action.create(getContext(), json.getJSONObject(i));
				item.iconName = json.getJSONObject(i).has("C") ? json.getJSONObject(i).getString("C") : null;
				item.index = json.getJSONObject(i).getInt("I");
				items.add(item);
			}
		} catch (JSONException ignored) {
		}
	}

	/**
	 * Undoes any hover reordering. It clears all shifts and moves selectedItem back to the slot of
	 * the stored item with the same action, compared by reference, or to -1 when none matches.
	 * updateChildIndices runs only if the index changed, and that re-animates the icons back.
	 */
	public final void syncSelected() {
		clearItemStates();

		if (selectedItem != null) {
			PanelItem item = null;
			for (PanelItem currentItem : items) {
				if (selectedItem.action == currentItem.action) {
					item = currentItem;
					break;
				}
			}

			if (item != null) {
				if (selectedItem.index != item.index) {
					selectedItem.index = item.index;
					updateChildIndices();
				}
			} else {
				if (selectedItem.index != -1) {
					selectedItem.index = -1;
					updateChildIndices();
				}
			}
		}
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		// Skipped entirely when the fill color is fully transparent, whatever the alpha field
		// holds.
		if (Color.alpha(color) != 0) {
			if (paint == null) {
				paint = new Paint();
				paint.setAntiAlias(true);
			}

			if (bounds == null) {
				bounds = new RectF();
			}
			// The oval fills the whole view, padding included, and is drawn before the children so
			// the icons sit on top.
			bounds.set(0, 0, getWidth(), getHeight());
			paint.setColor(color);
			paint.setAlpha(alpha);
			canvas.drawOval(bounds, paint);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		// Drag handling for an item picked up by a long press
		DragHelper helper = dragHelper;
		// Drag pass. It only acts while dragHelper is not idle, except that ACTION_DOWN always
		// records the raw down point that onLongClick later centres the drag copy on.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				helper.downX = event.getRawX();
				helper.downY = event.getRawY();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (!helper.idle) {
					helper.reset();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!helper.idle) {
					helper.rawX = event.getRawX();
					helper.rawY = event.getRawY();

					// The first move past the touch slop turns the long press into a real drag:
					// the popup menu is closed, and the source menu gets a placeholder
					// selectedItem carrying the dragged action with index -1.
					if (!helper.started && (Math.abs(helper.rawX - helper.downX) >= helper.touchSlop || Math.abs(helper.rawY - helper.downY) >= helper.touchSlop)) {
						PieMenu sourceMenu = helper.sourceMenu;
						DragState sourceState = helper.state;
						PopupMenuHelper.dismissPopupMenu(null);
						if (sourceMenu.selectedItem == null) {
							PanelItem draggedItem = new PanelItem();
							sourceMenu.selectedItem = draggedItem;
							if (sourceState.payload instanceof PanelItem) {
								draggedItem.action = ((PanelItem) sourceState.payload).action;
								draggedItem.iconName = ((PanelItem) sourceState.payload).iconName;
							}
							draggedItem.index = -1;
						}

						helper.started = true;
					}

					if (helper.started) {
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) helper.dragView.getLayoutParams();
						// Moves the overlay copy by the finger's offset from the down point.
						lp.leftMargin = helper.dragBounds.left + (int) (helper.rawX - helper.downX);
						lp.topMargin = helper.dragBounds.top + (int) (helper.rawY - helper.downY);
						helper.container.updateViewLayout(helper.dragView, lp);

						int x = (int) helper.rawX;
						int y = (int) helper.rawY;

						if (!helper.idle) {
							int[] location = helper.pieRegistry.location;
							PieMenu newMenu = null;

							// Picks the first shown registered menu whose screen rect contains the
							// finger; onAttachedToWindow inserts at the front, so the most
							// recently attached menu is checked first.
							for (Object ref : (LinkedList) helper.pieRegistry.menus) {
								PieMenu menu = (PieMenu) ((WeakReference) ref).get();

								if (menu == null || !menu.isShown()) {
									continue;
								}

								menu.getLocationOnScreen(location);
								if (x < location[0] || y < location[1] || x > location[0] + menu.getWidth() || y > location[1] + menu.getHeight()) {
									continue;
								}

								newMenu = menu;
								break;
							}

							boolean insideTargetMenu;
							if (newMenu != null) {
								// A drop is accepted only for a PanelItem payload, over a slot of
								// a menu that is the source of its own drag helper. Anything else
								// tints the drag copy with a color filter to mark an invalid drop.
								insideTargetMenu = helper.state.payload instanceof PanelItem && newMenu == newMenu.dragHelper.sourceMenu && newMenu.indexAt(x, y) != -1;
								if (insideTargetMenu) {
									helper.dragView.clearColorFilter();
								} else {
									helper.dragView.setColorFilter(0x7AFF0000);
								}
							} else {
								insideTargetMenu = false;
								helper.dragView.setColorFilter(0x7AFF0000);
							}

							PieMenu oldTarget = helper.targetMenu;
							// When the hovered menu changes, the old one returns to its stored
							// order and loses its placeholder, and the new one gets a fresh
							// placeholder with index -1.
							if (newMenu != oldTarget) {
								if (oldTarget != null) {
									oldTarget.syncSelected();
									oldTarget.selectedItem = null;
								}

								helper.targetMenu = newMenu;

								if (newMenu != null) {
									DragState dragState = helper.state;
									if (newMenu.selectedItem == null) {
										PanelItem targetItem = new PanelItem();
										newMenu.selectedItem = targetItem;
										if (dragState.payload instanceof PanelItem) {
											targetItem.action = ((PanelItem) dragState.payload).action;
											targetItem.iconName = ((PanelItem) dragState.payload).iconName;
										}
										targetItem.index = -1;
									}
								}
							}

							if (helper.targetMenu != null) {
								final Drawable selectedDrawable = (Drawable) ((WeakReference) helper.state.drawable).get();
								// When the drag copy shows a drawable other than the state's, the
								// state's drawable is swapped in and the copy is re-measured. Its
								// bounds are recomputed from the down point offset by half the
								// intrinsic size and clamped to the screen, then it animates from
								// its old on-screen rect.
								if (helper.dragView.getDrawable() != selectedDrawable) {
									WeakReference widthRef = (WeakReference) helper.state.drawable;
									int deltaX = widthRef != null && widthRef.get() != null ? ((Drawable) ((WeakReference) helper.state.drawable).get()).getIntrinsicWidth() >> 1 : 0;
									WeakReference heightRef = (WeakReference) helper.state.drawable;
									int deltaY = heightRef != null && heightRef.get() != null ? ((Drawable) ((WeakReference) helper.state.drawable).get()).getIntrinsicHeight() >> 1 : 0;
									int left, top, right, bottom;
									int[] dragLocation = new int[2];
									helper.dragView.getLocationOnScreen(dragLocation);
									left = dragLocation[0];
									top = dragLocation[1];
									right = left + helper.dragView.getWidth();
									bottom = dragLocation[1] + helper.dragView.getHeight();

									Rect originalRect = new Rect(left, top, right, bottom);

									helper.dragView.setImageDrawable(selectedDrawable);
									helper.dragView.measure(0, 0);

									helper.dragBounds.left = (int) helper.downX + deltaX;
									helper.dragBounds.top = (int) helper.downY + deltaY;
									helper.dragBounds.right = helper.dragBounds.left + helper.dragView.getMeasuredWidth();
									helper.dragBounds.bottom = helper.dragBounds.top + helper.dragView.getMeasuredHeight();
									DragHelper.clampToScreen(helper.dragBounds);

									RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.dragView.getLayoutParams();
									layoutParams.width = helper.dragBounds.width();
									layoutParams.height = helper.dragBounds.height();
									layoutParams.leftMargin = helper.dragBounds.left + (int) (helper.rawX - helper.downX);
									layoutParams.topMargin = helper.dragBounds.top + (int) (helper.rawY - helper.downY);
									layoutParams.rightMargin = -helper.dragBounds.width();
									layoutParams.bottomMargin = -helper.dragBounds.height();
									helper.container.updateViewLayout(helper.dragView, layoutParams);

									{
										AnimationSet anim = DragHelper.transitionAnimation(originalRect, helper.dragBounds);
										anim.addAnimation(new AlphaAnimation(0f, 1f));
										anim.setDuration(200);
										anim.setInterpolator(DragHelper.interpolator);
										helper.dragView.startAnimation(anim);
									}
								}

								PieMenu pieMenu = helper.targetMenu;

								Rect pieMenuBounds = pieMenu.hitRect;
								// Reorders only when the hovered slot changes, so repeated moves
								// over the same slot do nothing.
								if (insideTargetMenu && pieMenu.selectedItem != null) {
									int newIndex = pieMenu.indexAt(x, y);
									if (newIndex != pieMenu.selectedItem.index) {
										pieMenu.selectedItem.index = newIndex;
										View targetChild = pieMenu.getChildAt(newIndex);
										if (targetChild != null) {
											float pieMenuX = pieMenu.getCenterX();
											float pieMenuY = pieMenu.getCenterY();
											double deltaX = pieMenuX;
											double deltaY = pieMenuY;

											// Angles are in degrees, measured clockwise from
											// straight up, because y grows downward and a quarter
											// turn is added to the atan2 result. Negative values
											// are wrapped into 0 to 360. The menu centre comes
											// from getCenterX and getCenterY in view coordinates,
											// so below the finger is first made relative to the
											// menu's screen origin.
											double targetAngle = Math.toDegrees(Math.atan2(
													(targetChild.getTop() + targetChild.getBottom()) / 2 - deltaY,
													(targetChild.getLeft() + targetChild.getRight()) / 2 - deltaX) + Math.PI / 2);

											if (targetAngle < 0) {
												targetAngle += 360;
											}

											int[] pieMenuLocation = Utils.tmpLocation;
											pieMenu.getLocationOnScreen(pieMenuLocation);
											pieMenuBounds.set(pieMenuLocation[0], pieMenuLocation[1],
													pieMenuLocation[0] + pieMenu.getWidth(), pieMenuLocation[1] + pieMenu.getHeight());

											double currentAngle = Math.toDegrees(Math.atan2(
													y - pieMenuBounds.top - deltaY,
													x - pieMenuBounds.left - deltaX) + Math.PI / 2);

											if (currentAngle < 0) {
												currentAngle += 360;
											}

											// Unwraps across 0/360 so the two angles differ by at
											// most 180. For example, slot 350 and finger 10 become
											// slot -10 and finger 10, so the finger counts as
											// clockwise of the slot centre.
											if (currentAngle > targetAngle && currentAngle - targetAngle > 180) {
												currentAngle -= 360;
											} else if (currentAngle < targetAngle && targetAngle - currentAngle > 180) {
												targetAngle -= 360;
											}

											// The side of the slot centre the finger is on,
											// combined with the ring's step sign (the inner ring
											// runs opposite to the outer), decides whether
											// occupants are pushed toward lower or higher indices.
											if (currentAngle > targetAngle) {
												PanelItem item = pieMenu.selectedItem;
												if (item.index < pieMenu.getOuterSize()) {
													if (pieMenu.getOuterStep() >= 0) {
														pieMenu.shiftBackward();
													} else {
														pieMenu.shiftForward();
													}
												} else {
													if (pieMenu.getInnerStep() >= 0) {
														pieMenu.shiftBackward();
													} else {
														pieMenu.shiftForward();
													}
												}
											} else {
												PanelItem item = pieMenu.selectedItem;
												if (item.index < pieMenu.getOuterSize()) {
													if (pieMenu.getOuterStep() >= 0) {
														pieMenu.shiftForward();
													} else {
														pieMenu.shiftBackward();
													}
												} else {
													if (pieMenu.getInnerStep() >= 0) {
														pieMenu.shiftForward();
													} else {
														pieMenu.shiftBackward();
													}
												}
											}
											// Records where each item is shown now;
											// refreshAll(true) then animates every item to its
											// index plus shift.
											pieMenu.updateChildIndices();
										}
									}
								} else {
									// Leaving the slots restores the stored order.
									if (!insideTargetMenu) {
										pieMenu.syncSelected();
									}
								}
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!helper.idle) {
					helper.rawX = event.getRawX();
					helper.rawY = event.getRawY();

					PieMenu targetMenu = helper.targetMenu;
					// Same acceptance test as during the move, repeated with the release point.
					if (targetMenu != null && helper.state.payload instanceof PanelItem && targetMenu == targetMenu.dragHelper.sourceMenu && targetMenu.indexAt((int) helper.rawX, (int) helper.rawY) != -1) {
						final Rect[] savedBounds = new Rect[1];
						boolean started = helper.started;

						for (int i = 0; i < targetMenu.getChildCount(); i++) {
							targetMenu.getChildAt(i).setAlpha(1.0f);
						}

						// Only a drag that passed the slop changes anything. items is rebuilt from
						// the child tags in slot order, so each bound item's index becomes the
						// slot it now occupies, and the result is saved. Empty slots are left out
						// of the list.
						if (started) {
							targetMenu.items.clear();

							for (int i = 0; i < targetMenu.slotCount; i++) {
								View child = targetMenu.getChildAt(i);
								if (child != null && child.getTag() != null && ((PanelItem) child.getTag()).action != null) {
									PanelItem item = (PanelItem) child.getTag();
									item.index = i;

									targetMenu.items.add(item);
								}
							}

							// A JSON failure leaves the stored preference unchanged, while items
							// keeps the new order.
							try {
								targetMenu.saveItems();
							} catch (JSONException ignored) {
							}
						}

						targetMenu.selectedItem = null;
						helper.sourceMenu.selectedItem = null;

						if (savedBounds[0] != null) {
							int left, top, right, bottom;
							int[] location = new int[2];
							helper.dragView.getLocationOnScreen(location);
							left = location[0];
							top = location[1];
							right = left + helper.dragView.getWidth();
							bottom = location[1] + helper.dragView.getHeight();
							Rect fromRect = new Rect(left, top, right, bottom);
							Rect toRect = savedBounds[0];

							Animation anim = DragHelper.moveAnimation(fromRect, toRect);
							anim.setDuration(200);
							anim.setInterpolator(DragHelper.releaseInterpolator);
							anim.setAnimationListener(new AnimationEndListener(helper));
							helper.dragView.startAnimation(anim);
						} else {
							helper.returnToOrigin();
						}
						// Marking the helper idle makes later moves skip the drag pass.
						helper.idle = true;
					} else {
						// Any other release, including one away from the slots, resets the helper
						// and drops the drag.
						helper.reset();
					}
				}
				break;
		}

		// This pass runs on every event, whether or not a drag is in progress.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragging = false;
				longPressed = false;
				break;
			case MotionEvent.ACTION_OUTSIDE:
				// A touch outside the view closes the menu with the animated dismissal.
				dismiss(-1, true);
				break;
		}

		// Press pass, skipped once onLongClick has started a drag and until the next ACTION_DOWN.
		if (!dragging) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pressedIndex = -1;
					updatePressed(event.getRawX(), event.getRawY());
					break;
				case MotionEvent.ACTION_MOVE:
					updatePressed(event.getRawX(), event.getRawY());
					break;
				case MotionEvent.ACTION_UP:
					if (!longPressed) {
						handleRelease(event.getRawX(), event.getRawY());
					}
					// Children receive the release as ACTION_CANCEL so their own click handling
					// never fires. The action is restored afterwards so the caller still sees
					// ACTION_UP.
					event.setAction(MotionEvent.ACTION_CANCEL);
					boolean handled = super.dispatchTouchEvent(event);
					event.setAction(MotionEvent.ACTION_UP);
					return handled;
				case MotionEvent.ACTION_CANCEL:
					if (pressedIndex != -1) {
						getChildAt(pressedIndex).setPressed(false);
					}
					break;
			}
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * Works in raw screen coordinates. It moves the pressed state from the old child to the one
	 * under the point and returns that index, or -1.
	 */
	public final int updatePressed(float rawX, float rawY) {
		int pressedIndexTmp;
		final int x = (int) rawX;
		final int y = (int) rawY;
		pressedIndexTmp = indexAt(x, y);
		if (pressedIndex != pressedIndexTmp) {
			if (pressedIndex != -1) {
				getChildAt(pressedIndex).setPressed(false);
			}
			if (pressedIndexTmp != -1) {
				getChildAt(pressedIndexTmp).setPressed(true);
			}
			pressedIndex = pressedIndexTmp;
		}
		return pressedIndexTmp;
	}

	/**
	 * Three outcomes. A release away from every slot dismisses with animation. An empty slot (no
	 * tag or no action) hides at once and either shows the edit-lock toast or opens the picker
	 * with this menu's gravity and the slot index. A filled slot runs its action, then dismisses
	 * with that slot's launch animation.
	 */
	public final void handleRelease(float rawX, float rawY) {
		int pressedIndexTmp = updatePressed(rawX, rawY);
		if (pressedIndexTmp != -1) {
			View pressedView = getChildAt(pressedIndexTmp);
			pressedView.setPressed(false);

			pressedIndex = -1;

			PanelItem item = (PanelItem) pressedView.getTag();
			if (item == null || item.action == null) {
				dismiss(pressedIndexTmp, false);

				Context context = getContext();

				if (GestureSettings.getBooleanPref(context, "editLock", false)) {
					Toast.makeText(getContext(), R.string.edit_locked, Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent("com.ss.launcher2.PickInvokableActivity.action.SET_PIE");
					intent.setComponent(new ComponentName(getContext().getPackageName(), PickInvokableActivity.class.getCanonicalName()));
					intent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.add));
					intent.putExtra("com.ss.launcher2.PickInvokableActivity.extra.GRAVITY", gravity);
					intent.putExtra("com.ss.launcher2.PickInvokableActivity.extra.INDEX", pressedIndexTmp);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}

				return;
			}

			item.action.perform(getContext(), pressedView, getHandler());
			dismiss(pressedIndexTmp, true);
		} else {
			dismiss(pressedIndexTmp, true);
		}
	}

	/**
	 * Linear scan in child order. It returns the first child whose screen rect holds the point,
	 * with left and top edges inclusive and right and bottom exclusive, or -1. It overwrites the
	 * shared Utils.tmpLocation.
	 */
	public final int indexAt(int x, int y) {
		Rect rect = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);

			child.getLocationOnScreen(Utils.tmpLocation);
			rect.set(Utils.tmpLocation[0], Utils.tmpLocation[1], Utils.tmpLocation[0] + child.getWidth(), Utils.tmpLocation[1] + child.getHeight());

			if (rect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final void onAttachedToWindow() {
		// Prunes the registry, then inserts this menu at the front as a weak reference, so the
		// registry does not keep the view alive.
		super.onAttachedToWindow();
		pieRegistry.prune(null);
		((LinkedList) pieRegistry.menus).add(0, new WeakReference(this));
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		pieRegistry.prune(this);
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places children on two concentric half circles. The outer radius arm1 is half the free
		// width minus a 1/14-icon gap, and the inner radius is one icon size smaller. Angles start
		// at the top and run clockwise, and subtracting 90 turns them into cos/sin angles. Each
		// ring starts half a step in, so each icon sits centred in an equal sector. Example: 12
		// slots give 8 outer icons at 22.5 degree steps, the first centred 11.25 degrees in, and 4
		// inner icons at 45 degree steps.
		final float iconSize = this.getIconSize();
		final float cx = this.getCenterX();
		final float cy = this.getCenterY();
		int innerCount = this.getInnerSize();
		int outerCount = this.getOuterSize();
		float da1 = this.getOuterStep();
		float da2 = this.getInnerStep();

		// The outer ring starts at the top, or at the left (270) for BOTTOM. LEFT and BOTTOM sweep
		// clockwise; RIGHT, with a negative step, sweeps counter-clockwise.
		float sa1 = (this.direction == Gravity.BOTTOM ? 270f : 0f) + da1 / 2f; // first outer item slot center
		// The inner ring starts at the bottom (180) for LEFT and RIGHT, at the right (90) for
		// BOTTOM, and at the top otherwise. Its step has the opposite sign to the outer one.
		float sa2 = (this.direction == Gravity.RIGHT || this.direction == Gravity.LEFT ? 180f : this.direction == Gravity.BOTTOM ? 90f : 0f) + da2 / 2f; // first inner item slot center

		float iconRadius = iconSize / 2f;
		// With a 658 px view and 100 px icons: (658 - 100) / 2 - 100 / 14 ≈ 271.9, and the inner
		// radius is about 171.9.
		float arm1 = (r - l - iconSize) / 2f - iconSize / 14f;
		float arm2 = arm1 - iconSize;

		for (int i = 0; i < outerCount; i++) {
			float a = (sa1 + da1 * i - 90f);
			float x = (float) (arm1 * Math.cos(Math.toRadians(a)) + cx);
			float y = (float) (arm1 * Math.sin(Math.toRadians(a)) + cy);
			getChildAt(i).layout((int) (x - iconRadius), ((int) (y - iconRadius)), (int) (x + iconRadius), (int) (y + iconRadius));
		}
		// Inner children follow the outer ones in index order; with ten or fewer slots this loop
		// does not run.
		for (int i = 0; i < innerCount; i++) {
			float a = (sa2 + da2 * i - 90f);
			float x = (float) (arm2 * Math.cos(Math.toRadians(a)) + cx);
			float y = (float) (arm2 * Math.sin(Math.toRadians(a)) + cy);
			getChildAt(outerCount + i).layout((int) (x - iconRadius), ((int) (y - iconRadius)), (int) (x + iconRadius), (int) (y + iconRadius));
		}
	}

	/**
	 * Starts a drag of a filled slot. Empty slots return false, and the edit lock consumes the
	 * press with a toast.
	 */
	@Override
	public final boolean onLongClick(View view) {
		longPressed = true;

		if (GestureSettings.getBooleanPref(getContext(), "editLock", false)) {
			Toast.makeText(getContext(), R.string.edit_locked, Toast.LENGTH_LONG).show();
			return true;
		}

		PanelItem item = (PanelItem) view.getTag();
		if (item == null || item.action == null) return false;

		final DragState state = new DragState();
		state.payload = view.getTag();

		view.setPressed(false);
		// Snapshots the icon by copying the drawing cache, which is enabled only for this call,
		// and falls back to drawing the view into a new bitmap. Allocation failures are swallowed.
		boolean cacheEnabled = view.isDrawingCacheEnabled();
		if (!cacheEnabled) {
			view.setDrawingCacheEnabled(true);
		}
		Bitmap b = null;
		try {
			b = Bitmap.createBitmap(view.getDrawingCache());
		} catch (OutOfMemoryError | Exception e) {
		}
		if (!cacheEnabled) {
			view.setDrawingCacheEnabled(false);
		}

		if (b == null && view.getWidth() > 0 && view.getHeight() > 0) {
			try {
				Canvas canvas = new Canvas();
				b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				canvas.setBitmap(b);
				view.draw(canvas);
			} catch (OutOfMemoryError | Exception e) {
			}
		}
		Drawable dr = new BitmapDrawable(getResources(), b);

		// The state keeps only a weak reference; the drag copy holds the drawable strongly once it
		// is set below.
		state.drawable = new WeakReference<Drawable>(dr);

		// The source icon stays in place at half alpha while its copy is dragged.
		view.setAlpha(0.5f);

		final Rect bounds = Utils.getBoundsOnScreen(view);

		// Start dragging a copy of the icon in an overlay window
		DragHelper helper = dragHelper;
		helper.reset();
		helper.idle = false;

		helper.container = new RelativeLayout(helper.context.getApplicationContext());
		helper.container.setOnTouchListener(new DragTouchListener(helper));

		helper.sourceMenu = this;
		helper.targetMenu = this;

		helper.dragView = new ImageView(helper.context.getApplicationContext());
		helper.state = state;
		helper.dragBounds = new Rect();

		helper.dragView.setImageDrawable((Drawable) ((WeakReference) state.drawable).get());

		helper.dragView.measure(0, 0);

		helper.dragView.setScaleType(ImageView.ScaleType.FIT_XY);

		// The copy is centred on the ACTION_DOWN point recorded by dispatchTouchEvent. It is
		// shifted by the activity decor view's screen position when that window is not floating,
		// then clamped.
		helper.dragBounds.set(bounds);
		helper.dragBounds.left = (int) helper.downX - (helper.dragView.getMeasuredWidth() >> 1);
		helper.dragBounds.right = (int) helper.downX + (helper.dragView.getMeasuredWidth() >> 1);
		helper.dragBounds.top = (int) helper.downY - (helper.dragView.getMeasuredHeight() >> 1);
		helper.dragBounds.bottom = (int) helper.downY + (helper.dragView.getMeasuredHeight() >> 1);

		ContextThemeWrapper context = helper.context;
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			if (window != null && !window.isFloating()) {
				try {
					int[] location = new int[2];
					window.getDecorView().getRootView().getLocationOnScreen(location);
					helper.dragBounds.offset(-location[0], -location[1]);
				} catch (Exception ignored) {
				}
			}
		}

		DragHelper.clampToScreen(helper.dragBounds);

		// Negative right and bottom margins equal to the size, matching the layout params updated
		// during the move.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(helper.dragBounds.width(), helper.dragBounds.height());

		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.leftMargin = helper.dragBounds.left;
		lp.topMargin = helper.dragBounds.top;
		lp.rightMargin = -helper.dragBounds.width();
		lp.bottomMargin = -helper.dragBounds.height();

		helper.container.addView(helper.dragView, lp);

		{
			Animation anim = DragHelper.transitionAnimation(bounds, helper.dragBounds);
			anim.setDuration(200);
			anim.setInterpolator(DragHelper.interpolator);
			helper.dragView.startAnimation(anim);
		}

		// A full-screen translucent overlay that is neither focusable nor touchable, so touches
		// keep coming to this menu, which moves the copy from dispatchTouchEvent.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		// Inside an activity, the overlay copies that window's fullscreen, system-bar and
		// layout-in-screen flags; otherwise a system overlay window type is used.
		if (helper.context instanceof Activity) {
			WindowManager.LayoutParams windowLayoutParams = ((Activity) helper.context).getWindow().getAttributes();
			layoutParams.flags |= windowLayoutParams.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
			layoutParams.flags |= windowLayoutParams.flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
			layoutParams.flags |= windowLayoutParams.flags & WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			layoutParams.flags |= windowLayoutParams.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				layoutParams.systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			}
		} else {
			layoutParams.type = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY);
		}

		layoutParams.format = PixelFormat.TRANSLUCENT;

		Context windowContext = helper.context;
		WindowManager wm = windowContext instanceof Activity ? ((Activity) windowContext).getWindowManager() : (WindowManager) windowContext.getSystemService(Context.WINDOW_SERVICE);
		wm.addView(helper.container, layoutParams);
		// started false makes the next moves apply the touch-slop check before the drag really
		// begins.
		helper.started = false;

		// Blocks press tracking and release launching until the next ACTION_DOWN.
		dragging = true;

		Integer[] popupMenuItemIconResAry = new Integer[]{R.drawable.ic_delete_white_24dp, R.drawable.ic_image_white_24dp};
		String[] popupMenuItemTitleAry = new String[]{getContext().getString(R.string.remove), getContext().getString(R.string.icon)};

		String anchorName = getContext().getString(R.string.menu);
		int horizontal_margin = getResources().getDimensionPixelSize(R.dimen.menu_icon_padding);

		// Also shows a popup with remove and icon entries for the item; moving past the slop
		// closes it.
		PopupMenuHelper.showPopupMenu(getContext(), null, anchorName, popupMenuItemIconResAry, popupMenuItemTitleAry, 2, 0, horizontal_margin, new ItemClickHandler(0, this, item));
		return true;
	}

	/**
	 * Measures a square: icon size plus a radius chosen so the outer half circle, π times the
	 * radius, spans about 0.9 icon per outer slot, doubled. Example with 100 px icons and 8 outer
	 * slots: 100 * 8 * 9 / 10 = 720 in integer math, and 720 / π is about 229, giving (100 + 229)
	 * * 2 = 658. Every child is measured as an exact icon-size square.
	 */
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size;
		size = getIconSize();
		int cellSize = (int) ((size * this.getOuterSize() * 9 / 10) / Math.PI);
		int measuredSize = (size + cellSize) * 2;
		setMeasuredDimension(measuredSize, measuredSize);

		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
		}
	}

	public final void clearItemStates() {
		for (PanelItem item : items) {
			item.shift = 0;
		}
	}

	/**
	 * Base dimension scaled by the iconSize percentage preference, default 100; for example, 144
	 * px at 120 gives 172 px after integer division.
	 */
	public final int getIconSize() {
		int baseSize = getContext().getResources().getDimensionPixelSize(R.dimen.icon_size);
		return baseSize * GestureSettings.getIntPref(100, getContext(), "iconSize") / 100;
	}

	/**
	 * The inner step has the opposite sign to the outer one. With no inner slots, the float
	 * division yields an infinite step, which no loop uses.
	 */
	public final float getInnerStep() {
		return this.direction != Gravity.RIGHT ? -180f / (float) this.getInnerSize() : 180f / (float) this.getInnerSize();
	}

	public final float getOuterStep() {
		return this.direction != Gravity.RIGHT ? 180f / (float) this.getOuterSize() : -180f / (float) this.getOuterSize();
	}

	/**
	 * Returns the first item whose index matches, or null for an empty slot.
	 */
	public final PanelItem itemAt(int index) {
		for (PanelItem item : items) {
			if (item.index == index) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Inverse of loadItems: each item's action JSON plus "C" for a custom icon and "I" for the
	 * slot, written under the same per-edge key. apply() writes asynchronously, and nothing is
	 * written if a put throws first.
	 */
	public final void saveItems() throws JSONException {
		JSONArray json = new JSONArray();
		for (PanelItem item : items) {
			JSONObject obj;
			if (item.action != null) {
				obj = item.action.toJson();
			} else {
				obj = new JSONObject();
			}
			if (item.iconName != null) {
				obj.put("C", item.iconName);
			}
			obj.put("I", item.index);
			json.put(obj);
		}
		SharedPreferences.Editor editor = GestureSettings.getPreferences(getContext()).edit();
		editor.putString(EdgeHandleView.keyPrefixForSide(gravity) + "PieControlItems", json.toString());
		editor.apply();
	}

	/**
	 * Replaces the action at a slot, disposing of the old one, or adds a new item. refreshAll
	 * shows the change, but nothing is saved here.
	 */
	public final void setItemAt(Action action, int index) {
		PanelItem item = itemAt(index);
		if (item == null) {
			item = new PanelItem();
			item.index = index;
			items.add(item);
		} else {
			if (item.action != null) {
				item.action.removeIcon(getContext());
			}
		}
		item.action = action;
		refreshAll(false);
	}

	/**
	 * Does nothing for the current size. Items whose index is no longer below the new count stay
	 * in items but get no child to bind, since getChildAt returns null.
	 */
	public void setSize(int size) {
		if (size != this.slotCount) {
			this.slotCount = size;
			refreshChildViews();
			refreshAll(false);
		}
	}

	/**
	 * Starts at the hovered slot and walks down, wrapping from the last slot. It marks each
	 * occupant with shift -1 until it reaches an empty slot or the dragged action's own slot, so
	 * that run moves one slot toward lower indices and the hovered slot is freed. Needs a non-null
	 * selectedItem.
	 */
	public final void shiftBackward() {
		clearItemStates();

		for (int i = selectedItem.index; i >= 0; i--) {
			PanelItem item = itemAt(i);
			if (item == null || item.action == selectedItem.action) {
				return;
			}
			item.shift = -1;
		}

		for (int i = slotCount - 1; i > selectedItem.index; i--) {
			PanelItem item = itemAt(i);
			if (item == null || item.action == selectedItem.action) {
				return;
			}
			item.shift = -1;
		}
	}

	/**
	 * Mirror of shiftBackward, walking up with shift +1 and wrapping to slot 0. Example with 8
	 * filled slots and the item from slot 2 hovering slot 6: slots 6 and 7 are marked, the walk
	 * wraps to 0 and 1, and it stops at 2. The occupants of 6, 7, 0 and 1 then show at 7, 0, 1 and
	 * 2.
	 */
	public final void shiftForward() {
		clearItemStates();

		for (int i = selectedItem.index; i < slotCount; i++) {
			PanelItem item = itemAt(i);
			if (item == null || item.action == selectedItem.action) {
				return;
			}
			item.shift = 1;
		}

		for (int i = 0; i < selectedItem.index; i++) {
			PanelItem item = itemAt(i);
			if (item == null || item.action == selectedItem.action) {
				return;
			}
			item.shift = 1;
		}
	}

	/**
	 * When animating, the item is shown at index plus shift, wrapped around the slot count; with
	 * 12 slots, index 0 and shift -1 display at 11. The child gets the custom icon if IconCache
	 * finds one, otherwise the action's icon, and is tagged with the item. An item without an
	 * action shows the add icon, untagged. With animate, the icon slides in over 150 ms from the
	 * child recorded in viewIndex. An index with no child binds nothing and returns null.
	 */
	public final ImageView bindItemView(PanelItem item, boolean animate) {
		int index = item.index;

		if (animate && index >= 0) {
			if (item.shift < 0) {
				index--;
			} else if (item.shift > 0) {
				index++;
			}

			if (index == -1) {
				index = slotCount - 1;
			} else if (index == slotCount) {
				index = 0;
			}
		}

		ImageView child = (ImageView) getChildAt(index);
		if (child != null) {
			if (item.action == null) {
				child.setImageResource(R.mipmap.ic_add);
				child.setTag(null);
			} else {
				Drawable drawable = IconCache.loadIcon(getContext(), item.iconName);
				child.setImageDrawable(drawable != null ? drawable : item.action.getIcon(getContext()));

				child.setTag(item);
			}

			if (animate) {
				View viewFrom = getChildAt(item.viewIndex);

				if (viewFrom != null && viewFrom != child) {
					Rect fromRect = Utils.getBoundsOnScreen(viewFrom);
					Rect toRect = Utils.getBoundsOnScreen(child);

					Animation anim = DragHelper.transitionAnimation(fromRect, toRect);
					anim.setDuration(150);
					anim.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
					child.startAnimation(anim);
				}
			}
		}
		return child;
	}

	/**
	 * Resets every child to the empty add icon, then binds each item. While animating a drag, the
	 * dragged item is skipped, and selectedItem is bound at its hovered slot, without shift, at
	 * half alpha. At index -1, nothing is shown for it.
	 */
	public final void refreshAll(boolean animate) {
		for (int i = 0; i < getChildCount(); i++) {
			ImageView child = (ImageView) getChildAt(i);
			child.setImageResource(R.mipmap.ic_add);
			child.setTag(null);
			child.setAlpha(1.0f);
		}

		for (PanelItem item : items) {
			if (animate && selectedItem != null && dragHelper.state.payload == item) {
				continue;
			}
			bindItemView(item, animate);
		}

		if (animate) {
			ImageView child = bindItemView(selectedItem, false);
			if (child != null && child.getTag() != null) {
				child.setAlpha(0.5f);
			}
		}
	}

	/**
	 * Records which child is currently tagged with each item and with selectedItem (which must be
	 * non-null), or -1 when none. This happens before refreshAll(true) rebinds, so bindItemView
	 * can animate from the recorded child to the new one.
	 */
	public final void updateChildIndices() {
		for (PanelItem item : items) {
			int index = -1;
			for (int i = 0, c = getChildCount(); i < c; i++) {
				if (item.equals(getChildAt(i).getTag())) {
					index = i;
					break;
				}
			}
			item.viewIndex = index;
		}

		PanelItem item = selectedItem;
		int index = -1;
		for (int i = 0, c = getChildCount(); i < c; i++) {
			if (item.equals(getChildAt(i).getTag())) {
				index = i;
				break;
			}
		}
		item.viewIndex = index;

		refreshAll(true);
	}
}
