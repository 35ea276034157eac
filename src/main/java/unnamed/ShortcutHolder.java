package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.net.Uri;
import android.os.Parcel;
import android.os.Process;
import android.os.UserHandle;

import com.ss.launcher.utils.Launcher;
import com.ss.launcher.utils.ShortcutInfoV25;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher helper of the app, the newer form of com.ss.launcher.utils.Launcher: launcher
 * activities of every profile, main intents with a user, and starting them.
 */
public final class ShortcutHolder {
    private static ShortcutHolder instance;

    /**
     * The current user.
     */
    public final UserHandle value = Process.myUserHandle();

    private ShortcutHolder() {
    }

    public static ShortcutHolder getInstance() {
        if (instance == null) instance = new ShortcutHolder();
        return instance;
    }

    public static LauncherApps getLauncherApps(Context context) {
        return (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    /**
     * A launcher intent for the component, carrying the user when one is given.
     */
    public static Intent createMainIntent(ComponentName component, UserHandle user) {
        return Launcher.getInstance().getActionMainIntent(component, user);
    }

    public static boolean isLauncherIntent(Intent intent) {
        return Launcher.getInstance().isActionMainIntent(intent);
    }

    /**
     * The store page of the package, or null when no store app can show it.
     */
    public static Intent createStoreIntent(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        return Launcher.getInstance().isIntentAvailable(context, intent) ? intent : null;
    }

    /**
     * The user id that the handle writes to a parcel, which has no public getter.
     */
    public static int userHandleToInt(UserHandle user) {
        Parcel p = Parcel.obtain();
        UserHandle.writeToParcel(user, p);
        p.setDataPosition(0);
        int id = p.readInt();
        p.recycle();
        return id;
    }

    public static UserHandle userHandleFromInt(int id) {
        Parcel p = Parcel.obtain();
        p.writeInt(id);
        p.setDataPosition(0);
        UserHandle user = UserHandle.readFromParcel(p);
        p.recycle();
        return user;
    }

    /**
     * A pinned shortcut saved by ShortcutInfoV25.toJSONObject, or null when it is gone.
     */
    public static ShortcutInfoV25 fromJson(Context context, JSONObject json) {
        return (ShortcutInfoV25) Launcher.getInstance().getShortcutInfo(context, json);
    }

    /**
     * Launcher activities of the package (every package when null) for the user (the current one
     * when null).
     */
    public List<LauncherIconLoader> loadActivities(Context context, String packageName, UserHandle user) {
        List<LauncherIconLoader> result = new ArrayList<>();
        for (LauncherActivityInfo info : getLauncherApps(context).getActivityList(packageName, user != null ? user : value)) {
            result.add(new LauncherIconLoader(info));
        }
        return result;
    }

    /**
     * The launcher entry of the activity for the user, or null when it has none.
     */
    public LauncherIconLoader resolveActivityInfo(Context context, ActivityInfo info, UserHandle user) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(info.applicationInfo.packageName, info.name));
        LauncherActivityInfo result;
        try {
            result = getLauncherApps(context).resolveActivity(intent, user != null ? user : value);
        } catch (Exception e) {
            result = null;
        }
        return result != null ? new LauncherIconLoader(result) : null;
    }

    /**
     * Starts the intent; a launcher intent for another profile goes through LauncherApps. Failures
     * are thrown to the caller.
     */
    public void startIntent(Context context, Intent intent) {
        UserHandle user = intent.getParcelableExtra(Intent.EXTRA_USER);
        if (isLauncherIntent(intent) && user != null && !user.equals(value)) {
            getLauncherApps(context).startMainActivity(intent.getComponent(), user, intent.getSourceBounds(), null);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
