/*
 * Robolectric tests that drive the edge handles from stored preferences to their effect: a test
 * writes actions and options with the Harness helpers, calls connect(), feeds MotionEvents to
 * EdgeHandleView.leftEdgeView and checks the started activity, a system value, an overlay window,
 * a toast or the tile state. Raw events use action codes 0, 2 and 1, which are down, move and up.
 */
package com.ss.edgegestures;

import static com.ss.edgegestures.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.service.quicksettings.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.BrightnessCurve;
import unnamed.EdgeHandleView;
import unnamed.GestureSettings;
import unnamed.ShortcutAction;
import unnamed.ShortcutHolder;
import unnamed.WheelView;

@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {

    /**
     * Stores a ShortcutAction wrapping the intent under the key as its JSON text; commit() writes
     * the preference synchronously, before the test goes on.
     */
    private static void putApp(String key, Intent intent) {
        ShortcutAction action = new ShortcutAction();
        action.intent = intent;
        GestureSettings.getPreferences(context()).edit().putString(key, action.toJson().toString()).commit();
    }

    @Test
    public void appActionLaunchesTheStoredActivityAndACallAsksForThePermissionFirst() {
        installApp("com.example.mail", "com.example.mail.Main");
        set("enableLeft", true);
        // The lr slot gets the mail app's main intent with no user, and lu a call intent, which
        // needs CALL_PHONE.
        putApp("lr", ShortcutHolder.createMainIntent(new ComponentName("com.example.mail", "com.example.mail.Main"), null));
        putApp("lu", new Intent(Intent.ACTION_CALL, Uri.parse("tel:123")));
        // CALL_PHONE is only declared to the shadow package manager and never granted, so the call
        // action has to ask for it.
        android.content.pm.PermissionInfo call = new android.content.pm.PermissionInfo();
        call.name = android.Manifest.permission.CALL_PHONE;
        shadowOf(context().getPackageManager()).addPermissionInfo(call);
        connect();
        // The first touch moves right along y 60 and must run lr, starting the mail activity.
        touch(EdgeHandleView.leftEdgeView, 5, 60, 120, 60);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.mail/.Main", started.getComponent().flattenToShortString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The second touch moves up from y 130 to 20 and must run lu; as the permission is
        // missing, RequestPermissionActivity starts instead of a call, with CALL_PHONE in its
        // extra.
        touch(EdgeHandleView.leftEdgeView, 5, 130, 5, 20);
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(android.Manifest.permission.CALL_PHONE, started.getStringExtra("com.ss.edgegestures.RequestPermissionActivity.EXTRA_PERMISSION"));
    }

    @Test
    public void pinnedShortcutActionStartsItsShortcutThroughLauncherApps() throws Exception {
        // Builds a dynamic shortcut of the mail app and registers it with the shadow LauncherApps,
        // so it is known when the action is stored and run.
        installApp("com.example.mail", "com.example.mail.Main");
        android.content.pm.LauncherApps apps = (android.content.pm.LauncherApps) context().getSystemService(Context.LAUNCHER_APPS_SERVICE);
        android.content.pm.ShortcutInfo compose = new android.content.pm.ShortcutInfo.Builder(context(), "compose")
                .setActivity(new ComponentName("com.example.mail", "com.example.mail.Main"))
                .setShortLabel("Compose")
                .setIntent(new Intent(Intent.ACTION_SEND).setPackage("com.example.mail"))
                .build();
        shadowOf(apps).addDynamicShortcut(compose);
        // Action.create(3) returns a PinnedShortcutAction, as the cast needs; wrapped in
        // ShortcutInfoV25, the shortcut is saved as JSON under lu.
        unnamed.PinnedShortcutAction action = (unnamed.PinnedShortcutAction) unnamed.Action.create(3);
        action.shortcut = new com.ss.launcher.utils.ShortcutInfoV25(compose);
        set("enableLeft", true);
        set("lu", action.toJson().toString());
        connect();

        // Rebuilding the action from the stored JSON checks that the saved shortcut still gives
        // its short label.
        unnamed.Action stored = unnamed.Action.create(context(), new org.json.JSONObject(GestureSettings.getStringPref(context(), "lu", null)));
        assertEquals("Compose", stored.getLabel(context()).toString());
        touch(EdgeHandleView.leftEdgeView, 5, 130, 5, 20);
        // Robolectric's LauncherApps can't start shortcuts; the action reports its refusal
        assertEquals("This method is not currently supported in Robolectric.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Simulates a pull: down at x 5 and the first y, then one move at x 90 per y, 1 ms apart from
     * 10 ms on, and an up at the last y at 100 ms, then idle() before the test checks the result.
     */
    private static void pull(EdgeHandleView handle, float... ys) {
        long down = android.os.SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, 0, 5, ys[0], 0));
        for (int i = 0; i < ys.length; i++) {
            handle.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 10 + i, 2, 90, ys[i], 0));
        }
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100, 1, 90, ys[ys.length - 1], 0));
        idle();
    }

    @Test
    public void pullAndSlideChangesVolumeAndBrightness() {
        set("enableLeft", true);
        set("lAdjust", "2");
        connect();
        // With lAdjust 2 the pull changes media volume; setting music volume to 5 first leaves
        // room for it to rise.
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        pull(EdgeHandleView.leftEdgeView, 140, 80, 40);   // sliding up raises it
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 5);

        // For the second pull the handle switches to lAdjust 1 with linear brightness, and
        // brightness starts at 100 so a drop can be seen.
        Settings.System.putInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        set("lAdjust", "1");
        set("linearBrightness", true);
        pull(EdgeHandleView.leftEdgeView, 40, 100, 160);  // sliding down dims
        assertTrue(Settings.System.getInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1) < 100);
    }

    @Test
    public void appSwitcherWheelLaunchesTheAppSelectedOnRelease() {
        installApp("com.example.mail", "com.example.mail.Main");
        installApp("com.example.maps", "com.example.maps.Main");
        installApp("com.example.news", "com.example.news.Main");
        set("enableLeft", true);
        set("lAdjust", "8");
        connect();
        // Recents hold mail then maps and news is current; the assertions imply three wheel items
        // with the selection starting at index 2.
        EdgeService.recentActivities.add(new ComponentName("com.example.mail", "com.example.mail.Main"));
        EdgeService.recentActivities.add(new ComponentName("com.example.maps", "com.example.maps.Main"));
        EdgeService.currentActivity = new ComponentName("com.example.news", "com.example.news.Main");
        EdgeHandleView handle = EdgeHandleView.leftEdgeView;
        long down = android.os.SystemClock.uptimeMillis();
        // The touch goes down at the edge, moves out to x 90 and then down along y, stepping the
        // selection toward the oldest app.
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, 0, 5, 100, 0));
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 10, 2, 90, 100, 0));
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 20, 2, 90, 150, 0));
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 30, 2, 90, 190, 0)); // one place back
        // While the finger is down the wheel is exactly one WheelView overlay window, reachable as
        // handle.appSwitcher.
        assertEquals(1, windows(WheelView.class).size());
        assertEquals(1, handle.appSwitcher.getCurrentItem());
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 35, 2, 90, 222, 0)); // item 0, the oldest
        assertEquals(0, handle.appSwitcher.getCurrentItem());
        // Lifting the finger on item 0 starts mail and, after idle(), no WheelView window is left.
        handle.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 40, 1, 90, 222, 0));
        idle();
        assertEquals("com.example.mail/.Main", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().flattenToShortString());
        assertTrue(windows(WheelView.class).isEmpty());
    }

    @Test
    public void tilePausesAndResumesTheHandles() {
        set("enableLeft", true);
        connect();
        QuickSettingsService tile = Robolectric.setupService(QuickSettingsService.class);
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        // The first click sets QuickSettingsService.isActive and removes the left handle, turning
        // the tile inactive; the second brings the handle back and the tile to active.
        tile.onClick();
        assertTrue(QuickSettingsService.isActive);
        assertNull(EdgeHandleView.leftEdgeView);
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        tile.onClick();
        assertNotNull(EdgeHandleView.leftEdgeView);
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        // set to stop the service: the click turns it off
        set("toggleServiceViaQS", true);
        tile.onClick();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        // service off: OK in the tile's dialog hands the host the accessibility settings
        EdgeService.getService().onUnbind(null);
        List<Object> collapsedTo = new ArrayList<>();
        Class<?> host = android.service.quicksettings.IQSService.class;
        // Swaps the tile's private mService field for a dynamic IQSService proxy that records the
        // second argument of each startActivity call and returns null for any method, so the
        // PendingIntent the tile hands the host can be read.
        ReflectionHelpers.setField(tile, "mService", Proxy.newProxyInstance(host.getClassLoader(), new Class<?>[]{host},
                (proxy, method, args) -> {
                    if (method.getName().equals("startActivity")) collapsedTo.add(args[1]);
                    return null;
                }));
        tile.onClick();
        // After the positive button and idle(), the first recorded PendingIntent must open the
        // accessibility settings and be immutable.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        PendingIntent pending = (PendingIntent) collapsedTo.get(0);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(pending).getSavedIntent().getAction());
        assertTrue(shadowOf(pending).isImmutable());
    }

    @Test
    public void brightnessCurveMapsBothWays() {
        // convert(x, true) takes a 0–255 level to a 0–100 slider value and false goes back, as the
        // endpoints show; 50 survives the round trip unchanged.
        assertEquals(0, BrightnessCurve.convert(0, true));
        assertEquals(100, BrightnessCurve.convert(255, true));
        assertEquals(255, BrightnessCurve.convert(100, false));
        assertEquals(50, BrightnessCurve.convert(BrightnessCurve.convert(50, false), true));
        // the curve gives low levels more room: a quarter of the range is well above a quarter of the slider
        assertTrue(BrightnessCurve.convert(64, true) > 50);
    }
}
