/*
 * Holds a header, an item list, a source and a label in final fields, along with a zero
 * DEFAULT_FLAGS constant.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ValueBundle {

    public static final int DEFAULT_FLAGS;

    public final BundleHeader header;
    public final List items;
    public final BundleSource source;
    public final String label;

    static {
        DEFAULT_FLAGS = 0;
        List emptyList = Collections.unmodifiableList(new ArrayList());
    }

    public ValueBundle(BundleHeader bundleHeader, List list, BundleSource bundleSource, String label) {
        this.header = bundleHeader;
        // The list is stored as passed, so later changes made by the caller show through.
        this.items = list;
        this.source = bundleSource;
        this.label = label;
    }
}
