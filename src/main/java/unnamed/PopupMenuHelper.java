/*
 * Shows a full-screen popup list in a window added through a WindowManager, and later animates it
 * away. A single static popupView holds the open menu, so showPopupMenu first dismisses any
 * earlier one. It then inflates the layout, pads it by the system bar insets, fills the list
 * through MenuAdapter, builds window parameters from the activity's window (or an overlay type
 * without one), and adds the view invisibly before posting ShowRunnable. dismissPopupMenu starts
 * the exit animation on the view and hands the view and an optional runnable to
 * ViewAnimationListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.edgegestures.R;

public abstract class PopupMenuHelper {
    /**
     * Handler on the main looper; runnables posted through it run on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final int[] menuColors = new int[]{
            -1739917, -1023342, -4560696, -6982195, -8812853, -10177034, -14043402, -14235942,
            -11684180, -8271996, -6501275, -3285959, -141259, -22746, -30107,
    };
    /**
     * The popup currently shown, or null. showPopupMenu sets it and dismissPopupMenu clears it, so
     * only one menu is tracked at a time.
     */
    public static View popupView;

    /**
     * Builds and adds the popup, then returns its root view. The activity may be null; the popup
     * then goes into an overlay window taken from the context's window service.
     */
    public static View showPopupMenu(Context context, Activity activity, String titleText, Object[] values, CharSequence[] strings, int selectedPosition, int baseColor, int valuesHalfLength, AdapterView.OnItemClickListener onItemClickListener) {
        // Any menu still open is dismissed first, with no runnable, before the static field is
        // replaced.
        dismissPopupMenu(null);

        popupView = View.inflate(context, R.layout.l_kit_popupmenu, null);
        // The activity, possibly null, travels with the view as its tag inside an ActivityHolder.
        ActivityHolder activityHolder = new ActivityHolder();
        activityHolder.activity = activity;
        popupView.setTag(activityHolder);
        // Clicks on the root view, outside the list, go to OutsideClickListener.
        popupView.setOnClickListener(new OutsideClickListener());

        // pad the popup by the system bar insets
        if (activity == null) {
            // Without an activity, only a bottom padding from a dimension resource is applied;
            // floating activity windows get no padding at all.
            popupView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.l_kit_bottom_padding));
        } else if (!activity.getWindow().isFloating()) {
            Rect margins = new Rect();
            // On API 30 and later the system bar insets are read ignoring visibility, so hidden
            // bars still reserve space.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity.getWindow().getDecorView().getRootWindowInsets() != null) {
                WindowInsets decorInsets = activity.getWindow().getDecorView().getRootWindowInsets();

                margins.left = decorInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).left;
                margins.top = decorInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top;
                margins.right = decorInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).right;
                margins.bottom = decorInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).bottom;
            } else if (activity.getWindow().getDecorView().getRootWindowInsets() != null) {
                WindowInsets decorInsets = activity.getWindow().getDecorView().getRootWindowInsets();

                // Older releases use the stable insets, which likewise do not change as bars show
                // or hide.
                margins.left = decorInsets.getStableInsetLeft();
                margins.top = decorInsets.getStableInsetTop();
                margins.right = decorInsets.getStableInsetRight();
                margins.bottom = decorInsets.getStableInsetBottom();
            } else { // fail safe fallback
                try {
                    // If reading the insets throws, the top falls back to the platform
                    // status_bar_height dimension, or to 0 when that resource id is not found.
                    margins.top = Build.VERSION.SDK_INT >= 30 ? activity.getWindow().getDecorView().getRootWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top : activity.getWindow().getDecorView().getRootWindowInsets().getStableInsetTop();
                } catch (Exception e) {
                    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    margins.top = (resourceId > 0) ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
                }
                Display display = activity.getWindowManager().getDefaultDisplay();
                // getRealSize fills the point with the full display size.
                Point displayDimensions = new Point();
                display.getRealSize(displayDimensions);
                DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                // the missing width goes to the right, or to the left when rotated by 270 degrees
                if (activity.getWindowManager().getDefaultDisplay().getRotation() != Surface.ROTATION_270) {
                    // Example: a real width of 2340 against an app width of 2214 leaves 126 pixels
                    // of padding on the right; equal widths give 0.
                    margins.right = displayDimensions.x - displayMetrics.widthPixels;
                    margins.left = 0;
                } else {
                    margins.left = displayDimensions.x - displayMetrics.widthPixels;
                    margins.right = 0;
                }
                // The bottom padding is likewise the height the app area lacks compared with the
                // full display.
                margins.bottom = displayDimensions.y - displayMetrics.heightPixels;
            }
            // Set the calculated padding
            popupView.setPadding(margins.left, margins.top, margins.right, margins.bottom);
        }
        // Title
        TextView title = popupView.findViewById(R.id.textTitle);
        // A null title hides the title view rather than showing empty text.
        if (titleText == null)
            title.setVisibility(View.GONE);
        else
            title.setText(titleText);
        // List
        ListView listView = popupView.findViewById(R.id.listMenu);
        // Enable fading edge (used when needed)
        listView.setVerticalFadingEdgeEnabled(true);
        listView.setOnKeyListener(new MenuKeyListener());
        // ItemClickHandler receives the caller's listener together with the list view.
        listView.setOnItemClickListener(new ItemClickHandler(1, onItemClickListener, listView));
        int color = Utils.getAttrColor(context, android.R.attr.colorPrimary, context.getColor(R.color.l_kit_blue));
        // The adapter gets the labels, the values, the base color, valuesHalfLength, the selected
        // position and the theme's primary color.
        MenuAdapter adapter = new MenuAdapter(context, strings, values, baseColor, valuesHalfLength, selectedPosition, color, strings);
        listView.setAdapter(adapter);

        // Window params
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        // Both sizes are MATCH_PARENT (-1), so the popup covers the whole screen, and the padding
        // set above keeps its content clear of the bars.
        windowParams.width = -1;
        windowParams.height = -1;
        int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.flags = flags;
        if (activity != null) {
            if (activity.getWindow().isFloating()) {
                // A floating activity gets a background dimmed to 0.3 instead of inheriting its
                // window flags.
                windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
                windowParams.dimAmount = 0.3f;
            } else {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                // Only the fullscreen, system-bar-background and no-limits flags are copied from
                // the activity window, so the popup lays out the same way as the screen beneath
                // it.
                flags |= (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
                flags |= (attrs.flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                flags |= (attrs.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                windowParams.flags = flags;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                if (Build.VERSION.SDK_INT >= 30) {
                    windowParams.systemUiVisibility |= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        } else {
            // Without an activity, the window needs an overlay type, chosen by API level.
            windowParams.type = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        }
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;

        // The activity's own window manager is used only for a non-floating activity; otherwise
        // the service comes from the view's context.
        ViewManager manager = activity == null || activity.getWindow().isFloating() ? (WindowManager) popupView.getContext().getSystemService(Context.WINDOW_SERVICE) : activity.getWindowManager();
        try {
            manager.addView(popupView, windowParams);
            popupView.requestFocus();
            // The view is added invisible and ShowRunnable is posted to its queue, so the runnable
            // runs after addView has returned.
            popupView.setVisibility(View.INVISIBLE);
            popupView.post(new ShowRunnable(1));
        } catch (WindowManager.BadTokenException ignored) {
            popupView = null;
        }

        return popupView;
    }

    /**
     * Starts the exit animation on the open popup and returns true, or returns false when none is
     * open. The itemClickRunnable, possibly null, goes to the animation listener along with the
     * view.
     */
    public static boolean dismissPopupMenu(ItemClickRunnable itemClickRunnable) {
        if (popupView != null) {
            Context context = popupView.getContext();
            final ViewGroup vgMain = (ViewGroup) popupView;
            // The animation runs on the first child, not on the full-screen root.
            View mainView = vgMain.getChildAt(0);
            final View thisPopupView = popupView;
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.l_kit_exit_popup_menu);
            animation.setStartOffset(0);
            animation.setAnimationListener(new ViewAnimationListener(thisPopupView, itemClickRunnable));
            mainView.startAnimation(animation);
            // The field is cleared at once, before the animation ends. A new menu can therefore be
            // shown, and a repeated dismiss returns false, while this one animates out.
            popupView = null;

            return true;
        }
        return false;
    }
}
