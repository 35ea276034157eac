/*
 * Wraps one shortcut, plus an optional separate icon id, as an action that starts the shortcut on
 * tap, unpins it, saves and loads itself as JSON, and supplies its icon and label. Most methods
 * fall back when shortcut is null: onTap returns false, unpin and toJson leave it out, and
 * getLabel uses the platform's unknown-name string. Failures in JSON handling are logged to
 * standard error rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.View;

import com.ss.edgegestures.R;

import java.util.ArrayList;
import java.util.List;

import com.ss.launcher.utils.ShortcutInfoV25;

import org.json.JSONException;
import org.json.JSONObject;

public final class PinnedShortcutAction extends Action {
    public ShortcutInfoV25 shortcut;
    /**
     * When non-empty, this id is tried first as the icon source, and it is saved under "i".
     */
    public String shortcutId;

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final boolean perform(Context context, View view, Handler handler) {
        if (shortcut != null) {
            shortcut.start(context, view);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void removeIcon(Context context) {
        // Nothing happens unless a shortcut is set. Every failure is swallowed, which leaves the
        // pins as they were.
        if (shortcut != null) {
            ShortcutHolder.getInstance();
            ShortcutInfoV25 shortcut = this.shortcut;
            try {
                String packageName = shortcut.getActivity().getPackageName();
                String id = shortcut.getId();
                UserHandle user = shortcut.getUser();
                ArrayList<String> ids = null;
                List<ShortcutInfo> pinned = null;
                try {
                    // Only the pinned shortcuts of the package
                    pinned = ShortcutHolder.getLauncherApps(context)
                            .getShortcuts(new LauncherApps.ShortcutQuery().setPackage(packageName).setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED),
                            user);
                } catch (Exception e) {}
                // If the query failed, pinned stays null and nothing is re-pinned.
                if (pinned != null) {
                    ids = new ArrayList<>(pinned.size());
                    for (ShortcutInfo info : pinned) {
                        ids.add(info.getId());
                    }
                }
                // Re-pin the remaining shortcuts, leaving this one out
                if (ids != null && ids.remove(id)) {
                    // pinShortcuts is not cumulative: the list passed becomes the package's whole
                    // pinned set for this user, and it is sent only when remove found id among the
                    // pinned ones.
                    ShortcutHolder.getLauncherApps(context).pinShortcuts(packageName, ids, user);
                }
            } catch (Exception e) {}
        }
    }


    @Override
    public final JSONObject toJson() {
        // Adds the shortcut under "s" and a non-empty shortcutId under "i" to the base object. A
        // failed put is logged, and the remaining keys are still written.
        JSONObject o = super.toJson();
        if (shortcut != null) {
            try {
                o.put("s", shortcut.toJSONObject());
            } catch (JSONException e) {
                e.printStackTrace(System.err);
            }
        }
        if (!TextUtils.isEmpty(shortcutId)) {
            try {
                o.put("i", shortcutId);
            } catch (JSONException e) {
                e.printStackTrace(System.err);
            }
        }
        return o;
    }

    @Override
    public final void fromJson(Context context, JSONObject o) {
        // Both fields are cleared first, so a key missing from o, or a bad entry, leaves that
        // field null instead of keeping an older value.
        shortcut = null;
        if (o.has("s")) {
            try {
                JSONObject j = o.getJSONObject("s");
                ShortcutHolder.getInstance();
                shortcut = ShortcutHolder.fromJson(context, j);
            } catch (JSONException e) {
                e.printStackTrace(System.err);
            }
        }
        shortcutId = null;
        if (o.has("i")) {
            try {
                shortcutId = o.getString("i");
            } catch (JSONException e) {
                e.printStackTrace(System.err);
            }
        }
    }

    @Override
    public final Drawable getIcon(Context context) {
        Drawable icon = null;
        if (!TextUtils.isEmpty(shortcutId)) {
            icon = IconCache.loadIcon(context, shortcutId);
        }
        if (icon == null && shortcut != null) {
            int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            // Icon density follows screen density: above 320 dpi asks for 640, 240 to 320 dpi asks
            // for 480, and below 240 dpi asks for 240. For example, 420 dpi gives 640 and 160 dpi
            // gives 240.
            icon = shortcut.getShortcutBadgedIconDrawable(context, densityDpi > 320 ? 640 : (densityDpi >= 240 ? 480 : 240));
        }
        if (icon != null) {
            return icon;
        }
        Resources resources = context.getResources();
        // With no icon from either source, the ic_btn_question drawable is passed to
        // GestureSettings.tintAdaptiveIcon and returned.
        Drawable fallback = resources.getDrawable(R.drawable.ic_btn_question, null);
        GestureSettings.tintAdaptiveIcon(context, fallback);
        return fallback;
    }

    @Override
    public final CharSequence getLabel(Context context) {
        if (shortcut == null) {
            return context.getString(android.R.string.unknownName);
        }
        return shortcut.getShortLabel();
    }
}
