/*
 * Turns a legacy shortcut-creation result into a launchable action that keeps a label, the target
 * intent and an icon reference, and can write it to and read it from JSON. When the result carries
 * a bitmap, fromShortcutIntent saves it as a PNG under the app's files/icon directory, and
 * removeIcon deletes that file later. perform fires the stored intent after the service's launch
 * delay, first asking for CALL_PHONE when a call intent needs it. getIcon and getLabel fall back
 * step by step from the stored values to the target activity's own data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.View;

import com.ss.edgegestures.EdgeService;
import com.ss.edgegestures.PickInvokableActivity;
import com.ss.edgegestures.R;
import com.ss.iconpack.IconPack;
import com.ss.edgegestures.RequestPermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShortcutAction extends Action {
    public String label;

    public Intent intent;

    // "r:" + resource name, or "i:" + cached icon file name
    public String iconRef;


    /**
     * Returns null when the result has no target intent; the label may stay null and a resource
     * icon needs no file.
     */
    public static ShortcutAction fromShortcutIntent(PickInvokableActivity pickInvokableActivity, Intent intent) {
        ShortcutAction shortcutAction = new ShortcutAction();

        // requireNonNull throws NullPointerException when the result has no extras at all, so
        // callers get an exception rather than null in that case.
        shortcutAction.intent = (Intent) Objects.requireNonNull(intent.getExtras()).get("android.intent.extra.shortcut.INTENT");
        if (shortcutAction.intent == null) {
            return null;
        }
        shortcutAction.label = intent.getStringExtra("android.intent.extra.shortcut.NAME");
        Object obj = intent.getExtras().get("android.intent.extra.shortcut.ICON_RESOURCE");
        // A resource icon is kept as a name only and nothing is written to storage.
        if (obj instanceof Intent.ShortcutIconResource) {
            shortcutAction.iconRef = "r:" + ((Intent.ShortcutIconResource) obj).resourceName;
            return shortcutAction;
        }
        Parcelable icon;
        if (obj instanceof Bitmap) {
            icon = (Bitmap) obj;
        } else {
            icon = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
        }
        if (icon != null) {
            // The file name is the hex form of a counter shared through Utils, so id 26 gives
            // "1a". When that file already exists, the loop below tries "1a_0", "1a_1" and so on
            // until a name is free.
            String hexString = Long.toHexString(Utils.nextIconId++);
            File file = new File(pickInvokableActivity.getFilesDir(), "icon");
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(file, hexString);
            String name = file2.getName();
            String extension = "";
            if (name.contains(".")) {
                int lastIndexOf = name.lastIndexOf(".");
                extension = name.substring(lastIndexOf);
                name = name.substring(0, lastIndexOf);
            }
            int i = 0;
            while (file2.exists()) {
                File parentFile = file2.getParentFile();
                Locale locale = Locale.ENGLISH;
                file2 = new File(parentFile, name + "_" + i + extension);
                i++;
            }
            // The reference is set whenever an icon was found, before any file is written.
            shortcutAction.iconRef = "i:" + file2.getName();
            // Only a Bitmap is written to the file. A failed write is printed and the reference is
            // left in place.
            if (icon instanceof Bitmap) {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    ((Bitmap) icon).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                    // The timestamp is set after the stream is closed, so it reflects the finished
                    // file.
                    file2.setLastModified(System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace(System.err);
                }
            }
        }
        return shortcutAction;
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final boolean perform(Context context, View view, Handler handler) {
        if (this.intent != null) {
            // Bounds of the triggering view are passed on so the launched activity can animate
            // from it. This and the flag below change the stored intent itself.
            this.intent.setSourceBounds(Utils.getBoundsOnScreen(view));
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
            this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String action = this.intent.getAction();
            // Only call actions need CALL_PHONE. If getPermissionInfo throws, permissionInfo stays
            // null and the shortcut launches without a check.
            if (TextUtils.equals(action, "android.intent.action.CALL") || TextUtils.equals(action, "android.intent.action.CALL_PRIVILEGED")) {
                PermissionInfo permissionInfo = null;
                try {
                    permissionInfo = context.getPackageManager().getPermissionInfo("android.permission.CALL_PHONE", 0);
                } catch (Exception unused) {
                }
                // A permission request is only shown when the device defines CALL_PHONE and it is
                // not granted. The shortcut is then not launched.
                if (permissionInfo != null && context.checkSelfPermission("android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(context, RequestPermissionActivity.class);
                    intent.putExtra("com.ss.edgegestures.RequestPermissionActivity.EXTRA_PERMISSION", "android.permission.CALL_PHONE");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    EdgeService.runAfterLaunchDelay(new MultiTaskRunnable(context, intent, (byte) 7));
                    return true;
                }
            }
            // The rewrite also changes the stored intent, so a later toJson saves it with the CALL
            // action.
            if (action != null && action.equals("android.intent.action.CALL_PRIVILEGED")) {
                this.intent.setAction("android.intent.action.CALL");
            }
            // The launch runs after EdgeService's launch delay, and true is returned at once,
            // before the activity starts.
            EdgeService.runAfterLaunchDelay(new MultiTaskRunnable(this, context, (byte) 8));
            return true;
        }
        return false;
    }

    @Override
    public final void removeIcon(Context context) {
        // Resource references ("r:") own no file. substring(2) removes the prefix, so "i:1a_0"
        // deletes files/icon/1a_0.
        if (this.iconRef != null && this.iconRef.startsWith("i:")) {
            File file = new File(new File(context.getFilesDir(), "icon"), this.iconRef.substring(2));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public final JSONObject toJson() {
        // Keys are "l" for the label, "i" for the icon reference, "u" for the intent URI and "h"
        // for the user. An empty label or icon reference is left out, and a failed put is printed
        // while the other keys are still written.
        JSONObject object = super.toJson();
        if (!TextUtils.isEmpty(this.label)) {
            try {
                object.put("l", this.label);
            } catch (JSONException e) {
                e.printStackTrace(System.err);
            }
        }
        if (!TextUtils.isEmpty(this.iconRef)) {
            try {
                object.put("i", this.iconRef);
            } catch (JSONException e2) {
                e2.printStackTrace(System.err);
            }
        }
        if (this.intent != null) {
            try {
                object.put("u", this.intent.toUri(0));
                ShortcutHolder.getInstance();
                // The user is stored as an int only for intents that ShortcutHolder treats as
                // launcher intents and that carry EXTRA_USER. fromJson restores it from "h".
                if (ShortcutHolder.isLauncherIntent(this.intent)) {
                    UserHandle userHandle = null;
                    if (this.intent.hasExtra("android.intent.extra.USER")) {
                        userHandle = (UserHandle) this.intent.getParcelableExtra("android.intent.extra.USER");
                    }
                    if (userHandle != null) {
                        ShortcutHolder.getInstance();
                        object.put("h", ShortcutHolder.userHandleToInt(userHandle));
                    }
                }
            } catch (JSONException e3) {
                e3.printStackTrace(System.err);
            }
        }
        return object;
    }

    @Override
    public final void fromJson(Context context, JSONObject jSONObject) {
        // Each field is reset before it is read, so a missing key clears any value left from an
        // earlier load.
        this.label = null;
        if (jSONObject.has("l")) {
            try {
                this.label = jSONObject.getString("l");
            } catch (JSONException e) {
                e.printStackTrace(System.err);
            }
        }
        this.iconRef = null;
        if (jSONObject.has("i")) {
            try {
                this.iconRef = jSONObject.getString("i");
            } catch (JSONException e2) {
                e2.printStackTrace(System.err);
            }
        }
        this.intent = null;
        if (jSONObject.has("u")) {
            try {
                // If the URI cannot be parsed, intent stays null. If only "h" fails, the parsed
                // intent is kept without a user extra.
                Intent parsed = Intent.parseUri(jSONObject.getString("u"), 0);
                this.intent = parsed;
                if (jSONObject.has("h")) {
                    ShortcutHolder.getInstance();
                    parsed.putExtra("android.intent.extra.USER", ShortcutHolder.userHandleFromInt(jSONObject.getInt("h")));
                }
            } catch (URISyntaxException | JSONException e3) {
                e3.printStackTrace(System.err);
            }
        }
    }

    @Override
    public final Drawable getIcon(Context context) {
        Drawable cached;
        Drawable drawable = null;
        // Lookups run in order: the cached icon from iconRef, then an icon-pack icon for the
        // activity the intent resolves to, then the launcher's icon for an explicit component and
        // user, and finally a tinted question-mark drawable.
        if (!TextUtils.isEmpty(this.iconRef)) {
            cached = IconCache.loadIcon(context, this.iconRef);
        } else {
            cached = null;
        }
        if (cached != null) {
            return cached;
        }
        if (this.intent != null) {
            Drawable activityIcon = IconPack.getIcon(context, null, this.intent.resolveActivity(context.getPackageManager()));
            if (activityIcon != null) {
                return activityIcon;
            }
            ShortcutHolder.getInstance();
            Intent intent = this.intent;
            LauncherIconLoader loader = null;
            try {
                if (intent.getComponent() != null) {
                    UserHandle userHandle = (UserHandle) intent.getParcelableExtra("android.intent.extra.USER");
                    ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
                    loader = ShortcutHolder.getInstance().resolveActivityInfo(context, activityInfo, userHandle);
                }
            } catch (PackageManager.NameNotFoundException | NullPointerException unused) {
            }
            if (loader != null) {
                drawable = loader.loadIcon(context);
            }
            if (drawable != null) {
                return drawable;
            }
        }
        Resources resources = context.getResources();
        Drawable fallback = resources.getDrawable(R.drawable.ic_btn_question, null);
        GestureSettings.tintAdaptiveIcon(context, fallback);
        return fallback;
    }

    @Override
    public final CharSequence getLabel(Context context) {
        String label = this.label;
        // Only null falls through here. An empty stored label is returned as is, though toJson
        // never saves it.
        if (label != null) {
            return label;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            if (this.intent != null) {
                if (this.intent.getComponent() != null) {
                    return packageManager.getActivityInfo(this.intent.getComponent(), 0).loadLabel(packageManager);
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        // Used when there is no intent, the intent names no component, or that activity cannot be
        // found.
        return context.getString(android.R.string.unknownName);
    }
}
