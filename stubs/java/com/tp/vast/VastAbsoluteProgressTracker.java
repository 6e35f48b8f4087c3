// Stand-in for the TradPlus ad SDK (loads no ad): a VAST tracking URL sent at a point of the video.
package com.tp.vast;

public class VastAbsoluteProgressTracker extends VastTracker {
    public VastAbsoluteProgressTracker(String content) {
        super(content);
    }
}
