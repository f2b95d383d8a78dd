/*
 * Immutable value object holding the limits for an event store: batch size, lock timeout, per-row
 * blob cap, total storage cap and event age. equals and hashCode cover all five fields, so two
 * configs with equal values are interchangeable as keys.
 */
package unnamed;

public final class EventStoreConfig
{
    /**
     * Defaults: batches of 200, a 10000 ms timeout, 81920-byte blobs, 10485760 bytes of storage,
     * and an age of 604800000 ms, which is 7 days.
     */
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(200, 10000, 80 * 1024, 10 * 1024 * 1024, 604800000L);

    public final int criticalSectionEnterTimeoutMs;

    public final int maxBlobByteSizePerRow;

	public final int loadBatchSize;

    public final long maxStorageSizeInBytes;

    public final long eventCleanUpAge;

    /**
     * The parameter order, with batch size first and storage size fourth, differs from the field
     * order, so positional calls must follow this signature.
     */
    public EventStoreConfig(int loadBatchSize, int criticalSectionEnterTimeoutMs, int maxBlobByteSize, long maxStorageSize, long eventCleanUpAge)
    {
        this.maxStorageSizeInBytes = maxStorageSize;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSize;
    }

    @Override
    public final boolean equals(Object object) 
    {
        if (object == this) return true;

        if (object instanceof EventStoreConfig)
        {
            EventStoreConfig that = (EventStoreConfig) object;
            
            return this.maxStorageSizeInBytes == that.maxStorageSizeInBytes && this.loadBatchSize == that.loadBatchSize && this.criticalSectionEnterTimeoutMs == that.criticalSectionEnterTimeoutMs && this.eventCleanUpAge == that.eventCleanUpAge && this.maxBlobByteSizePerRow == that.maxBlobByteSizePerRow;
        }

        return false;
    }

    @Override
    public final int hashCode()
    {
        long l = this.maxStorageSizeInBytes;
        
        // Each long is folded to an int by XORing its high and low 32 bits, then all fields are
        // mixed with the multiplier 1000003 in the same order as equals.
        int n = ((((int) (l ^ (l >>> 32))) ^ 1000003) * 1000003 ^ this.loadBatchSize) * 1000003 ^ this.criticalSectionEnterTimeoutMs;

        long l2 = this.eventCleanUpAge;
        
        return (n * 1000003 ^ (int) (l2 ^ (l2 >>> 32))) * 1000003 ^ this.maxBlobByteSizePerRow;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=");

        sb.append(maxStorageSizeInBytes);
        sb.append(", loadBatchSize=").append(loadBatchSize);
        sb.append(", criticalSectionEnterTimeoutMs=").append(criticalSectionEnterTimeoutMs);
        sb.append(", eventCleanUpAge=").append(eventCleanUpAge);
        sb.append(", maxBlobByteSizePerRow=");

        // The last field and the closing brace are passed to HttpMethodUtil.append, which produces
        // the returned string.
        return HttpMethodUtil.append(maxBlobByteSizePerRow, "}", sb);
    }

}
