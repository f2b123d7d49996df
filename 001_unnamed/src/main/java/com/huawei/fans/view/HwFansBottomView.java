/*
 * A horizontal bottom bar of tabs. Each added BottomTabItem gets an inflated icon-and-label view,
 * and a null item adds a placeholder slot that takes space but gets no click or state handling.
 * tabViews and tabItems are kept in step, and each view's tag is its index, which onClick uses as
 * the position. Selecting a tab, by click or by setCurrentItem, shows the selected icon (an
 * animated vector where available) with a spring bounce on the chosen tab and normal icons
 * elsewhere. setRedPoint marks one tab with a dot.
 */
package com.huawei.fans.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.huawei.fans.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BottomTabItem;

/**
 * Custom control at the bottom of the app
 */

public class HwFansBottomView extends LinearLayout implements View.OnClickListener {
    public OnTabCheckListener checkListener;
    public Context mContext;
    public List<View> tabViews;
    /**
     * Same length and order as tabViews; index i of each describes the same tab.
     */
    public List<BottomTabItem> tabItems;

    /**
     * An out-of-range position falls back to 0; for example, setCurrentItem(7) with five tabs
     * selects the first tab. Unlike onClick, this does not notify checkListener.
     */
    public void setCurrentItem(int position) {
        if (position >= tabItems.size() || position < 0) {
            position = 0;
        }
        Log.e("aaaa", " position = " + position);
        updateTabStates(position);
    }

    /**
     * Placeholders are skipped. The pivot is set to the icon centre so the scale animation grows
     * from the middle; measured sizes are 0 before the first layout, which puts the pivot at the
     * corner.
     */
    private void updateTabStates(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            Log.e("aaaa", "isnull = " + tabItems.get(i).isPlaceholder() + "   i = " + i + "        position = " + position
                    + "   issvg = " + tabItems.get(i).isSvg);
            if (tabItems.get(i).isPlaceholder()) {
                continue;
            }
            View view = tabViews.get(i);
            TextView textView = view.findViewById(R.id.home_tv);
            ImageView imageView = view.findViewById(R.id.home_iv);
            imageView.setPivotX(imageView.getMeasuredWidth()/2);
            imageView.setPivotY(imageView.getMeasuredHeight()/2);
            if (i == position) {
                // The vector path needs API 21 or later. The drawable is started as an Animatable,
                // and a missing resource falls back to the plain selected icon.
                if (tabItems.get(i).isSvg && Build.VERSION.SDK_INT >= 21) {
                    try {
                        imageView.setImageResource(tabItems.get(i).getSelectedSvgRes());
                        if (imageView.getDrawable() != null) {
                            ((Animatable) imageView.getDrawable()).start();
                        }
                    } catch (Resources.NotFoundException nfe) {
                        imageView.setImageResource(tabItems.get(i).getSelectedIconRes());
                    }
                } else {
                    imageView.setImageResource(tabItems.get(i).getSelectedIconRes());
                }

                textView.setTextColor(getResources().getColor(R.color.title_color));
                animateScale(imageView);
            } else {
                // A missing normal icon resource falls back to getFallbackIconRes.
                try {
                    imageView.setImageResource(tabItems.get(i).getNormalIconRes());
                } catch (Resources.NotFoundException nfe) {
                    imageView.setImageResource(tabItems.get(i).getFallbackIconRes());
                }
                textView.setTextColor(getResources().getColor(R.color.title_color));
            }
        }
    }

    public boolean clickEnabled = true;

    public HwFansBottomView(Context context) {
        super(context);
        init(context);
    }

    public HwFansBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HwFansBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        mContext = context;
        setGravity(Gravity.CENTER);
        tabViews = new ArrayList<>();
        tabItems = new ArrayList<>();
    }

    /**
     * Two springs, one per axis, each start at 1.3 and settle to 1.0 with stiffness 200 and
     * damping ratio 0.5. A ratio below 1 lets the icon overshoot and bounce before it rests.
     */
    private void animateScale(View destView) {
        SpringAnimation animatorWrapper = new SpringAnimation(destView, DynamicAnimation.SCALE_Y, 1f);
        SpringAnimation animatorWrapper2 = new SpringAnimation(destView, DynamicAnimation.SCALE_X, 1f);

        animatorWrapper.getSpring().setStiffness(200f);
        animatorWrapper.getSpring().setDampingRatio(.5f);
        animatorWrapper.setStartValue(1.3f);

        animatorWrapper2.getSpring().setStiffness(200f);
        animatorWrapper2.getSpring().setDampingRatio(.5f);
        animatorWrapper2.setStartValue(1.3f);

        animatorWrapper.start();
        animatorWrapper2.start();
    }

    public interface OnTabCheckListener {
        void onTabChecked(View view, int position);
    }

    /**
     * The weight sum is fixed at 5, so five tabs of weight 1 each take a fifth of the width. The
     * tag is the list size before adding, so the third tab added gets tag 2.
     */
    public void addTab(BottomTabItem item) {
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_tab, null);
        setWeightSum(5);
        if (item != null) {
            TextView textView = view.findViewById(R.id.home_tv);
            textView.getPaint().setFakeBoldText(true);
            textView.getPaint().setFakeBoldText(true);
            ImageView imageView = view.findViewById(R.id.home_iv);
            ImageView redDot = view.findViewById(R.id.red_dot_updata);
            try {
                imageView.setImageResource(item.getNormalIconRes());
            } catch (Resources.NotFoundException nfe) {
                imageView.setImageResource(item.getFallbackIconRes());
            }
            textView.setText(item.getName());
            textView.setTextColor(item.getTextColor());
            view.setOnClickListener(this);
            tabItems.add(item);
        } else {
            BottomTabItem placeholder = new BottomTabItem();
            placeholder.setPlaceholder(true);
            tabItems.add(placeholder);
        }
        view.setTag(tabViews.size());
        tabViews.add(view);
        addView(view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Gives every tab width 0, full height and weight 1 so they share the bar's width by weight.
     * Tabs added after attach do not get these params from here.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        int childCount = tabViews.size();
        for (int i = 0; i < childCount; i++) {
            View child = tabViews.get(i);
            int itemWidth = getWidth() / tabItems.size();
            // FILL_PARENT
            child.setLayoutParams(new LayoutParams(0, LayoutParams.FILL_PARENT, 1));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnTabCheckListener(OnTabCheckListener listener) {
        this.checkListener = listener;
    }

    @Override
    public void onClick(View v) {

        // The tag set in addTab holds the Integer index. The listener is told before the visuals
        // update.
        int position = (int) v.getTag();

        if (this.checkListener != null) {
            checkListener.onTabChecked(v, position);
        }
        Log.e("aaaa", " onClick position = " + position);
        updateTabStates(position);
    }

    public int getTabSize() {
        return tabViews != null ? tabViews.size() : 0;
    }

    /**
     * Shows the dot only on the given position when isShow is true and hides it on every other
     * non-placeholder tab, so at most one dot shows; isShow false clears them all.
     */
    public void setRedPoint(int position, boolean isShow) {
        for (int i = 0; i < tabViews.size(); i++) {
            Log.e("aaaa", "isnull = " + tabItems.get(i).isPlaceholder() + "   i = " + i + "        position = " + position
                    + "   issvg = " + tabItems.get(i).isSvg);
            if (tabItems.get(i).isPlaceholder()) {
                continue;
            }
            View view = tabViews.get(i);
            ImageView redDot = view.findViewById(R.id.red_dot_updata);
            if (i == position && isShow) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.INVISIBLE);
            }
        }
    }
}
