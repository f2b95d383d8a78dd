/*
 * Linked node that records a thread, with a shared SENTINEL built without recording any thread.
 */
package unnamed;

public final class ThreadNode
{
    public static final ThreadNode SENTINEL;
    public volatile   Thread        owner;
    public volatile   ThreadNode    next;
    
    public ThreadNode() {
        final Thread currentThread = Thread.currentThread();
        // The current thread is stored through ThreadHolder.ATOMIC_HELPER instead of being
        // assigned directly.
        ThreadHolder.ATOMIC_HELPER.putThread(this, currentThread);
    }
    
    // Builds a node without registering the current thread.
    public ThreadNode(final int unused) {
    }
    
    static {
        SENTINEL = new ThreadNode(0);
    }
}
