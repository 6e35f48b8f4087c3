// Stand-in for the TradPlus ad SDK (loads no ad): the event of an ad load's end, with its error and load time.
package com.tradplus.ads.pushcenter.event.request;

import android.content.Context;

public class EventLoadEndRequest extends EventBaseRequest {
    public String error_code;
    public String load_time;

    public EventLoadEndRequest(Context context, String eventId) {
        super(context, eventId);
    }

    public void setError_code(String errorCode) { this.error_code = errorCode; }
    public void setLoad_time(String loadTime) { this.load_time = loadTime; }
}
