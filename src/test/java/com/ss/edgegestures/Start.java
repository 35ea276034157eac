/*
 * Starts the launcher activity under Robolectric, prints its headers and the preferences of every
 * fragment, and renders the screen to a PNG. If no page is in the content area, the first header
 * is switched to before printing. The service is then set up and connected, and each window it
 * added is listed from the shadow window manager with its type, position and size. The first
 * EdgeHandleView found is also rendered.
 */
package com.ss.edgegestures;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: the launcher activity as Android starts it, then the
 * accessibility service, connected. Prints what the settings list and the windows the service
 * added, and saves PNGs of the settings screen and of a handle under target/.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Deleting the old image lets the exists check below render only the first handle of this
        // run.
        new File("target", "handle.png").delete();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("launcher: " + launch.getComponent().flattenToShortString());
        // The class is resolved from the launcher intent at run time, so whatever activity the
        // manifest names is the one started.
        PreferenceActivity settings = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(PreferenceActivity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (PreferenceActivity.Header header : settings.getHeaders()) {
            System.out.println("header: " + header.getTitle(context.getResources()));
        }
        // When no fragment sits in android.R.id.content, page is null and the first header is
        // shown instead.
        PreferenceFragment page = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content) != null
                ? (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content) : null;
        if (page == null) {
            settings.switchToHeader(settings.getHeaders().get(0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(settings.getFragmentManager().getFragments());
        save(settings.getWindow().getDecorView(), "settings.png");

        EdgeService service = Robolectric.setupService(EdgeService.class);
        // onServiceConnected is called by hand because setupService only creates the service; the
        // handles are added on connection.
        service.onServiceConnected();
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager keeps every view added through it, which is how the service's
        // windows are found.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) view.getLayoutParams();
            System.out.println("window: " + view.getClass().getSimpleName() + " type " + p.type + " at " + p.x + "," + p.y
                    + " size " + p.width + "x" + p.height);
            if (view instanceof unnamed.EdgeHandleView && !new File("target", "handle.png").exists()) {
                save(view, "handle.png");
            }
        }
    }

    private static void print(List<?> fragments) {
        for (Object fragment : fragments) {
            if (fragment instanceof PreferenceFragment) {
                printGroup(((PreferenceFragment) fragment).getPreferenceScreen(), "");
            }
        }
    }

    /**
     * Recurses into nested groups, indenting each level by two more spaces.
     */
    private static void printGroup(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            System.out.println(indent + "setting: " + p.getTitle() + (p.getSummary() != null ? " = " + p.getSummary() : ""));
            if (p instanceof PreferenceGroup) {
                printGroup((PreferenceGroup) p, indent + "  ");
            }
        }
    }

    private static void save(View view, String name) throws Exception {
        // Each size is at least 1 because Bitmap.createBitmap rejects a zero width or height, as
        // an unshown view may have.
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        // Measuring and laying out at the chosen size gives the view real bounds to draw into,
        // even if it was never laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " (" + w + "x" + h + ")");
    }
}
