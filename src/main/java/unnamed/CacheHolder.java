/*
 * Owns one Cache, created with the holder and never replaced because the field is final.
 */
package unnamed;

public final class CacheHolder {

    public final Cache cache;


    public CacheHolder() {
        cache = new Cache();
    }

}
