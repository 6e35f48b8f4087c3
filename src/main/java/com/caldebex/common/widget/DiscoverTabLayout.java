/*
 * Horizontally scrolling tab strip driven by a ViewPager. setViewPager registers this view as a
 * page listener and calls populateTabs, which inflates one tab view per title (from tabTitles or
 * the adapter's page titles) into a single LinearLayout and sizes each tab from a bold, measured
 * copy of its title. While the pager moves, onPageScrolled stores the page index and fractional
 * offset, scrolls the strip so the tab is centred, and invalidates. onDraw then interpolates the
 * indicator between the current and next tab and paints dividers, the underline and a line,
 * triangle or block indicator. onPageSelected recolours and resizes the titles, and clicking a tab
 * jumps the pager without animation.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.evveza.common_module.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class DiscoverTabLayout extends HorizontalScrollView implements
        ViewPager.OnPageChangeListener {


    /**
     * Kept so that tabs can be inflated and measured, and dp/sp values converted, outside the
     * constructor.
     */
    private Context context;
    /**
     * The only child of the scroll view; a tab's index in it is its page index, which onTabClick,
     * updateIndicatorRect and the drawing code all rely on.
     */
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    private ArrayList<String> tabTitles;
    private ArrayList<Boolean> tabIconVisible;
    /**
     * Set by populateTabs; onDraw and scrollToCurrentTab do nothing while it is 0.
     */
    private int tabCount;
    /**
     * Left page of the pair currently on screen, as reported by onPageScrolled; together with
     * positionOffset it fixes where the indicator sits.
     */
    private int currentTab;

    /**
     * Title size in sp; the selected title is drawn 2sp larger when selectedScaleEnable is on, so
     * 14 gives 16 for the selected tab and 14 for the rest.
     */
    private float baseTextSize = 14f;

    /*
     * 是否开启选中时的效果  默认 true
     */
    private boolean selectedScaleEnable = true;

    /*
     * 显示文字居中偏移量
     */
    private float textCenterOffset;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SparseArray<Boolean> tabStates = new SparseArray<>();
    /**
     * Only set when layout_height is an explicit dimension; match_parent and wrap_content leave it
     * at 0.
     */
    private int tabLayoutHeight;

    // indicator
    private float indicatorHeight;
    /**
     * A negative value lets the indicator span the interpolated tab (or title); zero or more gives
     * a fixed-width indicator centred on the tab.
     */
    private float indicatorWidth;
    private float indicatorCornerRadius;
    private float indicatorMarginLeft;
    private float indicatorMarginTop;
    private float indicatorMarginRight;
    private float indicatorMarginBottom;
    /**
     * Only consulted by the normal style: Gravity.BOTTOM anchors the line at the bottom edge, any
     * other value at the top using indicatorMarginTop.
     */
    private int indicatorGravity;
    private int indicatorColor;
    private boolean indicatorWidthEqualTitle;

    // indicator style
    private int indicatorStyle = STYLE_NORMAL;

    /**
     * indicatorRect holds the indicator's drawing span and tabRect the interpolated tab span; both
     * are in tab-container coordinates, and scrollToCurrentTab reads the width of tabRect.
     */
    private Rect indicatorRect = new Rect();
    private Rect tabRect = new Rect();
    private GradientDrawable indicatorDrawable = new GradientDrawable();
    /**
     * Stored as a pair because GradientDrawable.setStroke takes width and colour together, so each
     * setter reapplies the other's stored value.
     */
    private int indicatorBorderWidth;
    private int indicatorBorderColor;

    private Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // underline
    private int underlineColor;
    private float underlineHeight;
    private int underlineGravity;
    private boolean tabSpaceEqual;
    /**
     * Zero or less lets tabs size to their content; a positive value acts as a minimum tab width
     * in addTab.
     */
    private float tabWidth;
    private float tabPadding;

    // divider
    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerColor;
    private float dividerWidth;
    private float dividerPadding;

    // text
    private float textsize;
    private int textUnselectColor;
    private int textSelectColor;
    /**
     * 0 turns fake bold off and 2 keeps it on; any other value also leaves it on, because both
     * update methods switch it on before checking this field.
     */
    private int textBold;
    private boolean textAllCaps;

    private boolean snapOnTabClick;

    /**
     * Fraction from 0 up to 1 of the way from currentTab toward the next page, as passed to
     * onPageScrolled.
     */
    private float positionOffset;
    private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * for Triangle
     */
    private Path trianglePath = new Path();

    /**
     * Style codes read from the indicator_style attribute; onDraw paints any value other than
     * TRIANGLE or BLOCK as the normal line.
     */
    private static final int STYLE_NORMAL = 0;

    private static final int STYLE_TRIANGLE = 1;

    private static final int STYLE_BLOCK = 2;

    private static final int TEXT_BOLD_NONE = 0;

    private static final int TEXT_BOLD_BOTH = 2;

    public DiscoverTabLayout(Context context) {
        this(context, null);
    }

    public DiscoverTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fill-viewport stretches the container to the visible width so weighted tabs
        // (tabSpaceEqual) fill it, and willNotDraw must be false or the framework skips onDraw for
        // this ViewGroup.
        this.setFillViewport(true);
        this.setWillNotDraw(false);
        this.setClipChildren(false);
        this.setClipToPadding(false);

        this.context = context;

        tabContainer = new LinearLayout(context);
        // HorizontalScrollView accepts a single child, so every tab goes into this container
        // instead of directly into the scroll view.
        addView(tabContainer);

        readAttributes(context, attrs);

        // The raw attribute string is compared with "-1" and "-2", the values of MATCH_PARENT and
        // WRAP_CONTENT, so the height is resolved only when it is a real dimension.
        String height = attrs == null ? null
                : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height");
        if (height != null && !height.equals("-1") && !height
                .equals("-2")) {

            TypedArray tabLayoutHeightArr = context
                    .obtainStyledAttributes(attrs,
                            new int[]{android.
                                    R.attr.layout_height});
            tabLayoutHeight = tabLayoutHeightArr.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            tabLayoutHeightArr.recycle();
        }
    }

    private void addTab(int position, String title, View tabView, boolean showIcon) {
        int defaultIconWidth = SizeUtils.dp2px(20.0F);
        TextView textView = tabView.findViewById(R.id.tv_tab_title);
        if (textView != null) {
            if (title != null) {
                textView.setText(title);
            }
        }
        // The inflated tab layout must contain iv_tab_icon, since its visibility is set without a
        // null check.
        ImageView icon = tabView.findViewById(R.id.iv_tab_icon);
        if (showIcon) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        /*
         * 点击切换页面
         */
        tabView.setOnClickListener(v -> onTabClick(v));

        /*
         * text 测量层
         */
        TextView measureTextView = new TextView(context);
        measureTextView.setText(title);
        // The title is measured at the selected size and in bold, so the tab is already wide
        // enough when it becomes selected; measure(0, 0) asks for its unconstrained natural size.
        measureTextView.setTextSize(selectedScaleEnable ? baseTextSize + 2 : baseTextSize);
        measureTextView.getPaint().setFakeBoldText(true);//设置是粗体
        measureTextView.measure(0, 0);

        if (showIcon) {
            icon.measure(0, 0);
            defaultIconWidth += icon.getMeasuredWidth();
        }
        /*
         * 当前tab的宽度
         */
        int tabWidth = defaultIconWidth + measureTextView.getMeasuredWidth();
        LinearLayout.LayoutParams params = tabSpaceEqual ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f) : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        /**
         * 设置了 tabWidth 时，取其与内容宽度中的较大值
         */
        if (this.tabWidth > 0) {
            // With tabWidth set to 100px and content needing 114px, the tab gets 114px; this
            // overrides both the weighted and wrap-content params chosen above.
            params = new LinearLayout.LayoutParams((int) Math.max(this.tabWidth, tabWidth), LayoutParams.MATCH_PARENT);
        }
        // populateTabs clears the container and adds tabs in order, so position always equals the
        // new child's index.
        tabContainer.addView(tabView, position, params);
    }

    /**
     * 更新指示器的位置
     */
    private void updateIndicatorRect() {
        // Requires a child at currentTab; callers guard this (onDraw checks tabCount,
        // scrollToCurrentTab checks the child).
        View currentView = tabContainer.getChildAt(currentTab);
        float currentTabLeft = currentView.getLeft();//当前 tab 的左边界
        float currentTabRight = currentView.getRight();//当前 tab 的右边界

        /**
         * 兼容文字跟底部指示线一样长
         */
        if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
            TextView currentTextView = currentView.findViewById(R.id.tv_tab_title);
            textPaint.setTextSize(textsize);
            float textWidth = textPaint.measureText(currentTextView.getText().toString());
            // Half the spare space beside the title, measured with textsize; for a 100px tab with
            // a 60px title this is 20px.
            textCenterOffset = (currentTabRight - currentTabLeft - textWidth) / 2f;
        }

        if (currentTab < tabCount - 1) {
            View nextView = tabContainer.getChildAt(currentTab + 1);
            float nextTabLeft = nextView.getLeft();
            float nextTabRight = nextView.getRight();

            // Linear interpolation toward the next tab: with the current tab at 0..100, the next
            // at 100..260 and offset 0.5, left becomes 50 and right 180.
            currentTabLeft = currentTabLeft
                    + positionOffset
                    * (nextTabLeft - currentTabLeft);

            currentTabRight = currentTabRight
                    + positionOffset
                    * (nextTabRight - currentTabRight);

            /**
             * 兼容文字跟底部指示线一样长
             */
            if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
                TextView nextTextView = nextView.findViewById(R.id.tv_tab_title);
                textPaint.setTextSize(textsize);
                float nextTextWidth = textPaint.measureText(nextTextView.getText().toString());
                float nextTextCenterOffset = (nextTabRight - nextTabLeft - nextTextWidth) / 2f;
                // The inset is interpolated too, so the title-width indicator grows or shrinks
                // smoothly between titles of different lengths.
                textCenterOffset = textCenterOffset + positionOffset * (nextTextCenterOffset - textCenterOffset);
            }
        }

        indicatorRect.left = (int) currentTabLeft;
        indicatorRect.right = (int) currentTabRight;
        /**
         * 兼容文字跟底部指示线一样长
         */
        if (indicatorStyle == STYLE_NORMAL && indicatorWidthEqualTitle) {
            // Insets both sides by the title margin and shifts one pixel left: 0..100 with a 20px
            // inset gives 19..79.
            indicatorRect.left = (int) (currentTabLeft + textCenterOffset - 1);
            indicatorRect.right = (int) (currentTabRight - textCenterOffset - 1);
        }

        // Recorded before the fixed-width override below, so centring in scrollToCurrentTab
        // follows the whole tab and not the indicator.
        tabRect.left = (int) currentTabLeft;
        tabRect.right = (int) currentTabRight;

        if (!(indicatorWidth < 0)) {//indicatorWidth不小于0时,指示器按固定宽度居中
            // Fixed width is centred on the current tab, then moved by offset times the distance
            // between the two tab centres (integer halves of each width); a 100px tab at 0, a
            // 160px next tab, width 20 and offset 0.5 give 40 + 0.5 × (50 + 80) = 105, so the span
            // is 105..125. It replaces any title-width span set above.
            float indicatorLeft = currentView.getLeft() + (currentView.getWidth() - indicatorWidth) / 2;

            if (currentTab < tabCount - 1) {
                View nextTab = tabContainer.getChildAt(currentTab + 1);
                indicatorLeft += (positionOffset * ((currentView.getWidth() / 2) + (nextTab.getWidth() / 2)));
            }

            indicatorRect.left = (int) indicatorLeft;
            indicatorRect.right = (int) (indicatorRect.left + indicatorWidth);
        }
    }

    @SensorsDataInstrumented
    private void onTabClick(View v) {
        // The clicked view's index is its page; views not in the container give -1 and are
        // ignored. setViewPager must have run first, since viewPager is read here.
        int position = tabContainer.indexOfChild(v);
        if (position != -1) {
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position, false);
            }
        }

        // Reports the click to the analytics helper on every click, even when the page does not
        // change.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 从attrs中获取写入的样式
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Several defaults depend on the indicator style, so the style is read first. For the
        // block style, a negative height means "fill the view minus its margins" and a negative
        // corner radius means "half the height"; onDraw resolves both.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DiscoverTabLayout);

        indicatorStyle = ta.getInt(R.styleable.DiscoverTabLayout_indicator_style, STYLE_NORMAL);

        String indicatorBlockColor = "#4B6A87";
        String indicatorWhite = "#ffffff";
        indicatorColor = ta.getColor(R.styleable.DiscoverTabLayout_indicator_color, Color.parseColor(indicatorStyle == STYLE_BLOCK ? indicatorBlockColor : indicatorWhite));

        indicatorHeight = ta.getDimension(R.styleable.DiscoverTabLayout_indicator_height, dp2px(indicatorStyle == STYLE_TRIANGLE ? 4 : (indicatorStyle == STYLE_BLOCK ? -1 : 2)));

        indicatorWidth = ta.getDimension(R.styleable.DiscoverTabLayout_indicator_width, dp2px(indicatorStyle == STYLE_TRIANGLE ? 10 : -1));

        indicatorCornerRadius = ta.getDimension(R.styleable.DiscoverTabLayout_indicator_corner_radius, dp2px(indicatorStyle == STYLE_BLOCK ? -1 : 0));

        indicatorMarginLeft = ta.getDimension(R.styleable.DiscoverTabLayout_indicator_margin_left, dp2px(0));
        indicatorMarginTop = ta.getDimension(R.styleable.DiscoverTabLayout_indicator_margin_top, dp2px(indicatorStyle == STYLE_BLOCK ? 7 : 0));
        indicatorMarginRight = ta.getDimension(R.styleable.DiscoverTabLayout_indicator_margin_right, dp2px(0));
        indicatorMarginBottom = ta.getDimension(R.styleable.DiscoverTabLayout_indicator_margin_bottom, dp2px(indicatorStyle == STYLE_BLOCK ? 7 : 0));
        indicatorGravity = ta.getInt(R.styleable.DiscoverTabLayout_indicator_gravity, Gravity.BOTTOM);
        indicatorWidthEqualTitle = ta.getBoolean(R.styleable.DiscoverTabLayout_indicator_width_equal_title, false);

        underlineColor = ta.getColor(R.styleable.DiscoverTabLayout_underline_color, Color.parseColor("#ffffff"));
        underlineHeight = ta.getDimension(R.styleable.DiscoverTabLayout_underline_height, dp2px(0));
        underlineGravity = ta.getInt(R.styleable.DiscoverTabLayout_underline_gravity, Gravity.BOTTOM);

        dividerColor = ta.getColor(R.styleable.DiscoverTabLayout_divider_color, Color.parseColor("#ffffff"));
        dividerWidth = ta.getDimension(R.styleable.DiscoverTabLayout_divider_width, dp2px(0));
        dividerPadding = ta.getDimension(R.styleable.DiscoverTabLayout_divider_padding, dp2px(12));

        textsize = ta.getDimension(R.styleable.DiscoverTabLayout_textsize, sp2px(14));
        textSelectColor = ta.getColor(R.styleable.DiscoverTabLayout_text_select_color, Color.parseColor("#ffffff"));
        textUnselectColor = ta.getColor(R.styleable.DiscoverTabLayout_text_unselect_color, Color.parseColor("#AAffffff"));
        textBold = ta.getInt(R.styleable.DiscoverTabLayout_text_bold, 0);
        textAllCaps = ta.getBoolean(R.styleable.DiscoverTabLayout_text_all_caps, false);

        tabSpaceEqual = ta.getBoolean(R.styleable.DiscoverTabLayout_tab_space_equal, false);
        tabWidth = ta.getDimension(R.styleable.DiscoverTabLayout_tab_width, dp2px(-1));
        // Default padding is 20dp only for content-sized tabs; equal-spaced or fixed-width tabs
        // get no padding unless it is set explicitly.
        tabPadding = ta.getDimension(R.styleable.DiscoverTabLayout_tab_padding, (tabSpaceEqual || tabWidth > 0) ? dp2px(0) : dp2px(20));

        ta.recycle();
    }

    private void scrollToCurrentTab() {
        // Returns early when there are no tabs or the container has not yet been filled up to
        // currentTab.
        if (tabCount <= 0 || tabContainer.getChildAt(currentTab) == null) {
            return;
        }

        // Scrolls in proportion to the swipe: the target is the tab's left edge plus the offset
        // share of its width.
        int offset = (int) (positionOffset * tabContainer.getChildAt(currentTab).getWidth());
        int newScrollX = tabContainer.getChildAt(currentTab).getLeft() + offset;

        // The first tab at rest stays flush with the left edge; otherwise the target is shifted so
        // the tab's centre lands in the middle of the view.
        if (currentTab > 0 || offset > 0) {
            //HorizontalScrollView移动到当前tab,并且居中
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            // Refreshes tabRect for the current offset, because its width is needed for the
            // centring step below.
            updateIndicatorRect();
            // For a 400px view with no padding and a 100px tab at left 300, the target is 300 -
            // 200 + 50 = 150; HorizontalScrollView.scrollTo clamps it to the scrollable range.
            newScrollX += ((tabRect.right - tabRect.left) / 2);
        }

        // Skips scrollTo when the target is unchanged, because onPageScrolled calls this on every
        // frame of a swipe.
        if (newScrollX != scrollTarget) {
            scrollTarget = newScrollX;
            scrollTo(newScrollX, 0);
        }

    }

    /**
     * Last scroll x this view requested; it starts at 0.
     */
    private int scrollTarget;

    /**
     * 设置字体状态
     *
     * @param position
     */
    private void updateTabSelection(int position) {
        for (int index = 0; index < tabCount; index++) {
            View tabContainerChildAt = tabContainer.getChildAt(index);
            final boolean isSelected = (index == position);
            View textViewGroup = tabContainerChildAt.findViewById(R.id.tv_tab_title);
            if (textViewGroup == null) {
                // Tabs whose layout has no title view are left untouched.
                continue;
            }
            TextView tabTitle = (TextView) textViewGroup;

            tabTitle.setTextColor(isSelected ? textSelectColor : textUnselectColor);
            /*
             *  selectedScaleEnable = true 时候放大
             */
            float textSize = baseTextSize;
            if (isSelected && selectedScaleEnable) {
                textSize += 2;
            }
            // Size is applied in sp (baseTextSize, plus 2 when selected), not from the pixel
            // textsize field.
            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tabTitle.getPaint().setFakeBoldText(true);
            if (textBold == TEXT_BOLD_BOTH) {
                tabTitle.getPaint().setFakeBoldText(true);
            } else if (textBold == TEXT_BOLD_NONE) {
                tabTitle.getPaint().setFakeBoldText(false);
            }
        }
    }

    /**
     * 初始化所有字体样式，及默认选中字体大小
     */
    private void updateTabTextStyles() {
        for (int index = 0; index < tabCount; index++) {
            View tabContainerChildAt = tabContainer.getChildAt(index);
            View textViewGroup = tabContainerChildAt.findViewById(R.id.tv_tab_title);
            if (textViewGroup == null) {
                continue;
            }
            TextView tabTitle = (TextView) textViewGroup;
            final boolean isSelected = (index == currentTab);
            tabTitle.setTextColor(isSelected ? textSelectColor : textUnselectColor);
            /*
             *  selectedScaleEnable = true 时候放大
             */
            float textSize = baseTextSize;
            if (isSelected && selectedScaleEnable) {
                textSize += 2;
            }
            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tabTitle.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            if (textAllCaps) {
                // 英文字母全部大写托管给代码实现
                tabTitle.setText(tabTitle.getText().toString().toUpperCase());
            }
            tabTitle.getPaint().setFakeBoldText(true);
            if (textBold == TEXT_BOLD_BOTH) {
                tabTitle.getPaint().setFakeBoldText(true);
            } else if (textBold == TEXT_BOLD_NONE) {
                tabTitle.getPaint().setFakeBoldText(false);
            }
        }
    }

    protected int dp2px(float dp) {
        final float scale = this.context.getResources().getDisplayMetrics().density;
        // Rounds by adding 0.5 and truncating: 2dp at density 3 gives 6.5, then 6; -1dp at density
        // 2 gives -1.5, then -1, since the cast truncates toward zero.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置tab
     */
    public void populateTabs() {
        // Rebuilds every tab from scratch; tabCount comes from tabTitles when it is set and from
        // the pager adapter otherwise, so the pager must be set in that case.
        tabContainer.removeAllViews();
        this.tabCount = (tabTitles == null ? viewPager.getAdapter().getCount() : tabTitles.size());
        View tabView;
        for (int i = 0; i < tabCount; i++) {
            tabView = View.inflate(context, R.layout.item_discover_tab, null);

            final String pageTitle = (tabTitles == null ? viewPager.getAdapter().getPageTitle(i) : tabTitles.get(i)).toString();
            // [子容器(TextView + ImageView)]
            addTab(i, pageTitle, tabView, tabIconVisible == null ? false : tabIconVisible.get(i));
        }
        updateTabTextStyles();
    }

    public int getCurrentTab() {
        return this.currentTab;
    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    public float getDividerPadding() {
        return this.dividerPadding;
    }

    public float getDividerWidth() {
        return this.dividerWidth;
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public float getIndicatorCornerRadius() {
        return this.indicatorCornerRadius;
    }

    public float getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public float getIndicatorMarginBottom() {
        return this.indicatorMarginBottom;
    }

    public float getIndicatorMarginLeft() {
        return this.indicatorMarginLeft;
    }

    public float getIndicatorMarginRight() {
        return this.indicatorMarginRight;
    }

    public float getIndicatorMarginTop() {
        return this.indicatorMarginTop;
    }

    public int getIndicatorStyle() {
        return this.indicatorStyle;
    }

    public float getIndicatorWidth() {
        return this.indicatorWidth;
    }

    public int getTabCount() {
        return this.tabCount;
    }

    public float getTabPadding() {
        return this.tabPadding;
    }

    public float getTabWidth() {
        return this.tabWidth;
    }

    public int getTextBold() {
        return this.textBold;
    }

    public int getTextSelectColor() {
        return this.textSelectColor;
    }

    public int getTextUnselectColor() {
        return this.textUnselectColor;
    }

    public float getTextsize() {
        return this.textsize;
    }

    public int getUnderlineColor() {
        return this.underlineColor;
    }

    public float getUnderlineHeight() {
        return this.underlineHeight;
    }

    protected int sp2px(float sp) {
        // scaledDensity includes the user's font-size setting, so sp values follow it whereas dp
        // values do not.
        final float scale = this.context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before tabs exist, since the indicator maths
        // reads the tab children.
        if (isInEditMode() || tabCount <= 0) {
            return;
        }

        int height = getHeight();
        // Tab bounds are relative to the container, which sits after the left padding, so
        // paddingLeft is added to every x coordinate.
        int paddingLeft = getPaddingLeft();

        // draw divider
        if (dividerWidth > 0) {
            dividerPaint.setStrokeWidth(dividerWidth);
            dividerPaint.setColor(dividerColor);
            // One vertical line at the right edge of each tab except the last, inset top and
            // bottom by dividerPadding.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabContainer.getChildAt(i);
                canvas.drawLine(paddingLeft + tab.getRight(), dividerPadding, paddingLeft + tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }

        // draw underline
        if (underlineHeight > 0) {
            underlinePaint.setColor(underlineColor);
            if (underlineGravity == Gravity.BOTTOM) {
                canvas.drawRect(paddingLeft, height - underlineHeight, tabContainer.getWidth() + paddingLeft, height, underlinePaint);
            } else {
                canvas.drawRect(paddingLeft, 0, tabContainer.getWidth() + paddingLeft, underlineHeight, underlinePaint);
            }
        }

        // Recomputed on every frame so the indicator follows currentTab and positionOffset as they
        // change.
        updateIndicatorRect();

        // draw indicator line

        if (indicatorStyle == STYLE_TRIANGLE) {
            if (indicatorHeight > 0) {
                indicatorPaint.setColor(indicatorColor);

                trianglePath.reset();
                // Triangle with its base on the bottom edge between the indicator's left and right
                // and its tip indicatorHeight above the midpoint.
                trianglePath.moveTo(paddingLeft + indicatorRect.left, height);
                trianglePath.lineTo(paddingLeft + indicatorRect.left / 2 + indicatorRect.right / 2, height - indicatorHeight);
                trianglePath.lineTo(paddingLeft + indicatorRect.right, height);
                trianglePath.close();
                canvas.drawPath(trianglePath, indicatorPaint);
            }
        } else if (indicatorStyle == STYLE_BLOCK) {
            if (indicatorHeight < 0) {
                // Resolved once and written back, so later frames reuse it: a 48px view with 14px
                // margins top and bottom gives a 20px block.
                indicatorHeight = height - indicatorMarginTop - indicatorMarginBottom;
            }

            if (indicatorHeight > 0) {
                if (indicatorCornerRadius < 0 || indicatorCornerRadius > indicatorHeight / 2) {
                    // A negative or too-large radius is clamped to half the height and stored,
                    // giving pill ends; a 20px block gets radius 10.
                    indicatorCornerRadius = indicatorHeight / 2;
                }

                indicatorDrawable.setColor(indicatorColor);
                indicatorDrawable.setBounds(paddingLeft + (int) indicatorMarginLeft + indicatorRect.left,
                        (int) indicatorMarginTop,
                        (int) (paddingLeft + indicatorRect.right - indicatorMarginRight),
                        (int) (indicatorMarginTop + indicatorHeight));
                indicatorDrawable.setCornerRadius(indicatorCornerRadius);
                indicatorDrawable.draw(canvas);
            }
        } else {
            if (indicatorHeight > 0) {
                indicatorDrawable.setColor(indicatorColor);
                // The normal line sits at the bottom, raised by indicatorMarginBottom, or at the
                // top, lowered by indicatorMarginTop.
                if (indicatorGravity == Gravity.BOTTOM) {
                    indicatorDrawable.setBounds(paddingLeft + (int) indicatorMarginLeft + indicatorRect.left,
                            height - (int) indicatorHeight - (int) indicatorMarginBottom,
                            paddingLeft + indicatorRect.right - (int) indicatorMarginRight,
                            height - (int) indicatorMarginBottom);
                } else {
                    indicatorDrawable.setBounds(paddingLeft + (int) indicatorMarginLeft + indicatorRect.left,
                            (int) indicatorMarginTop,
                            paddingLeft + indicatorRect.right - (int) indicatorMarginRight,
                            (int) indicatorMarginTop + (int) indicatorHeight);
                }

                indicatorDrawable.setCornerRadius(indicatorCornerRadius);
                indicatorDrawable.draw(canvas);
            }
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called on every frame of a swipe or settle; position is the left page of the visible
        // pair, so during a right-to-left swipe currentTab is still the old page.
        this.currentTab = position;
        this.positionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only restyles the titles; the indicator and scroll position are driven by
        // onPageScrolled.
        updateTabSelection(position);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Tab 0 needs no restore work; otherwise the saved tab is restyled and scrolled to
            // only if tabs already exist.
            currentTab = bundle.getInt("mCurrentTab");
            state = bundle.getParcelable("instanceState");
            if (currentTab != 0 && tabContainer.getChildCount() > 0) {
                updateTabSelection(currentTab);
                scrollToCurrentTab();
            }
        }
        // Unwraps the nested parent state saved by onSaveInstanceState so HorizontalScrollView
        // restores its own state.
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent's state is nested under its own key so both parts survive together.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", currentTab);
        return bundle;
    }

    public void setBaseTextSize(float baseTextSize) {
        // Takes effect on the next restyle or rebuild, as it only stores the value.
        this.baseTextSize = baseTextSize;
    }

    public void setCurrentTab(int currentTab) {
        // The pager jumps without animation; onPageScrolled then reports the page and overwrites
        // currentTab again.
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab, false);
        }
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerPadding(float dividerPadding) {
        // Size setters take dp (setTextsize takes sp) and store pixels, so the matching getters
        // return pixels.
        this.dividerPadding = dp2px(dividerPadding);
        invalidate();
    }

    public void setDividerWidth(float dividerWidth) {
        this.dividerWidth = dp2px(dividerWidth);
        invalidate();
    }

    /** Outlines the indicator with a stroke of this width (px) in the border colour. */
    public void setIndicatorBorderWidth(int width) {
        // The stroke goes on the drawable shared by the line and block styles; the triangle is
        // drawn with a Paint and gets no border.
        indicatorDrawable.setStroke(width, indicatorBorderColor);
        indicatorBorderWidth = width;
        invalidate();
    }

    public void setIndicatorBorderColor(int color) {
        indicatorBorderColor = color;
        indicatorDrawable.setStroke(indicatorBorderWidth, color);
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorCornerRadius(float indicatorCornerRadius) {
        // A negative value is later clamped in onDraw only for the block style.
        this.indicatorCornerRadius = dp2px(indicatorCornerRadius);
        invalidate();
    }

    public void setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = dp2px(indicatorHeight);
        invalidate();
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = dp2px(indicatorWidth);
        invalidate();
    }

    public void setIndicatorWidthEqualTitle(boolean indicatorWidthEqualTitle) {
        this.indicatorWidthEqualTitle = indicatorWidthEqualTitle;
        invalidate();
    }

    /**
     * The listener argument is not stored.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
    }

    /**
     * 设置是否开启选中效果
     *
     * @param selectedScaleEnable
     */
    public void setSelectedScaleEnable(boolean selectedScaleEnable) {
        // Affects tab sizing only in tabs added after this call, and title sizes on the next
        // restyle.
        this.selectedScaleEnable = selectedScaleEnable;
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setTabPadding(float tabPadding) {
        this.tabPadding = dp2px(tabPadding);
        // updateTabTextStyles reapplies padding to each title view; tab widths were fixed in
        // addTab and stay as they are.
        updateTabTextStyles();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        // Layout params are chosen in addTab, so equal spacing and tab width take effect only when
        // populateTabs rebuilds the tabs.
        updateTabTextStyles();
    }

    public void setTabWidth(float tabWidth) {
        this.tabWidth = dp2px(tabWidth);
        updateTabTextStyles();
    }

    /**
     * 标题全部大写
     *
     * @param textAllCaps
     */
    public void setTextAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        updateTabTextStyles();
    }

    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabTextStyles();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabTextStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabTextStyles();
    }

    public void setTextsize(float textsize) {
        this.textsize = sp2px(textsize);
        updateTabTextStyles();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineGravity(int underlineGravity) {
        this.underlineGravity = underlineGravity;
        invalidate();
    }

    public void setUnderlineHeight(float underlineHeight) {
        this.underlineHeight = dp2px(underlineHeight);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Both the pager and its adapter are required, because populateTabs reads the adapter's
        // count and titles.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        this.viewPager = viewPager;
        // Removing before adding prevents a second registration when the same pager is set again.
        viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        populateTabs();
    }
}
