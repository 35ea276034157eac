/*
 * Full-screen overlay that shows one tip at a time, added directly to an activity's window
 * manager. open checks the per-tip and global opt-out preferences, dismisses any tip already
 * shown, inflates the layout, copies the activity's window flags and moves anchor views over the
 * screen rectangles of given source views. dispatchDraw dims the screen and cuts holes where the
 * anchors sit. dismiss, called directly or by the Back key, may store the global opt-out from the
 * checkbox, notifies the close listener and removes the window; the static instance holds the
 * shown tip between these calls.
 */
package com.ss.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.ss.utils.U;

public class TipLayout extends RelativeLayout {
    public interface OnTipCloseListener{
        void onClose();
    }
    private static final String KEY_NEVER_SHOW_TIPS = "TipLayout.neverShowTips";
    /**
     * Set by open and cleared only when window removal succeeds; isShowing and dismiss() rely on
     * it.
     */
    private static TipLayout instance;
    private Activity activity;
    private OnTipCloseListener onTipCloseListener;
    private Checkable neverShowTips;
    private View[] anchors;
    private Paint paint;
    /**
     * Scratch array reused by getScreenRectOf instead of allocating per call.
     */
    private static int[] location = new int[2];
    private Rect out = new Rect();
    private int tipId;

    public TipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TipLayout open(Activity activity, int tipId, int layoutId, int neverShowTipsId, boolean touchable) {
        return open(activity, tipId, layoutId, null, null, neverShowTipsId, touchable);
    }

    /**
     * A null anchor still looks up its anchor view but leaves it where the layout put it.
     */
    public static TipLayout open(Activity activity, int tipId, int layoutId, View anchor, int anchorId, int neverShowTipsId, boolean touchable) {
        return open(activity, tipId, layoutId, new View[]{anchor}, new int[]{anchorId}, neverShowTipsId, touchable);
    }

    public static TipLayout open(Activity activity, int tipId, int layoutId, View[] sourceViews, int[] anchorIds, int neverShowTipsId, boolean touchable) {
        if(activity == null)
            return null;
        // Both arrays must be null together, or both present with equal lengths; any other
        // combination is rejected.
        if(sourceViews == null ? anchorIds != null :
                anchorIds == null || sourceViews.length != anchorIds.length){
            Log.e("TipLayout", "sourceViews.length != anchorIds.length");
            return null;
        }
        if(doNotShowAgain(activity, tipId)){
            return null;
        }
        if(doNotShowAllAgain(activity)){
            return null;
        }
        // Opening a new tip first dismisses the current one through its own activity.
        if(instance != null) {
            dismiss(instance.activity);
        }
        // The layout's root must be a TipLayout for this cast to succeed.
        instance = (TipLayout) View.inflate(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault), layoutId, null);
        instance.tipId = tipId;
        instance.activity = activity;
        // Only positive ids are looked up; the view found must implement Checkable and starts
        // unchecked on every open.
        instance.neverShowTips = neverShowTipsId > 0 ? (Checkable) instance.findViewById(neverShowTipsId) : null;
        if(instance.neverShowTips != null){
            instance.neverShowTips.setChecked(false);
        }

        WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParam.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParam.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Without touch, input passes through the overlay to the activity beneath.
        if(!touchable) layoutParam.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        WindowManager.LayoutParams params2 = activity.getWindow().getAttributes();
        // Masking copies only those of the activity's flags that are set, so the overlay lays out
        // against the system bars the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layoutParam.flags |= params2.flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
                layoutParam.flags |= params2.flags & WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                layoutParam.flags |= params2.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            }
            layoutParam.flags |= params2.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            layoutParam.flags |= params2.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            int flag = U.resolveTransparentStatusBarFlag();
            if(flag != 0){
                layoutParam.systemUiVisibility |= params2.systemUiVisibility & flag;
            }
        }
        Rect padding = new Rect();
        U.getInsets(activity, padding);
        // The insets become padding, and the anchor margins below subtract it so anchors land on
        // the source views' screen coordinates.
        instance.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        if(anchorIds != null) {
            instance.anchors = new View[anchorIds.length];
            for (int i = 0; i < anchorIds.length; i++) {
                instance.anchors[i] = instance.findViewById(anchorIds[i]);
                if(sourceViews[i] != null) {
                    // A source at screen y 300 with top padding 60 gives a top margin of 240.
                    getScreenRectOf(sourceViews[i], instance.out);
                    // Each anchor id must exist in the layout with RelativeLayout layout params.
                    LayoutParams param = (LayoutParams) instance.anchors[i].getLayoutParams();
                    param.leftMargin = instance.out.left - instance.getPaddingLeft();
                    param.topMargin = instance.out.top - instance.getPaddingTop();
                    param.width = instance.out.width();
                    param.height = instance.out.height();
                    instance.updateViewLayout(instance.anchors[i], param);
                }
            }
        } else {
            instance.anchors = null;
        }
        // Translucent format lets the semi-transparent dim show the activity behind.
        layoutParam.format = PixelFormat.TRANSLUCENT;
        layoutParam.windowAnimations = 0;
        activity.getWindowManager().addView(instance, layoutParam);
        return instance;
    }

    private static void getScreenRectOf(View view, Rect out) {
        view.getLocationOnScreen(location);
        out.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static boolean dismiss(){
        return instance != null && dismiss(instance.activity);
    }
    public static boolean dismiss(Activity activity) {
        // Dismisses only a tip that belongs to the given activity.
        if(instance != null && instance.activity == activity) {
            // A checked box stores the global opt-out, which hides every tip in later open calls.
            if(instance.neverShowTips != null && instance.neverShowTips.isChecked()){
                setDoNotShowAllAgain(instance.getContext(), true);
            }
            // The listener fires before removal, even if removal then fails.
            instance.onClose();
            try {
                instance.activity.getWindowManager().removeView(instance);
                instance = null;
                return true;
            } catch (Exception e){
                // On failure the instance stays set, so isShowing keeps returning true.
                return false;
            }
        }
        return false;
    }

    private void onClose() {
        if(onTipCloseListener != null) onTipCloseListener.onClose();
    }

    public static TipLayout getInstance() {
        return instance;
    }

    public static boolean isShowing() {
        return instance != null;
    }
    public void setOnTipCloseListener(OnTipCloseListener listener){
        onTipCloseListener = listener;
    }

    private static String getPrefKey(int tipId){
        // Tip 7 maps to key "tipShown_7".
        return "tipShown_" + tipId;
    }
    public static boolean doNotShowAgain(Context context, int tipId) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getPrefKey(tipId), false);
    }

    public static void setDoNotShowAgain(Context context, int tipId, boolean b) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Clearing removes the key, which reads back as the default false.
        if(b)
            edit.putBoolean(getPrefKey(tipId), true);
        else
            edit.remove(getPrefKey(tipId));
        edit.apply();
    }

    public static boolean doNotShowAllAgain(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_NEVER_SHOW_TIPS, false);
    }

    public static void setDoNotShowAllAgain(Context context, boolean b) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if(b)
            edit.putBoolean(KEY_NEVER_SHOW_TIPS, true);
        else
            edit.remove(KEY_NEVER_SHOW_TIPS);
        edit.apply();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Alpha 0xC0 dims to about three quarters black.
        canvas.drawColor(0xC0000000);
        if(anchors != null && anchors.length > 0){
            if(paint == null){
                paint = new Paint();
                // DST_OUT with an opaque color clears the dim inside each anchor rectangle;
                // children draw afterwards, so they are not cut.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                paint.setColor(0xFF000000);
            }
            for (View v : anchors) {
                canvas.drawRect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom(), paint);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key down closes the tip and consumes the event.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN){
            TipLayout.dismiss(activity);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public int getTipId() {
        return tipId;
    }
}
