// Stand-in for the TradPlus ad SDK (loads no ad): keeps the request, impression and click ids made for each ad source.
package com.tradplus.ads.base.common;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TPDataManager {
    private static final TPDataManager INSTANCE = new TPDataManager();
    private final Map<String, Ids> ids = new HashMap<>();

    public static TPDataManager getInstance() {
        return INSTANCE;
    }

    /** Makes new ids for the ad source. */
    public synchronized void putIds(String adSourceId) {
        ids.put(adSourceId, new Ids());
    }

    /** The ad source's ids, made on first ask. */
    public synchronized Ids getIds(String adSourceId) {
        Ids value = ids.get(adSourceId);
        if (value == null) {
            value = new Ids();
            ids.put(adSourceId, value);
        }
        return value;
    }

    public static class Ids {
        private final String request_id = UUID.randomUUID().toString();
        private final String impression_id = UUID.randomUUID().toString();
        private final String click_id = UUID.randomUUID().toString();

        public String getRequest_id() { return request_id; }
        public String getImpression_id() { return impression_id; }
        public String getClick_id() { return click_id; }
    }
}
