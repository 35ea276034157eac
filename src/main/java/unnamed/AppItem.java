/*
 * Holds one launchable app for a list, loading its icon and display label on first request and
 * caching each in a public field for later calls. A static table marks which low character codes
 * count as separators.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class AppItem {
    /**
     * Must be set before either getter runs with an empty cache, since both read through it.
     */
    public LauncherIconLoader appInfo;
    public Drawable icon;
    public String label;
    public SpannableStringBuilder text;
    /**
     * Checked in the list of apps whose handles are hidden.
     */
    public boolean selected;

    /**
     * Returns the cached icon, or loads it through appInfo and stores it; a null load leaves the
     * cache empty, so the next call loads again.
     */
    public Drawable getIcon(Context context) {
        Drawable drawable = this.icon;
        if(drawable == null) {
            drawable = this.appInfo.loadIcon(context);
            this.icon = drawable;
            return drawable;
        }
        return drawable;
    }

    public String getLabel(Context context) {
        String label = this.label;
        // A label that is only the activity's class name, such as pkg.ui.MainActivity, passes both
        // checks below; if the lookup fails, that text is kept.
        if(label == null) {
            LauncherActivityInfo ai = this.appInfo.info;
            CharSequence text = ai.getLabel();
            // A label that is just the activity's class name is replaced by the activity's own label
            if(text != null && TextUtils.indexOf(text, '.') > 0) {
                ComponentName component = ai.getComponentName();
                if(component != null && TextUtils.equals(text, component.getClassName())) {
                    try {
                    PackageManager pm = context.getPackageManager();
                    ActivityInfo ai_ = pm.getActivityInfo(ai.getComponentName(), 0);
                    text = ai_.loadLabel(pm);
                    }
                    catch (Exception exception) {
                    }
                }
            }
            this.label = text.toString();
            return this.label;
        }
        return label;
    }
    /**
     * Indexed by character code, so only codes below 128 fit; a caller must check the range before
     * indexing with a wider character.
     */
    public static final boolean[] separators = new boolean[128];
    static {
        separators[32] = true;
        separators[46] = true;
        separators[44] = true;
        separators[45] = true;
        separators[47] = true;
        separators[58] = true;
        separators[59] = true;
        separators[40] = true;
        separators[41] = true;
        separators[91] = true;
        separators[93] = true;
        separators[38] = true;
        separators['\''] = true;
        separators['\"'] = true;
        separators[95] = true;
        separators[124] = true;
        separators[43] = true;
        separators[126] = true;
        separators[123] = true;
        separators[125] = true;
        separators[60] = true;
        separators[62] = true;
    }
}
