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
 * Rows of the disabled-apps list: icon, label and a check for the selected apps.
 */
public final class ItemListAdapter extends ArrayAdapter<AppItem> {
    public ItemListAdapter(Context context, int resource, List<AppItem> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_app_check, null);
        }
        AppItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(item.getIcon(getContext()));
        ((TextView) convertView.findViewById(R.id.text)).setText(item.getLabel(getContext()));
        ((CheckBox) convertView.findViewById(R.id.check)).setChecked(item.selected);
        return convertView;
    }
}
