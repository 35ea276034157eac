/*
 * Robolectric tests for the pie menu on the left edge, driven through the real handle view and
 * service. Each test calls pieOnLeft first to write the settings and connect the service, and most
 * then call open, which swipes the handle and idles. Releases are aimed at slot centres taken from
 * slot, so they hit real on-screen bounds. The tests check opening and closing, running a slot's
 * action, filling an empty slot through the picker, dragging and the slot menu, saving and
 * loading, and the shift rules used while dragging.
 */
package com.ss.edgegestures;

import static com.ss.edgegestures.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import unnamed.EdgeHandleView;
import unnamed.GestureAction;
import unnamed.GestureSettings;
import unnamed.ItemClickHandler;
import unnamed.PanelItem;
import unnamed.PieMenu;
import unnamed.PopupMenuHelper;
import unnamed.Utils;

@RunWith(RobolectricTestRunner.class)
public class PieMenuTest {

    /**
     * Enables the left edge with a five-slot pie and the given item JSON, binds the "lr" gesture
     * to opening the pie, then connects the service so the handle is built from these settings.
     */
    private static EdgeService pieOnLeft(String items) {
        set("enableLeft", true);
        set("lPieControl", true);
        set("lPieControlSize", 5);
        set("lPieControlItems", items);
        put("lr", 23); // open pie
        return connect();
    }

    private static PieMenu open() {
        // Swipes from x 5 to x 120 at y 60 across the left handle, which is the "lr" gesture bound
        // above to opening the pie.
        touch(EdgeHandleView.leftEdgeView, 5, 60, 120, 60);
        PieMenu pie = EdgeHandleView.leftEdgeView.pieMenu;
        // Runs posted main-looper work so the pie has laid out its slots before callers read their
        // bounds.
        idle();
        return pie;
    }

    private static Rect slot(PieMenu pie, int index) {
        // Screen bounds, not parent-relative ones, because handleRelease and the touch events
        // below take screen coordinates.
        return Utils.getBoundsOnScreen(pie.getChildAt(index));
    }

    @Test
    public void pieOpensFromTheHandleAndItsDots() {
        EdgeService service = pieOnLeft("[]");
        EdgeHandleView handle = EdgeHandleView.leftEdgeView;
        assertEquals(View.VISIBLE, handle.buttonContainer.getVisibility());
        PieMenu pie = handle.pieMenu;
        assertEquals(View.INVISIBLE, pie.getVisibility());
        // The slot count follows lPieControlSize, which is 5, even though no item is set.
        assertEquals(5, pie.getChildCount());
        open();
        assertEquals(View.VISIBLE, pie.getVisibility());

        // Closed with no slot chosen, so the next check can show that the dots alone reopen it.
        pie.dismiss(-1, false);
        Rect dots = new Rect();
        handle.buttonContainer.getHitRect(dots);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dots.centerX(), dots.centerY(), 0));
        assertEquals(View.VISIBLE, pie.getVisibility());

        // A pie window that the system refuses leaves the side without a pie: the dots open none.
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The proxy wraps the real window manager, fails only when a PieMenu is added, and passes
        // every other call through, so the handle's own window stays usable.
        ReflectionHelpers.setField(AccessibilityService.class, service, "mWindowManager", Proxy.newProxyInstance(
                WindowManager.class.getClassLoader(), new Class<?>[] {WindowManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addView") && args[0] instanceof PieMenu) throw new WindowManager.BadTokenException();
                    return method.invoke(wm, args);
                }));
        // Rebuilding the pie now hits the refused addView, which must leave pieMenu null instead
        // of throwing.
        handle.updatePieMenu();
        assertNull(handle.pieMenu);
        // No assertion follows: the test passes as long as this tap on the dots goes through with
        // no pie.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dots.centerX(), dots.centerY(), 0));
    }

    @Test
    public void releaseOverASlotRunsItsActionAndATouchOutsideCloses() {
        // One item in slot 0 whose action is the one the next assert expects to perform the global
        // back action.
        EdgeService service = pieOnLeft("[{\"T\":1,\"i\":3,\"I\":0}]");
        PieMenu pie = open();
        Rect first = slot(pie, 0);
        pie.handleRelease(first.centerX(), first.centerY());
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) globalActions(service).get(0));
        // Advances the looper 300 ms so the delayed or animated hide finishes before visibility is
        // read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, pie.getVisibility());

        open();
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, pie.getVisibility());
        // Still one action, so the outside touch only closed the pie and ran nothing.
        assertEquals(1, globalActions(service).size());
    }

    @Test
    public void anEmptySlotOpensThePickerAndTheChoiceLandsInThatSlot() throws Exception {
        pieOnLeft("[]");
        PieMenu pie = open();
        Rect third = slot(pie, 2);
        pie.handleRelease(third.centerX(), third.centerY());
        // The picker is started for the empty slot, and its extras carry the edge and the slot
        // index, 2.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ss.launcher2.PickInvokableActivity.action.SET_PIE", pick.getAction());
        assertEquals(Gravity.LEFT, pick.getIntExtra("com.ss.launcher2.PickInvokableActivity.extra.GRAVITY", -1));
        assertEquals(2, pick.getIntExtra("com.ss.launcher2.PickInvokableActivity.extra.INDEX", -1));

        PickInvokableActivity picker = Robolectric.buildActivity(PickInvokableActivity.class, pick).setup().get();
        // Choosing an entry in the picker must both save it and update the live pie, which the
        // next lines check.
        picker.onItemClick(null, null, picker.items.indexOf("_cmd_4"), 0);  // recent apps
        JSONArray saved = new JSONArray(GestureSettings.getStringPref(context(), "lPieControlItems", "[]"));
        assertEquals(1, saved.length());
        assertEquals(2, saved.getJSONObject(0).getInt("I"));
        assertEquals(4, saved.getJSONObject(0).getInt("i"));
        assertEquals(4, ((GestureAction) pie.itemAt(2).action).type);

        // with editing locked, an empty slot only says so
        set("editLock", true);
        open();
        Rect fourth = slot(pie, 3);
        pie.handleRelease(fourth.centerX(), fourth.centerY());
        // The earlier getNextStartedActivity already consumed the picker start, so null here means
        // the locked slot started nothing new.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(context().getString(R.string.edit_locked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressDragsASlotAndItsMenuRemovesItOrPicksAnIcon() throws Exception {
        // Slot 0 holds type 3 with custom icon "r:x", slot 1 holds type 4, and slots 2 to 4 are
        // empty.
        pieOnLeft("[{\"T\":1,\"i\":3,\"I\":0,\"C\":\"r:x\"},{\"T\":1,\"i\":4,\"I\":1}]");
        PieMenu pie = open();
        Rect from = slot(pie, 0);
        Rect to = slot(pie, 3);
        long down = SystemClock.uptimeMillis();
        pie.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY(), 0));
        // Long-pressing slot 0 must both start the drag and show the slot's popup menu.
        assertTrue(pie.onLongClick(pie.getChildAt(0)));
        assertNotNull(PopupMenuHelper.popupView);
        // The move passes through the midpoint before reaching slot 3, as a real drag would.
        pie.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (from.centerX() + to.centerX()) / 2f, (from.centerY() + to.centerY()) / 2f, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY(), 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, to.centerX(), to.centerY(), 0));
        idle();
        JSONArray saved = new JSONArray(GestureSettings.getStringPref(context(), "lPieControlItems", "[]"));
        assertEquals(3, ((GestureAction) pie.itemAt(3).action).type);   // back moved to slot 3
        assertEquals(4, ((GestureAction) pie.itemAt(1).action).type);
        assertNull(pie.itemAt(0));
        assertEquals(2, saved.length());
        assertEquals("r:x", pie.itemAt(3).iconName);   // the custom icon moved with it
        // The saved array's order is not assumed, so the moved entry is found by its slot index,
        // I, of 3.
        JSONObject savedMoved = saved.getJSONObject(0).getInt("I") == 3 ? saved.getJSONObject(0) : saved.getJSONObject(1);
        assertEquals("r:x", savedMoved.optString("C"));

        // "remove" in the slot's menu
        PanelItem moved = pie.itemAt(3);
        // Menu position 0 removes the item, which drops it from both the pie and the stored JSON.
        new ItemClickHandler(0, pie, moved).onItemClick(null, null, 0, 0);
        assertNull(pie.itemAt(3));
        assertEquals(1, new JSONArray(GestureSettings.getStringPref(context(), "lPieControlItems", "[]")).length());

        // "icon" opens the icon picker for the slot
        new ItemClickHandler(0, pie, pie.itemAt(1)).onItemClick(null, null, 1, 0);
        Intent icon = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PickIconActivity.class.getName(), icon.getComponent().getClassName());
        assertEquals(1, icon.getIntExtra("com.ss.launcher2.PickIconActivity.extra.INDEX", -1));
        assertEquals(Gravity.LEFT, icon.getIntExtra("com.ss.launcher2.PickIconActivity.extra.GRAVITY", -1));
    }

    @Test
    public void slotsSaveAndLoadAndShiftAroundTheDraggedOne() throws Exception {
        // Three items in slots 0 to 2, with a custom icon only on slot 1.
        pieOnLeft("[{\"T\":1,\"i\":0,\"I\":0},{\"T\":1,\"i\":1,\"I\":1,\"C\":\"r:x\"},{\"T\":1,\"i\":2,\"I\":2}]");
        PieMenu pie = EdgeHandleView.leftEdgeView.pieMenu;
        assertEquals(3, pie.items.size());
        assertEquals("r:x", pie.itemAt(1).iconName);
        // A save followed by a load must keep the custom icon and each action type.
        pie.saveItems();
        pie.loadItems();
        assertEquals("r:x", pie.itemAt(1).iconName);
        assertEquals(2, ((GestureAction) pie.itemAt(2).action).type);

        // the item from slot 2 hovering slot 0: slots 0 and 1 make way forward
        pie.selectedItem = new PanelItem();
        pie.selectedItem.action = pie.itemAt(2).action;
        pie.selectedItem.index = 0;
        pie.shiftForward();
        assertEquals(1, pie.itemAt(0).shift);
        assertEquals(1, pie.itemAt(1).shift);
        assertEquals(0, pie.itemAt(2).shift);
        pie.shiftBackward();   // backward from slot 0 wraps to the end and stops at the dragged one
        assertEquals(-1, pie.itemAt(0).shift);
        assertEquals(0, pie.itemAt(1).shift);
    }
}
