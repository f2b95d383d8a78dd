package com.sms.messenger.ImageEditorPackage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import com.sms.messenger.Utils.LifecycleHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes a photo with the camera app and makes scaled JPEG copies of pictures. Files live in
 * cache/images, which the FileProvider "<package>.fileprovider" shares with the camera app.
 * A Java class, so callers can both assign onPictureTaken and call setOnPictureTaken { }.
 */
public class TakePictureBehavior {

    // 2000 and 2001 are the editor and gallery request codes of the callers.
    public static final int REQUEST_TAKE_PICTURE = 2002;
    private static final int MAX_SIDE = 1280;

    private final AppCompatActivity activity;
    private Function1<File, Unit> onPictureTaken = file -> Unit.INSTANCE;
    private File pictureFile;

    public TakePictureBehavior(AppCompatActivity activity) {
        this.activity = activity;
    }

    public Function1<File, Unit> getOnPictureTaken() {
        return onPictureTaken;
    }

    public void setOnPictureTaken(Function1<File, Unit> onPictureTaken) {
        this.onPictureTaken = onPictureTaken;
    }

    public void takePicture() {
        try {
            pictureFile = createTempFile();
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", pictureFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Leaving for the camera app is not leaving the app, so no chat head starts.
            LifecycleHandler.Companion.setSIntentionallySwitched(true);
            activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } catch (IOException | ActivityNotFoundException e) {
            e.printStackTrace();
            pictureFile = null;
        }
    }

    /**
     * Returns true when the result was the camera's. The picture is handed on only when the
     * camera wrote it; otherwise the empty file is removed.
     */
    public boolean onActivityResultHook(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PICTURE) return false;
        File file = pictureFile;
        pictureFile = null;
        if (file == null) return true;
        if (resultCode == Activity.RESULT_OK && file.length() > 0) {
            onPictureTaken.invoke(file);
        } else {
            file.delete();
        }
        return true;
    }

    /**
     * Writes the bitmap, scaled down to at most MAX_SIDE pixels a side, to a new temp JPEG. When
     * originalPath is given, the rotation stored in its EXIF data is applied, since the decoded
     * bitmap ignores it. Returns null when there is no bitmap or the file can't be written.
     */
    public File createTempFromBitmap(Bitmap bitmap, String originalPath) {
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        if (originalPath != null) {
            matrix.postRotate(exifRotation(originalPath));
        }
        Bitmap result = matrix.isIdentity() ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try {
            File file = createTempFile();
            FileOutputStream out = new FileOutputStream(file);
            try {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private int exifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private File createTempFile() throws IOException {
        File dir = new File(activity.getCacheDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Can't create " + dir);
        return File.createTempFile("IMG_", ".jpg", dir);
    }
}
