/*
 * A vertical LinearLayout whose adapter methods are stubs: getAdapter always returns null and
 * setAdapter ignores its argument.
 */
package com.caldebex.common.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import adapter.LinearListAdapter;

public class LinearListView extends LinearLayout {
    public LinearListView(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public LinearListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public LinearListAdapter getAdapter() {
        return null;
    }

    public void setAdapter(LinearListAdapter adapter) {
        //not support
    }
}
