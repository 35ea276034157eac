/*
 * Places a thin touch handle as its own overlay window on the left, right or bottom screen edge,
 * turns touches on it into preference keys made of the edge's prefix letter plus a gesture string,
 * and runs the JSON action stored under that key. Touches flow from dispatchTouchEvent into the
 * gesture tracker, which calls back onGesture, onMultiTap and hasMultiTapAction; each key is then
 * refined by resolveGesture, swapped left for right by mirrorGesture and run by runAction. A pull
 * inward followed by a slide along the edge instead drives a continuous adjustment: brightness, a
 * volume stream, accessibility scrolling or an app switcher wheel. Each side's view sits in a
 * static slot that updateViews fills, relays out or clears, and each view owns satellite windows
 * (pie menu, toast, feedback overlay, switcher) that are removed with it. Appearance and layout
 * follow shared preferences through a listener that is registered only while the view is attached.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.edgegestures.EdgeService;
import com.ss.edgegestures.QuickSettingsService;
import com.ss.edgegestures.R;
import com.ss.utils.Gesture;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per enabled edge. The byte edge holds the Gravity side, and every side-dependent
 * choice is made from it: key prefix, which stroke counts as an inward pull, which raw axis acts
 * as the slider, and the sign of adjustments.
 */
public final class EdgeHandleView extends FrameLayout implements Gesture.GestureListener, View.OnLongClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the single handle per side. updateViews assigns these from createEdgeView, which can
     * return null, and removeEdgeView clears whichever slot holds the removed view, so a null slot
     * means that side has no window right now.
     */
    public static EdgeHandleView leftEdgeView;
    public static EdgeHandleView rightEdgeView;
    public static EdgeHandleView bottomEdgeView;
    /**
     * Fill drawn over the whole handle when the bar is off. refreshOverlays sets it for all three
     * views at once, and 0 means no fill.
     */
    public static int overlayColor;
    // While within 5 seconds after this time, left and right gestures are swapped
    public static long lastGestureTime;
    /**
     * Main-looper handler shared by all views and created by the first constructor. It runs the
     * hold runnable, the tracker's delayed tap runnables and the actions started by runAction.
     */
    public static Handler mainHandler;
    /**
     * createEdgeView refuses to build any handle while the current wall-clock time is before this
     * value, so updateViews leaves the slots empty until then.
     */
    public static long disabledUntil;
    /**
     * Window type picked on the previous updateViews call. It is shared by all sides, so one
     * change recreates every enabled handle on the next pass.
     */
    public static int lastWindowType;

    /**
     * Point the bar is drawn toward. It follows the finger during a move and snaps back to the
     * anchor on up, on cancel, and while long-pressed or blocked.
     */
    public int touchX, touchY;
    /**
     * Position of the ACTION_UP event. resolveGesture reads it to decide whether an unrecognised
     * stroke ended far enough inward to count as a plain inward swipe.
     */
    public int upX, upY;
    /**
     * Reference point for the hold timer. It jumps to the finger each time the finger travels
     * touchSlop away from it, and the timer restarts at the same moment.
     */
    public int holdX, holdY;
    /**
     * Latest view-local finger position. getDrawDegrees uses it for the diagonal angle, and
     * ACTION_UP copies it into upX and upY.
     */
    public int currentX, currentY;
    /**
     * Screen coordinates of ACTION_DOWN. They are used to place the pie menu when the buttons are
     * hidden and to anchor the feedback overlay.
     */
    public int rawDownX, rawDownY;
    /**
     * Along-edge raw position where a pull was first seen in this gesture; -1 until then. The
     * adjustment waits until the finger has slid half the pull threshold away from it.
     */
    public float dragStart;
    /**
     * Along-edge raw position at the last applied adjustment step; -1 means unset. Each adjuster
     * measures its delta from here and moves it forward only when it acts, so small moves add up
     * until they reach a step.
     */
    public float lastDragPos;
    /**
     * Inward travel needed before a pull adjustment may start. Each ACTION_DOWN sets it to at
     * least 1.5 times the swipe threshold.
     */
    public float pullThreshold;
    public boolean hasMoved;
    public boolean pullGestureEnabled;
    /**
     * Becomes true once a pull adjustment has acted or the gesture was cancelled, and stays true
     * for the rest of the gesture. While it is set, the hold timer no longer restarts and the
     * feedback overlay shows no action icon.
     */
    public boolean gestureHandled;
    public boolean longPressed;
    /**
     * While true, dispatchTouchEvent returns false without passing events to the children, and the
     * bar stays at the anchor. Each ACTION_DOWN resets it.
     */
    public boolean touchBlocked;
    /**
     * Time of ACTION_DOWN, which drives the ripple's progress. Up and cancel set it to 0, which
     * makes the progress far above 1, so the ripple stops drawing.
     */
    public long pressStartTime;
    /**
     * Accessibility root fetched on the first scroll step of a gesture and reused for every later
     * step. It is cleared on down, up, cancel and cancelGesture.
     */
    public AccessibilityNodeInfo scrollNode;
    /**
     * Records whether ACTION_DOWN fell inside the pie button container. The value is kept for
     * every later event of the same gesture.
     */
    public boolean touchOnButton;
    /**
     * Set by cancelGesture. Every later ACTION_MOVE of the gesture is then consumed with no
     * effect, until the next ACTION_DOWN clears it.
     */
    public boolean gestureCancelled;
    /**
     * A single overlay window, added lazily and shared by the brightness and volume readouts;
     * removeToast takes it down and nulls it.
     */
    public View toastView;
    public WheelView appSwitcher;
    public Paint barPaint;
    public EdgeFeedbackView diagonalOverlay;
    public PieMenu pieMenu;
    /**
     * Preference keys for this edge's double tap, triple tap and pull adjustment. initKeys builds
     * them from the prefix, and the lookups pass them through mirrorGesture before use.
     */
    public String doubleTapKey;
    public String tripleTapKey;
    public String adjustKey;
    public boolean showBar;
    public boolean visualEffect;
    public boolean diagonalRange;
    public int barColor;
    public int effectColor;
    public boolean linearBrightness;
    /**
     * ACTION_DOWN point in view coordinates. It is the origin for distances, the diagonal angle,
     * the ripple and the bar's offset.
     */
    public int anchorX, anchorY;
    public final Paint ripplePaint = new Paint();
    public final TouchGestureDetector gestureTracker = new TouchGestureDetector();
    public final ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver(this);
    /**
     * List reused on every layout and handed to setSystemGestureExclusionRects; an empty list
     * clears any earlier exclusion.
     */
    public final LinkedList exclusionRects = new LinkedList<>();
    public final HoldRunnable holdRunnable = new HoldRunnable(this);
    public final Rect hitRect = new Rect();
    public final RectF barRect = new RectF();
    /**
     * Gravity side constant narrowed to a byte. LEFT, RIGHT and BOTTOM all fit in a byte, so
     * comparisons with the Gravity constants still hold.
     */
    public final byte edge;
    public final int touchSlop;
    /**
     * Long-press timeout plus the pressed-state duration, in milliseconds, for example 400 + 64 =
     * 464. It sets the ripple's full length and is the default delay of the hold timer.
     */
    public final float holdTimeout;
    public final LinearLayout buttonContainer;

    /**
     * Builds the handle and its pie window but does not add the handle to a window; createEdgeView
     * does that.
     */
    public EdgeHandleView(EdgeService service, int side) {
        super(service);
        // Set before anything else, because initKeys and every prefix lookup read it.
        edge = (byte) side;
        initKeys();
        touchSlop = ViewConfiguration.get(service).getScaledTouchSlop();
        int pressTimeout = ViewConfiguration.getPressedStateDuration();
        holdTimeout = ViewConfiguration.getLongPressTimeout() + pressTimeout;
        float threshold = GestureSettings.getThreshold(service);
        // The handler is created once and kept in the static field, so all three views post to the
        // same main-looper queue.
        Handler handler = mainHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            mainHandler = handler;
        }
        // The tracker receives the swipe threshold, the system double-tap timeout and this view as
        // the listener for its gesture and tap callbacks.
        gestureTracker.init(service, handler, threshold, ViewConfiguration.getDoubleTapTimeout(), this);
        setWillNotDraw(false);
        setSoundEffectsEnabled(true);
        setHapticFeedbackEnabled(true);
        setOnLongClickListener(this);
        LinearLayout buttonContainer =
                this.buttonContainer = new LinearLayout(service);
        int padding = (int) GestureSettings.dpToPx(service, 3.0f);
        buttonContainer.setPadding(padding, padding, padding, padding);
        // Opacity is stored as a percentage; the default of 30 gives an alpha of 0.3.
        buttonContainer.setAlpha(GestureSettings.getIntPref(30, service, "pieButtonOpacity") / 100.0f);
        rebuildButtons();
        FrameLayout.LayoutParams params;
        // On side edges the button column spans the handle's width; on the bottom edge a
        // horizontal row spans its height.
        if (side != Gravity.BOTTOM) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonContainer.setOrientation(LinearLayout.VERTICAL);
        } else {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        }
        addView(buttonContainer, params);
        // This adds the pie window now if pie control is on for this side. That is why
        // createEdgeView must remove the pie if adding the handle itself fails.
        updatePieMenu();

        // The same preference makes dispatchTouchEvent route touches on the buttons to the
        // children instead of to the gesture tracker.
        if (!GestureSettings.getBooleanPref(getContext(), "gestureOnTheButton", false)) {
            buttonContainer.setOnTouchListener(new ButtonTouchListener(this));
        }
    }

    /**
     * Width is a percentage of mRight, and x counts from the left because createEdgeView gives the
     * window LEFT|BOTTOM gravity. mRight is the service's edgeView right edge on screen when the
     * overlay is ready, otherwise the display width.
     */
    public static void layoutBottomParams(Context context, WindowManager.LayoutParams params) {
        int mRight = (EdgeService.isOverlayReady())
                ? Utils.getBoundsOnScreen(EdgeService.getService().edgeView).right
                : context.getResources().getDisplayMetrics().widthPixels;
        if (GestureSettings.getBooleanPref(context, "bOverrideLocation", false)) {
            params.height = GestureSettings.getThickness(context, Gravity.BOTTOM);
            params.width = GestureSettings.getIntPref(90, context, "bWidth") * mRight / 100;
            // With mRight 1080 and width 90, the width is 972. Offset 0 gives x = 0 + 540 − 486 =
            // 54, which centres the bar. Offset 50 gives 54 + 54 = 108, so its right end lands at
            // 1080, and offset −50 gives x = 0.
            int x = (mRight - params.width) * GestureSettings.getIntPref(0, context, "bOffset") / 100 + mRight / 2 - params.width / 2;
            params.x = x;
        } else {
            // Without an override, the shared thickness in dp and the shared width and offset keys
            // feed the same formula.
            params.height = (int) GestureSettings.dpToPx(context, GestureSettings.getIntPref(15, context, "thickness"));
            params.width = GestureSettings.getIntPref(90, context, "width") * mRight / 100;
            int x = (mRight - params.width) * GestureSettings.getIntPref(0, context, "offsetH") / 100 + mRight / 2 - params.width / 2;
            params.x = x;
        }
        // Because of BOTTOM gravity, y is the distance up from the bottom edge.
        params.y = GestureSettings.getIntPref(0, context, "bottomOffset");
    }

    /**
     * Height is a percentage of the screen height, and y is computed so that an offset of 0
     * centres the handle vertically.
     */
    public static void layoutSideParams(Context context, int side, WindowManager.LayoutParams params) {
        int screenHeight = EdgeService.getScreenHeight(context);
        int offset;
        if (GestureSettings.getBooleanPref(context, "lOverrideLocation", false) && side == Gravity.LEFT) {
            params.width = GestureSettings.getThickness(context, side);
            params.height = GestureSettings.getIntPref(30, context, "lLength") * screenHeight / 100;
            offset = GestureSettings.getIntPref(0, context, "lOffset");
        } else if (GestureSettings.getBooleanPref(context, "rOverrideLocation", false) && side == Gravity.RIGHT) {
            params.width = GestureSettings.getThickness(context, side);
            params.height = GestureSettings.getIntPref(30, context, "rLength") * screenHeight / 100;
            offset = GestureSettings.getIntPref(0, context, "rOffset");
        } else {
            params.width = (int) GestureSettings.dpToPx(context, GestureSettings.getIntPref(15, context, "thickness"));
            params.height = GestureSettings.getIntPref(30, context, "length") * screenHeight / 100;
            offset = GestureSettings.getIntPref(0, context, "offset");
        }
        // Capped to the same dp200 height that onLayout excludes from system gestures, so the
        // exclusion covers the whole handle.
        if (Build.VERSION.SDK_INT >= 29 && GestureSettings.getBooleanPref(context, "priorToSystemGesture", false)) {
            params.height = Math.min(params.height, context.getResources().getDimensionPixelSize(R.dimen.dp200));
        }
        // Mode 1 anchors side handles to the bottom, so y is measured upward and the offset's sign
        // is flipped. With a 2000 px screen, height 600 and offset 10, top gravity gives y = 140 +
        // 700 = 840, while bottom gravity gives y = 700 − 140 = 560. Both move the handle 140 px
        // down from centre.
        if (GestureSettings.getIntPref(3, context, "behaviorOnVK") == 1) {
            params.y = screenHeight / 2 - (screenHeight - params.height) * offset / 100 - params.height / 2;
            return;
        }
        params.y = (screenHeight - params.height) * offset / 100 + screenHeight / 2 - params.height / 2;
    }

    public static void refreshOverlays(Activity activity, boolean clear) {
        // The theme's foreground colour at alpha 0x50; 0 makes dispatchDraw skip the fill.
        overlayColor = clear ? 0
                : Utils.getAttrColor(activity, android.R.attr.colorForeground, Color.BLACK) & 0xffffff | 0x50000000;

        // Invalidation makes each existing handle redraw with the new colour; sides without a view
        // are skipped.
        if (EdgeHandleView.leftEdgeView != null) EdgeHandleView.leftEdgeView.invalidate();
        if (EdgeHandleView.rightEdgeView != null) EdgeHandleView.rightEdgeView.invalidate();
        if (EdgeHandleView.bottomEdgeView != null) EdgeHandleView.bottomEdgeView.invalidate();
    }

    /**
     * Reloads the state of every existing pie with refreshAll(false), skipping sides without a
     * view or a pie.
     */
    public static void resetPieMenus() {
        if (leftEdgeView != null && leftEdgeView.pieMenu != null) leftEdgeView.pieMenu.refreshAll(false);
        if (rightEdgeView != null && rightEdgeView.pieMenu != null) rightEdgeView.pieMenu.refreshAll(false);
        if (bottomEdgeView != null && bottomEdgeView.pieMenu != null) bottomEdgeView.pieMenu.refreshAll(false);
    }

    public static void updateViews(EdgeService service, ComponentName component, boolean force) {
        if (service == null) return;
        // The orientation and window type are computed once and used for all three sides.
        final int orientation = EdgeService.getOrientation(service);
        final int windowType = getWindowType(service, component);
        boolean windowTypeChanged = lastWindowType != windowType;
        lastWindowType = windowType;
        // A side is shown only when quick settings is inactive, its enable flag is on, and every
        // bit of the current orientation is set in its orientation mask, which defaults to 3.
        if (!QuickSettingsService.isActive && GestureSettings.getBooleanPref(service, "enableLeft", false)
                && (GestureSettings.getIntPref(3, service, "lOrientation") & orientation) == orientation) {
            // A changed window type needs the view to be added again
            if (windowTypeChanged || force) removeEdgeView(service, leftEdgeView);
            // removeEdgeView above nulls the slot, so a forced or type-changed pass recreates the
            // view here. createEdgeView may return null, and the slot then stays empty until a
            // later call.
            if (leftEdgeView == null) leftEdgeView = createEdgeView(service, Gravity.LEFT, component);
            else {
                // The window type is unchanged on this path, so the manager chosen from it is the
                // same one the view was added through, and only the layout is refreshed.
                WindowManager wm = getWindowManager(service, windowType);
                wm.updateViewLayout(leftEdgeView, leftEdgeView.getLayoutParams());
            }
        } else removeEdgeView(service, leftEdgeView);
        if (!QuickSettingsService.isActive && GestureSettings.getBooleanPref(service, "enableRight", false)
                && (GestureSettings.getIntPref(3, service, "rOrientation") & orientation) == orientation) {
            if (windowTypeChanged || force) removeEdgeView(service, rightEdgeView);
            if (rightEdgeView == null) rightEdgeView = createEdgeView(service, Gravity.RIGHT, component);
            else {
                WindowManager wm = getWindowManager(service, windowType);
                wm.updateViewLayout(rightEdgeView, rightEdgeView.getLayoutParams());
            }
        } else removeEdgeView(service, rightEdgeView);
        if (!QuickSettingsService.isActive && GestureSettings.getBooleanPref(service, "enableBottom", false)
                && (GestureSettings.getIntPref(3, service, "bOrientation") & orientation) == orientation) {
            if (windowTypeChanged || force) removeEdgeView(service, bottomEdgeView);
            if (bottomEdgeView == null) bottomEdgeView = createEdgeView(service, Gravity.BOTTOM, component);
            else {
                WindowManager wm = getWindowManager(service, windowType);
                wm.updateViewLayout(bottomEdgeView, bottomEdgeView.getLayoutParams());
            }
        } else removeEdgeView(service, bottomEdgeView);
    }

    /**
     * Adds or clears FLAG_NOT_TOUCHABLE on a handle's window. Views that are null or not attached
     * are skipped, because only an attached view has window params to update.
     */
    public static void applyTouchable(EdgeHandleView view, boolean touchable) {
        if (view != null && view.isAttachedToWindow()) {
            final WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            final int previousFlags = params.flags;
            params.flags = touchable
                    ? previousFlags & ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    : previousFlags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            // The window is updated only when the flag actually changed, so repeated calls with
            // the same value do nothing.
            if (previousFlags != params.flags) {
                // Update failures are swallowed; the params object then holds the new flags even
                // though the window may not.
                try {
                    final WindowManager wm = getWindowManager(view.getContext(), params.type);
                    wm.updateViewLayout(view, params);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Static access to the private prefix lookup for code that holds a view.
     */
    public static char keyPrefixOf(EdgeHandleView view) {
        return view.getKeyPrefix();
    }

    public static EdgeHandleView createEdgeView(EdgeService service, int side, ComponentName activityName) {
        // Returns null while disabledUntil is still in the future; updateViews then leaves the
        // slot empty.
        if (System.currentTimeMillis() < disabledUntil) return null;

        EdgeHandleView view = new EdgeHandleView(service, side);
        int sdk = Build.VERSION.SDK_INT;
        // An alpha of 1 out of 255 on API 35 and above gives the handle a background that is not
        // fully transparent yet barely visible.
        if (sdk >= 35) {
            view.setBackgroundColor(0x01000000);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = getWindowType(service, activityName);
        // NOT_TOUCH_MODAL lets touches outside the handle reach the windows behind it, and
        // NOT_FOCUSABLE keeps key focus away from the handle.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (GestureSettings.getBooleanPref(service, "enableOnLockScreen", false)) {
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        params.format = PixelFormat.TRANSLUCENT;
        // behaviorOnVK decides how the handle relates to the on-screen keyboard, and it defaults
        // to 3.
        final int vkBehavior = GestureSettings.getIntPref(3, service, "behaviorOnVK");

        params.alpha = 1.0f;
        if (sdk >= 35) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }

        // Combined with NOT_FOCUSABLE, ALT_FOCUSABLE_IM makes the window act as one that interacts
        // with the input method. Mode 2 skips it for accessibility overlays; mode 1 also asks for
        // a resize with the keyboard.
        if (vkBehavior == 2) {
            if (params.type != WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY) {
                params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            }
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        } else {
            if (vkBehavior == 1) {
                params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            } else {
                params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            }
        }

        // The bottom handle uses LEFT|BOTTOM gravity, with x measured from the left as
        // layoutBottomParams expects.
        if (side == Gravity.BOTTOM) {
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            layoutBottomParams(service, params);
        } else {
            // Mode 1 anchors side handles to the bottom, matching the flipped y formula in
            // layoutSideParams.
            if (vkBehavior == 1) {
                params.gravity = side | Gravity.BOTTOM;
            } else {
                params.gravity = side | Gravity.TOP;
            }
            layoutSideParams(service, side, params);
        }

        // The handle goes through the window manager chosen from its own type, the same pairing
        // removeEdgeView uses later.
        try {
            getWindowManager(service, params.type).addView(view, params);
            return view;
        } catch (Exception e) {
            e.printStackTrace(System.err);
            // The constructor may already have added a pie window, so it is removed here,
            // otherwise it would outlive a handle that never appeared.
            view.removePieMenu();
            return null;
        }
    }

    /**
     * Returns the angle between the stroke and the edge's own axis, folded so that inward strokes
     * fall in 0–90. On the left edge, (dx, dy) = (10, 10) gives atan2 45, returned as is; (10,
     * −10) gives 135, folded to 180 − 135 = 45; (10, 0) gives 90; a straight drag down gives 0.
     * The right edge negates the angle, and the bottom edge measures from the horizontal, with abs
     * taken before the fold.
     */
    private float getDrawDegrees() {
        byte edge = this.edge;
        float degrees;
        if (edge == Gravity.LEFT) {
            degrees = (float) Math.toDegrees(Math.atan2(currentX - anchorX, currentY - anchorY));
            if (currentY > anchorY) return degrees;
        } else if (edge != Gravity.RIGHT) {
            degrees = Math.abs((float) Math.toDegrees(Math.atan2(currentY - anchorY, currentX - anchorX)));
            if (currentX > anchorX) return degrees;
        } else {
            degrees = (float) -Math.toDegrees(Math.atan2(currentX - anchorX, currentY - anchorY));
            if (currentY > anchorY) return degrees;
        }
        return 180.0f - degrees;
    }

    private char getKeyPrefix() {
        return keyPrefixForSide(edge);
    }

    /**
     * The paint is created once, with a 1 dp stroke, and its colour is reapplied on every call, so
     * a changed barColor shows on the next draw.
     */
    private Paint getPaintBar() {
        Paint barPaint = this.barPaint;
        if (barPaint == null) {
            barPaint = new Paint();
            barPaint.setStrokeWidth(GestureSettings.dpToPx(getContext(), 1.0f));
            this.barPaint = barPaint;
        }
        barPaint.setColor(barColor);
        return barPaint;
    }

    /**
     * Removes all three handles with their satellite windows and clears every slot.
     */
    public static void removeEdgeViews(Context context) {
        removeEdgeView(context, leftEdgeView);
        removeEdgeView(context, rightEdgeView);
        removeEdgeView(context, bottomEdgeView);
    }

    /**
     * Hides every side's pie. showPieMenu and each ACTION_DOWN call this, so at most one pie is
     * open at a time.
     */
    public static void dismissAllPies() {
        if (leftEdgeView != null && leftEdgeView.pieMenu != null) leftEdgeView.pieMenu.dismiss(-1, true);
        if (rightEdgeView != null && rightEdgeView.pieMenu != null) rightEdgeView.pieMenu.dismiss(-1, true);
        if (bottomEdgeView != null && bottomEdgeView.pieMenu != null) bottomEdgeView.pieMenu.dismiss(-1, true);
    }

    /**
     * Removes the satellite windows first, then the handle itself, and finally clears whichever
     * static slot held it. A null view does nothing.
     */
    public static void removeEdgeView(Context context, EdgeHandleView view) {
        if (view != null) {
            view.removeDiagonalOverlay();
            view.removePieMenu();
            view.removeAppSwitcher();
            // The type from the view's own params picks the same window manager it was added
            // through.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            WindowManager wm = getWindowManager(context, params.type);
            try {
                wm.removeView(view);
            } catch (Exception ignore) {
                // The view may already be removed
            }
            // Clearing the slot is what lets updateViews recreate the side on its next pass.
            if (EdgeHandleView.leftEdgeView == view) EdgeHandleView.leftEdgeView = null;
            else if (EdgeHandleView.rightEdgeView == view) EdgeHandleView.rightEdgeView = null;
            else if (EdgeHandleView.bottomEdgeView == view) EdgeHandleView.bottomEdgeView = null;
        }
    }

    /**
     * Maps a Gravity side to its key prefix letter; any other value gives '\0'.
     */
    public static char keyPrefixForSide(int side) {
        switch (side) {
            case Gravity.LEFT:
                return 'l';
            case Gravity.RIGHT:
                return 'r';
            case Gravity.BOTTOM:
                return 'b';
        }
        return '\0';
    }

    /**
     * On API 28 and above, a positive value saved under the device key wins. Otherwise, above API
     * 28, a few model strings return a fixed maximum, and every other case falls back to 255.
     */
    public static int getMaxBrightness(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            int savedMax = GestureSettings.getIntPref(0, context, GestureSettings.deviceKey);
            if (savedMax > 0) return savedMax;
        }
        if (Build.VERSION.SDK_INT > 28) {
            final String modelNumber = Build.MODEL;
            if ((modelNumber.length() == 6 && (modelNumber.startsWith("GM191") || modelNumber.startsWith("HD19")))
                    || modelNumber.startsWith("ONEPLUS A60")) {
                return 1023;
            }
            if (modelNumber.equals("Mi 9T Pro")) {
                return 2048;
            }
        }
        return 255;
    }

    public static void setEdgesTouchable(boolean touchable) {
        applyTouchable(leftEdgeView, touchable);
        applyTouchable(rightEdgeView, touchable);
        applyTouchable(bottomEdgeView, touchable);
    }

    /**
     * On API above 28, unless behaviorOnVK is 3, the permission controller and the settings app
     * get an accessibility overlay. Other apps get an application overlay unless a System UI
     * window (the notification shade) is open: the handles then sit above it as an accessibility
     * overlay. Mode 3 always uses the accessibility overlay.
     */
    public static int getWindowType(EdgeService service, ComponentName activityName) {
        // Below API 29, mode 1 gets the keyboard-aware overlay type, and every other mode gets the
        // plain overlay type from WindowTypes.
        final int vkBehavior = GestureSettings.getIntPref(3, service, "behaviorOnVK");
        if (Build.VERSION.SDK_INT > 28) {
            if (vkBehavior != 3) {
                if (activityName != null) {
                    String packageName = activityName.getPackageName();
                    if (packageName.equals("com.google.android.permissioncontroller")
                            || packageName.equals("com.android.settings")) {
                        return WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
                    }
                }
                if (!EdgeService.isSystemUiActive) {
                    return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
            }
            return WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        }
        if (vkBehavior == 1) {
            return WindowTypes.overlayWithKeyboard;
        }
        return WindowTypes.overlay;
    }

    /**
     * An accessibility overlay goes through the passed context's own window manager, and other
     * types through the application context's. Every add, update and remove must use the same
     * pairing for a given view.
     */
    public static WindowManager getWindowManager(Context context, int windowType) {
        return (windowType == WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY)
                ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE)
                : (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Inside the mirror window, a full key (edge prefix plus gesture) becomes the key of the
     * opposite side. Bottom keys starting with "b" are returned unchanged.
     */
    public static String mirrorGesture(String s) {
        if (s.startsWith("b")) return s;
        final long time = System.currentTimeMillis();
        // The window opens strictly after lastGestureTime and lasts under 5000 ms; outside it, the
        // key is returned untouched.
        if (lastGestureTime < time && lastGestureTime + 5000 > time) {
            // These keys are whole strokes, so both the prefix and the stroke letters are swapped.
            // For example "rlr" (right edge, stroke "lr") becomes "lrl" (left edge, stroke "rl"),
            // and hold variants keep their trailing "h".
            switch (s) {
                case "rl": return "lr";
                case "lr": return "rl";
                case "rlr": return "lrl";
                case "lrl": return "rlr";
                case "lrh": return "rlh";
                case "rlh": return "lrh";
                case "ldr": return "rdl";
                case "rdl": return "ldr";
                case "lurh": return "rulh";
                case "lur": return "rul";
                case "rul": return "lur";
                case "rulh": return "lurh";
                case "rdlh": return "ldrh";
                case "ldrh": return "rdlh";
                case "lrlh": return "rlrh";
                case "rlrh": return "lrlh";
            }
            // Any other key has only its prefix swapped, so "lDoubleTap" becomes "rDoubleTap" and
            // "lu" becomes "ru".
            if (s.startsWith("l")) return "r" + s.substring(1);
            if (s.startsWith("r")) return "l" + s.substring(1);
        }
        return s;
    }

    /**
     * Turns the tracker's stroke into the gesture string used for the key. A bound diagonal
     * (30–65° from the edge's axis) can replace simple strokes, and unrecognised strokes that end
     * far enough inward collapse into a plain inward swipe.
     */
    public final String resolveGesture(String s, boolean hold) {
        final String diagonalDirection = getDiagonalGesture(hold);
        final byte edge = this.edge;
        if (edge == Gravity.LEFT) {
            switch (s) {
                case "d":
                case "r":
                case "u":
                    // When no diagonal is bound, execution falls into the next case; with diagonal
                    // null, that check also returns s.
                    if (diagonalDirection != null) return diagonalDirection;
                    // fall through
                case "dr":
                case "ur":
                    // A two-letter corner stroke yields to a bound diagonal only when the stroke
                    // itself has no binding.
                    if (!hasBinding(s, hold) && diagonalDirection != null) return diagonalDirection;
                    return s;
                case "du":
                case "rl":
                case "ud":
                case "rlr":
                    return s;
                default:
                    // On the left edge, an up point at least one threshold to the right of the
                    // anchor counts as an inward swipe: the bound diagonal if there is one,
                    // otherwise "r".
                    if (upX - anchorX >= GestureSettings.getThreshold(getContext())) {
                        return diagonalDirection != null ? diagonalDirection : "r";
                    }
                    return s;
            }
        }
        if (edge == Gravity.RIGHT) {
            switch (s) {
                case "d":
                case "l":
                case "u":
                    if (diagonalDirection != null) return diagonalDirection;
                    // fall through
                case "dl":
                case "ul":
                    if (!hasBinding(s, hold) && diagonalDirection != null) return diagonalDirection;
                    return s;
                case "du":
                case "lr":
                case "ud":
                case "lrl":
                    return s;
                default:
                    if (anchorX - upX >= GestureSettings.getThreshold(getContext())) {
                        return diagonalDirection != null ? diagonalDirection : "l";
                    }
                    return s;
            }
        }
        // The bottom edge has the same structure, but "l", "r" and "u" break out to the shared
        // binding check below instead of falling through, and the inward direction is up.
        if (edge == Gravity.BOTTOM) {
            switch (s) {
                case "l":
                case "r":
                case "u":
                    if (diagonalDirection != null) return diagonalDirection;
                    break;
                case "lr":
                case "rl":
                case "ud":
                case "udu":
                    return s;
                case "lu":
                case "ru":
                    // "lu" and "ru" go straight to the final check, which swaps in a bound
                    // diagonal only when they have no binding.
                    break;
                default:
                    if (anchorY - upY >= GestureSettings.getThreshold(getContext())) {
                        return diagonalDirection != null ? diagonalDirection : "u";
                    }
                    return s;
            }
            if (!hasBinding(s, hold) && diagonalDirection != null) return diagonalDirection;
        }
        return s;
    }

    /**
     * On its first call in a gesture this builds and shows the switcher wheel; every call then
     * scrolls it. It returns false only when no wheel could be shown, after cancelling the
     * gesture.
     */
    public final boolean cycleAppSwitcher(int placesScrolled) {
        WheelView view = appSwitcher;
        if (view == null) {
            LinkedList apps = EdgeService.switcherApps;
            EdgeService service = EdgeService.getService();
            WheelView wheel = null;
            if (service != null) {
                // switcherApps is a shared static list, rebuilt here from recentActivities each
                // time a new wheel is made.
                apps.clear();
                apps.addAll(EdgeService.recentActivities);
                // The current app goes to the end of the list
                ComponentName current = EdgeService.getService().resolveTargetActivity(EdgeService.currentActivity);
                if (current != null) {
                    apps.remove(current);
                    apps.add(current);
                }
                PackageManager packageManager = EdgeService.getService().getPackageManager();
                Iterator iterator = apps.iterator();
                // Apps whose package can no longer be found are dropped before the wheel is built.
                while (iterator.hasNext()) {
                    ComponentName app = (ComponentName) iterator.next();
                    try {
                        packageManager.getPackageInfo(app.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        iterator.remove();
                    }
                }
                // A wheel is made only when at least two apps remain; otherwise appSwitcher stays
                // null and the "Not ready yet" branch below runs.
                if (apps.size() > 1) {
                    Context applicationContext = EdgeService.getService().getApplicationContext();
                    wheel = new WheelView(applicationContext);
                    wheel.setViewAdapter(new SwitcherAdapter(applicationContext));
                    // The selection starts on the last item, the current app, and the cyclic wheel
                    // wraps at both ends.
                    wheel.setCurrentItem(apps.size() - 1);
                    wheel.setCyclic(true);
                    wheel.setEnabled(true);
                    wheel.setVertical(false);
                }
            }
            appSwitcher = wheel;
            if (wheel != null) {
                Context context = getContext();
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowTypes.overlay,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.5f;
                try {
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(appSwitcher, params);
                } catch (Exception e) {
                }
            }
            // A failed addView still leaves the wheel in appSwitcher, so only a wheel that was
            // never created leads to the toast.
            view = appSwitcher;
            if (view == null) {
                Toast.makeText(getContext(), "Not ready yet", Toast.LENGTH_LONG).show();
                cancelGesture();
                return false;
            }
        }
        // Each place asks for one step. A positive count moves to the previous item, toward older
        // apps, and a negative count moves forward, so 2 places from index 4 ask for 3 and then 2.
        if (EdgeService.switcherApps.size() > 1) {
            if (placesScrolled > 0) {
                for (int i = 0; i < placesScrolled; i++)
                    appSwitcher.scrollToItem(appSwitcher.getCurrentItem() - 1, true);
            } else if (placesScrolled < 0) {
                for (int i = 0; i < -placesScrolled; i++)
                    appSwitcher.scrollToItem(appSwitcher.getCurrentItem() + 1, true);
            }
        }
        return true;
    }

    /**
     * Shows or updates the shared readout with an icon and "N%". The first call adds a window that
     * cannot be touched or focused, and later calls only change the icon and text.
     */
    public final void showBrightnessToast(int resId, int percent) {
        if (toastView == null) {
            toastView = View.inflate(getContext(), R.layout.layout_toast, null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowTypes.overlay,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.windowAnimations = R.style.Animations_FastFade;
            try {
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).addView(toastView, params);
            } catch (Exception ignore) {
            }
        }
        ((ImageView) (toastView.findViewById(R.id.icon))).setImageResource(resId);
        ((TextView) (toastView.findViewById(R.id.text))).setText(percent + "%");
    }

    /**
     * Same shared window as the brightness readout, showing the volume as "current/max", for
     * example "7/15".
     */
    public final void showVolumeToast(int streamVolume, int volumeMax) {
        if (toastView == null) {
            toastView = View.inflate(getContext(), R.layout.layout_toast, null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowTypes.overlay,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.windowAnimations = R.style.Animations_FastFade;
            try {
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).addView(toastView, params);
            } catch (Exception ignore) {
            }
        }
        ((ImageView) (toastView.findViewById(R.id.icon))).setImageResource(R.drawable.ic_volume_white_24dp);
        ((TextView) (toastView.findViewById(R.id.text))).setText(streamVolume + "/" + volumeMax);
    }

    /**
     * Places and reveals a pie next to the handle and returns it, or returns null when there is no
     * pie.
     */
    public final PieMenu showPieMenu(boolean animate) {
        dismissAllPies();
        long now = System.currentTimeMillis();
        PieMenu pie = this.pieMenu;
        byte edge = this.edge;
        // While mirrored, the pie menu of the opposite side is used
        if (lastGestureTime < now && lastGestureTime + 5000L > now) {
            if (edge == Gravity.LEFT) {
                if (rightEdgeView != null && rightEdgeView.pieMenu != null) pie = rightEdgeView.pieMenu;
            } else if (edge == Gravity.RIGHT) {
                if (leftEdgeView != null && leftEdgeView.pieMenu != null) pie = leftEdgeView.pieMenu;
            }
        }
        if (pie != null) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) pie.getLayoutParams();
            View container = this.buttonContainer;
            // With visible buttons the pie is centred on the button container. Otherwise it is
            // centred across the edge at the finger's down point: raw Y on side edges, raw X on
            // the bottom edge.
            if (container.getVisibility() == VISIBLE) {
                Rect rect = Utils.getBoundsOnScreen(container);
                params.x = rect.centerX() - pie.getWidth() / 2;
                params.y = rect.centerY() - pie.getHeight() / 2;
            } else {
                Rect rect = Utils.getBoundsOnScreen(this);
                if (edge != Gravity.BOTTOM) {
                    params.x = rect.centerX() - pie.getWidth() / 2;
                    params.y = rawDownY - pie.getHeight() / 2;
                } else {
                    params.x = rawDownX - pie.getWidth() / 2;
                    params.y = rect.centerY() - pie.getHeight() / 2;
                }
            }
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(pie, params);
            // Direction and the reveal only apply when the pie is hidden, so a second call on an
            // open pie just moves it.
            if (pie.getVisibility() != VISIBLE) {
                // A borrowed pie takes this handle's edge as its direction and is relaid out so it
                // opens toward the right side.
                if (pie.direction != edge) {
                    pie.direction = edge;
                    pie.requestLayout();
                }
                if (animate) {
                    int centerX = pie.getWidth() / 2;
                    int centerY = pie.getHeight() / 2;
                    Rect rect = new Rect(centerX, centerY, centerX, centerY);
                    for (int i = 0; i < pie.getChildCount(); i++) {
                        View child = pie.getChildAt(i);
                        // The animation runs alpha from 0 to 0, so on its own it shows nothing; it
                        // exists to hand each child and a zero-size rect at the pie's centre to
                        // RevealAnimationListener.
                        Animation animation = new AlphaAnimation(0.0f, 0.0f);
                        animation.setAnimationListener(new RevealAnimationListener(child, rect));
                        child.startAnimation(animation);
                    }
                    // The background fades in from 0 to the colour's alpha over 200 ms, and the
                    // fade is skipped when that alpha is 0.
                    if (Color.alpha(pie.color) > 0) {
                        ValueAnimator animator = ValueAnimator.ofInt(0, Color.alpha(pie.color));
                        animator.addUpdateListener(new AlphaUpdateListener(pie));
                        animator.setDuration(200L);
                        animator.start();
                    }
                } else {
                    // Without animation, the pie's alpha field takes the background colour's alpha
                    // at once.
                    pie.alpha = Color.alpha(pie.color);
                }
                pie.setVisibility(VISIBLE);
            }
        }
        return pie;
    }

    /**
     * Ends the current gesture early: no further actions or adjustments run until the next
     * ACTION_DOWN.
     */
    public final void cancelGesture() {
        gestureHandled = true;
        gestureCancelled = true;
        // Moving the touch point back to the anchor recentres the bar on the next draw.
        touchX = anchorX;
        touchY = anchorY;
        invalidate();
        removeToast();
        removeDiagonalOverlay();
        scrollNode = null;
        removeAppSwitcher();
        // Removing the hold runnable keeps a pending hold action from firing after the cancel.
        mainHandler.removeCallbacks(holdRunnable);
        gestureTracker.cancelGesture();
    }

    /**
     * Recomputes this handle's window size and position from the current preferences and applies
     * them.
     */
    public final void updateLayout() {
        Context context = this.getContext();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.getLayoutParams();
        if (edge == Gravity.BOTTOM) {
            EdgeHandleView.layoutBottomParams(context, params);
        } else {
            EdgeHandleView.layoutSideParams(context, edge, params);
        }
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
    }

    /**
     * Places the button container along the handle at a percentage of the free space, default 50.
     * For example, a 600 px tall handle with a 120 px container gives topMargin (600 − 120) × 50 /
     * 100 = 240. The container is measured first because this can run before it has been laid out.
     */
    public final void layoutPieControl() {
        int buttonContainerPos = GestureSettings.getIntPref(50, getContext(), getKeyPrefix() + "PieControlPos");
        final View childView = buttonContainer;
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) childView.getLayoutParams();
        if (edge != Gravity.BOTTOM) {
            childView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            p.topMargin = (getHeight() - childView.getMeasuredHeight()) * buttonContainerPos / 100;
        } else {
            childView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            p.leftMargin = (getWidth() - childView.getMeasuredWidth()) * buttonContainerPos / 100;
        }
        updateViewLayout(childView, p);
    }

    /**
     * Rebuilds this side's pie window from the preferences when pie control is on; otherwise it
     * hides the buttons and removes the pie.
     */
    public final void updatePieMenu() {
        final boolean enabled = GestureSettings.getBooleanPref(getContext(), getKeyPrefix() + "PieControl", false);
        final View buttonContainer = this.buttonContainer;
        if (enabled) {
            if (GestureSettings.getBooleanPref(getContext(), "showPieButtons", true)) {
                buttonContainer.setVisibility(VISIBLE);
                buttonContainer.setAlpha(GestureSettings.getIntPref(30, getContext(), "pieButtonOpacity") / 100.0f);
            } else {
                buttonContainer.setVisibility(INVISIBLE);
            }
            // Any earlier pie window is removed first, so a rebuild never leaves a second window
            // behind.
            if (pieMenu != null) {
                removePieMenu();
            }

            final Context context = getContext();
            ContextThemeWrapper pieContext = new ContextThemeWrapper(context, R.style.AppTheme);
            final int pieSize = GestureSettings.getIntPref(5, context, getKeyPrefix() + "PieControlSize");
            final int pieBackgroundColor = GestureSettings.getIntPref(0, context, "pieBg");
            // The pie gets a themed context, this edge as its direction, the per-side size
            // (default 5) and the background colour (default 0).
            pieMenu = new PieMenu(pieContext, edge, pieSize, pieBackgroundColor);
            pieMenu.loadItems();

            // WATCH_OUTSIDE_TOUCH makes the system report touches outside the pie window to it.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowTypes.overlay,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            // Unless the pie is set touch-modal, touches outside it pass through and it never
            // takes focus.
            if (!GestureSettings.getBooleanPref(context, "pieTouchModal", false)) {
                params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP | Gravity.LEFT;
            if (GestureSettings.getBooleanPref(getContext(), "pieDimBehind", false)) {
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.5f;
            }
            if (GestureSettings.getBooleanPref(context, "enableOnLockScreen", false)) {
                params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            }
            try {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(pieMenu, params);
            } catch (Exception e) {
                // A pie that has no window has no window params either: the side has no pie.
                pieMenu = null;
                return;
            }
            // The pie is added hidden, and showPieMenu positions and reveals it later.
            pieMenu.refreshAll(false);
            pieMenu.setVisibility(INVISIBLE);
            return;
        }
        // With pie control off, the buttons are hidden and any pie window is removed.
        buttonContainer.setVisibility(INVISIBLE);
        removePieMenu();
        pieMenu = null;
    }

    /**
     * Rebuilds the tap and adjustment keys from the prefix; each ACTION_DOWN calls it again before
     * the keys are read.
     */
    public final void initKeys() {
        doubleTapKey = getKeyPrefix() + "DoubleTap";
        tripleTapKey = getKeyPrefix() + "TripleTap";
        adjustKey = getKeyPrefix() + "Adjust";
    }

    /**
     * Tracker callback for a finished stroke. It is ignored after a long press, resolved before
     * mirroring, and gives feedback only when the bound action reports that it ran.
     */
    @Override
    public final void onGesture(String gesture) {
        if (longPressed) return;
        String key = mirrorGesture(getKeyPrefix() + resolveGesture(gesture, false));
        if (runAction(key)) performFeedback();
    }

    /**
     * Applies one step of a brightness drag and returns false only when the drag since lastDragPos
     * is under two units. When the brightness setting is missing, the value comes from the
     * finger's absolute position instead.
     */
    public final boolean adjustBrightness(float pos, boolean brightnessMode) {
        ContentResolver cr = getContext().getContentResolver();
        int brightness;
        try {
            int oldBrightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            // The stored value is converted to a percentage. On API 28 and above without linear
            // mode, it is scaled to 0–255 and passed through the curve; otherwise it is linear, so
            // 128 of 255 gives 50.
            int brightnessPercent = Build.VERSION.SDK_INT >= 28 && !linearBrightness
                    ? BrightnessCurve.convert(Math.round(oldBrightness * 255.0f / getMaxBrightness(getContext())), true)
                    : oldBrightness * 100 / getMaxBrightness(getContext());
            // One unit is 4 dp of drag. A positive delta means down the screen on side edges,
            // while on the bottom edge moving left counts as positive.
            float unit = GestureSettings.dpToPx(getContext(), 4.0f);
            float delta;
            if (edge == Gravity.BOTTOM) {
                delta = (lastDragPos - pos) / unit;
            } else {
                delta = (pos - lastDragPos) / unit;
            }
            // A step needs at least two units, for example 22 px at 11 px per unit; smaller moves
            // wait and add up, because lastDragPos is not advanced.
            if (!(Math.abs(delta) >= 2.0f)) {
                return false;
            }
            // The brightness goes down as delta rises. At 50% with delta 2.7, the result is
            // (int)(47.3) = 47.
            brightness = (int) (brightnessPercent - delta);
            // Step on until the stored value actually changes
            while (percentToBrightness(brightness) == oldBrightness) {
                // Keeps stepping in the drag direction until the stored value changes, stopping at
                // 0 going down or at 100 going up, so every accepted step is visible.
                if (delta > 0.0f) {
                    if (brightness > 0) {
                        brightness--;
                        continue;
                    }
                } else if (++brightness < 100) {
                    continue;
                }
                break;
            }
            lastDragPos = pos;
        } catch (Settings.SettingNotFoundException e) {
            // With no stored brightness, the finger's absolute raw position decides the level
            // instead.
            brightness = brightnessFromPosition((int) pos);
        }
        // The percentage is clamped to 0–100 and the stored value to 0–max, and a failed write
        // cancels the gesture.
        int percent = Math.min(100, Math.max(0, brightness));
        try {
            Context context = getContext();
            if (Utils.putSystemInt(Math.min(getMaxBrightness(getContext()), Math.max(0, percentToBrightness(percent))),
                    context, Settings.System.SCREEN_BRIGHTNESS)) {
                // The automatic brightness mode is switched only when it differs from what this
                // adjustment wants.
                int currentMode = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE) == 1 ? 1 : 0;
                int brightMode = brightnessMode ? 1 : 0;
                if (currentMode != brightMode) {
                    Utils.putSystemInt(brightMode, getContext(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                }
                showBrightnessToast(brightnessMode ? R.drawable.ic_brightness_auto_white_24dp
                        : R.drawable.ic_brightness_white_24dp, percent);
            } else {
                cancelGesture();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.failed, Toast.LENGTH_LONG).show();
            cancelGesture();
        }
        // Returns true even after a failed write, which marks the gesture as handled.
        return true;
    }

    /**
     * Applies one step of a volume drag on the given stream. A full range of volume takes 400 dp
     * of drag, however many steps the stream has.
     */
    public final boolean adjustVolume(int streamType, float pos) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        int curVolume = audioManager.getStreamVolume(streamType);
        float volDelta = GestureSettings.dpToPx(getContext(), 4.0f) * 100.0f;
        float maxVolumeF = maxVolume;
        float deltaPos = edge == Gravity.BOTTOM ? lastDragPos - pos : pos - lastDragPos;
        // With a maximum of 15 and 4 dp = 11 px, volDelta is 1100 px, so each step takes about 73
        // px. An 80 px drag gives delta 1.09 and lowers the volume by round(1.09) = 1.
        float delta = deltaPos / (volDelta / maxVolumeF);
        if (Math.abs(delta) > 1.0f) {
            int volume = Math.min(maxVolume, Math.max(0, curVolume - Math.round(delta)));
            lastDragPos = pos;
            try {
                audioManager.setStreamVolume(streamType, volume, 0);
                // Streams with fewer than 200 steps show "current/max"; larger ones show a
                // percentage in the brightness readout.
                if (maxVolume < 200) {
                    showVolumeToast(volume, maxVolume);
                    return true;
                }
                showBrightnessToast(R.drawable.ic_volume_white_24dp, Math.round(volume * 100.0f / maxVolumeF));
                return true;
            } catch (Exception e) {
                cancelGesture();
                Toast.makeText(getContext(), R.string.failed, Toast.LENGTH_LONG).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the bar or the overlay fill, then the hold ripple, and finally the button children,
     * which are drawn only when the container is visible.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (showBar) {
            // The bar is a pill inset by a fifth of the short side, with a corner radius of half
            // the short side.
            float size = Math.min(getWidth(), getHeight());
            float radius = size / 2.0f;
            float offset = size / 5.0f;
            int threshold = (int) gestureTracker.swipeThreshold;

            // The bar follows the finger a little once it moved past the threshold
            float xOffset = 0.0f;
            float yOffset = 0.0f;
            // For a 40 × 600 handle, offset is 8, so the bar spans 8..32 × 8..592. Once the finger
            // is more than one threshold to the right, the bar shifts to 16..40.
            if (touchX - anchorX > threshold) xOffset += offset;
            if (anchorX - touchX > threshold) xOffset -= offset;
            if (touchY - anchorY > threshold) yOffset += offset;
            if (anchorY - touchY > threshold) yOffset -= offset;

            final float left = offset + xOffset,
                    top = offset + yOffset,
                    right = getWidth() - offset + xOffset,
                    bottom = getHeight() - offset + yOffset;
            final RectF rect = barRect;
            rect.set(left, top, right, bottom);

            Paint barPaint = getPaintBar();
            barPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
            barPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        } else {
            // Without a bar, the shared overlayColor is drawn over the whole handle, unless it is
            // 0.
            if (overlayColor != 0) {
                canvas.drawColor(overlayColor);
            }
        }

        // Ripple growing while the finger is held down
        if (visualEffect) {
            // Progress is the time held divided by holdTimeout. With holdTimeout 464 ms, 232 ms
            // gives 0.5.
            final float progress = (System.currentTimeMillis() - pressStartTime) / holdTimeout;
            if (!(progress >= 1.0f) && !hasMoved) {
                if (progress > 0.2f) {
                    Paint paint = this.ripplePaint;
                    paint.setStyle(Paint.Style.FILL);
                    // The ripple appears after 20% of the hold and then fades while it grows. At
                    // progress 0.5 with the default alpha of 160, the alpha is 0.7 × 160 = 112 and
                    // the radius is 0.3 × the long side.
                    int alpha = Math.max(0, (int) ((1.0f - progress + 0.2f) * Color.alpha(effectColor)));
                    paint.setColor(Color.argb(alpha, Color.red(effectColor), Color.green(effectColor), Color.blue(effectColor)));
                    final float radius = (progress - 0.2f) * Math.max(getWidth(), getHeight());
                    canvas.drawCircle(anchorX, anchorY, radius, paint);
                }
                // A redraw is scheduled every 15 ms until the hold completes; moving, or the 0
                // that up and cancel write into pressStartTime, ends the loop.
                if (progress < 1.0f) {
                    postInvalidateDelayed(15L);
                }
            }
        }

        // Children are drawn only when the button container is visible.
        if (buttonContainer.getVisibility() == VISIBLE) {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * Feeds every event to the tracker, then handles tap, hold, pull adjustments, the app switcher
     * and feedback windows. While touchBlocked it returns false and stops dispatch to the
     * children.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        // Touches on the pie buttons go to the buttons unless gestures are allowed on them
        if (buttonContainer.getVisibility() == VISIBLE) {
            // The hit test runs only on ACTION_DOWN, and its result steers every later event of
            // the same gesture.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                final Rect rect = hitRect;
                buttonContainer.getHitRect(rect);
                touchOnButton = rect.contains((int) e.getX(), (int) e.getY());
            }
            // Such touches bypass the tracker entirely and go only to the buttons.
            if (touchOnButton && !GestureSettings.getBooleanPref(getContext(), "gestureOnTheButton", false)) {
                return super.dispatchTouchEvent(e);
            }
        }

        final TouchGestureDetector gt = this.gestureTracker;
        // The tracker sees every event first, so its stroke and tap callbacks run before the
        // per-action handling below.
        gt.onTouchEvent(e);
        final HoldRunnable hr = this.holdRunnable;

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Starting a new touch closes any open pie.
                dismissAllPies();
                initKeys();
                final String adjustmentKey = mirrorGesture(this.adjustKey);
                // The pull threshold is at least the min_pull_threshold dimension and at least 1.5
                // × the swipe threshold, so a 40 px threshold needs a 60 px inward pull.
                pullThreshold = Math.max(getResources().getDimensionPixelSize(R.dimen.min_pull_threshold),
                        GestureSettings.getThreshold(getContext()) * 1.5f);
                // Pull adjustments are considered only when the mirrored adjust key holds
                // something other than "0".
                pullGestureEnabled = !TextUtils.equals(GestureSettings.getStringPref(getContext(), adjustmentKey, "0"), "0");
                // Every per-gesture field is reset here, so state never carries over from one
                // touch to the next.
                pressStartTime = System.currentTimeMillis();
                int x = (int) e.getX();
                touchX = x;
                anchorX = x;
                holdX = x;
                int y = (int) e.getY();
                touchY = y;
                anchorY = y;
                holdY = y;
                rawDownX = (int) e.getRawX();
                rawDownY = (int) e.getRawY();
                // -1 marks both slider positions as unset until a pull starts.
                dragStart = -1.0f;
                lastDragPos = -1.0f;
                gestureHandled = false;
                hasMoved = false;
                longPressed = false;
                touchBlocked = false;
                gestureCancelled = false;
                scrollNode = null;
                removeAppSwitcher();
                invalidate();
                // Touch feedback ignores the global haptic setting, just like performFeedback.
                if (GestureSettings.getBooleanPref(getContext(), "feedbackOnTouch", false)) {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The bar recentres, and the up point is saved for resolveGesture.
                touchX = anchorX;
                touchY = anchorY;
                upX = currentX = (int) e.getX();
                upY = currentY = (int) e.getY();
                // A tap is an up with no slop-sized movement and no long press.
                if (!hasMoved) {
                    if (!longPressed) {
                        // With gestures allowed on the buttons, a tap on them opens the pie
                        // instead of running the tap action.
                        if (touchOnButton && GestureSettings.getBooleanPref(getContext(), "gestureOnTheButton", false)) {
                            showPieMenu(true);
                        } else {
                            final String key = getKeyPrefix() + "Tap";
                            final String tapShortcut = GestureSettings.getStringPref(getContext(), mirrorGesture(key), null);
                            if (!TextUtils.isEmpty(tapShortcut)) {
                                final MultiTaskRunnable runnable = new MultiTaskRunnable(this, tapShortcut, (byte) 3);
                                gt.cancelPendingRunnable();
                                // The tap waits for a possible double or triple tap
                                if (gt.tapCount < 2 && !gt.gestureSent) {
                                    // Delaying by the double-tap timeout lets a second tap cancel
                                    // this one when double or triple taps are bound; with none
                                    // bound, it runs at once.
                                    gt.pendingRunnable = runnable;
                                    gt.handler.postDelayed(runnable,
                                            ((Gesture.GestureListener) gt.listener.get()).hasMultiTapAction() ? gt.doubleTapTimeout : 0L);
                                }
                            }
                        }
                    }
                } else if (appSwitcher != null) {
                    // After a moving gesture with the switcher open, the selected app is launched.
                    // The selection is read here, before the shared cleanup below removes the
                    // wheel.
                    final int current = appSwitcher.getCurrentItem();
                    if (current >= 0) {
                        final ComponentName app = EdgeService.switcherApps.get(current);
                        EdgeService.runAfterLaunchDelay(new DispatchRunnable(app, (byte) 15));
                    }
                }
            }
            // fall through
            case MotionEvent.ACTION_CANCEL: {
                // The shared cleanup for up and cancel: stop the hold timer, end the ripple, and
                // remove the readout, feedback overlay, scroll node and switcher.
                mainHandler.removeCallbacks(hr);
                pressStartTime = 0L;
                invalidate();
                removeToast();
                removeDiagonalOverlay();
                scrollNode = null;
                removeAppSwitcher();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // A cancelled gesture swallows its remaining moves.
                if (gestureCancelled) return true;

                currentX = (int) e.getX();
                currentY = (int) e.getY();

                // While long-pressed or blocked, the bar stays at the anchor instead of following
                // the finger.
                if (!longPressed && !touchBlocked) {
                    touchX = currentX;
                    touchY = currentY;
                } else {
                    touchX = anchorX;
                    touchY = anchorY;
                }

                invalidate();

                final int distanceX = Math.abs(currentX - anchorX);
                final int distanceY = Math.abs(currentY - anchorY);

                // A pull into the screen starts the adjustment (brightness, volume, ...)
                boolean adjusting = gestureHandled;
                // A pull needs a stroke whose first direction points into the screen for this edge
                // ('r' left, 'l' right, 'u' bottom) and a cross-edge distance of at least
                // pullThreshold.
                if (!adjusting && pullGestureEnabled && !gt.recognizeGesture().isEmpty()
                        && (edge == Gravity.LEFT ? gt.recognizeGesture().charAt(0) == 'r'
                        : edge == Gravity.RIGHT ? gt.recognizeGesture().charAt(0) == 'l'
                        : edge == Gravity.BOTTOM && gt.recognizeGesture().charAt(0) == 'u')) {
                    int threshold = (int) pullThreshold;
                    // Side edges measure the pull on X and the bottom edge on Y.
                    adjusting = edge != Gravity.BOTTOM ? distanceX >= threshold : distanceY >= threshold;
                }
                if (adjusting) {
                    // The slider axis runs along the edge: raw Y on side edges, raw X on the
                    // bottom edge.
                    final float currentPos = edge == Gravity.BOTTOM ? e.getRawX() : e.getRawY();
                    if (dragStart < 0) dragStart = currentPos;
                    // Adjusting starts once the finger has slid half the pull threshold along the
                    // edge, for example 30 px for a 60 px threshold; after that, every move is
                    // applied.
                    if (gestureHandled || Math.abs(currentPos - dragStart) >= pullThreshold * 0.5f) {
                        if (lastDragPos < 0) lastDragPos = currentPos;
                        final boolean wasHandled = gestureHandled;
                        boolean handled = false;
                        if (!touchBlocked && !longPressed) {
                            // The adjustment kind comes from the mirrored adjust key, and unknown
                            // values do nothing.
                            final String adjustment = GestureSettings.getStringPref(getContext(), mirrorGesture(adjustKey), "0");
                            switch (adjustment) {
                                case "1": {
                                    // Brightness
                                    handled = adjustBrightness(currentPos, false);
                                    break;
                                }
                                case "2": {
                                    // Media volume
                                    handled = adjustVolume(AudioManager.STREAM_MUSIC, currentPos);
                                    break;
                                }
                                case "3": {
                                    // Scrolling through accessibility
                                    if (scrollNode == null) scrollNode = EdgeService.getActiveRootNode();
                                    // One scroll step per 16 dp. A positive delta (down on side
                                    // edges, left on the bottom edge) scrolls backward, and 50 px
                                    // at 44 px per step gives 1 step.
                                    float slideDelta = GestureSettings.dpToPx(getContext(), 4.0f) * 4.0f;
                                    float delta = (edge == Gravity.BOTTOM ? lastDragPos - currentPos : currentPos - lastDragPos) / slideDelta;
                                    int scrollAmount = delta >= 0.0f
                                            ? Math.round(Math.abs(delta)) : -Math.round(Math.abs(delta));
                                    if (scrollAmount != 0) {
                                        int scrollAction = scrollAmount > 0
                                                ? AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD
                                                : AccessibilityNodeInfo.ACTION_SCROLL_FORWARD;
                                        AccessibilityNodeInfo node = scrollNode;
                                        boolean scrolled = false;
                                        if (EdgeService.getService() != null && node != null) {
                                            try {
                                                scrolled = node.performAction(scrollAction);
                                            } catch (Exception ex) {
                                                Toast.makeText(EdgeService.getService(), R.string.failed, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        if (scrolled) {
                                            lastDragPos = currentPos;
                                            handled = true;
                                        } else {
                                            // A scroll that failed, or that had no node to act on,
                                            // ends the whole gesture.
                                            cancelGesture();
                                            handled = false;
                                        }
                                    }
                                    break;
                                }
                                case "4": {
                                    // Adaptive brightness
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        handled = adjustBrightness(currentPos, true);
                                        break;
                                    }
                                    ContentResolver cr = getContext().getContentResolver();
                                    int brightness;
                                    try {
                                        // The stored auto-brightness adjustment runs from −1 to 1
                                        // and is mapped onto 0–100, so 0 becomes 50; the write
                                        // below maps it back.
                                        float brightnessPercent = (Settings.System.getFloat(cr,
                                                "screen_auto_brightness_adj") + 1.0f) / 2.0f * 100.0f;
                                        float unit = GestureSettings.dpToPx(getContext(), 4.0f);
                                        float delta;
                                        if (edge == Gravity.BOTTOM) {
                                            delta = (lastDragPos - currentPos) / unit;
                                        } else {
                                            delta = (currentPos - lastDragPos) / unit;
                                        }
                                        if (!(Math.abs(delta) >= 2.0f)) {
                                            handled = false;
                                            break;
                                        }
                                        // Same two-unit rule and sign as adjustBrightness, but
                                        // without the loop that forces the stored value to change.
                                        brightness = (int) (brightnessPercent - delta);
                                        lastDragPos = currentPos;
                                    } catch (Settings.SettingNotFoundException ex) {
                                        brightness = brightnessFromPosition((int) currentPos);
                                    }
                                    int percent = Math.min(100, Math.max(0, brightness));
                                    try {
                                        // The value is clamped to −1..1. After a successful write,
                                        // automatic mode is switched on if it was off.
                                        if (Utils.putAutoBrightnessAdj(getContext(),
                                                Math.min(1.0f, Math.max(-1.0f, percent * 2.0f / 100.0f - 1.0f)))) {
                                            if (Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE) != 1) {
                                                Utils.putSystemInt(1, getContext(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                                            }
                                            showBrightnessToast(R.drawable.ic_brightness_auto_white_24dp, percent);
                                        } else {
                                            cancelGesture();
                                        }
                                    } catch (Exception ex) {
                                        cancelGesture();
                                        Toast.makeText(getContext(), ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    // Counted as handled even after a failure, so the gesture
                                    // stops behaving as a swipe.
                                    handled = true;
                                    break;
                                }
                                case "5": {
                                    // System volume
                                    handled = adjustVolume(AudioManager.STREAM_SYSTEM, currentPos);
                                    break;
                                }
                                case "6": {
                                    // Notification volume
                                    handled = adjustVolume(AudioManager.STREAM_NOTIFICATION, currentPos);
                                    break;
                                }
                                case "7": {
                                    // Ring volume
                                    handled = adjustVolume(AudioManager.STREAM_RING, currentPos);
                                    break;
                                }
                                case "8": {
                                    // App switcher
                                    float slideDelta = GestureSettings.dpToPx(getContext(), 4.0f) * 8.0f;
                                    // Called with any non-zero step count, cycleAppSwitcher builds
                                    // the wheel on its first call.
                                    float delta = (currentPos - lastDragPos) / slideDelta;
                                    int scrollAmount = delta >= 0.0f
                                            ? Math.round(Math.abs(delta)) : -Math.round(Math.abs(delta));
                                    if (scrollAmount != 0) {
                                        lastDragPos = currentPos;
                                        handled = cycleAppSwitcher(scrollAmount);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        // Once true, the flag stays true for the rest of the gesture, even if a
                        // later step does nothing.
                        gestureHandled = wasHandled | handled;
                        if (gestureCancelled) return true;
                        // The tracker's current stroke is dropped so that releasing after an
                        // adjustment does not also fire a swipe action.
                        if (gestureHandled && gt.lastDirection != '0') {
                            gt.cancelGesture();
                        }
                    }
                }

                // Slop-sized movement from the anchor rules out a tap for the rest of the gesture.
                if (distanceX >= touchSlop || distanceY >= touchSlop) hasMoved = true;
                final int holdDistanceX = Math.abs(currentX - holdX);
                final int holdDistanceY = Math.abs(currentY - holdY);
                // Moving restarts the hold timer
                if (!gestureHandled && !touchBlocked && (holdDistanceX >= touchSlop || holdDistanceY >= touchSlop)) {
                    holdX = currentX;
                    holdY = currentY;
                    mainHandler.removeCallbacks(hr);
                    // The hold runnable fires once the finger has rested for the holdTimeOut
                    // preference (default holdTimeout); each slop-sized move pushes it back.
                    mainHandler.postDelayed(hr, GestureSettings.getIntPref((int) holdTimeout, getContext(), "holdTimeOut"));
                }

                if (hasMoved && !touchBlocked && !longPressed) {
                    // The feedback overlay is created on the first moved event when either effect
                    // is on. It is a full-screen window that cannot be touched, anchored at the
                    // raw down point.
                    if (visualEffect || diagonalRange) {
                        if (diagonalOverlay == null) {
                            diagonalOverlay = new EdgeFeedbackView(getContext(), effectColor, edge, rawDownX, rawDownY);
                            final WindowManager.LayoutParams diagonalParams = new WindowManager.LayoutParams(
                                    WindowTypes.overlay,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                                    PixelFormat.TRANSLUCENT);
                            diagonalParams.windowAnimations = R.style.Animations_FadeOut;
                            diagonalParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            diagonalParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            try {
                                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).addView(diagonalOverlay, diagonalParams);
                            } catch (Exception ignore) {
                            }
                        }
                        diagonalOverlay.updateTouch(e);
                        if (gestureHandled) {
                            diagonalOverlay.setActionIcon(null);
                        } else {
                            // The icon previews the mirrored key the stroke would run if released
                            // now; while adjusting, it shows no icon.
                            String gesture = getKeyPrefix() + resolveGesture(gt.recognizeGesture(), false);
                            diagonalOverlay.setActionIcon(mirrorGesture(gesture));
                        }
                    }
                    if (diagonalOverlay != null)
                        diagonalOverlay.setDiagonalFeedbackEnabled(!gestureHandled && getDiagonalGesture(false) != null);

                    // Blocked touches return false without reaching the children.
                    return !touchBlocked && super.dispatchTouchEvent(e);
                } else {
                    if (diagonalOverlay != null) diagonalOverlay.setDiagonalFeedbackEnabled(false);
                }

                return !touchBlocked && super.dispatchTouchEvent(e);
            }
        }

        return !touchBlocked && super.dispatchTouchEvent(e);
    }

    /**
     * Tracker callback that reports whether a double- or triple-tap action is bound for this side,
     * after mirroring.
     */
    @Override
    public final boolean hasMultiTapAction() {
        return (!TextUtils.isEmpty(GestureSettings.getStringPref(getContext(), mirrorGesture(doubleTapKey), null))
                || !TextUtils.isEmpty(GestureSettings.getStringPref(getContext(), mirrorGesture(tripleTapKey), null)));
    }

    /**
     * Replaces the buttons with one dot per count in the pieButtonSize preference (default 3),
     * each a dot_size square.
     */
    public final void rebuildButtons() {
        Context context = getContext();
        ViewGroup buttonContainer = this.buttonContainer;
        buttonContainer.removeAllViews();
        int totalSize = context.getResources().getDimensionPixelSize(R.dimen.dot_size);
        for (int count = GestureSettings.getIntPref(3, context, "pieButtonSize"); count > 0; count--) {
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setImageResource(R.drawable.dot);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(totalSize, totalSize);
            lp.gravity = Gravity.CENTER;
            buttonContainer.addView(img, lp);
        }
    }

    /**
     * Only double and triple taps have actions; any other count does nothing.
     */
    @Override
    public final void onMultiTap(int tapCount) {
        switch (tapCount) {
            case 2:
                if (runAction(mirrorGesture(doubleTapKey))) performFeedback();
                break;
            case 3:
                if (runAction(mirrorGesture(tripleTapKey))) performFeedback();
        }
    }

    /**
     * Removes the pie window, swallowing failures, and nulls the field so repeated calls do
     * nothing.
     */
    public final void removePieMenu() {
        if (pieMenu != null) {
            Context context = getContext();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            try {
                wm.removeView(pieMenu);
            } catch (Exception ignore) {
            }
            pieMenu = null;
        }
    }

    /**
     * Same pattern for the switcher wheel; clearing the field means the next cycleAppSwitcher
     * builds a fresh wheel.
     */
    public final void removeAppSwitcher() {
        if (appSwitcher != null) {
            final Context context = getContext();
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            try {
                wm.removeView(appSwitcher);
            } catch (Exception ignore) {
            }
            appSwitcher = null;
        }
    }

    /**
     * The overlay dismisses itself, and the field is cleared so the next move creates a new one.
     */
    public final void removeDiagonalOverlay() {
        EdgeFeedbackView diagonalOverlay = this.diagonalOverlay;
        if (diagonalOverlay != null) {
            diagonalOverlay.dismiss();
            this.diagonalOverlay = null;
        }
    }

    /**
     * Removes the shared readout window; the next readout adds a new one.
     */
    public final void removeToast() {
        if (toastView != null) {
            final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            try {
                wm.removeView(toastView);
            } catch (Exception ignore) {
            }
            toastView = null;
        }
    }

    /**
     * Loads the drawing preferences and registers the screen-off receiver and preference listener;
     * onDetachedFromWindow undoes both.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        showBar = GestureSettings.getBooleanPref(context, "bar", false);
        barColor = GestureSettings.getIntPref(0x50aaaaaa, context, "barColor");
        visualEffect = GestureSettings.getBooleanPref(context, "visualEffect", true);
        diagonalRange = GestureSettings.getBooleanPref(context, "diagonalRange", false);
        effectColor = GestureSettings.getIntPref(0xa0303030, context, "effectColor");
        linearBrightness = GestureSettings.getBooleanPref(context, "linearBrightness", false);
        // The receiver is unregistered on detach, so each attach must be paired with a detach.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(screenOffReceiver, filter);
        GestureSettings.getPreferences(context).registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Unregisters what onAttachedToWindow registered and removes the readout and feedback windows,
     * which would otherwise outlive the handle.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
        GestureSettings.getPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
        getContext().unregisterReceiver(screenOffReceiver);
        removeToast();
        removeDiagonalOverlay();
    }

    /**
     * On API 29 and above, each layout recomputes the system gesture exclusion.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (Build.VERSION.SDK_INT >= 29) {
            final LinkedList exclusionRects = this.exclusionRects;
            exclusionRects.clear();
            if (GestureSettings.getBooleanPref(getContext(), "priorToSystemGesture", false)) {
                // The excluded area spans the full width and the top of the handle, up to dp200
                // high, which matches the height cap in layoutSideParams.
                exclusionRects.add(new Rect(0, 0, right - left,
                        Math.min(bottom - top, getContext().getResources().getDimensionPixelSize(R.dimen.dp200))));
            }
            // Passing the empty list when the option is off clears any earlier exclusion.
            setSystemGestureExclusionRects(exclusionRects);
        }
    }

    /**
     * View long-click callback for a press that has not moved.
     */
    @Override
    public final boolean onLongClick(View v) {
        // While the tracker's lastDirection is anything other than '0', the long press is ignored,
        // so a moving stroke does not also fire it.
        if (gestureTracker.lastDirection != '0') return false;
        if (!touchBlocked) {
            // longPressed is set even when nothing is bound, which stops later stroke actions and
            // pull adjustments in the same gesture.
            longPressed = true;
            removeDiagonalOverlay();
            if (runAction(mirrorGesture(getKeyPrefix() + "LongPress"))) {
                performFeedback();
                return true;
            }
        }
        return false;
    }

    /**
     * Routes each changed preference to the narrowest update: a field refresh, a redraw, a
     * relayout of this side, a pie change or a full refresh of the edges.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        final byte edge = this.edge;
        switch (key) {
            case "barColor":
                barColor = GestureSettings.getIntPref(0x50aaaaaa, getContext(), "barColor");
                invalidate();
                return;
            case "offsetH":
            case "length":
            case "offset":
            case "thickness":
            case "width":
                updateLayout();
                return;
            // The tracker's threshold is updated in place, so the next stroke uses it.
            case "threshold":
                gestureTracker.swipeThreshold = GestureSettings.getThreshold(getContext());
                return;
            case "bWidth":
            case "bThickness":
            case "bOffset":
            case "bOverrideLocation":
            case "bottomOffset":
                // Bottom layout keys relayout only the bottom handle; the left and right keys
                // below follow the same rule for their sides.
                if (edge == Gravity.BOTTOM) {
                    updateLayout();
                }
                return;
            case "diagonalRange":
                diagonalRange = preferences.getBoolean(key, false);
                return;
            case "pieDimBehind": {
                // The flag change is written into the pie window's existing params object.
                View pie = this.pieMenu;
                if (pie != null) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) pie.getLayoutParams();
                    if (params != null) {
                        int flags = params.flags;
                        if (GestureSettings.getBooleanPref(getContext(), "pieDimBehind", false)) {
                            params.flags = flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                            params.dimAmount = 0.5f;
                            return;
                        }
                        params.flags = flags ^ WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    }
                }
                return;
            }
            case "pieButtonSize":
                rebuildButtons();
                return;
            case "iconSize":
                if (pieMenu != null) {
                    pieMenu.requestLayout();
                }
                return;
            case "pieButtonOpacity":
                buttonContainer.setAlpha(GestureSettings.getIntPref(30, getContext(), "pieButtonOpacity") / 100.0f);
                return;
            case "lLength":
            case "lOffset":
            case "lOverrideLocation":
            case "lThickness":
                if (edge == Gravity.LEFT) {
                    updateLayout();
                }
                return;
            // A change of orientation mask can add or remove whole handles, so the service
            // refreshes every edge.
            case "bOrientation":
            case "lOrientation":
            case "rOrientation":
                EdgeService.refreshEdges(false);
                return;
            case "bar":
                showBar = preferences.getBoolean(key, false);
                invalidate();
                return;
            case "linearBrightness":
                linearBrightness = GestureSettings.getBooleanPref(getContext(), "linearBrightness", false);
                return;
            case "rThickness":
            case "rLength":
            case "rOffset":
            case "rOverrideLocation":
                if (edge == Gravity.RIGHT) {
                    updateLayout();
                }
                return;
            case "pieBg":
                if (pieMenu != null) {
                    pieMenu.setBackgroundColor(GestureSettings.getIntPref(0, getContext(), key));
                }
                return;
            case "priorToSystemGesture":
                if (edge == Gravity.LEFT || edge == Gravity.RIGHT) {
                    updateLayout();
                }
                return;
            case "visualEffect":
                visualEffect = preferences.getBoolean(key, true);
                return;
            case "pieTouchModal": {
                View pie = this.pieMenu;
                if (pie != null) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) pie.getLayoutParams();
                    if (params != null) {
                        int modalFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        int flags = params.flags;
                        if (GestureSettings.getBooleanPref(getContext(), "pieTouchModal", false)) {
                            params.flags = flags ^ modalFlags;
                            return;
                        }
                        params.flags = flags | modalFlags;
                    }
                }
                return;
            }
            case "effectColor":
                effectColor = GestureSettings.getIntPref(0xa0303030, getContext(), "effectColor");
                return;
            case "showPieButtons":
                updatePieMenu();
                return;
            // Per-side pie keys are built from this view's prefix, so each view reacts only to its
            // own side's keys.
            default:
                if (key.equals(getKeyPrefix() + "PieControl")) {
                    updatePieMenu();
                    return;
                }
                if (key.equals(getKeyPrefix() + "PieControlPos")) {
                    layoutPieControl();
                    return;
                }
                if (key.equals(getKeyPrefix() + "PieControlSize")) {
                    if (pieMenu != null) {
                        pieMenu.setSize(GestureSettings.getIntPref(5, getContext(), key));
                    }
                    return;
                }
                if (key.equals(getKeyPrefix() + "PieControlItems")) {
                    if (pieMenu != null) {
                        pieMenu.loadItems();
                        pieMenu.refreshAll(false);
                    }
                }
        }
    }

    /**
     * A new size changes the free space, so the buttons are placed again.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPieControl();
    }

    /**
     * Turns a percentage into a stored brightness value. On API 28 and above without linear mode,
     * the curve output is scaled from 0–255 to the device maximum. Otherwise it is linear, so 50%
     * of 1023 rounds 511.5 to 512.
     */
    public final int percentToBrightness(int brightnessPercent) {
        if (Build.VERSION.SDK_INT >= 28 && !linearBrightness) {
            int value = BrightnessCurve.convert(brightnessPercent, false);
            return getMaxBrightness(getContext()) * value / 255;
        }
        return Math.round((float) brightnessPercent * getMaxBrightness(getContext()) / 100.0f);
    }

    /**
     * A diagonal applies only between 30° and 65° from the edge's axis, and only when it is bound.
     * It is "d45" or "u45" on side edges, depending on vertical direction, and "r45" or "l45" on
     * the bottom edge.
     */
    public final String getDiagonalGesture(boolean hold) {
        final float degrees = getDrawDegrees();
        if (degrees > 30.0f && degrees < 65.0f) {
            final String direction = (edge == Gravity.BOTTOM)
                    ? ((currentX > anchorX) ? "r45" : "l45")
                    : ((currentY > anchorY) ? "d45" : "u45");
            if (hasBinding(direction, hold)) return direction;
        }
        return null;
    }

    /**
     * Maps a raw position to a percentage, with the top of the screen bright. On a 2000 px screen,
     * position 1000 gives (1800 − 900) × 100 / 1800 = 50, and the result is clamped to 0–100.
     */
    public final int brightnessFromPosition(int pos) {
        int screenHeight = EdgeService.getScreenHeight(getContext());
        int height = pos - screenHeight / 20;
        int maxHeight = screenHeight * 9 / 10;
        return Math.min(100, Math.max(0, (maxHeight - height) * 100 / maxHeight));
    }

    /**
     * The key is mirrored before the hold suffix "h" is added, and a binding counts only when its
     * stored string is not empty.
     */
    public final boolean hasBinding(String gesture, boolean hold) {
        String key = mirrorGesture(getKeyPrefix() + gesture).concat(hold ? "h" : "");
        return !TextUtils.isEmpty(GestureSettings.getStringPref(getContext(), key, null));
    }

    /**
     * Parses the JSON stored under the key and runs the action, returning its result; a missing
     * key gives false, and malformed JSON shows a toast and gives false.
     */
    public final boolean runAction(String key) {
        String json = GestureSettings.getStringPref(getContext(), key, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                return Action.create(getContext(), new JSONObject(json)).perform(getContext(), this, mainHandler);
            } catch (JSONException e) {
                Toast.makeText(getContext(), R.string.failed, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return false;
    }

    /**
     * Feedback follows two preferences: haptics default to on and ignore the global setting, and
     * the click sound defaults to off and plays at the default volume (-1).
     */
    public final void performFeedback() {
        if (GestureSettings.getBooleanPref(getContext(), "hapticFeedback", true)) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        if (GestureSettings.getBooleanPref(getContext(), "soundEffect", false)) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) am.playSoundEffect(AudioManager.FX_KEY_CLICK, -1.0f);
        }
    }
}
