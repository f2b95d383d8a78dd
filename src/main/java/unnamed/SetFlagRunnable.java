/*
 * Sets the shared AtomicBoolean to true each time it runs, whatever its mode byte; the flag is
 * held by reference, so any other holder of that AtomicBoolean sees the change.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SetFlagRunnable implements Runnable {

    public final byte mode;

    public final AtomicBoolean flag;

    public SetFlagRunnable(AtomicBoolean atomicBoolean, byte modeValue) {
        this.mode = modeValue;
        this.flag = atomicBoolean;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.flag.set(true);
                return;
            default:
                this.flag.set(true);
                return;
        }
    }
}
