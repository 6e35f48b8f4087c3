/*
 * Wraps a companion XML node, adding nothing to VastXmlNode's construction.
 */
package app.ad.inner;

import org.w3c.dom.Node;

public class CompanionXmlNode extends VastXmlNode {

    public CompanionXmlNode(Node node) {
        super(node);
    }
}
