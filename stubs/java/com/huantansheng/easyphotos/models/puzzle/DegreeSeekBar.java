// Stand-in for EasyPhotos' com.huantansheng.easyphotos.models.puzzle.DegreeSeekBar: the collage's rotation dial (the project only lays it out).
package com.huantansheng.easyphotos.models.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DegreeSeekBar extends View {
    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
