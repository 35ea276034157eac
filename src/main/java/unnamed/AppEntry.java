/*
 * Holds one app's entry and lazily loads its icon and label on first request, caching both so
 * later calls return the stored values without reloading.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

public class AppEntry {

    public String label;
    public ResolveEntry appInfo;
    public Drawable icon;

    public Drawable getIcon(Context context) {
        if (icon == null) {
            // True when the app belongs to a different user than LauncherBridge2's target;
            // loadIcon receives this flag.
            boolean isProfileInvalid = !((UserHandle) LauncherBridge2.getInstance().target).equals(appInfo.info.getUser());

            icon = appInfo.loadIcon(context, isProfileInvalid);
        }
        return icon;
    }

    public String getLabel(Context context) {
        if (label == null) {
            String shortCutLabel = appInfo.info.getLabel().toString();
            label = shortCutLabel;
        }
        return label;
    }
}
