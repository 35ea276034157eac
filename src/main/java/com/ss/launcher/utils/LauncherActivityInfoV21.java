/*
 * Adapts the platform LauncherActivityInfo to LauncherActivityInfoCompat, passing icons, labels,
 * user and application info straight through, and routing the string form and the dynamic-icon
 * checks through LauncherActivityInfoImpl with the activity's real component and user.
 */
package com.ss.launcher.utils;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

@TargetApi(21)
public class LauncherActivityInfoV21 implements LauncherActivityInfoCompat {

    private LauncherActivityInfo info;

    public LauncherActivityInfoV21(LauncherActivityInfo info) {
        this.info = info;
    }

    @Override
    public String flattenToString() {
        // Passing the real user lets an activity of a non-current user get the ':' suffix in its
        // stored string.
        return LauncherActivityInfoImpl.flattenToString(info.getComponentName(), info.getUser());
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return info.getApplicationInfo();
    }

    @Override
    public Drawable getBadgedIcon(int density) {
        return info.getBadgedIcon(density);
    }

    @Override
    public ComponentName getComponentName() {
        return info.getComponentName();
    }

    @Override
    public Drawable getDynamicIcon(Context context, int density) {
        return LauncherActivityInfoImpl.getDynamicIcon(context, info.getComponentName(), density);
    }

    @Override
    public Drawable getIcon(int density) {
        return info.getIcon(density);
    }

    @Override
    public CharSequence getLabel() {
        return info.getLabel();
    }

    @Override
    public UserHandle getUser() {
        return info.getUser();
    }

    @Override
    public boolean hasDynamicIcon(Context context) {
        return LauncherActivityInfoImpl.hasDynamicIcon(context, info.getComponentName());
    }

    @Override
    public boolean isActivityOf(CharSequence pkg, UserHandle user) {
        // Here the user matters: the given one is mapped through Launcher.getSafeUser and must
        // equal this activity's user, and the package name must match too.
        UserHandle safeUser = Launcher.getInstance().getSafeUser(user);
        return info.getComponentName().getPackageName().equals(pkg) && info.getUser().equals(safeUser);
    }
}
