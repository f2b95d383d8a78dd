/*
 * Single-method interface mapping a ValueSource to a result object.
 */
package unnamed;

public interface ValueTransform {
    Object transform(ValueSource value);
}
