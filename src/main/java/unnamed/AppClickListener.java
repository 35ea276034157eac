package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ss.edgegestures.AppFilterPreference;

/**
 * A tap on an app of the disabled-apps list checks or unchecks it.
 */
public final class AppClickListener implements AdapterView.OnItemClickListener {
    private final AppFilterPreference preference;

    public AppClickListener(AppFilterPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppItem item = preference.apps.get(position);
        item.selected = !item.selected;
        preference.adapter.notifyDataSetChanged();
    }
}
