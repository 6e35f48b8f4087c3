// Stand-in for com.flyco.tablayout.listener.OnTabSelectListener of FlycoTabLayout (not served).
package com.flyco.tablayout.listener;

/** Told when a tab is selected, or tapped again while already selected. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
