/*
 * Abstract future base that picks one shared helper at class load and gives subclasses a volatile
 * waiter set and a volatile count. If the first helper cannot be built, any throwable is caught
 * and the failure is logged at SEVERE level.
 */
package unnamed;

import java.util.Set;
import java.util.logging.Level;

public abstract class AtomicHelperFuture
extends FutureBase {

    /**
     * LOGGER is declared before the static block, so it is already set when the block logs a
     * failure.
     */
    public static final LoggerHolder LOGGER = new LoggerHolder(AtomicHelperFuture.class, (byte) 0);
    public static final HelperBase ATOMIC_HELPER;
    public volatile Set waiters;
    public volatile int remaining;

    static {
        HelperBase helper;
        Throwable failure;
        // Falls back to the second helper if the first one cannot be created.
        try {
            helper = new PrimaryHelper();
            failure = null;
        } catch (Throwable e) {
            failure = e;
            helper = new FallbackHelper();
        }
        ATOMIC_HELPER = helper;
        if (failure != null) {
            LOGGER.get().log(Level.SEVERE, "SafeAtomicHelper is broken!", failure);
        }
    }
}
