/*
 * Draws five square cells from a SwitcherAdapter in a column or row, with the current item in the
 * centre cell over a half-transparent white square. Callers set the adapter, cyclic mode and
 * orientation, then move the selection with setCurrentItem or scrollToItem, which wrap or clamp
 * the index against the adapter's count and redraw only when it changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The app switcher wheel: a strip of app icons with the current item in the middle, highlighted.
 * Scrolling moves the current item one place at a time; a cyclic wheel wraps around its ends.
 */
public final class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private SwitcherAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private boolean vertical = true;
    private final int itemSize;
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
        // Each cell is 64 dp square, so the whole wheel is 320 dp long.
        itemSize = (int) GestureSettings.dpToPx(context, 64);
        highlightPaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
    }

    public void setViewAdapter(SwitcherAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With no adapter or no items, currentItem keeps its old value.
        if (count == 0) return;
        if (cyclic) {
            // Wraps negatives too: with 3 items, -1 gives ((-1 % 3) + 3) % 3 = 2, and 4 gives 1.
            index = ((index % count) + count) % count;
        } else {
            // Clamped to 0..count-1, so with 3 items 5 becomes 2 and -1 becomes 0.
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            currentItem = index;
            invalidate();
        }
    }

    /**
     * Moves to the item; the move is shown at once, animated or not.
     */
    public void scrollToItem(int index, boolean animated) {
        setCurrentItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed size that ignores the measure specs: five cells along the wheel, one across.
        int length = itemSize * VISIBLE_ITEMS;
        setMeasuredDimension(vertical ? itemSize : length, vertical ? length : itemSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        int middle = VISIBLE_ITEMS / 2;
        int pad = itemSize / 8;
        for (int slot = 0; slot < VISIBLE_ITEMS; slot++) {
            // Slot 2 is the centre; with currentItem 0, slots 0 and 1 ask for -2 and -1, which a
            // plain wheel leaves empty and a cyclic one with 3 items wraps to items 1 and 2, so
            // items can repeat.
            int index = currentItem + slot - middle;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            int left = vertical ? 0 : slot * itemSize;
            int top = vertical ? slot * itemSize : 0;
            if (slot == middle) {
                canvas.drawRect(left, top, left + itemSize, top + itemSize, highlightPaint);
            }
            Drawable icon = adapter.getIcon(index);
            icon.setBounds(left + pad, top + pad, left + itemSize - pad, top + itemSize - pad);
            icon.draw(canvas);
        }
    }
}
