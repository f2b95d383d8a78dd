/*
 * Pairs a phantom reference to an object with a set and a cleanup task, so code that polls the
 * queue gets both once the object is collected.
 */
package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupPhantomRef
extends PhantomReference {
    public final Set pending;
    public final Runnable cleanup;

    public CleanupPhantomRef(Object object, ReferenceQueue referenceQueue, Set set, Runnable runnable) {
        super(object, referenceQueue);
        this.pending = set;
        this.cleanup = runnable;
    }
}
