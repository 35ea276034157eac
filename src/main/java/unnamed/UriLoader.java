/*
 * Creates an HttpUriFetcher for Uris whose scheme is http or https, passing both call factories
 * through, and returns null for any other scheme.
 */
package unnamed;

import android.net.Uri;

public final class UriLoader implements di0 {
    public final CallFactory httpSourceA;
    public final CallFactory httpSourceB;

    public UriLoader(CallFactory httpSourceA, CallFactory httpSourceB) {
        this.httpSourceA = httpSourceA;
        this.httpSourceB = httpSourceB;
    }

    @Override
    public final ei0 a(Object data, FetchOptions options) {
        // data must be a Uri; any other type throws ClassCastException.
        Uri uri = (Uri) data;
        if (!Equality.isEqual(uri.getScheme(), "http") &&
                !Equality.isEqual(uri.getScheme(), "https")) {
            return null;
        }
        return new HttpUriFetcher(uri.toString(), options, httpSourceA, httpSourceB);
    }
}
