/*
 * Runs one of three static calls on target with the stored string, chosen by operation: 0 calls c,
 * 1 calls b, and any other value calls a. As a Runnable, it can be posted to a thread or handler.
 */
package unnamed;

public final class TaskRunner2 implements Runnable {
    public final byte operation;
    public final com.inmobi.media.cp target;
    public final String argument;

    public TaskRunner2(com.inmobi.media.cp target, String argument, byte operation) {
        this.operation = operation;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.operation) {
            case 0:
                com.inmobi.media.cp.c(this.target, this.argument);
                return;
            case 1:
                com.inmobi.media.cp.b(this.target, this.argument);
                return;
            default:
                com.inmobi.media.cp.a(this.target, this.argument);
                return;
        }
    }
}
