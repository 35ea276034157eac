/*
 * Builds one list row inside a composer call for the item at a given index. It unboxes the four
 * arguments, merges change flags, and either skips or emits the row. The row's content is built
 * from the item's f and g fields plus the stored label and content factory. Colors come from fixed
 * values, falling back to defaults cached on the color scheme. The click handler object is stored
 * in the composer and rebuilt only when its inputs change.
 */
package unnamed;

import java.util.List;

public final class ListItemRenderer implements wo0 {
    public final List items;
    public final qo0 contentFactory;
    public final String label;

    public ListItemRenderer(long key, qo0 contentFactory, String label, List items) {
        this.items = items;
        this.contentFactory = contentFactory;
        this.label = label;
    }

    @Override
    public final Object renderItem(Object o, Comparable comparable, Object o2, Object o3) {
        u31 u31 = (u31) o;
        int n = ((Number) comparable).intValue();
        mp0 composerImpl = (mp0) o2;
        int op = ((Number) o3).intValue();
        // Merge the change flags of the scope and the index into the incoming flags
        int op2 = op;
        // Bits 0-3 of the incoming flags are free only when the caller left them unset. In that
        // case 4 is added when the check on the scope object is true, otherwise 2.
        if ((op & 6) == 0) {
            int n2;
            if (composerImpl.f(u31)) {
                n2 = 4;
            } else {
                n2 = 2;
            }
            op2 |= n2;
        }
        // Bits 4-5 work the same way for the index: 32 when d reports true, otherwise 16.
        op = (op & 48);
        if (op == 0) {
            op2 |= composerImpl.d(n) ? 32 : 16;
        }
        // The second argument is whether the masked flags differ from 0x92. Example: flags 0x92
        // give 0x92 & 0x93 = 0x92, so false is passed. When N returns false, the else branch calls
        // Q instead of building the row.
        if (composerImpl.N(op2 & 0x1, (op2 & 0x93) != 0x92)) {
            // The index goes straight to List.get, so it must lie within items or an
            // IndexOutOfBoundsException is thrown.
            final pq1 pq1 = (pq1) this.items.get(n);
            composerImpl.V(1898908323);
            final Object f = pq1.f;
            final String s = (String) pq1.g;
            composerImpl.V(1899168070);
            composerImpl.p(false);
            composerImpl.V(1900179910);
            composerImpl.p(false);
            composerImpl.V(1900252978);
            op = 664644720;
            final String label = this.label;
            final pw labelContent = rm1.K(op, new vo(f, label, (byte) 4), composerImpl);
            composerImpl.p(false);
            final long containerColor = ut.k;
            final long contentColor = ut.l;
            final ou colorScheme = (ou) composerImpl.j(qu.a);
            // Default colors are built once and cached on the color scheme
            o81 defaults;
            if ((defaults = colorScheme.b0) == null) {
                // Nine slots are filled from theme tokens, and the last three blend two tokens
                // through ut.b. Assigning b0 means later rows with the same scheme reuse this
                // object.
                defaults = new o81(qu.c(colorScheme, u30.l), qu.c(colorScheme, u30.t), qu.c(colorScheme, u30.v), qu.c(colorScheme, u30.x), qu.c(colorScheme, u30.y), qu.c(colorScheme, u30.B), ut.b(u30.o, qu.c(colorScheme, u30.n)), ut.b(u30.q, qu.c(colorScheme, u30.p)), ut.b(u30.s, qu.c(colorScheme, u30.r)));
                colorScheme.b0 = defaults;
            }
            // 16L marks an unspecified color, which falls back to the defaults
            long colorA;
            if (containerColor != 16L) {
                colorA = containerColor;
            }
            else {
                colorA = defaults.a;
            }
            long colorB;
            long colorC;
            long colorD;
            long colorE;
            long colorF;
            long colorG;
            long colorH;
            long colorI;
            // A specified content color fills all eight remaining slots at once. Only when it is
            // unspecified does each slot take its own default.
            if (contentColor != 16L) {
                colorB = contentColor;
                colorC = contentColor;
                colorD = contentColor;
                colorE = contentColor;
                colorF = contentColor;
                colorG = contentColor;
                colorH = contentColor;
                colorI = contentColor;
            }
            else {
                colorB = defaults.b;
                colorC = defaults.c;
                colorD = defaults.d;
                colorE = defaults.e;
                colorF = defaults.f;
                colorG = defaults.g;
                colorH = defaults.h;
                colorI = defaults.i;
            }
            // The non-short-circuit | below makes sure both checks run on every pass, not just the
            // first.
            final boolean changedFactory = composerImpl.f(this.contentFactory);
            final boolean changedKey = composerImpl.h(f);
            Object k = composerImpl.K();
            // The object returned by K is replaced with a new w50 and handed to f0 only when the
            // factory or the item value changed, or K returned the ComposerSentinels.a sentinel.
            if (changedFactory | changedKey || k == ComposerSentinels.a) {
                k = new w50(this.contentFactory, f, (byte) 2);
                composerImpl.f0(k);
            }
            final df1 clickModifier = rm.j(15, (fo0) k, LayoutModifiers.a, null, false);
            final pw headlineContent = rm1.K(1374614549, new y5(s, (byte) 2), composerImpl);
            final o81 colors = new o81(colorA, colorB, colorC, colorD, colorE, colorF, colorG, colorH, colorI);
            LayoutUtils.c(headlineContent, clickModifier, null, null, labelContent, colors, composerImpl, 6);
            composerImpl.p(false);
        }
        else {
            composerImpl.Q();
        }
        // The same zv2.a value is returned whether the row was emitted or skipped.
        return zv2.a;
    }
}
