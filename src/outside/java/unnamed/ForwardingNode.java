/*
 * Answers getNode with the wrapped node instead of itself. The constructor takes end before start
 * but hands NodeBase start first.
 */
package unnamed;

public final class ForwardingNode extends NodeBase {
    public final NodeBase node;

    @Override
    public final NodeInterface getNode() {
        return this.node;
    }

    public ForwardingNode(Object end, int start, NodeBase node) {
        super(start, end);
        this.node = node;
    }
}
