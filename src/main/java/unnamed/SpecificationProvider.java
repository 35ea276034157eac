/*
 * Interface for objects that supply a DataStream specification.
 */
package unnamed;

public interface SpecificationProvider {
    DataStream getSpecification();
}
