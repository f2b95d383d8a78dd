/*
 * A final Dispatcher subclass that only passes its byte code to the superclass constructor.
 */
package unnamed;

public final class ByteCodedTask extends Dispatcher
{
    public ByteCodedTask(final byte b) {
        super(b);
    }
}
