/*
 * Runs one deferred action picked by kind, so a single Runnable type can be posted for many jobs:
 * re-enabling a list view, rebuilding edge views, launching an app component, running a launch
 * callback, rebuilding edges after a screen change, showing loaded apps, or draining one queued
 * task. For the queue kind, drainQueue takes a task while holding the queue's lock and runs
 * highlightMatches outside it. It then clears busy, calls scheduleNext and posts the task to the
 * queue's handler.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.widget.Toast;

import com.ss.edgegestures.EdgeService;
import com.ss.edgegestures.PickApplicationActivity;
import com.ss.edgegestures.R;
import com.ss.view.AnimateListView;


/**
 * One Runnable type for many posted actions. kind selects the branch in run(), and target must
 * have the type that branch casts to, or run() throws ClassCastException. Other kinds do nothing.
 */
public final class DispatchRunnable implements Runnable {
    // Selects which action run() performs.
    public final byte kind;
    /**
     * The object run() casts according to kind: a list view for 6, the service for 14, a component
     * for 15, a Runnable for 16, an overlay view for 17, a loader for 20 and a TaskQueue for 24.
     */
    public final Object target;

    public DispatchRunnable(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Takes at most one task per call. The lock covers only the removal and the reset of
     * cancelled, so enqueuers never wait on highlightMatches.
     */
    private final void drainQueue() {
        TaskQueue queue = ((TaskQueue) this.target);
        AppListFilter task;
        synchronized (queue) {
            // An empty queue clears busy and returns, leaving nothing posted.
            if (queue.tasks.isEmpty()) {
                queue.busy = false;
                return;
            }
            if (queue.tasks.size() > 0) {
                task = queue.tasks.remove(0);
            } else {
                task = null;
            }
            if (task == null && !queue.tasks.isEmpty()) {
                task = queue.tasks.remove(0);
            }
            if (task == null) {
                queue.busy = false;
                return;
            }
            // The flag is reset while the lock is held, before the task does any work.
            task.cancelled = false;
        }
        try {
            // The task runs after its removal from the list, so a failing task is not retried by
            // the next drain.
            task.highlightMatches();
            synchronized (queue) {
                // Success and failure both clear busy and then call scheduleNext, so an exception
                // never leaves the queue marked busy.
                queue.busy = false;
            }
            queue.scheduleNext();
            // Posted only on success; in the catch path the task is dropped after its stack trace
            // is printed.
            queue.handler.post(task);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            synchronized (queue) {
                queue.busy = false;
            }
            queue.scheduleNext();
        }
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        switch (kind) {
            case 6: {
                View view = (AnimateListView) this.target;
                view.setEnabled(true);
                return;
            }
            case 14: {
                EdgeService edgeService = (EdgeService) this.target;
                EdgeHandleView.removeEdgeViews(edgeService);
                EdgeService.refreshEdges(false);
                return;
            }
            case 15: {
                ComponentName componentName = (ComponentName) this.target;
                // With no running service the launch is skipped silently.
                if (EdgeService.getService() != null) {
                    Intent intents = new Intent("android.intent.action.MAIN");
                    intents.setComponent(componentName);
                    intents.addCategory("android.intent.category.LAUNCHER");
                    try {
                        EdgeService.getService().startActivity(intents);
                    } catch (AndroidRuntimeException exceptionRuntime) {
                        // Adds a flag and retries once. An exception from this retry is not caught
                        // by the sibling catch and leaves run().
                        intents.addFlags(268435456);
                        EdgeService.getService().startActivity(intents);
                    } catch (Exception exception) {
                        // Any other launch failure shows a long toast instead of propagating.
                        Toast.makeText(EdgeService.getService(), R.string.failed, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            case 16: {
                Runnable launchRequestCallback;
                launchRequestCallback = (Runnable) this.target;
                // The time is zeroed before the callback runs, so the callback already sees 0.
                EdgeService.launchRequestTime = 0L;
                launchRequestCallback.run();
                return;
            }
            case 17: {
                OverlayView layoutView = (OverlayView) this.target;
                int orientation = EdgeService.getOrientation(layoutView.getContext());
                Context context = layoutView.getContext();
                int screenWidth;
                // Width is the right edge of the edge view's on-screen bounds while the overlay is
                // ready, else the display width in pixels.
                if (EdgeService.isOverlayReady()) {
                    screenWidth = Utils.getBoundsOnScreen(EdgeService.getService().edgeView).right;
                } else {
                    screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                }
                int screenHeight = EdgeService.getScreenHeight(layoutView.getContext());
                // The rebuild runs only when orientation, width or height differs from the stored
                // values. These are then saved, so reposting with the same geometry does nothing.
                if (layoutView.lastOrientation != orientation || layoutView.lastScreenWidth != screenWidth
                        || layoutView.lastScreenHeight != screenHeight) {
                    EdgeHandleView.removeEdgeViews(layoutView.getContext());
                    EdgeService.refreshEdges(false);
                    layoutView.lastOrientation = orientation;
                    layoutView.lastScreenWidth = screenWidth;
                    layoutView.lastScreenHeight = screenHeight;
                }
                return;
            }
            case 20: {
                AppListLoader loader = (AppListLoader) this.target;
                PickApplicationActivity pickAppsActivity = loader.activity;
                // The loaded apps are appended to the existing list, not put in its place, before
                // the picker reloads.
                pickAppsActivity.apps.addAll(loader.loadedApps);
                pickAppsActivity.reloadApps();
                pickAppsActivity.progressView.setVisibility(8);
                return;
            }
            case 24:
                drainQueue();
                return;
            default:
                return;
        }
    }
}
