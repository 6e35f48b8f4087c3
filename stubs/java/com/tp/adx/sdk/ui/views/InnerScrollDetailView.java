// Stand-in for the TradPlus ad SDK (loads no ad): the scrolling detail view of an end card.
package com.tp.adx.sdk.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

public class InnerScrollDetailView extends FrameLayout {
    public InnerScrollDetailView(Context context) {
        super(context);
    }
}
