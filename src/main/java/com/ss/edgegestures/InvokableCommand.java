/*
 * A built-in gesture action identified by a small integer command id, which it turns into an icon,
 * a label and an action. Most commands call EdgeService global actions; a few clear or swap the
 * edge views, open activities, or post a delayed call on the supplied Handler. The id round-trips
 * through JSON under key i, and -1 marks an unset or unreadable id, for which the image, label and
 * invoke lookups all fall back to their defaults.
 */
package com.ss.edgegestures;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class InvokableCommand extends Invokable {
    /**
     * These values are stored in saved JSON, so renumbering them changes what existing saved
     * gestures run.
     */
    static final int CMD_EXPAND_NOTI_PANEL = 0;
    static final int CMD_EXPAND_SETTINGS_PANEL = 1;
    static final int CMD_HOME = 2;
    static final int CMD_BACK = 3;
    static final int CMD_RECENT_APPS = 4;
    static final int CMD_POWER_DLG = 5;
    static final int CMD_DISABLE_5_SECS = 6;
    static final int CMD_SCROLL_TO_TOP = 7;
    static final int CMD_SWAP_5_SECS = 8;
    static final int CMD_TOGGLE_SPLIT_SCREEN = 9;
    static final int CMD_SWITCH_TO_LAST = 10;
    static final int CMD_DISABLE_UNTIL_NEXT_TOUCH = 11;
    static final int CMD_VOICE_COMMAND = 12;
    static final int CMD_SEARCH = 13;

    /**
     * -1 means no command; toJSONObject skips negative ids.
     */
    private int id = -1;

    @Override
    public void fromJSONObject(JSONObject json) {
        try {
            // A missing key or a non-integer value both leave id at -1; the value is not
            // range-checked, so an unknown number is kept and handled by the default branches.
            this.id = json.has("i") ? json.getInt("i") : -1;
        } catch (JSONException ignore) {
            this.id = -1;
        }
    }

    public int getCommandId() {
        return id;
    }

    /**
     * Every case uses getDrawable(int) without a theme; ids outside 0..13 show the app's launcher
     * icon.
     */
    @Override
    public Drawable getImage(Context context) {
        switch (this.id) {
            case CMD_EXPAND_NOTI_PANEL:
                return context.getResources().getDrawable(R.drawable.ic_expand_noti);
            case CMD_EXPAND_SETTINGS_PANEL:
                return context.getResources().getDrawable(R.drawable.ic_settings);
            case CMD_HOME:
                return context.getResources().getDrawable(R.drawable.ic_home);
            case CMD_BACK:
                return context.getResources().getDrawable(R.drawable.ic_back);
            case CMD_RECENT_APPS:
                return context.getResources().getDrawable(R.drawable.ic_recents);
            case CMD_POWER_DLG:
                return context.getResources().getDrawable(R.drawable.ic_power);
            case CMD_DISABLE_5_SECS:
                return context.getResources().getDrawable(R.drawable.ic_stop);
            case CMD_SCROLL_TO_TOP:
                return context.getResources().getDrawable(R.drawable.ic_vertical_align_top);
            case CMD_SWAP_5_SECS:
                return context.getResources().getDrawable(R.drawable.ic_swap);
            case CMD_TOGGLE_SPLIT_SCREEN:
                return context.getResources().getDrawable(R.drawable.ic_splitscreen);
            case CMD_SWITCH_TO_LAST:
                return context.getResources().getDrawable(R.drawable.ic_switch_last);
            case CMD_DISABLE_UNTIL_NEXT_TOUCH:
                return context.getResources().getDrawable(R.drawable.ic_touch);
            case CMD_VOICE_COMMAND:
                return context.getResources().getDrawable(R.drawable.ic_voice_command);
            case CMD_SEARCH:
                return context.getResources().getDrawable(R.drawable.ic_search_white_24dp);
        }
        return context.getResources().getDrawable(R.mipmap.ic_launcher);
    }

    /**
     * Ids outside 0..13 get the unknown label.
     */
    @Override
    public CharSequence getLabel(Context context) {
        switch (this.id) {
            case CMD_EXPAND_NOTI_PANEL:
                return context.getString(R.string.gesture_expand_noti_panel);
            case CMD_EXPAND_SETTINGS_PANEL:
                return context.getString(R.string.gesture_expand_settings_panel);
            case CMD_HOME:
                return context.getString(R.string.gesture_home);
            case CMD_BACK:
                return context.getString(R.string.gesture_back);
            case CMD_RECENT_APPS:
                return context.getString(R.string.gesture_recent_apps);
            case CMD_POWER_DLG:
                return context.getString(R.string.gesture_power_dialog);
            case CMD_DISABLE_5_SECS:
                return context.getString(R.string.gesture_disable_5_secs);
            case CMD_SCROLL_TO_TOP:
                return context.getString(R.string.gesture_scroll_to_top);
            case CMD_SWAP_5_SECS:
                return context.getString(R.string.gesture_swap_5_secs);
            case CMD_TOGGLE_SPLIT_SCREEN:
                return context.getString(R.string.gesture_toggle_split_screen);
            case CMD_SWITCH_TO_LAST:
                return context.getString(R.string.gesture_switch_to_last);
            case CMD_DISABLE_UNTIL_NEXT_TOUCH:
                return context.getString(R.string.gesture_disable_until_next_touch);
            case CMD_VOICE_COMMAND:
                return context.getString(R.string.gesture_voice_command);
            case CMD_SEARCH:
                return context.getString(R.string.gesture_search);
        }
        return context.getString(R.string.unknown);
    }

    @Override
    public int getType() {
        return TYPE_COMMAND;
    }

    /**
     * Global actions return EdgeService's result, local actions return true, and unknown ids
     * return false; the anchor view is not used here.
     */
    @Override
    public boolean invoke(Context context, View anchor, final Handler h) {
        switch (this.id) {
            case CMD_EXPAND_NOTI_PANEL:
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
            case CMD_EXPAND_SETTINGS_PANEL:
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS);
            case CMD_HOME:
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_HOME);
            case CMD_BACK:
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_BACK);
            case CMD_RECENT_APPS:
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
            case CMD_POWER_DLG:
                return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
            // The edges are cleared now and EdgeService.onWindowStateChanged is posted 5000 ms
            // later on h, so h must not be null for this command.
            case CMD_DISABLE_5_SECS:
                EdgeView.clear(context);
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EdgeService.onWindowStateChanged();
                    }
                }, 5000);
                return true;
            case CMD_SCROLL_TO_TOP:
                return EdgeService.scrollToTop();
            case CMD_SWAP_5_SECS:
                EdgeView.swapFor5();
                return true;
            case CMD_TOGGLE_SPLIT_SCREEN:
                // The split-screen global action exists from API 24; older versions get a toast
                // and false.
                if (Build.VERSION.SDK_INT >= 24)
                    return EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
                else {
                    Toast.makeText(context, R.string.no_support_split_screen, Toast.LENGTH_LONG).show();
                    return false;
                }
            case CMD_SWITCH_TO_LAST:
                return EdgeService.switchToLastApp();
            // Nothing is scheduled here, unlike the 5-second case; the edges are cleared and a
            // DetectorView is attached instead.
            case CMD_DISABLE_UNTIL_NEXT_TOUCH:
                EdgeView.clear(context);
                DetectorView.attachDetectorView(context);
                return true;
            case CMD_VOICE_COMMAND:
                // NEW_TASK is required because context may not be an Activity; when no activity
                // handles the intent only a toast appears, and the method still returns true.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VOICE_COMMAND).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                } catch (Exception e) {
                    Toast.makeText(context, R.string.error_activity_not_found, Toast.LENGTH_LONG)
                            .show();
                }
                return true;
            case CMD_SEARCH:
                // Opens this app's own SearchActivity in a new task.
                Intent intent = new Intent(context, SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
        }
        return false;
    }

    @Override
    public void onRemove() {
    }

    /**
     * Any int is accepted; values outside 0..13 behave like an unknown command.
     */
    void setCommandId(int id) {
        this.id = id;
    }

    /**
     * Adds i only for non-negative ids; e.g. CMD_BACK gives {"T":1,"i":3}, while an unset command
     * gives {"T":1}, which reads back as -1.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        if (id >= 0) {
            try {
                json.put("i", id);
            } catch (JSONException ignore) {
            }
        }
        return json;
    }
}
