/*
 * Subscribes an observer to the upstream source through a wrapper chosen by type. With 0 the
 * payload is used as a function, with 1 as an operator, and any other value passes it as a second
 * source. The payload's runtime class must match type, or the cast throws ClassCastException.
 */
package unnamed;

public final class ForwardingCallback extends UpstreamObservable {
    public final byte type;
    public final Object payload;

    public ForwardingCallback(StreamSource source, Object payload, byte type) {
        super(source);
        this.type = type;
        this.payload = payload;
    }

    @Override // unnamed.UpstreamObservable
    public final void dispatch(StreamObserver observer) {
        switch (this.type) {
            case 0:
                this.source.subscribe(new FunctionObserver(observer, (StreamFunction) this.payload, (byte) 0));
                return;
            case 1:
                this.source.subscribe(new OperatorObserver(observer, (StreamOperator) this.payload));
                return;
            default:
                this.source.subscribe(new SourceObserver(observer, (StreamSource) this.payload, (byte) 4));
                return;
        }
    }
}
