// Stand-in for com.flyco.tablayout.SlidingTabLayout of FlycoTabLayout (not served): a row of title
// views bound to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

/** One title per pager page; a tap selects the page, a page change selects the title. */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        // XML attributes are ignored here; FlycoTabLayout styles its indicator, text and tabs from
        // them.
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        tabs.removeAllViews();
        // FlycoTabLayout throws on empty titles or a count differing from the pages; nothing is
        // checked here.
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(android.view.Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tv.setPadding(padding, 0, padding, 0);
            final int index = i;
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    if (index == currentTab) listener.onTabReselect(index); else listener.onTabSelect(index);
                }
                setCurrentTab(index);
            });
            tabs.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateSelection();
            }
        });
        currentTab = vp.getCurrentItem();
        updateSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener l) {
        listener = l;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int index) {
        currentTab = index;
        if (viewPager != null) viewPager.setCurrentItem(index);
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == currentTab);
            // No indicator is drawn, unlike FlycoTabLayout; only text color marks the selection.
            tab.setTextColor(i == currentTab ? 0xFF222222 : 0xFF999999); // the selected tab stands out
        }
    }
}
