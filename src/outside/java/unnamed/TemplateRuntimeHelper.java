/*
 * Pairs a shared logger for the freemarker.runtime category with an enabled flag that is fixed at
 * construction.
 */
package unnamed;

public final class TemplateRuntimeHelper implements TemplateFeature {

    /** Logger for the template runtime. */
    public static final TemplateLogger logger = TemplateLogger.forCategory("freemarker.runtime");

    public final boolean enabled;

    public TemplateRuntimeHelper(boolean enabled) {
        this.enabled = enabled;
    }
}
