/*
 * Backs ShortcutInfoCompat with the API 25 ShortcutInfo. toJSONObject and fromJSONObject form a
 * round trip through three keys: "a" for the activity's short component name, "u" for the user's
 * parcel integer when it is not the current user, and "i" for the shortcut id. Restoring looks the
 * shortcut up again through Launcher instead of storing its content. Launching and badged icons go
 * through LauncherApps.
 */
package com.ss.launcher.utils;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.UserHandle;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.N_MR1)
public class ShortcutInfoV25 implements ShortcutInfoCompat {

    private ShortcutInfo info;

    public ShortcutInfoV25(ShortcutInfo info) {
        this.info = info;
    }

    /**
     * Returns null when a key is missing, the shortcut list is null, no shortcut has the saved id,
     * or anything else throws; without "u" the lookup gets a null user.
     */
    protected static ShortcutInfoV25 fromJSONObject(Context context, JSONObject obj) {
        try {
            ComponentName cmp = ComponentName.unflattenFromString(obj.getString("a"));
            UserHandle user = null;
            if (obj.has("u")) {
                Parcel parcel = Parcel.obtain();
                // Writing the saved int into a fresh parcel and reading a UserHandle back rebuilds
                // the handle that toJSONObject flattened the same way.
                parcel.setDataPosition(0);
                parcel.writeInt(obj.getInt("u"));
                parcel.setDataPosition(0);
                user = UserHandle.readFromParcel(parcel);
                parcel.recycle();
            }

            List<ShortcutInfo> shortcuts = Launcher.getInstance().getShortcutsV25(context, cmp, user, true);
            if (shortcuts != null) {
                String id = obj.getString("i");
                for (ShortcutInfo i : shortcuts) {
                    if (i.getId().equals(id))
                        return new ShortcutInfoV25(i);
                }
            }

        } catch (Exception ex) { /* ignore */ }
        return null;
    }

    public String getId() {
        return info.getId();
    }

    @Override
    public ComponentName getActivity() {
        return info.getActivity();
    }

    @Override
    public CharSequence getShortLabel() {
        return info.getShortLabel();
    }

    @Override
    public Drawable getShortcutBadgedIconDrawable(Context context, int density) {
        try {
            return Launcher.getInstance().getLauncherApps(context).getShortcutBadgedIconDrawable(info, density);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public UserHandle getUser() {
        return info.getUserHandle();
    }

    @Override
    public boolean isShortcutFrom(CharSequence pkg, UserHandle user) {
        Launcher la = Launcher.getInstance();
        // Both sides pass through Launcher.getSafeUser before equals, so mapped users are compared
        // rather than raw handles; the package must also match.
        return getActivity().getPackageName().equals(pkg) && la.getSafeUser(user).equals(la.getSafeUser(getUser()));
    }

    @Override
    public void start(Context context, View sourceView) {
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        int[] loc = new int[2];
        sourceView.getLocationOnScreen(loc);

        // Launch bounds are the view's on-screen rectangle, so a 48x48 view at (100, 200) gives
        // (100, 200, 148, 248).
        Rect bounds = new Rect(loc[0], loc[1], loc[0] + sourceView.getWidth(), loc[1] + sourceView.getHeight());
        try {
            launcherApps.startShortcut(info, bounds, null);
        } catch (Exception ex) {
            // A failed launch is reported to the user as a long toast with the exception message
            // instead of being thrown.
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("a", info.getActivity().flattenToShortString());
            UserHandle user = info.getUserHandle();
            // The user is written only when it is not the current one, so shortcuts of the current
            // user store no "u".
            if (!Launcher.getInstance().isCurrentUser(user)) {
                Parcel parcel = Parcel.obtain();
                parcel.setDataPosition(0);
                UserHandle.writeToParcel(user, parcel);
                parcel.setDataPosition(0);
                jsonObject.put("u", parcel.readInt());
                parcel.recycle();
            }
            jsonObject.put("i", info.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
