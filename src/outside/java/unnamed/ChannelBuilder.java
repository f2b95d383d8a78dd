package unnamed;

public interface ChannelBuilder extends FlowSource {

    // Each set bit of defaults replaces the matching argument with its default value.
    static FlowSource buildChannelWithDefaults(ChannelBuilder builder, ContextElement context, int capacity, OverflowStrategy overflow, int defaults) {
        return builder.buildChannel((defaults & 1) != 0 ? EmptyExecutorContext.INSTANCE : context,
                (defaults & 2) != 0 ? -3 : capacity,
                (defaults & 4) != 0 ? OverflowStrategy.SUSPEND : overflow);
    }

    FlowSource buildChannel(ExecutorContext context, int capacity, OverflowStrategy overflow);
}
