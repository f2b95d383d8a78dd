/*
 * Converts any value to an Element. Elements pass through unchanged and ElementSuppliers are asked
 * for one; everything else goes to wrapUnknown, which subclasses may override.
 */
package unnamed;

import java.util.IdentityHashMap;

public abstract class ValueResolver {
    public IdentityHashMap identityCache = null;

    public Element wrapUnknown(Object other) {
        int marker = ResolverDefaults.initMarker;
        // unsupported values fail with a NullPointerException unless a subclass handles them
        throw null;
    }

    public final Element resolve(Object other) {
        if (other instanceof Element) {
            return (Element)other;
        }
        if (other instanceof ElementSupplier) {
            ElementSupplier supplier = (ElementSupplier)other;
            return supplier.get();
        }
        return wrapUnknown(other);
    }
}
