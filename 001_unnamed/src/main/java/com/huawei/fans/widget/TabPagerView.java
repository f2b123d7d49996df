/*
 * Pairs a ViewPager with a row of tab views supplied by its adapter. Construction inflates a
 * layout through init, finds the pager and tab containers by id, then adds a page-change listener.
 * setAdapter later refreshes the adapter, gives it to the pager and rebuilds the tab row from the
 * adapter's tabs. Tab clicks become page indexes passed to an OnTabClickListener that the view
 * also hands to the adapter. BaseTabsAdapter builds pages as Holder objects and keeps removed
 * holders in per-view-type scrap lists for reuse.
 */
package com.huawei.fans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.R;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import unnamed.TabPagerPageChangeListener;

/**
 * viewPager with tab
 */
public class TabPagerView extends RelativeLayout implements View.OnClickListener {
    public ViewGroup tabsInnerContainer;
    public ViewPager viewPager;
    public ViewGroup tabsContainer;
    public OnTabClickListener actionCallback;
    /**
     * The last list taken from the adapter, null until an adapter is set; onClick maps a clicked
     * view to its index here.
     */
    public List<View> tabViews;
    public BaseTabsAdapter mAdapter;

    public TabPagerView(Context context) {
        this(context, null);
    }

    public TabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    /**
     * Rebuilds the tab row from scratch. Each slot gets zero width and weight 1, so the tabs share
     * the row equally; a null tab becomes a blank one-pixel-high view that keeps its slot.
     * Example: three tabs with the middle one null give three equal slots with the middle one
     * empty, and the tab at the pager's current item is marked selected.
     */
    private void populateTabs() {
        if (mAdapter == null) return;

        tabsInnerContainer.removeAllViews();

        tabViews = mAdapter.getTabs();
        int currentItem = viewPager.getCurrentItem();
        int tabsCount = tabViews != null ? tabViews.size() : 0;

        boolean hasAnyTab = false;

        for (int i = 0; i < tabsCount; i++) {
            View cur = tabViews.get(i);
            if (cur != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                tabsInnerContainer.addView(cur, params);
                cur.setOnClickListener(this);
                cur.setSelected(currentItem == i);
                hasAnyTab = true;
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1, 1);
                View emptyView = new View(getContext());
                tabsInnerContainer.addView(emptyView, params);
            }
        }

        // With no tabs, or only null ones, the inner container is set to GONE.
        setTabsVisibility(hasAnyTab);
    }

    public static List getTabViews(TabPagerView view) {
        return view.tabViews;
    }

    public ViewGroup getPager() {
        return viewPager;
    }

    public void setupPageListener() {
        addPageChangeListener(new TabPagerPageChangeListener(this));
    }

    /**
     * init must run first, because setupPageListener needs the viewPager that init looks up.
     */
    public TabPagerView setup() {
        init(R.layout.view_pager_tab_center);
        setupPageListener();
        return this;
    }

    /**
     * This runs from the constructor through setup, so an override runs before the subclass's own
     * field initialisers. The layout must contain the ids pager, tabs_container and
     * tabs_inner_container.
     */
    public TabPagerView init(int layout) {
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        viewPager = findViewById(R.id.pager);
        tabsContainer = findViewById(R.id.tabs_container);
        tabsInnerContainer = findViewById(R.id.tabs_inner_container);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Matches by identity and reports only the index; changing the page is left to the
        // callback.
        if (actionCallback != null && tabViews != null) {
            for (int i = 0; i < tabViews.size(); i++) {
                if (tabViews.get(i) == v) {
                    actionCallback.onTabClick(i);
                }
            }
        }
    }

    public void setActionCallback(OnTabClickListener actionCallback) {
        this.actionCallback = actionCallback;
        // setAdapter also passes on the stored callback, so this and setAdapter can be called in
        // either order.
        if (mAdapter != null) mAdapter.setActionCallback(this.actionCallback);
    }

    /**
     * A null adapter is ignored and the previous one stays. The pager and tabs are set after
     * refresh(), so both read getCount after updateItems has run.
     */
    public void setAdapter(BaseTabsAdapter adapter) {
        if (adapter == null) return;
        mAdapter = adapter;
        mAdapter.setActionCallback(actionCallback);
        mAdapter.refresh();
        viewPager.setAdapter(adapter);
        populateTabs();
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public void setTabsVisibility(boolean isVisibleTabs) {
        tabsInnerContainer.setVisibility(isVisibleTabs ? VISIBLE : GONE);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public interface OnTabClickListener {
        void onTabClick(int page);
    }

    /**
     * A pager adapter whose page objects are Holders rather than views. Subclasses load data in
     * updateItems, make holders in createHolder and fill them in bindItem.
     */
    public abstract static class BaseTabsAdapter extends PagerAdapter {
        // Recycled page holders, keyed by view type
        public final SparseArray<List<Holder>> scrapViews = new SparseArray<>();
        /**
         * Grows to the largest count seen and never shrinks, so tab views are reused across
         * refreshes.
         */
        public final List<View> tabs = new ArrayList<>();

        public OnTabClickListener actionCallback;

        public final Context mContext;

        public BaseTabsAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public abstract void updateItems();

        public int getItemViewType(int position) {
            return 0;
        }

        public List<View> getTabs() {
            ensureTabs();
            // Returns a view backed by tabs, not a copy. Example: after counts of 5 and then 3,
            // tabs holds 5 views and this returns the first 3.
            return tabs.subList(0, getCount());
        }

        public final void refresh() {
            updateItems();
        }

        public void ensureTabs() {
            while (tabs.size() < getCount()) {
                // Inflated with no parent, so the root's XML layout params are dropped;
                // populateTabs supplies its own.
                View tab = LayoutInflater.from(mContext).inflate(R.layout.view_tabs_points, null);
                tabs.add(tab);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Holder holder = (Holder) object;
            // The removed holder goes to the scrap list for its view type, where a later position
            // can reuse it.
            container.removeView(holder.getItemView());
            recycleHolder((Holder) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder holder = obtainHolder(container, position);
            bindItem(container, position, holder);
            // A recycled holder's view was detached in destroyItem, so it is added again; a view
            // that already has a parent is skipped, since addView would throw for it.
            if (holder != null && holder.itemView != null && holder.itemView.getParent() == null) {
                container.addView(holder.itemView);
            }
            return holder;
        }

        public abstract void bindItem(ViewGroup container, int position, Holder holder);

        @Override
        public boolean isViewFromObject(View view, Object object) {
            Holder holder = (Holder) object;
            return view == holder.getItemView();
        }

        /**
         * Takes the oldest scrapped holder of the position's view type, or creates one if there is
         * none. createHolder must set the holder's viewType to what getItemViewType returns,
         * because recycleHolder files holders by that field.
         */
        private final Holder obtainHolder(ViewGroup container, int position) {
            int viewType = getItemViewType(position);
            List<Holder> list = scrapViews.get(viewType);
            Holder holder = null;
            if (list == null) {
                list = new ArrayList<>();
                scrapViews.put(viewType, list);
            }
            if (list.size() > 0) {
                holder = list.remove(0);
            }
            if (holder == null) {
                holder = createHolder(container, position);
            }
            return holder;
        }

        public abstract Holder createHolder(ViewGroup container, int position);

        private final Holder recycleHolder(Holder holder) {
            int viewType = holder.viewType;
            List<Holder> list = scrapViews.get(viewType);
            if (list == null || list.isEmpty()) {
                list = new ArrayList<>();
                scrapViews.put(viewType, list);
            }

            list.add(holder);
            return holder;
        }

        public void setActionCallback(OnTabClickListener actionCallback) {
            this.actionCallback = actionCallback;
        }
    }

    /**
     * Wraps a page's view with its view type and an optional bound item; viewType and itemView are
     * fixed at construction.
     */
    public abstract static class Holder<T> {

        public T item;
        public final int viewType;
        public final Context context;
        public final View itemView;

        public Holder(int viewType, Context context, View itemView) {
            this.context = context;
            this.viewType = viewType;
            this.itemView = itemView;
        }

        public T getItem() {
            return item;
        }

        public View getItemView() {
            return itemView;
        }

        public void setItem(T item) {
            this.item = item;
        }
    }

}
