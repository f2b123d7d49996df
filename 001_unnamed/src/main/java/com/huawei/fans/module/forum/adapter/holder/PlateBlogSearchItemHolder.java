/*
 * Binds the search header row of a forum section list. The constructor finds the search, follow
 * and join views and attaches one shared listener to the three tappable layouts. bind derives
 * closed, group-open, joined, favourite and favourite-id values from PlateDetailsInfo, or defaults
 * when it is null, and keeps them in public fields. An open section shows the follow button and a
 * closed one the join button, each styled by its state.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.PlateDetailsInfo;
import com.huawei.fans.module.forum.parser.PlateDataMode;

import unnamed.DebouncedClickListener;
import unnamed.PlateSearchCallback;
import unnamed.PlateSearchClickListener;
import unnamed.ViewUtils;

/**
 * 搜索框
 */
public class PlateBlogSearchItemHolder extends AbstractBaseViewHolder {
    /**
     * View type for this header row.
     */
    public static final int ITEM_TYPE = 1;

    /**
     * Sort modes keyed "stamp", "lastpost" and "dateline", created anew for each holder.
     */
    public final PlateDataMode PLATE_TYPE_SELECTION = new PlateDataMode("stamp");// 精华
    public final PlateDataMode PLATE_TYPE_LAST_POST = new PlateDataMode("lastpost");// 回复
    public final PlateDataMode PLATE_TYPE_NEW = new PlateDataMode("dateline");// 最新

    public TextView searchTextView;
    public RelativeLayout searchLayout;
    public LinearLayout followLayout;
    public LinearLayout joinLayout;
    public ImageView followIv;
    public ImageView joinIv;
    public TextView followTv;
    public TextView joinTv;

    public String searchText;
    public final View mConvertView;
    public final Context mContext;
    public PlateDetailsInfo plateDetails;
    public PlateSearchCallback mCallback;

    /**
     * Set only by bind from the latest details; they stay at Java defaults until the first bind
     * with a non-null callback.
     */
    public boolean isClosed;// 版块是否已经关闭
    public boolean isGroupOpen;// 版块圈子是否开放
    public int joinedState;// 版块是否已经加入
    public boolean isFavorite;// 版块是否已经收藏
    public long favoriteId;// 版块收藏id

    public PlateBlogSearchItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_list_search_container);
        this.mContext = parent.getContext();
        this.mConvertView = itemView;

        searchTextView = (TextView) mConvertView.findViewById(R.id.et_seach_text);
        searchLayout = (RelativeLayout) mConvertView.findViewById(R.id.search_layout);
        followLayout = (LinearLayout) mConvertView.findViewById(R.id.follow_layout);
        joinLayout = (LinearLayout) mConvertView.findViewById(R.id.join_layout);
        followIv = (ImageView) mConvertView.findViewById(R.id.follow_iv);
        joinIv = (ImageView) mConvertView.findViewById(R.id.join_iv);
        followTv = (TextView) mConvertView.findViewById(R.id.follow_tv);
        joinTv = (TextView) mConvertView.findViewById(R.id.join_tv);

        // mClickListener is declared below the constructor, but field initializers run before the
        // constructor body, so it is already non-null here.
        searchLayout.setOnClickListener(mClickListener);
        followLayout.setOnClickListener(mClickListener);
        joinLayout.setOnClickListener(mClickListener);

        followTv.getPaint().setFakeBoldText(true);
        joinTv.getPaint().setFakeBoldText(true);
    }

    public DebouncedClickListener mClickListener = new PlateSearchClickListener(this);

    public void bind(PlateDetailsInfo details, PlateSearchCallback callback) {
        mCallback = callback;
        // A null callback returns before details or views are updated, leaving the previous state
        // in place.
        if (mCallback == null) return;
        plateDetails = details;
        searchTextView.setText(R.string.msg_search_plates_hint);

        // Null details default the status to 1, so the section counts as open with every other
        // flag false or 0.
        int state = (details != null) ? details.getForumstatus() : 1;
        // 3: 版块已关闭
        isClosed = (state == 3);
        isGroupOpen = details != null && ViewUtils.isEqualOne(details.getGroupisopen());
        joinedState = details != null ? details.getInthisgroup() : 0;// 已加入状态
        isFavorite = details != null && details.isIsfavorite();// 已收藏状态
        favoriteId = details != null ? details.getFavid() : 0;// 版块收藏id

        // Exactly one of follow and join is visible: follow for an open section, join for a closed
        // one.
        followLayout.setVisibility(isClosed ? View.GONE : View.VISIBLE);
        joinLayout.setVisibility(isClosed ? View.VISIBLE : View.GONE);

        updateJoinState(joinedState);
        updateFollowState(isFavorite);
    }

    /**
     * 更新加入状态
     *
     * @param joinState 1"已加入"，2"审核中"，其他"未加入"
     */
    private void updateJoinState(int joinState) {
        // State 1 uses the followed icon, and every other state the follow icon. States 1 and 2
        // each get their own label in grey, and any other value shows the join label in title
        // colour.
        joinIv.setImageResource(joinState == 1 ? R.drawable.ic_followed : R.drawable.ic_plates_follow);
        if (joinState == 1) {
            joinTv.setText(R.string.joined);
        } else if (joinState == 2) {
            joinTv.setText(R.string.checking);
        } else {
            joinTv.setText(R.string.join);
        }

        if (joinState == 1) {
            joinTv.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.followed_text_cccccc));
        } else if (joinState == 2) {
            joinTv.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.followed_text_cccccc));
        } else {
            joinTv.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.title_color));
        }
    }

    /**
     * 更新关注状态
     *
     * @param follow 是否已经关注
     */
    private void updateFollowState(boolean follow) {
        // Icon, label and colour all switch together on the favourite flag, grey for followed and
        // title colour otherwise.
        followIv.setImageResource(follow ? R.drawable.ic_followed : R.drawable.ic_plates_follow);
        followTv.setText(follow ? R.string.follow_added : R.string.btn_follow_add_plate);
        followTv.setTextColor(follow ? HwFansApplication.getContext().getResources().getColor(R.color.followed_text_cccccc) : HwFansApplication.getContext().getResources().getColor(R.color.title_color));
    }

}
