package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.edgegestures.R;

import java.util.List;

/**
 * Rows of the app picker: the app's icon and its label, with the search matches in bold when a
 * filter marked them.
 */
public final class AppListAdapter extends ArrayAdapter<AppItem> {
    public AppListAdapter(int mode, Context context, List<AppItem> items) {
        super(context, mode, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_icon_text, null);
        }
        AppItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(item.getIcon(getContext()));
        ((TextView) convertView.findViewById(R.id.text)).setText(item.text != null ? item.text : item.getLabel(getContext()));
        return convertView;
    }
}
