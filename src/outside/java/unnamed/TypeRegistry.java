/*
 * Looks up a ClassAdapter for a class, or reports whether one exists.
 */
package unnamed;

public interface TypeRegistry {
    ClassAdapter getTypeAdapter(Class cls);

    boolean hasAdapter(Class cls);
}
