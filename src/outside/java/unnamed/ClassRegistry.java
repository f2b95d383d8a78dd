/*
 * Builds, once when the class loads, a shared DynamicHolder that maps seven model classes,
 * ClassRegistry itself among them, to their encoder singletons. No instance is needed: callers
 * read the static registry.
 */
package unnamed;

import java.util.HashMap;

public abstract class ClassRegistry {

    public static final DynamicHolder registry;
    static {
        HashMap adapters = new HashMap();
        HashMap instanceAdapters = new HashMap();

        adapters.put(ClassRegistry.class, ClientMetricsEncoder.INSTANCE);
        // Each put into adapters is paired with a remove from instanceAdapters, so a class never
        // sits in both maps; here instanceAdapters starts empty and stays empty.
        instanceAdapters.remove(ClassRegistry.class);
        adapters.put(SourceMetrics.class, SourceMetricsEncoder.INSTANCE);
        instanceAdapters.remove(SourceMetrics.class);
        adapters.put(MetricsWindow.class, MetricsWindowEncoder.INSTANCE);
        instanceAdapters.remove(MetricsWindow.class);
        adapters.put(SourceEvents.class, SourceEventsEncoder.INSTANCE);
        instanceAdapters.remove(SourceEvents.class);
        adapters.put(DroppedEvent.class, DroppedEventEncoder.INSTANCE);
        instanceAdapters.remove(DroppedEvent.class);
        adapters.put(StorageMetrics.class, StorageMetricsEncoder.INSTANCE);
        instanceAdapters.remove(StorageMetrics.class);
        adapters.put(LongPair.class, LongPairEncoder.INSTANCE);
        instanceAdapters.remove(LongPair.class);
        // Both maps are copied before they go to the holder, so the holder's maps are separate
        // objects from these locals.
        HashMap newAdapters = new HashMap(adapters);
        HashMap newInstanceAdapters = new HashMap(instanceAdapters);
        DynamicHolder holder = new DynamicHolder(newAdapters, newInstanceAdapters, (byte) 28);

        registry = holder;
    }
}
