/*
 * Static entry point for applying an installed icon pack to launcher icons. loadIconPack reads the
 * pack's appfilter, from an XML resource or else an asset, into one shared IconCreator that later
 * getIcon calls consult; an empty package name clears it. getIcon returns the default icon, at
 * most downscaled, when neither styling nor a pack applies, and otherwise delegates to
 * IconCreator.createIcon. Helpers resolve density-appropriate drawables, list a pack's drawable
 * names for picking, and trim transparent borders from bitmaps.
 */
package com.ss.iconpack;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class IconPack {
    /**
     * Upper bound in pixels on icon sides, changed through setMaxIconSize.
     */
    static int maxIconSize = 192;
    /**
     * Cached mask paint, held weakly so it can be collected and rebuilt on demand.
     */
    private static WeakReference _paint;
    /**
     * Pack data shared by all static calls; null when no pack is loaded, in which case isStyled
     * depends only on its arguments.
     */
    private static IconCreator iconCreator;

    private static String urlDownload;

    private IconPack() {   }

    /**
     * Tests whether the ring of pixels at inset offset is nearly transparent, with alpha at most
     * 20 of 255 on all four sides; the second loop skips the corner pixels already checked by the
     * first.
     */
    private static boolean canTrimOff(Bitmap src, int offset) {
        int alpha_threshold = 20;
        for (int j = offset; j < src.getWidth() - offset; j++) {
            if (Color.alpha(src.getPixel(j, offset)) > alpha_threshold || Color.alpha(src.getPixel(j, src.getHeight() - offset - 1)) > alpha_threshold) {
                return false;
            }
        }
        for (int j = offset + 1; j < src.getHeight() - offset - 1; j++) {
            if (Color.alpha(src.getPixel(offset, j)) > alpha_threshold || Color.alpha(src.getPixel(src.getWidth() - offset - 1, j)) > alpha_threshold) {
                return false;
            }
        }
        return true;
    }

    public static Bitmap equalize(Bitmap src) {
        if (src == null)
            return null;
        // Trimming is capped at a tenth of the width, e.g. at most 10 rings for 100px, and the
        // first ring with visible pixels sets the final trim.
        int trim_offset = src.getWidth() / 10;
        int i = 0;
        for (i = 0; i < trim_offset; i++) {
            if (!canTrimOff(src, i)) {
                trim_offset = i;
                break;
            }
        }

        // crop the transparent border
        if (trim_offset > 0) {
            // The crop draws src shifted up and left into a smaller bitmap, e.g. offset 4 on 100
            // by 100 gives 92 by 92; on OutOfMemoryError the untrimmed source is returned.
            try {
                Bitmap scaledBitmap = Bitmap.createBitmap(src.getWidth() - trim_offset * 2, src.getHeight() - trim_offset * 2, Bitmap.Config.ARGB_8888);
                Canvas tmp = new Canvas();
                tmp.setBitmap(scaledBitmap);
                tmp.drawBitmap(src, -trim_offset, -trim_offset, null);
                src = scaledBitmap;
            } catch (OutOfMemoryError err) {
            }
        }
        return src;
    }

    static String getDownloadUrl() {
        // Returns the URL set by setDownloadUrl, or a built-in store search otherwise.
        return urlDownload != null ? urlDownload : "https://play.google.com/store/search?q=icon+pack&c=apps";
    }

    public static long getDynamicIconUpdateInterval(ComponentName component) {
        // Same value for every component; the argument is not read.
        return 86400000L; // 1 day
    }

    public static Drawable getHdDrawable(Context context, Resources iconPackResources,int iconResId) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // Requests a density above the screen's: above xhigh asks for xxxhigh, high through xhigh
        // asks for xxhigh, and below high asks for high.
        int densityDrawable = DisplayMetrics.DENSITY_HIGH;
        if (density > DisplayMetrics.DENSITY_XHIGH)
            densityDrawable = DisplayMetrics.DENSITY_XXXHIGH;
        else if (density >= DisplayMetrics.DENSITY_HIGH)
            densityDrawable = DisplayMetrics.DENSITY_XXHIGH;
        Drawable drawable = null;
        try {
            // Each API level caps the density at the highest it supports: xxxhigh from 18, xxhigh
            // from 16 and xhigh from 15; older levels skip the density lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                drawable = iconPackResources.getDrawableForDensity(iconResId, Math.min(densityDrawable, DisplayMetrics.DENSITY_XXXHIGH));
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                drawable = iconPackResources.getDrawableForDensity(iconResId, Math.min(densityDrawable, DisplayMetrics.DENSITY_XXHIGH));
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                drawable = iconPackResources.getDrawableForDensity(iconResId, Math.min(densityDrawable, DisplayMetrics.DENSITY_XHIGH));
        } catch (Exception e) {
        }
        // Falls back to the default-density lookup when the density call failed or was skipped;
        // any failure yields null, so callers must check the result.
        try {
            if (drawable == null)
                drawable = iconPackResources.getDrawable(iconResId);
        } catch (Exception e) {
            drawable = null;
        }
        return drawable;
    }

    public static Drawable getIcon(Context context, Drawable defaultDrawable, float scale, float hue,float saturation, Drawable backImage, Drawable frontImage,Bitmap mask,ComponentName componentName) {
        // Wraps a fixed drawable as a DefaultIcon that ignores the context.
        return getIcon(context, ctx -> defaultDrawable, scale, hue, saturation, backImage, frontImage, mask, componentName);
    }

    public static Drawable getIcon(Context context, Drawable defaultDrawable, ComponentName component) {
        // Neutral styling: scale 1, no offsets, no images and no mask; the icon is still styled if
        // a pack is loaded.
        return getIcon(context, defaultDrawable, 1f, 0f, 0f, null, null, null, component);
    }

    public static Drawable getIcon(Context context, DefaultIcon defaultDrawable, float scale, float hue, float saturation, Drawable backImage, Drawable frontImage, Bitmap mask, ComponentName component) {
        return getIcon(context, defaultDrawable, scale, hue, saturation, backImage, frontImage, mask, component, false);
    }

    public static Drawable getIcon(Context context, DefaultIcon defaultDrawable, float scale, float hue, float saturation, Drawable backImage, Drawable frontImage, Bitmap mask, ComponentName component, boolean forceNew) {
        // The default icon passes through only when no pack is loaded and every styling argument
        // is neutral.
        if (!isStyled(scale, hue, saturation, backImage, frontImage, mask)) {
            Drawable drawable = defaultDrawable.get(context);
            // forceNew skips resizing, and only BitmapDrawables larger than maxIconSize on either
            // side are resized.
            if (!forceNew && drawable instanceof BitmapDrawable
                    && (drawable.getIntrinsicWidth() > maxIconSize || drawable.getIntrinsicHeight() > maxIconSize)) {
                // resize drawable
                float factor = (float) maxIconSize / Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // E.g. with maxIconSize 192, a 384 by 256 bitmap gets factor 0.5 and becomes 192
                // by 128, keeping its aspect ratio.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                drawable = new BitmapDrawable(context.getApplicationContext().getResources(), Bitmap.createScaledBitmap(
                        bitmap,
                        (int) (bitmap.getWidth() * factor),
                        (int) (bitmap.getHeight() * factor),
                        false));
            }
            return drawable;
        }
        // Without a pack, only the caller's styling is applied, through the static createIcon with
        // null pack data; with a pack, any exception falls back to the plain default icon.
        if (iconCreator == null)
            return IconCreator.createIcon(null, context, defaultDrawable, scale, hue, saturation, backImage, frontImage, mask, component);
        else {
            try {
                return iconCreator.createIcon(context, defaultDrawable, scale, hue, saturation, backImage, frontImage, mask, component);
            } catch (Exception err) {
                return defaultDrawable.get(context);
            }
        }
    }

    static Paint getPaint() {
        // The weak reference may have been cleared, in which case a fresh paint is built and
        // cached again.
        Paint paint = _paint == null ? null : (Paint) _paint.get();
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            // DST_OUT makes the opaque pixels of whatever is drawn with this paint erase what lies
            // beneath them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            _paint = new WeakReference(paint);
        }
        return paint;
    }

    public static boolean hasDynamicIcon(ComponentName componentName) {
        // Always false while no pack is loaded.
        return iconCreator != null ? iconCreator.dynamicCalendarMap.containsKey(componentName) : false;
    }

    /**
     * A package counts as a pack if it has an appfilter XML resource or, failing that, an
     * appfilter.xml asset that can be opened.
     */
    static boolean isIconPack(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Resources resources;
        try {
            resources = pm.getResourcesForApplication(packageName);
        } catch (Exception e) {
            return false;
        }

        // Check if the IconPack contains needed resources
        int appFilterId = resources.getIdentifier("appfilter", "xml", packageName);
        if (appFilterId > 0)
            return true;
        // Opening the asset is the whole test; try-with-resources closes it at once.
        try (InputStream appFilter = resources.getAssets().open("appfilter.xml")) { }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isStyled(float scale, float hue, float saturation, Drawable backImage, Drawable frontImage, Bitmap mask) {
        // A loaded pack counts as styling even with neutral arguments, so pack icons are always
        // consulted.
        if (iconCreator != null || scale != 1f || hue != 0 || saturation != 0 || backImage != null || frontImage != null || mask != null)
            return true;
        return false;
    }

    /**
     * Loads the drawable names offered by the icon pack with the given packageName.
     */
    static void loadIconNames(Context context, String packageName, List<String> names) {
        // names is cleared first, so on an empty package name or a failure the list ends up empty
        // or partly filled.
        names.clear();
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        Resources resources;
        try {
            resources = pm.getResourcesForApplication(packageName);

            // Source order is the drawable XML resource, else a drawable.xml asset; appfilter item
            // drawables are used only if that yields no names.
            int resId = resources.getIdentifier("drawable", "xml", packageName);
            if (resId == 0) {
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    XmlPullParser parser = factory.newPullParser();
                    InputStream stream = resources.getAssets().open("drawable.xml");
                    parser.setInput(stream, null);
                    parseDrawables(resources, parser, packageName, names);
                    stream.close();
                    if (names.size() > 0)
                        return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                XmlResourceParser parser = resources.getXml(resId);
                parseDrawables(resources, parser, packageName, names);
                parser.close();
                if (names.size() > 0)
                    return;
            }
            // use an appfilter.xml as backup
            IconCreator iconCreator = null;
            // The fallback collects appfilter drawable names that exist in the pack and sorts
            // them; this path adds no category markers.
            int appFilterId = resources.getIdentifier("appfilter", "xml", packageName);
            if (appFilterId == 0) {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                InputStream stream = resources.getAssets().open("appfilter.xml");
                parser.setInput(stream, null);
                iconCreator = parseIconCreator(parser, packageName);
                stream.close();
            } else {
                XmlResourceParser parser = resources.getXml(appFilterId);
                iconCreator = parseIconCreator(parser, packageName);
                parser.close();
            }
            for (Map.Entry<ComponentName, String> drawable : (Set<Map.Entry<ComponentName, String>>) iconCreator.iconMap.entrySet()) {
                String item = drawable.getValue();
                int drawableId = resources.getIdentifier(item, "drawable", packageName);
                if (drawableId > 0) {
                    // indexOf keeps each name once even when several components map to it.
                    if (names.indexOf(item) == -1) {
                        names.add(item);
                    }
                }
            }

            // Only the fallback list is sorted; the drawable-file path returns names in file order
            // with category markers interleaved.
            Collections.sort(names);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an icon pack from an apk of the given packageName.
     */
    public static boolean loadIconPack(Context context, String packageName) {
        // A null or empty package unloads the pack and reports success.
        if (packageName == null || packageName.length() == 0) {
            iconCreator = null;
            return true;
        }
        PackageManager pm = context.getPackageManager();
        Resources resources;
        try {
            resources = pm.getResourcesForApplication(packageName);
            // The compiled appfilter XML resource is preferred, with an appfilter.xml asset read
            // by a namespace-aware pull parser as the fallback.
            int appFilterId = resources.getIdentifier("appfilter", "xml", packageName);
            if (appFilterId == 0) {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                InputStream stream = resources.getAssets().open("appfilter.xml");
                parser.setInput(stream, null);
                iconCreator = parseIconCreator(parser, packageName);
                stream.close();
            } else {
                XmlResourceParser parser = resources.getXml(appFilterId);
                iconCreator = parseIconCreator(parser, packageName);
                parser.close();
            }
            // Drop background, foreground and mask images missing from the icon pack
            iconCreator.checkResources(context, resources);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards the previous pack, so no pack applies afterwards.
            iconCreator = null;
        }
        // True only when a pack was parsed.
        return iconCreator == null ? false : true;
    }

    /**
     * Parses a drawable XML file for the icon pack
     */
    private static void parseDrawables(Resources resources, XmlPullParser parser, String packageName, List<String> icons) {
        String id;
        int eventType;
        try {
            eventType = parser.getEventType();
            // Visits every parser event; getAttributeCount is -1 outside start tags, so only start
            // tags contribute.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                try {
                    for (int i = 0; i < parser.getAttributeCount(); ++i) {
                        String name = parser.getName();
                        if (name.equals("category") && parser.getAttributeName(i).equals("title")) {
                            String category = parser.getAttributeValue(i);
                            if (!TextUtils.isEmpty(category)) {
                                // Entries prefixed "c:" mark category headers; a header with no
                                // items after it is replaced, so consecutive titles keep only the
                                // last.
                                if (icons.size() > 0 && icons.get(icons.size() - 1).startsWith("c:"))
                                    icons.remove(icons.size() - 1);
                                icons.add("c:" + category);
                            }
                        } else if (name.equals("item") && parser.getAttributeName(i).equals("drawable")) {
                            id = parser.getAttributeValue(i);
                            // Skips an item equal to the immediately previous entry and any name
                            // with no drawable in the pack; duplicates that are not adjacent are
                            // kept.
                            if ((icons.size() == 0 || (icons.size() > 0 && !TextUtils.equals(id, icons.get(icons.size() - 1)))) && resources.getIdentifier(id, "drawable", packageName) != 0) {
                                icons.add(id);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses an xml file for an icon pack
     */
    private static IconCreator parseIconCreator(XmlPullParser parser, String packageName) {
        IconCreator iconCreator = new IconCreator(packageName);
        int eventType;
        try {
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // These are reset for every event so that attributes never pair across tags.
                ComponentName component = null;
                String item = null;
                String dynamic = null;
                try {
                    for (int i = 0; i < parser.getAttributeCount(); ++i) {
                        String name = parser.getName();
                        if (name.equals("iconback") && parser.getAttributeName(i).startsWith("img")) {
                            String iconBack = parser.getAttributeValue(i);
                            if (!TextUtils.isEmpty(iconBack))
                                iconCreator.bgImages.add(iconBack);
                        } else if (name.equals("iconupon") && parser.getAttributeName(i).startsWith("img")) {
                            String iconUpon = parser.getAttributeValue(i);
                            if (!TextUtils.isEmpty(iconUpon))
                                iconCreator.fgImages.add(iconUpon);
                        } else if (name.equals("iconmask") && parser.getAttributeName(i).startsWith("img")) {
                            String iconMask = parser.getAttributeValue(i);
                            if (!TextUtils.isEmpty(iconMask))
                                iconCreator.mask = iconMask;
                        } else if (name.equals("scale") && parser.getAttributeName(i).equals("factor")) {
                            // A non-numeric factor throws, and the inner catch leaves the scale
                            // unchanged and skips the tag's remaining attributes.
                            iconCreator.scale = Float.parseFloat(parser.getAttributeValue(i));
                        } else if (name.equals("item")) {
                            String attributeName = parser.getAttributeName(i);
                            if (attributeName.equals("drawable")) {
                                item = parser.getAttributeValue(i);
                            } else if (attributeName.equals("component")) {
                                String componentName = parser.getAttributeValue(i);
                                // Takes the text between braces, e.g.
                                // "ComponentInfo{com.a/com.a.Main}" gives "com.a/com.a.Main" for
                                // unflattenFromString; a value without braces throws and the tag's
                                // remaining attributes are skipped.
                                component = ComponentName.unflattenFromString(componentName.substring(componentName.indexOf('{') + 1, componentName.indexOf('}')));
                            }
                        } else if (name.equals("calendar")) {
                            String attributeName = parser.getAttributeName(i);
                            if (attributeName.equals("prefix")) {
                                dynamic = parser.getAttributeValue(i);
                            } else if (attributeName.equals("component")) {
                                String componentName = parser.getAttributeValue(i);
                                component = ComponentName.unflattenFromString(componentName.substring(componentName.indexOf('{') + 1, componentName.indexOf('}')));
                            }
                        }
                        // Checked after each attribute, so an entry is stored as soon as both
                        // parts are known in any attribute order; a repeated component replaces
                        // its earlier mapping.
                        if (item != null && component != null) {
                            iconCreator.iconMap.put(component, item);
                        } else if (dynamic != null && component != null) {
                            iconCreator.dynamicCalendarMap.put(component, dynamic);
                        }
                    }
                } catch (Exception e) {
                }
                eventType = parser.next();
            }
            return iconCreator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only when the parser fails outside a tag's attribute loop.
        return null;
    }

    public static void setDownloadUrl(String url) {
        urlDownload = url;
    }

    public static void setMaxIconSize(int px) {
        // Non-positive sizes reset to the default 192.
        maxIconSize = px > 0 ? px : 192;
    }

    /**
     * Supplies the base icon for a context; getIcon and createIcon call it when they need the
     * unstyled drawable.
     */
    public interface DefaultIcon {
        Drawable get(Context context);
    }

}
