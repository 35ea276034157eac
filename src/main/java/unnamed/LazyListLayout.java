/*
 * Holds the result of a list measurement pass with the item, header and footer lists it produced.
 * Every measurement query (size, alignment lines, placement, scope) is forwarded to the wrapped
 * delegate. scrollBy applies a small shift by moving the measured items in place and returning a
 * new layout that shares the same lists, or returns null when the shift is refused.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class LazyListLayout implements yc1 {

    public final boolean lookahead;
    public final int crossSize;
    public final int mainSize;
    public final int spacing;
    public final int startPadding;
    public final int endPadding;
    public final MeasuredItem headerItem;
    public final MeasuredItem footerItem;
    public final List items;
    public final List headers;
    public final List footers;
    public final yc1 delegate;
    public final LayoutScope scope;
    public final long constraints;
    public final int lineCount;
    public final y20 arrangement;
    public final ln1 orientation;
    public final UnitConverter alignment;
    public final int currentIndex;
    public final float alignmentBias;
    public final boolean overscrolled;

    /**
     * Arguments are stored by position, so some parameter names do not match their fields: i
     * becomes mainSize, f becomes alignmentBias, i6 becomes currentIndex, measureResult becomes
     * delegate and coroutineScope becomes arrangement.
     */
    public LazyListLayout(
        List list,
        int i,
        int i1,
        int i2,
        ln1 orientation,
        int i3,
        int i4,
        int i5,
        MeasuredItem measuredItem,
        MeasuredItem measuredItem1,
        float f,
        int i6,
        boolean flag,
        LayoutScope layoutScope,
        yc1 measureResult,
        boolean flag1,
        List list1,
        List list2,
        y20 coroutineScope,
        UnitConverter unitConverter,
        long l
    ) {
        items = list;
        mainSize = i;
        crossSize = i1;
        spacing = i2;
        this.orientation = orientation;
        startPadding = i3;
        endPadding = i4;
        lineCount = i5;
        headerItem = measuredItem;
        footerItem = measuredItem1;
        alignmentBias = f;
        currentIndex = i6;
        overscrolled = flag;
        scope = layoutScope;
        delegate = measureResult;
        lookahead = flag1;
        headers = list1;
        footers = list2;
        arrangement = coroutineScope;
        alignment = unitConverter;
        constraints = l;
    }

    public LazyListLayout(
        int mainSize,
        int crossSize,
        int spacing,
        int startPadding,
        int endPadding,
        int lineCount,
        LayoutScope scope,
        yc1 delegate,
        y20 arrangement,
        UnitConverter alignment,
        long constraints
    ) {
        // Uses of0.e for all three lists, Horizontal orientation, no header or footer item, zero
        // bias and index, and both flags false. Because headerItem is null, scrollBy on such an
        // instance always returns null.
        this(
            of0.e,
            mainSize,
            crossSize,
            spacing,
            ln1.Horizontal,
            startPadding,
            endPadding,
            lineCount,
            null,
            null,
            0.0f,
            0,
            false,
            scope,
            delegate,
            false,
            of0.e,
            of0.e,
            arrangement,
            alignment,
            constraints);
    }

    /**
     * This override and the four after it only forward to delegate, so width, height and placement
     * always match the wrapped result.
     */
    @Override
    public final Map getAlignmentLines() {
        return this.delegate.getAlignmentLines();
    }

    @Override
    public final void placeChildren() {
        this.delegate.placeChildren();
    }

    @Override
    public final int getWidth() {
        return this.delegate.getWidth();
    }

    @Override
    public final Parent getLayoutScope() {
        return this.delegate.getLayoutScope();
    }

    @Override
    public final int getHeight() {
        return this.delegate.getHeight();
    }

    /**
     * Returns null, with nothing shifted, in any of these cases: lookahead is set, items is empty,
     * headerItem or footerItem is null, the new index leaves [0, mainSize + crossSize), the new
     * bias is not strictly inside (-0.5, 0.5), or the edge items lack room.
     */
    public final LazyListLayout scrollBy(int i) {
        MeasuredItem measuredItem = headerItem;
        List list = items;
        int i1 = mainSize + crossSize;
        int i2;
        LazyListLayout lazylistlayout;
        // Example: mainSize 100, crossSize 0, currentIndex 30 and i = 10 give i1 = 100 and i2 =
        // 20, which passes; i = 40 gives -10 and returns null.
        if (lookahead || list.isEmpty() || measuredItem == null || (i2 = currentIndex - i) < 0 || i2 >= i1) {
            lazylistlayout = null;
        } else {
            // Continuing the example, f = 10 / 100 = 0.1, so a bias of 0.2 becomes 0.1 and stays
            // in range.
            float f = i1 != 0 ? (float)i / (float)i1 : 0.0F;
            f = alignmentBias - f;
            measuredItem = footerItem;
            if (measuredItem != null && !(f >= 0.5F) && !(f <= -0.5F)) {
                MeasuredItem measuredItem1 = ((MeasuredItem)SetUtils.first(list));
                MeasuredItem measuredItem2 = ((MeasuredItem)SetUtils.last(list));
                // The first and last items must keep room for the whole shift. For a positive i,
                // both startPadding - first.offset and endPadding - last.offset must exceed i. For
                // a negative i, both offset + i1 - padding terms must exceed -i.
                if (i < 0
                        ? Math.min(measuredItem1.offset + i1 - startPadding, measuredItem2.offset + i1 - endPadding) > -i
                        : Math.min(startPadding - measuredItem1.offset, endPadding - measuredItem2.offset) > i) {
                    // shift mutates the shared MeasuredItem objects, so this layout and the
                    // returned one see the same offsets. Nothing moves unless every check above
                    // has passed.
                    int size = list.size();
                    for (int j = 0; j < size; j++) {
                        MeasuredItem m_item = (MeasuredItem)list.get(j);
                        m_item.shift(i);
                    }

                    List list2 = headers;
                    size = list2.size();
                    for (int k = 0; k < size; k++) {
                        MeasuredItem m_item1 = (MeasuredItem)list2.get(k);
                        m_item1.shift(i);
                    }

                    List list3 = footers;
                    size = list3.size();
                    for (int l = 0; l < size; l++) {
                        MeasuredItem m_item2 = (MeasuredItem)list3.get(l);
                        m_item2.shift(i);
                    }

                    lazylistlayout = new LazyListLayout(
                        items,
                        mainSize,
                        crossSize, 
                        spacing,
                        orientation, 
                        startPadding, 
                        endPadding,
                        lineCount, 
                        headerItem, 
                        footerItem, 
                        f,
                        i2,
                        overscrolled || i > 0, 
                        scope, 
                        delegate,
                        lookahead, 
                        headers, 
                        footers, 
                        arrangement, 
                        alignment, constraints);
                } else {
                    lazylistlayout = null;
                }
            } else {
                lazylistlayout = null;
            }
        }
        return lazylistlayout;
    }

    public final long getPackedSize() {
        // Height goes in the high 32 bits and width in the low 32. The mask stops a negative width
        // from sign-extending over the height; for example, height 2 and width 3 give
        // 0x0000000200000003.
        return (long)this.delegate.getHeight() << 32 | (long)this.delegate.getWidth() & 4294967295L;
    }
}
