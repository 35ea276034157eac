/*
 * Leading-margin span that adds no indent. When the layout's last line is ellipsized, it shifts
 * the canvas right by the ellipsis start plus the ellipsis width, both measured by
 * LayoutScheduler.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class EllipsisMarginSpan implements LeadingMarginSpan {
    @Override
    public final void drawLeadingMargin(final Canvas canvas, final Paint paint, final int x, final int dir, final int top, final int baseline, final int bottom, final CharSequence text, final int start, final int end, final boolean first, final Layout layout) {
        if (layout != null && paint != null) {
            final int lineForOffset = layout.getLineForOffset(start);
            // only the last line, when it is ellipsized, gets shifted
            if (lineForOffset == layout.getLineCount() - 1 && layout.getEllipsisCount(lineForOffset) > 0) {
                final float measureEllipsisStart = LayoutScheduler.measureEllipsisStart(layout, lineForOffset, paint);
                final float offset = LayoutScheduler.measureEllipsisWidth(layout, lineForOffset, paint) + measureEllipsisStart;
                if (offset == 0.0f) {
                    return;
                }
                // The translation is not restored here, so it stays in effect for drawing that
                // follows on this canvas.
                canvas.translate(offset, 0.0f);
            }
        }
    }
    
    @Override
    public final int getLeadingMargin(final boolean first) {
        return 0;
    }
}
