/*
 * Manages up to three overlay touch strips on the left, right and bottom screen edges, one per
 * static field edgeLeft, edgeRight and edgeBottom. updateEdgesVisibility attaches or detaches each
 * strip as a window-manager view, depending on its enable key and orientation mask, and sizes it
 * from percentage keys. Each strip passes its touches to its own Gesture. The callbacks
 * (onGesture, onMultiTap, onLongClick, the hold runnable and taps) build a key from the edge
 * prefix and gesture code, pass it through getSwappedKey, and invoke the Invokable stored under
 * that key. Pulling away from a side edge and then sliding vertically changes brightness or media
 * volume, or scrolls. An optional dots handle opens a PieControlView centred over it.
 */
package com.ss.edgegestures;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.utils.Gesture;
import com.ss.utils.Gesture.GestureListener;

import org.json.JSONException;
import org.json.JSONObject;

public class EdgeView extends FrameLayout implements GestureListener,
		View.OnLongClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Closes the pie of each attached edge that has one. It runs before any pie opens and on every
	 * strip touch-down, so only the newest pie stays open.
	 */
	private static void closeAllPieControlView() {
		if (edgeLeft != null && edgeLeft.pieControlView != null) {
			edgeLeft.pieControlView.close(true);
		}
		if (edgeRight != null && edgeRight.pieControlView != null) {
			edgeRight.pieControlView.close(true);
		}
		if (edgeBottom != null && edgeBottom.pieControlView != null) {
			edgeBottom.pieControlView.close(true);
		}
	}

	/**
	 * Builds a non-focusable overlay window for one edge and returns null if addView throws. In
	 * that case it first removes the pie window the constructor may already have added. Callers
	 * store the result in the static field, so after a failure that field stays null and a later
	 * updateEdgesVisibility retries.
	 */
	private static EdgeView attachEdgeView(Context context, int gravity) {
		EdgeView v = new EdgeView(context.getApplicationContext(), gravity);

		// FLAG_NOT_TOUCH_MODAL lets touches outside the strip reach the windows below it, and
		// FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				C.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
						PixelFormat.TRANSLUCENT);

		// Selects flags by value: 2 (the default) adds ALT_FOCUSABLE_IM and LAYOUT_IN_SCREEN, 1
		// changes the window type and adds only ALT_FOCUSABLE_IM, and any other value adds only
		// LAYOUT_IN_SCREEN.
		int behaviorOnVK = P.getInt(context, "behaviorOnVK", 2);
		if (behaviorOnVK == 2) {
			params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		} else if (behaviorOnVK == 1) {
			params.type = C.TYPE_PHONE;
			params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		} else {
			params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		}

		// The bottom strip is anchored bottom-left, so x counts from the left edge. Side strips
		// are anchored to the bottom plus their side, so y counts upward from the bottom.
		if (gravity == Gravity.BOTTOM) {
			params.gravity = Gravity.LEFT | Gravity.BOTTOM;
			int width = context.getResources().getDisplayMetrics().widthPixels;
			retrieveHorizontalLayoutValues(context, width, params);
		} else {
			params.gravity = Gravity.BOTTOM | gravity;
			int height = context.getResources().getDisplayMetrics().heightPixels;
			retrieveVerticalLayoutValues(context, height, gravity, params);
		}

		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		// addView can throw, for example when the overlay window type is not permitted.
		try {
			wm.addView(v, params);
		} catch (Exception ex) {
			v.detachPieControlView();
			return null;
		}

		return v;
	}

	/**
	 * Removes the pie window first and then the strip, and nulls whichever static field points to
	 * it. Null is ignored. A view that matches none of the three fields loses its pie but is not
	 * removed from the window manager.
	 */
	private static void detachEdgeView(Context context, EdgeView view) {
		if (view != null) {
			view.detachPieControlView();
			WindowManager wm = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			if (edgeLeft == view) {
				edgeLeft = null;
				wm.removeView(view);
			} else if (edgeRight == view) {
				edgeRight = null;
				wm.removeView(view);
			} else if (edgeBottom == view) {
				edgeBottom = null;
				wm.removeView(view);
			}
		}
	}

	public static void clear(Context context) {
		detachEdgeView(context, edgeLeft);
		detachEdgeView(context, edgeRight);
		detachEdgeView(context, edgeBottom);
	}

	/**
	 * Sizes the bottom strip. Height is the thickness, width is a percentage of maxValue (the
	 * screen width), and x centres the strip and then shifts it by the offset percentage. Example:
	 * screen 1080, width 90, offset 10 gives width 972 and x = 540 + 108 - 486 = 162. The override
	 * flag picks the "b" keys instead of the shared ones.
	 */
	private static void retrieveHorizontalLayoutValues(Context context,
			int maxValue, WindowManager.LayoutParams params) {
		if (P.getBoolean(context, "bOverrideLocation", false)) {
			params.height = P.getThickness(context, Gravity.BOTTOM);
			params.width = P.getInt(context, "bWidth", 90) * maxValue / 100;
			int x = P.getInt(context, "bOffset", 0);
			params.x = maxValue / 2 + maxValue * x / 100 - params.width / 2;
		} else {
			params.height = P.getThickness(context);
			params.width = P.getInt(context, "width", 90) * maxValue / 100;
			int x = P.getInt(context, "offsetH", 0);
			params.x = maxValue / 2 + maxValue * x / 100 - params.width / 2;
		}

		// The lift above the bottom always comes from "bottomOffset", whether or not the override
		// is on.
		int defaultOffset = 0;
		params.y = P.getInt(context, "bottomOffset", defaultOffset);
	}

	/**
	 * Sizes a side strip. Height is a percentage of screen height, and y counts up from the
	 * bottom, so a positive offset moves the strip down. Example: height 2000, length 50, offset
	 * 10 gives a strip height of 1000 and y = 1000 - 200 - 500 = 300, which puts the strip's
	 * centre 200 px below the screen centre. The per-edge keys apply only when the override flag
	 * of the matching edge is set.
	 */
	private static void retrieveVerticalLayoutValues(Context context,
			int maxValue, int gravity, WindowManager.LayoutParams params) {
		if (P.getBoolean(context, "lOverrideLocation", false)
				&& gravity == Gravity.LEFT) {
			params.width = P.getThickness(context, gravity);
			params.height = P.getInt(context, "lLength", 50) * maxValue / 100;
			int offset = P.getInt(context, "lOffset", 0);
			params.y = maxValue / 2 - maxValue * offset / 100 - params.height
					/ 2;
		} else if (P.getBoolean(context, "rOverrideLocation", false)
				&& gravity == Gravity.RIGHT) {
			params.width = P.getThickness(context, gravity);
			params.height = P.getInt(context, "rLength", 50) * maxValue / 100;
			int offset = P.getInt(context, "rOffset", 0);
			params.y = maxValue / 2 - maxValue * offset / 100 - params.height
					/ 2;
		} else {
			params.width = P.getThickness(context);
			params.height = P.getInt(context, "length", 50) * maxValue / 100;
			int offset = P.getInt(context, "offset", 0);
			params.y = maxValue / 2 - maxValue * offset / 100 - params.height
					/ 2;
		}
	}

	/**
	 * When false, dispatchDraw paints a fixed fill over every strip. It is shared by all edges.
	 */
	private static boolean skipDraw = true;
	/**
	 * Time of the last swapFor5 call. For the next five seconds, getSwappedKey and
	 * showPieControlView exchange left and right.
	 */
	private static long swapTime;

	/**
	 * Removes every strip before notifying EdgeService, so any strip attached afterwards reads the
	 * current layout and pie values.
	 */
	public static void reloadEdges(Context context) {
		clear(context);
		EdgeService.onWindowStateChanged();
	}

	/**
	 * Invalidates each attached strip so the new fill state shows at once.
	 */
	public static void setSkipDraw(boolean skip) {
		skipDraw = skip;

		if (edgeLeft != null) {
			edgeLeft.invalidate();
		}

		if (edgeRight != null) {
			edgeRight.invalidate();
		}

		if (edgeBottom != null) {
			edgeBottom.invalidate();
		}
	}

	public static void swapFor5() {
		swapTime = System.currentTimeMillis();
	}

	static void updateAllPieControlItems() {
		if (edgeLeft != null && edgeLeft.pieControlView != null) {
			edgeLeft.pieControlView.updateChildViews();
		}
		if (edgeRight != null && edgeRight.pieControlView != null) {
			edgeRight.pieControlView.updateChildViews();
		}
		if (edgeBottom != null && edgeBottom.pieControlView != null) {
			edgeBottom.pieControlView.updateChildViews();
		}
	}

	/**
	 * Stores an invokable for one direction of the given edge's pie, saves it, and reopens that
	 * pie without animation so the change is visible. A JSONException from setInvokable or save is
	 * swallowed and the pie is not reopened. Gravities other than the three edges do nothing.
	 */
	public static void setPieItem(Invokable invokable, int gravity, int direction) {
		try {
			switch (gravity) {
			case Gravity.LEFT:
				if (edgeLeft != null && edgeLeft.pieControlView != null) {
					edgeLeft.pieControlView.setInvokable(invokable, direction);
					edgeLeft.pieControlView.save();
					edgeLeft.showPieControlView(false);
				}
				break;
			case Gravity.RIGHT:
				if (edgeRight != null && edgeRight.pieControlView != null) {
					edgeRight.pieControlView.setInvokable(invokable, direction);
					edgeRight.pieControlView.save();
					edgeRight.showPieControlView(false);
				}
				break;
			case Gravity.BOTTOM:
				if (edgeBottom != null && edgeBottom.pieControlView != null) {
					edgeBottom.pieControlView.setInvokable(invokable,
							direction);
					edgeBottom.pieControlView.save();
					edgeBottom.showPieControlView(false);
				}
				break;
			default:
				break;
			}
		} catch (JSONException ex) {
		}
	}

	/**
	 * If setIcon returns false, shows a generic error toast instead of saving. The pie is reopened
	 * in both cases.
	 */
	public static void setPieItemIcon(String iconResName, int gravity,
			int direction) {
		try {
			switch (gravity) {
			case Gravity.LEFT:
				if (edgeLeft != null && edgeLeft.pieControlView != null) {
					if (edgeLeft.pieControlView.setIcon(iconResName, direction)) {
						edgeLeft.pieControlView.save();
					} else {
						Toast.makeText(edgeLeft.getContext(),
								R.string.emsg_unknown_error, Toast.LENGTH_LONG)
								.show();
					}
					edgeLeft.showPieControlView(false);
				}
				break;
			case Gravity.RIGHT:
				if (edgeRight != null && edgeRight.pieControlView != null) {
					if (edgeRight.pieControlView
							.setIcon(iconResName, direction)) {
						edgeRight.pieControlView.save();
					} else {
						Toast.makeText(edgeRight.getContext(),
								R.string.emsg_unknown_error, Toast.LENGTH_LONG)
								.show();
					}
					edgeRight.showPieControlView(false);
				}
				break;
			case Gravity.BOTTOM:
				if (edgeBottom != null && edgeBottom.pieControlView != null) {
					if (edgeBottom.pieControlView
							.setIcon(iconResName, direction)) {
						edgeBottom.pieControlView.save();
					} else {
						Toast.makeText(edgeBottom.getContext(),
								R.string.emsg_unknown_error, Toast.LENGTH_LONG)
								.show();
					}
					edgeBottom.showPieControlView(false);
				}
				break;
			default:
				break;
			}
		} catch (JSONException ex) {
		}
	}

	static void updateEdgesVisibility(Context context) {
		if (context == null) {
			return;
		}

		// Orientation preferences are bit masks; the default enables both portrait and landscape.
		int orientation = context.getResources().getConfiguration().orientation;
		// Example: in landscape (2) with mask 1 (portrait only), 1 & 2 = 0, which is not 2, so the
		// left strip is detached. A strip that is already attached is kept, not rebuilt.
		if (P.getBoolean(context, "enableLeft", false)
				&& (P.getInt(context, "lOrientation",
						Configuration.ORIENTATION_PORTRAIT | Configuration.ORIENTATION_LANDSCAPE) & orientation) == orientation) {
			if (edgeLeft == null) {
				edgeLeft = attachEdgeView(context, Gravity.LEFT);
			}
		} else {
			detachEdgeView(context, edgeLeft);
		}

		if (P.getBoolean(context, "enableRight", false)
				&& (P.getInt(context, "rOrientation",
						Configuration.ORIENTATION_PORTRAIT | Configuration.ORIENTATION_LANDSCAPE) & orientation) == orientation) {
			if (edgeRight == null) {
				edgeRight = attachEdgeView(context, Gravity.RIGHT);
			}
		} else {
			detachEdgeView(context, edgeRight);
		}

		if (P.getBoolean(context, "enableBottom", false)
				&& (P.getInt(context, "bOrientation",
						Configuration.ORIENTATION_PORTRAIT | Configuration.ORIENTATION_LANDSCAPE) & orientation) == orientation) {
			if (edgeBottom == null) {
				edgeBottom = attachEdgeView(context, Gravity.BOTTOM);
			}
		} else {
			detachEdgeView(context, edgeBottom);
		}

		if ((edgeLeft != null || edgeRight != null || edgeBottom != null)
				&& Math.random() < 0.05) {
			try {
				PackageInfo pi = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				if (System.currentTimeMillis() - pi.lastUpdateTime > 30L * 24 * 60 * 60 * 1000) {
					Thread thread = new Thread() {
						@Override
						public void run() {
							EdgeView view = null;
							if (edgeLeft != null) {
								view = edgeLeft;
							} else if (edgeRight != null) {
								view = edgeRight;
							} else {
								view = edgeBottom;
							}

						}
					};
					thread.setPriority(Thread.MIN_PRIORITY);
					thread.start();
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
	}

	/**
	 * Level overlay, added the first time showLevel runs and removed and nulled by dismissLevel.
	 */
	private View viewLevel;

	/**
	 * Point where the hold timer was last re-armed. runHold also copies it into upX and upY.
	 */
	private int lastY;
	private int lastX;
	/**
	 * Touch-down time that drives the long-press ripple. It is reset to 0 on up or cancel, which
	 * ends the ripple.
	 */
	private long timeDown;

	/**
	 * Touch-down position in view coordinates. It is used for move thresholds, refineCode and the
	 * ripple centre.
	 */
	private int downX;
	private int downY;

	private Paint paint = new Paint();
	/**
	 * Pressed-state duration plus the long-press timeout, in ms. It sets the ripple length and the
	 * default hold delay.
	 */
	private float longPressTimeOut;

	/**
	 * True once pull-and-slide has started in the current touch. While true, every move goes to
	 * onPullAndSlide and runHold returns early.
	 */
	boolean adjusting;
	/**
	 * Set by runHold. For the rest of that touch, dispatchTouchEvent returns false.
	 */
	boolean held;
	/**
	 * Whether this touch may start pull-and-slide. It is false for the bottom strip and when the
	 * adjust key is "0".
	 */
	private boolean hasAdjust;
	/**
	 * Minimum horizontal pull distance, computed on each touch-down.
	 */
	private float thresholdPull;
	Gesture gesture = new Gesture();
	/**
	 * Shared by all strips. It is created with no explicit looper, so it binds to the looper of
	 * the thread that builds the first strip.
	 */
	static Handler handler;

	private PieControlView pieControlView;
	private int gravity;
	private boolean visualEffect;

	private LinearLayout layoutDots;
	/**
	 * Decided on touch-down: when the down lands inside the visible dots, the whole touch goes to
	 * the children and skips gesture handling.
	 */
	private boolean downOnPie;
	int touchSlop;
	/**
	 * Scrollable node fetched once per touch by fastScroll and cleared on down, up and cancel.
	 */
	private AccessibilityNodeInfo scrollNode;
	private String keyDoubleTap;
	private String keyTripleTap;
	private String keyAdjust;
	/**
	 * One strip per edge, or null when that edge is not attached.
	 */
	static EdgeView edgeLeft;
	static EdgeView edgeRight;
	static EdgeView edgeBottom;

	/**
	 * Builds the strip's tap and adjust keys once from the edge prefix, hands the threshold and
	 * shared handler to gesture, and adds the dots. updatePieControlVisibility may add a pie
	 * window here already, which is why attachEdgeView removes the pie when its own addView fails.
	 */
	public EdgeView(Context context, int gravity) {
		super(context);
		this.gravity = gravity;

		keyDoubleTap = getKeyPrefix() + "DoubleTap";
		keyTripleTap = getKeyPrefix() + "TripleTap";
		keyAdjust = getKeyPrefix() + "Adjust";

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		longPressTimeOut = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getLongPressTimeout();

		float threshold = P.getThreshold(context);

		if (handler == null) {
			handler = new Handler();
		}
		gesture.initialize(context, handler, threshold,
				ViewConfiguration.getDoubleTapTimeout(), this);

		setSoundEffectsEnabled(true);
		setHapticFeedbackEnabled(true);

		setOnLongClickListener(this);

		layoutDots = (LinearLayout) inflate(context, R.layout.layout_dots, null);
		LayoutParams layoutParams;
		// Side strips stretch the dots across their width. The bottom strip lays them in a
		// horizontal row spanning its full height.
		if (gravity != Gravity.BOTTOM) {
			layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			layoutDots.setOrientation(LinearLayout.HORIZONTAL);
		}

		addView(layoutDots, layoutParams);
		updatePieControlVisibility();
		// A press on the dots opens the pie at once. If the finger stays within touchSlop it
		// counts as a click, which plays a sound and leaves the pie open. Moving past touchSlop
		// turns the touch into a drag, and raw coordinates go to that pie's onTouchMove and
		// onTouchUp. Returning true keeps the whole stream here.
		layoutDots.setOnTouchListener(new OnTouchListener() {

			private int downX;
			private int downY;
			PieControlView target;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Cancels the strip's gesture so a press on the dots does not also count as an
					// edge gesture.
					gesture.cancelGesture();
					target = showPieControlView(true);
					downX = (int) event.getX();
					downY = (int) event.getY();
					v.setPressed(true);

					break;
				case MotionEvent.ACTION_MOVE:
					// Once unpressed, the view stays unpressed for the rest of the stream, so
					// returning inside the slop does not turn the drag back into a click.
					if (Math.abs(event.getX() - downX) > touchSlop
							|| Math.abs(event.getY() - downY) > touchSlop) {
						v.setPressed(false);
					}
					if (!v.isPressed()) {
						target.onTouchMove(event.getRawX(), event.getRawY());
					}
					break;
				case MotionEvent.ACTION_UP:
					if (v.isPressed()) {
						v.setPressed(false);
						v.playSoundEffect(SoundEffectConstants.CLICK);
					} else {
						target.onTouchUp(event.getRawX(), event.getRawY());
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					v.setPressed(false);
					break;
				default:
					break;
				}
				return true;
			}

		});
	}

	/**
	 * In absolute mode, maps the raw finger y to a percentage through getSlidePosition. In
	 * relative mode, reads the current brightness (0–255) as a percentage and subtracts the
	 * movement in sensitivity units, acting only on steps of at least 2. Example: brightness 128
	 * is 50%, and with sensitivity 10 a 40 px upward move gives div -4 and percent 54. If the
	 * setting is missing, it falls back to absolute mode.
	 */
	private void adjustBrightness(float y) {
		int percent = getSlidePosition((int) y);

		ContentResolver resolver = getContext().getContentResolver();
		if (P.getBoolean(getContext(), "relativeAdjust", false)) {
			try {
				int value = Settings.System.getInt(resolver,
						Settings.System.SCREEN_BRIGHTNESS);

				value = value * 100 / 255;
				float f = P.getAdjustSensitivity(getContext());
				float div = (y - prevSlideY) / f;
				if (Math.abs(div) >= 2) {
					percent = (int) (value - div);
					prevSlideY = y;
				} else {
					return;
				}
			} catch (Settings.SettingNotFoundException e) {
				percent = getSlidePosition((int) y);
			}
		}

		percent = Math.min(100, Math.max(0, percent));

		try {
			// Automatic brightness mode is switched to manual before the value is written.
			boolean autoMode = (Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			if (autoMode) {
				putToSystemSettings(resolver,
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
			// Converts the percentage to the 0–255 setting range: 54% becomes round(137.7) = 138.
			int value = Math.round(percent * 255f / 100);
			value = Math.min(255, Math.max(0, value));
			putToSystemSettings(resolver, Settings.System.SCREEN_BRIGHTNESS,
					value);
			// The level is shown only when the write could succeed, so the display does not claim
			// a change that was dropped.
			if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(getContext())) {
				showLevel(R.drawable.ic_brightness_white_24dp, percent);
			}
		} catch (Exception ex) {
			Toast.makeText(getContext(), R.string.emsg_unknown_error,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Maps raw screen y linearly to 100 at 5% below the top and 0 at 95%, clamped. Example with a
	 * 2000 px screen: y 100 gives 100, y 1000 gives (1800 - 900) × 100 / 1800 = 50, and y 1900
	 * gives 0. It relies on raw coordinates, not view coordinates.
	 */
	private int getSlidePosition(int y) {
		int baseline = getContext().getResources().getDisplayMetrics().heightPixels;

		int offsetY = y - baseline / 20;
		baseline = baseline * 9 / 10;

		int percent = (baseline - offsetY) * 100 / baseline;
		return Math.min(100, Math.max(0, percent));
	}

	private void putToSystemSettings(ContentResolver resolver, String key,
			int value) {
		// From API 23 the write needs the write-settings grant. Without it, the settings screen is
		// opened once per touch and this value is dropped.
		if (Build.VERSION.SDK_INT >= 23) {
			if (Settings.System.canWrite(getContext())) {
				Settings.System.putInt(resolver, key, value);
			} else if (!writeSettingsRequested) {
				writeSettingsRequested = true;
				Intent intent = new Intent(
						Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(
						Uri.parse("package:" + getContext().getPackageName()))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			}
		} else {
			Settings.System.putInt(resolver, key, value);
		}
	}

	/**
	 * Raw y at the last applied step in relative adjust or scroll. It is set when adjust mode
	 * starts.
	 */
	private float prevSlideY;
	private boolean writeSettingsRequested;

	/**
	 * Reuses a single overlay for the whole touch and only updates its icon and percentage text.
	 * dismissLevel removes it on up, cancel or detach.
	 */
	private void showLevel(int iconResId, int value) {
		if (viewLevel == null) {
			viewLevel = inflate(getContext(), R.layout.level, null);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					C.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
					PixelFormat.TRANSLUCENT);
			params.windowAnimations = R.style.Animation_Dialog_Always;

			WindowManager wm = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
			try {
				wm.addView(viewLevel, params);
			} catch (Exception ex) {
			}
		}

		((ImageView) viewLevel.findViewById(R.id.icon))
				.setImageResource(iconResId);
		((TextView) viewLevel.findViewById(R.id.text)).setText(Integer
				.toString(value) + "%");
	}

	private void dismissLevel() {
		if (viewLevel != null) {
			WindowManager wm = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
			try {
				wm.removeView(viewLevel);
			} catch (Exception ex) {
			}
			viewLevel = null;
		}
	}

	/**
	 * In relative mode, f is the pixels per volume step. Example: max 15 and sensitivity 10 give f
	 * ≈ 66.7, so a 150 px upward move is -2.25 steps, and from volume 7 that gives percent 61.7
	 * and volume round(9.25) = 9. Moves of at most one step are ignored. Absolute mode uses
	 * getSlidePosition. Flag 0 shows no system volume UI.
	 */
	private void adjustMediaVolume(float y) {
		AudioManager am = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float percent;
		if (P.getBoolean(getContext(), "relativeAdjust", false)) {
			int vol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			float f = 100 * P.getAdjustSensitivity(getContext()) / max;
			float div = (y - prevSlideY) / f;

			if (Math.abs(div) > 1) {
				percent = (vol - div) * 100 / max;
				percent = Math.min(100, Math.max(0, percent));
				prevSlideY = y;
			} else {
				return;
			}

		} else {
			percent = getSlidePosition((int) y);
		}
		try {
			int value = Math.round(max * percent / 100);
			am.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
			showLevel(R.drawable.ic_speaker_white_24dp, Math.round(percent));
		} catch (Exception ex) {
			Toast.makeText(getContext(), R.string.emsg_unknown_error,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Each 4 × sensitivity px of vertical movement, after rounding, issues one scroll action,
	 * whatever the size of the jump. Downward movement scrolls backward and upward scrolls
	 * forward. Example with sensitivity 10: a 15 px move rounds to 0 and does nothing, while a 25
	 * px move rounds to 1 and scrolls backward.
	 */
	private void fastScroll(float y) {
		if (scrollNode == null) {
			scrollNode = EdgeService.getScrollableNode();
		}

		float f = P.getAdjustSensitivity(getContext()) * 4;

		float div = (y - prevSlideY) / f;
		int value;
		if (div >= 0) {
			value = Math.round(Math.abs(div));
		} else {
			value = -Math.round(Math.abs(div));
		}

		if (value > 0) {
			EdgeService.scroll(scrollNode,
					AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
			prevSlideY = y;
		} else if (value < 0) {
			EdgeService.scroll(scrollNode,
					AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
			prevSlideY = y;
		}
	}

	/**
	 * Reused by dispatchTouchEvent for the dots hit rectangle.
	 */
	private Rect out = new Rect();

	final char getKeyPrefix() {
		return getKeyPrefix(gravity);
	}

	/**
	 * Returns 'b', 'l' or 'r', or char 0 for any other gravity. It is concatenated as a char in
	 * front of each action key.
	 */
	static char getKeyPrefix(int gravity) {
		return gravity == Gravity.BOTTOM ? 'b' : gravity == Gravity.LEFT ? 'l'
				: (gravity == Gravity.RIGHT ? 'r' : 0);
	}

	/**
	 * Reads the JSON stored under the key, builds an Invokable, and returns whatever invoke
	 * reports. A missing or empty value returns false, and malformed JSON shows an error toast and
	 * returns false.
	 */
	final boolean invokeAction(String key) {
		String data = P.getString(getContext(), key, null);
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				Invokable invokable = Invokable.newInstance(jsonObject);
				return invokable.invoke(getContext(), null, handler);
			} catch (JSONException ex) {
				Toast.makeText(getContext(), R.string.emsg_unknown_error,
						Toast.LENGTH_LONG).show();
			}
		}

		return false;
	}

	/**
	 * True when the gesture code starts by moving away from the edge ("r" on the left, "l" on the
	 * right). It is always false for the bottom strip.
	 */
	private boolean isPulled() {
		if (gravity == Gravity.LEFT) {
			return gesture.getCode().startsWith("r");
		} else if (gravity == Gravity.RIGHT) {
			return gesture.getCode().startsWith("l");
		} else {
			return false;
		}
	}

	/**
	 * The swapped adjust key selects "1" for brightness, "2" for media volume or "3" for
	 * scrolling; any other value does nothing. The y passed in is a raw screen coordinate.
	 */
	private void onPullAndSlide(float y) {
		String action = getSwappedKey(keyAdjust);
		switch (P.getString(getContext(), action, "0")) {
		case "1":
			adjustBrightness(y);
			break;
		case "2":
			adjustMediaVolume(y);
			break;
		case "3":
			fastScroll(y);
			break;
		default:
			break;
		}
	}

	/**
	 * Fires when the finger rests for the hold timeout. Single-direction codes map to the key
	 * "<prefix><dir>h", for example "lrh" on the left strip, or "rlh" while swapped. Feedback,
	 * held and gesture cancellation happen even when no action is stored.
	 */
	private Runnable runHold = new Runnable() {
		public void run() {
			if (adjusting) {
				return;
			}

			// Must come before refineCode, which reads upX and upY to promote an unrecognised code
			// by distance.
			upX = lastX;
			upY = lastY;
			String code = refineCode(gesture.getCode());

			switch (code) {
			case "u":
			case "d":
			case "l":
			case "r":
				String key = getKeyPrefix() + refineCode(code) + "h";
				key = getSwappedKey(key);
				invokeAction(key);
					break;
			default:
				break;
			}
			performFeedback();
			held = true;
			gesture.cancelGesture();
		}
	};

	/**
	 * Finger position on up, or at the last hold re-arm when runHold fires. refineCode reads it.
	 */
	private int upX;

	private int upY;

	// Within five seconds after swapFor5(), left and right keys are exchanged.
	final String getSwappedKey(String key) {
		// Bottom keys are never swapped. The explicit cases also flip the direction letters, so
		// "lr" (left edge, pull right) becomes "rl" (right edge, pull left). The default case
		// flips only the first letter, so "lTap" becomes "rTap".
		if (key.startsWith("b")) {
			return key;
		}

		long now = System.currentTimeMillis();
		if (swapTime < now && swapTime + 1000L * 5 > now) {
			switch (key) {
			case "lr":
				return "rl";
			case "rl":
				return "lr";
			case "lrh":
				return "rlh";
			case "rlh":
				return "lrh";
			case "lrl":
				return "rlr";
			case "rlr":
				return "lrl";
			default:
				if (key.startsWith("l")) {
					return "r" + key.substring(1);
				} else if (key.startsWith("r")) {
					return "l" + key.substring(1);
				}
				break;
			}
		}

		return key;
	}

	/**
	 * Gives haptic feedback that ignores the global haptic setting when "hapticFeedback" is on
	 * (the default), and plays a key click when "soundEffect" is on.
	 */
	final void performFeedback() {
		if (P.getBoolean(getContext(), "hapticFeedback", true)) {
			performHapticFeedback(
					HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
		if (P.getBoolean(getContext(), "soundEffect", false)) {
			AudioManager am = (AudioManager) getContext().getSystemService(
					Context.AUDIO_SERVICE);
			if (am != null) {
				am.playSoundEffect(AudioManager.FX_KEY_CLICK, -1f);
			}
		}
	}

	/**
	 * Closes every pie, picks this edge's pie (or the opposite one while swapped), centres its
	 * window on the dots, and opens it. Returns the pie that was opened, or null if there is none.
	 */
	final PieControlView showPieControlView(boolean animate) {
		closeAllPieControlView();

		long time = System.currentTimeMillis();
		PieControlView current = pieControlView;
		int gravity = this.gravity;

		// While swapped, the opposite edge's pie is opened at this edge's dots.
		if (swapTime < time && swapTime + 5 * 1000 > time) {
			switch (this.gravity) {
			case Gravity.RIGHT:
				if (edgeLeft != null && edgeLeft.pieControlView != null) {
					current = edgeLeft.pieControlView;
					gravity = Gravity.RIGHT;
				}
				break;
			case Gravity.LEFT:
				if (edgeRight != null && edgeRight.pieControlView != null) {
					current = edgeRight.pieControlView;
					gravity = Gravity.LEFT;
				}
				break;
			}
		}

		if (current != null) {
			WindowManager wm = (WindowManager) getContext()
					.getApplicationContext().getSystemService(
							Context.WINDOW_SERVICE);
			Rect rect = U.getScreenRectOf(layoutDots);
			WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) current.getLayoutParams();
			// The pie window is anchored top-left, so these are absolute screen coordinates.
			// Example: dots centre (40, 900) and a 400×400 pie give x = -160 and y = 700.
			// FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edge.
			layoutParams.x = rect.centerX() - current.getWidth() / 2;
			layoutParams.y = rect.centerY() - current.getHeight() / 2;

			wm.updateViewLayout(current, layoutParams);
			current.open(animate, gravity);
		}

		return current;
	}

	/**
	 * Recomputes size and position from the current screen size and keys, reusing the existing
	 * window params.
	 */
	public void updateEdgeLayout() {
		Context context = getContext();
		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
		if (gravity == Gravity.BOTTOM) {
			int width = context.getResources().getDisplayMetrics().widthPixels;
			retrieveHorizontalLayoutValues(context, width, layoutParams);
		} else {
			int height = context.getResources().getDisplayMetrics().heightPixels;
			retrieveVerticalLayoutValues(context, height, gravity, layoutParams);
		}
		wm.updateViewLayout(this, layoutParams);
	}

	/**
	 * Listed codes come back unchanged. Any other code becomes the single direction pointing away
	 * from the edge if the finger ended at least one threshold away along that axis, and otherwise
	 * stays as it is. Example on the left strip: code "ru", downX 5, upX 70 and threshold 48 give
	 * "r".
	 */
	final String refineCode(String code) {
		switch (code) {
		case "l":
		case "lrl":
		case "lr":
			break;
		case "u":
		case "udu":
		case "ud":
			break;
		case "r":
		case "rlr":
		case "rl":
			break;
		case "d":
		case "du":
			break;
		default:
			float threshold = P.getThreshold(getContext());
			if (gravity == Gravity.LEFT) {
				if ((upX - downX) >= threshold) {
					return "r";
				}
			} else if (gravity == Gravity.RIGHT) {
				if ((downX - upX) >= threshold) {
					return "l";
				}
			} else if (gravity == Gravity.BOTTOM) {
				if ((downY - upY) >= threshold) {
					return "u";
				}
			}
			break;
		}

		return code;
	}

	/**
	 * Places the dots along the strip's free length at the stored percentage. Example: strip 1000
	 * px high, dots 100 px, 50% gives topMargin 450. It needs measured sizes, so onSizeChanged
	 * calls it again.
	 */
	private void updatePieControlPosition() {
		int percent = P.getInt(getContext(), getKeyPrefix() + "PieControlPos",
				50);
		LayoutParams layoutParams = (LayoutParams) layoutDots.getLayoutParams();
		if (gravity != Gravity.BOTTOM) {
			int y = getHeight() - layoutDots.getMeasuredHeight();
			layoutParams.topMargin = y * percent / 100;
		} else {
			final int width = getWidth() - layoutDots.getMeasuredWidth();
			layoutParams.leftMargin = width * percent / 100;
		}
		updateViewLayout(layoutDots, layoutParams);
	}

	/**
	 * Turning the pie on attaches a fresh pie window, replacing any old one, and keeps it
	 * invisible until it is opened. Turning it off hides the dots and removes the window.
	 */
	private void updatePieControlVisibility() {
		if (P.getBoolean(getContext(), getKeyPrefix() + "PieControl", false)) {
			layoutDots.setVisibility(VISIBLE);
			attachPieControlView();
			pieControlView.updateChildViews();
			pieControlView.setVisibility(INVISIBLE);
		} else {
			layoutDots.setVisibility(INVISIBLE);
			detachPieControlView();
			pieControlView = null;
		}
	}

	/**
	 * FLAG_WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE to the pie for touches beyond it. Top-left
	 * gravity makes the x and y set in showPieControlView absolute.
	 */
	private void attachPieControlView() {
		if (pieControlView != null) {
			detachPieControlView();
		}

		Context context = getContext();
		pieControlView = new PieControlView(context, gravity,
				P.getInt(context, getKeyPrefix() + "PieControlSize", 5));
		pieControlView.load();

		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				C.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);

		params.height = LayoutParams.WRAP_CONTENT;
		params.width = LayoutParams.WRAP_CONTENT;

		params.gravity = Gravity.TOP | Gravity.LEFT;

		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		try {
			wm.addView(pieControlView, params);
		} catch (Exception ex) {
		}
	}

	/**
	 * Exceptions from removeView are ignored, and the field is cleared either way.
	 */
	private void detachPieControlView() {
		if (pieControlView != null) {
			WindowManager wm = (WindowManager) getContext()
					.getApplicationContext().getSystemService(
							Context.WINDOW_SERVICE);
			try {
				wm.removeView(pieControlView);
			} catch (Exception ex) {
			}

			pieControlView = null;
		}
	}

	/**
	 * Paints the debug fill and the ripple first, then draws children only while the dots are
	 * visible.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!skipDraw) {
			canvas.drawColor(0x50FF0000);
		}

		if (visualEffect) {
			drawLongPressEffect(canvas);
		}

		if (layoutDots.getVisibility() == VISIBLE) {
			super.dispatchDraw(canvas);
		}
	}

	private boolean moved;
	private boolean longPressed;

	/**
	 * Progress runs from 0 to 1 over longPressTimeOut ms after touch-down. The circle around the
	 * down point grows toward the larger view side and fades. Halfway through, alpha is 127 and
	 * the radius is half that side. It redraws every 15 ms until progress reaches 1 or the finger
	 * moves.
	 */
	private void drawLongPressEffect(Canvas canvas) {
		float progress = (System.currentTimeMillis() - timeDown)
				/ longPressTimeOut;
		if (progress >= 1 || moved) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		int alpha = (int) (255 * (1 - progress));
		int color = Color.argb(alpha, 200, 200, 200);
		paint.setColor(color);
		float radius = progress * Math.max(getWidth(), getHeight());
		canvas.drawCircle(downX, downY, radius, paint);

		if (progress < 1) {
			postInvalidateDelayed(15);
		}
	}

	/**
	 * Every event not meant for the dots goes to gesture first. Touch-down resets the per-touch
	 * state. Moves may start adjust mode and re-arm the hold timer. Up and cancel clean up. Once
	 * held is set, this returns false.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (layoutDots.getVisibility() == VISIBLE) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				layoutDots.getHitRect(out);
				downOnPie = out.contains((int) event.getX(), (int) event.getY());
			}
			if (downOnPie) {
				return super.dispatchTouchEvent(event);
			}
		}

		gesture.onDispatchTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			closeAllPieControlView();

			String action = getSwappedKey(keyAdjust);
			// The pull distance is the larger of a dimension resource and 1.5 × the gesture
			// threshold.
			thresholdPull = Math.max(getResources().getDimensionPixelSize(
					R.dimen.view_threshold_pull),
					P.getThreshold(getContext()) * 1.5f);

			hasAdjust = gravity != Gravity.BOTTOM
					&& !TextUtils.equals(
							P.getString(getContext(), action, "0"), "0");

			timeDown = System.currentTimeMillis();
			lastX = downX = (int) event.getX();
			lastY = downY = (int) event.getY();

			adjusting = false;
			moved = false;
			longPressed = false;
			held = false;
			scrollNode = null;
			writeSettingsRequested = false;

			invalidate();
			performTouchDownFeedback();
			break;
		case MotionEvent.ACTION_MOVE:
			int offsetX = Math.abs((int) event.getX() - downX);
			int offsetY = Math.abs((int) event.getY() - downY);
			// Adjust mode starts once the finger is both pulled outward and moved at least half
			// that distance vertically. Example: with thresholdPull 60, it needs 60 px out and 30
			// px up or down. Once started, it stays on for the rest of the touch.
			if (adjusting
					|| (hasAdjust && isPulled() && offsetX >= (int) thresholdPull
							&& offsetY >= thresholdPull / 2))

			{
				if (!adjusting) {
					prevSlideY = event.getRawY();
					adjusting = true;
				}

				gesture.cancelGesture();
				onPullAndSlide(event.getRawY());
			}

			if (offsetX >= touchSlop || offsetY >= touchSlop) {
				moved = true;
			}

			offsetX = Math.abs((int) event.getX() - lastX);
			offsetY = Math.abs((int) event.getY() - lastY);
			// Re-arms the hold timer each time the finger moves touchSlop from the last re-arm
			// point, so runHold fires only after the finger stays still for the full timeout.
			if (!adjusting && !held
					&& (offsetX >= touchSlop || offsetY >= touchSlop)) {
				lastX = (int) event.getX();
				lastY = (int) event.getY();
				handler.removeCallbacks(runHold);
				handler.postDelayed(runHold, P.getInt(getContext(),
						"holdTimeOut", (int) longPressTimeOut));
			}
			break;
		case MotionEvent.ACTION_UP:
			upX = (int) event.getX();
			upY = (int) event.getY();

			if (!moved) {
				onTap();
			}
		// ACTION_UP has no break and continues into this cleanup.
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(runHold);
			timeDown = 0;
			invalidate();
			dismissLevel();
			scrollNode = null;
			break;
		default:
			break;
		}

		if (held) {
			return false;
		}

		// super's dispatch also drives the view's own long-click detection, which leads to
		// onLongClick.
		if (!super.dispatchTouchEvent(event)) {
			return false;
		}

		return true;
	}

	/**
	 * Skipped after a long press. The stored tap action is handed to gesture.postSingleTapAction,
	 * and feedback plays only when invoke returns true.
	 */
	private void onTap() {
		if (longPressed) {
			return;
		}

		String action = getKeyPrefix() + "Tap";
		action = getSwappedKey(action);
		String data = P.getString(getContext(), action, null);
		if (!TextUtils.isEmpty(data)) {
			gesture.postSingleTapAction(new Runnable() {
				public void run() {
					try {
						JSONObject jsonObject = new JSONObject(data);
						Invokable invokable = Invokable
								.newInstance(jsonObject);
						if (invokable.invoke(getContext(), null, handler)) {
							performFeedback();
						}
					} catch (JSONException ex) {
						Toast.makeText(getContext(),
								R.string.emsg_unknown_error, Toast.LENGTH_LONG)
								.show();
					}
				}
			});
		}
	}

	private void performTouchDownFeedback() {
		if (P.getBoolean(getContext(), "feedbackOnTouch", false)) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
	}

	/**
	 * True when the swapped double-tap or triple-tap key has a non-empty value.
	 */
	@Override
	public boolean hasMultiTapAction() {
		return !TextUtils.isEmpty(P.getString(getContext(),
				getSwappedKey(keyDoubleTap), null))
				|| !TextUtils.isEmpty(P.getString(getContext(),
						getSwappedKey(keyTripleTap), null));
	}

	/**
	 * Reads visualEffect once on attach, and registers so later changes reach
	 * onSharedPreferenceChanged.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		visualEffect = P.getBoolean(getContext(), "visualEffect", true);
		P.getPrefs(getContext()).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		P.getPrefs(getContext())
				.unregisterOnSharedPreferenceChangeListener(this);
		dismissLevel();
	}

	/**
	 * Example: the right strip reporting "l" builds "rl", which becomes "lr" while swapped.
	 */
	@Override
	public void onGesture(String code) {
		String key = getKeyPrefix() + refineCode(code);
		if (invokeAction(getSwappedKey(key))) {
			performFeedback();
		}
	}

	/**
	 * Ignored once a gesture has started. Otherwise it sets longPressed so onTap skips this touch,
	 * and it returns true, consuming the long click, only when the action runs.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (gesture.isStarted()) {
			return false;
		} else {
			longPressed = true;
			String key = getKeyPrefix() + "LongPress";
			if (invokeAction(getSwappedKey(key))) {
				performFeedback();
				return true;
			}
		}

		return false;
	}

	@Override
	public void onMultiTap(int tapCount) {
		// Tap counts other than 2 and 3 are ignored.
		switch (tapCount) {
		case 2:
			if (invokeAction(getSwappedKey(keyDoubleTap))) {
				performFeedback();
			}
			break;
		case 3:
			if (invokeAction(getSwappedKey(keyTripleTap))) {
				performFeedback();
			}
			break;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Each attached strip registers its own listener, so shared layout keys update every
		// strip, while per-edge keys update only the strip with matching gravity. The pie keys are
		// checked against this strip's prefix in the default case.
		switch (key) {
		case "lOrientation":
		case "rOrientation":
		case "bOrientation":
			updateEdgesVisibility(getContext());
			break;
		case "thickness":
		case "width":
		case "length":
		case "offset":
		case "offsetH":
			updateEdgeLayout();
			break;
		case "lOverrideLocation":
		case "lThickness":
		case "lLength":
		case "lOffset":
			if (gravity == Gravity.LEFT) {
				updateEdgeLayout();
			}
			break;
		case "rOverrideLocation":
		case "rThickness":
		case "rLength":
		case "rOffset":
			if (gravity == Gravity.RIGHT) {
				updateEdgeLayout();
			}
			break;
		case "bOverrideLocation":
		case "bThickness":
		case "bWidth":
		case "bOffset":
		case "bottomOffset":
			if (gravity == Gravity.BOTTOM) {
				updateEdgeLayout();
			}
			break;
		case "threshold":
			gesture.setThreshold(P.getThreshold(getContext()));
			break;
		case "visualEffect":
			visualEffect = sharedPreferences.getBoolean(key, true);
			break;
		default:
			if (key.equals(getKeyPrefix() + "PieControl")) {
				updatePieControlVisibility();
			} else if (key.equals(getKeyPrefix() + "PieControlPos")) {
				updatePieControlPosition();
			} else if (key.equals(getKeyPrefix() + "PieControlSize")) {
				if (pieControlView != null) {
					pieControlView.setSize(P.getInt(getContext(), key, 5));
				}
			} else if (key.equals(getKeyPrefix() + "PieControlItems")) {
				if (pieControlView != null) {
					pieControlView.load();
					pieControlView.updateChildViews();
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Repositions the dots because their margin depends on the strip's new size.
		super.onSizeChanged(w, h, oldw, oldh);
		updatePieControlPosition();
	}
}
