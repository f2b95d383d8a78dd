/*
 * List with indexed random access that adds tail(int), returning another such list.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList extends List, RandomAccess {
    RandomAccessList tail(int i);
}
