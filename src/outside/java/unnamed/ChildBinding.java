/*
 * Abstract binding that holds a mutable owner; the source-and-owner constructor always passes kind
 * 3 to its base.
 */
package unnamed;

public abstract class ChildBinding extends BindingBase {
    public BindingOwner owner;

    public ChildBinding(BindingSource source, BindingOwner owner) {
        super(source, (byte) 3);
        this.owner = owner;
    }

    public ChildBinding(byte kind) {
        super(kind);
    }
}
