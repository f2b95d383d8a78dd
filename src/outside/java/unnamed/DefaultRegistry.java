/*
 * Exposes one shared instance of RegistryBase that adds no behaviour of its own.
 */
package unnamed;

public final class DefaultRegistry extends RegistryBase {
    public static final DefaultRegistry INSTANCE = new DefaultRegistry();
}
