/*
 * Wraps another resource handle so the wrapper can be reused from a shared pool and released late.
 * recycle marks the wrapper for release and, unless it is locked, recycles the wrapped handle,
 * drops it and returns the wrapper to POOL. unlock finishes a release that was requested while the
 * wrapper was locked.
 */
package unnamed;

public final class PooledResource
implements ResourceHandle,
PoolItem {
    public static final FastScrollHolder POOL = PoolFactory.create(20, new ObjectFactory((byte) 12));
    /**
     * Cleared on release, after which get, getSize and getResourceClass throw NullPointerException
     * until it is set again.
     */
    public ResourceHandle delegate;
    public boolean locked;
    public boolean pendingRelease;
    public final StateChecker tracker;

    @Override
    public final synchronized void recycle() {
        this.tracker.verify();
        this.pendingRelease = true;
        if (!this.locked) {
            this.delegate.recycle();
            this.delegate = null;
            POOL.release(this);
        }
    }

    @Override
    public final Class getResourceClass() {
        return this.delegate.getResourceClass();
    }

    @Override
    public final StateChecker getVerifier() {
        return this.tracker;
    }

    public final synchronized void unlock() {
        this.tracker.verify();
        if (this.locked) {
            this.locked = false;
            if (this.pendingRelease) {
                // Calling recycle while holding this monitor works because Java monitors are
                // reentrant.
                this.recycle();
            }
            return;
        }
        throw new IllegalStateException("Already unlocked");
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }

    @Override
    public final int getSize() {
        return this.delegate.getSize();
    }

    public PooledResource() {
        this.tracker = new StateChecker();
    }
}
