// Stand-in for TradPlus's com.tradplus.ads.base.bean.TPAdInfo (ad SDK not rebuilt): the description of a shown ad.
package com.tradplus.ads.base.bean;

/**
 * What the ad SDK tells about a shown ad: the network that served it, the ad format and the TradPlus unit id.
 */
public class TPAdInfo {
    public String adSourceName;
    public String adNetworkId;
    public String format;
    public String tpAdUnitId;
}
