/*
 * Singleton helper that hides API-level differences in launcher work: listing launchable and TV
 * activities, resolving activities per user profile, building and starting launcher intents,
 * querying app shortcuts and showing them in a popup, and building store, details and uninstall
 * intents. From Lollipop on it goes through LauncherApps and UserHandle; below that it falls back
 * to PackageManager and plain intents that ignore the user. Strings carry a non-current user as a
 * numeric suffix after a colon, which flattenToPackageUserString writes and
 * getActionMainIntent(String) reads back. Shortcut methods act only from API 25 and return null or
 * false below it.
 */
package com.ss.launcher.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.LauncherApps.ShortcutQuery;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ss.view.PopupMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class Launcher {
    /**
     * Evaluated once at class load and used as the version gate throughout, including by
     * ShortcutClickListener.
     */
    static final boolean
            AT_LEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP,
            SUPPORT_APP_SHORTCUT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    /**
     * Created on the first getInstance call.
     */
    private static Launcher instance;
    /**
     * Null below Lollipop; getSafeUser hands it out in place of a null user.
     */
    private UserHandle userCurrent = AT_LEAST_LOLLIPOP ? android.os.Process.myUserHandle() : null;

    private Launcher() {
    }

    public static Launcher getInstance() {
        if (instance == null)
            instance = new Launcher();
        return instance;
    }

    /**
     * For a user other than the current one, it writes the UserHandle into a Parcel and appends
     * the first int read back, giving "packageName:<n>". For the current user, for a null user or
     * below Lollipop, it returns the bare package name.
     */
    public String flattenToPackageUserString(CharSequence packageName, UserHandle user) {
        if (AT_LEAST_LOLLIPOP && !getInstance().isCurrentUser(user)) {
            Parcel p = Parcel.obtain();
            p.setDataPosition(0);
            UserHandle.writeToParcel(user, p);
            // Rewinds so readInt sees the int that writeToParcel just stored, not the end of the
            // data.
            p.setDataPosition(0);
            String result = packageName + ":" + p.readInt();
            p.recycle();
            return result;
        } else {
            return packageName.toString();
        }
    }

    /**
     * Builds the same shape that isActionMainIntent accepts: MAIN action, LAUNCHER category and
     * NEW_TASK flag. It returns null for a null component, and adds the user extra only from
     * Lollipop with a non-null handle.
     */
    public Intent getActionMainIntent(ComponentName component, UserHandle handle) {
        if (component == null)
            return null;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(component);
        if (AT_LEAST_LOLLIPOP && handle != null)
            intent.putExtra(Intent.EXTRA_USER, handle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * Parses "flattenedComponent[:userInt]". A colon only counts as a separator past index 0, text
     * after a second colon is ignored, and a non-numeric suffix makes parseInt throw. Below
     * Lollipop the suffix is dropped and the user stays null. A string that
     * ComponentName.unflattenFromString cannot parse gives a null component, so the overload
     * returns null.
     */
    public Intent getActionMainIntent(String intentString) {
        if (intentString == null)
            return null;
        String componentString;
        UserHandle handle = null;
        if (intentString.indexOf(":") > 0) {
            String[] sep = intentString.split(":");
            componentString = sep[0];
            if (AT_LEAST_LOLLIPOP) {
                Parcel p = Parcel.obtain();
                p.setDataPosition(0);
                p.writeInt(Integer.parseInt(sep[1]));
                p.setDataPosition(0);
                handle = UserHandle.readFromParcel(p);
                p.recycle();
            }
        } else {
            componentString = intentString;
        }
        ComponentName component = ComponentName.unflattenFromString(componentString);
        return getActionMainIntent(component, handle);
    }

    /**
     * From Lollipop it lists through LauncherApps for the given user, with null meaning current,
     * and wraps each entry in the V21 wrapper. Below it, it queries PackageManager for
     * MAIN/LAUNCHER in the package, ignores handle and wraps each ActivityInfo in the V0 wrapper.
     */
    public List getActivityList(Context context, String packageName, UserHandle handle) {
        ArrayList result = new ArrayList();
        if (AT_LEAST_LOLLIPOP) {
            LauncherApps apps = getLauncherApps(context);
            List list = apps.getActivityList(packageName, getSafeUser(handle));
            for (Object elm : list)
                result.add(new LauncherActivityInfoV21((LauncherActivityInfo) elm));
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setPackage(packageName);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List list = context.getPackageManager().queryIntentActivities(intent, 0);
            for (Object elm : list)
                result.add(new LauncherActivityInfoV0(context, ((ResolveInfo) elm).activityInfo));
        }
        return result;
    }

    LauncherApps getLauncherApps(Context context) {
        return (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    /**
     * Maps null to the current user; below Lollipop that is still null.
     */
    public UserHandle getSafeUser(UserHandle handle) {
        return handle == null ? userCurrent : handle;
    }

    public ShortcutInfoCompat getShortcutInfo(Context context, JSONObject json) {
        if (SUPPORT_APP_SHORTCUT)
            return ShortcutInfoV25.fromJSONObject(context, json);
        else
            return null;
    }

    /**
     * Matches dynamic and manifest shortcuts, and pinned ones on request. Any exception from
     * LauncherApps.getShortcuts becomes a null result, which callers treat as no shortcuts.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    List getShortcutsV25(Context context, ComponentName component, UserHandle user, boolean includePinned) {
        LauncherApps launcherApps = getLauncherApps(context);
        int flags = ShortcutQuery.FLAG_MATCH_DYNAMIC | ShortcutQuery.FLAG_MATCH_MANIFEST;
        if (includePinned)
            flags |= ShortcutQuery.FLAG_MATCH_PINNED;
        try {
            return launcherApps
                    .getShortcuts(new ShortcutQuery()
                            .setActivity(component)
                            .setQueryFlags(flags), getSafeUser(user));
        } catch (Exception e) {
            return null;
        }
    }

    public Intent getToMarketIntent(Context context, String packageName, boolean googlePlay, boolean amazonAppShop) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (googlePlay) {
            intent.setData(Uri.parse("market://details?id=" + packageName));
            if (isIntentAvailable(context, intent))
                return intent;
        }
        if (amazonAppShop) {
            intent.setData(Uri.parse("amzn://apps/android?p=" + packageName));
            if (isIntentAvailable(context, intent))
                return intent;
        }
        return null;
    }

    public List getTvActivityList(Context context, String packageName, UserHandle handle) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.setPackage(packageName);
        if (AT_LEAST_LOLLIPOP) {
            intent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        } else {
            intent.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        }
        // Every matching activity then goes through resolveActivity, so from Lollipop entries that
        // LauncherApps cannot resolve for the user are dropped.
        List list = context.getPackageManager().queryIntentActivities(intent, 0);
        ArrayList list2 = new ArrayList(20);
        for (ResolveInfo elm : (List<ResolveInfo>) list) {
            LauncherActivityInfoCompat info = resolveActivity(context, elm.activityInfo, handle);
            if (info != null)
                list2.add(info);
        }
        return list2;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserHandle getUserFromActionMainIntent(Intent intent) {
        // Returns null below Lollipop, and when the intent carries no user extra.
        return AT_LEAST_LOLLIPOP ? (UserHandle) intent.getParcelableExtra(Intent.EXTRA_USER) : null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public List getUserProfiles(Context context) {
        if (AT_LEAST_LOLLIPOP) {
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            // Returns null below Lollipop, so callers must handle a null list.
            return um.getUserProfiles();
        } else {
            return null;
        }
    }

    /**
     * Counts pinned shortcuts too, so this can be true while selectAppShortcuts, which filters
     * pinned-only entries, shows nothing and returns false.
     */
    public boolean hasAppShortcuts(Context context, ComponentName component, UserHandle handle) {
        if (SUPPORT_APP_SHORTCUT) {
            List list = getShortcutsV25(context, component, handle, true);
            return list != null && list.size() > 0;
        } else {
            return false;
        }
    }

    public boolean isActionMainIntent(Intent intent) {
        if (intent != null && TextUtils.equals(intent.getAction(), Intent.ACTION_MAIN)) {
            Set<String> categories = intent.getCategories();
            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                // All three checks must hold, so a main intent without NEW_TASK is treated as an
                // ordinary intent by startActivitySafely.
                return (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK;
            }
        }
        return false;
    }

    boolean isCurrentUser(UserHandle user) {
        // From Lollipop a null user counts as current through getSafeUser; below it only null
        // counts.
        return AT_LEAST_LOLLIPOP ? userCurrent.equals(getSafeUser(user)) : user == null;
    }

    public boolean isIntentAvailable(Context context, Intent intent) {
        if (intent == null)
            return false;
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is
        // what a plain startActivity would reach.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0 ? true : false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    LauncherActivityInfoCompat resolveActivity(Context context, ActivityInfo info, UserHandle handle) {
        if (AT_LEAST_LOLLIPOP) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(info.applicationInfo.packageName, info.name));
            LauncherApps launcherApps = getLauncherApps(context);
            LauncherActivityInfo result;
            try {
                result = launcherApps.resolveActivity(intent, getSafeUser(handle));
            } catch (Exception e) {
                result = null;
            }
            return result != null ? new LauncherActivityInfoV21(result) : null;
        } else {
            return new LauncherActivityInfoV0(context, info);
        }
    }

    /**
     * Same popup with no extra items ahead of the shortcuts.
     */
    public boolean selectAppShortcuts(Context context, Activity activity, View v, CharSequence title, ComponentName component, UserHandle handle, OnSelectShortcutListener callback) {
        return selectAppShortcuts(context, activity, v, title, component, handle, callback, null, null);
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public boolean selectAppShortcuts(Context context, Activity activity, View v, CharSequence title, ComponentName component, UserHandle handle, OnSelectShortcutListener callback, Object[] extraIcons, String[] extraLabels) {
        if (SUPPORT_APP_SHORTCUT) {
            // Pinned shortcuts are fetched but then dropped unless they are also dynamic or
            // declared in the manifest. The method returns false when nothing is left or the query
            // failed, and true once the popup is opened.
            List list = getShortcutsV25(activity, component, handle, true);
            if (list != null && list.size() != 0) {
                // hide shortcuts that are neither declared in the manifest nor dynamic
                Iterator<ShortcutInfo> iter = list.iterator();
                while (iter.hasNext()) {
                    ShortcutInfo info = iter.next();
                    if (!info.isDeclaredInManifest() && !info.isDynamic())
                        iter.remove();
                }
                if (list.size() == 0)
                    return false;
                // show shortcuts
                LauncherApps launcherApps = getLauncherApps(activity);
                // Extra items fill the first N slots and shortcuts follow. With 2 extras and 3
                // shortcuts, icons has length 5 and slot 3 shows list.get(1). extraLabels must be
                // at least as long as extraIcons.
                int N = extraIcons != null ? extraIcons.length : 0;
                Object[] icons = new Object[N + list.size()];
                String[] labels = new String[icons.length];
                for (int i = 0; i < N; i++) {
                    icons[i] = extraIcons[i];
                    labels[i] = extraLabels[i];
                }
                for (int i = N; i < icons.length; i++) {
                    ShortcutInfo info = (ShortcutInfo) list.get(i - N);
                    icons[i] = launcherApps.getShortcutIconDrawable(info, activity.getResources().getDisplayMetrics().densityDpi);
                    // Prefers the long label and falls back to the short one when it is null.
                    labels[i] = (info.getLongLabel() == null ? info.getShortLabel() : info.getLongLabel()).toString();
                }
                // N and the filtered list let the click listener map a position back to an extra
                // index or a shortcut.
                PopupMenu.open(context, activity, v, title, icons, labels, null, 268435456, 0, 0, ImageView.ScaleType.FIT_XY, false, 0, null, new ShortcutClickListener(this, callback, N, list), null);
                return true;
            }
        }
        return false;
    }

    /**
     * Mutates the given intent (flags, action, source bounds) before starting it. A launcher main
     * intent for another user, from Lollipop, goes through LauncherApps.startMainActivity; every
     * other intent, and the other-user path after a SecurityException, goes through
     * context.startActivity.
     */
    public boolean startActivitySafely(Context context, Intent intent, Rect sourceBounds) {
        if (intent == null)
            return false;
        if (AT_LEAST_LOLLIPOP && isActionMainIntent(intent)) {
            UserHandle handle = intent.hasExtra(Intent.EXTRA_USER) ? (UserHandle) intent.getParcelableExtra(Intent.EXTRA_USER) : null;
            if (handle != null && !handle.equals(userCurrent)) {
                LauncherApps launcherApps = getLauncherApps(context);
                try {
                    launcherApps.startMainActivity(intent.getComponent(), handle, sourceBounds, null);
                    return true;
                } catch (SecurityException e) {
                    // fall back to a regular start below
                } catch (Exception e) {
                    return false;
                }
            }
        }
        // Starting from a non-Activity context needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        String action = intent.getAction();
        try {
            // CALL_PRIVILEGED is started as a plain CALL.
            if (action != null && action.equals("android.intent.action.CALL_PRIVILEGED"))
                intent.setAction(Intent.ACTION_CALL);
            if (sourceBounds != null)
                intent.setSourceBounds(sourceBounds);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // A failed CALL is retried once as DIAL. In the retry the action is DIAL, so a second
            // failure returns false instead of recursing again.
            if (action != null && intent.getAction().equals(Intent.ACTION_CALL)) {
                intent.setAction(Intent.ACTION_DIAL);
                return startActivitySafely(context, intent, sourceBounds);
            }
            return false;
        }
    }

    /**
     * Below Lollipop it opens the system app details screen for the component's package and
     * ignores handle, sourceBounds and opts.
     */
    public void startAppDetailsActivity(Context context, ComponentName component, UserHandle handle, Rect sourceBounds, Bundle opts) {
        if (AT_LEAST_LOLLIPOP) {
            LauncherApps launcherApps = getLauncherApps(context);
            launcherApps.startAppDetailsActivity(component, getSafeUser(handle), sourceBounds, opts);
        } else {
            String pkg = component.getPackageName();
            Uri uri = Uri.fromParts("package", pkg, null);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the system uninstall screen for the package. The user extra, with null mapped to the
     * current user, is added only from Lollipop.
     */
    public void uninstall(Context context, String packageName, UserHandle handle) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (AT_LEAST_LOLLIPOP)
            intent.putExtra(Intent.EXTRA_USER, getSafeUser(handle));
        context.startActivity(intent);
    }

    /**
     * The int overload reports which extra item was picked, by its index among the extras; the
     * other reports a picked shortcut.
     */
    public interface OnSelectShortcutListener {
        void onSelect(ShortcutInfoCompat info);

        void onSelect(int item);
    }
}
