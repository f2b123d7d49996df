/*
 * Lets the user pick one extra topic from a paged, searchable list and reports the pick over the
 * event bus. loadTopics requests page 1 on the first load, on refresh and on a new search, and the
 * next page on load-more. It uses the ranking endpoint when no keyword is set and the search
 * endpoint otherwise, always with a page size of LENGTH. ExtraTopicAdapter holds the loaded
 * ExtraTopicData: onDataLoaded replaces it on refresh or merges new topics by id, and buildItems
 * flattens it into typed rows. onItemChosen posts the chosen topic with the caller's event tag and
 * closes the screen.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.ExtraTopicData;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemHolder;
import com.huawei.fans.module.forum.adapter.holder.EmptyPageHolder;
import com.huawei.fans.module.forum.adapter.holder.SubTagHolder;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.List;

import unnamed.AppColors;
import unnamed.ArrayUtils2;
import unnamed.CircleApi;
import unnamed.DensityUtils;
import unnamed.ExtraTopicLoadCallback;
import unnamed.ImageDrawableTarget;
import unnamed.ImageLoader;
import unnamed.ListItem;
import unnamed.StringUtils;
import unnamed.RefreshLayout;
import androidx.annotation.NonNull;

public class SelectorOfExtraTopicActivity extends BaseSingleSelectorWithSearchActivity<ExtraTopicData.ExtraTopic> {

    public static final String SELECTED_EXTRA_TOPIC_KEY = "selected_extra_topic";

    /**
     * Page size sent with every ranking and search request.
     */
    public static final int LENGTH = 20;

    /**
     * Base for load-more; loadTopics requests this value plus one.
     */
    public int page = 1;

    /**
     * Current search text; null or empty selects the ranking endpoint instead of search.
     */
    public String keyword;

    public static final void start(Context context, ExtraTopicData.ExtraTopic item, String tag) {
        Intent intent = new Intent(context, SelectorOfExtraTopicActivity.class);

        intent.putExtra("event_tag", tag);

        // The current selection is optional; when it is absent no extra is written, and
        // readEventTag then passes null to setSelectedItem.
        if (item != null) {
            intent.putExtra(SELECTED_EXTRA_TOPIC_KEY, item);
        }

        context.startActivity(intent);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(initTitle());
        }
    }

    @Override
    public String initTitle() {
        return HwFansApplication.getContext().getString(R.string.title_extra_topic_selector);
    }

    @Override
    public void initData() {
        // The progress view may be absent, so it is only shown when present, ahead of the first
        // page-1 load.
        if (getProgress() != null) {
            getProgress().setVisibility(View.VISIBLE);
        }
        loadTopics(true);
    }

    @Override
    public void initView() {
        super.initView();
        getSearchInput().setHint(R.string.msg_search_topic);

        // Both gestures are handled by this activity: pull-to-refresh reloads page 1 and load-more
        // asks for the next page.
        getRefresh().setEnableRefresh(true);
        getRefresh().setEnableLoadMore(true);
        getRefresh().setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        // Restores the selection written by start, so the matching row is drawn checked.
        setSelectedItem((ExtraTopicData.ExtraTopic) intent.getSerializableExtra(SELECTED_EXTRA_TOPIC_KEY));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);

        // 刷新话题列表
        loadTopics(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);

        // 加载更多话题
        loadTopics(false);
    }

    @Override
    public void search(CharSequence keyword) {
        // Any keyword change restarts from page 1; clearing the text switches back to the ranking
        // endpoint.
        this.keyword = StringUtils.valueOf(keyword);
        loadTopics(true);
    }

    /**
     * Worked example: with this.page at 1, load-more asks for page 2; with this.page at 0 or below
     * it also asks for page 2, since the base is clamped to 1; a refresh always asks for page 1.
     * The local page shadows the field and is handed to the callback together with isRefresh.
     */
    private void loadTopics(boolean isRefresh) {
        // 刷新时从第一页开始，加载更多时取下一页
        int page = 1;
        if (!isRefresh) {
            page = (this.page > 0 ? this.page : 1) + 1;
        }
        ExtraTopicLoadCallback callback = new ExtraTopicLoadCallback(this, page, isRefresh);

        if (StringUtils.isEmpty(keyword)) {
            CircleApi.getTopicRanking(this, isRefresh, page, LENGTH, callback);
        } else {
            // The search call takes the page size before the page number, the reverse order of
            // getTopicRanking.
            CircleApi.searchTopicRanking(this, keyword, LENGTH, page, callback);
        }
    }

    /**
     * Static helper that ends both the refresh and load-more states on the given layout through
     * the activity.
     */
    public static void bindRefreshLayout(SelectorOfExtraTopicActivity now, SmartRefreshLayout refresh) {
        now.finishRefreshAndLoad(refresh);
    }

    @Override
    public BaseSelectorAdapter createAdapter() {
        return new ExtraTopicAdapter();
    }

    @Override
    public void onItemChosen(ExtraTopicData.ExtraTopic po) {
        // Nothing is posted while the list has no adapter; otherwise the topic is wrapped with the
        // launching screen's event tag, posted under event id 1060870, and the screen closes.
        if (getAdapter() != null) {
            ForumEvent event = new ForumEvent<ExtraTopicData.ExtraTopic>(getIntentEventTag())
                    .setData(po);
            Event<ForumEvent> postEvent = new Event<>(1060870);
            postEvent.setData(event);
            BusFactory.getBus().post(postEvent);
            this.finish();
        }
    }

    public class ExtraTopicAdapter extends BaseSingleSelectorWithSearchActivity<ExtraTopicData.ExtraTopic>.BaseSelectorWithSearchAdapter<ExtraTopicData> {

        /**
         * Row types stored in each ListItem; onCreateViewHolder and onBindViewHolder both switch
         * on them.
         */
        public static final int TYPE_EMPTY = 0;
        public static final int TYPE_LIST_HEADER = 1;
        public static final int TYPE_RECENT_HEADER = 2;
        public static final int TYPE_ITEM = 3;

        /**
         * Set by buildItems whenever the recent list has entries, even in search mode where the
         * recent header is hidden; onBindViewHolder passes its negation to the list header.
         */
        public boolean hasRecent;

        /**
         * Rebuilds the rows from the data already held, filtered by the new keyword, through
         * refreshItems; no request is made here.
         */
        @Override
        public void setKeyword(String keyword) {
            this.keyword = keyword;
            refreshItems();
        }

        /**
         * Appends one TYPE_ITEM row per topic; in search mode it keeps only topics whose name
         * contains the keyword, using a case-sensitive String.contains, so "Photo" does not match
         * the keyword "photo". Returns true only when search mode added at least one row; it stays
         * false in normal mode even when rows are added.
         */
        private boolean addTopics(boolean search, List<ExtraTopicData.ExtraTopic> topics) {
            int length = ArrayUtils2.size(topics);
            boolean isAdded = false;
            for (int i = 0; i < length; i++) {
                ExtraTopicData.ExtraTopic po = topics.get(i);
                if (!search) { // 无筛选，直接添加
                    mDatas.add(new ListItem(TYPE_ITEM).setData(po));
                } else { // 获取包括筛选词的话题
                    boolean acceptable = search && po.getTopic_name().contains(this.keyword);
                    if (acceptable) {
                        mDatas.add(new ListItem(TYPE_ITEM).setData(po));
                        isAdded = true;
                    }
                }
            }
            return isAdded;
        }

        /**
         * Recent topics are laid out before the main list. In search mode both headers are left
         * out and only matching topics appear. empty tracks whether the raw lists had entries, not
         * whether any survived the filter, so the single empty row appears only when both lists
         * are empty. With null data no rows are built.
         */
        @Override
        public void buildItems() {
            // 是否是搜索状态
            boolean isSearch = !StringUtils.isEmpty(this.keyword);

            // 最近浏览的话题列表
            List<ExtraTopicData.ExtraTopic> recently;

            // 试图展现所有空的数据头部
            boolean empty = true;

            hasRecent = false;

            if (data != null) {
                // 创建最近浏览的话题列表
                recently = data.getRecently();
                if (!ArrayUtils2.isEmpty(recently)) { // 最近浏览数据有数据
                    hasRecent = true;
                    empty = false;
                    if (!isSearch) { // 最近加载可展现的情况下，添加最近的列表头
                        mDatas.add(new ListItem(TYPE_RECENT_HEADER));
                    }
                    addTopics(isSearch, recently);
                }

                // 构建话题列表且确定列表头展现类型
                List<ExtraTopicData.ExtraTopic> topics = data.getList();

                if (!ArrayUtils2.isEmpty(topics)) {
                    empty = false;
                    if (!isSearch) {
                        mDatas.add(new ListItem(TYPE_LIST_HEADER));
                    }

                    addTopics(isSearch, topics);
                }

                if (empty) {
                    mDatas.add(new ListItem(TYPE_EMPTY));
                }
            }
        }

        @Override
        public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_LIST_HEADER:
                case TYPE_RECENT_HEADER:
                    return new SubTagHolder(parent);
                case TYPE_ITEM:
                    return new TopicItemHolder(parent);
                case TYPE_EMPTY:
                    return new EmptyPageHolder(parent);
                // An unknown view type yields no holder; every row built by buildItems uses one of
                // the four types above.
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
            ListItem item = getListItem(position);
            switch(item.getItemType()) {
                case TYPE_LIST_HEADER:
                    ((SubTagHolder)holder).showAllExtraTopic(!hasRecent);
                    break;
                case TYPE_RECENT_HEADER:
                    ((SubTagHolder)holder).showRecentlyRead();
                    break;
                case TYPE_ITEM:
                    TopicItemHolder vh = (TopicItemHolder)holder;
                    ExtraTopicData.ExtraTopic etp = (ExtraTopicData.ExtraTopic) item.getData();
                    // Rows are matched to the selection by topic id, so a selected topic that
                    // appears in both the recent and main lists is checked in both rows.
                    boolean checked = selected != null && selected.getTopic_id() == etp.getTopic_id();
                    // The adapter's keyword is passed as the highlight; in search mode only titles
                    // containing it are built, so the holder's title lookup finds it.
                    vh.bindTitleWithSubtitle(etp, checked, etp.getTopic_name(), this.keyword, position, SelectorOfExtraTopicActivity.this.presenter);
                    break;
                case TYPE_EMPTY:
                    ((EmptyPageHolder) holder).showSearchEmpty();
                    break;
                default:break;
            }
        }

        /**
         * The first response, or any refresh, replaces data outright. A later page merges its list
         * and its recent topics into the held lists by topic id, appending unseen ones in arrival
         * order: held ids [1, 2] plus incoming [2, 3] give [1, 2, 3]. A null load-more response
         * leaves the data unchanged. Held lists are appended in place, then refreshItems rebuilds
         * the rows.
         */
        public void onDataLoaded(ExtraTopicData data, boolean isRefresh) {
            if (this.data == null || isRefresh) {
                setData(data);
                return;
            }

            if (data == null) {
                return;
            }

            // 合并话题列表
            List<ExtraTopicData.ExtraTopic> topics = data.getList();
            List<ExtraTopicData.ExtraTopic> datas = this.data.getList();
            if (!ArrayUtils2.isEmpty(topics)) {
                if (ArrayUtils2.isEmpty(datas)) { // 如果为空则整个列表替换
                    this.data.setList(topics);
                } else { // 有元素则按ID判断，未包含时添加
                    for (ExtraTopicData.ExtraTopic topic : topics) {
                        // Null incoming topics are skipped; each one is checked by a linear scan,
                        // so merging n new topics into m held ones takes up to n times m
                        // comparisons.
                        if (topic != null) {
                            boolean matched = false;
                            for (ExtraTopicData.ExtraTopic data1 : datas) {
                                if (topic.getTopic_id() == data1.getTopic_id()) {
                                    matched = true;
                                    break;
                                }
                            }
                            if (!matched) {
                                datas.add(topic);
                            }
                        }
                    }
                }
            }

            // 浏览过的话题列表添加
            topics = data.getRecently();
            datas = this.data.getRecently();
            if (!ArrayUtils2.isEmpty(topics)) {
                if (ArrayUtils2.isEmpty(datas)) { // 如果为空则整个列表替换
                    this.data.setRecently(topics);
                } else { // 有元素则按ID判断，未包含时添加
                    for (ExtraTopicData.ExtraTopic topic : topics) {
                        // Same id-based merge as for the main list above, applied to the recently
                        // viewed topics.
                        if (topic != null) {
                            boolean matched = false;
                            for (ExtraTopicData.ExtraTopic data1 : datas) {
                                if (topic.getTopic_id() == data1.getTopic_id()) {
                                    matched = true;
                                    break;
                                }
                            }
                            if (!matched) {
                                datas.add(topic);
                            }
                        }
                    }
                }
            }

            refreshItems();
        }
    }

    /**
     * Checkable row that adds a cover image, a title with the search term highlighted, and a line
     * of post and view counts.
     */
    private static class TopicItemHolder extends CheckableItemHolder<ExtraTopicData.ExtraTopic> {
        public ImageView ivCover;

        public TextView tvTitle;

        public TextView tvInfo;

        public TopicItemHolder(ViewGroup parent) {
            super(parent, R.layout.item_selector_of_topic_checkable);

            ivCover = (ImageView) itemView.findViewById(R.id.item_img);
            tvTitle = (TextView) itemView.findViewById(R.id.item_title);
            tvInfo = (TextView) itemView.findViewById(R.id.item_info);
        }

        @Override
        public void bindTitleWithSubtitle(ExtraTopicData.ExtraTopic po, boolean isChecked, String title, String highlight, int position, View.OnClickListener presenter) {
            setData(po);
            setPosition(position);
            itemLayout.setOnClickListener(presenter);
            setChecked(isChecked);
            // Clears the inherited text view, because this row shows its title in tvTitle instead.
            textView.setText(null);

            // Cover width is a third of the screen less 33dp, and height keeps a 0.6789815 ratio.
            // On a 1080px screen where 33dp is 99px, w = (1080 - 99) / 3 = 327 and h = round(327 *
            // 0.6789815) = 222. Both are written to the layout params before loading, and the same
            // size is passed to the loader.
            int w = (DensityUtils.getScreenWidth() - DensityUtils.dpToPx(33.0F)) / 3;
            int h = Math.round(w * 0.6789815F);

            ivCover.getLayoutParams().height = h;
            ivCover.getLayoutParams().width = w;

            ImageLoader.load(HwFansApplication.getContext(), po.getTopic_bg(), w, h, R.mipmap.ic_huafans_diable_loading, R.drawable.ic_paihang_moren, 8, new ImageDrawableTarget(ivCover, 0, AppColors.DEFAULT));

            // With no highlight, the whole title uses tc_dn_1a_8d; otherwise the title uses
            // textcolor_8d and only the first occurrence of the term gets tc_dn_1a_8d. For
            // example, title "camera tips" with term "tips" spans characters 7 to 11.
            if (StringUtils.isEmpty(highlight) || StringUtils.isEmpty(title)) {
                tvTitle.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tc_dn_1a_8d));
                tvTitle.setText(title);
            } else {
                tvTitle.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.textcolor_8d));
                SpannableString matcherSearchTitle = new SpannableString(title);
                int start = title.indexOf(highlight);
                int end = start + StringUtils.length(highlight);
                ForegroundColorSpan contentSpan = new ForegroundColorSpan(HwFansApplication.getContext().getResources().getColor(R.color.tc_dn_1a_8d));
                matcherSearchTitle.setSpan(contentSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(matcherSearchTitle);
            }

            // The icon is shown only for topics with a non-zero resId; setCompoundDrawables draws
            // with the drawable's bounds, so they are set to its minimum size first.
            Drawable icon = po.getResId() == 0 ? null : HwFansApplication.getContext().getResources().getDrawable(R.drawable.ic_topic_huo);
            if (icon != null) {
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            }

            tvInfo.setCompoundDrawables(null,  null, icon, null);
            tvInfo.setCompoundDrawablePadding(20);
            String tao = HwFansApplication.getContext().getResources().getString(R.string.text_taolun);
            String read = HwFansApplication.getContext().getResources().getString(R.string.text_yuedu);
            // Builds posts, the discussion label, a dot, views and the read label: 12 posts and
            // 340 views give "12 " + tao + " ·340 " + read.
            String info = po.getPosts() + " " + tao + " ·" + po.getViews() + " " + read;
            tvInfo.setText(info);
        }
    }
}
