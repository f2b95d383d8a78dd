/*
 * Template block holding Branch children for an #if/#elseif/#else chain. It has no indexed
 * children or values of its own. simplify collapses a one-branch container into that branch, and
 * resolve checks branch conditions in order.
 */
package unnamed;

public final class IfElseBlock extends BaseBlock {
    public IfElseBlock() {
    }

    @Override
    public final String getTagName() {
        return "#if-#elseif-#else-container";
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final ValueType getChildAt(int i) {
        // Fails for every index; branches are reached through children instead.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final Object getValueAt(int i) {
        throw new IndexOutOfBoundsException();
    }

    // A container holding a single branch is replaced by that branch.
    @Override
    public final BaseBlock simplify(boolean z) {
        if (this.childCount == 1) {
            Branch branch = (Branch) this.children[0];
            // The branch is attached in the container's place, with the container's kind, before
            // it is simplified, and the caller receives it as the replacement.
            branch.attach(this.kind, branch, this);
            branch.simplify(z);
            return branch;
        }
        super.simplify(z);
        return this;
    }

    // Returns the body of the first branch whose condition holds (or has none).
    @Override
    public final BaseBlock[] resolve(Environment environment) throws ElementException {
        int i = this.childCount;
        int i2 = 0;
        while (i2 < i) {
            Branch branch = (Branch) this.children[i2];
            Expression expression = branch.condition;
            // The branch goes into the top stack slot before its condition runs, so depth must be
            // at least 1.
            environment.stack[environment.depth - 1] = branch;
            if (expression == null || expression.evaluate(environment)) {
                return branch.body;
            }
            i2++;
        }
        // No matching branch gives null, for example a lone #if whose condition is false.
        return null;
    }
}
