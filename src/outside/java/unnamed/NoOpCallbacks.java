/*
 * Request callbacks whose start and finish hooks do nothing. The constructor only passes host,
 * name and config on to RequestCallbacks.
 */
package unnamed;

public final class NoOpCallbacks extends RequestCallbacks {
    @Override // unnamed.RequestCallbacks
    public final void onRequestStarted(NumberUtil numberUtil, RequestInfo info) {
    }

    @Override // unnamed.RequestCallbacks
    public final void onRequestFinished(NumberUtil numberUtil, RequestInfo info) {
    }

    public NoOpCallbacks(CallbackHost host, String name, CallbackConfig config) {
        super(host, name, config);
    }
}
