/*
 * Reads the tracking URLs for one event name from the TrackingEvents child of a VAST node and
 * turns them into tracker objects. getTrackingUrls does the XML lookup, and getTrackers builds one
 * plain VastTracker per URL it returns. addFractionalTrackers appends progress trackers for a
 * single fraction to a list the caller owns. No state is kept beyond the wrapped node.
 */
package app.ad.inner;

import com.tp.adx.sdk.util.Preconditions;
import com.tp.adx.sdk.util.XmlUtils;
import com.tp.vast.VastFractionalProgressTracker;
import com.tp.vast.VastTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class VastTrackingEvents {
    public final Node node;

    public VastTrackingEvents(final Node node) {
        Preconditions.checkNotNull(node);
        this.node = node;
    }

    public final List<String> getTrackingUrls(final String eventName) {
        Preconditions.checkNotNull(eventName);
        final List<String> organizedTrackingEvents = new ArrayList<String>();

        final Node trackingEventsNode = XmlUtils.getFirstMatchingChildNode(node, "TrackingEvents");
        // A node without TrackingEvents yields an empty list, never null.
        if (trackingEventsNode == null) {
            return organizedTrackingEvents;
        }

        // Only Tracking children whose event attribute matches eventName are collected.
        final List<Node> trackingNodes = XmlUtils.getMatchingChildNodes(
                trackingEventsNode,
                "Tracking",
                "event",
                Collections.singletonList(eventName));
        for (final Node trackingNode : trackingNodes) {
            final String textValue = XmlUtils.getNodeValue(trackingNode);
            // Nodes with no text value are skipped, so the result can be shorter than the number
            // of matching tags.
            if (textValue != null) {
                organizedTrackingEvents.add(textValue);
            }
        }

        return organizedTrackingEvents;
    }

    public final void addFractionalTrackers(final List<VastFractionalProgressTracker> fractionalTrackers, final List<String> urls, final float fraction) {
        Preconditions.checkNotNull(fractionalTrackers, "trackers cannot be null");
        Preconditions.checkNotNull(urls, "urls cannot be null");

        // Each URL gets its own tracker with the same fraction, and an empty urls list leaves
        // fractionalTrackers unchanged.
        for (final String url : urls) {
            final VastFractionalProgressTracker tracker
                    = new VastFractionalProgressTracker.Builder(url, fraction).build();
            fractionalTrackers.add(tracker);
        }
    }

    public final List<VastTracker> getTrackers(String eventName) {
        final List<String> urlStrings = getTrackingUrls(eventName);
        // The list is sized to the URL count because exactly one tracker is built per URL.
        final List<VastTracker> trackers = new ArrayList<VastTracker>(urlStrings.size());

        for (final String url : urlStrings) {
            final VastTracker tracker = new VastTracker.Builder(url).build();
            trackers.add(tracker);
        }

        return trackers;
    }
}
