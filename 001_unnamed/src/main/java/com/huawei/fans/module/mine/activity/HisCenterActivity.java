/*
 * Shows another user's profile for the uid passed in the launching intent, or hosts the
 * own-profile fragment when that uid is the logged-in account. initData fires a "gethome" request
 * and a "getreportmsg" request, and loadDataSuccess dispatches each reply by its tag string. A
 * home reply is parsed into a fresh MineAndHisCenterBean plus the activity's medal fields, then
 * bound to the header views. Header clicks go through widgetClick to follow, unfollow, messaging,
 * the fan and follow lists, and an options popup for blacklisting or reporting; each action issues
 * a tagged request whose reply returns to the same dispatcher. targetUid is read from the "uid"
 * extra, defaulting to -1, and goes into every URL and both post tabs.
 */
package com.huawei.fans.module.mine.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.mine.adapter.HisCenterAdapter;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.base.MineSubTabFragmentPagerAdapter;
import com.huawei.fans.module.mine.bean.HisPostBean;
import com.huawei.fans.module.mine.bean.MineAndHisCenterBean;
import com.huawei.fans.module.mine.bean.MineMedalBean;
import com.huawei.fans.module.mine.bean.MineSubTabBean;
import com.huawei.fans.module.mine.fragment.MineCenterFragment;
import com.huawei.fans.module.forum.popup.BasePopupWindow;
import com.huawei.fans.module.mine.utils.MineHisCenterPopupWindow;
import com.huawei.fans.view.EnhanceTabLayout;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import unnamed.ReportSubmitListener;
import unnamed.ToastHelper;
import unnamed.ImageLoader;
import unnamed.OnPopupItemClickListener;
import unnamed.PopupUtil;
import unnamed.HisTabPageTransformer;
import unnamed.GlideListener;
import unnamed.UrlConfig;
import unnamed.Logger5;
import unnamed.DensityUtils;
import unnamed.ScreenUtils;
import unnamed.LoginHelper;
import unnamed.AccountCallback;
import unnamed.DialogUtils;
import unnamed.ReportType;
import unnamed.SortOption;
import unnamed.HttpResult;

/**
 *************************************************************************************************
 * @类名: HisCenterActivity
 * @类说明: 他的个人中心
 *************************************************************************************************
 */
public class HisCenterActivity extends MineBaseActivity
        implements ViewPager.OnPageChangeListener {
    /**
     * Title text inside the custom action bar view. It is assigned only in initActionBar, which is
     * why setNoEditTitle null-checks it.
     */
    public TextView noEditTitleView;
    /**
     * Container for the other-user header. It is shown only when frameLayout, which hosts the
     * own-profile fragment, is hidden, and the reverse.
     */
    public CoordinatorLayout root_layout;
    public FrameLayout frameLayout;

    public ImageView portraitView;
    public TextView nicknameView;
    public TextView groupNameView;
    public TextView creditView;
    public TextView moneyView;
    public TextView followCountView;
    public TextView fansCountView;
    public TextView mUid;
    public TextView postTabView;
    public RelativeLayout userGroupLayout;
    public LinearLayout loginHeadLayout;
    public LinearLayout focusOnYesLayout;
    public LinearLayout attentionGroupLayout;
    public LinearLayout messageGroupLayout;
    public LinearLayout focusOnLayout;
    public LinearLayout mymedal_layout;
    public ImageView mymedal_iv;
    public ImageView medalIcon0;
    public ImageView medalIcon1;
    public ImageView medalIcon2;
    public ImageView medalIcon3;
    public RelativeLayout postLayout;
    public TextView vipGroupNameView;
    public ImageView vipIconView;
    public TextView medal_num;
    /**
     * Options button in the action bar. It also serves as the popup's anchor, so it must be set
     * before showMorePopup runs.
     */
    public  View mCustomView;
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    /**
     * Medal total taken from medalinfo.num. It is only overwritten when a reply contains that key,
     * so a reply without it keeps the earlier count.
     */
    public int medalCount = 0;
    /**
     * Built lazily in refreshMedals in the fixed order 0 to 3, which caps the medals drawn at
     * four.
     */
    public List<ImageView> medalImageViews;

    /**
     * Created in initMedalViews, then cleared and refilled by parseHomeResponse. Entry i is drawn
     * into medalImageViews slot i.
     */
    public List<MineMedalBean> medalList;
    /**
     * Reset to null on each parsed home reply, so refreshMedals hides the worn-medal icon when the
     * reply carries no "wear" object.
     */
    public MineMedalBean wearMedal;

    public MineSubTabFragmentPagerAdapter pagerAdapter;

    /**
     * -1 when no "uid" extra was supplied. The value is appended to every request URL and passed
     * to both post tabs.
     */
    public int targetUid = -1;
    /**
     * Starts as an empty bean in initData so that click handlers have an object before the first
     * reply. Each successful gethome replaces it whole.
     */
    public MineAndHisCenterBean mData;
    /**
     * Created once on first use. Its item list is rebuilt on every showMorePopup call.
     */
    public MineHisCenterPopupWindow popupWindow;

    /**
     * Stays null until a getreportmsg reply succeeds. Each success replaces it, and it is handed
     * to the report dialog.
     */
    public List<String> reportMessages;
    public ReportType reportDialog;

    /**
     * Non-null only while the blacklist confirmation dialog exists. Every path that dismisses it
     * also sets it back to null.
     */
    public AlertDialog blackListDialog;

    public String groupNameText;

    /**
     * Created only on the own-profile branch of initView.
     */
    public BaseFragment mineFragment;
    public EnhanceTabLayout enhanceTabLayout;
    public ViewPager mViewPager;
    public List<MineSubTabBean> subTabs;


    /**
     * Routes popup item taps by their title resource: add-blacklist, remove-blacklist or report.
     */
    public OnPopupItemClickListener popupListener = new BlackListMenuListener() ;
    /**
     * Attached to every medal image load made by loadMedalImage.
     */
    public GlideListener listener = new HisCenterImageListener();


    /**
     * 开始本界面
     * @param uid 用户的 uid
     */
    public static void reportUserFrom(HisCenterActivity activity, String reason, int touid) {
        // Gives code outside the class a way to reach the private requestReportUser. The reply
        // comes back under the tag "adduserreport".
        activity.requestReportUser(reason, touid);
    }

    public static int fetchTargetUid(HisCenterActivity activity) {
        return activity.targetUid;
    }

    /**
     * The uid goes under the "uid" key that onReadExtras reads. FLAG_ACTIVITY_NEW_TASK lets
     * callers launch this from a non-activity Context.
     */
    public static void start(Context context, int uid) {
        Intent intent = new Intent(context, HisCenterActivity.class);
        intent.putExtra("uid", uid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
        // A missing extra yields -1.
        targetUid = extras.getInt("uid", -1);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        // Reads the same "uid" key from the intent and overwrites any value set by onReadExtras.
        targetUid = intent.getIntExtra("uid", -1);
    }

    /**
     * Returns the "result" field, or -1 when the key is missing or the body is not JSON. Callers
     * treat only 0 as success: "{\"result\":0}" gives 0, and "oops" gives -1.
     */
    public static int getResult(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            return object.optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * Each missing key falls back to optInt/optString/optBoolean defaults (0, empty string,
     * false), so a partial medal object still yields a bean.
     */
    private MineMedalBean parseMedal(JSONObject medalJson) {
        MineMedalBean medalBean = new MineMedalBean();
        medalBean.setMedalid(medalJson.optInt("medalid"));
        medalBean.setImage(medalJson.optString("image"));
        medalBean.setGreyimage(medalJson.optString("greyimage"));
        medalBean.setDescription(medalJson.optString("description"));
        medalBean.setName(medalJson.optString("name"));
        medalBean.setHaved(medalJson.optBoolean("haved"));
        return medalBean;
    }

    /**
     * Returns the "resultmsg" text for toasts. When the body is not JSON, or the key is absent,
     * the toast text is empty.
     */
    public static String getResultMsg(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            return object.optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The saved state is cleared before super.onCreate, so the base class and the fragment
        // manager build the screen fresh instead of restoring an earlier instance.
        if (null != savedInstanceState) {
            savedInstanceState.clear();
        }

        super.onCreate(savedInstanceState);
        // This window setting is applied only on API level 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_his_center_fragment;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            // 更改样式
            mActionBar.setDisplayShowCustomEnabled(true);
            // Places the custom view at the right edge, vertically centred, across the full bar
            // height.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            View myView = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            mActionBar.setCustomView(myView, layoutParams);
            mCustomView = myView.findViewById(R.id.ab_options);
            View backBtn = myView.findViewById(R.id.back_layout);
            noEditTitleView = (TextView) myView.findViewById(R.id.noedit_title);

            mCustomView.setVisibility(View.VISIBLE);
            // The options button and the back area both use the activity as their click listener.
            // Their ids, ab_options and back_layout, are handled in widgetClick.
            mCustomView.setOnClickListener(this);
            mCustomView.setContentDescription("选项按钮");
            backBtn.setOnClickListener(this);
            setNoEditTitle("Ta的个人中心");

        }
    }

    @Override
    public void networkNotConnected() {
    }

    @Override
    public void initData() {
        mData = new MineAndHisCenterBean();
        // The two requests are independent. Each reply reaches loadDataSuccess under its own tag,
        // in whatever order they arrive.
        requestData(buildHomeUrl(), "gethome");
        requestData(buildReportMsgUrl(), "getreportmsg");
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        //登陆界面不显示
        if(uid== ScreenUtils.getUid()&&ScreenUtils.isHwidLoginEnabled()){
            toolbar.setVisibility(View.GONE);
        }else{
            toolbar.setVisibility(View.VISIBLE);
        }
        return toolbar;
    }

    @Override
    public void initView() {

        // root_layout
        root_layout = (CoordinatorLayout) $(R.id.root_layout);
        frameLayout = (FrameLayout) $(R.id.mine_fragment_layout);
        //toolbar
        toolbar = (Toolbar) $(R.id.toolbar);
        // 已登录且查看的是自己的主页时，显示我的个人中心
        if(targetUid== ScreenUtils.getUid()&&ScreenUtils.isHwidLoginEnabled()){
            mineFragment = new MineCenterFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.mine_fragment_layout, mineFragment).commit();
            frameLayout.setVisibility(View.VISIBLE);
            root_layout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }else{
            frameLayout.setVisibility(View.GONE);
            root_layout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }



        // The header views are looked up on both branches, so later binding code can use them
        // whichever container is visible.
        loginHeadLayout = (LinearLayout) $(R.id.login_head);
        portraitView = (ImageView) $(R.id.nomorl_circle);
        nicknameView = (TextView) $(R.id.tv_usercenter_nickname);
        groupNameView = (TextView) $(R.id.tv_usercenter_groupname);
        vipGroupNameView = (TextView) $(R.id.tv_usercenter_groupname_2);
        fansCountView = (TextView) $(R.id.fans_no);
        followCountView = (TextView) $(R.id.follow_no);
        userGroupLayout = (RelativeLayout) $(R.id.usercenter_group);
        vipIconView = (ImageView) $(R.id.my_vip_ic);
        attentionGroupLayout = (LinearLayout) $(R.id.usercenter_group_attention);
        messageGroupLayout = (LinearLayout) $(R.id.message_group);
        focusOnLayout = (LinearLayout) $(R.id.focus_on_group);
        focusOnYesLayout = (LinearLayout) $(R.id.focus_on_group_yes);
        moneyView = (TextView) $(R.id.money_no);
        creditView = (TextView) $(R.id.credit_no);
        mUid = (TextView) $(R.id.uid_no);
        postTabView = (TextView) $(R.id.my_tv_usercenter_post);
        postLayout = (RelativeLayout) $(R.id.my_usercenter_post);
        loginHeadLayout.setVisibility(View.VISIBLE);

        enhanceTabLayout = (EnhanceTabLayout) $(R.id.enhance_tab_layout);
        mViewPager = (ViewPager) $(R.id.main_vp_container);


        // A long press on the nickname copies it to the clipboard.
        nicknameView.setOnLongClickListener(new NicknameLongClickListener());
        setOnClick(
                messageGroupLayout,
                focusOnLayout,
                focusOnYesLayout,
                postTabView,
                postLayout,
                loginHeadLayout,
                $(R.id.usercenter_fans),
                $(R.id.usercenter_follow));

        // initMedalViews creates medalList, which parseHomeResponse later clears and appends to.
        initTabs();
        initMedalViews();

    }
    private void initTabs() {
        subTabs = new ArrayList<>();

        // Both tabs use the "hispost" type. One is keyed "thread" and the other "reply", and each
        // carries targetUid so its fragment loads this user's content.
        subTabs.add(new MineSubTabBean("hispost", "thread", getString(R.string.post_subject),targetUid));
        subTabs.add(new MineSubTabBean("hispost", "reply", getString(R.string.post_return_card),targetUid));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        SmartTabLayout tabLayout = (SmartTabLayout) $(R.id.viewpagertab);
        if (subTabs == null) {
            return;
        }

        // The pager adapter builds one fragment page per entry in subTabs.
        pagerAdapter = new MineSubTabFragmentPagerAdapter(getSupportFragmentManager(), this, subTabs);
        mViewPager.setAdapter(pagerAdapter);
        // 设置 ViewPager 一次性初始化多个 Fragment，保证可以刷新各自界面的数据
        mViewPager.setOffscreenPageLimit(subTabs.size());

        tabLayout.setViewPager(mViewPager);
        tabLayout.setTabTextSize(24, 0);

        // 设置 ViewPager 切换动画效果
        mViewPager.setPageTransformer(true, new HisTabPageTransformer(this, tabLayout));
    }
    /*************************************************************************
     * 设置标题
     ************************************************************************/
    public void setNoEditTitle(String title) {
        if (noEditTitleView != null) {
            noEditTitleView.setText(title);
        }
    }

    @Override
    public void widgetClick(View v) {
        Bundle bundle;
        // Dispatches by view id. Unknown ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.back_layout:
                // The confirmation dialog is closed before finish() so its window does not outlive
                // the activity.
                if (null != blackListDialog && blackListDialog.isShowing()) {
                    blackListDialog.dismiss();
                    blackListDialog = null;
                }
                finish();
                break;
            case R.id.usercenter_follow:
                // followShow comes from the reply's followshow == 0. When it is false, both the
                // follow and fans entries show a toast instead of opening a list.
                if (mData.isFollowShow()) {
                    bundle = new Bundle();
                    bundle.putString("type", "hisfollow");
                    bundle.putInt("uid", targetUid);
                    startActivity(MineUniversalActivity.class, bundle);
                } else {
                    ToastHelper.showText("该用户不允许其他用户查看Ta的粉丝和关注。");
                }
                break;
            case R.id.usercenter_fans:
                if (mData.isFollowShow()) {
                    MyFansActivity.start(this, targetUid );
                } else {
                    ToastHelper.showText("该用户不允许其他用户查看Ta的粉丝和关注。");
                }
                break;
            case R.id.ab_options:
                // Without login, the login flow starts with a null callback, so nothing resumes
                // afterwards and the user must tap again. With login, the options popup opens.
                if (!ScreenUtils.isHwidLoginEnabled()){
                    LoginHelper.loginAccount((AccountCallback) null,true);
                }else {
                    showMorePopup();
                }
                break;
            case R.id.message_group:
                if (!ScreenUtils.isHwidLoginEnabled()){
                    LoginHelper.loginSilently();
                }else {
                    // The message screen receives targetUid plus the portrait and nickname from
                    // the latest mData.
                    Intent intent = new Intent(this, MineMessageDetailsActivity.class);
                    intent.putExtra("hisUid", targetUid);
                    intent.putExtra("headUrl", mData.getPortraitUrl());
                    intent.putExtra("nickName", mData.getNickName());
                    startActivity(intent);
                }
                break;
            case R.id.focus_on_group:
                if (!ScreenUtils.isHwidLoginEnabled()){
                    // The callback issues the follow request once login succeeds. A failed login
                    // does nothing.
                    LoginHelper.loginWithListener(new FollowLoginListener());
                }else {
                    requestAddFollow();
                }
                break;
            case R.id.focus_on_group_yes:
                if (!ScreenUtils.isHwidLoginEnabled()){
                    // Same pattern as following: after a successful login the unfollow request is
                    // sent.
                    LoginHelper.loginWithListener(new HisCenterListener());
                }else {
                    requestDelFollow();
                }
                break;
            case R.id.mymedal_layout:
                // Clicks on mymedal_layout are enabled by setOnClick in initMedalViews.
                MineMedalActivity.startWithUid(this, targetUid);
                break;
        }
    }


    private void requestAddFollow() {
        // The tag matches the API action name, and loadDataSuccess's switch matches on that same
        // string.
        requestData(UrlConfig.getApiUrl("addfollow") + "&uid=" + targetUid, "addfollow");
    }

    private void requestDelFollow() {
        requestData(UrlConfig.getApiUrl("dellfollow") + "&uid=" + targetUid, "dellfollow");
    }

    /**
     * Returns a new bean. Fields stay at bean defaults when result is non-zero. The method also
     * writes the activity fields wearMedal, medalCount and medalList, which refreshMedals reads
     * later.
     */
    private MineAndHisCenterBean parseHomeResponse(String result) {
        MineAndHisCenterBean data = new MineAndHisCenterBean();
        try {
            JSONObject mainJson = new JSONObject(result);
            int resultID = mainJson.optInt("result", -1);
            if (resultID == 0) {
                // 解析数据 昵称，头像等
                data.setNickName(mainJson.optString("nickname", ""));
                data.setPortraitUrl(mainJson.optString("avaterurl", ""));
                data.setGroupName(mainJson.optString("groupname", ""));
                data.setFansCredits(mainJson.optInt("totalcredits"));
                data.setFollower(mainJson.optInt("follower"));
                data.setFollowing(mainJson.optInt("following"));
                data.setIsblack(mainJson.optInt("isblack"));
                // followShow is set only when the key is present. Otherwise it keeps the bean's
                // default.
                if (mainJson.has("followshow")) {
                    int followshow = mainJson.optInt("followshow");
                    // 是否显示关注和粉丝 0 显示，其他不显示
                    data.setFollowShow(followshow == 0);
                }
                data.setIsLoginer(mainJson.optInt("isme", 0));
                data.setIsfollow(mainJson.optInt("isfollow"));
                data.setIsself(mainJson.optInt("isself"));
                data.setIsvip(mainJson.optInt("isVGroup"));
                data.setResult(mainJson.optInt("result", -1));

                if (mainJson.has("credits")) {
                    JSONArray creditlist = mainJson.optJSONArray("credits");
                    if (creditlist != null) {
                        // Money is the "value" of the third credits entry (index 2). For credits
                        // [a, b, {"value":120}] it is 120. With fewer than three entries it keeps
                        // the bean default.
                        if (creditlist.length() >= 3) {
                            JSONObject creditJb = creditlist.getJSONObject(2);
                            if (creditJb != null) {
                                data.setFansMonney(creditJb.optInt("value", 0));
                            }
                        }
                    }
                }

                if (mainJson.has("threadlist")) {
                    JSONArray arrayList = mainJson.optJSONArray("threadlist");
                    // Each thread becomes one HisPostBean appended to data.postList, in array
                    // order.
                    for (int index0 = 0; index0 < arrayList.length(); index0++) {
                        JSONObject listItem = arrayList.getJSONObject(index0);
                        int tid = listItem.optInt("tid");
                        String title = listItem.optString("title");
                        String message = listItem.optString("message");
                        String dateline = listItem.optString("dateline");
                        int views = listItem.optInt("views");
                        int replies = listItem.optInt("replies");
                        int recommendAdd = listItem.optInt("recommend_add");
                        String fidName = listItem.optString("fidname");
                        int shareTimes = listItem.optInt("sharetimes");
                        String publishtime = listItem.optString("publishtime");
                        int attitude = listItem.optInt("attitude");
                        int imgcount = listItem.optInt("imgcount");
                        List<String> thumbnail = new ArrayList<>();
                        List<String> attachment = new ArrayList<>();
                        if (listItem.has("imglist")) {
                            // Images are read only when imglist exists and imgcount is non-zero.
                            // thumbnail and attachment grow together, so index i in each refers to
                            // the same image.
                            if (imgcount != 0) {
                                JSONArray imgJsonArr = listItem.optJSONArray("imglist");
                                for (int index1 = 0; index1 < imgJsonArr.length(); index1++) {
                                    JSONObject imgJsonObj = imgJsonArr.getJSONObject(index1);
                                    thumbnail.add(imgJsonObj.optString("thumb"));
                                    attachment.add(imgJsonObj.optString("attachment"));
                                }
                            }
                        }
                        data.postList.add(new HisPostBean(tid, title, dateline, imgcount,
                                thumbnail, attachment, message,
                                fidName, views, shareTimes, replies, recommendAdd, publishtime, attitude));
                    }
                }

                // Cleared before parsing, so a reply without medal info leaves no stale worn
                // medal.
                wearMedal = null;
                if (mainJson.has("medalinfo")) {
                    if (medalList != null) {
                        // The earlier medals are removed so that a refresh after follow or
                        // unfollow does not append duplicates.
                        medalList.clear();
                    }
                    JSONObject medalInfo = mainJson.optJSONObject("medalinfo");
                    if (medalInfo != null && medalInfo.has("num")) {
                        medalCount = medalInfo.optInt("num");
                    }
                    if (medalInfo != null && medalInfo.has("wear")) {
                        JSONObject jsonObject = medalInfo.optJSONObject("wear");
                        if (jsonObject != null) {
                            wearMedal = parseMedal(jsonObject);
                        }
                    }

                    if (medalInfo != null && medalInfo.has("medallist")) {
                        // getJSONArray throws when "medallist" is not an array. The outer catch
                        // then returns the bean with whatever was already set.
                        JSONArray jsonArray = medalInfo.getJSONArray("medallist");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject medalObj = jsonArray.optJSONObject(i);
                                if (medalObj != null) {
                                    medalList.add(parseMedal(medalObj));
                                }
                            }
                        }
                    }

                }

            }
        } catch (JSONException e) {

        }
        return data;
    }

    /*******************************************************************************
     * 获取举报信息
     ******************************************************************************/
    private String buildReportMsgUrl() {
        return "" + UrlConfig.getApiUrl("getreportmsg");
    }

    /*******************************************************************************
     * 详细信息界面
     ******************************************************************************/
    private String buildHomeUrl() {
        // The "gethome" paged action URL with the viewed user's uid appended. The follow and
        // unfollow handlers reuse it to refresh.
        return UrlConfig.getPagedActionUrl("gethome", 10) + "&uid=" + targetUid;
    }

    /**
     * 添加拉黑的 url
     */
    private String buildAddBlackUrl() {
        // Adding passes the user as black_uid, while removing passes del_uid. The callers pick the
        // tags "add" and "del".
        return UrlConfig.getPagedActionUrl("setblacklist", 10) + "&flag=add&black_uid=" + targetUid;
    }

    /**
     * 删除拉黑的 url
     */
    private String buildDelBlackUrl() {
        return UrlConfig.getPagedActionUrl("setblacklist", 10) + "&flag=del&del_uid=" + targetUid;
    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String tag) {
        JSONObject jsonObject;
        int result;


        // Each case is keyed by the tag given to requestData or requestPostData. A tag with no
        // case is ignored.
        switch (tag) {
            case "gethome":
                // Only result 0 parses and binds. Any other result shows resultmsg and closes the
                // screen.
                if (getResult(response.body()) == 0) {
                    mData = parseHomeResponse(response.body());
                    bindHomeData(mData);
                }else {
                    ToastHelper.showText(getResultMsg(response.body()));
                    finish();
                }
                break;
            case "add":
                if (getResult(response.body()) == 0) {
                    // Only the local flag changes. showMorePopup reads it to label the first item
                    // on its next opening.
                    mData.setIsblack(1);
                    ToastHelper.showText("添加黑名单成功");
                }else {
                    ToastHelper.showText(getResultMsg(response.body()));
                }
                break;
            case "del":
                if (getResult(response.body()) == 0) {
                    mData.setIsblack(0);
                    ToastHelper.showText("移出黑名单成功");
                }else {
                    ToastHelper.showText(getResultMsg(response.body()));
                }
                break;
            case "addfollow":
                result = getResult(response.body());
                if (result == 0) {
                    // On success the follow buttons swap at once. gethome is then requested again
                    // so the counts update, and an EventBus Event built from 1069072 and targetUid
                    // is posted.
                    focusOnLayout.setVisibility(View.GONE);
                    focusOnYesLayout.setVisibility(View.VISIBLE);
                    //更新数据
                    ToastHelper.show(R.string.msg_follow_add_success);
                    requestData(buildHomeUrl(), "gethome");
                    EventBus.getDefault().post(new Event<>(1069072, Integer.valueOf(targetUid)));
                } else if (result == 6300) {
                    ToastHelper.show(R.string.msg_follow_self_error);
                } else if (result == 6301) {
                    ToastHelper.show(R.string.msg_followed_error);
                    focusOnLayout.setVisibility(View.GONE);
                    focusOnYesLayout.setVisibility(View.VISIBLE);
                } else {
                    // Other failures show resultmsg. A body that is not JSON falls back to the
                    // generic follow-failure string.
                    try {
                        JSONObject object = new JSONObject(response.body());
                        ToastHelper.showText(object.optString("resultmsg"));
                    } catch (JSONException exception) {
                        ToastHelper.showText(getResources().getString(R.string.text_follow_shibai));
                    }
                }
                break;
            case "dellfollow":
                if (getResult(response.body()) == 0) {
                    //更新
                    focusOnYesLayout.setVisibility(View.GONE);
                    focusOnLayout.setVisibility(View.VISIBLE);
                    //更新数据
                    ToastHelper.show(R.string.focus_on_cancel);
                    requestData(buildHomeUrl(), "gethome");
                    // Mirrors the follow case, with the buttons swapped back and an Event built
                    // from 1069073.
                    EventBus.getDefault().post(new Event<>(1069073, Integer.valueOf(targetUid)));
                }else {
                    ToastHelper.showText(getResultMsg(response.body()));
                }
                break;
            case "getreportmsg":
                // 接口里放举报信息
                if(getResult(response.body()) == 0){
                    try {
                        jsonObject = new JSONObject(response.body());
                        JSONArray dataArray = jsonObject.optJSONArray("messagearray");
                        // The list is rebuilt on each success. Empty entries are skipped, and a
                        // missing array gives an empty list.
                        reportMessages = new ArrayList<>();
                        for (int i = 0, len = dataArray != null ? dataArray.length() : 0; i < len; i++) {
                            String item = dataArray.optString(i);
                            if (!TextUtils.isEmpty(item)) {
                                reportMessages.add(item);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastHelper.showText(getResultMsg(response.body()));
                }
                break;
            case "adduserreport":
                Logger5.e("getreportmsg data = " + response.body());
                if (getResult(response.body()) == 0){
                    // The report dialog closes only on success, so a failed submit leaves it open
                    // for another try.
                    DialogUtils.closeDialog(reportDialog);
                    ToastHelper.show(R.string.msg_report_success);
                }else {
                    ToastHelper.showText(getResultMsg(response.body()));
                }
                break;

        }
    }

    @Override
    public void loadDataError(HttpResult<String> response, String tag) {
        boolean removeToken = false;
        // Only gethome failures produce feedback. Other tags, and status codes other than 403, 404
        // or 500 and above, fail silently.
        switch (tag) {
            case "gethome":
                removeToken = true;
                break;

        }
        if (removeToken) {

            if (response.code() == 403) {
                ToastHelper.show(R.string.data_return_403);
            } else if (response.code() == 404 || response.code() >= 500) {
                ToastHelper.showText(getResources().getString(R.string.load_photolist_error));
            }
        }
    }

    /*******************************************************************************
     * 绑定个人主页数据
     ******************************************************************************/
    private void bindHomeData(MineAndHisCenterBean data) {
        // Runs first because parseHomeResponse has just set the medal fields it draws.
        refreshMedals();
        // portraitUrl
        ImageLoader.load(HisCenterActivity.this, data.getPortraitUrl(), portraitView);
        // 是否显示 添加关注
        focusOnLayout.setVisibility(data.getIsself() != 1 && data.getIsfollow() != 1?View.VISIBLE:View.GONE);

        focusOnYesLayout.setVisibility(data.getIsself() != 1&&data.getIsfollow() == 1?View.VISIBLE:View.GONE);
        attentionGroupLayout.setVisibility(View.VISIBLE);
        nicknameView.setText(data.getNickName());
        groupNameView.setText(data.getGroupName());
        vipGroupNameView.setText(data.getGroupName());
        nicknameView.setContentDescription("用户名："+ data.getNickName());
        groupNameView.setContentDescription("用户组："+data.getGroupName());
        vipGroupNameView.setContentDescription("用户组："+data.getGroupName());
        //设置是否是vip 用户组
        userGroupLayout.setVisibility(data.getIsvip() == 0 ? View.GONE : View.VISIBLE);
        vipGroupNameView.setVisibility(data.getIsvip() == 0 ? View.VISIBLE : View.GONE);
        // 积分
        String[] moneyStr = new String[]{String.valueOf(mData.getFansMonney() >= 0 ? mData.getFansMonney() : "--")};
        String[] creditStr = new String[]{String.valueOf(mData.getFansCredits())};
        // Counts of 10000 and above are shortened by formatCount.
        String followStr = formatCount(data.getFollower());
        String fansStr = formatCount(data.getFollowing());
        moneyView.setText(moneyStr[0]);
        creditView.setText(creditStr[0]);
        followCountView.setText(fansStr);
        fansCountView.setText(followStr);
        // The uid shown is targetUid from the intent, not a value from the reply.
        mUid.setText(targetUid + "");
        mUid.setContentDescription("用户id："+targetUid);

        if (data.getPostList() != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            HisCenterAdapter postAdapter = new HisCenterAdapter(
                    data.getPostList(),
                    data.getPortraitUrl(),
                    data.getNickName());
        }

    }

    /*************************************************************************
     * 格式化数据
     ************************************************************************/
    private String formatCount(int value, String... defValue) {
        String result ;
        if (value >= 0) {
            if (value >= 10000) {
                result = Math.floor(value / 1000) / 10.0 + "w";
            } else {
                result = String.valueOf(value);
            }
        } else {
            result = defValue.length > 0 ? defValue[0] : "0";
        }
        return result;
    }

    /**
     * 显示弹窗
     */
    private void showMorePopup() {
        // The listener and anchor are set only once, when the popup is first created.
        if (popupWindow == null) {
            popupWindow = new MineHisCenterPopupWindow(this);
            popupWindow.setClickListener(popupListener);
            popupWindow.setAnchorView(mCustomView);
        }

        List<MineHisCenterPopupWindow.ActionItem> items = new ArrayList<>();
        // The first item reads "remove from blacklist" when isblack is 1 and "add to blacklist"
        // otherwise. The report item always follows it.
        items.add(new MineHisCenterPopupWindow.ActionItem(mData.getIsblack() == 1 ? R.string.del_black_list : R.string.add_black_list));
        items.add(new MineHisCenterPopupWindow.ActionItem(R.string.report));

        popupWindow.setData(items);
        // The popup shows with offsets of 6 dp and 16 dp converted to pixels.
        PopupUtil.show(popupWindow, DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(16.0F));
    }

    /**
     * 显示黑名单的 提示框
     */
    private void showAddBlackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The layout is inflated with the application context, then set as the dialog's content.
        View view = LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.add_black_list_dialog,null);
        TextView add_txt_next = (TextView) view.findViewById(R.id.edit_username_next);
        TextView add_txt_ok = (TextView) view.findViewById(R.id.edit_username_cancel);
        builder.setView(view);
        blackListDialog = builder.create();
        // The window is positioned before show(): bottom-left, 10 px from the left and 16 dp from
        // the bottom.
        WindowManager.LayoutParams params = blackListDialog.getWindow().getAttributes();
        params.gravity = Gravity.LEFT|Gravity.BOTTOM;
        params.x = 10;
        params.y = ScreenUtils.dpToPx(this,16.0F);
        blackListDialog.show();

        // The edit_username_cancel view only dismisses. The edit_username_next view dismisses and
        // then sends the add request.
        add_txt_ok.setOnClickListener(new CancelClickListener());

        add_txt_next.setOnClickListener(new AddClickListener());
    }

    /**
     * 举报弹窗
     */
    private void showReportDialog() {
        // A new dialog is built on every call from the current reportMessages. Its submit callback
        // receives this activity.
        reportDialog = ReportType.create(this, reportMessages);
        reportDialog.setCallback(new ReportSubmitListener(this));
        DialogUtils.showDialogIf(reportDialog, true);
    }



    /**
     * 提交举报用户的请求
     */
    private void requestReportUser(String reason, int touid) {
        // Sent as a POST with "message" and "touid" form fields. The URL is only the adduserreport
        // action URL.
        Map<String, Object> params = new HashMap<>();
        params.put("message", reason);
        params.put("touid", touid);
        StringBuilder stringBuilder = new StringBuilder();
        String url = stringBuilder.append(UrlConfig.getApiUrl("adduserreport")).toString();
        Logger5.e("requestAddUserReport   url = " + url);
        requestPostData(url,params, "adduserreport");
    }


    /*************************************************************************
     * 复制昵称
     ************************************************************************/
    public void copyNickname(String text) {
        // Empty text does nothing, which covers the empty string passed when mData is null.
        if (!TextUtils.isEmpty(text)) {
            clipboardManager = (ClipboardManager) HwFansApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipData = ClipData.newPlainText("Label", text);
            clipboardManager.setPrimaryClip(clipData);
            ToastHelper.showText("复制昵称成功");
        }
    }

    // 初始化徽章数据
    private void initMedalViews() {
        // Four slot views plus the worn-medal view. Together they fix how many medals
        // refreshMedals can draw.
        mymedal_iv = (ImageView) $(R.id.mymedal_iv);
        medalIcon0 = (ImageView) $(R.id.mymedal_iv_0);
        medalIcon1 = (ImageView) $(R.id.mymedal_iv_1);
        medalIcon2 = (ImageView) $(R.id.mymedal_iv_2);
        medalIcon3 = (ImageView) $(R.id.mymedal_iv_3);
        medalList = new ArrayList<>();
        medal_num = (TextView) $(R.id.medal_num);
        mymedal_layout = (LinearLayout) $(R.id.mymedal_layout);
        // Makes the medal row clickable, which widgetClick maps to the medal screen.
        setOnClick(mymedal_layout);
    }

    private void refreshMedals() {
        // The worn medal shows only when the last parsed reply had one. Otherwise the icon is
        // hidden.
        if (wearMedal != null) {
            loadMedalImage(wearMedal.getImage(), mymedal_iv);
            mymedal_iv.setVisibility(View.VISIBLE);
        } else {
            mymedal_iv.setVisibility(View.GONE);
        }
        // medalCount both selects the plural form and fills the number.
        medal_num.setText(getResources().getQuantityString(R.plurals.medal_obtain,medalCount,medalCount));

        if (medalImageViews == null) {
            medalImageViews = new ArrayList<>();
            medalImageViews.add(medalIcon0);
            medalImageViews.add(medalIcon1);
            medalImageViews.add(medalIcon2);
            medalImageViews.add(medalIcon3);
        }

        if (medalList != null && medalList.size() > 0) {
            // Draws at most four medals, using the coloured image if the user owns the medal and
            // the grey one otherwise. Slots past the list's length keep their previous image.
            for (int i = 0; i < medalList.size() && i < medalImageViews.size(); i++) {
                String url = medalList.get(i).isHaved() ? medalList.get(i).getImage() : medalList.get(i).getGreyimage();
                loadMedalImage(url, medalImageViews.get(i));
            }
        }
    }

    private void loadMedalImage(String imgPath, ImageView img) {
        // Disk caching is turned off, so each load fetches the image again. The placeholder and
        // the error image are the same drawable.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_huafans_diable)
                .error(R.mipmap.ic_huafans_diable);
        // Glide.with refuses a destroyed activity, so a reply arriving after destruction skips the
        // load.
        if(!isDestroyed()){
            Glide.with(this).load(imgPath).apply(options).listener(listener).into(img);
        }
    }

    /**
     * These callbacks exist because initTabs registers the activity as a page listener. None of
     * them act.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        // Open dialogs and popups are closed before super.onDestroy so their windows do not
        // outlive the activity.
        if (null != blackListDialog && blackListDialog.isShowing()) {
            blackListDialog.dismiss();
            blackListDialog = null;
        }

        if(uid== ScreenUtils.getUid()&&ScreenUtils.isHwidLoginEnabled()){
            getSupportFragmentManager().beginTransaction().remove(mineFragment);
            mineFragment = null;
        }

        if (null != popupWindow && popupWindow.isShowing()) {
            PopupUtil.dismiss(popupWindow);
            popupWindow = null;
        }
        super.onDestroy();
    }

    /**
     * Adding to the blacklist goes through the confirmation dialog. Removing sends its request at
     * once. Report opens the report dialog.
     */
    class BlackListMenuListener implements OnPopupItemClickListener {
        @Override
        public void onItemClick(BasePopupWindow popup, SortOption item, int position) {
            if (item.getItemTitleRes() == R.string.add_black_list) {
                showAddBlackDialog();
            } else if (item.getItemTitleRes() == R.string.del_black_list) {
                requestData(buildDelBlackUrl(), "del");
            } else if (item.getItemTitleRes() == R.string.report) {
                showReportDialog();
            }
        }
    }

    /**
     * Dismisses the confirmation dialog without sending any request.
     */
    class CancelClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (null != blackListDialog && blackListDialog.isShowing()) {
                blackListDialog.dismiss();
                blackListDialog = null;
            }
        }
    }

    /**
     * Dismisses the confirmation dialog, then requests the add. The reply is handled under the
     * "add" tag.
     */
    class AddClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (null != blackListDialog && blackListDialog.isShowing()) {
                blackListDialog.dismiss();
                blackListDialog = null;
            }
            requestData(buildAddBlackUrl(),"add");
        }
    }

    /**
     * Completes a follow that was blocked by login. A failed login is ignored.
     */
    class FollowLoginListener implements AccountCallback {
        @Override
        public void onLoginSuccess() {
            requestAddFollow();
        }

        @Override
        public void onLoginFailed(int result) {
        }
    }

    /**
     * Completes an unfollow that was blocked by login. A failed login is ignored.
     */
    class HisCenterListener implements AccountCallback {

        @Override
        public void onLoginSuccess() {
            requestDelFollow();
        }

        @Override
        public void onLoginFailed(int result) {
        }
    }

    /*************************************************************************
     * 长按复制昵称
     ************************************************************************/
    class NicknameLongClickListener implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {

            // Returns true to consume the long press, so no click is also delivered.
            copyNickname(mData!=null?mData.getNickName():"");
            return true;
        }
    }

    /**
     * Any failed medal load hides mymedal_iv. It returns false so that Glide still applies the
     * error drawable.
     */
    class HisCenterImageListener extends GlideListener<Drawable> {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            mymedal_iv.setVisibility(View.GONE);
            return false;
        }
    }

}
