// Stand-in for the TradPlus ad SDK (loads no ad): holds a VAST node whose resources (static, iframe, html) are read.
package com.tp.vast;

import org.w3c.dom.Node;

public class VastResourceXmlManager {
    public final Node node;

    public VastResourceXmlManager(Node node) {
        this.node = node;
    }
}
