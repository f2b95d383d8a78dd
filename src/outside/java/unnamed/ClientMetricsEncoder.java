package unnamed;

public final class ClientMetricsEncoder implements Encoder {
    /**
     * Shared stateless instance. The FieldKey built at class load is not kept.
     */
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

    static {
        FieldKey.of("clientMetrics");
    }

    @Override
    public final void encode(Object value, Object context) {
        // No value can be encoded: null fails on access, anything else on the type check.
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
