/*
 * Wraps a LinkedHashMap of entries, either empty or copied from a Scale.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class PageHistory
{
    public final LinkedHashMap entries;

    public PageHistory()
    {
        // Access-ordered, so iteration runs from least to most recently used.
        entries = new LinkedHashMap(0,0.75F,true);
    }

    public PageHistory(Scale scale)
    {
        super();
        // Unlike the empty constructor, this copy keeps insertion order.
        LinkedHashMap map =new LinkedHashMap(scale.entries);
        entries = map;
    }
}
