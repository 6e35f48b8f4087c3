// Stand-in for the TradPlus ad SDK (loads no ad): the ad's show and click events, which go to the ad network's
// server; with no ad network they are only logged.
package com.tp.adx.sdk.event;

import android.util.Log;

public class InnerEventReporter {
    public void sendShowEndAd(int code) {
        Log.i("InnerSDK", "show end " + code);
    }

    public void sendClickAdStart() {
        Log.i("InnerSDK", "click start");
    }

    public void sendClickAdEnd(int code) {
        Log.i("InnerSDK", "click end " + code);
    }

    public void sendUnClickable(float x, float y, String position, String result) {
        Log.i("InnerSDK", "click " + position + " " + result + " at " + x + "," + y);
    }
}
