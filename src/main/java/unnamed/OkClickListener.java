package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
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
        service.startActivityAndCollapse(intent);
    }
}
