// Stand-in for the vendor's EMUI widget library (not to be had here): a row of text tabs, one selected; a tap
// selects a tab and tells its listener. The indicator animation and the blur of the real widget are left out.
package com.huawei.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/** The tabs are this layout's children, in the order they were added. */
public class HwSubTabWidget extends LinearLayout {
    private final List<SubTab> tabs = new ArrayList<SubTab>();
    private SubTab selected;

    public HwSubTabWidget(Context context) {
        this(context, null);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Told when a tab is selected, left, or tapped again while selected. The transaction may be null. */
    public interface SubTabListener {
        void onSubTabSelected(SubTab subTab, FragmentTransaction ft);

        void onSubTabUnselected(SubTab subTab, FragmentTransaction ft);

        void onSubTabReselected(SubTab subTab, FragmentTransaction ft);
    }

    /** One tab: its text view, its index once added, and its listener. */
    public class SubTab {
        private final TextView view;
        private SubTabListener callback;
        private int position = -1;

        SubTab(CharSequence text) {
            view = new TextView(getContext());
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(SubTab.this);
                }
            });
        }

        public SubTabListener getCallback() {
            return callback;
        }

        public void setSubTabListener(SubTabListener listener) {
            this.callback = listener;
        }

        public int getPosition() {
            return position;
        }
    }

    public SubTab newSubTab(CharSequence text) {
        return new SubTab(text);
    }

    public void addSubTab(SubTab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (setSelected) {
            select(tab);
        }
    }

    /** The layout that holds the tab views: this widget. */
    public LinearLayout getSubTabContentView() {
        return this;
    }

    /** Selects the tab at the index (e.g. when the pager moved), telling its listener. */
    public void setSubTabSelected(int position) {
        if (position >= 0 && position < tabs.size()) {
            select(tabs.get(position));
        }
    }

    /** Moves the indicator while the pager is dragged; the stand-in draws no indicator. */
    public void setSubTabScrollingOffsets(int position, float offset) {
    }

    /** The real widget blurs what lies under it; the stand-in has an opaque background. */
    public void setBlurEnable(boolean enable) {
    }

    private void select(SubTab tab) {
        if (tab == selected) {
            if (tab.callback != null) {
                tab.callback.onSubTabReselected(tab, null);
            }
            return;
        }
        SubTab old = selected;
        selected = tab;
        for (SubTab t : tabs) {
            t.view.setSelected(t == tab);
        }
        if (old != null && old.callback != null) {
            old.callback.onSubTabUnselected(old, null);
        }
        if (tab.callback != null) {
            tab.callback.onSubTabSelected(tab, null);
        }
    }
}
