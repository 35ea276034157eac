/*
 * Passes window and memory callbacks on to a HostActivity. Configuration changes are applied to
 * it, focus changes are stored in its focus state, and low memory or any trim level clears its
 * cache entries and evicts its pool.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

public final class WindowCallbacks implements ComponentCallbacks2, ViewTreeObserver.OnWindowFocusChangeListener {
    public final HostActivity host;

    public WindowCallbacks(HostActivity host) {
        this.host = host;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        this.host.applyConfiguration(newConfig);
    }

    @Override
    public final void onLowMemory() {
        HostActivity host = this.host;
        host.cache.entries.clear();
        Lock lock = host.lock;
        // Eviction holds the monitor of host.lock, so it cannot interleave with other code that
        // synchronizes on that same object.
        synchronized (lock) {
            lock.pool.evictAll();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        // The trim level is not read, so every trim request clears everything, just as onLowMemory
        // does.
        HostActivity host = this.host;
        host.cache.entries.clear();
        Lock lock = host.lock;
        synchronized (lock) {
            lock.pool.evictAll();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        this.host.focusState.state.setValue(hasFocus);
    }
}
