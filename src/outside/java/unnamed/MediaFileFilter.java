/*
 * FileFilter that accepts a file exactly when com.inmobi.media.vd.a returns true for it.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class MediaFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return com.inmobi.media.vd.a(file);
    }
}
