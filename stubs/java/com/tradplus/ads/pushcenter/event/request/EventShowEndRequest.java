// Stand-in for the TradPlus ad SDK (loads no ad): the event of a shown (or clicked) ad.
package com.tradplus.ads.pushcenter.event.request;

import android.content.Context;

public class EventShowEndRequest extends EventBaseRequest {
    public EventShowEndRequest(Context context, String eventId) {
        super(context, eventId);
    }
}
