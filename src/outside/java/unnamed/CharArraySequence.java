/*
 * Presents a char array as a sequence of wrapped elements. get returns null for an out-of-range
 * index, such as 3 on a three-char array.
 */
package unnamed;

public final class CharArraySequence extends WrappedSequence {
    public final char[] chars;

    public CharArraySequence(char[] chars, ModelWrapper wrapper) {
        super(wrapper);
        this.chars = chars;
    }

    @Override
    public final Element get(int index) throws AccessException {
        return index >= 0 && index < this.chars.length ? wrapper.wrap(this.chars[index]) : null;
    }

    @Override
    public final Object getChars() {
        // Returns the backing array itself, not a copy.
        return this.chars;
    }

    @Override
    public final int size() {
        return this.chars.length;
    }
}
