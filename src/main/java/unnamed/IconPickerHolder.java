/*
 * Holds one mutable PickIconActivity reference, null until assigned.
 */
package unnamed;

import com.ss.iconpack.PickIconActivity;

public final class IconPickerHolder {
    public PickIconActivity activity;
}
