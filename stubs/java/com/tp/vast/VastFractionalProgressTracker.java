// Stand-in for the TradPlus ad SDK (loads no ad): a VAST tracking URL sent at a fraction of the video.
package com.tp.vast;

public class VastFractionalProgressTracker extends VastTracker {
    private final float trackingFraction;

    private VastFractionalProgressTracker(String content, float trackingFraction) {
        super(content);
        this.trackingFraction = trackingFraction;
    }

    public float getTrackingFraction() {
        return trackingFraction;
    }

    public static class Builder {
        private final String content;
        private final float fraction;

        public Builder(String content, float fraction) {
            this.content = content;
            this.fraction = fraction;
        }

        public VastFractionalProgressTracker build() {
            return new VastFractionalProgressTracker(content, fraction);
        }
    }
}
