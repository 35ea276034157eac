/*
 * Creates backends by name on first request and caches them. Each backend is built by a factory
 * looked up by name, given the context and two clocks taken from the shared dependencies object.
 * Later calls with the same name return the cached instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backendCache;
    public final FactoryKey factoryLoader;
    public final yf dependencies;

    public BackendRegistry(Context context, yf dependencies) {
        FactoryKey tiCctBackendFactoryKey = new FactoryKey(context);
        this.backendCache = new HashMap<>();
        this.factoryLoader = tiCctBackendFactoryKey;
        this.dependencies = dependencies;
    }

    /**
     * The whole lookup is synchronized on this registry, so concurrent first calls for one name
     * create a single backend. A missing factory returns null and caches nothing, so the next call
     * with that name tries the lookup again.
     */
    public final zt2 getBackend(String name) {
        synchronized (this) {
            if (!this.backendCache.containsKey(name)) {
                CctBackendFactory backendFactory = this.factoryLoader.o(name);
                if (backendFactory == null) {
                    return null;
                }
                yf component = this.dependencies;
                Context ctx = (Context) component.i;
                ct wallClock = (ct) component.g;
                ct monotonicClock = (ct) component.monotonicClock;

                ti backendInput = new ti(ctx, wallClock, monotonicClock, name);
                zt2 createdBackend = backendFactory.create(backendInput);

                this.backendCache.put(name, createdBackend);
                return createdBackend;
            }
            return (zt2) this.backendCache.get(name);
        }
    }
}
