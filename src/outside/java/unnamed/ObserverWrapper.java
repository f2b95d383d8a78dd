/*
 * Base for observers that track their own active state and keep a shared active counter on the
 * registry up to date. The registry reacts when the total moves between zero and positive.
 */
package unnamed;

public abstract class ObserverWrapper {
    public boolean active;
    public final androidx.lifecycle.b lifecycleRegistry;
    public final ValueObserver observer;
    public int activeCount;

    public ObserverWrapper(androidx.lifecycle.b registry, ValueObserver observer) {
        this.lifecycleRegistry = registry;
        // Starts at -1.
        this.activeCount = -1;
        this.observer = observer;
    }

    /**
     * Only a real change of state adjusts the counter, so a repeated call with the same value does
     * nothing.
     */
    public final void setActive(boolean newActive) {
        if (newActive != this.active) {
            this.active = newActive;
            int delta = newActive ? 1 : -1;
            androidx.lifecycle.b registry = this.lifecycleRegistry;
            int previousCount = registry.c;
            registry.c = delta + previousCount;
            // The d flag guards against re-entry: if g or h toggles another observer, that nested
            // call only changes c, and the running loop picks up the change.
            if (!registry.d) {
                registry.d = true;
                // Keep notifying until the active count stops changing.
                while (true) {
                    try {
                        int currentCount = registry.c;
                        // Loops until the count stops changing. For example, 0 to 1 calls g once,
                        // then the next pass sees 1 == 1 and ends.
                        if (previousCount == currentCount) {
                            break;
                        }
                        boolean becameInactive = previousCount > 0 && currentCount == 0;
                        boolean becameActive = previousCount == 0 && currentCount > 0;
                        if (becameActive) {
                            registry.g();
                        } else if (becameInactive) {
                            registry.h();
                        }
                        previousCount = currentCount;
                    } catch (Throwable e) {
                        // Clears the guard before rethrowing, so later calls can dispatch again.
                        registry.d = false;
                        throw e;
                    }
                }
                registry.d = false;
            }
            if (this.active) {
                registry.c(this);
            }
        }
    }

    public boolean handleEvent(EventSource source) {
        return false;
    }

    public void onActivated() {
    }

    public boolean isReady() {
        return true;
    }
}
