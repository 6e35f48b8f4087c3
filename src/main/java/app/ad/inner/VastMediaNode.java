/*
 * Builds a VastXmlNode around a media node and adds a Preconditions null check.
 */
package app.ad.inner;

import com.tp.adx.sdk.util.Preconditions;

import org.w3c.dom.Node;

public class VastMediaNode extends VastXmlNode {
    public VastMediaNode(final Node mediaNode) {
        super(mediaNode);
        Preconditions.checkNotNull(mediaNode);
    }
}
