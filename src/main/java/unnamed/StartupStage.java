/*
 * Three startup stages, declared in the order Initial, Main, Final.
 */
package unnamed;

public enum StartupStage {
    Initial,
    Main,
    Final
}
