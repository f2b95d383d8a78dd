/*
 * Pairs a delegate with a Callback2 holder, unwrapping a DelegatingWrapper argument so that
 * innerDelegate is never itself a wrapper.
 */
package unnamed;

public final class DelegatingWrapper implements Delegate {
    public final Callback2 holder;
    public final Delegate innerDelegate;

    public DelegatingWrapper(Delegate delegate, Callback2 holder) {
        // Fails with NullPointerException when the delegate is null.
        delegate.getClass();
        this.holder = holder;
        this.innerDelegate = delegate instanceof DelegatingWrapper ? ((DelegatingWrapper) delegate).innerDelegate : delegate;
    }
}
