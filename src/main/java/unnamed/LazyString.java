/*
 * Computes a string from the held value on the first toString call and caches it. Double-checked
 * locking on the volatile field lets concurrent callers share one result.
 */
package unnamed;

public abstract class LazyString {
    public static final String UNSET = new String();
    public volatile String cached = UNSET;
    public Object value;

    public abstract String compute(Object o);

    public LazyString(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        String str = cached;
        if (str == UNSET) {
            synchronized (this) {
                str = cached;
                if (str == UNSET) {
                    str = compute(value);
                    this.cached = str;
                    // Dropping the value lets it be freed once the string is cached.
                    this.value = null;
                }
            }
        }
        return str;
    }
}
