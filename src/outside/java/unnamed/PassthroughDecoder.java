/*
 * Decoder that accepts a File, Bitmap or Drawable source, for kind 0, 1 or any other value, and
 * wraps it unchanged as a decoded resource; width, height and options are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class PassthroughDecoder implements SourceDecoder {
    public final byte kind;

    public PassthroughDecoder(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.SourceDecoder
    public final boolean handles(Object source, DecodeOptions options) {
        // The casts only check the source type; every source is accepted.
        switch (this.kind) {
            // A source of the wrong type throws ClassCastException here, while null passes every
            // cast.
            case 0: {
                File file = (File) source;
                break;
            }
            case 1: {
                Bitmap bitmap = (Bitmap) source;
                break;
            }
            default: {
                Drawable drawable = (Drawable) source;
                break;
            }
        }
        return true;
    }

    @Override // unnamed.SourceDecoder
    public final DecodedResource decode(Object source, int width, int height, DecodeOptions options) {
        switch (this.kind) {
            case 0:
                return new HeldResource((File) source);
            case 1:
                return new HeldResource((Bitmap) source);
            default:
                Drawable drawable = (Drawable) source;
                // Only the Drawable branch checks for null, returning no resource; the File and
                // Bitmap branches wrap whatever they get.
                if (drawable != null) {
                    return new DrawableHolder(drawable, (byte) 1);
                }
                return null;
        }
    }
}
