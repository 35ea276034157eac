package com.ss.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ss.utils.U;

/**
 * A full-screen layer added to the activity's window that shows a menu around a source view and dims everything
 * outside the source area. Only one menu layout is shown at a time.
 *
 */
public class MenuLayout extends RelativeLayout {

    public interface OnMenuCloseListener {
        public void onClose(View source);
    }
    /**
     * Only one menu exists at a time. open() dismisses the previous one, and dismiss() clears this
     * field.
     */
    static MenuLayout instance;
    private static int statusHeight;
    /**
     * Buffer for the screen location of the source view.
     */
    private static int[] location = new int[2];

    /**
     * Dismiss the current menu dialog and return true, or do nothing and return false if current dialog is null.
     *
     * @return Already dimissed dialog or not
     */
    public static boolean dismiss() {
        if (instance != null) {
            // The close listener runs before removal, even when removal then fails.
            instance.onClose();
            /*
             * Incase the dialog was already removed, we need to catch event when removing the view from window.
			 */
            try {
                instance.activity.getWindowManager().removeView(instance);
                instance = null;
                return true;
            } catch (Exception ignored) {
            }
        }
        // Cleared even when removeView threw, so a failed removal still leaves no menu showing and
        // returns false.
        instance = null;
        return false;
    }

    /**
     * Get the instance of this menu dialog. Return null if this dialog is not opened, or have been dismissed.
     *
     * @return The instance of this dialog
     */
    public static MenuLayout getInstance() {
        return instance;
    }

    /**
     * Get the screen rect of the given view.
     *
     * @param view View to measure
     * @return Rect(left, top, right, bottom)
     */
    private static Rect getScreenRectOf(final View view) {
		/*
		 * Absolute position of the view's top left corner on the screen.
		 */
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Get status bar's height.
     *
     * @param activity
     * @return status bar height, 0 if status bar not visible
     */
    private static int getStatusBarHeight(Activity activity) {
        // A fullscreen activity has no status bar, so the top margin gets no extra room.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN)
            return 0;
        int h = 0;
        // Platform dimen looked up by name. Stays 0 when the resource is not found.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            h = activity.getResources().getDimensionPixelSize(resourceId);
        return h;
    }

    /**
     * Check if menu layout is shown or not.
     *
     * @return
     */
    public static boolean isShowing() {
        return instance != null;
    }

    /**
     * Open dialog view from xml template.
     *
     * @param activity     Caller activity
     * @param source       Source view where the menu layout attaches to
     * @param xmlLayout    Layout id of R.layout
     * @param btnSize      Size of the menu buttons
     * @param btnPadding   Padding around the menu buttons
     * @param btnInScreen When true, the menu is kept inside the screen and clear of overlapping system bars
     * @return Instance of this dialog
     */
    public static MenuLayout open(Activity activity, final View source, int xmlLayout, int btnSize, int btnPadding,
                                  boolean btnInScreen) {
        // Closes any previous menu first, keeping the one-menu rule.
        dismiss();
        if (activity == null)
            return null;
        statusHeight = getStatusBarHeight(activity);
        // The root of xmlLayout must be a MenuLayout, or this cast throws.
        instance = (MenuLayout) View.inflate(activity, xmlLayout, null);
        instance.activity = activity;
        instance.source = source;
        instance.btnSize = btnSize;
        instance.btnPadding = btnPadding;
        instance.btnInScreen = btnInScreen;
        instance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only clicks on the layer itself, outside the child, dismiss the menu.
                if (v == instance) {
                    dismiss();
                }
            }
        });
		/*
		 * Prepare for layout
		 */
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window go to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        WindowManager.LayoutParams parentAtts = activity.getWindow().getAttributes();
        // Full screen flag
        params.flags |= parentAtts.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // System bar background and layout flags of the source activity
                params.flags |= parentAtts.flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
                params.flags |= parentAtts.flags & WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                params.flags |= parentAtts.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            }
            // Translucent status bar
            params.flags |= parentAtts.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // Translucent navigation bar
            params.flags |= parentAtts.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int visibility = U.resolveTransparentStatusBarFlag();
            if (visibility != 0) {
                params.systemUiVisibility |= parentAtts.systemUiVisibility & visibility;
            }
        }
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;
        // Add view, no animation
        activity.getWindowManager().addView(instance, params);
        // Hidden until onSizeChanged has a size and has positioned the child around the source.
        instance.setVisibility(View.INVISIBLE);
        return instance;
    }
    private OnMenuCloseListener onMenuCloseListener;
    /**
     * The area where the menu is attached to
     */
    private Rect rect, rectCustom;
    private int btnSize;
    private int btnPadding;
    private View source;
    private Paint paint;
    private Activity activity;
    private boolean btnInScreen = true;

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void onClose() {
        if (onMenuCloseListener != null) {
            onMenuCloseListener.onClose(source);
        }
    }

    final void onSourceAreaUpdated() {
        if (rectCustom != null) {
            rect = rectCustom;
        } else {
            rect = getScreenRectOf(source);
        }
        LayoutParams params = (LayoutParams) getChildAt(0).getLayoutParams();
        // With Integer.MIN_VALUE, -pad wraps back to Integer.MIN_VALUE and statusHeight - pad
        // wraps to a large negative value. Each Math.max below then takes the source-based margin
        // unclamped.
        int pad = btnInScreen ? btnPadding : Integer.MIN_VALUE;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        // The child's frame extends half a button past each source edge. For example, rect.left
        // 100 with btnSize 48 gives 76. With btnInScreen and btnPadding 8, it never goes below -8.
        params.leftMargin = Math.max(-pad, rect.left - btnSize / 2);
        // The top is also kept below the status bar height.
        params.topMargin = Math.max(statusHeight - pad, rect.top - btnSize / 2);
        params.rightMargin = Math.max(-pad, getWidth() - rect.right - btnSize / 2);
        params.bottomMargin = Math.max(-pad, getHeight() - rect.bottom - btnSize / 2);
        if (btnInScreen && U.hasOverlappedSystemUi(activity)) {
            Rect sysWindowInsets = new Rect();
            U.getInsets(activity, sysWindowInsets);
            // Overlapping system bar insets only ever increase a margin, never shrink it.
            params.leftMargin = Math.max(params.leftMargin, sysWindowInsets.left - pad);
            params.topMargin = Math.max(params.topMargin, sysWindowInsets.top - pad);
            params.rightMargin = Math.max(params.rightMargin, sysWindowInsets.right - pad);
            params.bottomMargin = Math.max(params.bottomMargin, sysWindowInsets.bottom - pad);
        }
        updateViewLayout(getChildAt(0), params);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
		/*
		 * Darken everything outside the source area.
		 */
        if (rect != null) {
            if (paint == null) {
                paint = new Paint();
                // Black at half alpha.
                paint.setColor(0x80000000);
            }
            // Four non-overlapping bands around the source rect: top and bottom across the full
            // width, left and right only between rect.top and rect.bottom. Nothing is dimmed
            // before the first source update.
            canvas.drawRect(0, 0, getWidth(), rect.top, paint);
            canvas.drawRect(0, rect.bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
            canvas.drawRect(rect.right, rect.top, getWidth(), rect.bottom, paint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back dismisses on key down and consumes the event, so the activity does not also handle
        // it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public View getSource() {
        return source;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the margins are computed after this layout pass, when getWidth and getHeight
        // hold the new size. A zero size is ignored.
        if (w > 0 && h > 0) {
            post(new Runnable() {

                @Override
                public void run() {
                    setVisibility(View.VISIBLE);
                    onSourceAreaUpdated();
                }
            });
        }
    }

    /**
     * Used instead of the source's screen rect from the next source update on. Null returns to the
     * source rect.
     */
    public void setCustomSourceRect(Rect rect) {
        this.rectCustom = rect;
    }

    /**
     * Set a listener for when this menu layout closed.
     *
     * @param onMenuCloseListener
     */
    public void setOnMenuCloseListener(OnMenuCloseListener onMenuCloseListener) {
        this.onMenuCloseListener = onMenuCloseListener;
    }

    /**
     * Update current attach view. You should call this after modifying the layout animated or not.
     */
    public void updateSourceArea() {
        onSourceAreaUpdated();
    }
}
