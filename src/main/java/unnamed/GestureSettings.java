/*
 * Reads gesture settings from the app's shared preferences, converts dp values to pixels, and
 * copies gesture and pie control keys between preferences and a JSON object for import and export.
 * Reads go through getIntPref, getBooleanPref and getStringPref on getPreferences.
 * Imports write through a SharedPreferences.Editor, setting a key when the JSON has it and
 * removing it otherwise, so an import replaces stored values rather than merging with them.
 * Exports write only non-empty strings, while pie control values are always written with fixed
 * defaults. The tap gesture lists pass key pairs through importAndNext and exportAndNext, using
 * the same suffix order on both sides.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.ss.edgegestures.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GestureSettings {

    /**
     * Joins the mb_ prefix with the device model and SDK level, so a value stored under this key
     * belongs to one model and Android version.
     */
    public static final String deviceKey = "mb_" + Build.MODEL + "_" + Build.VERSION.SDK_INT;

    /**
     * The one preference store of the app: the default one, which the settings screen writes.
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Imports prefix + first and returns prefix + next for the caller to import.
     */
    private static String importAndNext(String prefix, String first, SharedPreferences.Editor editor, JSONObject config, String next) throws JSONException {
        importStringPref(editor, config, prefix.concat(first));
        return prefix.concat(next);
    }

    /**
     * Exports prefix + first and returns prefix + next for the caller to export.
     */
    private static String exportAndNext(String prefix, String first, Context context, JSONObject settings, String next) throws JSONException {
        exportStringPref(context, settings, prefix.concat(first));
        return prefix.concat(next);
    }

    /**
     * The default comes first and is followed by the context and key, unlike the argument order of
     * the other getters.
     */
    public static int getIntPref(int def, Context context, String key) {
        try {
            // SharedPreferences.getInt throws when the key holds a value of another type; the
            // fallback below then tries reading it as a string.
            return getPreferences(context).getInt(key, def);
        } catch (Exception e) {
            String value;
            int parsed;
            try {
                // If reading the string also fails, the default is returned.
                value = getPreferences(context).getString(key, Integer.toString(def));
                parsed = 0;
            } catch (Exception ex) {
                return def;
            }
            try {
                // An empty string yields 0, not the default, and so does text that doesn't parse;
                // e.g. a stored "" returns 0, while a stored "42" returns 42.
                if (value.length() != 0) {
                    parsed = Integer.parseInt(value.toString());
                }
            } catch (Exception ex) {
                // an unreadable value counts as 0
            }
            return parsed;
        }
    }

    public static void tintAdaptiveIcon(Context context, Drawable icon) {
        // Only adaptive icons are tinted; any other drawable is left unchanged. The background
        // takes actionIconBg, defaulting to the l_kit_blue color resource, and the foreground
        // takes actionIconFg, defaulting to white.
        if (icon instanceof AdaptiveIconDrawable) {
            AdaptiveIconDrawable adaptiveIcon = (AdaptiveIconDrawable) icon;
            adaptiveIcon.getBackground().setTint(getIntPref(context.getColor(R.color.l_kit_blue), context, "actionIconBg"));
            adaptiveIcon.getForeground().setTint(getIntPref(Color.WHITE, context, "actionIconFg"));
        }
    }

    public static float getThreshold(Context context) {
        // The default is 50 dp; at densityDpi 320 this comes to 100 pixels.
        return dpToPx(context, getIntPref(50, context, "threshold"));
    }

    public static int getThickness(Context context, int gravity) {
        // Left, right and bottom each have their own key, and any other gravity, top included,
        // uses the plain thickness key; all default to 15 dp. The result is truncated to an int,
        // e.g. 15 dp at 420 dpi is 39.375 and is returned as 39.
        switch (gravity) {
            case Gravity.LEFT:
                return (int) dpToPx(context, getIntPref(15, context, "lThickness"));
            case Gravity.RIGHT:
                return (int) dpToPx(context, getIntPref(15, context, "rThickness"));
            case Gravity.BOTTOM:
                return (int) dpToPx(context, getIntPref(15, context, "bThickness"));
            default:
                return (int) dpToPx(context, getIntPref(15, context, "thickness"));
        }
    }

    // import/export
    public static void importStringPref(SharedPreferences.Editor editor, JSONObject settings, String key) throws JSONException {
        // A key missing from the JSON is removed from preferences rather than kept, so after an
        // import these keys match the imported object exactly.
        if (settings.has(key)) {
            editor.putString(key, settings.getString(key));
        } else {
            editor.remove(key);
        }
    }

    public static void importBooleanPref(SharedPreferences.Editor editor, JSONObject settings, String key) throws JSONException {
        // This follows the same set-or-remove rule; a value that org.json can't read as a boolean
        // throws JSONException and stops the import.
        if (settings.has(key)) {
            editor.putBoolean(key, settings.getBoolean(key));
        } else {
            editor.remove(key);
        }
    }

    public static void importIntPref(SharedPreferences.Editor editor, JSONObject settings, String key) throws JSONException {
        // This follows the same set-or-remove rule; a value that can't be read as an int throws
        // JSONException.
        if (settings.has(key)) {
            editor.putInt(key, settings.getInt(key));
        } else {
            editor.remove(key);
        }
    }

    public static void importTapGestures(SharedPreferences.Editor editor, JSONObject config, String prefix) throws JSONException {
        // Each line passes the prefix, a pair of gesture suffixes, the editor and the JSON to
        // importAndNext, and the key it returns is imported here as a string; the pairs cover
        // taps, presses, swipes and their held and angled variants.
        importStringPref(editor, config, importAndNext(prefix, "Tap", editor, config, "DoubleTap"));
        importStringPref(editor, config, importAndNext(prefix, "TripleTap", editor, config, "LongPress"));
        importStringPref(editor, config, importAndNext(prefix, "l", editor, config, "r"));
        importStringPref(editor, config, importAndNext(prefix, "d", editor, config, "u"));
        importStringPref(editor, config, importAndNext(prefix, "lh", editor, config, "rh"));
        importStringPref(editor, config, importAndNext(prefix, "dh", editor, config, "uh"));
        importStringPref(editor, config, importAndNext(prefix, "lr", editor, config, "rl"));
        importStringPref(editor, config, importAndNext(prefix, "du", editor, config, "ud"));
        importStringPref(editor, config, importAndNext(prefix, "dr", editor, config, "ur"));
        importStringPref(editor, config, importAndNext(prefix, "dl", editor, config, "ul"));
        importStringPref(editor, config, importAndNext(prefix, "lu", editor, config, "ru"));
        importStringPref(editor, config, importAndNext(prefix, "drh", editor, config, "urh"));
        importStringPref(editor, config, importAndNext(prefix, "dlh", editor, config, "ulh"));
        importStringPref(editor, config, importAndNext(prefix, "luh", editor, config, "ruh"));
        importStringPref(editor, config, importAndNext(prefix, "l45", editor, config, "r45"));
        importStringPref(editor, config, importAndNext(prefix, "d45", editor, config, "u45"));
        importStringPref(editor, config, importAndNext(prefix, "l45h", editor, config, "r45h"));
        importStringPref(editor, config, importAndNext(prefix, "d45h", editor, config, "u45h"));
        importStringPref(editor, config, importAndNext(prefix, "lrh", editor, config, "rlh"));
        importStringPref(editor, config, importAndNext(prefix, "duh", editor, config, "udh"));
        // The Adjust key has no pair and is imported on its own after all the pairs.
        importStringPref(editor, config, prefix.concat("Adjust"));
    }

    /**
     * PieControl is read as a boolean, Size and Pos as ints and Items as a string; any value that
     * can't be read as its type throws JSONException.
     */
    public static void importPieControl(SharedPreferences.Editor editor, JSONObject settings, String prefix) throws JSONException {
        importBooleanPref(editor, settings, prefix.concat("PieControl"));
        importIntPref(editor, settings, prefix.concat("PieControlSize"));
        importIntPref(editor, settings, prefix.concat("PieControlPos"));
        importStringPref(editor, settings, prefix.concat("PieControlItems"));
    }

    public static void exportStringPref(Context context, JSONObject settings, String key) throws JSONException {
        // The null default means an absent key is skipped, and TextUtils.isEmpty skips empty
        // strings too, so export never writes an empty value.
        String value = getStringPref(context, key, null);
        if (!TextUtils.isEmpty(value))
            settings.put(key, value);
    }

    public static void exportTapGestures(Context context, JSONObject settings, String prefix) throws JSONException {
        // Uses the same suffix pairs, in the same order, as importTapGestures, with the Adjust key
        // handled last.
        exportStringPref(context, settings, exportAndNext(prefix, "Tap", context, settings, "DoubleTap"));
        exportStringPref(context, settings, exportAndNext(prefix, "TripleTap", context, settings, "LongPress"));
        exportStringPref(context, settings, exportAndNext(prefix, "l", context, settings, "r"));
        exportStringPref(context, settings, exportAndNext(prefix, "d", context, settings, "u"));
        exportStringPref(context, settings, exportAndNext(prefix, "lh", context, settings, "rh"));
        exportStringPref(context, settings, exportAndNext(prefix, "dh", context, settings, "uh"));
        exportStringPref(context, settings, exportAndNext(prefix, "lr", context, settings, "rl"));
        exportStringPref(context, settings, exportAndNext(prefix, "du", context, settings, "ud"));
        exportStringPref(context, settings, exportAndNext(prefix, "dr", context, settings, "ur"));
        exportStringPref(context, settings, exportAndNext(prefix, "dl", context, settings, "ul"));
        exportStringPref(context, settings, exportAndNext(prefix, "lu", context, settings, "ru"));
        exportStringPref(context, settings, exportAndNext(prefix, "drh", context, settings, "urh"));
        exportStringPref(context, settings, exportAndNext(prefix, "dlh", context, settings, "ulh"));
        exportStringPref(context, settings, exportAndNext(prefix, "luh", context, settings, "ruh"));
        exportStringPref(context, settings, exportAndNext(prefix, "l45", context, settings, "r45"));
        exportStringPref(context, settings, exportAndNext(prefix, "d45", context, settings, "u45"));
        exportStringPref(context, settings, exportAndNext(prefix, "l45h", context, settings, "r45h"));
        exportStringPref(context, settings, exportAndNext(prefix, "d45h", context, settings, "u45h"));
        exportStringPref(context, settings, exportAndNext(prefix, "lrh", context, settings, "rlh"));
        exportStringPref(context, settings, exportAndNext(prefix, "duh", context, settings, "udh"));
        exportStringPref(context, settings, prefix.concat("Adjust"));
    }

    public static void exportPieControl(Context context, JSONObject settings, String prefix) throws JSONException {
        // Unlike the string export, the pie control keys are always written, with false, 5, 50 and
        // "[]" used when nothing is stored.
        settings.put(prefix.concat("PieControl"), getBooleanPref(context, prefix.concat("PieControl"), false));
        settings.put(prefix.concat("PieControlSize"), getIntPref(5, context, prefix.concat("PieControlSize")));
        settings.put(prefix.concat("PieControlPos"), getIntPref(50, context, prefix.concat("PieControlPos")));
        settings.put(prefix.concat("PieControlItems"), getStringPref(context, prefix.concat("PieControlItems"), "[]"));
    }

    public static float dpToPx(Context context, float d) {
        // Scales by densityDpi / 160, the baseline Android density, e.g. 10 dp at 480 dpi gives 30
        // pixels.
        return d * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }

    public static boolean getBooleanPref(Context context, String key, boolean defVal) {
        // Any failure, including a stored value of another type, returns the default.
        try {
            return getPreferences(context).getBoolean(key, defVal);
        } catch (Exception ex) {
            return defVal;
        }
    }

    public static String getStringPref(Context context, String key, String defVal) {
        // There is no try here, so unlike the int and boolean getters, a stored value of another
        // type throws to the caller.
        return getPreferences(context).getString(key, defVal);
    }
}
