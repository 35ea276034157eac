/*
 * Callback with downloaded and total byte counts plus a fraction.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long downloadedBytes, long totalBytes, float fraction);
}
