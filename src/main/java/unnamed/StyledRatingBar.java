/*
 * A RatingBar that first measures as usual. When the helper holds a tile bitmap, it then replaces
 * the measured width with room for one tile per star and keeps the measured height.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.ss.edgegestures.R;

/**
 * A RatingBar whose measured width follows the width of its star tile.
 */
public final class StyledRatingBar extends RatingBar {
    public final ViewHelper helper;

    public StyledRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        ThemeChecks.check(getContext(), this);
        helper = new ViewHelper(this, (byte) 2);
        helper.loadFromAttributes(attrs, R.attr.ratingBarStyle);
    }


    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap sampleTile = (Bitmap) helper.tile;
        if (sampleTile != null) {
            // For example, a 24-pixel tile with 5 stars asks for 120 pixels. resolveSizeAndState
            // then limits that to the width spec, and the height from super.onMeasure is kept.
            setMeasuredDimension(
                    resolveSizeAndState(sampleTile.getWidth() * getNumStars(),
                            widthMeasureSpec, 0),
                    getMeasuredHeight());
        }
    }
}
