/*
 * Defers one of two static calls on target until invoke runs. Operation 0 calls b, and any other
 * value calls c; the result is returned unchanged.
 */
package unnamed;

public final class ProviderThunk implements Callback {
    public final byte operation;
    public final com.inmobi.media.a1 target;

    public ProviderThunk(com.inmobi.media.a1 target, byte operation) {
        this.operation = operation;
        this.target = target;
    }

    @Override // unnamed.Callback
    public final Object invoke() {
        switch (this.operation) {
            case 0:
                return com.inmobi.media.a1.b(this.target);
            default:
                return com.inmobi.media.a1.c(this.target);
        }
    }
}
