/*
 * Callback that receives a list of folders and whether syncing has completed.
 */
package unnamed;

import java.util.List;

public interface ListConsumer {
    void consume(List folders, boolean syncComplete);
}
