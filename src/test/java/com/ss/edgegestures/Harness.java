/*
 * Shared helpers for the Robolectric tests: connect resets the statics the service and handles
 * keep, then creates and connects an EdgeService and shows its handles; put and set write
 * preferences synchronously; touch and installApp simulate input and installed apps; windows and
 * globalActions read back what the Robolectric shadows recorded. connect and touch end by idling
 * the main looper so their callers can assert right away.
 */
package com.ss.edgegestures;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.UserHandle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.Action;
import unnamed.EdgeHandleView;
import unnamed.GestureAction;
import unnamed.GestureSettings;

/**
 * Test helpers: the service as the system starts it, touches on a handle, the windows shown.
 */
final class Harness {
    private Harness() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A fresh, connected service; the app's statics are cleared first, as in a new process.
     */
    static EdgeService connect() {
        // Static fields live as long as the test class loader, so they are reset here or handles,
        // disable deadlines, the tile flag and recorded activities from an earlier test would
        // carry over.
        EdgeHandleView.leftEdgeView = null;
        EdgeHandleView.rightEdgeView = null;
        EdgeHandleView.bottomEdgeView = null;
        EdgeHandleView.disabledUntil = 0;
        EdgeHandleView.lastGestureTime = 0;
        QuickSettingsService.isActive = false;
        EdgeService.recentActivities.clear();
        EdgeService.currentActivity = null;
        EdgeService.isSystemUiActive = false;
        EdgeService.lastRecordedActivity = null;
        EdgeService.previousRecordedActivity = null;
        // setupService creates the service and runs onCreate; onServiceConnected is then called by
        // hand, as the system would after binding, before the first refresh.
        EdgeService service = Robolectric.setupService(EdgeService.class);
        service.onServiceConnected();
        // refreshEdges(false) adds the handle windows for the current preferences, and idle runs
        // anything it posted.
        EdgeService.refreshEdges(false);
        idle();
        return service;
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void put(String key, int gestureActionCode) {
        GestureAction action = (GestureAction) Action.create(1);
        action.type = gestureActionCode;
        // Stores the JSON of an action with the given code under the gesture key, the same form
        // the service reads for a binding.
        GestureSettings.getPreferences(context()).edit().putString(key, action.toJson().toString()).commit();
    }

    static void set(String key, boolean value) {
        // commit writes synchronously, so the value is visible once the call returns, and on the
        // main thread the preference change listeners run before it returns.
        GestureSettings.getPreferences(context()).edit().putBoolean(key, value).commit();
    }

    static void set(String key, String value) {
        GestureSettings.getPreferences(context()).edit().putString(key, value).commit();
    }

    static void set(String key, int value) {
        GestureSettings.getPreferences(context()).edit().putInt(key, value).commit();
    }

    /**
     * A touch stream through the points (view coordinates, which equal screen ones here): down at
     * the first, moves, up at the last; the posted work then runs.
     */
    static void touch(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // Moves are timed from the array index: for touch(view, 5, 60, 60, 60, 120, 60) the moves
        // at (60,60) and (120,60) come at +20 and +40 ms and the up at +60 ms; with one point
        // there are no moves and the up lands on the down point, a tap.
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        // The up event repeats the last point, so the release adds no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + xy.length * 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }

    /**
     * An installed app with one launcher activity, seen by the package manager and LauncherApps.
     */
    static LauncherActivityInfo installApp(String pkg, String className) {
        return installApp(pkg, className, Process.myUserHandle());
    }

    /**
     * The same for another user profile.
     */
    static LauncherActivityInfo installApp(String pkg, String className, UserHandle user) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = className;
        info.exported = true;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        // The label is the class name after its last dot, for example MailBox for
        // com.example.mail.MailBox.
        info.nonLocalizedLabel = className.substring(className.lastIndexOf('.') + 1);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info.applicationInfo;
        // The package and its activity are registered with the shadow package manager so that
        // package and activity lookups find them.
        shadowOf(context().getPackageManager()).installPackage(packageInfo);
        shadowOf(context().getPackageManager()).addOrUpdateActivity(info);
        // The launcher info is built reflectively around an internal info that carries the
        // activity and the given user.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ReflectionHelpers.ClassParameter.from(Context.class, context()),
                ReflectionHelpers.ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(info, new IncrementalStatesInfo(false, 0, 0), user)));
        LauncherApps apps = (LauncherApps) context().getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // Added under that user, so LauncherApps lists the activity for that profile only.
        shadowOf(apps).addActivity(user, launcherInfo);
        return launcherInfo;
    }

    static List<View> windows() {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        // The views currently added to the window manager, in the shadow's order; removed windows
        // are no longer in the list.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    static <T> List<T> windows(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (View view : windows()) {
            // Keeps only views of the given type, in the same order.
            if (type.isInstance(view)) result.add(type.cast(view));
        }
        return result;
    }

    static List<Integer> globalActions(EdgeService service) {
        // The shadow keeps every global action performed since the service was created, oldest
        // first, so callers compare whole lists or take the last entry.
        return shadowOf(service).getGlobalActionsPerformed();
    }
}
