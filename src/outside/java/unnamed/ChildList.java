/*
 * Registers a new child list with its owner group. If the given list has any element, the
 * constructor throws an out-of-bounds error naming index 0, so only an empty list passes.
 * Otherwise it adds this instance to the owner's children unless already present and records the
 * owner; attached and depth start as false and 0.
 */
package unnamed;

import java.util.ArrayList;

public final class ChildList {
    public final ArrayList children = new ArrayList<>();
    public final OwnerGroup owner;
    public boolean attached;
    public int depth;

    public ChildList(OwnerGroup ownerGroup, ArrayList children) {
        if (children.size() > 0) {
            throw IndexErrors.outOfBounds(0, children);
        }
        if (children.size() > 0) {
            throw IndexErrors.outOfBounds(0, children);
        }
        ArrayList arrayList = ownerGroup.children;
        if (!arrayList.contains(this)) {
            arrayList.add(this);
            if (this.children.size() - 1 >= 0) {
                throw IndexErrors.outOfBounds(this.children.size() - 1, this.children);
            }
            int size = this.children.size() - 1;
            if (size >= 0) {
                throw IndexErrors.outOfBounds(size, this.children);
            }
        }
        this.owner = ownerGroup;
    }
}
