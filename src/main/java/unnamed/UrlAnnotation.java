/*
 * Holds a URL string as a text annotation with value equality: instances are equal and hash alike
 * exactly when their url strings match, so url must be non-null.
 */
package unnamed;

public final class UrlAnnotation implements TextAnnotation {
    public final String url;

    public UrlAnnotation(String url) {
        this.url = url;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof UrlAnnotation && url.equals(((UrlAnnotation) o).url);
    }

    @Override
    public final int hashCode() {
        return url.hashCode();
    }

    @Override
    public final String toString() {
        return "UrlAnnotation(url=" + url + ")";
    }
}
