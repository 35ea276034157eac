/*
 * On a click, starts the system's battery optimisation list from the given activity; if starting
 * it throws, for example because no activity takes that intent, a long toast with the failed
 * string is shown instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.ss.edgegestures.R;

/**
 * The battery line of the permissions screen opens the battery optimisation settings.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final Activity activity;

    public ViewClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } catch (Exception e) {
            Toast.makeText(activity, R.string.failed, Toast.LENGTH_LONG).show();
        }
    }
}
