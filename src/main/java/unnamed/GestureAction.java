/*
 * Carries out one of 31 numbered system gestures, chosen by the type field, which is read from and
 * written to JSON under the key "i". perform switches on type to fire global accessibility actions
 * through EdgeService, start intents, write system settings, add overlay windows or post
 * DelayedAction tasks to the given handler. getIcon and getLabel map the same numbers 0 to 30 to a
 * drawable and a string, with a fallback for any other value. Most branches return true once the
 * request is issued, not once it takes effect; false mostly marks a missing service, an
 * unsupported Android version or an unknown type.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.AndroidRuntimeException;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import com.ss.edgegestures.BlockScreenActivity;
import com.ss.edgegestures.EdgeService;
import com.ss.edgegestures.R;
import com.ss.edgegestures.SearchActivity;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class GestureAction extends Action {
    /**
     * Values 0 to 30 select a gesture. fromJson writes -1 when the value is missing or unreadable,
     * and -1, like any other number outside that range, makes perform return false.
     */
    public int type;

    @Override
    public boolean perform(android.content.Context context, View view, android.os.Handler handler) {
        switch (this.type) {
            case 0:
                // Each global-action case returns whatever EdgeService.performAction reports, so
                // false passes through from the service.
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
            case 1:
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
            case 2:
                // With forceHome on, the resolved home activity is launched directly; with it off,
                // the plain GLOBAL_ACTION_HOME at the end of this case is used.
                if (GestureSettings.getBooleanPref(context, "forceHome", false)) {
                    if (EdgeService.getService() == null) {
                        return false;
                    }
                    ActivityInfo homeActivityInfo = EdgeService.getService().getHomeActivityInfo();
                    // A null home, or one owned by the "android" package, opens the home settings
                    // screen and shows a toast instead of launching. Failures to open the settings
                    // screen are ignored, and the case still returns true.
                    if (homeActivityInfo == null || homeActivityInfo.applicationInfo.packageName.equals("android")) {
                        Intent intent = new Intent("android.settings.HOME_SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            EdgeService.getService().startActivity(intent);
                        } catch (Exception e) {
                        }
                        Toast.makeText(EdgeService.getService(), R.string.set_default_home, Toast.LENGTH_LONG).show();
                        return true;
                    }
                    ComponentName componentName = new ComponentName(homeActivityInfo.applicationInfo.packageName, homeActivityInfo.name);
                    ShortcutHolder.getInstance();
                    Intent createMainIntent = ShortcutHolder.createMainIntent(componentName, null);
                    try {
                        EdgeService.getService().startActivity(createMainIntent);
                    } catch (AndroidRuntimeException e2) {
                        createMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        EdgeService.getService().startActivity(createMainIntent);
                    } catch (Exception e3) {
                        Toast.makeText(EdgeService.getService(), e3.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_HOME);
            case 3:
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_BACK);
            case 4:
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
            case 5:
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
            case 6:
                // Handles stay disabled for 5000 ms. DelayedAction 5 is posted for 5010 ms, 10 ms
                // after that window ends, so it runs just after disabledUntil has passed.
                EdgeHandleView.disabledUntil = System.currentTimeMillis() + 5000;
                EdgeHandleView.removeEdgeViews(context);
                handler.postDelayed(new DelayedAction((byte) 5), 5010);
                return true;
            case 7:
                try {
                    EdgeService service = EdgeService.getService();
                    if (service == null) {
                        return false;
                    }
                    AccessibilityNodeInfo activeRootNode = EdgeService.getActiveRootNode();
                    if (activeRootNode == null) {
                        Toast.makeText(service, R.string.failed, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    List<AccessibilityNodeInfo.AccessibilityAction> actionList = activeRootNode.getActionList();
                    AccessibilityNodeInfo.AccessibilityAction accessibilityAction = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION;
                    // contains matches on action id, so this finds the framework's
                    // scroll-to-position action whichever instance the node reports.
                    if (actionList.contains(accessibilityAction)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("android.view.accessibility.action.ARGUMENT_ROW_INT", 0);
                        bundle.putInt("android.view.accessibility.action.ARGUMENT_COLUMN_INT", 0);
                        // Row 0, column 0 asks for the first item. If the node accepts the action,
                        // the case ends here and the page-scroll fallback is skipped.
                        if (activeRootNode.performAction(accessibilityAction.getId(), bundle)) {
                            return true;
                        }
                    }

                    try {
                        // Bringing the first child on screen is best effort. The child is recycled
                        // after use, and any exception is swallowed so the backward scroll still
                        // runs.
                        if (activeRootNode.getChildCount() > 0) {
                            AccessibilityNodeInfo child = activeRootNode.getChild(0);
                            if (child != null) {
                                child.performAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN.getId());
                                child.recycle();
                            }
                        }
                    } catch (Exception ex) {
                    }
                    // The backward scroll picks ACTION_PAGE_UP on Q and later when the root lists
                    // it, then SCROLL_UP. SCROLL_BACKWARD is used even when the root does not list
                    // it.
                    final int backwardid;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && actionList.contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP)) {
                        backwardid = AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP.getId();
                    } else if (actionList.contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP)) {
                        backwardid = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP.getId();
                    } else {
                        backwardid = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD.getId();
                    }
                    // The scroll itself runs later on the service's main handler, so true here
                    // means only that it was queued, not that it moved anything.
                    service.mainHandler.post(new ScrollRunnable(activeRootNode, backwardid, service));
                    return true;
                } catch (Exception e4) {
                    if (EdgeService.getService() != null) {
                        Toast.makeText(EdgeService.getService(), R.string.failed, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            case 8:
                // Only stamps the current time into EdgeHandleView.lastGestureTime; this branch
                // makes no view or service call.
                EdgeHandleView.lastGestureTime = System.currentTimeMillis();
                return true;
            case 9:
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
            case 10:
                if (EdgeService.getService() == null) {
                    return false;
                }
                // Without forceSwitch, every path opens recents through the global action and
                // returns true, whatever performAction reports.
                if (!GestureSettings.getBooleanPref(EdgeService.getService(), "forceSwitch", false)) {
                    int version = Build.VERSION.SDK_INT;
                    // On P and later with a home app flagged FLAG_SYSTEM, DelayedAction 3 is
                    // posted 500 ms after recents opens.
                    if (version >= Build.VERSION_CODES.P && EdgeService.getService().getHomeActivityInfo() != null && (EdgeService.getService().getHomeActivityInfo().applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                        EdgeService.getService().mainHandler.postDelayed(new DelayedAction((byte) 3), 500);
                        return true;
                    } else if (EdgeService.isRecentsActivity(EdgeService.currentActivity)) {
                        EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                        return true;
                    } else {
                        EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                        // In the remaining case, DelayedAction 4 follows recents after 500 ms.
                        EdgeService.getService().mainHandler.postDelayed(new DelayedAction((byte) 4), 500);
                        return true;
                    }
                } else {
                    try {
                        EdgeService service = EdgeService.getService();
                        Objects.requireNonNull(service);
                        // The forced switch picks the first recorded activity that differs from
                        // the current target. For example, with current A, last A and previous B,
                        // it launches B. If both recorded activities are null or equal to the
                        // current one, nothing is launched and the case returns true.
                        ComponentName target = service.resolveTargetActivity(EdgeService.currentActivity);
                        ComponentName last = EdgeService.lastRecordedActivity;
                        if (last != null && !last.equals(target)) {
                            target = last;
                        } else {
                            ComponentName previous = EdgeService.previousRecordedActivity;
                            if (previous != null && !previous.equals(target)) {
                                target = previous;
                            } else {
                                return true;
                            }
                        }
                        // The launch goes through runAfterLaunchDelay rather than an immediate
                        // startActivity.
                        EdgeService.runAfterLaunchDelay(new DispatchRunnable(target, (byte) 15));
                        return true;
                    } catch (Exception e5) {
                        // Any failure, including a null service caught by requireNonNull, is only
                        // printed and leads to the false below.
                        e5.printStackTrace(System.err);
                    }
                }
                return false;
            case 11:
                // Edge views are removed before the blocker is added, so they stay removed even if
                // addView fails, and the case returns true either way.
                EdgeHandleView.removeEdgeViews(context);
                TouchBlockerView touchBlockerView = new TouchBlockerView(context);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowTypes.overlay, 263192, PixelFormat.TRANSPARENT);
                // Anchored top-left with MATCH_PARENT in both directions, the overlay covers the
                // whole screen.
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                try {
                    windowManager.addView(touchBlockerView, layoutParams);
                    return true;
                } catch (Exception e6) {
                    return true;
                }
            case 12:
                try {
                    // Tries a free-form voice web search first, then the generic voice command
                    // intent, then a failed toast. All three outcomes return true.
                    Intent intent2 = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
                    intent2.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    return true;
                } catch (Exception e7) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VOICE_COMMAND).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return true;
                    } catch (Exception e8) {
                        Toast.makeText(context, R.string.failed, Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
            case 13:
                Intent intent3 = new Intent(context, SearchActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is a service or another
                // non-Activity context.
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent3);
                return true;
            case 14:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Handles are disabled for 1000 ms. DelayedAction 8 runs at 500 ms, while they
                    // are still removed, and DelayedAction 5 runs at 1010 ms, just after the
                    // window ends.
                    EdgeHandleView.disabledUntil = System.currentTimeMillis() + 1000;
                    EdgeHandleView.removeEdgeViews(context);
                    handler.postDelayed(new DelayedAction((byte) 5), 1010);
                    handler.postDelayed(new DelayedAction((byte) 8), 500);
                    return true;
                } else {
                    Toast.makeText(context, R.string.supported_from_24, Toast.LENGTH_LONG).show();
                }
                return false;
            case 15:
                try {
                    // Only a current value of exactly 1 is switched to 0; any other stored value
                    // is set to 1. A missing setting throws SettingNotFoundException, which
                    // returns true without changing anything.
                    if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                        Utils.putSystemInt(0, context, Settings.System.ACCELEROMETER_ROTATION);
                        Toast.makeText(context, R.string.auto_rotate_off, Toast.LENGTH_LONG).show();
                        return true;
                    }
                    Utils.putSystemInt(1, context, Settings.System.ACCELEROMETER_ROTATION);
                    Toast.makeText(context, R.string.auto_rotate_on, Toast.LENGTH_LONG).show();
                    return true;
                } catch (Settings.SettingNotFoundException e) {
                    return true;
                }
            case 16:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                }
                Toast.makeText(context, R.string.supported_from_24, Toast.LENGTH_LONG).show();
                return false;
            case 17:
                if (EdgeService.getService() == null) {
                    return false;
                }
                try {
                    // Pastes into the node holding input focus in the active window and returns
                    // the node's own result. No root or no focused node gives false.
                    AccessibilityNodeInfo root = EdgeService.getService().getRootInActiveWindow();
                    if (root != null) {
                        AccessibilityNodeInfo focus = root.findFocus(AccessibilityNodeInfo.FOCUS_INPUT);
                        if (focus != null) {
                            return focus.performAction(AccessibilityNodeInfo.ACTION_PASTE);
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(EdgeService.getService(), R.string.failed, Toast.LENGTH_SHORT).show();
                }
                return false;
            case 18:
                // setup the torch callback and register it
                Handler handler2 = new Handler();
                CameraManager cameraManager = ((CameraManager) context.getSystemService(android.content.Context.CAMERA_SERVICE));
                if (cameraManager != null) {
                    // One TorchModeCallback is created lazily and reused through its static
                    // instance field. It is registered again on each call, and the case returns
                    // true even when no CameraManager is available.
                    TorchModeCallback callback = TorchModeCallback.instance;
                    if (callback == null) {
                        callback = new TorchModeCallback(cameraManager);
                        TorchModeCallback.instance = callback;
                    }
                    cameraManager.registerTorchCallback(callback, handler2);
                }
                return true;
            case 19:
                return adjustVolume(context, AudioManager.STREAM_RING);
            case 20:
                return adjustVolume(context, AudioManager.STREAM_NOTIFICATION);
            case 21:
                return adjustVolume(context, AudioManager.STREAM_SYSTEM);
            case 22:
                return adjustVolume(context, AudioManager.STREAM_MUSIC);
            case 23:
                // Only an EdgeHandleView can open the pie menu. Any other view, or a null menu
                // result after the toast, reaches the break and returns false.
                if (view instanceof EdgeHandleView) {
                    if (((EdgeHandleView) view).showPieMenu(true) == null) {
                        Toast.makeText(context, R.string.please_enable_pie_control, Toast.LENGTH_LONG).show();
                    } else {
                        return true;
                    }
                }
                break;
            case 24:
                Intent intent4 = new Intent(context, BlockScreenActivity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent4);
                return true;
            case 25:
                // Each settings-panel case needs Q or later, since Settings.Panel actions exist
                // only there. Older versions show a toast and return false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent intent5 = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                    intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent5);
                    return true;
                } else {
                    Toast.makeText(context, R.string.not_supported_android_version, Toast.LENGTH_LONG).show();
                    return false;
                }
            case 26:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent intent6 = new Intent(Settings.Panel.ACTION_WIFI);
                    intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent6);
                    return true;
                } else {
                    Toast.makeText(context, R.string.not_supported_android_version, Toast.LENGTH_LONG).show();
                    return false;
                }
            case 27:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent intent7 = new Intent(Settings.Panel.ACTION_VOLUME);
                    intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent7);
                    return true;
                } else {
                    Toast.makeText(context, R.string.not_supported_android_version, Toast.LENGTH_LONG).show();
                    return false;
                }
            case 28:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent intent8 = new Intent(Settings.Panel.ACTION_NFC);
                    intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent8);
                    return true;
                } else {
                    Toast.makeText(context, R.string.not_supported_android_version, Toast.LENGTH_LONG).show();
                    return false;
                }
            case 29:
                // Returns true even with no service or no current activity, so these misses are
                // not reported as failures to the caller.
                if (EdgeService.getService() == null) {
                    return true;
                }
                if (EdgeService.currentActivity == null) {
                    Toast.makeText(EdgeService.getService(), R.string.failed, Toast.LENGTH_SHORT).show();
                    return true;
                }
                ShortcutHolder h = ShortcutHolder.getInstance();
                // h.value is passed as the UserHandle argument, choosing which profile's copy of
                // the app gets its details screen.
                ShortcutHolder.getLauncherApps(EdgeService.getService()).startAppDetailsActivity(EdgeService.currentActivity, h.value, null, null);
                return true;
            case 30:
                if (view instanceof EdgeHandleView) {
                    EdgeHandleView handleView = (EdgeHandleView) view;
                    // A handle view taps through at its raw touch-down point. Any other view taps
                    // at the centre of its on-screen bounds.
                    EdgeService.handleEdgeTouch(handleView.rawDownX, handleView.rawDownY);
                    return true;
                }
                Rect rect = Utils.getBoundsOnScreen(view);
                EdgeService.handleEdgeTouch(rect.centerX(), rect.centerY());
                return true;
        }
        // Reached by any type outside 0 to 30, such as -1, and by pie-menu cases that fall
        // through.
        return false;
    }

    @Override
    public int getType() {
        // Returns the fixed kind code 1 for every instance, whatever the value of type.
        return 1;
    }

    /**
     * ADJUST_SAME with FLAG_SHOW_UI leaves the level unchanged and only shows the volume panel for
     * the stream. The result is false only when no AudioManager exists; a failed adjust shows a
     * toast but still returns true.
     */
    public static boolean adjustVolume(Context context, int stream) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        try {
            audioManager.adjustStreamVolume(stream, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        } catch (Exception ex) {
            Toast.makeText(context, R.string.failed, Toast.LENGTH_LONG).show();
        }
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = super.toJson();
        // A negative type is left out of the JSON, so -1 round-trips: the missing "i" makes
        // fromJson write -1 again.
        if (type >= 0) {
            try {
                obj.put("i", type);
            } catch (JSONException ex) {
            }
        }
        return obj;
    }

    @Override
    public void fromJson(Context context, JSONObject obj) {
        try {
            // A missing key, or a value getInt cannot read as a number, both give -1.
            this.type = obj.has("i") ? obj.getInt("i") : -1;
        } catch (JSONException ex) {
            type = -1;
        }
    }

    @Override
    public Drawable getIcon(Context context) {
        final Drawable drawable;
        switch (type) {
            case 0:
                drawable = context.getDrawable(R.drawable.ic_btn_expand_noti);
                break;
            case 1:
                drawable = context.getDrawable(R.drawable.ic_btn_settings);
                break;
            case 2:
                drawable = context.getDrawable(R.drawable.ic_btn_home);
                break;
            case 3:
                drawable = context.getDrawable(R.drawable.ic_btn_back);
                break;
            case 4:
                drawable = context.getDrawable(R.drawable.ic_btn_recents);
                break;
            case 5:
                drawable = context.getDrawable(R.drawable.ic_btn_power);
                break;
            case 6:
                drawable = context.getDrawable(R.drawable.ic_btn_disable_5);
                break;
            case 7:
                drawable = context.getDrawable(R.drawable.ic_btn_scroll_to_top);
                break;
            case 8:
                drawable = context.getDrawable(R.drawable.ic_btn_swap);
                break;
            case 9:
                drawable = context.getDrawable(R.drawable.ic_btn_split);
                break;
            case 10:
                drawable = context.getDrawable(R.drawable.ic_btn_switch);
                break;
            case 11:
                drawable = context.getDrawable(R.drawable.ic_btn_disable);
                break;
            case 12:
                drawable = context.getDrawable(R.drawable.ic_btn_voice);
                break;
            case 13:
                drawable = context.getDrawable(R.drawable.ic_btn_search);
                break;
            case 14:
                drawable = context.getDrawable(R.drawable.ic_btn_camera);
                break;
            case 15:
                drawable = context.getDrawable(R.drawable.ic_btn_auto_rotate);
                break;
            case 16:
                drawable = context.getDrawable(R.drawable.ic_btn_lock_screen);
                break;
            case 17:
                drawable = context.getDrawable(R.drawable.ic_btn_paste);
                break;
            case 18:
                drawable = context.getDrawable(R.drawable.ic_btn_flashlight);
                break;
            case 19:
                drawable = context.getDrawable(R.drawable.ic_btn_ringtone_volume);
                break;
            case 20:
                drawable = context.getDrawable(R.drawable.ic_btn_notification_volume);
                break;
            case 21:
                drawable = context.getDrawable(R.drawable.ic_btn_system_volume);
                break;
            case 22:
                drawable = context.getDrawable(R.drawable.ic_btn_media_volume);
                break;
            case 23:
                drawable = context.getDrawable(R.drawable.ic_btn_pie_control);
                break;
            case 24:
                drawable = context.getDrawable(R.drawable.ic_btn_dim_screen);
                break;
            case 25:
                drawable = context.getDrawable(R.drawable.ic_btn_globe);
                break;
            case 26:
                drawable = context.getDrawable(R.drawable.ic_btn_wifi);
                break;
            case 27:
                // Type 27 reuses the media volume icon that type 22 also uses.
                drawable = context.getDrawable(R.drawable.ic_btn_media_volume);
                break;
            case 28:
                drawable = context.getDrawable(R.drawable.ic_btn_nfc);
                break;
            case 29:
                drawable = context.getDrawable(R.drawable.ic_btn_info);
                break;
            case 30:
                drawable = context.getDrawable(R.drawable.ic_btn_tap);
                break;
            default:
                drawable = null;
                break;
        }

        // Tinting runs before the null check, so it can receive null, and the launcher-icon
        // fallback below is returned untinted.
        GestureSettings.tintAdaptiveIcon(context, drawable);
        if (drawable == null) {
            return context.getDrawable(R.mipmap.ic_launcher);
        } else {
            return drawable;
        }
    }

    @Override
    public CharSequence getLabel(Context context) {
        switch (type) {
            case 0:
                return context.getString(R.string.expand_notifications);
            case 1:
                return context.getString(R.string.expand_quick_settings);
            case 2:
                return context.getString(R.string.home);
            case 3:
                return context.getString(R.string.back);
            case 4:
                return context.getString(R.string.recent_apps);
            case 5:
                return context.getString(R.string.power_dlg);
            case 6:
                return context.getString(R.string.disable_5_secs);
            case 7:
                return context.getString(R.string.scroll_to_top);
            case 8:
                return context.getString(R.string.swap_for_5_secs);
            case 9:
                return context.getString(R.string.toggle_split_screen);
            case 10:
                return context.getString(R.string.switch_to_last);
            case 11:
                return context.getString(R.string.disable_until_next_touch);
            case 12:
                return context.getString(R.string.voice_command);
            case 13:
                return context.getString(R.string.search);
            case 14:
                return context.getString(R.string.screenshot);
            case 15:
                return context.getString(R.string.toggle_auto_rotate);
            case 16:
                return context.getString(R.string.lock_screen);
            case 17:
                // Type 17 uses the platform's own paste string, not an app resource.
                return context.getString(android.R.string.paste);
            case 18:
                return context.getString(R.string.toggle_flashlight);
            case 19:
                return context.getString(R.string.ring_volume_control);
            case 20:
                return context.getString(R.string.notification_volume_control);
            case 21:
                return context.getString(R.string.system_volume_control);
            case 22:
                return context.getString(R.string.media_volume_control);
            case 23:
                return context.getString(R.string.open_pie_control);
            case 24:
                return context.getString(R.string.dim_screen);
            case 25:
                return context.getString(R.string.settings_panel_connectivity);
            case 26:
                return context.getString(R.string.settings_panel_wifi);
            case 27:
                return context.getString(R.string.settings_panel_volume);
            case 28:
                return context.getString(R.string.settings_panel_nfc);
            case 29:
                return context.getString(R.string.current_app_info);
            case 30:
                return context.getString(R.string.tap_through);
            default:
                // Any type outside 0 to 30, including -1 after a failed load, shows the platform's
                // unknownName string.
                return context.getString(android.R.string.unknownName);
        }
    }
}
