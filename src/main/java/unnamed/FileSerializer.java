package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Converts one object to and from file streams; createDefault reads no file.
 */
public interface FileSerializer {
    Object createDefault();

    Object read(FileInputStream info);

    void write(Object obj, FileOutputStream info) throws IOException;
}
