/*
 * Implements several small interfaces in one class, with one instance per byte type code held in
 * static fields. The type affects only toString and the extra setup in the one-argument
 * constructor. Its methods do unrelated jobs. They compute an activity's window bounds from hidden
 * platform configuration and display fields, divide packed float pairs, compare by reference, pass
 * sizes to an arrangement routine for a layout direction, summarize an edit-text preference, and
 * unbind a service while swallowing expected exceptions. The static kl, jl and il values hold
 * positions from -1 through 0 to 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.ss.edgegestures.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.NoSuchElementException;

public final class DisplayBoundsHelper implements ym, i20, d42, ng2, vm, pg, rg, r00, ax1 {
    public static DisplayBoundsHelper instance;
    public static volatile DisplayBoundsHelper volatileInstance;
    /**
     * The first value of each pair is -1, 0 or 1 for Start, Center and End, and the second is -1,
     * 0 or 1 for Top, Center and Bottom, matching the field names.
     */
    public static final kl TopStart;
    public static final kl TopCenter;
    public static final kl TopEnd;
    public static final kl CenterStart;
    public static final kl Center;
    public static final kl CenterEnd;
    public static final kl BottomStart;
    public static final kl BottomCenter;
    public static final kl BottomEnd;
    public static final jl Top;
    public static final jl CenterVertically;
    public static final il Start;
    public static final il CenterHorizontally;
    public static final DisplayBoundsHelper SingletonTwo;
    public static final f ByteTenHolder;
    public static final Object lock;
    public static final DisplayBoundsHelper SingletonFive;
    public static final DisplayBoundsHelper SingletonSix;
    public static final DisplayBoundsHelper SingletonSeven;
    public static final DisplayBoundsHelper SingletonEight;
    public static final DisplayBoundsHelper SingletonNine;
    public static final DisplayBoundsHelper SingletonTen;
    public static final DisplayBoundsHelper SingletonEleven;
    public static final DisplayBoundsHelper SingletonTwelve;
    public static final DisplayBoundsHelper ReferentialEqualityPolicy;
    public static final DisplayBoundsHelper SingletonFourteen;
    public static final DisplayBoundsHelper StartArrangement;
    public static final DisplayBoundsHelper SingletonSixteen;
    public static final sw2 EmptyMarker;
    public static final DisplayBoundsHelper SingletonEighteen;
    public static final DisplayBoundsHelper SingletonNineteen;
    public static final DisplayBoundsHelper SingletonTwenty;
    /**
     * toString reads this code, naming types 11, 13, 15 and 23, and the one-argument constructor
     * checks it for 24.
     */
    public final byte type;

    static {
        TopStart = new kl(-1.0f, -1.0f);
        TopCenter = new kl(0.0f, -1.0f);
        TopEnd = new kl(1.0f, -1.0f);
        CenterStart = new kl(-1.0f, 0.0f);
        Center = new kl(0.0f, 0.0f);
        CenterEnd = new kl(1.0f, 0.0f);
        BottomStart = new kl(-1.0f, 1.0f);
        BottomCenter = new kl(0.0f, 1.0f);
        BottomEnd = new kl(1.0f, 1.0f);
        Top = new jl(-1.0f);
        CenterVertically = new jl(0.0f);
        Start = new il(-1.0f);
        CenterHorizontally = new il(0.0f);
        new il(1.0f);
        SingletonTwo = new DisplayBoundsHelper((byte) 2, false);
        ByteTenHolder = new f((byte) 10);
        lock = new Object();
        SingletonFive = new DisplayBoundsHelper((byte) 5, false);
        SingletonSix = new DisplayBoundsHelper((byte) 6, false);
        SingletonSeven = new DisplayBoundsHelper((byte) 7, false);
        SingletonEight = new DisplayBoundsHelper((byte) 8, false);
        SingletonNine = new DisplayBoundsHelper((byte) 9, false);
        SingletonTen = new DisplayBoundsHelper((byte) 10, false);
        SingletonEleven = new DisplayBoundsHelper((byte) 11, false);
        SingletonTwelve = new DisplayBoundsHelper((byte) 12, false);
        ReferentialEqualityPolicy = new DisplayBoundsHelper((byte) 13, false);
        SingletonFourteen = new DisplayBoundsHelper((byte) 14, false);
        StartArrangement = new DisplayBoundsHelper((byte) 15, false);
        SingletonSixteen = new DisplayBoundsHelper((byte) 16, false);
        EmptyMarker = new sw2();
        SingletonEighteen = new DisplayBoundsHelper((byte) 18, false);
        SingletonNineteen = new DisplayBoundsHelper((byte) 19, false);
        SingletonTwenty = new DisplayBoundsHelper((byte) 20, false);
    }

    /**
     * Every type except 24 returns here after storing the type, so only type 24 runs the extra
     * construction below.
     */
    public DisplayBoundsHelper(byte type) {
        this.type = type;
        if (type != 24) {
            return;
        }

        // Type 24 eagerly creates its supporting objects
        new LimitedInputDispatcher(16);
        long[] longs = s72.a;
        new kh1();
    }

    /**
     * The boolean is not read; this overload only stores the type and never runs the type-24
     * setup.
     */
    public DisplayBoundsHelper(byte type, boolean ignored) {
        this.type = type;
    }

    @Override
    public final float getFraction() {
        return 0.0F;
    }

    /**
     * Reference equality, so two distinct objects that are equal by equals() still count as
     * different.
     */
    @Override
    public final boolean areEqual(Object objA, Object objB) {
        return objA == objB;
    }

    /**
     * Swallows the three exception types that unbindService can raise, for example for a
     * connection that is not bound, so callers need no try block; any other exception still
     * propagates.
     */
    public final void unbindServiceSafely(Context context, w83 connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException ignored) {
        } catch (IllegalStateException ignored) {
        } catch (NoSuchElementException ignored) {
        }
    }


    @Override
    public final long divideBounds(long sizePx, long densityBits) {
        // Divides the two packed float halves component-wise
        float scaleX = Float.intBitsToFloat((int) (densityBits >> 32)) / Float.intBitsToFloat((int) (sizePx >> 32));
        // Example: size packing 2.0f high and 4.0f low, density packing 6.0f and 8.0f, gives 3.0f
        // high and 2.0f low. A zero size half yields infinity or NaN under float division.
        float scaleY = Float.intBitsToFloat((int) (densityBits & 0xFFFFFFFFL)) / Float.intBitsToFloat((int) (sizePx & 0xFFFFFFFFL));
        // The low bits are masked so a negative int bit pattern does not sign-extend over the high
        // float.
        return (long) Float.floatToRawIntBits(scaleX) << 32 | (Float.floatToRawIntBits(scaleY) & 0xFFFFFFFFL);
    }

    @Override
    public final Rect getWindowBounds(Activity activity) {
        // compat is used only to reach the log tag if reflection fails.
        xm compat = ym.a;
        Rect rect = new Rect();
        Configuration config = activity.getResources().getConfiguration();
        // Read the hidden window configuration bounds, falling back to the display size
        try {
            Field declaredField = Configuration.class.getDeclaredField("windowConfiguration");
            declaredField.setAccessible(true);
            Object windowConfiguration = declaredField.get(config);

            // In multi-window mode the configuration's full bounds are used; otherwise its app
            // bounds are used.
            if (activity.isInMultiWindowMode()) {
                Method bounds = windowConfiguration.getClass().getDeclaredMethod("getBounds");
                rect.set((Rect) bounds.invoke(windowConfiguration));
            } else {
                Method bounds = windowConfiguration.getClass().getDeclaredMethod("getAppBounds");
                rect.set((Rect) bounds.invoke(windowConfiguration));
            }
        } catch (Exception e) {
            // Only these four reflection failures fall back to the display size; any other
            // exception is rethrown unchanged.
            if (!(e instanceof NoSuchFieldException
                    || e instanceof NoSuchMethodException
                    || e instanceof IllegalAccessException
                    || e instanceof InvocationTargetException)) {
                throw (RuntimeException) e;
            }
            compat.getClass();
            Log.w(xm.b, e);
            // getRectSize fills the rect from the origin, so in this path left and top are 0 and
            // the rect holds the display size.
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getRectSize(rect);
        }

        // The real size includes system decorations. It is the target that both adjustments below
        // stretch the rect toward.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point realScreenSize = new Point();
        display.getRealSize(realScreenSize);

        // Extend the bounds over the navigation bar when it sits at an edge of the screen
        if (!activity.isInMultiWindowMode()) {
            Resources resources = activity.getResources();

            int heightNavigationBar = 0;
            // getIdentifier returns 0 when the resource does not exist. The height then stays 0
            // and the checks below compare the rect edges to the screen edges directly.
            int resourceId = resources.getIdentifier(
                "navigation_bar_height", "dimen", "android");

            if (resourceId > 0) {
                heightNavigationBar = resources.getDimensionPixelSize(resourceId);
            }

            // Only the first matching edge is extended. Example: bottom 2280, bar 120 and real
            // height 2400 move bottom to 2400, and the right and left checks are skipped.
            if (rect.bottom + heightNavigationBar == realScreenSize.y) {
                rect.bottom += heightNavigationBar;
            } else if (rect.right + heightNavigationBar == realScreenSize.x) {
                rect.right += heightNavigationBar;
            } else if (rect.left == heightNavigationBar) {
                rect.left = 0;
            }
        }

        // Extend the bounds over the display cutout insets when still smaller than the screen
        if ((rect.width() < realScreenSize.x || rect.height() < realScreenSize.y)
                && !activity.isInMultiWindowMode()) {
            DisplayCutout displayCutout = null;
            try {
                Class<?> displayInfoClass = Class.forName("android.view.DisplayInfo");
                Constructor<?> displayInfoConstructor = displayInfoClass.getConstructor();
                displayInfoConstructor.setAccessible(true);
                Object displayInfo = displayInfoConstructor.newInstance();

                Method getDisplayInfo = display.getClass().getDeclaredMethod(
                        "getDisplayInfo", displayInfo.getClass());
                getDisplayInfo.setAccessible(true);
                getDisplayInfo.invoke(display, displayInfo);

                Field displayCutoutField = displayInfo.getClass().getDeclaredField("displayCutout");
                displayCutoutField.setAccessible(true);

                Object obj = displayCutoutField.get(displayInfo);
                // The raw field value is used as the cutout only when this check passes; otherwise
                // displayCutout stays null and the rect is left unchanged.
                if (s1.p(obj)) {
                    displayCutout = s1.e(obj);
                }
            } catch (Exception e) {
                if (!(e instanceof ClassNotFoundException
                        || e instanceof NoSuchMethodException
                        || e instanceof NoSuchFieldException
                        || e instanceof IllegalAccessException
                        || e instanceof InvocationTargetException
                        || e instanceof InstantiationException)) {
                    throw (RuntimeException) e;
                }
                // A reflection failure is only logged, and the rect keeps whatever the earlier
                // steps produced.
                compat.getClass();
                Log.w(xm.b, e);
            }

            // Each of the four edges is snapped to the screen edge on its own when its gap equals
            // the matching value read from the cutout; a gap of any other size is left as is.
            if (displayCutout != null) {
                if (rect.left == s1.r(displayCutout)) {
                    rect.left = 0;
                }
                if (realScreenSize.x - rect.right == s1.x(displayCutout)) {
                    rect.right += s1.x(displayCutout);
                }
                if (rect.top == s1.a(displayCutout)) {
                    rect.top = 0;
                }
                if (realScreenSize.y - rect.bottom == s1.v(displayCutout)) {
                    rect.bottom += s1.v(displayCutout);
                }
            }
        }
        return rect;
    }

    @Override
    public final void arrangeWithLayoutDirection(r60 density, int totalSize, int[] sizes, l21 layout, int[] outPositions) {
        // Only Ltr passes false; every other direction, including any added later, passes true.
        if (layout == l21.Ltr) {
            u30.w(totalSize, sizes, outPositions, false);
        } else {
            u30.w(totalSize, sizes, outPositions, true);
        }
    }

    @Override
    public final long getOffsetForIndex(int index, hp0 holder) {
        // The holder's e field is cast to oq2 with no check, so any other type there throws
        // ClassCastException.
        return ((oq2) holder.e).i(index);
    }

    @Override
    public final CharSequence getSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        // TextUtils.isEmpty treats null and "" the same, so both show the not_set string from the
        // preference's f field.
        return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.f.getString(R.string.not_set) : editTextPreference.getText();
    }

    @Override
    public final void arrangeHorizontal(r60 density, int totalSize, int[] sizes, int[] outPositions) {
        // With no direction parameter this always passes false, the same flag the Ltr path uses.
        u30.w(totalSize, sizes, outPositions, false);
    }

    @Override
    public final String toString() {
        // Types without a case here fall back to Object's default class-and-hash string.
        byte currentType = this.type;
        switch (currentType) {
            case 11:
                return "coil.request.NullRequestData";
            case 13:
                return "ReferentialEqualityPolicy";
            case 15:
                return "Start";
            case 23:
                return "Arrangement#Center";
            default:
                return super.toString();
        }
    }
}
