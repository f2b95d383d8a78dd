/*
 * Wraps a TypeDescriptor so it reports itself as nullable while forwarding every other query to
 * the wrapped one. The name gets a trailing '?', so a delegate named Foo yields Foo?. The set of
 * element names is computed once in the constructor and returned by each getNames call. Two
 * wrappers are equal when their delegates are equal.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class NullableSerialDescriptor implements TypeDescriptor, ElementNameCache {
    public final String serialName;
    public final TypeDescriptor delegate;
    public final Set elementNames;

    public NullableSerialDescriptor(TypeDescriptor delegate) {
        // A null delegate throws NullPointerException before any field is set.
        delegate.getClass();
        this.delegate = delegate;
        this.serialName = (delegate.getName() + '?');
        this.elementNames = SerializationHelpers.elementNamesOf(delegate);
    }

    @Override
    public boolean isNullable() {
        return true;
    }

    @Override
    public ChainCleanerBase getKind() {
        return this.delegate.getKind();
    }

    @Override
    public int getElementCount() {
        return this.delegate.getElementCount();
    }

    @Override
    public String getElementName(int index) {
        return this.delegate.getElementName(index);
    }

    @Override
    public List getElementAnnotations(int index) {
        return this.delegate.getElementAnnotations(index);
    }

    @Override
    public int getElementIndex(String name) {
        // A null name throws NullPointerException here instead of reaching the delegate.
        name.getClass();
        return this.delegate.getElementIndex(name);
    }

    @Override
    public TypeDescriptor getElementDescriptor(int index) {
        return this.delegate.getElementDescriptor(index);
    }

    @Override
    public String getName() {
        return this.serialName;
    }

    @Override
    public boolean isInline() {
        return this.delegate.isInline();
    }

    @Override
    public boolean isElementOptional(int index) {
        return this.delegate.isElementOptional(index);
    }

    @Override
    public Set getNames() {
        return this.elementNames;
    }

    @Override
    public List getAnnotations() {
        return this.delegate.getAnnotations();
    }

    @Override
    public boolean equals(Object other) {
        if ((this == other)) {
            return true;
        } else if (!(other instanceof NullableSerialDescriptor)) {
            return false;
        } else {
            TypeDescriptor delegate = ((NullableSerialDescriptor) other).delegate;
            if (!Checks.areEqual(this.delegate, delegate)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Depends only on the delegate, which matches equals. It differs from the delegate's own
        // hash unless that hash is zero.
        return this.delegate.hashCode() * 31;
    }

    @Override
    public String toString() {
        // Uses the delegate's toString rather than getName, so this text can differ from
        // serialName.
        return this.delegate + "?";
    }
}
