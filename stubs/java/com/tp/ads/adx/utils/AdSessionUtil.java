// Stand-in for the TradPlus ad SDK (loads no ad): no Open Measurement SDK runs here, so no session is made.
package com.tp.ads.adx.utils;

import android.content.Context;

import com.iab.omid.library.tradplus.adsession.AdSession;
import com.iab.omid.library.tradplus.adsession.CreativeType;

import java.net.URL;

public class AdSessionUtil {
    public static AdSession getNativeAdSession(Context context, URL url, String verificationParams, String vendorKey,
                                               String customReferenceData, CreativeType creativeType) {
        return null;
    }
}
