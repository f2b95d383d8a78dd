/*
 * Contract for reading an object from a file stream, writing one back, and creating a default.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public interface FileSerializer {
    Object createDefault();

    Object read(FileInputStream input);

    void write(Object obj, FileOutputStream output) throws IOException;
}
