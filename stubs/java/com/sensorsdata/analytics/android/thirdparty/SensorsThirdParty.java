// Stand-in for SensorsData's com.sensorsdata.analytics.android.thirdparty.SensorsThirdParty: sharing ids with a third-party SDK; here there is no such SDK, so it does nothing.
package com.sensorsdata.analytics.android.thirdparty;

import com.sensorsdata.analytics.android.thirdparty.bean.SAThirdPartyName;

import java.util.Map;

public class SensorsThirdParty {
    public static void share(SAThirdPartyName name, Map<String, Object> properties) {
    }
}
