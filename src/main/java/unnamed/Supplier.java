/*
 * Callback interface whose apply() produces an Object from no input.
 */
package unnamed;

public interface Supplier {
    Object apply();
}
