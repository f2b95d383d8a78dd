package unnamed;

import libcore.io.Memory;

/**
 * BASE_OFFSET is always 0. The static block only loads libcore.io.Memory.
 */
public abstract class MemoryHelper {

    public static final int BASE_OFFSET;

    static {
        BASE_OFFSET = 0;
        // Referencing the class makes initialization fail where it is missing
        Class<Memory> memoryClass = Memory.class;
    }
}
