/*
 * A gesture action that launches a stored Intent, with an optional label and icon path. It is
 * filled either from a shortcut-creation result through fromIntent, which may save the shortcut's
 * bitmap to a file, or from JSON keys l, i and u through fromJSONObject. invoke adds launch flags
 * and source bounds, sends call actions that lack the phone permission to
 * RequestPermissionActivity, and reports failures with a toast. getImage and getLabel fall back
 * from stored values to icon pack or target activity data, then to defaults.
 */
package com.ss.edgegestures;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ss.iconpack.IconPack;

import java.io.File;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class InvokableIntent extends Invokable {
    private String label;
    private String icon;
    private Intent intent;

    private boolean checkPhonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * OutOfMemoryError is caught so a huge icon yields null instead of crashing; a null component
     * also yields null.
     */
    private Drawable getActivityIcon(Context context, ComponentName componentName) {
        if (componentName == null) return null;
        try {
            return context.getPackageManager().getActivityIcon(componentName);
        } catch (PackageManager.NameNotFoundException | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * data must carry extras; the intent and name come from the shortcut extras, and with
     * shouldLoadImage false any previous icon is cleared.
     */
    void fromIntent(Context context, Intent data, boolean shouldLoadImage) {
        this.intent = (Intent) data.getExtras().get(Intent.EXTRA_SHORTCUT_INTENT);
        this.label = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);

        if (shouldLoadImage) {
            Object obj = data.getExtras().get(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);

            // A resource icon is stored as a drawing path built from its resource name; otherwise
            // a Bitmap extra, if any, is written to a new file in the icon directory and
            // referenced by a freshly generated id.
            if (obj instanceof Intent.ShortcutIconResource) {
                this.icon = DrawingUtils.makeResourceDrawingPath(((Intent.ShortcutIconResource) obj).resourceName);
            } else {
                if (obj instanceof Bitmap)
                    obj = (Bitmap) obj;
                else {
                    obj = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                }
                if (obj != null) {
                    String id = Id.getNewId();
                    File iconFile = U.getAvailableFileWithName(new File(U.getIconDir(context), id), false);

                    this.icon = DrawingUtils.makeIconDrawingPath(id);
                    DrawingUtils.saveBitmap((Bitmap) obj, iconFile);
                }
            }
        } else
            this.icon = null;
    }

    @Override
    public void fromJSONObject(JSONObject json) {
        // Each field is reset before reading, so a key absent from json clears that field instead
        // of keeping an older value; an unreadable key only logs and leaves the field null.
        this.label = null;
        if (json.has("l")) {
            try {
                this.label = json.getString("l");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.icon = null;
        if (json.has("i")) {
            try {
                this.icon = json.getString("i");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.intent = null;
        if (json.has("u")) {
            try {
                this.intent = Intent.parseUri(json.getString("u"), 0);
            } catch (URISyntaxException | JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Drawable getImage(Context context) {
        Drawable d = null;

        // Lookup order is the stored icon path, the icon pack entry for the target component, the
        // activity's own icon, then a bundled default, so the result is never null.
        if (!TextUtils.isEmpty(this.icon)) {
            d = DrawingUtils.loadDrawable(context, this.icon);
        }

        if (d == null && this.intent != null) {
            d = IconPack.getIcon(context, null, this.intent.getComponent());
            if (d == null) {
                d = getActivityIcon(context, this.intent.getComponent());
            }
        }

        if (d == null)
            d = context.getResources().getDrawable(R.drawable.ic_launcher_default);

        return d;
    }

    @Override
    public CharSequence getLabel(Context context) {
        // A stored label wins even when empty; otherwise the target activity's label is used, or
        // unknown when there is no component or it is not installed.
        if (this.label != null) return this.label;
        PackageManager pm = context.getPackageManager();
        try {
            if (this.intent != null && this.intent.getComponent() != null)
                return pm.getActivityInfo(this.intent.getComponent(), 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return context.getString(R.string.unknown);
    }

    @Override
    public int getType() {
        return TYPE_INTENT;
    }

    @Override
    public boolean invoke(Context context, View anchor, Handler h) {
        // A null intent does nothing and returns false.
        if (this.intent != null) {
            if (this.intent.getComponent() != null) {
                EdgeService.show5SecDelayToastIfNeeded();
            }
            // The bounds are written into the stored intent itself, so each call replaces the
            // previous anchor's rectangle, or clears it when there is no anchor.
            if (anchor != null)
                this.intent.setSourceBounds(U.getScreenRectOf(anchor));
            else
                this.intent.setSourceBounds(null);
            // NEW_TASK is needed because context may be a service rather than an activity.
            this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String action = this.intent.getAction();

            // Both call actions need CALL_PHONE; without it the permission screen opens instead
            // and true is returned as if the action were handled.
            if ((TextUtils.equals(action, Intent.ACTION_CALL) || TextUtils.equals(action, "android.intent.action.CALL_PRIVILEGED")) && !checkPhonePermission(context)) {
                Intent intent = new Intent(context, RequestPermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            try {
                // CALL_PRIVILEGED is rewritten to ACTION_CALL on the stored intent, so the change
                // also carries into the next toJSONObject.
                if (action != null && action.equals("android.intent.action.CALL_PRIVILEGED"))
                    this.intent.setAction(Intent.ACTION_CALL);

                context.startActivity(this.intent);
                return true;
            } catch (Exception e) {
                // Any launch failure shows the exception message and falls through to return
                // false.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        return false;
    }

    @Override
    public void onRemove() {
        // Deletes the file at the path held in icon, if such a file exists; the icon string is
        // used directly as a file path.
        if (this.icon != null) {
            File f = new File(this.icon);
            if (f.exists()) f.delete();
        }
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public JSONObject toJSONObject() {
        // An empty label or icon is left out; the intent is written with toUri(0), matching
        // parseUri with flag 0 in fromJSONObject.
        JSONObject json = super.toJSONObject();

        if (!TextUtils.isEmpty(this.label)) {
            try {
                json.put("l", this.label);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(this.icon)) {
            try {
                json.put("i", this.icon);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (this.intent != null) {
            try {
                json.put("u", this.intent.toUri(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
