/*
 * Builds each popup row from a shared icon-and-text layout, reusing recycled rows. The icon for a
 * row is looked up by position in a parallel array that may hold resource ids or drawables and may
 * be shorter than the item list.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.edgegestures.R;

/**
 * Rows of the popup menu: an optional icon and a label. The row at selectedPosition is shown in
 * the theme's primary colour.
 */
public final class MenuAdapter extends ArrayAdapter<CharSequence> {
    private final Object[] icons;
    private final int colorFilter;
    private final int iconPadding;
    private final int selectedPosition;
    private final int selectedColor;
    /**
     * Captured from the first row inflated, so a recycled row that was shown as selected can be
     * put back to the theme's colours.
     */
    private ColorStateList defaultTextColors;

    /**
     * colorFilter 0 leaves the icons as they are, 1 tints each row with the next of
     * PopupMenuHelper.menuColors, any other value tints every icon with it.
     */
    public MenuAdapter(Context context, CharSequence[] labels, Object[] icons, int colorFilter, int iconPadding, int selectedPosition, int selectedColor, CharSequence[] items) {
        // Rows come from items; getView builds every row itself, so no layout resource is given to
        // the base class.
        super(context, 0, items);
        this.icons = icons;
        this.colorFilter = colorFilter;
        this.iconPadding = iconPadding;
        this.selectedPosition = selectedPosition;
        this.selectedColor = selectedColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.l_kit_item_icon_text, null);
            // The shared layout carries a radio button that menu rows don't use.
            convertView.findViewById(R.id.radioButton1).setVisibility(View.GONE);
            defaultTextColors = ((TextView) convertView.findViewById(R.id.text)).getTextColors();
        }
        ImageView icon = convertView.findViewById(R.id.icon);
        // A null array, or a position past its end, gives no icon: with 3 icons and 5 items, rows
        // 3 and 4 get none.
        Object value = icons != null && position < icons.length ? icons[position] : null;
        if (value instanceof Integer) {
            icon.setImageResource((Integer) value);
        } else if (value instanceof Drawable) {
            icon.setImageDrawable((Drawable) value);
        }
        icon.setVisibility(value != null ? View.VISIBLE : View.GONE);
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // Mode 1 cycles the colours by position: with n colours, row n takes colour 0 again.
        if (colorFilter == 1) {
            icon.setColorFilter(PopupMenuHelper.menuColors[position % PopupMenuHelper.menuColors.length]);
        } else if (colorFilter != 0) {
            icon.setColorFilter(colorFilter);
        }
        TextView text = convertView.findViewById(R.id.text);
        text.setText(getItem(position));
        // Colours are set on every bind, since a recycled row may have been the selected one.
        if (position == selectedPosition) {
            text.setTextColor(selectedColor);
        } else {
            text.setTextColor(defaultTextColors);
        }
        return convertView;
    }
}
