/*
 * Fragment that passes creation and view building straight to BaseFragment, and holds state for a
 * blog detail screen: blog detail info, a page index, a pull-to-refresh list, the action bar and a
 * header holder. HeaderViewHolder inflates the blog details header layout when it is constructed
 * and looks up the header's icon, text and container views.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.ui.widget.waterfall.CircleNetworkImageView;
import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;

/**
 * 动态博客详情Fragment.
 **/

public class ForumBlogWithActiveDetailFragment extends BaseFragment {

    private static final String NUMBER = "num";

    private static final String START_PARAM = "start";

    private static final String TID_PARAM = "tid";

    /**
     * Static and not final, so the value 20 is shared by every instance of this fragment.
     */
    private static int mLength = 20;

    private com.huawei.fans.forum.module.BlogDetailInfo score;

    private int pageIndex;

    private PullToRefreshListView listView;

    private ActionBar actionBar;

    private HeaderViewHolder header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    class HeaderViewHolder {
        /**
         * Field initializers run in declaration order, so headerView is inflated before the
         * lookups below use it. mContext must already be set when the holder is built. Passing a
         * null parent means the inflated root is not attached to any view group.
         */
        final View headerView = LayoutInflater.from(mContext)
            .inflate(R.layout.forum_hand_photo_blog_details_header, null);

        ImageView bigVIcon = (ImageView) headerView.findViewById(R.id.iv_big_v);

        TextView createTimeView = (TextView) headerView.findViewById(R.id.tv_blog_create_time);

        TextView hostNameView = (TextView) headerView.findViewById(R.id.tv_host_name);

        RelativeLayout hostContainer = (RelativeLayout)
                headerView.findViewById(R.id.rl_host_container);

        TextView floorHostView = (TextView) headerView.findViewById(R.id.tv_floor_host);

        CircleNetworkImageView hostHeadImage = (CircleNetworkImageView)
                headerView.findViewById(R.id.iv_host_head_image);

        ImageView praiseIcon = (ImageView) headerView.findViewById(R.id.iv_praise);

        ImageView collectIcon = (ImageView) headerView.findViewById(R.id.iv_collect);

        ImageView shareIcon = (ImageView) headerView.findViewById(R.id.iv_share);

        public HeaderViewHolder() {}

    }

}
