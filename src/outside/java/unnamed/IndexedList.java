/*
 * Extends Indexed with positional access returning the element at an index.
 */
package unnamed;

public interface IndexedList extends Indexed {
    Object get(int index);
}
