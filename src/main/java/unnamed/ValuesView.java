/*
 * Live view of a PersistentMapBuilder's values. size, clear and contains forward to the builder,
 * so clearing this view empties the map; adding is refused.
 */
package unnamed;

import java.util.Iterator;

public final class ValuesView extends AbstractCollectionBase implements MapEntryMarker {

    public final PersistentMapBuilder map;


    public ValuesView(PersistentMapBuilder persistentmapbuilder) {
        map = persistentmapbuilder;
    }

    @Override
    public final int getSize() {
        return map.size;
    }
	
    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }
	
    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return map.containsValue(obj);
    }

    @Override
    public final Iterator iterator() {
        // Each iterator gets a fresh array of eight RootMapNode(2) entries, which
        // MapValuesIterator uses while walking the builder.
        MapBuilderNode persistentmapbuildernode[] = new MapBuilderNode[8];
        for(int i = 0; i < 8; i++)
            persistentmapbuildernode[i] = new RootMapNode(2);

        PersistentMapBuilder persistentmapbuilder = map;
        return new MapValuesIterator(persistentmapbuilder, persistentmapbuildernode);
    }
   
}
