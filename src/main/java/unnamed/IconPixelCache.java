package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * The pixels of the platform's default activity icon, kept to recognise icons that are just that
 * default.
 */
public final class IconPixelCache {
    private static final int SIZE = 48;

    public static int[] cachedPixels;
    public static int cachedHash;

    /**
     * The drawable's pixels when drawn into a 48 x 48 bitmap.
     */
    public static int[] toPixels(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, SIZE, SIZE);
        drawable.draw(new Canvas(bitmap));
        int[] pixels = new int[SIZE * SIZE];
        bitmap.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        bitmap.recycle();
        return pixels;
    }
}
