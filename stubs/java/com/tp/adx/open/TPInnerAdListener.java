// Stand-in for the TradPlus ad SDK (loads no ad): the events an inner ad reports to its host.
package com.tp.adx.open;

public abstract class TPInnerAdListener {
    public void onAdClicked() {
    }

    public void onCountDown(int seconds) {
    }

    public void onSkip() {
    }

    public void onVideoStart() {
    }

    public void onVideoEnd() {
    }
}
