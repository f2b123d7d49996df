// Stand-in for the EMUI widget library (not to be had here): a row of text tabs (the sub-tab content view, in a
// horizontal scroll view) over an underline that follows the selected tab. Tapping a tab selects it and tells
// its listener.
package com.huawei.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class HwSubTabWidget extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF007DFF;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout contentView;
    private final View indicator;
    private final List<SubTab> tabs = new ArrayList<SubTab>();
    private int selected = -1;

    public HwSubTabWidget(Context context) {
        this(context, null);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        contentView = new LinearLayout(context);
        contentView.setOrientation(HORIZONTAL);
        scroll.addView(contentView);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new View(context);
        indicator.setBackgroundColor(SELECTED_COLOR);
        addView(indicator, new LayoutParams(0, dp(2)));
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** The row of tab TextViews. */
    public LinearLayout getSubTabContentView() {
        return contentView;
    }

    public SubTab newSubTab(CharSequence text) {
        return new SubTab(text);
    }

    public void addSubTab(SubTab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), dp(8), dp(12), dp(8));
        view.setTextColor(NORMAL_COLOR);
        view.setOnClickListener(new TabClick(tab));
        tab.view = view;
        contentView.addView(view);
        if (setSelected || selected < 0) {
            setSubTabSelected(tab.position);
        }
    }

    private SubTab getSubTabAt(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    /** Selects the tab at position (no listener call; the caller is the one that changed it). */
    public void setSubTabSelected(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        selected = position;
        for (SubTab t : tabs) {
            t.view.setTextColor(t.position == position ? SELECTED_COLOR : NORMAL_COLOR);
            t.view.setSelected(t.position == position);
        }
        setSubTabScrollingOffsets(position, 0f);
    }

    /** Moves the underline between the tab at position and the next one by offset (0..1). */
    public void setSubTabScrollingOffsets(int position, float offset) {
        SubTab tab = getSubTabAt(position);
        if (tab == null) {
            return;
        }
        SubTab next = getSubTabAt(position + 1);
        float left = tab.view.getLeft();
        float width = tab.view.getWidth();
        if (next != null) {
            left += (next.view.getLeft() - tab.view.getLeft()) * offset;
            width += (next.view.getWidth() - tab.view.getWidth()) * offset;
        }
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.width = (int) width;
        lp.leftMargin = (int) left;
        indicator.setLayoutParams(lp);
    }

    /** The blurred background of the EMUI bar; here the bar keeps a plain background. */
    public void setBlurEnable(boolean enable) {
        setBackgroundColor(enable ? Color.TRANSPARENT : Color.WHITE);
    }

    private void onTabClicked(SubTab tab) {
        if (tab.position == selected) {
            if (tab.listener != null) {
                tab.listener.onSubTabReselected(tab, null);
            }
            return;
        }
        SubTab old = getSubTabAt(selected);
        setSubTabSelected(tab.position);
        if (old != null && old.listener != null) {
            old.listener.onSubTabUnselected(old, null);
        }
        if (tab.listener != null) {
            tab.listener.onSubTabSelected(tab, null);
        }
    }

    private final class TabClick implements OnClickListener {
        private final SubTab tab;

        TabClick(SubTab tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View v) {
            onTabClicked(tab);
        }
    }

    /** A tab: its text, place and listener. */
    public static class SubTab {
        private final CharSequence text;
        private int position = -1;
        private SubTabListener listener;
        private TextView view;

        public SubTab(CharSequence text) {
            this.text = text;
        }

        public int getPosition() {
            return position;
        }

        public SubTab setSubTabListener(SubTabListener listener) {
            this.listener = listener;
            return this;
        }

        public SubTabListener getCallback() {
            return listener;
        }

    }

    /** Told when a tab is tapped (the transaction is always null here). */
    public interface SubTabListener {
        void onSubTabSelected(SubTab tab, FragmentTransaction ft);

        void onSubTabUnselected(SubTab tab, FragmentTransaction ft);

        void onSubTabReselected(SubTab tab, FragmentTransaction ft);
    }
}
