/*
 * Holds one process-wide BufferPool built with variant 3 for shared use.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final BufferPool DEFAULT =
            new BufferPool((byte) 3);
}
