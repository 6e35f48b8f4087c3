// Stand-in for the TradPlus ad SDK (loads no ad): an ad view's parts: its image, blurred background and countdown.
package com.tp.ads;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class b_2 {
    /** The ad image and the view showing its blurred copy c. */
    public ImageView b;
    public Bitmap c;
    public ImageView d;
    /** The countdown label, the view shown when it ends, and the countdown's seconds. */
    public TextView g;
    public View h;
    public int m;
}
