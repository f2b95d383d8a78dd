/*
 * Native ad image backed only by imageUri; getDrawable always returns null and getScale always
 * returns 1.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public final class NativeAdImageImpl extends NativeAd.Image {

    public Uri imageUri;

    @Override
    public final Drawable getDrawable() {
        return null;
    }

    @Override
    public final Uri getUri() {
        return imageUri;
    }

    @Override
    public final double getScale() {
        return 1;
    }
}
