/*
 * Wraps a Material TabLayout whose tabs use a custom inflated view, a bold title plus an indicator
 * image, in place of the built-in indicator, which is set to zero height. Attributes read at
 * construction give the colours, indicator size, text size and tab mode. addTab builds each custom
 * view with those values and keeps it in customViews in tab order. setupWithViewPager adds a
 * listener that moves the pager to the selected tab and resizes the titles. A single static
 * reselect listener is shared by every instance.
 */
package com.huawei.fans.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.fans.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtils;
import unnamed.TabSelectedAdapter;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class EnhanceTabLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    public TabLayout tabLayout;
    public List<String> titles;
    /**
     * Kept parallel to titles and to tab positions; ViewPagerSyncListener indexes it by tab
     * position.
     */
    public List<View> customViews;
    public int indicatorHeight, indicatorWidth;
    /**
     * 1 selects fixed mode; any other value, including the default 2, selects scrollable mode.
     */
    public int tabMode;
    public int unselectedColor, selectedColor;
    public int tabTextSize;

    public ValueAnimator animator;

    public EnhanceTabLayout(@NonNull Context context) {
        super(context);
        initialize(context, null);
    }

    public static TabLayout getTabLayoutOf(EnhanceTabLayout enhanceTabLayout) {
        return enhanceTabLayout.tabLayout;
    }

    /**
     * readAttributes must run first, because the tab mode set below depends on tabMode.
     */
    private void initialize(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        titles = new ArrayList<>();
        customViews = new ArrayList<>();
        tabLayout = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_layout, this, true)
            .findViewById(R.id.enhance_tab_view);
        // Zero height hides TabLayout's own indicator; each custom tab view carries its own
        // indicator image.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabSelectedAdapter(EnhanceTabLayout.this));
    }

    /**
     * Reads by index into the EnhanceTabLayout styleable: 3 is the unselected colour (default
     * #666666), 2 the selected colour (default colorAccent), 0 the indicator height (default 1dp),
     * 1 the indicator width (default 0), 4 the text size in px (default 16sp) and 5 the tab mode
     * (default 2). The TypedArray is recycled only after every read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        unselectedColor = ta.getColor(3, Color.parseColor("#666666"));
        selectedColor = ta.getColor(2,
            context.getResources().getColor(R.color.colorAccent));
        indicatorHeight = ta.getDimensionPixelSize(0, ScreenUtils.dpToPx(context, 1));
        indicatorWidth = ta.getDimensionPixelSize(1, 0);
        tabTextSize = ta.getDimensionPixelSize(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
            context.getResources().getDisplayMetrics()));
        tabMode = ta.getInt(5, 2);
        ta.recycle();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }

    /**
     * Appends the title, builds a custom view with the pixel sizes and text size from the
     * attributes, then adds the tab at the end. customViews index i matches tab position i as long
     * as tabs are added only through this method.
     */
    @SuppressLint("ResourceAsColor")
    public void addTab(String title) {
        titles.add(title);
        // The indicator sizes are already in pixels.
        int width = indicatorWidth;
        int height = indicatorHeight;
        View customView = createTabView(getContext(), title, width, height, tabTextSize);
        customViews.add(customView);
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(customView);
        TabLayout.TabView tabView = tab.view;
        tabLayout.addTab(tab);
    }

    public List<View> getCustomViewList() {
        return customViews;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Adds a tab listener that drives the pager but registers nothing on the pager itself. Each
     * call adds another listener.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new ViewPagerSyncListener(viewPager, EnhanceTabLayout.this));
    }

    public void addTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Holds the layout through a weak reference, so the listener kept by the TabLayout does not by
     * itself keep the layout alive; the pager is held strongly.
     */
    public static class ViewPagerSyncListener implements TabLayout.OnTabSelectedListener {
        public final ViewPager mViewPager;
        public final WeakReference<EnhanceTabLayout> layoutRef;

        public ViewPagerSyncListener(ViewPager viewPager, EnhanceTabLayout enhanceTabLayout) {
            this.mViewPager = viewPager;
            layoutRef = new WeakReference<>(enhanceTabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout enhanceTabLayout = layoutRef.get();
            if (layoutRef != null) {
                final List<View> customTabs = enhanceTabLayout.getCustomViewList();
                if (customTabs == null || customTabs.size() == 0) {
                    return;
                }
                // The selected title gets size 24 and the others 16, which are sp values because
                // setTextSize without a unit uses sp. The loop returns at the first null view,
                // leaving later tabs unchanged.
                for (int i = 0; i < customTabs.size(); i++) {
                    View customView = customTabs.get(i);
                    if (customView == null) {
                        return;
                    }
                    TextView tabTV = customView.findViewById(R.id.tab_item_text);
                    ImageView indicatorIV = customView.findViewById(R.id.tab_item_indicator);
                    if (i == tab.getPosition()) {
                        tabTV.setTextSize(24);
                        indicatorIV.setVisibility(View.GONE);
                    } else {
                        tabTV.setTextSize(16);
                        indicatorIV.setVisibility(GONE);
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselection goes to the static listener, so the listener set last on any instance
            // receives reselects from every synced layout.
            if (reselectListener != null) {
                reselectListener.onReselected();
            }
        }
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public interface OnReselectListener {
        void onReselected();
    }

    public static OnReselectListener reselectListener;

    /**
     * Writes the static field, replacing any listener set through another instance, and returns
     * this for chaining.
     */
    public EnhanceTabLayout setReselectListener(OnReselectListener reselectListener) {
        EnhanceTabLayout.reselectListener = reselectListener;
        return this;
    }

    /**
     * Inflates with no parent, so the indicator keeps its XML layout params unless width > 0; when
     * width is 0, height is ignored too. Text size is applied in px, matching the pixel value read
     * from the attributes.
     */
    public static View createTabView(Context context, String title, int width, int height, int textSize) {
        View customView = LayoutInflater.from(context).inflate(R.layout.fans_tab_item_layout, null);
        TextView tabTV = customView.findViewById(R.id.tab_item_text);
        if (width > 0) {
            ImageView indicatorIV = customView.findViewById(R.id.tab_item_indicator);
            ViewGroup.LayoutParams layoutParams = indicatorIV.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            indicatorIV.setLayoutParams(layoutParams);
        }
        tabTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabTV.getPaint().setFakeBoldText(true);
        tabTV.setText(title);
        return customView;
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void placeholder() {

    }
}
