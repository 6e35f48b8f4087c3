// Stand-in for masoudss WaveformSeekBar's com.masoudss.lib.WaveformSeekBar: a plain view; the app calls none of its members.
package com.masoudss.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaveformSeekBar extends View {

    public WaveformSeekBar(Context context) {
        super(context);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
