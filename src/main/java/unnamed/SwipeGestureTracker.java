/*
 * Turns a touch stream into a string of direction letters and counts quick repeated taps.
 * onTouchEvent anchors the start point on down and appends a letter whenever the drag turns to a
 * new direction by more than minDistance. On up it posts a GestureDispatch with the string to the
 * handler, but only while the weakly held listener is alive. init must run first, since
 * cancelGesture and onTouchEvent post to or remove from handler.
 */
package unnamed;

import android.content.ContextWrapper;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public final class SwipeGestureTracker {

    public WeakReference listener;
    public Handler handler;
    /**
     * Anchor in raw screen coordinates that movement is measured from. It jumps to the current
     * point when a letter is added; otherwise it only stretches along the current direction.
     */
    public float startX;
    public float startY;
    public final HideRunnable doubleTapRunnable;
    public long lastTapTime;
    public int tapCount;
    public float touchSlop;
    public float minDistance;
    public int doubleTapTimeout;
    public final StringBuffer gestureCode = new StringBuffer();
    public boolean gestureFired;
    public char lastDirection;
    public ActionTask pendingRunnable;
    /**
     * Set by cancelGesture and cleared by the next down. While it is set, moves add no letters and
     * up posts nothing.
     */
    public boolean cancelled;

    public SwipeGestureTracker() {
        lastDirection = '0';
        doubleTapRunnable = new HideRunnable(11, this);
    }

    /**
     * Also drops a pending doubleTapRunnable and resets tapCount, so a cancelled touch never
     * completes a multi-tap.
     */
    public final void cancelGesture() {
        StringBuffer stringbuffer = gestureCode;
        stringbuffer.delete(0, stringbuffer.length());
        cancelled = true;
        lastDirection = '0';
        handler.removeCallbacks(doubleTapRunnable);
        tapCount = 0;
        Log.d("Gesture", "cancelGesture()");
    }

    public final void cancelPendingCallback() {
        if(pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    public final String getGestureString() {
        if(cancelled)
            return "";
        return gestureCode.toString();
    }

    public final void init(ContextWrapper contextwrapper, Handler handler, float f, int i, GestureHandler gesturehandler) {
        this.handler = handler;
        touchSlop = ViewConfiguration.get(contextwrapper).getScaledTouchSlop();
        minDistance = f;
        // A non-positive timeout falls back to the system double-tap timeout.
        if(i <= 0)
            i = ViewConfiguration.getDoubleTapTimeout();
        doubleTapTimeout = i;
        listener = new WeakReference<>(gesturehandler);
    }

    public final void onTouchEvent(MotionEvent motionevent) {
        int j;
        String obj;
        switch(motionevent.getAction()) {
            case 0:
                gestureFired = false;
                gestureCode.delete(0, gestureCode.length());
                startX = motionevent.getRawX();
                startY = motionevent.getRawY();
                lastDirection = '0';
                cancelled = false;
                // A down within doubleTapTimeout of the previous up extends the tap run and
                // cancels pendingRunnable; any later down starts a new run of one.
                if(lastTapTime + (long)doubleTapTimeout > System.currentTimeMillis()) {
                    tapCount = 1 + tapCount;
                    cancelPendingCallback();
                    return;
                }
                tapCount = 1;
                return;
            case 1:
                break;
            case 2:
                // Leaving the touch-slop square on either axis makes this touch a drag, so the tap
                // run is reset.
                if(Math.abs(motionevent.getRawX() - startX) > touchSlop || Math.abs(motionevent.getRawY() - startY) > touchSlop)
                    tapCount = 0;
                break;
            case 3:
                cancelGesture();
                return;
            default:
                return;
        }
        // Up also reaches this block, so the final position can still add a letter before
        // dispatch.
        if(!cancelled) {
            float f = Math.abs(motionevent.getRawX() - startX);
            float f1 = Math.abs(motionevent.getRawY() - startY);
            float f2 = minDistance;
            // direction codes: 'u' 117, 'd' 100, 'l' 108, 'r' 114, 'x' 120 for no movement
            if(f > f2 && f1 > f2) {
                if(!(f > f1)) {
                    j = motionevent.getRawY() > startY ? 100 : 117;
                } else {
                    j = motionevent.getRawX() > startX ? 114 : 108;
                }
            } else if(!(f > f2)) {
                if(f1 > f2) {
                    j = motionevent.getRawY() > startY ? 100 : 117;
                } else {
                    j = 120;
                }
            } else {
                j = motionevent.getRawX() > startX ? 114 : 108;
            }
            // A letter is added only when it differs from the last one, so one long drag yields
            // one letter. Example with minDistance 50 from (0,0): (10,80) adds 'd' and moves the
            // anchor; (10,200) stretches the anchor to y 200; (10,140) is 60 upward, giving "du".
            if(j != 120 && lastDirection != j) {
                gestureCode.append((char) j);
                lastDirection = (char) j;
                startX = motionevent.getRawX();
                startY = motionevent.getRawY();
            } else {
                // The anchor only advances further along the current direction, so a reversal is
                // measured from the farthest point reached.
                char direction = lastDirection;
                switch(direction) {
                    case 117:
                        if(motionevent.getRawY() < startY)
                            startY = motionevent.getRawY();
                        break;
                    case 108:
                        if(motionevent.getRawX() < startX)
                            startX = motionevent.getRawX();
                        break;
                    case 114:
                        if(motionevent.getRawX() > startX)
                            startX = motionevent.getRawX();
                        break;
                    case 100:
                        if(motionevent.getRawY() > startY)
                            startY = motionevent.getRawY();
                        break;
                }

            }
        }
        if(motionevent.getAction() == 1) {
            if(!cancelled) {
                if(listener != null && listener.get() != null) {
                    obj = getGestureString();
                    if(!TextUtils.isEmpty(obj)) {
                        GestureDispatch runnable = new GestureDispatch(6, this, obj);
                        gestureFired = true;
                        handler.post(runnable);
                    }
                }
            }
            // Reset so the next gesture's first letter is never suppressed as a repeat.
            lastDirection = '0';
        }
        if(motionevent.getAction() == 1) {
            lastTapTime = System.currentTimeMillis();
            if(tapCount > 1) {
                // Removing before posting keeps at most one copy pending. Each qualifying up
                // pushes the run's end back by doubleTapTimeout.
                handler.removeCallbacks(doubleTapRunnable);
                handler.postDelayed(doubleTapRunnable, (long)doubleTapTimeout);
            }
        }
    }

}
