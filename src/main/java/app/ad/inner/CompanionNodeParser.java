/*
 * Reads tracking URLs from one VAST companion XML node. The constructor rejects a null node and
 * also builds a VastResourceXmlManager over it. Each getter returns a new list of VastTracker
 * objects built from node text, and the list is empty rather than null when no matching children
 * exist.
 */
package app.ad.inner;

import android.text.TextUtils;

import com.tp.adx.sdk.util.Preconditions;
import com.tp.adx.sdk.util.XmlUtils;
import com.tp.vast.VastResourceXmlManager;
import com.tp.vast.VastTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class CompanionNodeParser {

    public final Node node;
    public final VastResourceXmlManager resourceManager;

    public CompanionNodeParser(final Node companionNode) {
        Preconditions.checkNotNull(companionNode, "companionNode cannot be null");

        node = companionNode;
        resourceManager = new VastResourceXmlManager(companionNode);
    }

    public List<VastTracker> getCompanionClickTrackers() {
        final List<VastTracker> vastTrackers = new ArrayList<>();

        // Each CompanionClickTracking child becomes a tracker, and values that are null or empty
        // are dropped.
        final List<Node> trackerNodes = XmlUtils.getMatchingChildNodes(node, "CompanionClickTracking");

        if (trackerNodes == null) {
            return vastTrackers;
        }

        for (final Node trackerNode : trackerNodes) {
            final String companionTracker = XmlUtils.getNodeValue(trackerNode);
            if (!TextUtils.isEmpty(companionTracker)) {
                vastTrackers.add(new VastTracker.Builder(companionTracker).build());
            }
        }

        return vastTrackers;
    }

    public List<VastTracker> getCreativeViewTrackers() {
        final List<VastTracker> creativeViewTrackers = new ArrayList<>();

        // Only the first TrackingEvents child is searched, and its Tracking children are requested
        // with event and creativeView as the filter.
        Node trackingEvents = XmlUtils.getFirstMatchingChildNode(node, "TrackingEvents");

        if (trackingEvents == null) {
            return creativeViewTrackers;
        }

        final List<Node> creativeViewNodes = XmlUtils.getMatchingChildNodes(trackingEvents,
                "Tracking", "event", Collections.singletonList("creativeView"));

        for (final Node creativeViewNode : creativeViewNodes) {
            final String creativeViewUrl = XmlUtils.getNodeValue(creativeViewNode);
            // Unlike the click trackers, only null values are skipped here, so an empty value
            // still yields a tracker.
            if (creativeViewUrl != null) {
                creativeViewTrackers.add(new VastTracker.Builder(creativeViewUrl).build());
            }
        }

        return creativeViewTrackers;
    }

}
