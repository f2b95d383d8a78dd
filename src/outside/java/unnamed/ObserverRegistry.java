/*
 * Contract for adding and removing RegistryObserver instances.
 */
package unnamed;

public interface ObserverRegistry {
    void register(RegistryObserver observer);

    void unregister(RegistryObserver observer);
}
