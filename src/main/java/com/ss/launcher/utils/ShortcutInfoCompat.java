/*
 * Version-neutral view of an app shortcut that a launcher can label, draw, launch and save as
 * JSON; ShortcutInfoV25 backs it with the platform ShortcutInfo.
 */
package com.ss.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.view.View;

import org.json.JSONObject;

public interface ShortcutInfoCompat {
    ComponentName getActivity();
    CharSequence getShortLabel();
    Drawable getShortcutBadgedIconDrawable(Context context, int density);
    UserHandle getUser();
    boolean isShortcutFrom(CharSequence pkg, UserHandle user);
    void start(Context context, View sourceView);
    JSONObject toJSONObject();
}
