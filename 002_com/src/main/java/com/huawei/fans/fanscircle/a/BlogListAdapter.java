/*
 * Binds a list of BlogInfo posts to list rows, inflating each row once and reusing it through a
 * ViewHolder kept in the view's tag. A row of type "topic" shows the title with an optional icon,
 * the author, post time, view count, source circle and up to three thumbnails; it shows the
 * abstract text instead when there are no pictures or no-picture mode is on. A row of type
 * "banner" shows only a full-width image. Clicks on thumbnails and on the author's head image
 * start plugin activities from PluginUtils intents. praise sends a GET through MyVolley's request
 * queue and updates the views it is given from the JSON result.
 */
package com.huawei.fans.fanscircle.a;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.BlogInfo;
import com.huawei.fans.fanscircle.b.PicInfo;
import com.huawei.fans.fanscircle.b.UserProfile;
import com.huawei.fans.fanscircle.c.DisplayUtil;
import com.huawei.fans.fanscircle.c.ImageLoadUtils;
import com.huawei.fans.fanscircle.c.ScreenUtil;
import com.huawei.fans.fanscircle.c.ToastUtil;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscircle.widget.NetWorkRelativeLayout;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyJsonRequest;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows rely on the view objects stored in viewHolder, which getView reassigns on every call and
 * bindTopicClick reads, so those two must run on the same thread in that order.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BlogListAdapter extends BaseAdapter {

    /** 帖子列表 */
    private List<BlogInfo> blogList;

    private Context mContext;

    /**
     * Name of the private SharedPreferences file the adapter reads its display setting from.
     */
    private static final String PREFS_NAME = "fans_my_setttings";

    /**
     * Boolean key in that preferences file; when true, thumbnails are never loaded and the
     * abstract text is shown instead.
     */
    private static final String NO_PICTURE_MODULE_KEY = "no_picture_module";

    private SharedPreferences prefs;

    private ImageLoader imageLoader;

    /**
     * Factor applied to the banner's base height; it is set once from ScreenUtil.getScale in the
     * constructor.
     */
    private float imageScale = 1f;

    /**
     * Read only once in the constructor, so a later change to the preference has no effect on an
     * adapter that already exists.
     */
    private boolean noPictureMode = false;

    private Activity activity;

    /**
     * The list is kept by reference, not copied, so appendTopics and any outside change to it are
     * what getCount and getItem see. context is used for resources and for starting activities,
     * while app supplies the image scale and is the parent of the real-name dialog.
     */
    public BlogListAdapter(Context context, List<BlogInfo> blogList, Activity app) {
        super();
        mContext = context;
        this.blogList = blogList;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        noPictureMode = prefs.getBoolean(NO_PICTURE_MODULE_KEY, false);
        imageLoader = MyVolley.getImageLoader();
        imageScale = ScreenUtil.getScale(app);
        activity = app;
    }

    @Override
    public int getCount() {
        return blogList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position at or past the end instead of throwing; a negative
        // position still reaches List.get and throws.
        if (position < blogList.size()) {
            return blogList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as its id, so ids are not stable when the list changes.
        return position;
    }
    
    /**
     * Shared by all rows and handed to ImageLoadUtils.loadImage with each thumbnail.
     */
    HashSet<String> loadingUrls = new HashSet<String>();

    /**
     * Map shared by every row and passed to ImageLoadUtils.loadImage with loadingUrls, keyed by
     * String.
     */
    HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<String, ImageLoader.ImageContainer>();
    
    /**
     * Holder of the row most recently bound by getView; it is replaced on each call, so it only
     * describes the current row while that call is running.
     */
    ViewHolder viewHolder = null;
    
    /**
     * Caches the child views of one inflated row so a recycled row skips findViewById.
     * detailClickView is never assigned in getView.
     */
    private static class ViewHolder {
        
        public LinearLayout normalTopicLayout; // 最外层布局容器
        
        public NetWorkRelativeLayout subjectImageView; // 主题
        
        public LinearLayout subjectImageLayout; // 主题容器
        
        public RelativeLayout userInfoContainer; // 主题的用户信息容器
        
        public TextView titleView;

        public TextView abstractTextView;

        public CircleNetworkImageView hostHeadImage;

        public TextView hostNameView;

        public TextView postTimeView;

        public TextView viewNumView;

        public TextView blogNameView;

        public TextView hostTypeView; // 发帖人的身份

        public LinearLayout detailClickView;

        public LinearLayout abstractPicContainer;

        /**
         * Fixed three slots for the left, middle and right thumbnails; a topic never shows more
         * than three pictures.
         */
        public ImageView[] picViews = new ImageView[3];
        
        public RelativeLayout dividerView; // 这个是每个帖子之间的分隔线
        
    }

    /**
     * Builds or reuses the row, then fills it for either a "topic" or a "banner" item. Every
     * visibility is set explicitly in each branch, because a recycled row may still hold the state
     * of the other item type.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means nothing can be recycled, so the layout is inflated and every
        // child is looked up once and stored in a new holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_topic_item_layout, null);

            viewHolder = new ViewHolder();
            
            viewHolder.normalTopicLayout = (LinearLayout)convertView.findViewById(R.id.normal_topic_layout);
            
            viewHolder.subjectImageView = (NetWorkRelativeLayout)convertView.findViewById(R.id.subject_image);
            viewHolder.subjectImageLayout = (LinearLayout)convertView.findViewById(R.id.subject_image_layout);
            
            viewHolder.userInfoContainer = (RelativeLayout)convertView.findViewById(R.id.rl_user_info_container);
            
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.tv_normal_blog_title);
            viewHolder.abstractTextView = (TextView)convertView.findViewById(R.id.tv_blog_abstract_text);
            // Starts hidden; the topic branch decides later whether the abstract or the picture
            // strip is shown.
            viewHolder.abstractTextView.setVisibility(View.GONE);
            
            viewHolder.abstractPicContainer = (LinearLayout)convertView.findViewById(R.id.ll_blog_abstract_pic_container);
            
            viewHolder.picViews[0] = (ImageView)convertView.findViewById(R.id.ll_blog_image_left);
            viewHolder.picViews[1] = (ImageView)convertView.findViewById(R.id.ll_blog_image_midle);
            viewHolder.picViews[2] = (ImageView)convertView.findViewById(R.id.ll_blog_image_right);

            viewHolder.hostHeadImage = (CircleNetworkImageView)convertView.findViewById(R.id.iv_blog_host_head_image);
            viewHolder.hostNameView = (TextView)convertView.findViewById(R.id.tv_blog_host_name);
            viewHolder.postTimeView = (TextView)convertView.findViewById(R.id.tv_blog_post_time);
            viewHolder.viewNumView = (TextView)convertView.findViewById(R.id.tv_blog_view_num);
            viewHolder.hostTypeView = (TextView)convertView.findViewById(R.id.tv_blog_host_type);
            viewHolder.blogNameView = (TextView)convertView.findViewById(R.id.tv_blog_name);
            viewHolder.dividerView = (RelativeLayout)convertView.findViewById(R.id.divider);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in the tag set when it was inflated.
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        // getType is called right away, so the position passed in must be below getCount.
        BlogInfo item = (BlogInfo)getItem(position);
        
        // The type string is compared exactly; any type other than "topic" or "banner" leaves the
        // recycled row as it was.
        if (item.getType().equals("topic")) {
            
            // Only the row at index 2 hides its divider, whatever the items around it are.
            if ( position == 2)
                viewHolder.dividerView.setVisibility(View.GONE);
            else
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            
            viewHolder.normalTopicLayout.setVisibility(View.VISIBLE);
            viewHolder.subjectImageLayout.setVisibility(View.GONE);
            
            viewHolder.userInfoContainer.setVisibility(View.VISIBLE);
            
            String abstractText = item.getAbstractText();
            viewHolder.abstractTextView.setText(abstractText);
            
            if (item != null) {
                final List<PicInfo> list = item.getPicAttachments();
                // Thumbnails need no-picture mode off and a non-empty attachment list; otherwise
                // the else branch shows the abstract text.
                if (!noPictureMode && list != null && !list.isEmpty()) {
                    int picCount;
                    // At most three attachments are shown. For example, five pictures give
                    // picCount 3, and the browser opened on click still receives all five.
                    if (list.size() > 3) {
                        picCount = 3;
                    } else {
                        picCount = (list.size());
                    }
                    if (picCount >= 1) 
                    {
                        // Pictures replace the abstract text, so the two are never shown together.
                        viewHolder.abstractTextView.setVisibility(View.GONE);
                        for (int i = 0; i < picCount; i++) 
                        {
                            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                            // Splits the screen width evenly after subtracting a dp margin of 2
                            // per picture plus 30. For example, three pictures take off 36 dp; if
                            // that is 108 px on a 1080 px screen, each picture is (1080 - 108) / 3
                            // = 324 px wide.
                            int picWidth = (dm.widthPixels - DisplayUtil.dipToPx(mContext, (picCount * 2) + 15 + 15 )) / picCount;
                            // Height is width times a factor picked by picture count. Continuing
                            // the example, 324 × 0.85185… rounds to 276 px, while one picture uses
                            // 0.3414… and two use 0.5609….
                            int picHeight = Math.round(picWidth
                                    * (picCount == 1 ? 0.34146341463414633f
                                            : (picCount == 2 ? 0.560975609756098f
                                                    : 0.8518518518518519f)));
                            PicInfo info = list.get(i);
                            // Copied into a final local so the click listener below keeps this
                            // picture's index after the loop moves on.
                            final int index = i;
                            String url = info.getThumbUrl();
                            View.OnClickListener clickPic = new View.OnClickListener() 
                            {
                                @Override
                                public void onClick(View v) 
                                {
                                    // Passes the full attachment list, not only the shown ones, so
                                    // index is the picture's position in that list.
                                    openPictureBrowser(list, index);
                                }
                            };
                            ImageLoadUtils.loadImage(imageLoader, url,
                                    viewHolder.picViews[i], clickPic, loadingUrls, imageContainers, picWidth,
                                    picHeight);
                        }
                        // Shows the picture strip and then hides any slot above picCount, so a
                        // recycled row that had three pictures does not keep stale images in
                        // unused slots.
                        viewHolder.abstractPicContainer.setVisibility(View.VISIBLE);
                        // 设置图片显示，可见不可见
                        for (int i = 0; i < 3; i++) {
                            if (i < picCount) {
                                viewHolder.picViews[i].setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.picViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                    else {
                        viewHolder.abstractTextView.setVisibility(View.VISIBLE);
                        viewHolder.abstractPicContainer.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.abstractTextView.setVisibility(View.VISIBLE);
                    viewHolder.abstractPicContainer.setVisibility(View.GONE);
                }
                
                // Sets the title text after the picture/abstract choice; it is needed for every
                // topic row.
                setTitleWithIcon(viewHolder, item);
                
                viewHolder.hostNameView.setText(item.getHostInfo().getName());
                // Turns the creation time into display text with DisplayUtil.formatPostTime and
                // the adapter's context.
                String postTimeText = DisplayUtil.formatPostTime(item.getBlogCreateTime(), mContext);
                viewHolder.postTimeView.setText(postTimeText);
                viewHolder.viewNumView.setText(Integer.toString(item.getViewNum()));
                viewHolder.blogNameView.setText(item.getFromCircle());
                viewHolder.hostTypeView.setText(item.getHostType());
                
                // Default and error images are set after the URL on every bind, so a recycled head
                // view gets the same placeholder settings each time.
                viewHolder.hostHeadImage.setImageUrl(item.getHostInfo().getHeadImageUrl(), imageLoader);
                viewHolder.hostHeadImage.setDefaultImageResId(R.drawable.ic_avatar);
                viewHolder.hostHeadImage.setErrorImageResId(R.drawable.ic_avatar);
                
                // Captured in a final local so the listener opens the profile of this row's item,
                // not that of whatever item reuses the row later.
                final BlogInfo clickItem = item;
                viewHolder.hostHeadImage.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        openUserCenter(clickItem);
                    }
                });
            }
            

        } else if (item.getType().equals("banner")) {
            // Banner rows hide the divider, the topic layout and the user info, and show only the
            // subject image container.
            viewHolder.dividerView.setVisibility(View.GONE);
            
            viewHolder.normalTopicLayout.setVisibility(View.GONE);
            viewHolder.subjectImageLayout.setVisibility(View.VISIBLE);
            
            viewHolder.userInfoContainer.setVisibility(View.GONE);
            
            // 这里需要设置图片
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)viewHolder.subjectImageView.getLayoutParams();
            // The banner fills the width, and its height is the firstpage_image_height dimension
            // times imageScale. For example, 300 px at scale 1.5 gives 450 px, truncated by the
            // int cast.
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = (int)(mContext.getResources().getDimensionPixelSize(R.dimen.firstpage_image_height) * imageScale);
            lp.setMargins(0, 0, 0, 0);
            viewHolder.subjectImageView.setLayoutParams(lp);
            // The banner image comes from the item's banner object through the shared MyVolley
            // image loader; the third argument is passed as true to
            // NetWorkRelativeLayout.setImageUrl.
            viewHolder.subjectImageView.setImageUrl(item.getBanner().getImageUrl(), MyVolley.getImageLoader(), true);
        }
        return convertView;
    }
    
    /**
     * Picks at most one icon by priority, checking hot level, then display order, then digest,
     * each only when greater than zero. It puts that icon in front of the title by covering a
     * placeholder character with an ImageSpan.
     */
    private void setTitleWithIcon(ViewHolder viewHolder, BlogInfo item) {
        // Length of the placeholder text the icon span covers; it is one character, the digit "1"
        // made by the concatenation below.
        int icCount = 1;
        Drawable icon = null;
        if (item.getHotLevel() > 0)
        {
            icon = mContext.getResources().getDrawable(R.drawable.ic_huo);
        }
        else if (item.getDisplayOrder() > 0)
        {
            icon = mContext.getResources().getDrawable(R.drawable.ic_ding);
        }
        else if (item.getDigest() > 0)
        {
            icon = mContext.getResources().getDrawable(R.drawable.ic_good);
        }
        String title = item.getTitle();
        if (icon != null)
        {
            // Bounds must be set before an ImageSpan can draw the drawable; the intrinsic size
            // keeps the icon at its natural size.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
            // For example, the title "Hello" becomes "1 Hello"; the span hides the "1" and the
            // space separates the icon from the text.
            String text = icCount + " " + title;
            SpannableString localSpannableString = new SpannableString(text);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
            // span does not become part of the icon.
            localSpannableString.setSpan(span, 0, icCount, 33);
            viewHolder.titleView.setText(localSpannableString);
        }
        else
        {
            viewHolder.titleView.setText(title);
        }
    }
    
    /**
     * Adds a non-empty page to the shared list and refreshes the view; a null or empty page
     * changes nothing and triggers no redraw.
     */
    public void appendTopics(List<BlogInfo> topicList) {
        if (topicList != null && !topicList.isEmpty()) {
            blogList.addAll(topicList);
            notifyDataSetChanged();
        }
    }

    private void openPictureBrowser(List<PicInfo> list, int position) {
        // The browser receives the full-size original URLs, while the rows show thumbnail URLs
        // from the same PicInfo objects.
        ArrayList<String> picUrlList = new ArrayList<String>(list.size());
        for (PicInfo info : list) {
            picUrlList.add(info.getOriginalUrl());
        }
        // The plugin intent is looked up by its name string; pic_list and pic_position are the
        // extras it is given.
        Intent intent = PluginUtils.getPluginIntent("forum.blog.picture.browser");
        intent.putStringArrayListExtra("pic_list", picUrlList);
        intent.putExtra("pic_position", position);
        // Needed because mContext may not be an Activity, and Android requires NEW_TASK to start
        // an activity from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
    
    /**
     * Opens the author's profile plugin with the host's id as uid; nothing starts when the item or
     * its host info is null.
     */
    private void openUserCenter(BlogInfo item) {
        if (item != null) {
            Intent intent = PluginUtils.getPluginIntent("hisusercenter");
            UserProfile info = item.getHostInfo();
            if (info != null) {
                intent.putExtra("uid", info.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Sends an "addrecommend" request for the item's tid, but only when a Fans cookie exists and a
     * network is active. Without a cookie it opens the login plugin instead, and without a network
     * it shows a toast.
     */
    protected void praise(final BlogInfo item, final TextView praiseNum, final ImageView praiseImg) {
        String perfectUrl = CircleConfig.buildInterfaceUrl(mContext, "addrecommend");
        // The tid is appended with a leading "&", so buildInterfaceUrl must return a URL that
        // already has a query string.
        perfectUrl += "&tid=" + item.getTid();
        FansLog.v("addPerfectProcess perfectUrl "+perfectUrl); 
        
        // The login check comes before the network check, so a user without a cookie is sent to
        // login even when offline.
        if(!FansCommon.hasFansCookie(mContext)){
            FansLog.v(" has no cookie ");
            Intent intent = PluginUtils.getPluginIntent("mylogin");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        else if (!NetworkUtil.hasActiveNetwork(mContext)) {
            // Offline users get a short toast and no request is built.
            Toast.makeText(mContext,
                    mContext.getResources().getString(R.string.net_no_available), Toast.LENGTH_SHORT).show();
        } else {
            // A GET with a null body; the context and the server URL from FansCommon go to
            // MyJsonRequest.
            MyJsonRequest jsonObjectRequest = new MyJsonRequest(Request.Method.GET, perfectUrl, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        protected void handleResponse(JSONObject json) {
                            try {

                                String msg = null;
                                // getInt throws JSONException when "result" is missing, and the
                                // catch below only logs it, so no toast is shown in that case.
                                int result = json.getInt("result");
                                if (result == 0) {
                                    // Shows the item's stored count plus one without writing it
                                    // back to the item, so a later rebind shows the old count
                                    // again.
                                    int value = item.getPriseNum()+1;
                                    praiseNum.setText(Integer.toString(value));
                                    // The like image and flag change only the first time; a
                                    // repeated success still shows count + 1 and the success
                                    // toast.
                                    if (!item.isLike()) {
                                        praiseImg.setBackgroundResource(R.drawable.ic_zan_press);
                                        item.setLike(true);
                                    }
                                    msg = mContext.getResources().getString(R.string.pic_praised_ok);
                                } else {
                                    // A non-zero result shows the server's message; getString
                                    // throws when "resultmsg" is missing, and that is caught
                                    // below.
                                    msg = json.getString("resultmsg");
                                }

                                // An empty message is skipped so no blank toast appears.
                                if (msg != null && !"".equals(msg)) {
                                    ToastUtil.showToast(mContext, msg);
                                }
                            } catch (JSONException e) {
                                FansLog.e(" JSONException  "+e);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError arg0) {

                        }
                    }, mContext, FansCommon.getServerUrl());
            
            // Adding the request to MyVolley's queue is what sends it; the callbacks above run
            // when it finishes.
            MyVolley.getRequestQueue().add(jsonObjectRequest);
        }
    }
    
    /**
     * Wires the shared viewHolder's detailClickView to open the topic's detail page, first
     * checking login and then real-name status. It must be called while viewHolder still refers to
     * the row for item.
     */
    private void bindTopicClick(final BlogInfo item) {
  
        // Reads the shared field, not a holder passed in, so it binds whatever row getView handled
        // last.
        viewHolder.detailClickView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                        
                if(!FansCommon.hasFansCookie(mContext)){
                    FansLog.v(" has no cookie ");
                    Intent intent = PluginUtils.getPluginIntent("mylogin");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                else{
                    // The pre and complete callbacks are empty; only the Reallname result decides
                    // what happens.
                    FansCommon.isRealName(new FansCommon.IsReallname() {
                        
                        @Override
                        public void preGetRealName() {
                            
                        }
                        
                        @Override
                        public void completeGetRealName() {
                            
                        }
                        
                        @Override
                        public void Reallname(boolean isReallname,boolean noAlter,String tips) {
                            
                            // A user without a real name gets the dialog with the server's tips
                            // instead of the detail page.
                            if(isReallname){
                                // A special value of exactly "4" opens the web detail plugin; any
                                // other value, including null, opens the plate blog detail plugin
                                // with the same extras.
                                if("4".equals(item.getSpecial())){
                                    Intent intent = PluginUtils.getPluginIntent("forum.web.detail");
                                    intent.putExtra("tid", item.getTid());
                                    intent.putExtra("replay", "replay");                                    
                                    // An empty source circle name falls back to the generic detail
                                    // title string, so plate_name is always set.
                                    if(!TextUtils.isEmpty(item.getFromCircle())){
                                        intent.putExtra("plate_name", item.getFromCircle());
                                    }else{
                                        intent.putExtra("plate_name", mContext.getString(R.string.circle_topic_detail_title));
                                    }
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }else{
                                    Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
                                    intent.putExtra("tid", item.getTid());
                                    intent.putExtra("replay", "replay");
                                    if(!TextUtils.isEmpty(item.getFromCircle())){
                                        intent.putExtra("plate_name", item.getFromCircle());
                                    }else{
                                        intent.putExtra("plate_name", mContext.getString(R.string.circle_topic_detail_title));
                                    }
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                    
                                }
                            }else{
                                // The dialog needs the Activity passed to the constructor, not
                                // mContext.
                                FansCommon.DialogRealName(activity,tips);
                            }
                            
                        }
                    });
                }
            }
        });
    }
    
    
}
