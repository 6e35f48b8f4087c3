/*
 * Turns an event name and an optional property map into a JSON property object and passes it to
 * the shared SensorsData instance. trackEvent forwards to sendEvent with an empty map. sendEvent
 * drops empty string values and empty lists before tracking, so callers can put optional fields
 * without checking them first.
 */
package app.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.common.log.LoggerFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  SensorsData事件发送器，用于统一管理SensorsData事件的发送
 */

public class AnalyticsSender {
    private static final LoggerFactory.Logger logger = LoggerFactory.getLogger("EVVEZA_ANALYTICS_LOG", LoggerFactory.LoggerType.CONSOLE);

    /**
     * 发送SensorsData事件
     */
    public static void trackEvent(String event) {
        // A zero-capacity map is enough here because sendEvent only reads it; the event is tracked
        // with an empty JSON object.
        sendEvent(event, new HashMap<>(0));
    }

    /**
     * 发送SensorsData事件，空字符串和空列表属性会被过滤
     */
    public static void sendEvent(String event, Map<String, Object> properties) {
        try {
            JSONObject eventPropJson = new JSONObject();
            validateEvent(event, properties);
            // A null or empty map skips the loop entirely, and the event is still tracked with no
            // properties.
            if (properties != null && !properties.isEmpty()) {
                Iterator<Map.Entry<String, Object>> iterator = properties.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    Object value = next.getValue();
                    // A String value that TextUtils reports as empty is skipped and logged, so for
                    // example {"fail_reason": ""} never reaches the JSON.
                    if (value instanceof String) {
                        if (TextUtils.isEmpty((String) value)) {
                            LogUtils.d("过滤字段" + next.getKey());
                            continue;
                        }
                    } else if (value instanceof List) {
                        // Only an empty List is skipped; a list with elements falls through and is
                        // put into the JSON as it is.
                        if (((List<?>) value).isEmpty()) {
                            LogUtils.d("过滤字段" + next.getKey());
                            continue;
                        }
                    }
                    // Booleans, numbers, non-empty strings and non-empty lists all land here
                    // unchanged.
                    eventPropJson.put(next.getKey(), value);
                }
            }
            SensorsDataAPI.sharedInstance().track(event, eventPropJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void validateEvent(@NonNull String event, @Nullable Map<String, ?> properties) {
    }
}
