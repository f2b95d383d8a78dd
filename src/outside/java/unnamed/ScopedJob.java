/*
 * ScopedJobBase subclass passing its context and cancellation-completion flag straight to the
 * base.
 */
package unnamed;

public final class ScopedJob extends ScopedJobBase {
    public ScopedJob(ScopeContext context, boolean completeOnCancellation) {
        super(context, completeOnCancellation);
    }
}
