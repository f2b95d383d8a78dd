/*
 * ByteScaleBase subclass that passes its byte scale straight to the base.
 */
package unnamed;

public final class ByteScaleMode extends ByteScaleBase {
    public ByteScaleMode(byte scale) {
        super(scale);
    }
}
