/*
 * A BaseDialogFragment with a mutable sheetState field, null until assigned.
 */
package unnamed;

public final class ScrollableContent extends BaseDialogFragment {
    public f60 sheetState;
}
