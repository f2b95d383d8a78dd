/*
 * Mutable holder for per-sample arrays (timestamps, offsets, sizes, durations and two boolean
 * flags) plus counters and a lock object. All fields are public, so callers manage growth and keep
 * the arrays in step.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzey;

public final class SampleTable {

    public boolean isEnabled;
	public boolean isPaused;
	public boolean isFull;

	public int capacity;
	public int length;

    public long maxTimestamp;
    public long minTimestamp;
    public long position;

    public Object currentItem;
    public Object nextItem;

    public long[] timestamps;
    public int[] offsets;
    public int[] sizes;
    public long[] durations;
    public boolean[] keyframes;
    public boolean[] flags;

    /**
     * The only final field; its type depends on the constructor argument.
     */
    public final Object lock;

    /**
     * Every array starts empty whatever the argument, so callers must grow them before storing; a
     * value of 1 picks a zzey lock, and any other value picks a ByteBuffer2.
     */
    public SampleTable(final byte b) {
        switch (b) {
            case 1: {
                timestamps = new long[0];
                offsets = new int[0];
                sizes = new int[0];

                durations = new long[0];
                keyframes = new boolean[0];
                flags = new boolean[0];

                lock = new zzey();

                break;
            }

            default: {
	            timestamps = new long[0];
	            offsets = new int[0];
	            sizes = new int[0];
                
                durations  = new long[0];
                keyframes = new boolean[0];
                flags = new boolean[0];
                
                lock = new ByteBuffer2();

                break;
            }
        }
    }
}
