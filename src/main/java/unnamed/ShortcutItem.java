/*
 * Stores a launchable shortcut as an intent with an optional label and icon reference, and
 * round-trips it through JSON. Icons resolve through a fallback chain that ends in a tinted
 * question-mark drawable. Labels fall back from the stored text to the target activity's label,
 * then to the system's unknown name. launch hands the actual start to EdgeService and routes call
 * intents through a permission request when CALL_PHONE is not granted. fromShortcutIntent builds
 * an item from shortcut-creation result extras and saves bitmap icons under the app's icon
 * directory.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.View;

import com.ss.edgegestures.EdgeService;
import com.ss.edgegestures.PickInvokableActivity;
import com.ss.edgegestures.R;
import com.ss.edgegestures.RequestPermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URISyntaxException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShortcutItem extends PieAction {
   /**
    * Holds "r:" plus a resource name, or "i:" plus the hex file name written by
    * fromShortcutIntent; it may be null or empty.
    */
   public String iconRef;
   public String label;
   public Intent intent;

   @Override
   public final Drawable loadIcon(Context context) {
      Drawable icon = null;
      if (!TextUtils.isEmpty(iconRef)) {
         icon = IconLoader.loadDrawable(context, iconRef);
      }

      // The intent's resolved activity is consulted only when no stored icon loads; a null intent
      // goes straight to the placeholder.
      if (icon == null && intent != null) {
         icon = PackageFilter.loadActivityIcon(context, intent.resolveActivity(context.getPackageManager()));
         if (icon == null) {
            LauncherBridge2.getInstance();
            ResolveEntry entry;
            // The second try goes through LauncherBridge2 with the intent's user extra; a missing
            // activity or a null during the lookup just leaves entry null.
            try {
               if (intent.getComponent() != null) {
                  UserHandle user = (UserHandle) intent.getParcelableExtra("android.intent.extra.USER");
                  ActivityInfo info = context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
                  entry = LauncherBridge2.getInstance().getActivityEntry(context, info, user);
               } else {
                  entry = null;
               }
            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
               entry = null;
            }

            if (entry != null) {
               icon = entry.getIcon(context, false);
            }
         }
      }

      // The placeholder keeps the result non-null in every case.
      if (icon == null) {
         icon = context.getResources().getDrawable(R.drawable.ic_btn_question, null);
         GestureSettings.tintAdaptiveIcon(context, icon);
      }

      return icon;
   }

   @Override
   public final CharSequence loadLabel2(Context context) {
      // A non-null label wins even when it is empty; toJson drops empty labels, so after a round
      // trip the activity label is used instead.
      if (label != null) {
         return label;
      } else {
         PackageManager pm = context.getPackageManager();

         try {
            if (intent != null && intent.getComponent() != null) {
               ActivityInfo info = pm.getActivityInfo(intent.getComponent(), 0);
               return info.loadLabel(pm);
            }
         } catch (PackageManager.NameNotFoundException e) {
         }

         return context.getString(android.R.string.unknownName);
      }
   }

   @Override
   public final int getType() {
      return 2;
   }

   @Override
   public final boolean launch(Context context, View v, Handler handler) {
      // Returns false only for a null intent; otherwise it returns true, even though the start
      // itself runs later through EdgeService.
      if (intent != null) {
         intent.setSourceBounds(ViewUtils.getScreenBounds(v));
         intent.addFlags(268435456);
         String action = intent.getAction();
         // Only CALL and CALL_PRIVILEGED trigger the permission check.
         boolean requirePermissionCheck = TextUtils.equals(action, "android.intent.action.CALL") || TextUtils.equals(action, "android.intent.action.CALL_PRIVILEGED");

         label50: {
            if (requirePermissionCheck) {
               PackageManager pman = context.getPackageManager();

               // If CALL_PHONE is not defined or the query throws, the check is skipped and the
               // call goes ahead.
               try {
                  PermissionInfo permInfo = pman.getPermissionInfo("android.permission.CALL_PHONE", 0);
                  if (permInfo == null) {
                     break label50;
                  }
               } catch (Exception e) {
                  break label50;
               }

               int checkPerm = a40.h(context, "android.permission.CALL_PHONE");
               // A nonzero result from a40.h queues a RequestPermissionActivity intent in place of
               // the call, and the shortcut itself is not launched.
               if (checkPerm != 0) {
                  Intent intent = new Intent(context, RequestPermissionActivity.class);
                  intent.putExtra("com.ss.edgegestures.RequestPermissionActivity.EXTRA_PERMISSION", "android.permission.CALL_PHONE");
                  intent.addFlags(268435456);
                  EdgeService.runWhenReady(new ActionTask(5, context, intent));
                  return true;
               }
            }
         }

         // The rewrite changes the stored intent, as do the bounds and flags set above, so the
         // changes also appear in later toJson output.
         if (action != null && action.equals("android.intent.action.CALL_PRIVILEGED")) {
            intent.setAction("android.intent.action.CALL");
         }

         EdgeService.runWhenReady(new ActionTask(6, this, context));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void removeIcon(Context context) {
      if (iconRef != null && iconRef.startsWith("i:")) {
         File f = new File(new File(context.getFilesDir(), "icon"), iconRef.substring(2));
         if (f.exists()) {
            f.delete();
         }
      }

   }

   @Override
   public final JSONObject toJson() {
      // Keys are l for the label, i for the icon reference, u for the intent URI and h for the
      // user serial; an empty label or icon reference is left out, and each put fails on its own
      // without stopping the rest.
      JSONObject json = super.toJson();
      if (!TextUtils.isEmpty(label)) {
         try {
            json.put("l", label);
         } catch (JSONException e) {
            e.printStackTrace(System.err);
         }
      }

      if (!TextUtils.isEmpty(iconRef)) {
         try {
            json.put("i", iconRef);
         } catch (JSONException e) {
            e.printStackTrace(System.err);
         }
      }

      if (intent != null) {
         try {
            json.put("u", intent.toUri(0));
            // The user handle is saved only for intents that LauncherBridge2 recognises as
            // launcher intents and that carry a user extra.
            if (LauncherBridge2.getInstance().isLauncherIntent(intent)) {
               UserHandle userHandle = null;
               if (intent.hasExtra("android.intent.extra.USER")) {
                  userHandle = (UserHandle)intent.getParcelableExtra("android.intent.extra.USER");
               }

               if (userHandle != null) {
                  LauncherBridge2.getInstance();
                  // The user handle is stored as the int it writes to a parcel
                  Parcel parcel = Parcel.obtain();
                  // The position is reset before the write and again before the read, so readInt
                  // returns the first int written.
                  parcel.setDataPosition(0);
                  UserHandle.writeToParcel(userHandle, parcel);
                  parcel.setDataPosition(0);
                  int serialNumber = parcel.readInt();
                  parcel.recycle();
                  json.put("h", serialNumber);
               }
            }
         } catch (JSONException e) {
            e.printStackTrace(System.err);
         }
      }

      return json;
   }

   @Override
   public final void fromJson(Context context, JSONObject json) {
      // Each field is cleared before reading, so a key missing from json leaves null rather than a
      // stale value.
      label = null;
      if (json.has("l")) {
         try {
            label = json.getString("l");
         } catch (JSONException e) {
            e.printStackTrace(System.err);
         }
      }

      iconRef = null;
      if (json.has("i")) {
         try {
            iconRef = json.getString("i");
         } catch (JSONException e) {
            e.printStackTrace(System.err);
         }
      }

      intent = null;
      if (json.has("u")) {
         try {
            // A bad URI leaves intent null; a bad h after a good URI keeps the parsed intent
            // without a user extra.
            intent = Intent.parseUri(json.getString("u"), 0);
            if (json.has("h")) {
               LauncherBridge2.getInstance();
               int serial = json.getInt("h");
               // Rebuild the user handle from its parcelled int form
               Parcel parcel = Parcel.obtain();
               parcel.setDataPosition(0);
               parcel.writeInt(serial);
               parcel.setDataPosition(0);
               UserHandle userHandle = UserHandle.readFromParcel(parcel);
               parcel.recycle();
               intent.putExtra("android.intent.extra.USER", userHandle);
            }
         } catch (URISyntaxException | JSONException e) {
            e.printStackTrace(System.err);
         }
      }

   }

   public static ShortcutItem fromShortcutIntent(PickInvokableActivity activity, Intent intent) {
      ShortcutItem sc = new ShortcutItem();
      // requireNonNull throws when the result intent has no extras at all; a missing
      // shortcut-intent extra returns null instead.
      sc.intent = (Intent)Objects.requireNonNull(intent.getExtras()).get("android.intent.extra.shortcut.INTENT");
      if(sc.intent == null) {
         return null;
      } else {
         sc.label = intent.getStringExtra("android.intent.extra.shortcut.NAME");
         Object resIcon = intent.getExtras().get("android.intent.extra.shortcut.ICON_RESOURCE");
         // A resource icon is stored by name only; otherwise a Bitmap in the resource slot, or the
         // ICON extra, is saved to a file.
         if(resIcon instanceof Intent.ShortcutIconResource) {
            sc.iconRef = "r:" + ((Intent.ShortcutIconResource)resIcon).resourceName;
         } else {
            Parcelable icon = null;
            if(resIcon instanceof Bitmap) {
               icon = (Bitmap)resIcon;
            } else {
               icon = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
            }

            if(icon != null) {
               // The file name is the hex form of IconCounter.next before it is incremented; for
               // example, 26 gives "1a".
               String ref = Long.toHexString(IconCounter.next++);
               File fDir = new File(activity.getFilesDir(), "icon");
               if(!fDir.exists()) {
                  fDir.mkdirs();
               }

               File savePath = new File(fDir, ref);
               int counter = 0;
               String name = savePath.getName();
               String ext = "";
               // Hex names never contain a dot, so ext stays empty here.
               if(name.contains(".")) {
                  int afterLastDot = name.lastIndexOf(".");
                  ext = name.substring(afterLastDot);
                  name = name.substring(0, afterLastDot);
               }

               // On a clash the name gains a counter suffix, "1a_0" and then "1a_1", until a free
               // path is found.
               while(savePath.exists()) {
                  savePath = new File(savePath.getParentFile(), name + "_" + counter + ext);
                  ++counter;
               }

               sc.iconRef = "i:" + savePath.getName();
               if(icon instanceof Bitmap) {
                  try {
                     // Writes PNG at quality 100; a write failure is printed, and the item is
                     // still returned with its reference set.
                     FileOutputStream out = new FileOutputStream(savePath);
                     ((Bitmap)icon).compress(Bitmap.CompressFormat.PNG, 100, out);
                     out.close();
                     savePath.setLastModified(System.currentTimeMillis());
                  } catch (Exception e) {
                     e.printStackTrace(System.err);
                  }
               }
            }
         }

         return sc;
      }
   }
}
