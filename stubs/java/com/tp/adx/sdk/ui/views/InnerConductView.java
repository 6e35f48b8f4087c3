// Stand-in for the TradPlus ad SDK (loads no ad): the guide view over the video: its image a and the callback c
// told what was tapped.
package com.tp.adx.sdk.ui.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class InnerConductView extends FrameLayout {
    public final ImageView a;
    public c c;

    public InnerConductView(Context context) {
        super(context);
        a = new ImageView(context);
        addView(a);
    }

    public interface c {
        void a(String description);
    }
}
