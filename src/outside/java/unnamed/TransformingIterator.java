/*
 * Wraps an EntryIterator so that leading elements rejected by the Transformer's shouldSkip are
 * dropped, while every later element passes through unchecked. advance reads at most one element
 * ahead and caches it in nextElement; done marks that the cache is filled, and next clears it so
 * the following call reads again. Because both hasNext and next go through advance, they can be
 * called in any order without losing or repeating elements.
 */
package unnamed;

public final class TransformingIterator implements EntryIterator
{
    public final Context3 location;
    public boolean first;
    public final Transformer context;
    public final EntryIterator subject;
    public boolean done;
    public boolean exhausted;
    public final Transformer2 delegate;
    public Element nextElement;
    
    public TransformingIterator(final Transformer context, final EntryIterator subject, final Transformer2 delegate, final Context3 location) {
        this.context = context;
        this.subject = subject;
        this.delegate = delegate;
        this.location = location;
        this.first = true;
    }
    
    public final void advance() throws AccessException {
        final Context3 location = this.location;
        if (this.done) {
            return;
        }
        final EntryIterator subject = this.subject;
        if (this.first) {
            // On the first pass, skip leading elements the transformer filters out.
            boolean found = false;
            while (subject.hasNext()) {
                final Element next = subject.next();
                try {
                    if (this.context.shouldSkip(next, this.delegate, location)) {
                        continue;
                    }
                    this.nextElement = next;
                    found = true;
                }
                catch (ElementException ex) {
                    // An ElementException from shouldSkip is wrapped in TransformFailure, tagged
                    // with location, and stops the iteration.
                    throw new TransformFailure("Failed to transform element", ex, location);
                }
                break;
            }
            // first is cleared even when nothing was found, so filtering happens only on the first
            // advance.
            this.first = false;
            if (!found) {
                this.exhausted = true;
                this.nextElement = null;
            }
        }
        else if (subject.hasNext()) {
            this.nextElement = subject.next();
        }
        else {
            this.exhausted = true;
            this.nextElement = null;
        }
        // done is set on every path, including exhaustion, so repeated hasNext calls do not
        // consume more input.
        this.done = true;
    }
    
    @Override
    public final boolean hasNext() throws AccessException {
        this.advance();
        return !this.exhausted;
    }
    
    @Override
    public final Element next() throws AccessException {
        this.advance();
        if (!this.exhausted) {
            this.done = false;
            return this.nextElement;
        }
        // next on an exhausted iterator goes to throwIllegalState instead of returning an element.
        ThrowHelper.throwIllegalState("next() was called when hasNext() is false");
        return null;
    }
}
