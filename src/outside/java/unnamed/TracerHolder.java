/*
 * Provides one shared Tracer, built once from a new builder's config.
 */
package unnamed;

public interface TracerHolder {
    Tracer TRACER = createTracer();

    static Tracer createTracer() {
        TracerBuilder builder = new TracerBuilder();
        return new Tracer(builder.config);
    }
}
