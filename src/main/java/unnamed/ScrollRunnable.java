package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.ss.edgegestures.EdgeService;

/**
 * Scroll to top: repeats the backward scroll on the node, one step per frame, until it fails.
 */
public final class ScrollRunnable implements Runnable {
    private final AccessibilityNodeInfo node;
    private final int action;
    private final EdgeService service;

    public ScrollRunnable(AccessibilityNodeInfo node, int action, EdgeService service) {
        this.node = node;
        this.action = action;
        this.service = service;
    }

    @Override
    public void run() {
        if (node.performAction(action)) {
            service.mainHandler.postDelayed(this, 16);
        }
    }
}
