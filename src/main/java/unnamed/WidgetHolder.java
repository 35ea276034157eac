/*
 * Mutable holder for one NavigationTarget reference, null until set.
 */
package unnamed;

public final class WidgetHolder {
    public NavigationTarget widget;
}
