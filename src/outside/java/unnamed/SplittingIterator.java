/*
 * Lazily splits a character sequence at single characters accepted by a SeparatorMatcher, giving
 * one String per next call. hasNext computes the next token once and caches it in nextToken, state
 * tracks waiting, consumed, exhausted or computing, and offset is where the next search starts, or
 * -1 past the end. omitEmptyStrings drops empty pieces, and limit, counted down per token, makes
 * the token produced at 1 take the rest of the input.
 */
package unnamed;

import java.util.Iterator;

/**
* Pieces of a {@code CharSequence} extracted one by one.
*/
public final class SplittingIterator implements Iterator {
    public int limit;
    public int state;
    public String nextToken;
    public final CharSequence input;
    public final TrimMatcher trimmer;
    public final boolean omitEmptyStrings;
    public final SeparatorMatcher separatorMatcher;
    public int offset;

    public SplittingIterator(SplitSettings splitter, CharSequence toSplit, SeparatorMatcher matcher) {
        this.separatorMatcher = matcher;
        this.state = 2;
        this.offset = 0;
        this.trimmer = (TrimMatcher) splitter.trimmer;
        this.omitEmptyStrings = splitter.omitEmptyStrings;
        this.limit = splitter.limit;
        this.input = toSplit;
    }

    @Override
    public final boolean hasNext() {
        // State 4 is set while a token is computed, so a re-entrant call or one after a failed
        // computation fails this check.
        Checks.checkState(this.state != 4);
        switch (ConcatHelper.stateIndex(this.state)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                break;
        }

        this.state = 4;

        int nextStart = this.offset;
        String token;
        while (true) {
            int separatorStart = this.offset;
            // An offset of -1 means the last piece was already produced, so the iterator moves to
            // state 3 and reports no more tokens.
            if (separatorStart == -1) {
                this.state = 3;
                token = null;
                break;
            }
            int length = this.input.length();
            Checks.checkPositionIndex(separatorStart, length);
            while (true) {
                if (separatorStart >= length) {
                    separatorStart = -1;
                    break;
                }
                if (this.separatorMatcher.matches(this.input.charAt(separatorStart))) {
                    break;
                }
                separatorStart++;
            }
            int separatorEnd;
            // With no separator left the token runs to the end of the input, so input ending in a
            // separator yields a final empty token: "a," gives "a" then "".
            if (separatorStart == -1) {
                separatorStart = this.input.length();
                this.offset = -1;
                separatorEnd = -1;
            } else {
                separatorEnd = separatorStart + 1;
                this.offset = separatorEnd;
            }
            if (separatorEnd == nextStart) {
                separatorEnd++;
                this.offset = separatorEnd;
                if (separatorEnd > this.input.length()) {
                    this.offset = -1;
                }
                continue;
            }
            // only the bounds of the token are checked here
            if (nextStart < separatorStart) {
                this.input.charAt(nextStart);
                this.trimmer.getClass();
                this.input.charAt(separatorStart - 1);
                this.trimmer.getClass();
            }
            // Empty pieces are skipped without using up the limit; with "a,,b" the tokens are "a"
            // and "b".
            if (this.omitEmptyStrings && nextStart == separatorStart) {
                nextStart = this.offset;
                continue;
            }
            // With input "a,b,c" and limit 2, the first call returns "a" and drops limit to 1, and
            // the second returns "b,c".
            if (this.limit == 1) {
                separatorStart = this.input.length();
                this.offset = -1;
                if (separatorStart > nextStart) {
                    this.input.charAt(separatorStart - 1);
                    this.trimmer.getClass();
                }
            } else {
                --this.limit;
            }
            token = this.input.subSequence(nextStart, separatorStart).toString();
            break;
        }
        this.nextToken = token;
        if (this.state != 3) {
            this.state = 1;
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        // next always goes through hasNext, which returns the cached token or computes one, then
        // marks it consumed with state 2 and drops the reference.
        if (this.hasNext()) {
            this.state = 2;
            String result = this.nextToken;
            this.nextToken = null;
            return result;
        } else {
            ErrorLogger.noSuchElement();
            return null;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
