// Stand-in for the TradPlus ad SDK (loads no ad): the VAST helper the trackers ask for the video's network url.
package com.tp.vast;

public class VastManager {
    /** The network url of the config's media file, or null without a config. */
    public static String getVastNetworkMediaUrl(VastVideoConfig config) {
        return config == null ? null : config.networkMediaFileUrl;
    }
}
