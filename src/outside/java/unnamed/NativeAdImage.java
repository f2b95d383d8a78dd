/*
 * Supplies a native ad image with a fixed scale of 1.0, reporting whatever uri and drawable are
 * set; the no-argument constructor leaves both null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdImage extends NativeAd.Image {
    public Drawable drawable;
    public Uri uri;

    public NativeAdImage(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final double getScale() {
        return 1.0;
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    public NativeAdImage() {
    }
}
