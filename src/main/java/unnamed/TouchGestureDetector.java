/*
 * Turns a stream of MotionEvents into short gesture strings and taps. onTouchEvent records a
 * letter each time a single-finger drag turns to a new direction (u, d, l, r), and it tracks a
 * second pointer for two-finger gestures. It also counts taps that arrive within doubleTapTimeout.
 * On finger-up it calls recognizeGesture and posts any non-empty result to the handler as a
 * MultiTaskRunnable. init must be called first, because every event uses the handler and
 * thresholds it sets.
 */
package unnamed;

import android.content.ContextWrapper;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ss.utils.Gesture.GestureListener;

import java.lang.ref.WeakReference;

public final class TouchGestureDetector {

    /**
     * Direction letters of the current drag in order, such as "rd" for right then down; cleared on
     * each first-finger down and on cancel.
     */
    public final StringBuffer gestureBuffer = new StringBuffer();

    /**
     * Set when a second pointer goes down; recognizeGesture clears it after reading the two-finger
     * positions.
     */
    public boolean multiTouch = false;

    public float downX, downY, upX, upY;

    public float secondDownX, secondDownY, secondUpX, secondUpY;

    public boolean cancelled;

    public Handler handler;

    /**
     * '0' means no direction has been recorded yet in the current drag.
     */
    public char lastDirection = '0';

    /**
     * Raw screen anchor that movement is measured from; it moves whenever a new direction starts
     * or the drag goes further in the current one.
     */
    public float lastRawX, lastRawY;

    public float swipeThreshold;

    public int doubleTapTimeout;

    public MultiTaskRunnable pendingRunnable;

    public WeakReference listener;

    public long lastUpTime;

    public int tapCount;

    public float touchSlop;

    public boolean gestureSent;

    /**
     * Euclidean distance between two points; for example, (0, 0) to (3, 4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt((double) ((dy * dy) + (dx * dx)));
    }

    /**
     * Clears the drag, blocks recognition until the next down, and drops any pending tap timeout
     * and the tap count.
     */
    public final void cancelGesture() {
        StringBuffer stringBuffer = this.gestureBuffer;
        stringBuffer.delete(0, stringBuffer.length());
        this.cancelled = true;
        this.lastDirection = '0';
        this.handler.removeCallbacks(this.tapTimeoutRunnable);
        this.tapCount = 0;
        Log.d("Gesture", "cancelGesture()");
    }

    public final void cancelPendingRunnable() {
        MultiTaskRunnable multiTaskRunnable = this.pendingRunnable;
        if (multiTaskRunnable != null) {
            this.handler.removeCallbacks(multiTaskRunnable);
            this.pendingRunnable = null;
        }
    }

    public final TapTimeoutRunnable tapTimeoutRunnable = new TapTimeoutRunnable(this);

    public final String recognizeGesture() {
        // Vertical movement of each pointer: Gravity.BOTTOM when it moved down, Gravity.TOP when it moved up.
        int direction;
        int direction2;
        if (this.cancelled) {
            return "";
        }
        if (!this.multiTouch) {
            StringBuffer stringBuffer = this.gestureBuffer;
            return stringBuffer.toString();
        }
        this.multiTouch = false;
        // Pinch in: the pointers ended closer by more than twice swipeThreshold. With a threshold
        // of 10, a start gap of 200 and an end gap of 170 give 170 < 180.
        if (distance(this.secondUpX, this.secondUpY, this.upX, this.upY) < distance(this.secondDownX, this.secondDownY, this.downX, this.downY) - (this.swipeThreshold * 2)) {
            return "pi";
        }
        // Pinch out is the mirror case, with the gap growing by more than twice swipeThreshold.
        if (distance(this.secondUpX, this.secondUpY, this.upX, this.upY) > (2 * this.swipeThreshold) + distance(this.secondDownX, this.secondDownY, this.downX, this.downY)) {
            return "po";
        }
        float upY = this.upY;
        float downY = this.downY;
        float threshold = this.swipeThreshold;
        if (upY - downY <= threshold) {
            direction = 0;
            if (downY - upY > threshold) {
                direction = Gravity.TOP;
            }
        } else {
            direction = Gravity.BOTTOM;
        }
        float secondUpY = this.secondUpY;
        float secondDownY = this.secondDownY;
        if (secondUpY - secondDownY <= threshold) {
            direction2 = 0;
            if (secondDownY - secondUpY > threshold) {
                direction2 = Gravity.TOP;
            }
        } else {
            direction2 = Gravity.BOTTOM;
        }
        // Two-finger swipes count only when both pointers moved the same way; mixed or small moves
        // give an empty string.
        return (direction == Gravity.BOTTOM && direction2 == Gravity.BOTTOM) ? "dd" : (direction == Gravity.TOP && direction2 == Gravity.TOP) ? "uu" : "";
    }

    public final void init(ContextWrapper contextWrapper, Handler handler, float threshold, int timeout, GestureListener gestureListener) {
        this.handler = handler;
        this.touchSlop = ViewConfiguration.get(contextWrapper).getScaledTouchSlop();
        this.swipeThreshold = threshold;
        // A timeout of zero or less falls back to the system double-tap timeout.
        this.doubleTapTimeout = timeout <= 0 ? ViewConfiguration.getDoubleTapTimeout() : timeout;
        // Held weakly, so once the listener is collected, gestures stop being recognized.
        this.listener = new WeakReference(gestureListener);
    }

    public final void onTouchEvent(MotionEvent motionEvent) {
        int direction;
        int action = motionEvent.getActionMasked();
        StringBuffer stringBuffer = this.gestureBuffer;
        // Action codes follow MotionEvent: 0 is down, 1 up, 2 move, 3 cancel, and 5 and 6 a
        // secondary pointer going down or up; other codes are ignored.
        if (action != 0) {
            if (action == 1 || action == 2) {
                // Moving beyond the touch slop ends a multi-tap sequence.
                if (action == 2 && (Math.abs(motionEvent.getRawX() - this.lastRawX) > this.touchSlop || Math.abs(motionEvent.getRawY() - this.lastRawY) > this.touchSlop)) {
                    this.tapCount = 0;
                }
            } else if (action != 3) {
                if (action != 5) {
                    // Pointer-up coordinates are kept only while a two-finger gesture is in
                    // progress.
                    if (action == 6 && this.multiTouch) {
                        this.secondUpX = motionEvent.getX(motionEvent.getActionIndex());
                        secondUpY = motionEvent.getY(motionEvent.getActionIndex());
                        return;
                    }
                    return;
                }
                multiTouch = true;
                secondDownX = motionEvent.getX(motionEvent.getActionIndex());
                secondDownY = motionEvent.getY(motionEvent.getActionIndex());
                return;
            } else {
                // A system cancel abandons both the two-finger state and the whole drag.
                this.multiTouch = false;
                cancelGesture();
                return;
            }
            if (!this.cancelled) {
                float absDx = Math.abs(motionEvent.getRawX() - this.lastRawX);
                float absDy = Math.abs(motionEvent.getRawY() - this.lastRawY);
                // Classifies the move relative to the anchor. With a threshold of 20, dx 30 and dy
                // 5 give r or l by the sign of x. If both axes are within the threshold the result
                // is x, meaning no new direction, and if both exceed it the larger axis wins.
                if (absDx <= this.swipeThreshold) {
                    direction = absDy > this.swipeThreshold ? motionEvent.getRawY() > this.lastRawY ? 'd' : 'u' : 'x';
                } else if (absDy <= this.swipeThreshold) {
                    direction = motionEvent.getRawX() > this.lastRawX ? 'r' : 'l';
                } else if (absDx > absDy) {
                    direction = motionEvent.getRawX() > this.lastRawX ? 'r' : 'l';
                } else {
                    direction = motionEvent.getRawY() > this.lastRawY ? 'd' : 'u';
                }
                // Repeating the current direction, or moving too little, only pushes the anchor
                // further along that direction, so a later turn is measured from the farthest
                // point reached.
                if (direction == 'x' || this.lastDirection == direction) {
                    char c = this.lastDirection;
                    if (c != 'd') {
                        if (c != 'l') {
                            if (c != 'r') {
                                if (c == 'u' && motionEvent.getRawY() < this.lastRawY) {
                                    this.lastRawY = motionEvent.getRawY();
                                }
                            } else if (motionEvent.getRawX() > this.lastRawX) {
                                this.lastRawX = motionEvent.getRawX();
                            }
                        } else if (motionEvent.getRawX() < this.lastRawX) {
                            this.lastRawX = motionEvent.getRawX();
                        }
                    } else if (motionEvent.getRawY() > this.lastRawY) {
                        this.lastRawY = motionEvent.getRawY();
                    }
                } else {
                    // A turn appends its letter and re-anchors at the current point.
                    stringBuffer.append((char) direction);
                    this.lastDirection = (char) direction;
                    lastRawX = motionEvent.getRawX();
                    lastRawY = motionEvent.getRawY();
                }
            }
            if (motionEvent.getActionMasked() == 1) {
                this.upX = motionEvent.getX();
                this.upY = motionEvent.getY();
                if (!this.cancelled) {
                    WeakReference weakReference = this.listener;
                    if (weakReference != null && weakReference.get() != null) {
                        String gesture = recognizeGesture();
                        // Empty results post nothing.
                        if (!TextUtils.isEmpty(gesture)) {
                            MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(this, gesture, (byte) 5);
                            this.gestureSent = true;
                            this.handler.post(multiTaskRunnable);
                        }
                    }
                }
                // Reset so that the next drag's first move always counts as a new direction.
                this.lastDirection = '0';
            }
            if (motionEvent.getActionMasked() == 1) {
                this.lastUpTime = System.currentTimeMillis();
                // From a second quick tap onwards, the tap timeout is restarted; it is removed
                // first so only one copy stays queued.
                if (this.tapCount > 1) {
                    this.handler.removeCallbacks(this.tapTimeoutRunnable);
                    this.handler.postDelayed(this.tapTimeoutRunnable, (long) this.doubleTapTimeout);
                    return;
                }
                return;
            }
            return;
        }
        this.gestureSent = false;
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        stringBuffer.delete(0, stringBuffer.length());
        this.lastRawX = motionEvent.getRawX();
        this.lastRawY = motionEvent.getRawY();
        this.lastDirection = '0';
        this.cancelled = false;
        // Example with a 300 ms timeout: a down 200 ms after the last up raises tapCount to 2 and
        // cancels any pending runnable, while later downs restart the count at 1.
        if (this.lastUpTime + ((long) this.doubleTapTimeout) > System.currentTimeMillis()) {
            this.tapCount++;
            cancelPendingRunnable();
            return;
        }
        this.tapCount = 1;
    }
}
