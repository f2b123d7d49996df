/*
 * Builds the header of a circle's plate page: the circle icon, member, rank and topic counts,
 * three sort tabs and a row of thread-type chips. The constructor inflates the layout and finds
 * the views. bindHeader then stores the plate, circle and callback and fills everything, and it
 * must run before any tab or chip tap, since those handlers read the plate and the chip pool. Tab
 * and chip taps are reported through PlateDetailCallback, while a tap on the icon opens the circle
 * detail activity. selectedIndex is shared by refreshSelectors, which loads it from the callback,
 * and by the chip listener, which updates it.
 */
package com.ixnetro.plate.detail.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CircleHeaderView implements View.OnClickListener {
    public final static int DEFAULT_SELECTED = 1;
    public static final boolean IS_ENABLED = false;
    public final View rootView;
    public View tabContainer;
    private final LinearLayout selectorContainer;
    /**
     * Pool of selector chips that only grows. refreshSelectors adds views when more types arrive
     * and hides the extras otherwise, and typeClickListener uses a chip's position in this list as
     * its type index.
     */
    private final List<TextView> selectorViews;
    /**
     * Holds the left, center and right tabs in that order. A tab's position here is compared with
     * PlateInfo.sortIndex, so lastpost marks the center tab, dateline the right one, and any
     * unknown type the left one.
     */
    private final List<TextView> tabViews;
    private List<TopicInfo> threadTypes;
    private Context mContext;
    private PlateDetailCallback callback;
    /**
     * Position of the highlighted type chip. It is reloaded from the callback on each refresh and
     * updated locally on a chip tap, so a repeated tap on the same chip is ignored.
     */
    private int selectedIndex = 0;
    private PlateInfo plate;
    private CircleNetworkImageView circleIcon;
    private FrameLayout iconContainer;
    private TextView memberNumView;
    private TextView topicNumView;
    private TextView rankView;
    private CircleInfo circleInfo;
    public CircleHeaderView(Context context) {
        mContext = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.forum_plate_detail_head_container, null);
        selectorContainer = (LinearLayout) rootView.findViewById(R.id.ll_selectors_container);
        selectorViews = new ArrayList<>();
        tabViews = new ArrayList<>();
        tabContainer = rootView.findViewById(R.id.tab_container);
        tabContainer.setVisibility(View.GONE);
        circleIcon = (CircleNetworkImageView) rootView.findViewById(R.id.iv_circle_icon);
        iconContainer = (FrameLayout)rootView.findViewById(R.id.fl_circle_image_container);
        if(mContext != null) {
            RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) iconContainer.getLayoutParams();
            // Pushes the icon below the status bar and action bar by using the sum of their
            // heights as the top margin.
            pm.setMargins(0, FansCommon.getStatusHeight(mContext) + FansCommon.getActionBarSize(mContext), 0, 0);
            iconContainer.setLayoutParams(pm);
        }

        memberNumView = (TextView) rootView.findViewById(R.id.tv_member_num);
        rankView = (TextView) rootView.findViewById(R.id.tv_rank);
        topicNumView = (TextView) rootView.findViewById(R.id.tv_topic_num);
        iconContainer.setOnClickListener(headerClickListener);
        tabViews.add((TextView) rootView.findViewById(R.id.btn_left));
        tabViews.add((TextView)rootView.findViewById(R.id.btn_center));
        tabViews.add((TextView)rootView.findViewById(R.id.btn_right));
        rootView.setOnClickListener(this);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                // callback and plate are assigned together in bindHeader, so the callback check
                // also ensures plate is set. Tapping the tab that matches the current sortIndex
                // sends nothing.
                if (tabViews.indexOf(v) == plate.sortIndex) {
                    return ;
                }
                callback.onTabSelected(tabViews.indexOf(v));
            }
        }
    };
    private View.OnClickListener headerClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view){
            openCircleDetail();
        }
    };

    private void refreshSelectors() {
        // Needs callback to be set already; bindHeader is the only caller in this class and
        // assigns it first.
        threadTypes = callback.getThreadTypes();
        int typeCount = threadTypes != null ? threadTypes.size() : 0;
        int viewCount = selectorViews.size();
        // The row is shown only for two or more types. PlateData.parse turns a missing or empty
        // type list into one placeholder, which therefore leaves the row hidden.
        selectorContainer.setVisibility(typeCount > 1 ? View.VISIBLE : View.GONE);
        // Creates views only for types beyond the current pool. With 2 pooled chips and 4 types,
        // two are added; with 5 chips and 3 types none are added, and chips 3 and 4 are hidden
        // below.
        int count = Math.max(typeCount, viewCount);
        for (int i = viewCount; i < count; i++) {
            TextView tv = createSelectorView();
            tv.setOnClickListener(typeClickListener);
            selectorViews.add(tv);
            selectorContainer.addView(tv);
        }
        viewCount = selectorViews.size();
        // An index outside the visible chips leaves none of them selected.
        selectedIndex = callback.getSelectedTypeIndex();
        for (int i = 0; i < viewCount; i++) {
            TextView tv = selectorViews.get(i);
            TopicInfo type = i < typeCount ? threadTypes.get(i) : null;
            // The tag carries the TopicInfo handed to onTypeSelected; hidden chips get null.
            tv.setTag(type);
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setVisibility(i < typeCount ? View.VISIBLE : View.GONE);
            tv.setSelected(i == selectedIndex);
            tv.setText(type == null ? null : type.getName());
        }
    }

    private TextView createSelectorView() {
        // Chips wrap their text, with an 8dp gap to the right and 12dp horizontal and 6dp vertical
        // padding. The background and text-color selectors change appearance with setSelected,
        // which is how the chosen type is drawn.
        LinearLayout.LayoutParams generateLayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        generateLayoutParams.rightMargin = FansCommon.dip2px(mContext, 8);
        TextView view = new TextView(mContext);
        view.setLayoutParams(generateLayoutParams);
        view.setTextSize(13);
        view.setSingleLine(true);
        view.setPadding(FansCommon.dip2px(mContext, 12), FansCommon.dip2px(mContext, 6), FansCommon.dip2px(mContext, 12), FansCommon.dip2px(mContext, 6));
        view.setBackgroundResource(R.drawable.fans_super_category_item_bg_selector);
        view.setTextColor(mContext.getResources().getColorStateList(R.color.fans_text_color_blue_selector));
        return view;
    }

    public void bindHeader(PlateInfo mData, ImageLoader mImageLoader, HashSet<String> imageUrlLoadedSet, HashMap<String, ImageLoader.ImageContainer> imageRequests, PlateDetailCallback callback, CircleInfo circle) {
        plate = mData;
        circleInfo = circle;
        this.callback = callback;
        for(int i = 0; i < tabViews.size(); i++) {
            // With sortIndex 3 (replies), no tab in the three-tab list is marked selected.
            tabViews.get(i).setSelected(mData.sortIndex == i);
            tabViews.get(i).setOnClickListener(tabClickListener);
        }
        // Without circle info only the tabs are bound; the selectors, counts and icon keep their
        // previous state.
        if(circleInfo != null){
            refreshSelectors();
            // Tabs stay hidden for a closed circle unless the user is a member.
            if(!circleInfo.isOpen() && !circleInfo.isMember()){
                tabContainer.setVisibility(View.GONE);
            }else{
                tabContainer.setVisibility(View.VISIBLE);
            }
            // An empty icon URL skips loading and leaves whatever image the view already shows.
            // The default and error images are the same drawable, and loading goes through the
            // shared loader from MyVolley.
            if(!TextUtils.isEmpty(circleInfo.getIconUrl())){
                circleIcon.setDefaultImageResId(R.drawable.icon_circle);
                circleIcon.setErrorImageResId(R.drawable.icon_circle);
                circleIcon.setImageUrl(circleInfo.getIconUrl(), MyVolley.getImageLoader());
            }
            memberNumView.setText(Integer.toString(circleInfo.getMemberCount()));
            rankView.setText(Integer.toString(circleInfo.getRank()));

            // counts of six to eight digits are shown in units of ten thousand
            String topicNum = Integer.toString(circleInfo.getTotalBlogNum());
            // The string length picks how many leading digits are kept: 123456 keeps "12" and
            // 1234567 keeps "123", which is the count divided by ten thousand and truncated.
            // Counts of five or fewer digits, or of nine or more, fall to the default and are
            // shown in full.
            switch(topicNum.length()){
                case 6:
                    topicNumView.setText(topicNum.substring(0,2) + "\u4e07");
                    break;
                case 7:
                    topicNumView.setText(topicNum.substring(0,3) + "\u4e07");
                    break;
                case 8:
                    topicNumView.setText(topicNum.substring(0,4) + "\u4e07");
                    break;
                default:
                    topicNumView.setText(topicNum);
                    break;
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A chip's position in the pool equals its type index, because refreshSelectors tags
            // chip i with threadTypes[i].
            int selectorPosition = selectorViews.indexOf(v);
            // Re-tapping the selected chip does nothing. Otherwise every chip's selected state is
            // reset, and the tapped chip's tagged type goes to the callback.
            if(selectedIndex != selectorPosition){
                selectedIndex = selectorPosition;
                int selectorSize = selectorViews.size();
                for(int j = 0; j < selectorSize; j++){
                    TextView textView = selectorViews.get(j);
                    textView.setSelected(j == selectedIndex);
                }
                if (callback != null) {
                    callback.onTypeSelected((TopicInfo) v.getTag());
                }
            }

        }
    };

    private void openCircleDetail(){
        // Opens nothing unless the circle has a positive id and a non-empty home page URL. The id,
        // name and URL go to the plugin activity as extras.
        if(circleInfo!=null && circleInfo.getId() > 0 && !TextUtils.isEmpty(circleInfo.getHomePageUrl())){
            Intent intent = PluginUtils.getPluginIntent("fanscircle.detail");
            intent.putExtra("fid",circleInfo.getId());
            intent.putExtra("circleTitle",circleInfo.getName());
            intent.putExtra("circleUrl",circleInfo.getHomePageUrl());
            mContext.startActivity(intent);
        }
    }
}
