/*
 * Abstract source of a BitmapResource for a given width, height and config.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapProvider {
    public abstract BitmapResource getBitmap(int width, int height, Bitmap.Config config);
}
