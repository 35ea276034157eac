package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.edgegestures.EdgeService;

/**
 * Items of the app switcher wheel: the apps in EdgeService.switcherApps, oldest first.
 */
public final class SwitcherAdapter {
    private final Context context;

    public SwitcherAdapter(Context context) {
        this.context = context;
    }

    public int getItemsCount() {
        return EdgeService.switcherApps.size();
    }

    /**
     * The activity's icon, or the system's default icon when it can't be loaded.
     */
    public Drawable getIcon(int index) {
        ComponentName app = EdgeService.switcherApps.get(index);
        try {
            return context.getPackageManager().getActivityIcon(app);
        } catch (Exception e) {
            return context.getPackageManager().getDefaultActivityIcon();
        }
    }
}
