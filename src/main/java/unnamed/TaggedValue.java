/*
 * Holds an int tag and an object value in final fields.
 */
package unnamed;

public final class TaggedValue {

    public final Object value;

    public final int tag;

    public TaggedValue(int tag, Object value) {
        this.value = value;
        this.tag = tag;
    }
}
