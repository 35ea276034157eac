/*
 * Drives the edge service end to end under Robolectric: each test writes preferences through
 * Harness, connects a fresh service, then feeds touch streams, accessibility events or direct
 * action calls and checks the handle windows, the global actions recorded by the service shadow,
 * started activities and files. Handle views are reached through EdgeHandleView's static left,
 * right and bottom fields, which Harness.connect clears first, so tests do not depend on one
 * another's order. Timed steps idle the main looper by an explicit amount, and where the code
 * compares against the wall clock, the test shifts EdgeHandleView.disabledUntil or lastGestureTime
 * back by hand because that clock does not advance with the looper.
 */
package com.ss.edgegestures;

import static com.ss.edgegestures.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Intent;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import unnamed.Action;
import unnamed.EdgeFeedbackView;
import unnamed.EdgeHandleView;
import unnamed.GestureAction;

@RunWith(RobolectricTestRunner.class)
public class EdgeServiceTest {

    @Test
    public void connectedServiceAddsAWindowForEachEnabledEdgeThatFitsTheOrientation() {
        set("enableLeft", true);
        set("enableRight", true);
        set("enableBottom", true);
        set("bOrientation", "2"); // landscape only, and the screen is portrait
        // Preferences are written before connecting so the first refresh already sees them.
        connect();
        // Left and right pass the orientation check and bottom does not; handles are counted by
        // type, so other overlay views in the window manager do not affect the count.
        assertEquals(2, windows(EdgeHandleView.class).size());
        assertNotNull(EdgeHandleView.leftEdgeView);
        assertNotNull(EdgeHandleView.rightEdgeView);
        assertNull(EdgeHandleView.bottomEdgeView);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) EdgeHandleView.leftEdgeView.getLayoutParams();
        assertEquals(15, params.width); // thickness 15 dp at mdpi
        assertEquals(Gravity.LEFT | Gravity.TOP, params.gravity);

        QuickSettingsService.isActive = true; // paused from the tile
        // With the tile's flag set, a refresh with argument false is expected to remove every
        // handle window.
        EdgeService.refreshEdges(false);
        assertTrue(windows(EdgeHandleView.class).isEmpty());
    }

    @Test
    public void swipesTapsHoldsAndLongPressRunTheirKeys() {
        set("enableLeft", true);
        put("lr", 3);           // swipe right: back
        put("lu", 2);           // swipe up: home
        put("lTap", 4);         // recents
        put("lLongPress", 5);   // power dialog
        put("lrh", 0);          // swipe right and hold: notifications
        EdgeService service = connect();
        EdgeHandleView left = EdgeHandleView.leftEdgeView;

        // With Harness.touch timing, the finger goes down at (5,60), moves to (60,60) at +20 ms
        // and (120,60) at +40 ms, and lifts at (120,60) at +60 ms: a swipe right from the left
        // edge, expected to run back.
        touch(left, 5, 60, 60, 60, 120, 60);
        // Starts at y 130 and moves up to y 20 while staying at x 5, so it reads as a swipe up
        // along the edge and runs home.
        touch(left, 5, 130, 5, 70, 5, 20);
        // Only one point, so down and up land at (5,60) with no move: a tap, expected to run
        // recents.
        touch(left, 5, 60);
        // performLongClick goes through the view's long-click path directly instead of timing a
        // held touch; expected to run the power dialog.
        left.performLongClick();

        // swipe right, then rest until the hold time-out
        set("holdTimeOut", 100);
        long drift = android.os.SystemClock.uptimeMillis();   // drifting down first: "rd" has no key, the rest point counts
        // The codes 0, 2 and 1 are MotionEvent.ACTION_DOWN, ACTION_MOVE and ACTION_UP; the finger
        // goes right and then down, and all events share one down time so they form a single
        // gesture.
        left.dispatchTouchEvent(android.view.MotionEvent.obtain(drift, drift, 0, 5, 60, 0));
        left.dispatchTouchEvent(android.view.MotionEvent.obtain(drift, drift + 10, 2, 120, 60, 0));
        left.dispatchTouchEvent(android.view.MotionEvent.obtain(drift, drift + 20, 2, 120, 200, 0));
        // Idling 200 ms of looper time passes the 100 ms hold time-out while the finger rests at
        // (120,200), so the hold fires before the up event at +300 ms.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        left.dispatchTouchEvent(android.view.MotionEvent.obtain(drift, drift + 300, 1, 120, 200, 0));
        long down = android.os.SystemClock.uptimeMillis();
        // The second stream moves right only and rests at (120,60), the plain "lrh" case; both
        // holds run notifications, which is why that action appears twice at the end of the list.
        left.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, 0, 5, 60, 0));
        left.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 10, 2, 120, 60, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        left.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 300, 1, 120, 60, 0));
        idle();

        // The list holds every action recorded since connect, in order, so it also checks that no
        // extra action ran, for example on the up event after a hold.
        assertEquals(java.util.Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_RECENTS, AccessibilityService.GLOBAL_ACTION_POWER_DIALOG,
                AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS), globalActions(service));
    }

    @Test
    public void mirrorActionSwapsTheEdgesForFiveSeconds() {
        set("enableLeft", true);
        put("lrl", 8);   // right and left: swap for 5 s
        put("lr", 3);    // back
        put("rl", 4);    // recents
        EdgeService service = connect();
        EdgeHandleView left = EdgeHandleView.leftEdgeView;
        // Right to x 120 and back to x 10 traces "lrl", which only starts the swap and records no
        // global action of its own.
        touch(left, 5, 60, 120, 60, 10, 60);
        // Inside the swap a plain swipe right is looked up as "rl", so recents runs instead of
        // back; the single-element list proves that.
        touch(left, 5, 60, 120, 60);
        assertEquals(java.util.Collections.singletonList(AccessibilityService.GLOBAL_ACTION_RECENTS), globalActions(service));

        // For "lTap" the mirror is "rTap"; bottom gestures such as "bu" have no opposite edge and
        // pass through unchanged.
        assertEquals("rTap", EdgeHandleView.mirrorGesture("lTap"));
        assertEquals("bu", EdgeHandleView.mirrorGesture("bu"));
        // Moving lastGestureTime 6000 ms into the past puts it beyond the five-second window,
        // after which gestures come back unchanged.
        EdgeHandleView.lastGestureTime = System.currentTimeMillis() - 6000;
        assertEquals("lr", EdgeHandleView.mirrorGesture("lr"));
    }

    @Test
    public void diagonalSwipeRunsTheDiagonalKeyOnlyWhenItIsBound() {
        set("enableLeft", true);
        put("ld", 0);
        EdgeService service = connect();
        EdgeHandleView left = EdgeHandleView.leftEdgeView;
        touch(left, 5, 20, 80, 100);     // 45 degrees down and in, no "ld45": the plain "ld"
        put("ld45", 1);
        // Same points: from (5,20) to (80,100) is 75 across and 80 down, close to 45 degrees, so
        // once "ld45" is bound it wins over "ld" and runs quick settings.
        touch(left, 5, 20, 80, 100);
        assertEquals(java.util.Arrays.asList(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS,
                AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS), globalActions(service));
    }

    @Test
    public void builtInActionsDoWhatTheirCodesSay() throws Exception {
        set("enableLeft", true);
        EdgeService service = connect();
        EdgeHandleView left = EdgeHandleView.leftEdgeView;
        // Each pair is an action code and the global action it should record; the codes 6, 11, 13,
        // 14, 24, 26 and 30 do other things and are checked one by one below.
        int[][] global = {{0, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS}, {1, AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS},
                {2, AccessibilityService.GLOBAL_ACTION_HOME}, {3, AccessibilityService.GLOBAL_ACTION_BACK},
                {4, AccessibilityService.GLOBAL_ACTION_RECENTS}, {5, AccessibilityService.GLOBAL_ACTION_POWER_DIALOG},
                {10, AccessibilityService.GLOBAL_ACTION_RECENTS},   // no home resolves: recents, then again to switch
                {9, AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN}, {16, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN}};
        for (int[] pair : global) {
            // Each perform call must return true; only the last entry is compared because the
            // recorded list keeps the entries of the codes before it.
            assertTrue(action(pair[0]).perform(service, left, EdgeHandleView.mainHandler));
            assertEquals(pair[1], (int) globalActions(service).get(globalActions(service).size() - 1));
        }

        assertTrue(action(13).perform(service, left, EdgeHandleView.mainHandler));
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the call just before it.
        assertEquals(SearchActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        assertTrue(action(24).perform(service, left, EdgeHandleView.mainHandler));
        assertEquals(BlockScreenActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        assertTrue(action(26).perform(service, left, EdgeHandleView.mainHandler));
        assertEquals(android.provider.Settings.Panel.ACTION_WIFI, shadowOf(service).getNextStartedActivity().getAction());
        set("forceHome", true);   // with no default home, home settings open
        assertTrue(action(2).perform(service, left, EdgeHandleView.mainHandler));
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(service).getNextStartedActivity().getAction());

        // screenshot: the handles go away for a second, the shot is taken while they are gone
        assertTrue(action(14).perform(service, left, EdgeHandleView.mainHandler));
        // The handle window is gone right after perform, before any looper time passes.
        assertTrue(windows(EdgeHandleView.class).isEmpty());
        EdgeHandleView.disabledUntil -= 1100; // the wall clock does not move with the looper
        // Once the shifted deadline and 1100 ms of looper time have passed, the screenshot is
        // recorded and the one left handle is back.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT, (int) globalActions(service).get(globalActions(service).size() - 1));
        assertEquals(1, windows(EdgeHandleView.class).size());

        // disable for 5 s
        assertTrue(action(6).perform(service, EdgeHandleView.leftEdgeView, EdgeHandleView.mainHandler));
        // Refreshing while the disable deadline lies ahead keeps the left handle away.
        EdgeService.refreshEdges(false);
        assertNull(EdgeHandleView.leftEdgeView);
        // The 5100 ms shift covers the 5 s disable plus a margin and matches the looper time idled
        // next, after which the handle returns without another refresh.
        EdgeHandleView.disabledUntil -= 5100;
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(EdgeHandleView.leftEdgeView);

        // disable until the next touch
        assertTrue(action(11).perform(service, EdgeHandleView.leftEdgeView, EdgeHandleView.mainHandler));
        // Code 11 replaces the handle with one TouchBlockerView window.
        assertEquals(1, windows(unnamed.TouchBlockerView.class).size());
        assertNull(EdgeHandleView.leftEdgeView);
        unnamed.TouchBlockerView blocker = windows(unnamed.TouchBlockerView.class).get(0);
        // ACTION_OUTSIDE reports a touch elsewhere on the screen; it removes the blocker and
        // brings the left handle back.
        blocker.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(windows(unnamed.TouchBlockerView.class).isEmpty());
        assertNotNull(EdgeHandleView.leftEdgeView);

        // tap-through taps where the touch went down, with the handles out of the way
        assertTrue(action(30).perform(service, EdgeHandleView.leftEdgeView, EdgeHandleView.mainHandler));
        // After 100 ms of looper time exactly one gesture has gone through the service's
        // dispatchGesture, as its shadow records.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, shadowOf(service).getGesturesDispatched().size());
    }

    /**
     * Builds an action of the given code through the same factory call as Harness.put, so perform
     * is exercised without writing a preference or touching a handle.
     */
    private static Action action(int code) {
        GestureAction action = (GestureAction) Action.create(1);
        action.type = code;
        return action;
    }

    @Test
    public void foregroundAppDecidesWhetherHandlesShowAndIsRecorded() throws Exception {
        set("enableLeft", true);
        set("disableOnHome", true);
        set("disabledApps", "[\"com.example.game\"]");
        EdgeService service = connect();
        for (String pkg : new String[]{"com.example.home", "com.example.game", "com.example.mail", "com.example.maps"}) {
            // Each app gets a launcher activity named pkg + ".Main", the class name windowChanged
            // reports by default.
            installApp(pkg, pkg + ".Main");
        }
        android.content.IntentFilter home = new android.content.IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // A MAIN, HOME and DEFAULT filter makes com.example.home resolve as the home app, which
        // disableOnHome checks against.
        shadowOf(service.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.home", "com.example.home.Main"), home);

        // Mail is neither home nor listed, so the handle shows; home hides it through
        // disableOnHome, the listed game through disabledApps, and maps shows it again.
        windowChanged(service, "com.example.mail");
        assertNotNull(EdgeHandleView.leftEdgeView);
        windowChanged(service, "com.example.home");
        assertNull(EdgeHandleView.leftEdgeView);
        windowChanged(service, "com.example.game");
        assertNull(EdgeHandleView.leftEdgeView);
        windowChanged(service, "com.example.maps");
        assertNotNull(EdgeHandleView.leftEdgeView);

        // mail and game were left for others; home never counts
        String history = new String(Files.readAllBytes(new File(service.getFilesDir(), "history").toPath()));
        // The stored history is a JSON array of short component names; the slashes appear as \/
        // because org.json escapes them, and maps, still in front, is not in it.
        assertEquals("[\"com.example.mail\\/.Main\",\"com.example.game\\/.Main\"]", history);
    }

    @Test
    public void handlesSitAboveTheShadeWhileItIsOpen() {
        set("enableLeft", true);
        set("behaviorOnVK", "0");
        EdgeService service = connect();
        installApp("com.example.mail", "com.example.mail.Main");
        windowChanged(service, "com.example.mail");
        // In an ordinary app window the handles use TYPE_APPLICATION_OVERLAY.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, windowType());
        windowChanged(service, "com.android.systemui", "android.widget.FrameLayout");
        // A systemui window of class FrameLayout raises them to TYPE_ACCESSIBILITY_OVERLAY, and a
        // later app window, here a Dialog, lowers them again.
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, windowType());
        windowChanged(service, "com.example.mail", "android.app.Dialog");
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, windowType());
    }

    /**
     * Reads the window type from the left handle's layout params; it throws if the left handle is
     * not shown.
     */
    private static int windowType() {
        return ((WindowManager.LayoutParams) EdgeHandleView.leftEdgeView.getLayoutParams()).type;
    }

    private static void windowChanged(EdgeService service, String pkg) {
        // The class defaults to pkg + ".Main", the activity installApp registers in these tests.
        windowChanged(service, pkg, pkg + ".Main");
    }

    /**
     * Delivers a window-state event straight to onAccessibilityEvent, then idles so any refresh
     * the service posts has run before the caller asserts.
     */
    private static void windowChanged(EdgeService service, String pkg, String className) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(className);
        service.onAccessibilityEvent(event);
        idle();
    }

    @Test
    public void settingsChangedWhileRunningRelayoutTheHandles() {
        set("enableLeft", true);
        connect();
        EdgeHandleView left = EdgeHandleView.leftEdgeView;
        set("thickness", 30);
        // The width is checked with no idle after the commit, so the new thickness must be applied
        // during the preference write itself.
        assertEquals(30, ((WindowManager.LayoutParams) left.getLayoutParams()).width);
        set("enableRight", true);
        set("rOrientation", "1");
        // A newly enabled edge is checked only after idling, so its window may come from posted
        // work.
        idle();
        assertNotNull(EdgeHandleView.rightEdgeView);
    }

    @Test
    public void movingFingerShowsTheFeedbackAndPullingShowsTheLevel() {
        set("enableLeft", true);
        put("lr", 3);
        set("lAdjust", "2"); // media volume
        connect();
        EdgeHandleView left = EdgeHandleView.leftEdgeView;
        long down = android.os.SystemClock.uptimeMillis();
        left.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, 0, 5, 100, 0));
        // Down at x 5 and a move to x 90 at the same height are enough to show one feedback
        // window.
        left.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 10, 2, 90, 100, 0));
        assertEquals(1, windows(EdgeFeedbackView.class).size());
        // pulled in past the threshold, then slid up along the edge
        left.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 20, 2, 90, 40, 0));
        left.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 30, 2, 90, 0, 0));
        // After the pull, the slide up along the edge must show the level through toastView, whose
        // text is checked only for a slash.
        assertNotNull(left.toastView);
        assertTrue(((android.widget.TextView) left.toastView.findViewById(R.id.text)).getText().toString().contains("/"));
    }

    @Test
    public void actionsRoundTripThroughTheirJson() throws Exception {
        GestureAction home = (GestureAction) Action.create(1);
        home.type = 2;
        // Serializes through toJson and reads it back through the JSON factory; class, type and
        // label must survive the round trip.
        Action back = Action.create(Harness.context(), new JSONObject(home.toJson().toString()));
        assertTrue(back instanceof GestureAction);
        assertEquals(2, ((GestureAction) back).type);
        assertEquals(Harness.context().getString(R.string.home), back.getLabel(Harness.context()));
        try {
            // An object whose "T" value names no known action type is rejected with JSONException
            // rather than giving null.
            Action.create(Harness.context(), new JSONObject("{\"T\":9}"));
            fail("an unknown type reads as invalid");
        } catch (org.json.JSONException expected) {
        }
    }
}
