/*
 * Maps an image's EXIF data to rotation degrees and, for mirrored orientations, to the orientation
 * reached after that rotation. A static cyclic list of mirrored orientations is indexed by the
 * current orientation, advanced one position per quarter turn, and wrapped around.
 */
package unnamed;

import java.util.Collections;

public abstract class ExifOrientation {
    public static final GrowableList INVERTED_ORIENTATIONS;

    static {
        // Order matters: moving one position along this list corresponds to one quarter turn, and
        // indices wrap modulo the list size.
        Integer[] orientations = new Integer[]{2, 7, 4, 5};
        GrowableList list = new GrowableList(4);
        Collections.addAll(list, orientations);
        INVERTED_ORIENTATIONS = list;
    }

    /**
     * Only 90, 180 and 270 are passed through; every other value, including 0 and negative
     * numbers, gives 0.
     */
    public static final int getRotationDegrees(ExifInfo exif, ImageHolder imageHolder) {
        // Calling getClass here throws NullPointerException when an argument is null.
        imageHolder.getClass();
        exif.getClass();
        exif.ensureParsed();
        int degrees = exif.rotationDegrees;
        int rotation;
        if (degrees != 90 && degrees != 180 && degrees != 270) {
            rotation = 0;
        } else {
            exif.ensureParsed();
            rotation = exif.rotationDegrees;
        }
        return rotation;
    }

    public static final int invertedOrientationToRotation(ExifInfo exif, ImageHolder imageHolder) {
        imageHolder.getClass();
        exif.getClass();
        exif.ensureParsed();
        // Only the orientations 2, 7, 4 and 5 are found. Any other value reaches the error branch.
        int index = INVERTED_ORIENTATIONS.indexOf(exif.orientation);
        if (index >= 0) {
            // Rotation is 0, 90, 180 or 270, so this gives 0 to 3 quarter turns.
            int timesToRotate = getRotationDegrees(exif, imageHolder) / 90;
            // Example: orientation 7 sits at index 1, and a 270 rotation gives three turns, so
            // (1+3)%4 = 0, which yields 2.
            Object object = INVERTED_ORIENTATIONS.get((index + timesToRotate) % INVERTED_ORIENTATIONS.size());
            object.getClass();
            return ((Number)object).intValue();
        } else {
            VariantHolder.throwIllegalArgumentWithMessage("Only accepts inverted exif orientations");
            return 0;
        }
    }
}
