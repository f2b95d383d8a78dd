/*
 * Applies a bitmap transformation to a drawable. It first draws the drawable into a bitmap taken
 * from Glide's shared bitmap pool, then hands that bitmap to the delegate. isRequired decides what
 * happens when conversion fails: if true, the failure is reported through ThrowHelper with a
 * message naming the drawable; otherwise the input resource is returned as is. Equality, hash code
 * and the disk cache key all come from the delegate alone.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableTransformation implements ResourceTransform {
    public final ResourceTransform delegate;
    public final boolean isRequired;

    public DrawableTransformation(ResourceTransform delegate, boolean isRequired) {
        this.delegate = delegate;
        this.isRequired = isRequired;
    }

    @Override // unnamed.ResourceTransform
    public final ImageResource transform(Context context, ImageResource resource, int width, int height) {
        ImageResource transformed;
        BitmapStore bitmapStore = com.bumptech.glide.a.a(context).a;
        Drawable drawable = (Drawable) resource.get();
        BitmapImageResource bitmapResource = DrawableConverter.toBitmap(bitmapStore, drawable, width, height);
        if (bitmapResource != null) {
            transformed = this.delegate.transform(context, bitmapResource, width, height);
            // If the delegate produced a different resource, it is wrapped with the context's
            // resources and returned. If it returned the same bitmap, that bitmap is recycled.
            if (!transformed.equals(bitmapResource)) {
                return new BitmapImageResource(context.getResources(), transformed);
            }
            transformed.recycle();
        } else if (this.isRequired) {
            ThrowHelper.throwIllegalArgumentFormatted(drawable, " to a Bitmap", "Unable to convert ");
            return null;
        } else {
            transformed = resource;
        }
        return resource;
    }

    @Override // unnamed.ResourceTransform
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the delegate writes to the digest, so this wrapper and its bare delegate produce
        // the same cache key.
        this.delegate.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DrawableTransformation) {
            // isRequired is left out of equality, which matches hashCode using only the delegate.
            return this.delegate.equals(((DrawableTransformation) obj).delegate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }
}
