package unnamed;

import android.accessibilityservice.AccessibilityService;

import com.ss.edgegestures.EdgeService;

/**
 * A step run later on the main thread. Kind 2 makes the handles touchable again after a
 * tap-through; 3 and 4 press recents a second time to switch to the last app; 5 brings the
 * handles back once EdgeHandleView.disabledUntil has passed; 8 takes the screenshot.
 */
public final class DelayedAction implements Runnable {
    private final byte kind;

    public DelayedAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                EdgeHandleView.setEdgesTouchable(true);
                return;
            case 3:
            case 4:
                EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                return;
            case 5:
                EdgeService.refreshEdges(false);
                return;
            case 8:
                EdgeService.performAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
                return;
        }
    }
}
