/*
 * Pools plain byte arrays on top of BucketPool. Allocation makes a new array of the requested
 * length, and an array's size is its length. Requests are rounded up to a bucket size copied once
 * from the configuration's bucket map.
 */
package unnamed;

import android.util.SparseIntArray;

public final class ByteArrayPool extends BucketPool {

    /**
     * Holds the configured bucket sizes in SparseIntArray key order, which is ascending. It is
     * empty when the configuration has no bucket map.
     */
    public final int[] sizes;

    public ByteArrayPool(PoolLogger logger, PoolConfig poolParams, TrimmableRegistry memoryTrimmableRegistry) {
        super(logger, poolParams, memoryTrimmableRegistry);
        if (poolParams.bucketSizes != null) {
            // Copy the bucket keys into a dedicated array.
            SparseIntArray bucketSizes = poolParams.bucketSizes;
            int[] sizes = new int[bucketSizes.size()];
            for (int i = 0; i < sizes.length; i++) {
                sizes[i] = bucketSizes.keyAt(i);
            }
            this.sizes = sizes;
        } else {
            this.sizes = new int[0];
        }
        this.poolState.getClass();
        this.poolStats.getClass();
    }

    @Override
    public final Object allocate(int i) {
        return new byte[i];
    }

    @Override
    public final void release(Object obj) {
        byte[] bArr = (byte[]) obj;
        bArr.getClass();
    }

    @Override
    public final int bucketSizeFor(int i) {
        // Zero and negative sizes are rejected before any lookup.
        if (i <= 0) {
            throw new InvalidPoolSizeException(Integer.valueOf(i));
        }
        // Return the first configured bucket size that fits the request. Falls back to the
        // requested size when no such bucket is configured.
        int[] bucketSizes = this.sizes;
        int i2 = i;
        // The keys are ascending, so the first fit is also the smallest fit. With sizes {16, 64,
        // 256}, a request of 20 gets 64 and a request of 300 gets 300.
        for (int j = 0; j < bucketSizes.length; j++) {
            int n = bucketSizes[j];
            if (n >= i) {
                return n;
            }
        }
        return i2;
    }

    @Override
    public final int sizeInBytes(int i) {
        // The bucket size already counts bytes.
        return i;
    }

    @Override
    public final int sizeOf(Object obj) {
        byte[] byteArray = (byte[]) obj;
        byteArray.getClass();
        return byteArray.length;
    }
}
