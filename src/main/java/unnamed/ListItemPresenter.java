/*
 * Declares int-keyed width, height, offset and type queries, item access, and measuring of an item
 * from packed constraints.
 */
package unnamed;

public interface ListItemPresenter {
    int measureWidth(int size);

    int getItemOffset(int size);

    int getItemType(int size);

    Object getItems();

    ItemMeasure measureItem(long constraints);

    int measureHeight(int size);
}
