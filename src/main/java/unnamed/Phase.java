/*
 * Three phases in order, with ordinals 0, 1 and 2 from Initial to Final.
 */
package unnamed;

public enum Phase {
    Initial,
    Main,
    Final
}
