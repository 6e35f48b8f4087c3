// Stand-in for SensorsData's com.sensorsdata.analytics.android.sdk.SensorsDataAPI: keeps the login id, super properties and tracked events in memory; sends nothing.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Unlike the SDK, which uploads events to a server, track only stores each event, merging the
 * super properties, then its own properties over them, then $login_id once login is set.
 */
public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    /** One tracked event: its name and its properties merged over the super properties. */
    public static final class TrackedEvent {
        public final String name;
        public final JSONObject properties;

        TrackedEvent(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private final String anonymousId = UUID.randomUUID().toString();
    private final JSONObject superProperties = new JSONObject();
    private final List<TrackedEvent> events = new ArrayList<>();
    private String loginId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        try {
            copy(superProperties, merged);
            if (properties != null) {
                copy(properties, merged);
            }
            if (loginId != null) {
                merged.put("$login_id", loginId);
            }
        } catch (JSONException ignored) {
        }
        events.add(new TrackedEvent(eventName, merged));
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        try {
            copy(properties, superProperties);
        } catch (JSONException ignored) {
        }
    }

    /** The events tracked so far, oldest first. */
    public synchronized List<TrackedEvent> getTrackedEvents() {
        // It is a copy, so events tracked later leave a list already returned unchanged.
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
