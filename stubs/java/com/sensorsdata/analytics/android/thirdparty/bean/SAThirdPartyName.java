// Stand-in for SensorsData's com.sensorsdata.analytics.android.thirdparty.bean.SAThirdPartyName: the third-party SDKs SensorsData can share ids with.
package com.sensorsdata.analytics.android.thirdparty.bean;

public enum SAThirdPartyName {
    ADJUST
}
