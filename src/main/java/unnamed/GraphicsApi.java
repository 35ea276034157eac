/*
 * Static wrappers for WindowInsets and Paint calls added in Android API level 29; each needs that
 * level or higher at runtime, for gesture insets, long colors and blend modes.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.Insets;
import android.graphics.Paint;
import android.view.WindowInsets;

public abstract class GraphicsApi {
    public static Insets getSystemGestureInsets(WindowInsets insets) {
        return insets.getSystemGestureInsets();
    }

    public static long getPaintColorLong(Paint paint) {
        return paint.getColorLong();
    }

    public static void setPaintColorLong(Paint paint, long color) {
        paint.setColor(color);
    }

    public static void setPaintBlendMode(Paint paint, BlendMode blendMode) {
        paint.setBlendMode(blendMode);
    }
}
