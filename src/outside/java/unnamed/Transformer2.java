/*
 * Contract for mapping one Element to another using a Context3, which may fail with
 * ElementException.
 */
package unnamed;

public interface Transformer2 {
    Element transform(Element element, Context3 context) throws ElementException;
}
