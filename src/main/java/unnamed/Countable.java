/*
 * An element, extending BaseElement, that reports a number through count().
 */
package unnamed;

public interface Countable extends BaseElement {
  int count();
}
