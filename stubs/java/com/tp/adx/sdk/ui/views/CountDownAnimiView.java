// Stand-in for the TradPlus ad SDK (loads no ad): the round countdown view: g seconds, h the swept angle, i the
// listener its animation reports to.
package com.tp.adx.sdk.ui.views;

import android.content.Context;
import android.view.View;

public class CountDownAnimiView extends View {
    public int g;
    public int h;
    public a_2 i;

    public CountDownAnimiView(Context context) {
        super(context);
    }

    public interface a_2 {
    }
}
