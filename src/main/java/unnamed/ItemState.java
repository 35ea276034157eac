/*
 * An immutable value class, extending ou2, that holds a title, an item list with a count, optional
 * start and end jo icons with their paddings, a top padding, two int colors, and width, height,
 * corner radius and elevation floats. equals and hashCode both cover every field, so two states
 * built from the same values compare equal and hash alike.
 */
package unnamed;

import java.util.List;

public final class ItemState extends ou2 {
    /**
     * Must not be null, because equals calls title.equals and hashCode calls title.hashCode
     * without a check.
     */
    public final String title;
    /**
     * Must not be null either, because hashCode calls items.hashCode directly.
     */
    public final List items;
    public final int count;
    /**
     * May be null: hashCode uses 0 for a null icon, and the end icon is handled the same way.
     */
    public final jo startIcon;
    public final float startPadding;
    public final jo endIcon;
    public final float endPadding;
    public final float topPadding;
    public final int startColor;
    public final int endColor;
    public final float width;
    public final float height;
    public final float cornerRadius;
    public final float elevation;

    public ItemState(final String title, final List items, final int count, final jo startIcon, final float startPadding, final jo endIcon, final float endPadding, final float topPadding, final int startColor, final int endColor, final float width, final float height, final float cornerRadius, final float elevation) {
        this.title = title;
        this.items = items;
        this.count = count;
        this.startIcon = startIcon;
        this.startPadding = startPadding;
        this.endIcon = endIcon;
        this.endPadding = endPadding;
        this.topPadding = topPadding;
        this.startColor = startColor;
        this.endColor = endColor;
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.elevation = elevation;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // The exact class match is trivially met by any non-null ItemState, since the class is
        // final; null returns false.
        if (other == null || ItemState.class != other.getClass()) {
            return false;
        }
        final ItemState state = (ItemState)other;
        // Float fields are compared with ==. The icons and items go through oz0.i, and count and
        // items are checked last.
        return this.title.equals(state.title) && oz0.i(this.startIcon, state.startIcon) && this.startPadding == state.startPadding && oz0.i(this.endIcon, state.endIcon) && this.endPadding == state.endPadding && this.topPadding == state.topPadding && this.startColor == state.startColor && this.endColor == state.endColor && this.width == state.width && this.height == state.height && this.cornerRadius == state.cornerRadius && this.elevation == state.elevation && this.count == state.count && oz0.i(this.items, state.items);
    }

    @Override
    public int hashCode() {
        // Worked example: a title hash of 2 and an items hash of 3 give n = (2·31 + 3)·31 = 2015;
        // with a null startIcon, 2015·31 = 62465 goes into mixFloat together with startPadding.
        final int n = (this.title.hashCode() * 31 + this.items.hashCode()) * 31;
        final jo startIcon = this.startIcon;
        int hashCode;
        if (startIcon != null) {
            hashCode = startIcon.hashCode();
        }
        else {
            hashCode = 0;
        }
        final int b = HashUtils.mixFloat(this.startPadding, (n + hashCode) * 31, 31);
        final jo endIcon = this.endIcon;
        // Folds the fields from endPadding through elevation with mixFloat or mixInt, each call
        // carrying 31; count is added last without a multiplier.
        return Integer.hashCode(this.count) + HashUtils.mixFloat(this.elevation, HashUtils.mixFloat(this.cornerRadius, HashUtils.mixFloat(this.height, HashUtils.mixFloat(this.width, HashUtils.mixInt(this.endColor, HashUtils.mixInt(this.startColor, HashUtils.mixFloat(this.topPadding, HashUtils.mixFloat(this.endPadding, (b + ((endIcon != null) ? endIcon.hashCode() : 0)) * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }
}
