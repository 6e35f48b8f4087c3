// Stand-in for the TradPlus ad SDK (loads no ad): keeps the cross-promotion events it is given (nothing is sent).
package com.tradplus.ads.base.event;

import com.tradplus.ads.pushcenter.event.request.EventBaseRequest;

import java.util.ArrayList;
import java.util.List;

public class TPPushCenter {
    private static final TPPushCenter INSTANCE = new TPPushCenter();
    public final List<EventBaseRequest> crossEvents = new ArrayList<>();

    public static TPPushCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void saveCrossEvent(EventBaseRequest event) {
        crossEvents.add(event);
    }
}
