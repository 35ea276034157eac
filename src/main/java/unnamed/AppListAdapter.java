package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.edgegestures.R;

import java.util.List;

/**
 * Rows of apps: icon and label, with the search matches in bold when a filter marked them. Mode 1
 * (the disabled-apps list) adds a check for the selected apps.
 */
public final class AppListAdapter extends ArrayAdapter<AppItem> {
    private final int mode;

    public AppListAdapter(int mode, Context context, List<AppItem> items) {
        super(context, 0, items);
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), mode == 1 ? R.layout.item_app_check : R.layout.item_icon_text, null);
        }
        AppItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(item.getIcon(getContext()));
        ((TextView) convertView.findViewById(R.id.text)).setText(item.text != null ? item.text : item.getLabel(getContext()));
        if (mode == 1) {
            ((CheckBox) convertView.findViewById(R.id.check)).setChecked(item.selected);
        }
        return convertView;
    }
}
