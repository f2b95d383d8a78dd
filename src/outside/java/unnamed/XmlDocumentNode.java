/*
 * Wraps a DOM Document as a template node named "@document" that is never empty. get resolves "*"
 * to the root element and "**" to every element in document order. A plain XML name resolves to
 * the root only when it matches, and any other key falls through to the base class.
 */
package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlDocumentNode extends XmlNodeBase {
    public XmlElement cachedRoot;

    @Override
    public final String getNodeName() {
        return "@document";
    }

    @Override
    public final TemplateValue get(String patternStr) throws AccessException {
        Context3 context;
        if (patternStr.equals("*")) {

            // The root wrapper is built on first use and reused, so repeated "*" lookups return
            // the same object.
            if (this.cachedRoot == null) {
                this.cachedRoot = (XmlElement) XmlNodeBase.wrap(((Document) this.node).getDocumentElement());
            }
            return this.cachedRoot;
        }
        if (patternStr.equals("**")) {
                Node node = this.node;
                NodeList elementsByTagName = ((Document) node).getElementsByTagName("*");
                return new XmlNodeList(elementsByTagName, this);
        }
        if (PermissionUtils.isXmlName(0, patternStr)) {
            Node documentElement = ((Document) this.node).getDocumentElement();
            XmlElement element = (XmlElement) XmlNodeBase.wrap(documentElement);
                context = Context3.current();
                // The match uses the root's name and namespace in the current Context3. Without a
                // match, the result is an XmlNodeList built from this node alone.
                if (PermissionUtils.matchesName(patternStr, element.getNodeName(), element.getNamespace(), context)) {
                return element;
            }
            return new XmlNodeList(this);
        }
        return super.get(patternStr);
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    public XmlDocumentNode(Node node) {
        super(node);
    }
}
