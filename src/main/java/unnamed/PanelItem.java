package unnamed;

/**
 * One slot of a pie: its action, an optional custom icon ("r:" resource name), the slot index,
 * and while dragging the shift (-1, 0, 1) and the child it was last shown in.
 */
public final class PanelItem {
    public Action action;
    public String iconName;
    public int index;
    public int shift;
    public int viewIndex;
}
