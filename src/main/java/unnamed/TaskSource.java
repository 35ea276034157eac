/*
 * Marks an e71 that also supplies a FactoryKey through getDispatcher.
 */
package unnamed;

public interface TaskSource extends e71 {

    FactoryKey getDispatcher();
}
