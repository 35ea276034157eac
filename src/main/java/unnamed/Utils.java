package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * View, settings and file helpers shared by the service, the handles and the actions.
 */
public final class Utils {

    /**
     * Scratch array for getLocationOnScreen; main thread only.
     */
    public static final int[] tmpLocation = new int[2];

    /**
     * Next name, in hex, for an icon file saved under files/icon.
     */
    public static long nextIconId = System.currentTimeMillis();

    /**
     * A colour attribute of the context's theme, or defaultColor when the theme has none.
     */
    public static int getAttrColor(Context context, int attr, int defaultColor) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, defaultColor);
        a.recycle();
        return color;
    }

    /**
     * The view's rectangle in screen coordinates.
     */
    public static Rect getBoundsOnScreen(View view) {
        view.getLocationOnScreen(tmpLocation);
        return new Rect(tmpLocation[0], tmpLocation[1], tmpLocation[0] + view.getWidth(), tmpLocation[1] + view.getHeight());
    }

    /**
     * Writes a system setting. Without the permission to write settings it opens the page that
     * grants it and returns false.
     */
    public static boolean putSystemInt(int value, Context context, String key) {
        if (!Settings.System.canWrite(context)) {
            requestWriteSettings(context);
            return false;
        }
        return Settings.System.putInt(context.getContentResolver(), key, value);
    }

    /**
     * Writes the legacy auto-brightness adjustment (-1 to 1), on the same terms as putSystemInt.
     */
    public static boolean putAutoBrightnessAdj(Context context, float value) {
        if (!Settings.System.canWrite(context)) {
            requestWriteSettings(context);
            return false;
        }
        return Settings.System.putFloat(context.getContentResolver(), "screen_auto_brightness_adj", value);
    }

    private static void requestWriteSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * The permissions the handles need besides the accessibility service: drawing over apps.
     */
    public static boolean hasPermissions(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void writeText(String text, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String readText(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }
}
