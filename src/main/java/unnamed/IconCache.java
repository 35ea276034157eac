package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Loads a saved icon reference: "r:" and a full resource name (package:type/name), or "i:" and
 * a file name in the app's icon folder. Null when there is none or it can't be loaded.
 */
public final class IconCache {
    public static Drawable loadIcon(Context context, String ref) {
        if (ref == null) return null;
        try {
            if (ref.startsWith("r:")) {
                String name = ref.substring(2);
                String pkg = name.substring(0, name.indexOf(':'));
                android.content.res.Resources res = context.getPackageManager().getResourcesForApplication(pkg);
                int id = res.getIdentifier(name, null, null);
                return id != 0 ? res.getDrawable(id, null) : null;
            }
            if (ref.startsWith("i:")) {
                File file = new File(new File(context.getFilesDir(), "icon"), ref.substring(2));
                return file.exists() ? Drawable.createFromPath(file.getPath()) : null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
