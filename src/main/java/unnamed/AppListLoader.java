package unnamed;

import android.os.UserHandle;

import com.ss.edgegestures.PickApplicationActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the launchable apps of every profile off the main thread, sorted by label, and hands them
 * to the app picker (DispatchRunnable 20).
 */
public final class AppListLoader extends Thread {
    public final PickApplicationActivity activity;
    public final ArrayList<AppItem> loadedApps = new ArrayList<>();

    public AppListLoader(PickApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (UserHandle user : ShortcutHolder.getLauncherApps(activity).getProfiles()) {
            for (LauncherIconLoader info : ShortcutHolder.getInstance().loadActivities(activity, null, user)) {
                AppItem item = new AppItem();
                item.appInfo = info;
                item.getLabel(activity);
                loadedApps.add(item);
            }
        }
        Collections.sort(loadedApps, (a, b) -> a.label.compareToIgnoreCase(b.label));
        activity.runOnUiThread(new DispatchRunnable(this, (byte) 20));
    }
}
