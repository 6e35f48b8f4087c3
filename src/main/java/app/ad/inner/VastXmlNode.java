package app.ad.inner;

import org.w3c.dom.Node;

/**
 * A node of a VAST document that its parsers read.
 */
public class VastXmlNode {
    public final Node node;

    public VastXmlNode(Node node) {
        this.node = node;
    }
}
