/*
 * Common view of a launchable activity that Launcher returns: one wrapper over
 * LauncherActivityInfo from Lollipop on and one over a plain ActivityInfo below it, so callers use
 * the same label, icon, component and user accessors either way.
 */
package com.ss.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

public interface LauncherActivityInfoCompat {

    public String flattenToString();

    public CharSequence getLabel();

    public Drawable getIcon(int density);

    public Drawable getDynamicIcon(Context context, int density);

    public Drawable getBadgedIcon(int density);

    public boolean hasDynamicIcon(Context context);

    public ComponentName getComponentName();

    public boolean isActivityOf(CharSequence packageName, UserHandle user);

    public UserHandle getUser();

    public ApplicationInfo getApplicationInfo();

}
