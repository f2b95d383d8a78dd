/*
 * Singleton encoder that writes a holder's storageMetrics value to an EncoderContext under one
 * descriptor.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class StorageMetricsEncoder implements cz3 {
    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    public static final tt1 STORAGE_METRICS_DESCRIPTOR;

    static {
        // Builds the descriptor named storageMetrics, carrying a ProtoField annotation with tag 1
        // inside an unmodifiable copy of the annotation map.
        HashMap fieldAnnotations = ConcatHelper.singletonMap(ProtoField.class, new ProtoFieldImpl(1));
        STORAGE_METRICS_DESCRIPTOR = new tt1("storageMetrics", ConcatHelper.unmodifiableCopy(fieldAnnotations));
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        StorageMetricsHolder metricsHolder = (StorageMetricsHolder) obj;
        ((EncoderContext) context).add(STORAGE_METRICS_DESCRIPTOR, metricsHolder.storageMetrics);
    }
}
