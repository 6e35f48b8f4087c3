// Stand-in for the TradPlus ad SDK (loads no ad): DOM lookups the VAST parsers use.
package com.tp.adx.sdk.util;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

public class XmlUtils {

    /** The first child element named name, or null. */
    public static Node getFirstMatchingChildNode(Node node, String name) {
        List<Node> nodes = getMatchingChildNodes(node, name, null, null);
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    /** The child elements named name, in document order. */
    public static List<Node> getMatchingChildNodes(Node node, String name) {
        return getMatchingChildNodes(node, name, null, null);
    }

    /**
     * The child elements named name; with an attribute name, only those whose attribute value is
     * one of values.
     */
    public static List<Node> getMatchingChildNodes(Node node, String name, String attribute, List<String> values) {
        List<Node> result = new ArrayList<>();
        if (node == null || name == null) {
            return result;
        }
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE || !name.equals(child.getNodeName())) {
                continue;
            }
            if (attribute != null) {
                Node attr = child.getAttributes().getNamedItem(attribute);
                if (attr == null || values == null || !values.contains(attr.getNodeValue())) {
                    continue;
                }
            }
            result.add(child);
        }
        return result;
    }

    /** The node's trimmed text (CDATA included), or null for a null node or no text. */
    public static String getNodeValue(Node node) {
        if (node == null || node.getTextContent() == null) {
            return null;
        }
        return node.getTextContent().trim();
    }
}
