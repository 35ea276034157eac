/*
 * Wraps a plain ActivityInfo with no per-user data, so it carries no user: getUser returns null,
 * isActivityOf ignores the user, and the badged icon is the unbadged one. Icons and labels come
 * from the PackageManager of the application context kept at construction.
 */
package com.ss.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserHandle;

public class LauncherActivityInfoV0 implements LauncherActivityInfoCompat {

    private ComponentName cmp;
    private ActivityInfo info;
    private Context context;

    public LauncherActivityInfoV0(Context context, ActivityInfo info) {
        this.info = info;
        // Built from the package and class name so later lookups go by component rather than by
        // the stored info.
        cmp = new ComponentName(info.applicationInfo.packageName, info.name);
        this.context = context.getApplicationContext();
    }

    @Override
    public String flattenToString() {
        return LauncherActivityInfoImpl.flattenToString(cmp, null);
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return info.applicationInfo;
    }

    @Override
    public Drawable getBadgedIcon(int density) {
        return getIcon(density);
    }

    @Override
    public ComponentName getComponentName() {
        return cmp;
    }

    @Override
    public Drawable getDynamicIcon(Context context, int density) {
        return LauncherActivityInfoImpl.getDynamicIcon(context, cmp, density);
    }

    @Override
    public Drawable getIcon(int density) {
        // With a positive density on API 15 or later, first tries the icon resource at that
        // density from the app's own resources. Any failure, including running out of memory,
        // falls through to the package manager's activity icon, and null comes back only if that
        // also fails.
        if (density > 0 && Build.VERSION.SDK_INT >= 15) {
            try {
                Resources res = context.getPackageManager().getResourcesForApplication(cmp.getPackageName());
                return res.getDrawableForDensity(info.getIconResource(), density);
            } catch (Exception | OutOfMemoryError e) {}
        }
        try {
            return context.getPackageManager().getActivityIcon(cmp);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public CharSequence getLabel() {
        PackageManager pm = context.getPackageManager();
        try {
            // Queries the package manager again on each call instead of using the stored info; an
            // activity that is no longer found gives null.
            ActivityInfo info = pm.getActivityInfo(cmp, 0);
            return info.loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public UserHandle getUser() {
        return null;
    }

    @Override
    public boolean hasDynamicIcon(Context context) {
        return LauncherActivityInfoImpl.hasDynamicIcon(context, cmp);
    }

    @Override
    public boolean isActivityOf(CharSequence pkg, UserHandle user) {
        return cmp.getPackageName().equals(pkg);
    }
}
