/*
 * Runs one of two background jobs for WallpaperPreviewActivity on a content Uri, chosen by mode.
 * Mode 0 reads the image size, decodes the image scaled down toward the screen size, applies the
 * rotation the activity reports, and returns the Bitmap, or null after logging a failure. Any
 * other mode copies the Uri's bytes into the video file for the activity's number, records a
 * VideoMessage row and returns Unit.INSTANCE. Errors that escape either branch are rethrown
 * unchecked.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.soltetix.messenger.App;
import com.soltetix.messenger.AppUtils;
import com.soltetix.messenger.wallpaper.WallpaperPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

public final class WallpaperLoader implements Callback
{
    public final byte mode;
    public final WallpaperPreviewActivity wallpaperPreviewActivity;
    public final Uri uri;

    public WallpaperLoader(final WallpaperPreviewActivity wallpaperPreviewActivity, final Uri uri, final byte mode) {
        this.mode = mode;
        this.wallpaperPreviewActivity = wallpaperPreviewActivity;
        this.uri = uri;
    }
    
    @Override
    public final Object invoke() {
        try {
            switch (mode) {
            case 0: {
                final int initMarker = WallpaperPreviewActivity.initMarker;
                try {
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    final InputStream openInputStream = this.wallpaperPreviewActivity.getContentResolver().openInputStream(uri);
                    try {
                        // Bounds-only decoding fills outWidth and outHeight without allocating
                        // pixels. It uses up the stream, so a second stream is opened for the real
                        // decode.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(openInputStream, null, options);
                    }
                    catch (Throwable t) {
                        TypefaceLoader.closeSuppressed(openInputStream, t);
                        throw t;
                    }
                    TypefaceLoader.closeSuppressed(openInputStream, null);
                    final InputStream imageStream = this.wallpaperPreviewActivity.getContentResolver().openInputStream(uri);
                    Bitmap bitmap;
                    try {
                        final DisplayMetrics displayMetrics = this.wallpaperPreviewActivity.getResources().getDisplayMetrics();
                        // The scale is the larger of the width and height ratios to the screen,
                        // never below 1. Example: a 4000x3000 image on a 1080x1920 screen gives
                        // ratios 3.70 and 1.56, so the scale is 3.70.
                        final float scale = Math.max(Math.max(1.0f, options.outWidth / (float)displayMetrics.widthPixels), Math.max(1.0f, options.outHeight / (float)displayMetrics.heightPixels));
                        // Largest power of two not above the scale factor
                        for (int maxSampleSize = (int)Math.max(1.0f, scale), i = 1; i <= maxSampleSize; i *= 2) {
                            // With a scale of 3.70, maxSampleSize is 3. i takes the values 1 and
                            // 2, and 4 exceeds 3, so inSampleSize ends at 2.
                            options.inSampleSize = i;
                        }
                        options.inJustDecodeBounds = false;
                        options.inScaled = true;
                        options.inTargetDensity = displayMetrics.densityDpi;
                        // Scaling from inDensity to inTargetDensity removes the part of the factor
                        // that sampling did not. At 440 dpi, round(440 × 3.70 / 2) = 815, so the
                        // 2000-pixel sampled width shrinks by 440/815 to about 1080, the screen
                        // width.
                        options.inDensity = IoUtils.roundToInt(options.inTargetDensity * scale / options.inSampleSize);
                        bitmap = BitmapFactory.decodeStream(imageStream, null, options);
                        // A failed decode is logged and returned as null instead of being thrown.
                        if (bitmap == null) {
                            final int pendingIntentMutableFlag = App.pendingIntentMutableFlag;
                            AppUtils.logDebug("WallpaperPreviewActivity.getBitmapAngle", "Error while decoding InputStream to Bitmap");
                        }
                        else {
                            final float angle = this.wallpaperPreviewActivity.getImageRotation(uri);
                            if (angle != 0.0f) {
                                final Matrix matrix = new Matrix();
                                matrix.postRotate(angle);
                                // The rotated copy replaces the original, which is recycled at
                                // once to free its pixels. A zero angle skips the extra bitmap.
                                final Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                bitmap.recycle();
                                bitmap = rotated;
                            }
                        }
                    }
                    catch (Throwable t) {
                        TypefaceLoader.closeSuppressed(imageStream, t);
                        throw t;
                    }
                    TypefaceLoader.closeSuppressed(imageStream, null);
                    return bitmap;
                }
                catch (Exception ex) {
                    final int pendingIntentMutableFlag = App.pendingIntentMutableFlag;
                    AppUtils.logException("WallpaperPreviewActivity.getBitmapAngle", ex);
                    return null;
                }
            }
            default: {
                final int initMarker = WallpaperPreviewActivity.initMarker;
                final InputStream inputStream = this.wallpaperPreviewActivity.getContentResolver().openInputStream(uri);
                // A null stream skips the copy, but the VideoMessage row is still inserted below.
                if (inputStream != null) {
                    try {
                        final Map cache = VideoMessage.cache;
                        final File file = FileUtils2.getVideoFile(this.wallpaperPreviewActivity, this.wallpaperPreviewActivity.number);
                        final FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            IoUtils.copyTo(inputStream, fileOutputStream);
                        }
                        catch (Throwable t) {
                            // On a failed copy, both streams are closed through closeSuppressed,
                            // the output first, before the failure propagates.
                            TypefaceLoader.closeSuppressed(fileOutputStream, t);
                            throw t;
                        }
                        fileOutputStream.close();
                    }
                    catch (Throwable t) {
                        TypefaceLoader.closeSuppressed(inputStream, t);
                        throw t;
                    }
                    inputStream.close();
                }
                final VideoMessageDao dao = this.wallpaperPreviewActivity.getDatabase().videoMessageDao();
                final Object cacheRef = VideoMessage.cache;
                final String number = this.wallpaperPreviewActivity.number;
                // The row's key is the number with the "video:" prefix, so number 123 gives
                // "video:123".
                final String key = "video:".concat(number);
                dao.insert(new VideoMessage(number, 0, key));
                return Unit.INSTANCE;
            }
            }
        }
        catch (Throwable t) {
            // sneakyThrow never returns. The throw keyword only satisfies Java's flow analysis, so
            // checked exceptions leave invoke unwrapped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
