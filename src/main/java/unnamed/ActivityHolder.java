/*
 * Mutable holder for one Activity reference, which stays null until it is assigned.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHolder {
    public Activity activity;
}
