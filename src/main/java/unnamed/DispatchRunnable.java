package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.AndroidRuntimeException;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.ss.edgegestures.EdgeService;
import com.ss.edgegestures.PickApplicationActivity;
import com.ss.edgegestures.R;
import com.ss.view.AnimateListView;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

/**
 * One Runnable type for many posted actions. kind selects the branch in run(), and target must
 * have the type that branch casts to, or run() throws ClassCastException. Negative kinds and kinds
 * above 28 take the default branch.
 */
public final class DispatchRunnable implements Runnable {
    // Selects which action run() performs.
    public final byte kind;
    public final Object target;

    public DispatchRunnable(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each call runs at most one task. The task is taken under the queue lock, but
     * highlightMatches runs outside it so others can enqueue meanwhile. An empty queue only clears
     * busy.
     */
    private final void drainQueue() {
        TaskQueue queue = ((TaskQueue) this.target);
        AppListFilter task;
        synchronized (queue) {
            if (queue.tasks.isEmpty()) {
                queue.busy = false;
                return;
            }
            if (queue.tasks.size() > 0) {
                task = (AppListFilter) queue.tasks.remove(0);
            } else {
                task = null;
            }
            // If the head entry was null, one more entry is taken. A second null ends the drain
            // with busy cleared.
            if (task == null && !queue.tasks.isEmpty()) {
                task = (AppListFilter) queue.tasks.remove(0);
            }
            if (task == null) {
                queue.busy = false;
                return;
            }
            // cancelled is reset while the lock is still held, before the task runs.
            task.cancelled = false;
        }
        try {
            task.highlightMatches();
            // busy is cleared before scheduleNext on both paths, so a throwing highlightMatches
            // does not stall the queue. A failed task is never posted.
            synchronized (queue) {
                queue.busy = false;
            }
            queue.scheduleNext();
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
            case 0:
                ((c0) this.target).b();
                return;
            case 1: {
                Activity activity = (Activity) this.target;
                // A finishing activity is not recreated. SDK 28 and later use a plain recreate.
                if (!activity.isFinishing()) {
                    Handler handler = n3.g;
                    Method method = n3.f;
                    int n = Build.VERSION.SDK_INT;
                    if (n >= 28) {
                        activity.recreate();
                    } else {
                        // On SDK 26 and 27 the reflective path needs method. On every version it
                        // also needs n3.e or n3.d; otherwise it falls to the plain recreate.
                        if (((n != 26 && n != 27) || method != null) && (n3.e != null || n3.d != null)) {
                            try {
                                Object controller = n3.c.get(activity);
                                if (controller != null) {
                                    Object resumed = n3.b.get(activity);
                                    if (resumed != null) {
                                        Application application = activity.getApplication();
                                        m3 callbacks = new m3(activity);
                                        // Callbacks are registered before recreating. The d3
                                        // posted in finally runs even if the invoke throws.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        handler.post(new d3(callbacks, controller, (byte) 1, false));
                                        try {
                                            // Only SDK 26 and 27 call method directly, with nine
                                            // fixed arguments. Earlier versions recreate inside
                                            // this setup.
                                            boolean old = n == 26 || n == 27;
                                            if (old) {
                                                Integer zero = 0;
                                                Boolean flag = Boolean.FALSE;
                                                method.invoke(resumed, controller, null, null, zero, flag, null, null, flag, flag);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new d3(application, callbacks, (byte) 2, false));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable e) {
                                // fall back to a plain recreate below
                            }
                        }
                        // Reached when a precondition fails, when controller or resumed is null,
                        // or when anything above threw.
                        activity.recreate();
                    }
                }
                return;
            }
            case 2:
                ((e9) this.target).a();
                return;
            case 3: {
                n6 view = (n6) this.target;
                // measureAndLayout runs before the semantics check, and each runs in its own trace
                // section.
                Trace.beginSection("Compose:semantics:measureAndLayout");
                try {
                    view.i.t(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("Compose:semantics:checkForSemanticsChanges");
                try {
                    view.n();
                } finally {
                    Trace.endSection();
                }
                // N is cleared only after both steps return, so an exception leaves it set.
                view.N = false;
                return;
            }
            case 4: {
                c7 manager = (c7) this.target;
                // Nothing is scanned or sent unless f() reports changes.
                boolean hasChanges = manager.f();
                g6 owner = manager.f_2;
                if (hasChanges) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        owner.t(true);
                        sy0 previous = manager.o;
                        int[] keys = previous.b;
                        long[] metadata = previous.a;
                        // With 3 metadata words, lastIndex is 1: group 0 is read for 8 slots and
                        // group 1 for 7, and the last word is never read. Fewer than 2 words skips
                        // the scan.
                        int lastIndex = metadata.length - 2;
                        if (lastIndex >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // skip groups whose slots are all empty or deleted
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    // count is 8 while group < lastIndex. At group == lastIndex,
                                    // ~0 >>> 31 is 1, so count is 7.
                                    int count = 8 - (~(group - lastIndex) >>> 31);
                                    for (int slot = 0; slot < count; ++slot) {
                                        // a control byte below 0x80 marks a full slot
                                        if ((0xffL & word) < 128L) {
                                            // Keys are laid out 8 per group, so group 2 slot 5
                                            // reads keys[21].
                                            int id = keys[(group << 3) + slot];
                                            if (!manager.e().a(id)) {
                                                // Each id no longer present in e() gets a
                                                // VIEW_DISAPPEAR event and a call to l.s.
                                                manager.i.add(new c00(id, manager.n, d00.VIEW_DISAPPEAR, null));
                                                manager.l.s(zv2.a);
                                            }
                                        }
                                        // Only the low byte is tested, so the sign bits that >>
                                        // shifts in never matter.
                                        word >>= 8;
                                    }
                                    // Only the last group has count 7, so the scan stops after it.
                                    // If that group was skipped, the check below stops the scan
                                    // instead.
                                    if (count != 8) {
                                        break;
                                    }
                                }
                                if (group == lastIndex) {
                                    break;
                                }
                                group++;
                            }
                        }
                        // Appear events go out after the disappear scan. q is cleared only if
                        // every step in this block returns normally.
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            manager.j(owner.getSemanticsOwner().a(), manager.p);
                        } finally {
                            Trace.endSection();
                        }
                        manager.d(manager.e());
                        manager.o();
                        manager.q = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            }
            case 5: {
                ActionMode actionMode = ((oa) this.target).h;
                if (actionMode != null) {
                    actionMode.finish();
                }
                return;
            }
            case 6: {
                View view = (AnimateListView) this.target;
                view.setEnabled(true);
                return;
            }
            case 7: {
                ac animator = (ac) ((ac) this.target).c.g;
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList b = animator.b;
                long currentTime = SystemClock.uptimeMillis();
                for (int i = 0; i < b.size(); i++) {
                    th2 animation = (th2) b.get(i);
                    if (animation != null) {
                        nd2 a = animator.a;
                        Long lastUpdate = (Long) a.get(animation);
                        // An entry in a whose time is not yet before now waits for a later frame.
                        // Once it is due, it is removed and the animation steps.
                        if (lastUpdate != null) {
                            if (lastUpdate >= currentTime) {
                                continue;
                            }
                            a.remove(animation);
                        }
                        long elapsed = animation.f_2;
                        // An f_2 of 0 marks the first frame: only the start time is recorded and
                        // the current value is emitted, with no step.
                        if (elapsed == 0L) {
                            animation.f_2 = uptimeMillis;
                            animation.c(animation.b);
                        } else {
                            animation.f_2 = uptimeMillis;
                            float durationScale = th2.b().g;
                            // Elapsed time is divided by the duration scale, so 16 ms at scale 0.5
                            // gives 32 ms. A scale of 0 uses Integer.MAX_VALUE ms as the step.
                            long deltaTime = durationScale == 0.0F
                                    ? 2147483647L
                                    : (long) ((uptimeMillis - elapsed) / durationScale);
                            boolean endRequested = animation.l;
                            boolean stepped;
                            float finalPosition = animation.k;
                            // An end request adopts a pending target k, snaps to the target and
                            // zeroes velocity.
                            if (endRequested) {
                                if (finalPosition != Float.MAX_VALUE) {
                                    animation.j.i = finalPosition;
                                    animation.k = Float.MAX_VALUE;
                                }
                                animation.b = (float) animation.j.i;
                                animation.a = 0.0F;
                                animation.l = false;
                                stepped = true;
                            } else {
                                uh2 spring = animation.j;
                                float position = animation.b;
                                float velocity = animation.a;
                                float position2;
                                // A pending target k splits the step: half toward the old target,
                                // then the rest toward k. A deltaTime of 33 gives two 16 ms
                                // halves, so 1 ms is dropped.
                                if (finalPosition != Float.MAX_VALUE) {
                                    long halfDelta = deltaTime / 2L;
                                    hc0 result0 = spring.a(position, velocity, halfDelta);
                                    uh2 spring1 = animation.j;
                                    spring1.i = animation.k;
                                    animation.k = Float.MAX_VALUE;
                                    hc0 result1 = spring1.a(result0.a, result0.b, halfDelta);
                                    position2 = result1.a;
                                    animation.b = position2;
                                    animation.a = result1.b;
                                } else {
                                    hc0 result = spring.a(position, velocity, deltaTime);
                                    position2 = result.a;
                                    animation.b = position2;
                                    animation.a = result.b;
                                }
                                animation.b = Math.max(position2, -3.4028235E38F);
                                animation.b = Math.min(animation.b, Float.MAX_VALUE);
                                float clamped = animation.b;
                                float velocity2 = animation.a;
                                uh2 spring2 = animation.j;
                                // The animation settles only when velocity is below spring e and
                                // distance to the target is below spring d. It then snaps exactly
                                // onto the target.
                                if (Math.abs(velocity2) < spring2.e && Math.abs(clamped - (float) spring2.i) < spring2.d) {
                                    animation.b = (float) animation.j.i;
                                    animation.a = 0.0F;
                                    stepped = true;
                                } else {
                                    stepped = false;
                                }
                            }
                            animation.b = Math.min(animation.b, Float.MAX_VALUE);
                            animation.b = Math.max(animation.b, -3.4028235E38F);
                            animation.c(animation.b);
                            // A finished animation is nulled in b, not removed, so indices in the
                            // running loop stay valid, and f requests compaction afterwards.
                            // Resetting f_2 to 0 makes its next run start as a first frame.
                            if (stepped) {
                                ArrayList list = animation.h;
                                animation.e = false;
                                ac owner = th2.b();
                                owner.a.remove(animation);
                                ArrayList b1 = owner.b;
                                int i2 = b1.indexOf(animation);
                                if (i2 >= 0) {
                                    b1.set(i2, null);
                                    owner.f = true;
                                }
                                animation.f_2 = 0L;
                                // Any non-null entry in h makes run() return right after sr0.l().
                                // This skips the remaining animations, the compaction and the
                                // frame re-post.
                                for (int j = 0; j < list.size(); ++j) {
                                    if (list.get(j) != null) {
                                        sr0.l();
                                        return;
                                    }
                                }
                                // Removal runs backwards so that earlier indices stay valid.
                                for (int i1 = list.size() - 1; i1 >= 0; --i1) {
                                    if (list.get(i1) == null) {
                                        list.remove(i1);
                                    }
                                }
                            }
                        }
                    }
                }
                // Nulls are compacted backwards once per frame. On SDK 33 and later, an emptied
                // list also passes h.g to v1.p and clears it.
                if (animator.f) {
                    int i = b.size() - 1;
                    while (i >= 0) {
                        if (b.get(i) == null) {
                            b.remove(i);
                        }
                        --i;
                    }
                    if (b.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        vx0 h = animator.h;
                        v1.p((yb) h.g);
                        h.g = null;
                    }
                    animator.f = false;
                }
                // Another frame is requested only while animations remain, so an empty list ends
                // the loop.
                if (b.size() > 0) {
                    vx0 frameProvider = animator.e;
                    DispatchRunnable frameRunnable = animator.d;
                    zb callback = new zb(frameRunnable);
                    ((Choreographer) frameProvider.g).postFrameCallback(callback);
                }
                return;
            }
            case 8:
                ((CarouselLayoutManager) this.target).n0();
                return;
            case 9:
                ((qs) this.target).s(true);
                return;
            case 10: {
                cw owner = (cw) this.target;
                // g runs at most once. It is cleared only after it returns, so a throwing g stays
                // set.
                Runnable postLayoutUpdate = owner.g;
                if (postLayoutUpdate != null) {
                    postLayoutUpdate.run();
                    owner.g = null;
                }
                return;
            }
            case 11:
                jw.f((jw) this.target);
                return;
            case 12:
                ((b90) ((a90) this.target).b).b();
                return;
            case 13: {
                ac0 delegate = (ac0) this.target;
                // s() runs before m is updated, so m still holds the previous popup state during
                // s().
                boolean isListening = delegate.h.isPopupShowing();
                delegate.s(isListening);
                delegate.m = isListening;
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
                // Nothing happens while getService() returns null.
                if (EdgeService.getService() != null) {
                    Intent intents = new Intent("android.intent.action.MAIN");
                    intents.setComponent(componentName);
                    intents.addCategory("android.intent.category.LAUNCHER");
                    try {
                        EdgeService.getService().startActivity(intents);
                    } catch (AndroidRuntimeException exceptionRuntime) {
                        intents.addFlags(268435456);
                        EdgeService.getService().startActivity(intents);
                    } catch (Exception exception) {
                        Toast.makeText(EdgeService.getService(), R.string.failed, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            case 16: {
                Runnable launchRequestCallback;
                launchRequestCallback = (Runnable) this.target;
                // The request time is reset before the callback runs, so the callback sees 0.
                EdgeService.launchRequestTime = 0L;
                launchRequestCallback.run();
                return;
            }
            case 17: {
                EdgeLayoutView layoutView = (EdgeLayoutView) this.target;
                int orientation = EdgeService.getOrientation(layoutView.getContext());
                Context context = layoutView.getContext();
                int screenWidth;
                if (EdgeService.isOverlayReady()) {
                    screenWidth = rm.D(EdgeService.getService().edgeView).right;
                } else {
                    screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                }
                int screenHeight = EdgeService.getScreenHeight(layoutView.getContext());
                // Edges are removed and refreshed only when orientation, width or height changed.
                // The stored values are updated after the refresh returns.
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
            case 18: {
                vl0 loader = (vl0) this.target;
                Object mInitLock = loader.c;
                synchronized (mInitLock) {
                    // A null g means nothing is loaded.
                    if (loader.g == null) {
                        return;
                    }
                }
                Throwable error;
                try {
                    om0 font = loader.c();
                    int resultCode = font.f;
                    if (resultCode == 2) {
                        synchronized (loader.c) {
                        }
                    }
                    // Any non-zero result, including 2, becomes an error that is passed to D.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    xs repo;
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    try {
                        om0[] fonts = {font};
                        fm0.e("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = av2.a.n(loader.a, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = el0.W(loader.a, font.a);
                        // A missing buffer or typeface is reported as an error, and no repo is
                        // built.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        try {
                            repo = new xs(typeface, fk0.I(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // Listener calls happen under loader.c, and b() runs after either outcome. An
                    // exception from E or b() inside the try is also caught, so D can follow E.
                    synchronized (loader.c) {
                        yu2 listener = loader.g;
                        if (listener != null) {
                            listener.E(repo);
                        }
                    }
                    loader.b();
                    return;
                } catch (Throwable e) {
                    error = e;
                }
                synchronized (loader.c) {
                    yu2 listener = loader.g;
                    if (listener != null) {
                        listener.D(error);
                    }
                }
                loader.b();
                return;
            }
            case 19: {
                MaterialButton materialButton = (MaterialButton) this.target;
                materialButton.s();
                return;
            }
            case 20: {
                AppListLoader loader = (AppListLoader) this.target;
                PickApplicationActivity pickAppsActivity = loader.activity;
                // Apps are added before reloadApps so the reload sees them. The progress view is
                // hidden last.
                pickAppsActivity.apps.addAll(loader.loadedApps);
                pickAppsActivity.reloadApps();
                pickAppsActivity.progressView.setVisibility(8);
                return;
            }
            case 21: {
                sx1 s = (sx1) this.target;
                h71 h = s.k;
                // Within one run, ON_PAUSE is dispatched before ON_STOP. ON_STOP needs f to be 0
                // and h to be set.
                if (s.g == 0) {
                    s.h = true;
                    h.t(t61.ON_PAUSE);
                }
                boolean z = true;
                if (s.f != 0 || !s.h) {
                    z = false;
                }
                if (z) {
                    h.t(t61.ON_STOP);
                    s.i = true;
                }
                return;
            }
            case 22: {
                fz1 fz1 = (fz1) this.target;
                fz1.m();
                return;
            }
            case 23: {
                r42 r4 = (r42) this.target;
                r42.a(r4);
                return;
            }
            case 24:
                drainQueue();
                return;
            case 25: {
                qm callback = (qm) this.target;
                // c is cleared first. While the drag helper's f() is true, a(b) is called again.
                // Otherwise r(b) runs only when behavior.h is 2.
                callback.c = false;
                SideSheetBehavior behavior = (SideSheetBehavior) callback.e;
                boolean state = true;
                fz2 dragHelper = behavior.i;
                if (dragHelper != null && dragHelper.f()) {
                    callback.a(callback.b);
                    return;
                }
                if (behavior.h != 2) {
                    state = false;
                }
                if (state) {
                    behavior.r(callback.b);
                    return;
                } else {
                    return;
                }
            }
            case 26: {
                View view = ((yl2) this.target).a;
                ViewParent vp = view.getParent();
                // A view with no parent, or with a parent that is not a ViewGroup, is left
                // attached.
                if (vp instanceof ViewGroup) {
                    ((ViewGroup) vp).removeView(view);
                }
                return;
            }
            case 27: {
                TextInputLayout layout = (TextInputLayout) this.target;
                layout.j.requestLayout();
                return;
            }
            case 28: {
                iq2 client = (iq2) this.target;
                yf controller = client.b;
                client.n = null;
                rh1 commands = client.m;
                View view2 = client.a;
                // If this view lacks focus and another focused view edits text, the queued
                // commands are dropped without being acted on.
                if (!view2.isFocused()) {
                    View rootView = view2.getRootView();
                    View focusedChild = rootView.findFocus();
                    boolean isEditableTextView = false;
                    if (focusedChild != null && focusedChild.onCheckIsTextEditor()) {
                        isEditableTextView = true;
                    }
                    if (isEditableTextView) {
                        commands.h();
                        return;
                    }
                }
                Object[] buffer = commands.f;
                int length = commands.h;
                Boolean restartInput = null;
                Boolean showKeyboard = null;
                // Later commands override earlier ones. Ordinal 0 sets both flags true and 1 sets
                // both false; 2 and 3 set showKeyboard unless restartInput is FALSE. For example,
                // 0 then ShowKeyboard shows and restarts, while 1 then ShowKeyboard hides.
                for (int i5 = 0; i5 < length; i5++) {
                    hq2 command = (hq2) buffer[i5];
                    int ordinal = command.ordinal();
                    if (ordinal == 0) {
                        showKeyboard = Boolean.TRUE;
                        restartInput = showKeyboard;
                    } else if (ordinal == 1) {
                        showKeyboard = Boolean.FALSE;
                        restartInput = showKeyboard;
                    } else if (ordinal == 2 || ordinal == 3) {
                        if (!qz0.e(restartInput, Boolean.FALSE)) {
                            showKeyboard = command == hq2.ShowKeyboard;
                        }
                    } else {
                        // Any other ordinal calls f.c() and returns before the queue is cleared.
                        f.c();
                        return;
                    }
                }
                // A TRUE restartInput restarts before the keyboard call, FALSE restarts after it,
                // and null skips restarting.
                commands.h();
                if (qz0.e(restartInput, Boolean.TRUE)) {
                    ((InputMethodManager) ((t31) controller.h_2).getValue()).restartInput((View) controller.g);
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((cg2) ((cg2) controller.i).g).i();
                    } else {
                        ((cg2) ((cg2) controller.i).g).e();
                    }
                }
                boolean checker = qz0.e(restartInput, Boolean.FALSE);
                if (checker) {
                    ((InputMethodManager) ((t31) controller.h_2).getValue()).restartInput((View) controller.g);
                    return;
                }
                return;
            }
            default: {
                xs xs = (xs) this.target;
                y52 eventStore = (y52) xs.i;
                c4 c4 = new c4(xs, (byte) 14);
                eventStore.l(c4);
                return;
            }
        }
    }
}
