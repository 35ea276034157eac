/*
 * Holds the theming data parsed from an icon pack's appfilter and composites launcher icons from
 * it. That data is per-component drawable names, calendar prefixes, background, foreground and
 * mask image names, and a scale factor. checkResources is meant to run after parsing, so that
 * image names absent from the pack are dropped before createIcon picks from the lists. createIcon
 * first tries a per-day calendar drawable, then a mapped drawable. Otherwise it draws the default
 * icon over a background, cuts it with the mask and lays a foreground on top, all on one square
 * bitmap.
 */
package com.ss.iconpack;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

class IconCreator {

    /**
     * Maps each ComponentName to a drawable-name prefix; createIcon appends the current day of
     * month to it when drawing.
     */
    HashMap dynamicCalendarMap = new HashMap(50);
    String mask;
    ArrayList bgImages = new ArrayList();
    ArrayList fgImages = new ArrayList();
    /**
     * Pack-wide scale factor, -1 until an appfilter scale tag sets it; createIcon multiplies it
     * into the caller's scale.
     */
    float scale = -1f;
    /**
     * Maps each ComponentName to the pack drawable name used as a ready-made icon for that
     * component.
     */
    HashMap iconMap = new HashMap();
    String iconPackName;

    IconCreator(String packageName) {
        this.iconPackName = packageName;
    }

    void checkResources(Context context, Resources resources) {
        // Each list is walked from the end so that removing an index does not shift entries not
        // yet checked; getIdentifier returns 0 for names with no drawable in the pack.
        for (int i = bgImages.size() - 1; i >= 0; i--) {
            if (resources.getIdentifier((String) bgImages.get(i), "drawable", iconPackName) == 0) {
                bgImages.remove(i);
            }
        }
        for (int i = fgImages.size() - 1; i >= 0; i--) {
            if (resources.getIdentifier((String) fgImages.get(i), "drawable", iconPackName) == 0) {
                fgImages.remove(i);
            }
        }
        // A mask name with no matching drawable is cleared, so createIcon never tries to load it.
        if (mask != null)
            if (resources.getIdentifier(mask, "drawable", iconPackName) == 0)
                mask = null;
    }

    /**
     * Create an icon with full styling
     */
    static Drawable createIcon(IconCreator info, Context context, IconPack.DefaultIcon getBitmap, float scale, float hue, float saturation, Drawable backImage, Drawable frontImage, Bitmap mask, ComponentName component) {
        // load the icon pack resources
        Resources res = null;
        // With no pack data, or when the pack cannot be resolved, res stays null and every
        // pack-based step below is skipped, leaving only the caller-supplied styling.
        try {
            if (info != null)
                res = context.getPackageManager().getResourcesForApplication(info.iconPackName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // dynamic icons
        if (component != null && res != null && info.dynamicCalendarMap.containsKey(component)) {
            Calendar cal = Calendar.getInstance();
            // The name is the prefix plus the day of month, e.g. prefix "cal_" on the 7th gives
            // "cal_7".
            String item = (String) info.dynamicCalendarMap.get(component) + cal.get(Calendar.DAY_OF_MONTH);
            int drawableId = res.getIdentifier(item, "drawable", info.iconPackName);
            if (drawableId > 0) {
                Drawable drawable = IconPack.getHdDrawable(context, res, drawableId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        // non-dynamic icons
        if (component != null && res != null && info.iconMap.containsKey(component)) {
            String item = (String) info.iconMap.get(component);
            int drawableId = res.getIdentifier(item, "drawable", info.iconPackName);
            if (drawableId > 0) {
                Drawable drawable = IconPack.getHdDrawable(context, res, drawableId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        // The base icon comes from the caller's DefaultIcon, with the activity's own icon as a
        // fallback; without either there is nothing to style.
        Drawable drawable = getBitmap.get(context);
        if (drawable == null && component != null) {
            try {
                drawable = context.getPackageManager().getActivityIcon(component);
            } catch (Exception e) {
            }
        }
        if (drawable == null)
            return null;
        // The component hash picks background and foreground images per component; it is 0 without
        // a component, which selects index 0.
        int hash = component == null ? 0 : component.hashCode();

        boolean deleteMask = false;
        try {
            Canvas canvas = new Canvas();
            // A caller-supplied mask wins. Otherwise the pack mask is loaded, using a
            // BitmapDrawable's bitmap directly or drawing other drawables into a maxIconSize
            // ALPHA_8 bitmap that the finally block recycles.
            if (mask == null && info != null && res != null && info.mask != null) {
                Drawable maskDrawable = IconPack.getHdDrawable(context, res, res.getIdentifier(
                        info.mask,
                        "drawable",
                        info.iconPackName));
                if (maskDrawable instanceof BitmapDrawable) {
                    mask = ((BitmapDrawable) maskDrawable).getBitmap();
                    deleteMask = false;
                } else if (maskDrawable != null) {
                    mask = Bitmap.createBitmap(IconPack.maxIconSize, IconPack.maxIconSize, Bitmap.Config.ALPHA_8);
                    canvas.setBitmap(mask);
                    maskDrawable.setBounds(0, 0, IconPack.maxIconSize, IconPack.maxIconSize);
                    maskDrawable.draw(canvas);
                    deleteMask = true;
                }
            }

            // Side w is the icon's intrinsic width capped at maxIconSize, raised to the mask width
            // when that is larger; e.g. a 96px icon with a 192px mask and max 192 gives w 192.
            int w = drawable == null ? IconPack.maxIconSize : Math.min(IconPack.maxIconSize, drawable.getIntrinsicWidth());
            if (mask != null && mask.getWidth() > w)
                w = Math.min(IconPack.maxIconSize, mask.getWidth());
            Bitmap combinedBitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(combinedBitmap);
            if (backImage != null) {
                backImage.setBounds(0, 0, w, w);
                backImage.draw(canvas);

            } else if (info != null && res != null && info.bgImages.size() > 0) {
                // The same formula picks the foreground below, e.g. hash 7 with 3 images selects
                // index 1 in each list.
                int index = Math.abs(hash) % info.bgImages.size();
                Drawable background = IconPack.getHdDrawable(context, res, res.getIdentifier((String) info.bgImages.get(index), "drawable", info.iconPackName));
                background.setBounds(0, 0, w, w);
                background.draw(canvas);
            }
            // The icon and mask go into a separate layer so the mask erases only icon pixels and
            // leaves the background already on the canvas intact.
            int saveCount = -1;
            if (mask != null)
                saveCount = canvas.saveLayer(0, 0, w, w, null, Canvas.ALL_SAVE_FLAG);

            if (info != null)
                scale *= info.scale;
            // Scales multiply, e.g. caller 1 times pack 0.8 gives 0.8, and w 192 then yields
            // padding (int)(192*0.2/2) = 19 on each side; a negative product, as with the pack
            // default -1, means no padding.
            int padding = scale < 0 ? 0 : (int) (w * (1f - scale) / 2f);
            // hue and saturation shift the icon by fractions of its size
            int offsetX = (int) (w * hue);
            int offsetY = (int) (w * saturation);
            if (drawable != null) {
                drawable.setBounds(padding + offsetX, padding + offsetY, offsetX + (w - padding), (w - padding) + offsetY);
                drawable.draw(canvas);
                // Resets bounds to intrinsic size so the drawable, which the catch below may
                // return, is not left with this canvas's offsets.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }

            if (mask != null) {
                Paint paint = IconPack.getPaint();
                Rect src = new Rect(0, 0, mask.getWidth(), mask.getHeight());
                Rect dst = new Rect(0, 0, w, w);
                // The mask is stretched to w by w; with the DST_OUT paint its opaque pixels cut
                // the layer away, and restoreToCount then merges the layer back onto the
                // background.
                canvas.drawBitmap(mask, src, dst, paint);
                canvas.restoreToCount(saveCount);
            }
            if (frontImage != null) {
                frontImage.setBounds(0, 0, w, w);
                frontImage.draw(canvas);
            } else if (info != null && res != null && info.fgImages.size() > 0) {
                int index = Math.abs(hash) % info.fgImages.size();
                Drawable front = IconPack.getHdDrawable(context, res, res.getIdentifier((String) info.fgImages.get(index), "drawable", info.iconPackName));
                if (front != null) {
                    front.setBounds(0, 0, w, w);
                    front.draw(canvas);
                }
            }
            // The result is always a new w by w bitmap, whatever the size of the caller's
            // drawable.
            return new BitmapDrawable(context.getResources(), combinedBitmap);
        } catch (Exception e) {
            // fall back to the unstyled icon
            return drawable;
        } finally {
            if (deleteMask && mask != null)
                mask.recycle();
        }
    }

    /**
     * Create an icon with full styling
     */
    Drawable createIcon(Context context, IconPack.DefaultIcon getBitmap, float scale, float hue, float saturation, Drawable backImage, Drawable frontImage, Bitmap mask, ComponentName component) {
        // Instance form that passes this object as the pack data to the static method.
        return createIcon(this, context, getBitmap, scale, hue, saturation, backImage, frontImage, mask, component);
    }

}
