// Stand-in for the TradPlus ad SDK (loads no ad): a native ad's assets.
package com.tradplus.crosspro.network.nativead;

import com.tradplus.crosspro.ui.PlayerView;

public class NativeAd {
    public String button;
    public String icon;
    public String title;
    public String description;
    public String video_url;
    public String endCard;
    public PlayerView playerView;

    public void setButton(String button) { this.button = button; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    public void setVideo_url(String videoUrl) { this.video_url = videoUrl; }
    public void setEndCard(String endCard) { this.endCard = endCard; }
    public void setPlayerView(PlayerView playerView) { this.playerView = playerView; }
}
