/*
 * Cleaner subclass with a shared weak-key cache, whose entries disappear once their keys are
 * collected, and a shared reference queue.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.WeakHashMap;

public final class WeakKeyCleaner extends CleanerBase {
    public static final WeakHashMap CACHE = new WeakHashMap<>();
    public static final ReferenceQueue QUEUE = new ReferenceQueue<>();

    public WeakKeyCleaner(CleanerOwner owner) {
        super(owner);
    }
}
