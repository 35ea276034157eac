/*
 * Packs two objects and a task code into one Runnable, so unrelated jobs share a single class. run
 * switches on the code, casts the two objects to the types that case expects, and performs one
 * job. The jobs are: running a JSON-described action on an edge handle, writing a drawable as a
 * PNG file, delivering a detected gesture, starting an activity or shortcut, completing a license
 * check, showing a toast, filtering icon names, or removing a window view. Instances never change
 * after construction.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ss.edgegestures.R;
import com.ss.utils.Gesture.GestureListener;
import com.ss.iconpack.PickIconActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

// Alternative class to represent multiple uses of Runnable based on the type of task.
public final class MultiTaskRunnable implements Runnable {

    public final byte taskType;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(Object first, Object second, byte taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
    }

    /**
     * The types of first and second depend on taskType, and each case casts them. A mismatched
     * pair throws ClassCastException, and other values do nothing.
     */
    @Override
    public final void run() {

        byte b = taskType;
        int i = 0;
        Object second = this.second;
        Object first = this.first;
        switch (b) {
            // Parses the stored JSON into an Action for the handle's context. performFeedback is
            // called only when perform returns true. Malformed JSON shows the failed toast instead
            // of throwing.
            case 3:
                EdgeHandleView handleView = (EdgeHandleView) first;
                String json = (String) second;
                try {
                    Action action = Action.create(handleView.getContext(),
                            new JSONObject(json));
                    if (action
                            .perform(handleView.getContext(), handleView, EdgeHandleView.mainHandler))
                        handleView.performFeedback();
                } catch (JSONException e) {
                    Toast.makeText(handleView.getContext(), R.string.failed, Toast.LENGTH_LONG).show();
                }
                return;
            // Writes the drawable to the file as a PNG. Any exception, including I/O errors, is
            // swallowed, so the file may be missing or incomplete afterwards.
            case 4:
                Drawable d = (Drawable) first;
                File fileNew = (File) second;

                try {
                    // Create a bitmap from the Drawable
                    Bitmap bitmap;

                    if (d instanceof BitmapDrawable) {
                        // A BitmapDrawable's own bitmap is written directly, without redrawing.
                        bitmap = ((BitmapDrawable) d).getBitmap();
                    } else {
                        // For non-bitmap Drawables, create a new bitmap and draw the Drawable to it
                        int width = d.getIntrinsicWidth();
                        int height = d.getIntrinsicHeight();

                        // Handle potential invalid width and height
                        // Use a default size if not provided
                        if (width <= 0) width = 108;
                        if (height <= 0) height = 108;
                        bitmap = Bitmap.createBitmap(width, height,
                                Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(bitmap);
                        // The bounds must match the canvas before drawing, because a Drawable
                        // paints within its bounds. A 108x108 fallback canvas gets bounds
                        // 0,0,108,108.
                        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        d.draw(canvas);
                    }

                    if (bitmap != null) {

                        // Save the bitmap using the automatically closed FileOutputStream
                        try (FileOutputStream out = new FileOutputStream(fileNew)) {
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }

                    }
                } catch (Exception ignored) {
                }
                return;

            case 5:
                TouchGestureDetector whichGesture = (TouchGestureDetector) first;
                String gesture = (String) second;

                // The gesture is delivered only if detection was not cancelled and the listener
                // reference still yields a listener.
                if (!whichGesture.cancelled) {
                    if (whichGesture.listener != null && whichGesture.listener.get() != null) {
                        ((GestureListener) whichGesture.listener.get()).onGesture(gesture);
                        Log.d("Gesture", "onGesture(" + gesture + ")");
                    }
                }
                // gestureSent is cleared on every path, whether or not the gesture was delivered.
                whichGesture.gestureSent = false;
                return;

            case 7:
                Context mContext = (Context) first;
                Intent intent = (Intent) second;

                // Any exception from startActivity, for example when no activity matches,
                // propagates to the caller of run.
                mContext.startActivity(intent);
                return;
            case 8:
                ShortcutAction act = (ShortcutAction) first;
                Context mContext1 = (Context) second;

                try {
                    // Launches the shortcut's intent through the shared ShortcutHolder. Any
                    // exception is shown as a long toast with its message.
                    ShortcutHolder.getInstance().startIntent(mContext1, act.intent);
                } catch (Exception e) {
                    Toast.makeText(mContext1, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            case 10:
                LicenseChecker c = (LicenseChecker) first;
                Activity act1 = (Activity) second;

                SharedPreferences prefs = GestureSettings.getPreferences(act1);
                try {
                    // In non-debuggable builds there are two outcomes. If the checker reports
                    // unlicensed, the stored "laisense" preference is cleared and a LicenseTask is
                    // posted to the checker's handler. Otherwise the checker proceeds.
                    if ((act1.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                        if (c.isUnlicensed()) {
                            prefs.edit()
                                    .putString("laisense", "").apply();
                            ((Handler) c.handler).post(new LicenseTask(c));
                            return;
                        }
                        c.proceed();
                        return;
                    }
                } catch (Exception ignored) {
                }

                // Reached by debuggable builds and by any exception inside the check. Both proceed
                // and then clear the stored preference.
                c.proceed();
                prefs.edit()
                        .putString("laisense", "").apply();
                return;

            case 11:
                LicenseChecker context1 = (LicenseChecker) first;
                String msg = (String) second;

                // Shows the message as a long toast using the checker's context.
                Toast.makeText(((Context) context1.context), msg, Toast.LENGTH_LONG).show();
                return;
            case 13:
                PickIconActivity context2 = (PickIconActivity) first;
                String filter = (String) second;

                ArrayList<String> filteredIconNames = context2.filteredIconNames;
                ArrayList<String> iconNames = context2.iconNames;
                boolean isAppFilter;
                // Appends matches to filteredIconNames. An empty filter copies every name.
                // Otherwise each name must contain the filter case-insensitively. For the
                // APPLICATION type, the name is first resolved as a flattened ComponentName to its
                // activity's lowercase label.
                if (!TextUtils.isEmpty(filter)) {
                    isAppFilter = "com.ss.iconpack.APPLICATION".equals(context2.type);
                    PackageManager pm = context2.getPackageManager();

                    for (i = 0; i < iconNames.size(); i++) {
                        // Returns early, without posting any update, once the running thread has
                        // been interrupted.
                        if (Thread.interrupted())
                            return;

                        String lowLabel = iconNames.get(i);
                        if (isAppFilter)
                            try {
                                // If the name is not a valid component or the activity is not
                                // found, lowLabel keeps the raw name unchanged.
                                ComponentName cn = ComponentName.unflattenFromString(iconNames.get(i));

                                Objects.requireNonNull(cn);
                                lowLabel = pm.getActivityInfo(cn, 0).loadLabel(pm).toString()
                                        .toLowerCase(Locale.getDefault());
                            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                                // do nothing
                            }
                        // Names starting with "c:", such as "c:foo", never match a non-empty
                        // filter.
                        if (lowLabel.startsWith("c:"))
                            continue;
                        if (!filter.isEmpty() && !lowLabel
                                .contains(filter.toLowerCase(Locale.getDefault())))
                            continue;
                        filteredIconNames.add(iconNames.get(i));
                    }
                } else {
                    filteredIconNames.addAll(iconNames);
                }
                if (Thread.interrupted())
                    return;
                if (context2.contentView != null)
                    context2.contentView.post(new ActivityTask(context2));
                return;
            case 14:
                ActivityHolder context3 = (ActivityHolder) first;
                View x = (View) second;

                try {
                    WindowManager mWindowManager;
                    // Uses the held activity's window manager when there is one, otherwise the
                    // system window service of the view's own context. Exceptions from removeView,
                    // such as for a view that is not attached, are ignored.
                    if (context3.activity != null) {
                        mWindowManager = context3.activity.getWindowManager();
                    } else {
                        mWindowManager = (WindowManager) x
                                .getContext().getSystemService(Context.WINDOW_SERVICE);
                    }
                    mWindowManager.removeView(x);
                } catch (Exception ignored) {

                }
                return;
            default:
                return;
        }
    }
}
