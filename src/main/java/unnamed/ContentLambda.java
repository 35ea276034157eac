/*
 * Bundles three captured objects and a kind code into one two-argument callback: g picks a branch
 * by kind, casts the captured objects to that branch's types and always returns xs2.a. Kinds 0, 1
 * and 6 build layout content through the jp0 argument, reading stored values with composer.L() and
 * replacing them with composer.g0 when a key changed or the value still equals the marker cy.a.
 * Kinds 2 to 5 hand their captures straight to another function. Any other kind treats both
 * arguments as Floats and adjusts a v02 state. The constructor used must match the slot layout the
 * chosen branch expects.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.ss.edgegestures.SettingsActivity;

import java.util.Set;
import java.util.WeakHashMap;

public final class ContentLambda implements ro0 {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Selects the branch of g; values other than 0 to 6 fall through to the Float branch, which
     * expects v02, p72 and n72 in first, second and third.
     */
    public final int kind;

    public ContentLambda(Object obj, Object obj2, Object obj3, int n) {
        this.kind = n;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * kind is taken from the last int argument, and the zo0 value fills the third slot.
     */
    public ContentLambda(Object obj, Object obj2, zo0 obj3, int n, int n2) {
        this.kind = n2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Always yields kind 5 and stores the arguments out of order (text in second, action in third,
     * modifier in first), because case 5 reads them from those slots.
     */
    public ContentLambda(String string, co0 action, qe1 modifier, int n) {
        this.kind = 5;
        this.second = string;
        this.third = action;
        this.first = modifier;
    }

    @Override
    public final Object g(Object object, Object object2) {
        q32 empty = cy.a;
        xs2 unit = xs2.a;
        // Each branch casts these slots to its own types, so a mismatch with the constructor that
        // built this instance ends in a ClassCastException.
        Object object3 = this.third;
        Object object4 = this.second;
        Object object5 = this.first;
        switch (this.kind) {
            case 6: {
                SettingsActivity settingsActivity = (SettingsActivity)object5;
                zh0 scrollBehavior = (zh0)object4;
                eg2 state = (eg2)object3;
                jp0 composer = (jp0)object;
                int changed = (Integer)object2;
                // The body runs only when composer.O returns true for the low bit of changed and
                // the test (changed & 3) != 2; otherwise composer.R is called and nothing is
                // emitted. For example, changed = 2 passes false as the second argument.
                if (!composer.O(changed & 1, (changed & 3) != 2)) {
                    composer.R();
                    return unit;
                }
                qe1 fillModifier = jc2.c(ne1.a, 1.0f);
                xc1 measurePolicy = mn.d(xd0.f_2, false);
                int keyHash = Long.hashCode(composer.T);
                nr1 locals = composer.l();
                qe1 boxModifier = y03.L(composer, fillModifier);
                vx.c.getClass();
                py factory = ux.b;
                // The a0 call, then k(factory) when composer.S is true or j0 otherwise, then the
                // ck0 updates open a node that the composer.p(true) at the end of the branch
                // closes; an early return between them would leave it open.
                composer.a0();
                if (composer.S) {
                    composer.k(factory);
                } else {
                    composer.j0();
                }
                ck0.Y(ux.f, composer, measurePolicy);
                ck0.Y(ux.e, composer, locals);
                ck0.Y(ux.g, composer, keyHash);
                ck0.T(composer, ux.h);
                ck0.Y(ux.d, composer, boxModifier);
                q32 emptyComposition = q32.h;
                kn alignment = new kn(xd0.j, true);
                // The SingleCaptureLambda is rebuilt only when scrollBehavior changed or nothing
                // was stored yet, so later passes reuse the same instance.
                boolean behaviorChanged = composer.f(scrollBehavior);
                Object scrollCallback = composer.L();
                if (behaviorChanged || scrollCallback == empty) {
                    scrollCallback = new SingleCaptureLambda(17, scrollBehavior);
                    composer.g0(scrollCallback);
                }
                qe1 iconModifier = yl1.r(alignment, (no0)scrollCallback);
                composer.W(441923704);
                composer.W(-513078131);
                boolean darkTheme = y03.H(composer);
                composer.p(false);
                vg2 colorSchemeLocal = yu.a;
                long primaryColor = ((wu)composer.j(colorSchemeLocal)).a;
                long tertiaryColor = ((wu)composer.j(colorSchemeLocal)).j;
                long backgroundColor = ((wu)composer.j(colorSchemeLocal)).n;
                // The activity icon is looked up only while the stored slot still equals cy.a; a
                // null result from a failed lookup is stored too, so the lookup is not retried on
                // later passes.
                Object icon = composer.L();
                e8 iconBitmap = null;
                if (icon == empty) {
                    icon = null;
                    try {
                        icon = settingsActivity.getPackageManager().getActivityIcon(settingsActivity.getComponentName());
                    } catch (Exception exception) {
                        // without an icon nothing is drawn
                    }
                    composer.g0(icon);
                }
                Drawable drawable = (Drawable)icon;
                boolean drawableChanged = composer.f(drawable);
                Object bitmap = composer.L();
                // iconBitmap stays null unless the adaptive-icon rendering below succeeds, and
                // that null is stored, so cachedBitmap is null above API 28 or for other drawable
                // types.
                if (drawableChanged || bitmap == empty) {
                    // adaptive icons are rendered to a bitmap on API 28 and below
                    if (Build.VERSION.SDK_INT <= 28 && drawable instanceof AdaptiveIconDrawable) {
                        try {
                            // Fixed 512 by 512 ARGB_8888 target, 512 × 512 × 4 = 1,048,576 bytes,
                            // whatever the screen density.
                            Bitmap rendered = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(rendered);
                            drawable.setBounds(0, 0, 512, 512);
                            drawable.draw(canvas);
                            iconBitmap = new e8(rendered);
                        } catch (Exception exception) {
                            // the drawable is used as it is
                        }
                    }
                    composer.g0(iconBitmap);
                    bitmap = iconBitmap;
                }
                e8 cachedBitmap = (e8)bitmap;
                qe1 clippedModifier = bn.l(iconModifier);
                // The non-short-circuit | makes all six checks run on every pass, unlike ||, which
                // would stop at the first changed key.
                boolean drawChanged = composer.g(darkTheme) | composer.e(primaryColor) | composer.e(backgroundColor)
                        | composer.h(cachedBitmap) | composer.h(drawable) | composer.e(tertiaryColor);
                Object drawCallback = composer.L();
                if (drawChanged || drawCallback == empty) {
                    IconDrawLambda iconDraw = new IconDrawLambda(darkTheme, primaryColor, backgroundColor, cachedBitmap,
                            drawable, tertiaryColor);
                    composer.g0(iconDraw);
                    drawCallback = iconDraw;
                }
                ch0.c(composer, nz0.w(clippedModifier, (no0)drawCallback));
                composer.p(false);
                // containerColor and iconColor come from fixed cu constants; only titleColor is
                // read from the current scheme.
                long containerColor = cu.k;
                vg2 schemeLocal = yu.a;
                long titleColor = ((wu)composer.j(schemeLocal)).q;
                long iconColor = cu.l;
                wu colorScheme = (wu)composer.j(schemeLocal);
                // The default bq2 is built once per wu scheme and kept in its Z field, so later
                // passes reuse it.
                bq2 defaults = colorScheme.Z;
                if (defaults == null) {
                    defaults = new bq2(yu.c(colorScheme, yr2.a), yu.c(colorScheme, yr2.c), yu.c(colorScheme, yr2.b),
                            yu.c(colorScheme, yr2.e), yu.c(colorScheme, yr2.f_2), yu.c(colorScheme, yr2.d));
                    colorScheme.Z = defaults;
                }
                // 16 marks an unspecified color, which falls back to the defaults
                long barColor = containerColor != 16L ? containerColor : defaults.a;
                long scrolledBarColor = containerColor == 16L ? defaults.b : containerColor;
                long navigationColor = iconColor != 16L ? iconColor : defaults.c;
                long resolvedTitleColor = titleColor == 16L ? defaults.d : titleColor;
                // For example, if cu.l equals 16, navigationColor, actionColor and lastColor take
                // defaults.c, defaults.e and defaults.f; otherwise all three equal cu.l.
                long actionColor = iconColor != 16L ? iconColor : defaults.e;
                long lastColor = iconColor == 16L ? defaults.f : iconColor;
                bq2 colors = new bq2(barColor, scrolledBarColor, navigationColor, resolvedTitleColor, actionColor,
                        lastColor);
                WeakHashMap insetsCache = rz2.w;
                ws2 systemInsets = qf0.w(composer).l;
                g71 insets = new g71(systemInsets, 0xf | 0x10);
                // The two nz0.R wrappers carry fixed keys -1171947061 and 1292315529; the first
                // captures settingsActivity with state, the second captures settingsActivity alone
                // with the argument 2.
                ld.a(nz0.R(-1171947061, new PairCaptureLambda(11, settingsActivity, state), composer), null,
                        nz0.R(1292315529, new ActivityLambda(settingsActivity, 2, (byte) 0), composer), null, 0.0f,
                        0.0f, insets, colors, scrollBehavior, composer, 390);
                // Closes the node opened by a0 near the start of this branch.
                composer.p(true);
                return unit;
            }
            case 5: {
                String text = (String)object4;
                co0 action = (co0)object3;
                qe1 modifier = (qe1)object5;
                jp0 composer = (jp0)object;
                ((Integer)object2).intValue();
                // Cases 5 down to 2 unbox the incoming Integer but pass a fixed value from ch0.W
                // (49 here) rather than the caller's flags.
                df0.a(text, action, modifier, composer, ch0.W(49));
                return unit;
            }
            case 4: {
                qe1 modifier = (qe1)object5;
                qm2 qmValue = (qm2)object4;
                xw content = (xw)object3;
                jp0 composer = (jp0)object;
                ((Integer)object2).intValue();
                y03.g(modifier, qmValue, content, composer, ch0.W(385));
                return unit;
            }
            case 3: {
                qe1 modifier = (qe1)object5;
                t4 tValue = (t4)object4;
                xw content = (xw)object3;
                jp0 composer = (jp0)object;
                ((Integer)object2).intValue();
                yr2.a(modifier, tValue, content, composer, ch0.W(3079));
                return unit;
            }
            case 2: {
                co0 action = (co0)object5;
                Set set = (Set)object4;
                no0 callback = (no0)object3;
                jp0 composer = (jp0)object;
                ((Integer)object2).intValue();
                nz0.a(action, set, callback, composer, ch0.W(7));
                return unit;
            }
            case 1: {
                qe1 modifier = (qe1)object5;
                ch1 scope = (ch1)object4;
                xw content = (xw)object3;
                jp0 composer = (jp0)object;
                int changed = (Integer)object2;
                if (!composer.O(changed & 1, (changed & 3) != 2)) {
                    composer.R();
                    return unit;
                }
                // Stored without a key: the ra built from scope on the first pass is kept even if
                // a later pass brings a different scope.
                Object remembered = composer.L();
                if (remembered == empty) {
                    remembered = new ra(scope, 0);
                    composer.g0(remembered);
                }
                qe1 callbackModifier = a40.v(modifier, (no0)remembered);
                xc1 measurePolicy = mn.d(xd0.f_2, true);
                int keyHash = Long.hashCode(composer.T);
                nr1 locals = composer.l();
                qe1 boxModifier = y03.L(composer, callbackModifier);
                vx.c.getClass();
                py factory = ux.b;
                composer.a0();
                boolean inserting = composer.S;
                if (inserting) {
                    composer.k(factory);
                } else {
                    composer.j0();
                }
                ck0.Y(ux.f, composer, measurePolicy);
                ck0.Y(ux.e, composer, locals);
                ck0.Y(ux.g, composer, keyHash);
                ck0.T(composer, ux.h);
                ck0.Y(ux.d, composer, boxModifier);
                // content is emitted inside the box, after the node setup and before
                // composer.p(true) closes it.
                content.g(composer, 0);
                composer.p(true);
                return unit;
            }
            case 0: {
                String string = (String)object4;
                xw content = (xw)object3;
                qe1 modifier = (qe1)object5;
                jp0 composer = (jp0)object;
                int changed = (Integer)object2;
                if (!composer.O(changed & 1, (changed & 3) != 2)) {
                    composer.R();
                    return unit;
                }
                FloatParamElement fill = jc2.c;
                xc1 measurePolicy = mn.d(xd0.j, false);
                int keyHash = Long.hashCode(composer.T);
                nr1 locals = composer.l();
                qe1 boxModifier = y03.L(composer, fill);
                vx.c.getClass();
                py factory = ux.b;
                composer.a0();
                boolean inserting = composer.S;
                if (inserting) {
                    composer.k(factory);
                } else {
                    composer.j0();
                }
                ck0.Y(ux.f, composer, measurePolicy);
                ck0.Y(ux.e, composer, locals);
                ck0.Y(ux.g, composer, keyHash);
                ck0.T(composer, ux.h);
                ck0.Y(ux.d, composer, boxModifier);
                // The inner oi2.a call receives shape v32.a(28.0f), the scheme's p color, and a
                // modifier chain that applies jc2.j with 400.0f, then jc2.c with 0.9f, then jc2.k
                // to the captured modifier. Its content lambda captures the string and content.
                u32 shape = v32.a(28.0f);
                long surfaceColor = ((wu)composer.j(yu.a)).p;
                oi2.a(jc2.k(jc2.c(jc2.j(modifier, 400.0f), 0.9f)), shape, surfaceColor, 0L, 0.0f, 0.0f, nz0.R(-1495019800, new PairCaptureLambda(12, string, content), composer), composer, 12582912, 120);
                composer.p(true);
                return unit;
            }
        }
        // Reached for every kind outside 0 to 6; here both arguments are Floats instead of a
        // composer and flags.
        v02 state = (v02)object5;
        p72 converter = (p72)object4;
        n72 source = (n72)object3;
        float f = ((Float)object).floatValue();
        ((Float)object2).floatValue();
        // The gap f - state.e goes through converter.d and converter.h, then through the source's
        // converter with its k field and 1, and back through converter.g and converter.d. The
        // result is added to state.e, so repeated calls accumulate into it.
        long converted = converter.h(converter.d(f - state.e));
        p72 sourceConverter = source.a;
        float delta = converter.d(converter.g(sourceConverter.c(sourceConverter.k, converted, 1)));
        state.e += delta;
        return unit;
    }
}
