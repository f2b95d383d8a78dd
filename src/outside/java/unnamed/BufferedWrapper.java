/*
 * Marks a delegating wrapper around a source as Bufferable and adds no behavior.
 */
package unnamed;

public final class BufferedWrapper
extends DelegatingWrapper
implements Bufferable {
    public BufferedWrapper(WrappedSource source) {
        super(source);
    }
}
