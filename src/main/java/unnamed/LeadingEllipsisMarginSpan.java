package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

// Moves the canvas horizontally when the last line of the layout is ellipsized; takes no margin itself.
public final class LeadingEllipsisMarginSpan implements LeadingMarginSpan {
	@Override
	public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
		// Without a layout or paint nothing can be measured, so nothing is shifted.
		if (layout == null || paint == null) return;
		int line = layout.getLineForOffset(start);

		// Only for the last line
		if (line != layout.getLineCount() - 1) return;

		ThreadLocal threadLocal = qq2.a;
		// Only if there are ellipsized characters
		if (layout.getEllipsisCount(line) <= 0) return;

		float left = ol0.p(layout, line, paint);
		float right = left + ol0.q(layout, line, paint);
		// A zero right edge leaves the canvas where it was.
		if (right == 0f) return;
		canvas.translate(right, 0f);
	}
	@Override
	public final int getLeadingMargin(boolean first) {
		// Reserves no margin, so the text layout is unchanged and only drawing is shifted.
		return 0;
	}
}
