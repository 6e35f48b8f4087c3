package com.caldebex.video.guide;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * One page of the feed guide's pager. The guide resumes the page that is selected and pauses the others, so a
 * page plays its video only while it shows.
 */
public abstract class IGuideItem extends FrameLayout {

    public IGuideItem(@NonNull Context context) {
        super(context);
    }

    /** The page was scrolled away or the guide went to the background. */
    abstract void onPause();

    /** The page became the selected one while the guide is in the foreground. */
    abstract void onResume();
}
