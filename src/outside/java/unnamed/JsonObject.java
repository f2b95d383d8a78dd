package unnamed;

/**
 * An element whose properties can be looked up by key.
 */
public interface JsonObject extends Element {
    /**
     * Get the element located at key.
     * @param key The key to get
     * @return The element at the key
     * @throws AccessException if the element cannot be retrieved
     */
    Element get(String key) throws AccessException;

    /**
     * Check if the object is empty
     * @return true if the object is empty
     */
    boolean isEmpty();
}
