/*
 * Holds the state for one disk cache key. It has two value slots, each backed by a clean file and
 * a ".tmp" dirty file in the cache directory. It also tracks the slot lengths, the readable and
 * zombie flags, the active editor and the count of open snapshots. The constructor derives all
 * four file paths from the key. snapshot hands out a DiskCacheSnapshot only when every clean file
 * still exists, and removes the entry from its cache otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

// One entry of a DiskCache, with a clean and a dirty file per value.
public final class DiskCacheEntry {

    public final String key;
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public boolean readable;
    public boolean zombie;
    public DiskCacheEditor currentEditor;
    public int snapshotCount;

    public final DiskCache cache;

    /**
     * For key "abc" the loop yields clean files abc.0 and abc.1 and dirty files abc.0.tmp and
     * abc.1.tmp. Truncating back to truncateTo after each pass drops the index and suffix, so the
     * next index is appended to "abc.".
     */
    public DiskCacheEntry(DiskCache diskCache, String key) {
        this.cache = diskCache;
        this.key = key;
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        int truncateTo = sb.length();
        for (int i = 0; i < 2; i = i + 1) {
            sb.append(i);
            cleanFiles.add(this.cache.directory.resolve(sb.toString()));
            sb.append(".tmp");
            dirtyFiles.add(this.cache.directory.resolve(sb.toString()));
            sb.setLength(truncateTo);
        }
    }

    public final DiskCacheSnapshot snapshot() {
        // Returns null while the entry has never been readable, has an editor open, or is a
        // zombie.
        if (!readable || currentEditor != null || zombie) {
            return null;
        }
        ArrayList filesCopy = this.cleanFiles;
        int count = filesCopy.size();
        int i = 0;
        while (true) {
            DiskCache cache = this.cache;
            if (i >= count) {
                // snapshotCount is raised only after every clean file has been confirmed present.
                snapshotCount = snapshotCount + 1;
                return new DiskCacheSnapshot(cache, this);
            }
            FilePath file = (FilePath) filesCopy.get(i);
            if (!cache.fileSystem.exists(file)) {
                try {
                    // removeEntry can throw IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    // A missing clean file makes the entry unusable, so it is removed. A failure
                    // during removal is swallowed, and the caller still gets null.
                    cache.removeEntry(this);
                } catch (IOException ignored) {
                }
                return null;
            }
            i = i + 1;
        }
    }
}
