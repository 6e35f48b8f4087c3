// Stand-in for MZBannerView's com.zhouwei.mzbanner.MZBannerView: a ViewPager banner that builds each page through the holder, loops, auto-plays and shows dot indicators.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which by default gives the side pages a Meizu-style scaling page
 * transformer, this stub sets no transformer, so the pages slide flat.
 */
public class MZBannerView<T> extends RelativeLayout {
    /** A looping pager holds this many copies of the pages, and starts in the middle. */
    private static final int LOOP_FACTOR = 500;

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> datas = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener pageClickListener;
    private int delayedTime = 3000;
    private boolean canLoop = true;
    private boolean paused = true;
    private int unSelectRes;
    /**
     * Both ids start at 0 here, and a 0 id is skipped when the dots are drawn, so the dots stay
     * blank until setIndicatorRes is called, unlike the library, which has default normal and
     * selected dot drawables.
     */
    private int selectRes;

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (paused || viewPager.getAdapter() == null) return;
            int next = viewPager.getCurrentItem() + 1;
            if (next >= viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(next);
            }
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same nesting as the library's layout: a RelativeLayout holding the pager and the dots.
        RelativeLayout content = new RelativeLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        content.addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dots = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dots.addRule(ALIGN_PARENT_BOTTOM);
        dots.addRule(CENTER_HORIZONTAL);
        content.addView(indicatorContainer, dots);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    /** Shows these items, each page made by a new holder from the creator. */
    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        this.datas.clear();
        if (datas != null) this.datas.addAll(datas);
        this.holderCreator = mzHolderCreator;
        viewPager.setAdapter(new BannerAdapter());
        int start = 0;
        if (canLoop && !this.datas.isEmpty()) {
            int size = this.datas.size();
            start = size * LOOP_FACTOR / 2;
            start -= start % size;
        }
        viewPager.setCurrentItem(start, false);
        buildIndicators();
    }

    /** Starts (or restarts) auto-play; a banner that can't loop doesn't auto-play. */
    public void start() {
        if (viewPager.getAdapter() == null || !canLoop) return;
        pause();
        paused = false;
        handler.postDelayed(loop, delayedTime);
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(loop);
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) pause();
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        this.pageClickListener = bannerPageClickListener;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        this.unSelectRes = unSelectRes;
        this.selectRes = selectRes;
        updateIndicators(viewPager.getCurrentItem());
    }

    public LinearLayout getIndicatorContainer() {
        return indicatorContainer;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            indicatorContainer.addView(dot);
            indicators.add(dot);
        }
        updateIndicators(viewPager.getCurrentItem());
    }

    private void updateIndicators(int position) {
        if (indicators.isEmpty()) return;
        int current = position % indicators.size();
        for (int i = 0; i < indicators.size(); i++) {
            int res = i == current ? selectRes : unSelectRes;
            if (res != 0) indicators.get(i).setImageResource(res);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loop);
        super.onDetachedFromWindow();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return canLoop ? datas.size() * LOOP_FACTOR : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % datas.size();
            MZViewHolder<T> holder = (MZViewHolder<T>) holderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, datas.get(realPosition));
            view.setOnClickListener(v -> {
                if (pageClickListener != null) pageClickListener.onPageClick(v, realPosition);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
