package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Producer stage that wraps each incoming consumer in an ExecutorConsumer and forwards the request
 * to the next producer.
 */
public final class ExecutorDispatcher implements ResultProducer {
    public final ResultProducer next;
    public final ExecutorService executor;
    public final DynamicHolder delegate;
    public final boolean enabled;
    public final ProcessingOptions options;

    public ExecutorDispatcher(ExecutorService executorService, DynamicHolder dynamicHolder, ResultProducer producer, boolean enabled, ProcessingOptions processingOptions) {
        this.executor = executorService;
        this.delegate = dynamicHolder;
        this.next = producer;
        this.options = processingOptions;
        this.enabled = enabled;
    }

    @Override
    public final void produce(ResultConsumer consumer, RequestContext context) {
        // The wrapper receives this dispatcher along with the enabled flag and options, so results
        // from next arrive through it; the same context is passed downstream.
        this.next.produce(new ExecutorConsumer(this, consumer, context, this.enabled, this.options), context);
    }
}
