/*
 * Wraps a document-type node. It reports itself as empty, names itself with a "@document_type$"
 * prefix, and rejects every property lookup with AccessException.
 */
package unnamed;

import org.w3c.dom.Node;

public final class DtdNodeWrapper extends XmlNodeBase {
    @Override // unnamed.XmlNodeBase
    public final Element get(String key) throws AccessException {
        throw new AccessException("accessing properties of a DTD is not currently supported", null, null);
    }

    @Override // unnamed.XmlNodeBase
    public final String getNodeName() {
        // For example, a node named html yields "@document_type$html".
        return "@document_type$" + this.node.getNodeName();
    }

    @Override // unnamed.XmlNodeBase
    public final boolean isEmpty() {
        return true;
    }

    public DtdNodeWrapper(Node node) {
        super(node);
    }
}
