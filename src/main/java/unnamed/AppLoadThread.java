package unnamed;

import android.os.UserHandle;
import android.view.View;

import com.ss.edgegestures.AppFilterPreference;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the launchable apps of every profile for the disabled-apps preference, off the main
 * thread, one entry per package, then marks the selected ones and shows them.
 */
public final class AppLoadThread extends Thread {
    private final AppFilterPreference preference;

    public AppLoadThread(AppFilterPreference preference) {
        this.preference = preference;
    }

    @Override
    public void run() {
        final ArrayList<AppItem> loaded = new ArrayList<>();
        ArrayList<String> packages = new ArrayList<>();
        for (UserHandle user : ShortcutHolder.getLauncherApps(preference.getContext()).getProfiles()) {
            for (LauncherIconLoader info : ShortcutHolder.getInstance().loadActivities(preference.getContext(), null, user)) {
                String packageName = info.info.getComponentName().getPackageName();
                if (!packages.contains(packageName)) {
                    packages.add(packageName);
                    AppItem item = new AppItem();
                    item.appInfo = info;
                    item.getLabel(preference.getContext());
                    loaded.add(item);
                }
            }
        }
        Collections.sort(loaded, (a, b) -> a.label.compareToIgnoreCase(b.label));
        preference.listView.post(() -> {
            // A preference that was removed meanwhile gets nothing.
            if (preference.loadThread != this) return;
            preference.apps.clear();
            preference.apps.addAll(loaded);
            preference.loaded = true;
            preference.markSelectedApps(preference.apps);
            preference.progressView.setVisibility(View.GONE);
            preference.adapter.notifyDataSetChanged();
        });
    }
}
