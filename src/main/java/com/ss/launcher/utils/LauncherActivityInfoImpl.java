/*
 * Shared helpers behind the activity wrappers: they turn a component and user into a storable
 * string and back, and load a per-day icon that an activity can declare in its metadata. The
 * string is the component's short flattened name, plus ':' and the user handle's parcel integer on
 * Lollipop and later when the user is not the current one. unflattenFromString splits that suffix
 * off, rebuilds the handle and resolves the activity through Launcher.
 */
package com.ss.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.UserHandle;
import android.text.format.DateUtils;

import java.util.Calendar;

public class LauncherActivityInfoImpl {

    /**
     * Metadata key whose integer value is the resource id of an array with one icon per day of the
     * month, indexed from zero.
     */
    static final String KEY_NOVA_CALENDAR_ICON = "com.teslacoilsw.launcher.calendarIconArray";

    public static String flattenToString(ComponentName cmp, UserHandle user) {

        if (Launcher.AT_LEAST_LOLLIPOP && !Launcher.getInstance().isCurrentUser(user)) {
            Parcel parcel = Parcel.obtain();
            parcel.setDataPosition(0);
            // The handle's first parcel int is its integer form, so "com.a/.Main" with a handle
            // that writes 10 becomes "com.a/.Main:10".
            UserHandle.writeToParcel(user, parcel);
            parcel.setDataPosition(0);
            String str = cmp.flattenToShortString() + ":" + parcel.readInt();
            parcel.recycle();
            return str;
        }
        return cmp.flattenToShortString();
    }

    public static Drawable getDynamicIcon(Context context, ComponentName cmp, int density) {
        try {
            Bundle metaData = context.getPackageManager().getActivityInfo(cmp, PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                int identifier = metaData.getInt(KEY_NOVA_CALENDAR_ICON, 0);
                if (identifier > 0) {
                    // Day 1 reads index 0, so on the 15th entry 14 is used; a missing entry gives
                    // 0 and no icon.
                    int i = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;

                    Resources res = context.getPackageManager().getResourcesForApplication(cmp.getPackageName());

                    TypedArray icons = res.obtainTypedArray(identifier);
                    int iconId = icons.getResourceId(i, 0);
                    icons.recycle();

                    if (iconId > 0) {
                        try {
                            if (Build.VERSION.SDK_INT >= 15)
                                return res.getDrawableForDensity(iconId, density);
                            return res.getDrawable(iconId);
                        } catch (Exception e) { /* ignore */ }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) { /* ignore */ }
        return null;
    }

    public static long getDynamicIconUpdateInterval(Context context, ComponentName cmp) {
        // Fixed at one day, the rate at which the day index in getDynamicIcon changes; the
        // arguments are not used.
        return DateUtils.DAY_IN_MILLIS;
    }

    public static boolean hasDynamicIcon(Context context, ComponentName cmp) {
        try {
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(cmp, PackageManager.GET_META_DATA);
            // Only tests that the key exists, so this can be true while getDynamicIcon returns
            // null, for example when the stored value is 0.
            return activityInfo.metaData != null && activityInfo.metaData.containsKey(KEY_NOVA_CALENDAR_ICON);
        } catch (Exception e) {
            return false;
        }
    }

    public static LauncherActivityInfoCompat unflattenFromString(Context context, String str) {
        UserHandle user = null;
        ComponentName cmp;
        if (str.indexOf(":") > 0) {
            // com.package/com.package.Activity:user
            String components[] = str.split(":");
            cmp = ComponentName.unflattenFromString(components[0]);
            // Below Lollipop the suffix is dropped and user stays null.
            if (Launcher.AT_LEAST_LOLLIPOP) {
                Parcel parcel = Parcel.obtain();
                parcel.setDataPosition(0);
                parcel.writeInt(Integer.parseInt(components[1]));
                parcel.setDataPosition(0);
                user = UserHandle.readFromParcel(parcel);
                parcel.recycle();
            }
        } else
            cmp = ComponentName.unflattenFromString(str);

        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(cmp, 0);
            return Launcher.getInstance().resolveActivity(context, info, user);
        } catch (PackageManager.NameNotFoundException | NullPointerException ex) {
            return null;
        }
    }
}
