/*
 * Stands in for an adapter whose type depends on itself. Reads and writes are forwarded to
 * delegate once that field is set. Until then every use goes to ThrowHelper.throwIllegalState with
 * a message about the unresolved dependency.
 */
package unnamed;

import java.io.IOException;

public class CyclicDelegateAdapter extends DelegatingTypeAdapter {
    /**
     * Starts null and must be assigned before read, write or getDelegate is called.
     */
    public JsonTypeAdapter delegate = null;

    @Override
    public final JsonTypeAdapter getDelegate() {
        if (this.delegate != null) {
            return this.delegate;
        } else {
            ThrowHelper.throwIllegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
            // The null return is reached only if throwIllegalState returns without throwing.
            return null;
        }
    }

    @Override
    public final Object read(JsonReader2 in) {
        JsonTypeAdapter delegate = this.delegate;
        if (delegate != null) {
            return delegate.read(in);
        }
        ThrowHelper.throwIllegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        return null;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        JsonTypeAdapter delegate = this.delegate;
        if (delegate != null) {
            delegate.write(out, value);
            return;
        }
        ThrowHelper.throwIllegalState("Adapter for type with cyclic dependency has been used before dependency has been resolved");
    }
}
