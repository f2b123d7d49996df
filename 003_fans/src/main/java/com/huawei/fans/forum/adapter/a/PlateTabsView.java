/*
 * Binds the plate header strip, which has two rows. Four fixed sort selectors are highlighted from
 * PlateDataModel.sortType, and tapping a different one calls onTabClick with its index. A row of
 * topic tabs is built from callback.getTabs, with its highlight restored from
 * callback.getSelectedIndex, and picking another tab calls onTabSelected. Tab views are created on
 * demand and kept across binds; extra ones are hidden, never removed. bind does nothing unless a
 * callback is given.
 */
package com.huawei.fans.forum.adapter.a;

import com.huawei.fans.forum.module.TopicTypeInfo;
import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PlateTabsView implements View.OnClickListener {

    public static final boolean DEBUG_MODE = false;

    public final View rootView;

    /**
     * Source of sortType, which decides the highlighted sort selector and filters repeat sort
     * clicks.
     */
    private PlateDataModel tabData;

    /**
     * Grows to the largest tab count seen so far. Views past the current count are hidden.
     */
    private final List<TextView> tabViews;

    private final List<TextView> selectorViews;

    private final LinearLayout tabsContainer;

    public static final int DEFAULT_SELECTED = 1;

    /**
     * Index of the highlighted topic tab. It is reloaded from the callback on each bind and
     * updated on taps.
     */
    private int selectedIndex = 0;

    private Context mContext;

    private List<TopicTypeInfo> tabs;

    private PlateActionCallback callback;

    public PlateTabsView(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.forum_plate_detail_head_tabs_container, null);
        tabViews = new ArrayList<TextView>();
        selectorViews = new ArrayList<TextView>();
        tabsContainer = (LinearLayout) rootView.findViewById(R.id.ll_selectors_container);
        // Assigned here even though the public field is declared further down.
        tabContainer = rootView.findViewById(R.id.tab_container);

        selectorViews.add((TextView) rootView.findViewById(R.id.btn_left));
        selectorViews.add((TextView) rootView.findViewById(R.id.btn_center));
        selectorViews.add((TextView) rootView.findViewById(R.id.btn_right));
        selectorViews.add((TextView) rootView.findViewById(R.id.btn_right3));
        rootView.setOnClickListener(this);
    }

    public void bind(PlateDataModel header, ImageLoader imageLoader,
            HashSet<String> imageUrlLoadedRegisterSet, HashMap<String, ImageLoader.ImageContainer> imageUrlLoadedSet,
            PlateActionCallback callback) {
        tabData = header;
        this.callback = callback;
        if (null != callback) {
            tabsContainer.setVisibility(View.GONE);
            bindTabs();

            for (int i = 0; i < selectorViews.size(); ++i) {
                // Selector i is highlighted when sortType equals i, so values 0 to 3 map to left,
                // center, right and right3.
                selectorViews.get(i).setSelected(tabData.sortType == i);
                selectorViews.get(i).setOnClickListener(tabClickListener);
            }
        }
    }

    private void bindTabs() {
        int curs = 0;
        int newTabsCnt = 0;
        tabs = callback.getTabs();
        curs = tabViews.size();
        newTabsCnt = null != tabs ? tabs.size() : 0;
        // The tab row shows only with two or more tabs, so a single tab is never offered as a
        // choice.
        tabsContainer.setVisibility(newTabsCnt > 1 ? View.VISIBLE : View.GONE);
        // Creates only the missing views. With 2 existing and 5 tabs, 3 are added; with 5 existing
        // and 2 tabs, none are added.
        for (int i = curs,
                maxLen = Math.max(newTabsCnt, curs); i < maxLen; ++i) {
            TextView cb = createTabView();
            cb.setOnClickListener(tabSelectListener);
            tabViews.add(cb);
            tabsContainer.addView(cb);
        }
        curs = tabViews.size();
        // 恢复被选中的tab
        selectedIndex = callback.getSelectedIndex();

        // Views past the new count get a null tag and no text, and are hidden. A selectedIndex
        // outside the range highlights no tab.
        for (int i = 0; i < curs; ++i) {
            TextView cb = tabViews.get(i);
            TopicTypeInfo tab = i < newTabsCnt ? tabs.get(i) : null;
            cb.setTag(tab);
            cb.setVisibility(i < newTabsCnt ? View.VISIBLE : View.GONE);
            cb.setSelected(i == selectedIndex);
            cb.setText(null == tab ? null : tab.getName());
        }
    }

    private TextView createTabView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = CommonUtils.dpToPx(mContext, 8);
        TextView cb = new TextView(mContext);
        cb.setLayoutParams(params);
        cb.setTextSize(13);
        cb.setSingleLine(true);
        cb.setPadding(CommonUtils.dpToPx(mContext, 12), CommonUtils.dpToPx(mContext, 6),
                CommonUtils.dpToPx(mContext, 12), CommonUtils.dpToPx(mContext, 6));
        cb.setBackgroundResource(R.drawable.fans_topic_filter_item_bg_selector);
        cb.setTextColor(mContext.getResources().getColorStateList(R.color.tip_color_selector));
        return cb;
    }

    public View tabContainer;

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the selector that already matches sortType does nothing.
            if (null != callback
                    && selectorViews.indexOf(v) != tabData.sortType) {
                callback.onTabClick(selectorViews.indexOf(v));
            }
        }
    };

    private View.OnClickListener tabSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the tab that is already highlighted does nothing. Otherwise the highlight
            // moves and the tab's TopicTypeInfo tag is reported.
            int _selectorPosition = tabViews.indexOf(v);
            if (selectedIndex != _selectorPosition) {
                selectedIndex = _selectorPosition;
                for (int i = 0, len = tabViews.size(); i < len; ++i) {
                    TextView cb = tabViews.get(i);
                    cb.setSelected(i == selectedIndex);
                }
                if (null != callback) {
                    callback.onTabSelected((TopicTypeInfo) v.getTag());
                }
            }
        }
    };

    /**
     * Setting this listener in the constructor makes the header root clickable, so taps on its
     * background end here and do nothing.
     */
    @Override
    public void onClick(View v) {
    }
}
