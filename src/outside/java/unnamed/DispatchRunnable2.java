/*
 * Calls the target's execute when run; kind 0 returns right after that call, and every other kind
 * reaches the same call after the switch.
 */
package unnamed;

public final class DispatchRunnable2
implements Runnable { public final byte kind; public final TaskRunner target;
public DispatchRunnable2(TaskRunner target, byte kind) {
    this.kind = kind;
    this.target = target;
}
public final void run() {
    byte kind = this.kind;
    TaskRunner runner = this.target;
    switch (kind) {
        case 0: {
            runner.execute();
            return;
        }
    }
    runner.execute();
}
}
