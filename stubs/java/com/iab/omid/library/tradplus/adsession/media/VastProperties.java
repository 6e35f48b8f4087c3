// Stand-in for the Open Measurement SDK shaded in the TradPlus ad SDK (loads no ad, measures nothing): a skippable video's skip offset, autoplay and position.
package com.iab.omid.library.tradplus.adsession.media;

public class VastProperties {
    public final float skipOffset;
    public final boolean autoPlay;
    public final Position position;

    private VastProperties(float skipOffset, boolean autoPlay, Position position) {
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean autoPlay, Position position) {
        return new VastProperties(skipOffset, autoPlay, position);
    }
}
