/*
 * Wraps a single DOM media node, which Preconditions checks against null before it is stored.
 */
package app.ad.inner;

import com.tp.adx.sdk.util.Preconditions;

import org.w3c.dom.Node;

public class MediaNodeHolder {
    public final Node mediaNode;

    public MediaNodeHolder(final Node mediaNode) {
        Preconditions.checkNotNull(mediaNode, "mediaNode cannot be null");

        this.mediaNode = mediaNode;
    }
}
