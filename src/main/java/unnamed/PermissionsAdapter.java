/*
 * Shows two fixed rows, each position serving as both item and id: row 0 for the accessibility
 * service and row 1 for drawing over other apps, each with a granted or not-granted label.
 */
package unnamed;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.edgegestures.EdgeService;
import com.ss.edgegestures.R;

/**
 * The rows of the permissions screen: the accessibility service and drawing over other apps, each
 * with whether it is granted.
 */
public final class PermissionsAdapter extends BaseAdapter {
    private final Activity activity;

    public PermissionsAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Row 0 is granted while the service runs; any other position asks the platform about the
     * overlay permission at the time of the call, so the list only shows a change once it is
     * redrawn.
     */
    public static boolean isGranted(Activity activity, int position) {
        return position == 0 ? EdgeService.isRunning() : Settings.canDrawOverlays(activity);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Title and state are set on every bind, so a recycled row always shows its own text.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_permission, null);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(activity.getString(position == 0 ? R.string.accessibility_service : R.string.draw_over_other_apps));
        ((TextView) convertView.findViewById(R.id.state)).setText(activity.getString(isGranted(activity, position) ? R.string.granted : R.string.not_granted));
        return convertView;
    }
}
