/*
 * Draws touch feedback for an edge gesture on the left, right or bottom edge. It draws a filled
 * bulge that grows as the finger moves inward and slides along the edge after it, an action icon
 * at the start point, and optionally a translucent wedge when the finger heads diagonally. The
 * owner creates it with the gesture's start point in raw screen coordinates and passes each
 * MotionEvent to updateTouch, which recomputes peak and invalidates. setActionIcon and
 * setDiagonalFeedbackEnabled may be called while the gesture runs, and onDraw converts the screen
 * anchor to view coordinates on every frame. animateOut slides the icon away while
 * PeakUpdateListener shrinks peak to zero.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.ss.edgegestures.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A dynamic view that previews/illustrates gestures detected on an edge
 * (wave shape that adjusts to gesture movement and previews the action using an icon)
 */
public final class EdgeFeedbackView extends FrameLayout {
    /**
     * Fractions of peak and wave length used for the Bézier control points: peakRatio sets the
     * height of the low control points near each wave end, handleRatio how far the crest handles
     * reach along the edge, spreadRatio how far in from each end the first control sits.
     */
    public final float peakRatio = .2f;
    public final float handleRatio = .13f;
    public final float spreadRatio = .3f;
    public final ImageView iconView;
    public final Path wavePath = new Path();
    public final int gravity;
    /**
     * Reused by every onDraw call to receive getLocationOnScreen, so drawing allocates no array.
     */
    public final int[] screenLocation = new int[2];
    public final int maxPeak;
    public final boolean visualEffect, diagonalRange;
    /**
     * Gesture start in raw screen coordinates, fixed for the view's lifetime; touchX/touchY begin
     * equal to it and follow updateTouch in the same space, so their differences need no
     * conversion.
     */
    public final float anchorX;
    public final float anchorY;
    public float touchX;
    public float touchY;
    /**
     * Current bulge height in pixels, kept between 0 and maxPeak by getPeak, or eased down by the
     * shrink animation.
     */
    public int peak;
    public Paint wavePaint;
    public Paint diagonalPaint;
    public boolean diagonalActive;
    public String actionId;

    public EdgeFeedbackView(Context context, int color, int gravity, float startX, float startY) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        // Both flags are read once here; wavePaint and diagonalPaint exist only when their flag is
        // true, and onDraw tests the same flags before using them.
        visualEffect = GestureSettings.getBooleanPref(context, "visualEffect", true);
        diagonalRange = GestureSettings.getBooleanPref(context, "diagonalRange", false);
        touchX = anchorX = startX;
        touchY = anchorY = startY;
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int iconPadding = context.getResources().getDimensionPixelSize(R.dimen.icon_padding);
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        final int iconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size);
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        lp.gravity = gravity;
        // Side edges place the icon at startY along the edge, the bottom edge at startX;
        // subtracting half the icon size centres it, e.g. startY 600 with a 48-pixel icon gives a
        // top margin of 576.
        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            lp.topMargin = (int)startY - iconSize /2;
        } else {
            lp.leftMargin = (int)startX - iconSize /2;
        }

        this.addView(iconView, lp);
        this.gravity = gravity;
        // Upper limit for getPeak; the waveHeight preference is in dp and converted to pixels
        // here.
        maxPeak = (int) GestureSettings.dpToPx(context, GestureSettings.getIntPref(34, context, "waveHeight"));
        if (visualEffect) {
            wavePaint = new Paint();
            wavePaint.setColor(color);
            wavePaint.setStyle(Paint.Style.FILL);
            wavePaint.setAntiAlias(true);
        }
        if (diagonalRange) {
            diagonalPaint = new Paint();
            diagonalPaint.setColor(getContext().getColor(R.color.translucent_foreground));
            diagonalPaint.setStyle(Paint.Style.FILL);
            diagonalPaint.setAntiAlias(true);
        }
    }

    /**
     * Turns the finger's inward travel into a bulge height of one third of it, clamped to
     * 0..maxPeak. Left edge, anchorX 10, touchX 160, maxPeak 90: dir 150, peak 50; touchX 400
     * gives 130, clamped to 90; moving outward past the anchor goes negative and clamps to 0.
     * Gravities other than left, right or bottom give 0.
     */
    private int getPeak() {
        float startX = anchorX;
        float startY = anchorY;

        int dir;
        switch (gravity) {
            case Gravity.LEFT:
                dir = (int) (touchX-startX);
                break;
            case Gravity.RIGHT:
                dir = (int) (startX-touchX);
                break;
            case Gravity.BOTTOM:
                dir = (int) (startY-touchY);
                break;
            default:
                return 0;
        }

        int distance = dir / 3;

        return Math.max(0, Math.min(maxPeak, distance));
    }

    /**
     * Slides the icon one icon width or height toward its edge over 150 ms after a 250 ms delay,
     * then sets it GONE so it does not reappear when the animation ends. Meanwhile peak eases to 0
     * over 200 ms. Other gravities skip the slide.
     */
    public final void animateOut() {
        Animation translation = null;
        View iconView = this.iconView;

        switch (gravity) {
            case Gravity.LEFT: {
                translation = new TranslateAnimation(0, -iconView.getWidth(), 0, 0);
                break;
            }
            case Gravity.BOTTOM: {
                translation = new TranslateAnimation(0, 0, 0, iconView.getHeight());
                break;
            }
            case Gravity.RIGHT: {
                translation = new TranslateAnimation(0, iconView.getWidth(), 0, 0);
                break;
            }
        }

        if (translation != null) {
            translation.setDuration(150);
            translation.setStartOffset(250);
            translation.setInterpolator(new AccelerateInterpolator());
            translation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iconView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            iconView.startAnimation(translation);
        }

        // Starts from getPeak() rather than the field, so the shrink begins at the height implied
        // by the last touch position.
        ValueAnimator lowAnimator = ValueAnimator.ofInt(getPeak(), 0);
        lowAnimator.addUpdateListener(new PeakUpdateListener());
        lowAnimator.setDuration(200);
        lowAnimator.setInterpolator(new DecelerateInterpolator());
        lowAnimator.start();
    }


    /**
     * Animates out, then removes this view's window once the animations are done.
     */
    public final void dismiss() {
        animateOut();
        postDelayed(() -> {
            try {
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
            } catch (Exception ignored) {
            }
        }, 400);
    }

    /**
     * The oval bounds are a square of side 2 × radius around the centre and useCenter is true, so
     * a filled pie wedge is drawn; angles are degrees clockwise from the positive x axis. Needs
     * diagonalPaint, which exists only when diagonalRange is on.
     */
    public final void drawDiagonalArc(Canvas canvas, float centerX, float centerY, float radius, float startAngle, float sweepAngle) {
        canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius, startAngle, sweepAngle, true, diagonalPaint);
    }

    public final void updateTouch(MotionEvent event) {
        // Raw coordinates match the anchor, which is also in screen space.
        touchX = event.getRawX();
        touchY = event.getRawY();
        peak = getPeak();

        invalidate();
    }

    /**
     * Sets the preview action icon for this wave
     */
    public final void setActionIcon(String actionId) {
        // With the preference off the icon is never set and stays empty.
        if (!GestureSettings.getBooleanPref(getContext(), "showActionIcon", true))return;
        // Reloads only when the id changes (TextUtils.equals accepts nulls), so repeated calls for
        // the same action cost nothing; the id is stored before parsing, so a failed parse is not
        // retried for that id.
        if (!TextUtils.equals(this.actionId, actionId)) {
            this.actionId = actionId;

            // The preference stored under the action id holds the action as JSON; a missing or
            // empty value clears the icon.
            String str = GestureSettings.getStringPref(getContext(), actionId, null);
            if (TextUtils.isEmpty(str)) {
                iconView.setImageDrawable(null);
            }
            else {
                try {
                    JSONObject json = new JSONObject(str);
                    Drawable drawable = Action.create(getContext(), json).getIcon(getContext());
                    iconView.setImageDrawable(drawable);
                } catch (JSONException e) {
                    Toast.makeText(getContext(), R.string.failed, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int[] location = screenLocation;
        // The anchor is in screen coordinates while drawing uses view coordinates, so this screen
        // offset is subtracted from it below.
        getLocationOnScreen(location);
        // The icon margins are in screen coordinates too, so the same offset moves the icon.
        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            iconView.setTranslationY(-location[1]);
        } else {
            iconView.setTranslationX(-location[0]);
        }

        if (visualEffect) {
            final Path path = wavePath;
            path.reset();

            // The wave spans length pixels centred on the anchor: startPoint lies half a length
            // before it, and endPoint, half a length after startPoint, is the anchor itself.
            float length = GestureSettings.dpToPx(getContext(), GestureSettings.getIntPref(250, getContext(), "waveLength"));

            float peak = this.peak;
            float startX = anchorX;
            float startY = anchorY;

            Paint paint = wavePaint;

            float handleRatio = this.handleRatio;
            float peakRatio = this.peakRatio;
            float spreadRatio = this.spreadRatio;
            int gravity = this.gravity;
            float height, offset, clamp, startPoint, endPoint;
            switch (gravity) {
                case Gravity.LEFT:
                    startY -= location[1];
                    startPoint = startY - length / 2f;
                    endPoint = startPoint + length * .5f;
                    // The crest follows a quarter of the finger's movement along the edge, limited
                    // to a quarter length either way: with length 400 and the anchor at 1000, a
                    // finger 200 below puts the crest at 1050; 800 below gives 200, clamped to
                    // 100, so 1100.
                    offset = (touchY - anchorY) / 4f;
                    clamp = endPoint + Math.max(-length/4f, Math.min(length/4f, offset));
                    path.moveTo(0, startPoint);
                    // Two cubics form the bulge: from the edge at startPoint via a low control at
                    // peak × peakRatio up to the crest at full peak, whose handles sit handleRatio
                    // × length on either side to round the top; the second mirrors it back to the
                    // edge at startPoint + length.
                    path.cubicTo(peak*peakRatio, startPoint + length *spreadRatio, peak, clamp-length* handleRatio, peak, clamp);
                    path.cubicTo(peak, clamp + length* handleRatio, peak*peakRatio, startPoint+length-length*spreadRatio, 0, startPoint+length);
                    canvas.drawPath(path, paint);
                    break;
                case Gravity.BOTTOM:
                    height = getHeight();
                    startX -= location[0];
                    startPoint = startX - length / 2f;
                    endPoint = startPoint + length * .5f;
                    offset = (touchX - anchorX) / 4f;
                    clamp = endPoint + Math.max(-length/4f, Math.min(length/4f, offset));
                    path.moveTo(startPoint, height);
                    // Same shape measured up from the bottom, so every height is the view height
                    // minus the offset.
                    path.cubicTo(startPoint + length *spreadRatio, height-peakRatio*peak, clamp - length* handleRatio, height-peak, clamp, height-peak);
                    path.cubicTo(clamp + length* handleRatio, height-peak, startPoint+length-length* spreadRatio, height-peak*peakRatio, startPoint+length, height);
                    canvas.drawPath(path, paint);
                    break;
                case Gravity.RIGHT:
                    float width = getWidth();
                    startY -= location[1];
                    startPoint = startY - length / 2f;
                    endPoint = startPoint + length * .5f;
                    offset = (touchY - anchorY) / 4f;
                    clamp = endPoint + Math.max(-length/4f, Math.min(length/4f, offset));
                    path.moveTo(width, startPoint);
                    // Mirrored from the right edge: horizontal offsets are subtracted from the
                    // width.
                    path.cubicTo(width - peak*peakRatio, startPoint+ length *spreadRatio, width-peak, clamp - length* handleRatio, width-peak, clamp);
                    path.cubicTo(width-peak, clamp + length* handleRatio, width - peak*peakRatio, startPoint + length - length* spreadRatio, width, startPoint + length);
                    canvas.drawPath(path, paint);
                    break;
            }
        }
        if (diagonalRange && diagonalActive) {
            // Draw diagonal edge-swipe detection/range
            float range = GestureSettings.dpToPx(getContext(), 250);

            float startX = anchorX;
            float startY = anchorY;

            // atan2 gets dx before dy, so 0° means straight down; subtracting 90 gives values from
            // -270 to 90. A left-edge swipe up-right (dx 1, dy -1) yields 135 - 90 = 45, within
            // 30..65, drawing the wedge from -30° to -65°; down-right yields -45 and the wedge
            // from 30° to 65°.
            double angle = Math.toDegrees(Math.atan2(touchX - startX, touchY - startY)) - 90.0;
            switch (gravity) {
                case Gravity.LEFT:
                    if (angle > 30 && angle < 65)
                        drawDiagonalArc(canvas, startX - location[0], startY - location[1], range, -30, -35);
                    if (angle > -65 && angle < -30)
                        drawDiagonalArc(canvas, startX - location[0], startY - location[1], range, 30, 35);
                    break;
                case Gravity.BOTTOM:
                    // Up-left gives about -225 and the wedge from -120° to -155°; up-right gives
                    // about 45 and the wedge from -60° to -25°.
                    if (angle > -240 && angle < -205)
                        drawDiagonalArc(canvas, startX - location[0], startY - location[1], range, -120, -35);
                    if (angle > 25 && angle < 60)
                        drawDiagonalArc(canvas, startX - location[0], startY - location[1], range, -60, 35);
                    break;
                case Gravity.RIGHT:
                    // Up-left gives about -225 and the wedge from 210° to 245°; down-left gives
                    // about -135 and the wedge from 150° to 115°.
                    if (angle > -245 && angle < -210)
                        drawDiagonalArc(canvas, startX - location[0], startY - location[1], range, 210, 35);
                    if (angle > -150 && angle < -115)
                        drawDiagonalArc(canvas, startX - location[0], startY - location[1], range, 150, -35);
                    break;
            }
        }
    }

    /**
     * Matters only when diagonalRange is on; it shows at the next redraw, as nothing is
     * invalidated here.
     */
    public void setDiagonalFeedbackEnabled(boolean visible) {
        diagonalActive = visible;
    }

    private class PeakUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        PeakUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // ofInt yields Integer values, unboxed here; invalidate redraws the wave at each step.
            peak = (int) animation.getAnimatedValue();
            invalidate();
        }
    }
}
