/*
 * Builds service objects on demand from shared lazy configs and dependencies, with kind choosing
 * the result. Kinds 0 and 1 build one ServiceInstance from the primary or secondary config. Every
 * other kind builds one instance per entry of a config map and wraps them in a ServiceMap. Each
 * instance gets channel 0 and the helper from the binding, one executor in two argument positions,
 * and the shared scheduler.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class ServiceFactory implements Function0 {

    public final byte kind;
    public final ServiceLazies lazies;
    public final ServiceDeps deps;

    public ServiceFactory(ServiceLazies lazies, ServiceDeps deps, byte kind) {
        this.kind = kind;
        this.lazies = lazies;
        this.deps = deps;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        ServiceDeps deps = this.deps;
        ServiceLazies lazies = this.lazies;
        switch (kind) {
            case 0: {
                // getValue resolves the lazy primary config. Cases 0 and 1 differ only in which
                // lazy they read.
                ServiceConfig config = (ServiceConfig) lazies.primaryConfig.getValue();
                VoiceRecordKeyboardBinding binding = (VoiceRecordKeyboardBinding) deps.binding;
                ExecutorService executor;
                // executor is assigned inside the argument list and then reused, so both executor
                // parameters receive the same object.
                return new ServiceInstance(
                        config,
                        binding.getChannel(0),
                        binding.getHelper(),
                        executor = (ExecutorService) ((ExecutorHolder) deps.executors).executor,
                        executor,
                        (ServiceScheduler) deps.scheduler);
            }
            case 1: {
                ServiceConfig config = (ServiceConfig) lazies.secondaryConfig.getValue();
                VoiceRecordKeyboardBinding binding = (VoiceRecordKeyboardBinding) deps.binding;
                ExecutorService executor;
                return new ServiceInstance(
                        config,
                        binding.getChannel(0),
                        binding.getHelper(),
                        executor = (ExecutorService) ((ExecutorHolder) deps.executors).executor,
                        executor,
                        (ServiceScheduler) deps.scheduler);
            }
            default: {
                ExecutorHolder executors = (ExecutorHolder) deps.executors;
                VoiceRecordKeyboardBinding binding = (VoiceRecordKeyboardBinding) deps.binding;
                Map configs = (Map) lazies.configMap.getValue();
                // mapCapacity sizes the map for every config entry, and LinkedHashMap keeps the
                // order in which the config map iterates.
                Map destination = new LinkedHashMap(CollectionUtils.mapCapacity(configs.size()));
                // Each config gets a new ServiceInstance under the same key, and an empty config
                // map yields an empty ServiceMap.
                for (Map.Entry entry : ((Set<Map.Entry>) configs.entrySet())) {
                    Object key = entry.getKey();
                    ServiceConfig config = (ServiceConfig) entry.getValue();
                    ExecutorService executor;
                    destination.put(
                            key,
                            new ServiceInstance(
                                    config,
                                    binding.getChannel(0),
                                    binding.getHelper(),
                                    executor = (ExecutorService) executors.executor,
                                    executor,
                                    (ServiceScheduler) deps.scheduler));
                }
                return new ServiceMap(destination);
            }
        }
    }
}
