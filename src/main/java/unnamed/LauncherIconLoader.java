package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import com.ss.launcher.utils.LauncherActivityInfoImpl;

import java.util.Arrays;

/**
 * Picks the launcher icon for one activity. A dynamic calendar icon is preferred when metadata
 * asks for one; otherwise the static icon is used. The result is always badged for
 * the activity's user.
 */
public final class LauncherIconLoader {
    public final LauncherActivityInfo info;

    public LauncherIconLoader(LauncherActivityInfo info) {
        this.info = info;
    }

    public final Drawable loadIcon(Context context) {
        ComponentName name = info.getComponentName();
        Drawable alternateIcon = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Both the activity's and the application's metadata are read, and either one can
            // select an alternate icon. A missing package or activity skips all alternates and
            // falls through to the static icon.
            ActivityInfo activityInfo = pm.getActivityInfo(name, PackageManager.GET_META_DATA);
            Bundle activityMeta = activityInfo.metaData;
            Bundle appMeta = pm.getApplicationInfo(name.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A launcher calendar icon array gives today's icon; other dynamic icons show their
            // static icon.
            if ((activityMeta != null && activityMeta.containsKey("com.teslacoilsw.launcher.calendarIconArray")) || (appMeta != null && appMeta.containsKey("com.teslacoilsw.launcher.calendarIconArray"))) {
                alternateIcon = LauncherActivityInfoImpl.getDynamicIcon(context, name, 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Drawable icon = alternateIcon;
        if (icon == null) {
            try {
                // Density 0 requests the icon at the default density.
                icon = info.getIcon(0);
            } catch (IndexOutOfBoundsException e) {
                icon = null;
            }
            // A missing icon or one identical to the default activity icon is reloaded from the activity.
            if (icon == null || iconMatchesDefaultActivityIcon(context, icon)) {
                try {
                    icon = context.getPackageManager().getActivityIcon(info.getComponentName());
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }
        // Badging runs on every path, alternate icons included.
        return context.getPackageManager().getUserBadgedIcon(icon, info.getUser());
    }

    /**
     * Compares the icon pixel by pixel with the platform default activity icon. The default icon's
     * pixels are cached under a configuration-derived key. Returns false when the default icon
     * cannot be converted to pixels.
     */
    private static boolean iconMatchesDefaultActivityIcon(Context context, Drawable icon) {
        // The cached pixels depend on the configuration and, on Android 12+, the system accent color.
        int hash = context.getResources().getConfiguration().hashCode();
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                // XOR folds the accent color into the key, so a theme color change invalidates the
                // cache even when the configuration hash is unchanged. If the color lookup fails,
                // the key stays configuration-only.
                hash = hash ^ context.getResources().getColor(android.R.color.system_accent1_500, context.getTheme());
            } catch (Exception ignored) {
            }
        }
        int[] pixels = IconPixelCache.cachedPixels;
        if (pixels == null || IconPixelCache.cachedHash != hash) {
            synchronized (IconPixelCache.class) {
                pixels = IconPixelCache.cachedPixels;
                // Re-checked under the class lock, so threads that raced past the first check do
                // not each render the default icon again.
                if (pixels == null || IconPixelCache.cachedHash != hash) {
                    try {
                        int[] result = IconPixelCache.toPixels(context.getPackageManager().getDefaultActivityIcon());
                        IconPixelCache.cachedPixels = result;
                        IconPixelCache.cachedHash = hash;
                        pixels = result;
                    } catch (Exception ignored) {
                        return false;
                    }
                }
            }
        }
        return Arrays.equals(pixels, IconPixelCache.toPixels(icon));
    }
}
