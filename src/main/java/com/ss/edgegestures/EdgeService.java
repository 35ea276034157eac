/*
 * Runs as an accessibility service that follows the foreground activity through window-state
 * events and shows, hides or refreshes the edge handle views to match. Most state is static and
 * reached through a weak reference to the live instance, so other code calls the static helpers
 * instead of holding the service. onServiceConnected must run first: it sets that reference, the
 * main-thread handler and the full-screen overlay whose bounds give screen size and orientation,
 * and it restores the recent-activity history from a file. Each activity change updates that
 * history, runs or drops any launch deferred by runAfterLaunchDelay, and calls refreshEdges, which
 * applies the home, system UI and per-app disable settings.
 */
package com.ss.edgegestures;

import android.accessibilityservice.AccessibilityService;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.ss.iconpack.IconPack;
import unnamed.DelayedAction;
import unnamed.DispatchRunnable;
import unnamed.EdgeHandleView;
import unnamed.LauncherIconLoader;
import unnamed.OverlayView;
import unnamed.GestureSettings;
import unnamed.ShortcutHolder;
import unnamed.TapRunnable;
import unnamed.UserPresentReceiver;
import unnamed.Utils;

public class EdgeService extends AccessibilityService implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Package names read from the disabledApps preference; null until loadDisabledApps runs, and
     * refreshEdges skips the per-app check while it is null.
     */
    public static JSONArray disabledApps = null;

    /**
     * Up to ten activities the user left, oldest first; it outlives service instances, is restored
     * from the history file only when empty, and is rewritten to that file on each change.
     */
    public static final LinkedList<ComponentName> recentActivities = new LinkedList<>();
    /**
     * The apps the switcher wheel shows: recentActivities with the current app moved to the end.
     */
    public static final LinkedList<ComponentName> switcherApps = new LinkedList<>();
    /**
     * Registered on the application context in onServiceConnected and unregistered in onUnbind.
     */
    public final UserPresentReceiver userPresentReceiver = new UserPresentReceiver();
    /**
     * Full-screen overlay attached by addOverlayView; while attached, its on-screen bounds are
     * used as the screen size by getOrientation and getScreenHeight.
     */
    public OverlayView edgeView;
    public Handler mainHandler;

    /**
     * Weak, so static access never keeps a destroyed service alive; set on connect and rebind,
     * cleared on unbind.
     */
    public static WeakReference<EdgeService> serviceRef;
    /**
     * Whether the current activity's app has FLAG_SYSTEM; while true, scroll events do not update
     * cachedSourceNode.
     */
    public static boolean isSystemApp;
    /**
     * Time of the last recorded activity change; read by the 3500 ms window and toast countdown in
     * runAfterLaunchDelay and by the 300 ms launcher check.
     */
    public static long lastActivityChangeTime;
    /**
     * Set when runAfterLaunchDelay is called and reset to 0 after the next activity change; a
     * change within 1000 ms of it may run the pending launch early.
     */
    public static long launchRequestTime;
    /**
     * Last activity added to the history, so leaving the same activity twice in a row records it
     * once.
     */
    public static ComponentName lastRecordedActivity;
    /**
     * Takes the prior value of lastRecordedActivity each time a new one is recorded.
     */
    public static ComponentName previousRecordedActivity;
    /**
     * Foreground activity as of the last window-state event that was accepted as an activity.
     */
    public static ComponentName currentActivity;
    /**
     * Source node of the latest scroll event, cached only up to Android P for non-system apps;
     * cleared on each window-state event that has a package and class.
     */
    public static AccessibilityNodeInfo cachedSourceNode;
    /**
     * Whether the last non-activity window came from a system UI package; edge views are updated
     * only when this flips.
     */
    public static boolean isSystemUiActive;
    public static Toast delayToast;
    /**
     * Counts as the recents screen from Android P on, and as a system UI package in refreshEdges.
     */
    public static final ComponentName launcherComponent = ComponentName
            .unflattenFromString("com.google.android.apps.nexuslauncher/.NexusLauncherActivity");

    public static final LinkedList<Runnable> pendingTasks = new LinkedList<>();
    /**
     * Launch deferred by runAfterLaunchDelay; the next activity change either runs it early or
     * cancels it.
     */
    public static DispatchRunnable pendingLaunchAction;

    /**
     * Depth-first search returning root itself when scrollable, otherwise the first scrollable
     * node found while visiting children from last to first, or null. Each child that is not the
     * returned node is recycled; root is never recycled here, so the caller still owns it. For
     * children A and B where only a child C of A is scrollable, B is searched and recycled first,
     * then C is returned and A is recycled.
     */
    public static AccessibilityNodeInfo findScrollableNode(AccessibilityNodeInfo root) {
        if (root == null) {
            return null;
        }

        if (root.isScrollable()) {
            return root;
        }

        for (int i = root.getChildCount() - 1; i >= 0; --i) {
            AccessibilityNodeInfo child = root.getChild(i);
            if (child == null) {
                continue;
            }

            AccessibilityNodeInfo result = findScrollableNode(child);
            if (result == null) {
                // node wasn't returned and may be recycled
                child.recycle();
                continue;
            }

            if (result != child) {
                child.recycle();
            }
            return result;
        }

        return null;
    }

    /**
     * Compares the attached overlay's right and bottom edges: bounds of 2400 by 1080 give
     * landscape, 1080 by 2400 portrait. Without an attached overlay it falls back to the resource
     * configuration.
     */
    public static int getOrientation(Context context) {
        if (isOverlayReady()) {
            Rect bounds = Utils.getBoundsOnScreen(EdgeService.getService().edgeView);
            return bounds.right > bounds.bottom ? Configuration.ORIENTATION_LANDSCAPE
                    : Configuration.ORIENTATION_PORTRAIT;
        }

        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Bottom edge of the attached overlay, else the display metrics height.
     */
    public static int getScreenHeight(Context context) {
        if (isOverlayReady()) {
            return Utils.getBoundsOnScreen(EdgeService.getService().edgeView).bottom;
        }

        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Prefers the node cached from the latest scroll event, except when the foreground package is
     * the one excluded below; there, and whenever nothing is cached, it searches the active window
     * for a scrollable node. A NullPointerException on either path gives null.
     */
    public static AccessibilityNodeInfo getActiveRootNode() {
        EdgeService svc = getService();

        if (svc == null) {
            return null;
        }

        try {
            if (cachedSourceNode != null) {
                if (currentActivity == null
                        || !TextUtils.equals(currentActivity.getPackageName(), "com.android.chrome")) {
                    return cachedSourceNode;
                }
            }

            return findScrollableNode(svc.getRootInActiveWindow());
        } catch (NullPointerException e) {
            // treated as no node available
        }

        return null;
    }

    public static EdgeService getService() {
        return serviceRef != null ? serviceRef.get() : null;
    }

    public static boolean isRunning() {
        return (serviceRef != null) && (serviceRef.get() != null);
    }

    /**
     * Null never matches; launcherComponent counts only from Android P on, while a class ending in
     * .RecentsActivity counts on every version.
     */
    public static boolean isRecentsActivity(ComponentName compName) {
        if (compName == null) {
            return false;
        }

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && compName.equals(EdgeService.launcherComponent)) || compName.getClassName().endsWith(".RecentsActivity");
    }

    /**
     * True only on API 29 through 35 with the overlay attached. When the overlay exists but is
     * detached, the call also tries to attach it yet still returns false, so callers see true only
     * on a later call.
     */
    public static boolean isOverlayReady() {
        if (Build.VERSION.SDK_INT < 36 &&
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P &&
                EdgeService.getService() != null) {

            if (EdgeService.getService().edgeView != null && EdgeService.getService().edgeView.isAttachedToWindow()) {
                return true;
            }

            EdgeService.getService().addOverlayView();
        }
        return false;
    }

    /**
     * A missing preference gives "[]", an empty list; malformed JSON also leaves an empty array,
     * never null.
     */
    public static void loadDisabledApps(EdgeService context) {
        try {
            disabledApps = new JSONArray(
                    GestureSettings.getPreferences(context).getString("disabledApps", "[]"));
        } catch (org.json.JSONException e) {
            disabledApps = new JSONArray();
        }
    }

    /**
     * Posted by onConfigurationChanged 100 ms after a change, replacing any copy still queued.
     */
    public final DispatchRunnable refreshRunnable = new DispatchRunnable(this, (byte) 14);

    /**
     * Checks run in a fixed order and the first that matches removes the edge views and returns:
     * home, then system UI, then the disabled-app list. With no current activity or no service the
     * checks are skipped. Otherwise the overlay is attached if needed and the edge views are
     * updated for currentActivity, passing reset through.
     */
    public static void refreshEdges(boolean reset) {
        // hide the edges on home, on system UI or in disabled apps when the user asked for it
        if (currentActivity != null && EdgeService.getService() != null) {
            if (GestureSettings.getBooleanPref(
                    EdgeService.getService(), "disableOnHome", false)
                    && EdgeService.getService().isHomePackage(currentActivity)) {
                EdgeHandleView.removeEdgeViews(EdgeService.getService());
                return;
            }

            // From Android P the launcher package also counts as system UI, matching
            // isRecentsActivity.
            boolean isSystemUiPackage;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (currentActivity != null) {
                    isSystemUiPackage = currentActivity.getPackageName().startsWith("com.android.systemui") ||
                            currentActivity.getPackageName().equals(launcherComponent.getPackageName());
                } else {
                    isSystemUiPackage = false;
                }
            } else {
                isSystemUiPackage = currentActivity != null && currentActivity.getPackageName().startsWith("com.android.systemui");
            }

            if (isSystemUiPackage &&
                    GestureSettings.getBooleanPref(
                            EdgeService.getService(), "disableOnSysUi", false)) {
                EdgeHandleView.removeEdgeViews(EdgeService.getService());
                return;
            }

            // The service's own package is never matched, so its own screens keep the edges; a
            // match here also detaches the overlay, which the other two checks leave attached.
            if (EdgeService.disabledApps != null)
                for (int i = 0; i < EdgeService.disabledApps.length(); i++) {
                    if (!TextUtils.equals(EdgeService.getService().getPackageName(),
                            currentActivity.getPackageName())) {
                        try {
                            String string = EdgeService.disabledApps.getString(i);
                            if (TextUtils.equals(string, currentActivity.getPackageName())) {
                                EdgeHandleView.removeEdgeViews(EdgeService.getService());
                                EdgeService svc = EdgeService.getService();
                                if (svc.edgeView != null && svc.edgeView.isAttachedToWindow()) {
                                    ((WindowManager) svc.getSystemService(WINDOW_SERVICE)).removeView(svc.edgeView);
                                }
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

        }

        if (EdgeService.getService() != null) {
            EdgeService.getService().addOverlayView();
        }
        EdgeHandleView.updateViews(EdgeService.getService(), currentActivity, reset);
    }

    /**
     * Returns true whenever a service instance exists, whatever performGlobalAction reports.
     */
    public static boolean performAction(int id) {
        if (EdgeService.getService() != null) {
            EdgeService.getService().performGlobalAction(id);
            return true;
        }
        return false;
    }

    /**
     * Before Android S, while the home app is in front and the last activity change was under 3500
     * ms ago, the runnable is posted 500 ms later as pendingLaunchAction; otherwise
     * pendingLaunchAction is cleared and the runnable runs at once. With noDelayLaunch set,
     * recents is opened instead of showing the toast, but the runnable is still deferred.
     */
    public static void runAfterLaunchDelay(Runnable runnable) {
        launchRequestTime = System.currentTimeMillis();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                && EdgeService.getService() != null
                && EdgeService.getService().isHomePackage(currentActivity)
                && System.currentTimeMillis() - lastActivityChangeTime < 3500) {

            if (GestureSettings.getBooleanPref(
                    EdgeService.getService(), "noDelayLaunch", false)) {
                performAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
            } else {
                final EdgeService svc = EdgeService.getService();
                if (EdgeService.getService() != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        && !GestureSettings.getBooleanPref(svc, "offDelayToast", false)) {
                    // The count is whole seconds left until 5500 ms after the last change: a
                    // change 1200 ms ago gives 4300 / 1000 = 4.
                    delayToast = Toast.makeText(svc,
                            svc.getString(R.string.delayed_by_system, (int) ((lastActivityChangeTime + 5500 - System.currentTimeMillis()) / 1000)),
                            Toast.LENGTH_LONG);
                    delayToast.show();
                }
            }

            // Kept so onAccessibilityEvent can run it early or cancel it on the next activity
            // change.
            pendingLaunchAction = new DispatchRunnable(runnable, (byte) 16);
            EdgeService.getService().mainHandler.postDelayed(pendingLaunchAction, 500);
        } else {
            pendingLaunchAction = null;
            runnable.run();
        }
    }

    /**
     * Edges are made untouchable before the TapRunnable runs 50 ms later with the given
     * coordinates; a DelayedAction is posted for 500 ms.
     */
    public static void handleEdgeTouch(float x, float y) {
        if (EdgeService.getService() != null) {
            EdgeService service = EdgeService.getService();
            EdgeHandleView.setEdgesTouchable(false);
            service.mainHandler.postDelayed(new DelayedAction((byte) 2), 500);
            service.mainHandler.postDelayed(new TapRunnable(service, x, y), 50);
        }
    }

    /**
     * Does nothing before onServiceConnected creates edgeView, outside API 29 through 35, or when
     * already attached. The window is neither focusable nor touchable so it never takes input, and
     * it is laid out over the whole screen without limits so its bounds can be used as the screen
     * size. Failures from addView are swallowed; callers test isAttachedToWindow instead.
     */
    public final void addOverlayView() {
        if (Build.VERSION.SDK_INT < 36 &&
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P &&
                edgeView != null && !edgeView.isAttachedToWindow()) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSPARENT);

            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;

            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

            try {
                wm.addView(edgeView, params);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the component itself when it is among the activities ShortcutHolder loads for its
     * package, otherwise a substitute from that list; null for null input, a recents activity or
     * an empty list. For com.x/.Detail with the list [com.x/.Main], the result is com.x/.Main.
     */
    public final ComponentName resolveTargetActivity(ComponentName toResolve) {
        if (toResolve == null || isRecentsActivity(toResolve)) {
            return null;
        }
        List<LauncherIconLoader> activityList = ShortcutHolder.getInstance()
                .loadActivities(EdgeService.this.getApplicationContext(), toResolve.getPackageName(), null);

        for (LauncherIconLoader resolveInfo : activityList) {
            if (resolveInfo.info.getComponentName().getClassName().equals(toResolve.getClassName())) {
                return toResolve;
            }
        }
        // prefer an activity other than the voice search one
        if ("com.google.android.googlequicksearchbox".equals(toResolve.getPackageName()) &&
                !toResolve.getClassName().endsWith(".VoiceSearchActivity")) {
            for (LauncherIconLoader resolveInfo : activityList) {
                if (!resolveInfo.info.getComponentName().getClassName().endsWith(".VoiceSearchActivity")) {
                    return resolveInfo.info.getComponentName();
                }
            }
        }
        if (!activityList.isEmpty()) {
            return activityList.get(0).info.getComponentName();
        }
        return null;
    }

    /**
     * No resolvable home activity, or a null cn whose NullPointerException is caught, yields
     * false.
     */
    public final boolean isHomePackage(ComponentName cn) {
        ActivityInfo homeInfo = getHomeActivityInfo();
        if (homeInfo != null) {
            try {
                return TextUtils.equals(homeInfo.applicationInfo.packageName, cn.getPackageName());
            } catch (Exception c) {
            }
        }
        return false;
    }

    /**
     * Resolves the current default home activity on every call, without caching.
     */
    public final ActivityInfo getHomeActivityInfo() {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo info = getPackageManager().resolveActivity(homeIntent, 0);
        try {
            return info == null ? null : info.activityInfo;
        } catch (Exception c) {
            return null;
        }
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_VIEW_SCROLLED:
                // getActiveRootNode prefers this cached node over searching the window.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (!isSystemApp) {
                        try {
                            cachedSourceNode = event.getSource();
                        } catch (Exception e) {
                            cachedSourceNode = null;
                        }
                    }
                }
                break;
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                // On a locked keyguard the edges are removed unless enableOnLockScreen is set, and
                // no activity tracking happens for the event.
                if (((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked()
                        && !GestureSettings.getBooleanPref(this, "enableOnLockScreen", false)) {
                    EdgeHandleView.removeEdgeViews(this);
                    return;
                }

                if (event.getPackageName() != null && event.getClassName() != null) {
                    ComponentName componentName = new ComponentName(event.getPackageName().toString(), event.getClassName().toString());

                    // Components that resolve as activities are activity changes; all other
                    // windows go to the else branch, which only tracks whether system UI is
                    // showing.
                    ActivityInfo activityInfo = null;
                    boolean isActivity = true;
                    try {
                        activityInfo = getPackageManager().getActivityInfo(componentName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // this package is treated as an activity even when it can't be resolved
                        String prime = "com.amazon.avod.thirdpartyclient";
                        isActivity = prime.equals(componentName.getPackageName());
                    }

                    if (activityInfo != null || isActivity) {
                        if (!componentName.equals(currentActivity)) {
                            // A launcher event within 300 ms of the previous change is ignored, so
                            // currentActivity keeps the app just shown.
                            if (launcherComponent.equals(componentName) && System.currentTimeMillis() - lastActivityChangeTime < 300)
                                return;

                            // Here currentActivity still names the activity being left; it is
                            // resolved to a listed activity of its package and recorded, and only
                            // afterwards is the new component stored.
                            currentActivity = resolveTargetActivity(currentActivity);

                            // History skips unresolvable and home activities and repeats of the
                            // last recorded one. A repeated entry is moved to the end; with ten
                            // distinct entries the oldest, at index 0, is dropped first, so the
                            // list never exceeds ten.
                            if (currentActivity != null && !isHomePackage(currentActivity) &&
                                    !currentActivity.equals(lastRecordedActivity)) {
                                previousRecordedActivity = lastRecordedActivity;
                                lastRecordedActivity = currentActivity;
                                recentActivities.remove(currentActivity);
                                if (recentActivities.size() >= 10) {
                                    recentActivities.remove(0);
                                }
                                recentActivities.add(currentActivity);
                                if (!recentActivities.isEmpty()) {
                                    // Written as a JSON array of short flattened names to
                                    // files/history, the file onServiceConnected reads; write
                                    // errors are only printed.
                                    final JSONArray json = new JSONArray();

                                    for (ComponentName cName : recentActivities) {
                                        json.put(cName.flattenToShortString());
                                    }

                                    File file = new File(getFilesDir(), "history");
                                    try {
                                        Utils.writeText(json.toString(), file);
                                    } catch (Exception e) {
                                        e.printStackTrace(System.err);
                                    }
                                }
                            }

                            currentActivity = componentName;
                            // This timestamp drives the runAfterLaunchDelay window and the 300 ms
                            // launcher check above.
                            lastActivityChangeTime = System.currentTimeMillis();
                            Log.d("EdgeService", "curActivity = " + currentActivity.flattenToShortString());

                            // A countdown toast from runAfterLaunchDelay is stale once any
                            // activity change arrives.
                            if (delayToast != null) {
                                delayToast.cancel();
                            }
                            delayToast = null;

                            boolean isSystemApp;
                            try {
                                ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(currentActivity.getPackageName(),
                                        0);
                                // FLAG_SYSTEM is bit 0, so the masked value is 1 exactly when the
                                // flag is set.
                                isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
                            } catch (Exception e) {
                                isSystemApp = false;
                            }
                            EdgeService.isSystemApp = isSystemApp;

                            // A change to recents or a system app within 1000 ms of the launch
                            // request runs the deferred launch now instead of waiting for its
                            // timer.
                            if (!(EdgeService.launchRequestTime + 1000 <= System.currentTimeMillis()) &&
                                    (isRecentsActivity(currentActivity) || EdgeService.isSystemApp)) {
                                if (pendingLaunchAction != null) {
                                    mainHandler.removeCallbacks(pendingLaunchAction);
                                    pendingLaunchAction.run();
                                    pendingLaunchAction = null;
                                }
                            }

                            // Any launch still pending is cancelled, so a deferred launch lives
                            // only until the next activity change.
                            if (pendingLaunchAction != null) {
                                mainHandler.removeCallbacks(pendingLaunchAction);
                                pendingLaunchAction = null;
                            }

                            // Reset so later changes no longer count as following a launch
                            // request.
                            launchRequestTime = 0;
                            refreshEdges(false);
                        }
                    } else {
                        // Windows of this service's own package never change the system UI state.
                        if (componentName.getPackageName().equals(getPackageName())) {
                            return;
                        }
                        boolean isSystem = componentName.getPackageName().startsWith("com.android.systemui");
                        // Edge views are reset only when the system UI state flips, not on every
                        // such event.
                        if (isSystem != isSystemUiActive) {
                            isSystemUiActive = isSystem;
                            EdgeHandleView.updateViews(this, currentActivity, true);
                        }
                    }

                    cachedSourceNode = null;
                }
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // When the overlay cannot supply screen metrics, the edges are removed and rebuilt 100 ms
        // later through refreshRunnable; removing the queued copy first collapses a burst of
        // changes into one refresh.
        if (!isOverlayReady() && mainHandler != null) {
            EdgeHandleView.removeEdgeViews(this);
            mainHandler.removeCallbacks(refreshRunnable);
            mainHandler.postDelayed(refreshRunnable, 100);
        }
    }

    @Override
    public final void onInterrupt() {
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
        addOverlayView();
        // Unregistering first keeps the listener from being registered twice.
        try {
            GestureSettings.getPreferences(this)
                    .unregisterOnSharedPreferenceChangeListener(this);
        } catch (Exception ignored) {
        }
        loadDisabledApps(this);
        GestureSettings.getPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        serviceRef = new WeakReference<>(this);
    }

    @Override
    public final void onServiceConnected() {
        super.onServiceConnected();

        // serviceRef and mainHandler are set first because isOverlayReady, refreshEdges and
        // runAfterLaunchDelay reach the service through getService and use mainHandler.
        serviceRef = new WeakReference<>(this);
        mainHandler = new Handler(Looper.getMainLooper());

        // The overlay is created once per instance and reused on later connects or rebinds.
        if (edgeView == null)
            edgeView = new OverlayView(this, this);

        addOverlayView();
        QuickSettingsService.isActive = false;

        loadDisabledApps(this);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.icon_size);
        // A non-positive icon_size dimension falls back to 192 pixels.
        IconPack.setMaxIconSize(iconSize > 0 ? iconSize : 192);
        IconPack.loadIconPack(this,
                GestureSettings.getPreferences(this).getString("iconPack",
                        null));
        EdgeHandleView.resetPieMenus();

        // The file is read only when the static list is empty, so a reconnect in the same process
        // keeps the in-memory list. A missing or unparsable file leaves json null and the list
        // empty; entries that fail to read are skipped.
        if (recentActivities.isEmpty()) {
            File file = new File(getFilesDir(), "history");
            JSONArray json = null;
            try {
                String text;
                try {
                    text = Utils.readText(new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    e.printStackTrace(System.err);
                    text = null;
                }
                json = new JSONArray(text);
            } catch (Exception ignored) {
            }

            if (json != null) {
                for (int i = 0; i < json.length(); i++) {
                    try {
                        ComponentName componentName = ComponentName.unflattenFromString(json.getString(i));
                        recentActivities.add(componentName);
                    } catch (JSONException ignored) {
                    }
                }
            }
        }

        GestureSettings.getPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        // Registered on the application context, matching the unregister in onUnbind.
        getApplicationContext().registerReceiver(userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key is ignored. disabledApps only reloads the list, which applies at the next
        // refreshEdges; behaviorOnVK and gestureOnTheButton rebuild the edges now; icon settings
        // rebuild the pie menus, reloading the icon pack first when it changed.
        if (key != null) {
            if (key.equals("disabledApps")) {
                loadDisabledApps(this);
            } else if (key.equals("behaviorOnVK") || key.equals("gestureOnTheButton")) {
                EdgeHandleView.removeEdgeViews(this);
                refreshEdges(false);
            } else if (key.equals("iconPack")) {
                IconPack.loadIconPack(this,
                        GestureSettings.getPreferences(this).getString(key,
                                null));
                EdgeHandleView.resetPieMenus();
            } else if (key.equals("actionIconBg") || key.equals("actionIconFg")) {
                EdgeHandleView.resetPieMenus();
            }
        }
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // serviceRef is cleared only while it still points to this instance, so a newer instance
        // keeps its reference. The edge views, preference listener, receiver and overlay are then
        // released, with receiver errors ignored.
        if (getService() == this) {
            serviceRef = null;
        }
        EdgeHandleView.removeEdgeViews(this);
        GestureSettings.getPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        try {
            getApplicationContext().unregisterReceiver(userPresentReceiver);
        } catch (Exception ignored) {
        }
        if (edgeView != null && edgeView.isAttachedToWindow()) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(edgeView);
        }
        return super.onUnbind(intent);
    }

}
