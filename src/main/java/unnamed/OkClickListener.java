package unnamed;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.service.quicksettings.TileService;

/**
 * OK in the tile's dialog: opens the accessibility settings, where the service is turned on.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    private final TileService service;

    public OkClickListener(TileService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 34 on the platform refuses the Intent form.
        if (Build.VERSION.SDK_INT >= 34) {
            service.startActivityAndCollapse(
                    PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        } else {
            service.startActivityAndCollapse(intent);
        }
    }
}
