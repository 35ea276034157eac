/*
 * Abstract drawable that draws whatever createDrawable returns, starting a background load once
 * when needsLoad asks for one and redrawing on a timer. Each draw caches the produced drawable
 * weakly under getCacheKey, uses that cached one when createDrawable returns null, then reposts
 * invalidateTask on the main looper after getRefreshInterval milliseconds. Alpha and color filter
 * are stored and applied to the delegate at draw time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.ss.edgegestures.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class CachedDrawable extends Drawable {
    private static final int DEFAULT_THREAD_POOL_SIZE = 1;
    private static final int KEEP_ALIVE_SECONDS = 60;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final InvalidateTask invalidateTask = new InvalidateTask(this, 1);
    /**
     * Only set to true within this class, so each instance starts at most one load through draw.
     */
    public volatile boolean loadStarted = false;
    public static final ThreadPoolExecutor executor;
    public static final HashMap<String, WeakReference<Drawable>> drawableCache;
    public ColorFilter colorFilter;
    public int alpha = 255;

    static {
        // No core threads and at most one worker with an unbounded queue, so load tasks from all
        // instances run one at a time; an idle worker ends after 60 seconds.
        executor = new ThreadPoolExecutor(0, DEFAULT_THREAD_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        drawableCache = new HashMap<>(30);
    }

    public CachedDrawable(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Context context = this.context;
        // With no context, nothing is drawn and no refresh is scheduled.
        if (context != null) { 

            ThreadPoolExecutor executor = CachedDrawable.executor;
            if (needsLoad() && !loadStarted) {
                loadStarted = true;
                executor.execute(new InvalidateTask(this, 0));
            }
            Drawable drawable = createDrawable();
            if (drawable == null) {
                // Fall back to the last drawable cached under this key.
                Reference<Drawable> reference = drawableCache.get(getCacheKey());
                if (reference == null) {
                    drawable = null;
                } else {
                    drawable = reference.get();
                }
            } else {
                drawableCache.put(getCacheKey(), new WeakReference<>(drawable));
            }
            if (drawable != null) {
                drawable.setBounds(getBounds());
                drawable.setAlpha(alpha);
                drawable.setColorFilter(colorFilter);
                drawable.draw(canvas);
            }
            long refreshInterval = getRefreshInterval();
            Handler handler = this.handler;
            InvalidateTask task = this.invalidateTask;
            // Removing first keeps at most one pending invalidateTask from this path, however
            // often draw runs.
            handler.removeCallbacks(task);
            handler.postDelayed(task, refreshInterval);
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        // Without a delegate, both intrinsic sizes fall back to the l_kit_icon_size dimension.
        return createDrawable() != null ? createDrawable().getIntrinsicHeight() : this.context.getResources().getDimensionPixelSize(R.dimen.l_kit_icon_size);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return createDrawable() != null ? createDrawable().getIntrinsicWidth() : this.context.getResources().getDimensionPixelSize(R.dimen.l_kit_icon_size);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, reported when there is no delegate.
        return createDrawable() != null ? createDrawable().getOpacity() : 0;
    }

    public abstract Drawable createDrawable();

    public abstract boolean needsLoad();

    public abstract boolean hasPendingUpdate();

    public abstract String getCacheKey();

    public abstract long getRefreshInterval();

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        // Stored only; takes effect on the next draw, since this does not invalidate.
        this.alpha = i;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }
}
