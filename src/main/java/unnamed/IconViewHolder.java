package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.iconpack.IconPack;
import com.ss.iconpack.PickIconActivity;

/**
 * One cell of the icon grid. Its loader runs on the picker's executor, finds the cell's icon in
 * the pack and shows it, fading in, unless the cell was rebound meanwhile.
 */
public final class IconViewHolder {
    public ImageView icon;
    public TextView text;
    public Animation animation;
    public String item;

    public final Runnable loader;

    public IconViewHolder(PickIconActivity activity) {
        loader = () -> {
            final String name = item;
            Drawable drawable = null;
            try {
                Resources res = activity.getPackageManager().getResourcesForApplication(activity.iconPack);
                int id = res.getIdentifier(name, "drawable", activity.iconPack);
                if (id != 0) {
                    drawable = IconPack.getHdDrawable(activity, res, id);
                }
            } catch (Exception ignored) {
            }
            final Drawable result = drawable;
            icon.post(() -> {
                if (name != null && name.equals(item)) {
                    icon.setImageDrawable(result);
                    icon.startAnimation(animation);
                }
            });
        };
    }
}
