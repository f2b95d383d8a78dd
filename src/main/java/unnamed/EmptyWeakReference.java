/*
 * Abstract weak reference created with a null referent, so get() always yields null.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class EmptyWeakReference extends WeakReference {

    protected EmptyWeakReference() {
        super(null);
    }
}
