/*
 * Runs the personal-center tab: it builds the header, sign-in, medal, time-limited offer, service,
 * forum and settings areas, then fills them from JSON responses. Requests go out through
 * requestData or requestPostData with a string tag, and loadDataSuccess switches on that same tag
 * to parse the body and update views. Login flows from checklogin to gethome to bindUserInfo, and
 * a failure clears the account and shows the logged-out header. Parsers write shared fields such
 * as mData, medalList, wornMedal and the offer timing values, which the binders then read.
 * Lifecycle hooks re-trigger the checks and the countdown.
 */
package com.huawei.fans.module.mine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.mine.activity.MineExchangePointsActivity;
import com.huawei.fans.module.mine.activity.MineLoginWebActivity;
import com.huawei.fans.module.mine.activity.MineMedalActivity;
import com.huawei.fans.module.mine.activity.MinePostHistoryActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.mine.activity.MyFansActivity;
import com.huawei.fans.module.mine.adapter.MineServiceAdapter;
import com.huawei.fans.module.mine.adapter.MineTimeOffAdapter;
import com.huawei.fans.module.mine.base.MineBaseFragment;
import com.huawei.fans.module.mine.bean.HisPostBean;
import com.huawei.fans.module.mine.bean.MineAndHisCenterBean;
import com.huawei.fans.module.mine.bean.MineMedalBean;
import com.huawei.fans.module.mine.bean.MineServiceBean;
import com.huawei.fans.module.mine.bean.MineSignBean;
import com.huawei.fans.module.mine.bean.MineTimeOffBean;
import com.huawei.fans.module.mine.widget.TimeRunTextView;
import com.huawei.fans.module.petalshop.activity.PetalShopGiftActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.module.recommend.fuli.activity.FuliListActivity;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountLoginStateTask;
import unnamed.AccountUtil;
import unnamed.AnalyticsHelper;
import unnamed.HiAnalyticsHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.CenterFragmentImageListener;
import unnamed.CloseClickListener;
import unnamed.DelayedLoginCallback;
import unnamed.DensityUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FansAccountManager;
import unnamed.TextFileUtils;
import unnamed.GlideListener;
import unnamed.HtmlUtils2;
import unnamed.HttpResult;
import unnamed.ImageLoader;
import unnamed.MineLoginStateCallback;
import unnamed.LoginHelper;
import unnamed.LoginResultCallback;
import unnamed.LoginUtils;
import unnamed.Logger5;
import unnamed.NewMedalClickListener;
import unnamed.MineProductClickListener;
import unnamed.NetworkUtils;
import unnamed.NetworkUtils2;
import unnamed.NicknameEditClickListener;
import unnamed.NicknameLongClickListener;
import unnamed.OtaCheckCallback;
import unnamed.PageRefreshable;
import unnamed.FansPreferences;
import unnamed.ServiceItemClickListener;
import unnamed.DeepLinkRouter;
import unnamed.TimeRunCallback;
import unnamed.ToastHelper;
import unnamed.TrackHelper;
import unnamed.MineCenterUpdateCallback;
import unnamed.UrlConfig;
import unnamed.UsernameCancelClickListener;
import unnamed.ScreenUtils;
import unnamed.WelfareItemClickListener;

/**
 * Implements OnItemClickListener for the server-driven service grid, since refreshServiceGrid
 * registers this fragment as that adapter's listener. Implements PageRefreshable so that clicking
 * the tab again reruns the login check.
 */
public class MineCenterFragment extends MineBaseFragment implements BaseQuickAdapter.OnItemClickListener, PageRefreshable {
    public ImageView mymedal_iv;
    public TimeRunTextView timeOffCountdown;
    public TextView timeOffTitle;
    public ImageView medalIcon0;
    public ImageView medalIcon1;
    public ImageView medalIcon2;
    public ImageView medalIcon3;
    public TextView medal_num;
    public RelativeLayout usercenter_group;
    public RelativeLayout usercenter_group_2;
    public RelativeLayout mymedal_layout;
    public List<MineMedalBean> medalList;
    public MineMedalBean wornMedal;
    public List<ImageView> medalImageViews;
    public MineAndHisCenterBean mData;
    public ClipData clipData;
    public ClipboardManager clipboardManager;
    public TextView messageRedPointView;
    public RecyclerView serviceRecycler;
    public List<MineServiceBean> serviceList;
    public MineServiceAdapter serviceAdapter;
    public RecyclerView settingRecycler;
    public List<MineServiceBean> settingList;
    public MineServiceAdapter settingAdapter;
    public TextView serviceTitle;
    public RecyclerView forumRecycler;
    public List<MineServiceBean> forumList;
    public TextView forumTitle;
    public LinearLayout time_off_layout;
    public List<MineTimeOffBean> timeOffList;
    public RecyclerView timeOffRecycler;
    public EditText usernameEdit;
    public TextView nextButton;
    /**
     * Cleared by openTaskPage. While it is false and the profile reports no task counts,
     * bindUserInfo empties the task label and makes it invisible.
     */
    public boolean isTask = false;
    public boolean loaded = false;
    /**
     * Set by EventBus message 20 and cleared by message 21. While it is true, updatePointBadge
     * adds one to the badge count it posts.
     */
    public boolean isUpdatePoint = false;
    /**
     * True when the last gethome response carried a newscount above zero. setLoginViews resets it
     * to false, so after logout only the update dot is counted.
     */
    public boolean isReadPoint = false;
    /**
     * Stays true until the first gethome response arrives. While it is true, requestLoginCheck
     * still sends its request when the fragment is not user-visible.
     */
    public boolean firstLoad = true;
    public String uid = "0";
    public boolean hasPendingLoad = false;
    /**
     * Passed to LoginHelper.fetchLoginInfo from onResume and cleared right after, so only the
     * first resume that reaches that branch passes true.
     */
    public boolean firstResume = true;     // 是否第一次 Resume
    /**
     * Milliseconds left on the offer countdown. calculateTimeOff writes it and
     * TimeRunTextView.startWithMode reads it.
     */
    public long timeOffRemaining = 0;
    /**
     * Offer end time in seconds, as given by the getdiscount response or read back from
     * preferences. It is multiplied by 1000 before it is compared with System.currentTimeMillis.
     */
    public long endtime = 0;
    /**
     * Offer window length in seconds, computed as endtime minus starttime in parseTimeOffList.
     * calculateTimeOff steps the end time forward by this amount.
     */
    public long timeOffDuration = 0;
    public TextView cancelButton;
    public ImageView close_botton;
    public ImageView content_img;
    public Dialog medalDialog;
    public PopupWindow popupWindow;
    public static final int IMAGE_WIDTH = 620;
    public static final int IMAGE_HEIGHT = 944;
    public TextView usernameRepeatHint;
    public AlertDialog editUsernameDialog;
    /**
     * Used by checkUpdate, initData and checkUpdateFor with any flag other than 0. otaCallback on
     * the next line is used only for flag 0.
     */
    public CheckUpdateCallBack updateCallback = new MineCenterUpdateCallback(this);
    public CheckUpdateCallBack otaCallback = new OtaCheckCallback(this);
    /**
     * Total medal count from the medalinfo "num" field, shown by refreshMedalViews. It keeps its
     * previous value when a response has no count.
     */
    public int medalCount = 0;
    /**
     * Last newscount from gethome. It is reused as the message part of the badge when update
     * events arrive later.
     */
    public int newsCount = 0;
    public LinearLayout notLoginHead;
    public LinearLayout loginHeadLayout;
    public FrameLayout headFrame;
    public TextView nicknameView;
    public TextView groupNameView;
    public TextView groupNameView2;
    public TextView moneyView;
    public TextView creditView;
    public TextView messageRedPoint;
    public TextView fansView;
    public TextView followView;
    public TextView uidView;
    public ImageView avatarView;
    /**
     * starttime is set on each resume and lastPauseTime on each pause. onPause logs the time
     * between them as the stay duration.
     */
    public Date starttime;
    public Date lastPauseTime;
    public ImageView vipIcon;
    public RelativeLayout settingsLayout;
    public RelativeLayout updateLayout;
    public RelativeLayout aboutLayout;
    public RelativeLayout remindLayout;
    public RelativeLayout messageLayout;
    public RelativeLayout followLayout;
    public Button signButton;
    public TextView signStatusText;
    public TextView taskText;
    public TextView remindRedPoint;
    public TextView notLoginText;
    public ImageView updateRedDot;
    public ImageView notLoginHeadIcon;
    public ImageView editUsernameIcon;
    public AccountLoginStateTask loginTask;
    /**
     * Time of the last accepted service-grid click, in milliseconds. onItemClick ignores clicks
     * within 2000 ms of it, and the static accessors below let other click handlers share the same
     * value.
     */
    public long lastClickTime = 0;
    public FansAccountManager.AccountListener loginStateListener;
    public FansAccountManager.AccountListener logoutStateListener;
    public NotificationManager notificationManager;
    /**
     * Glide request listener attached to every medal image load in loadAvatar.
     */
    public GlideListener listener = new CenterFragmentImageListener(this);
    /**
     * Last value given to setUserVisibleHint. requestMedalCheck sends nothing while it is false.
     */
    public boolean isUserVisible;

    public static MineCenterFragment newInstance() {
        return new MineCenterFragment();
    }

    /**
     * Static accessors in this group take the fragment instance and read or write its fields, or
     * call its private methods. This lets separate listener and callback classes that were built
     * with `this` reach the fragment's state.
     */
    public static long getLastClickTime(MineCenterFragment fragment) {
        return fragment.lastClickTime;
    }

    public static long setLastClickTime(MineCenterFragment fragment, long lastClickTime) {
        fragment.lastClickTime = lastClickTime;
        return lastClickTime;
    }

    public static List getSettingList(MineCenterFragment fragment) {
        return fragment.settingList;
    }

    public static void callRequestHome(MineCenterFragment fragment) {
        fragment.requestHome();
    }

    public static List<MineTimeOffBean> getTimeOffList(MineCenterFragment fragment) {
        return fragment.timeOffList;
    }

    public static Context getFragmentContext(MineCenterFragment fragment) {
        return fragment.mContext;
    }

    public static Context getHostContext(MineCenterFragment fragment) {
        return fragment.mContext;
    }

    public static List getForumList(MineCenterFragment fragment) {
        return fragment.forumList;
    }

    public static String getDiscountUrl(MineCenterFragment fragment) {
        return fragment.buildDiscountUrl();
    }

    public static MineAndHisCenterBean getUserData(MineCenterFragment fragment) {
        return fragment.mData;
    }

    public static void callGoPersonalProfile(MineCenterFragment fragment) {
        fragment.goPersonalProfile();
    }

    public static EditText getUsernameEdit(MineCenterFragment fragment) {
        return fragment.usernameEdit;
    }

    public static String getEditNicknameUrl(MineCenterFragment fragment) {
        return fragment.buildEditNicknameUrl();
    }

    public static void callRequestLoginCheck(MineCenterFragment fragment, String code) {
        fragment.requestLoginCheck(code);
    }

    public static void callSetLoginViews(MineCenterFragment fragment, boolean isLogin) {
        fragment.setLoginViews(isLogin);
    }

    public static void callHandleServiceClick(MineCenterFragment fragment, MineServiceBean bean) {
        fragment.handleServiceClick(bean);
    }

    public static void callPostMainRunnable(MineCenterFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    /**
     * Looks up the worn-medal image, the four medal slots and the count label, and creates
     * medalList. parseUserInfo fills medalList later, so this must run before the first gethome
     * response is parsed.
     */
    private void initMedalViews() {
        mymedal_iv = $(R.id.mymedal_iv);
        medalIcon0 = $(R.id.mymedal_iv_0);
        medalIcon1 = $(R.id.mymedal_iv_1);
        medalIcon2 = $(R.id.mymedal_iv_2);
        medalIcon3 = $(R.id.mymedal_iv_3);
        medalList = new ArrayList<>();
        medal_num = $(R.id.medal_num);
        mymedal_layout = $(R.id.mymedal_layout);
        setOnClick(mymedal_layout);
    }
    /**
     * 保存查看用户信息的json
     *
     * @param json
     */
    public void saveUserCenterJson(String json) {
        // Builds the path <cache dir>/usercenter/MineAndHisCenterKey.json and writes the JSON text
        // there. A failed mkdir is only logged, and the write then happens only if the directory
        // exists. If the canonical path cannot be resolved, the file name falls back to the bare
        // name under the root separator.
        String fileName;
        File cacheDir = new File(mActivity.getCacheDir(), "usercenter");
        if (!cacheDir.exists() && !cacheDir.mkdir()) {
            Logger5.e("saveJsonImageList mkdir fail ");
        }
        if (cacheDir.isDirectory() && cacheDir.exists()) {
            try {
                fileName = cacheDir.getCanonicalPath() + File.separator + "MineAndHisCenterKey.json";
            } catch (IOException e) {
                e.printStackTrace();
                fileName = File.separator + "MineAndHisCenterKey.json";
            }
            TextFileUtils.writeFile(json, fileName);
        } else {
            Logger5.e("saveJsonImageList cacheDir not exsit ");
        }
    }

    @Override
    public void onTabClickRefresh() {
        // A repeated tab click only checks login. The checklogin response then triggers gethome
        // when the server reports a user id above zero.
        requestLoginCheck("onTabClickRefresh");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Message event) {
        // Message 20 turns the update badge on and message 21 turns it off. Each one reposts the
        // combined badge and flags the settings entry whose urlpath is "mineupdate". The
        // updateRedDot null check skips both codes until initView has run, which is also when
        // settingList exists.
        switch (event.what) {
            case 20:
                if (updateRedDot != null) {
                    isUpdatePoint = true;
                    updatePointBadge(newsCount);
                    updateRedDot.setVisibility(View.VISIBLE);
                    for (MineServiceBean mineServiceBean : settingList) {
                        if ("mineupdate".equals(mineServiceBean.getUrlpath())) {
                            mineServiceBean.setRedPoint(true);
                            if (settingAdapter != null){
                                settingAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 21:
                if (updateRedDot != null) {
                    isUpdatePoint = false;
                    updatePointBadge(newsCount);
                    for (MineServiceBean mineServiceBean : settingList) {
                        if ("mineupdate".equals(mineServiceBean.getUrlpath())) {
                            mineServiceBean.setRedPoint(false);
                            if (settingAdapter != null){
                                settingAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    updateRedDot.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        // Event code 1073193 reruns the same login check as a tab click. All other codes are
        // ignored here.
        if (event.getCode() == 1073193) {
            requestLoginCheck("onTabClickRefresh");
        }
    }


    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_user_center_of_mine);
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    public void updatePointBadge(int msgCount) {

        Logger5.log("mainfragment_getEventBus  isReadPoint = " + isReadPoint + "    isUpdataPoint = " + isUpdatePoint);
        // Combines both sources into one count. Example: isReadPoint true, isUpdatePoint true,
        // msgCount 5 posts 6; isReadPoint false, isUpdatePoint true posts 1. When neither flag is
        // set it posts 0, so the badge is cleared.
        if (isReadPoint || isUpdatePoint) {
            //把消息和更新都算上
            msgCount = isReadPoint ? msgCount : 0;
            msgCount = isUpdatePoint ? msgCount + 1 : msgCount;
            EventBus.getDefault().post(new Event<>(1069075, msgCount));
        } else {
            EventBus.getDefault().post(new Event<>(1069075, 0));
        }
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_my;
    }

    @Override
    public void initData() {
        // On creation this starts a client update check with flag 1, records the page view, and
        // requests the time-limited offer list. The offer list arrives under the "getdiscount"
        // tag.
        checkOtaUpdate(getActivity(), updateCallback, false, 1, true);
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "personalCenter");
        requestData(buildDiscountUrl(), "getdiscount");
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        // Views are bound first and the init helpers run afterwards. initSettingList creates
        // settingList and initMedalViews creates medalList, and the event and response handlers
        // both read those lists.
        signButton = $(R.id.my_sign_text);
        settingsLayout = $(R.id.my_settings_layout);
        updateLayout = $(R.id.my_update_layout);
        aboutLayout = $(R.id.my_about_layout);
        remindLayout = $(R.id.mine_remind_layout);
        messageLayout = $(R.id.mine_message_layout);
        followLayout = $(R.id.mine_follow_layout);
        updateRedDot = $(R.id.red_dot_updata);
        remindRedPoint = $(R.id.mine_remind_red_point);
        messageRedPointView = $(R.id.mine_message_red_point);
        notLoginText = $(R.id.notlogin_tv);
        notLoginHeadIcon = $(R.id.notlogin_head_iv);
        taskText = $(R.id.my_tv_usercenter_task_get);
        signStatusText = $(R.id.my_sigh_status);
        TextView mymedal_text = $(R.id.mymedal_text);
        mymedal_text.getPaint().setFakeBoldText(true);
        initUserCenterViews();
        initSignButtons();
        initForumGrid();
        initServiceGrid();
        initTimeOffViews();
        initSettingList();
        initMedalViews();
        setOnClick(signButton, settingsLayout, updateLayout, aboutLayout, remindLayout, messageLayout, followLayout,
                $(R.id.my_welfare_layout));
    }

    /**
     * 复制
     *
     * @param text
     */
    public void copyToClipboard(String text) {
        // Null or empty text is ignored without a toast. Otherwise the text becomes the primary
        // clip and a success toast is shown.
        if (!TextUtils.isEmpty(text)) {
            clipboardManager = (ClipboardManager) HwFansApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            Logger5.e("ClipboardManager copy   str = " + text);
            clipData = ClipData.newPlainText("Label", text);
            clipboardManager.setPrimaryClip(clipData);
            ToastHelper.showText("复制昵称成功");
            return;
        }
    }


    @Override
    public void loadDataError(HttpResult<String> response, String type) {
        // Only 403, 404 and 5xx responses change anything: each of them clears local account data
        // and logs out, and only the toast text differs. 403 clears the data before logging out,
        // while the other codes log out first. Any other error code is ignored.
        if (response.code() == 403 || response.code() == 404 || response.code() >= 500) {

            if (response.code() == 403) {
                FansAccountManager.getInstance().clearLocalData();
                ScreenUtils.logoutUser();
                ToastHelper.show(R.string.data_return_403);
            } else {
                ScreenUtils.logoutUser();
                FansAccountManager.getInstance().clearLocalData();
                ToastHelper.show(R.string.load_photolist_error);
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void loadDataSuccess(HttpResult<String> response, String type) {
        String tipMsg;

        // Each case matches a tag passed to requestData or requestPostData elsewhere in this
        // class. The body is parsed according to that tag.
        switch (type) {
            case "gethome":
                // A gethome body is parsed only while login is enabled. Clearing firstLoad here
                // means later login checks need the fragment to be visible.
                if (ScreenUtils.isHwidLoginEnabled()) {
                    firstLoad = false;
                    mData = parseUserInfo(response.body());
                    String resultMsg = mData.getResultMsg();
                    Logger5.i("mData.getResultMsg = " + mData.getResultMsg());
                    Logger5.i("mData.getResult = " + mData.getResult());
                    // Result 0 posts event 1069097 and binds the full profile. Any other result,
                    // including one the parser left at the bean's default, clears the account and
                    // shows the logged-out header.
                    if (mData.getResult() == 0) {
                        EventBus.getDefault().post(new Event<>(1069097, true));
                        bindUserInfo(true, true);
                    } else {
                        FansAccountManager.getInstance().clearLocalData();
                        ScreenUtils.logoutUser();
                        ToastHelper.showText("获取用户信息失败，请检查网络后重新登录。");
                        setLoginViews(false);
                    }
                }
                break;
            case "click":
                Logger5.e("addclick  data = " + response.body());
                break;
            case "editnickname":
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // A missing "result" counts as 0, which is success. Success refreshes the
                    // profile and closes the dialog. Any other code shows the server message, or a
                    // fixed failure text, under the input. Unparseable JSON is ignored, so the
                    // dialog stays open.
                    tipMsg = obj.has("resultmsg") ? obj.optString("resultmsg") : "更改昵称失败";
                    int result = obj.has("result") ? obj.optInt("result") : 0;
                    switch (result) {
                        case 0:
                            requestHome();
                            editUsernameDialog.dismiss();
                            break;
                        default:
                            usernameRepeatHint.setText(tipMsg);
                            usernameRepeatHint.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {

                }
                break;
            case "checklogin":
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // A missing or zero loginuid counts as logged out. Only a value above zero
                    // goes on to load the profile.
                    int loginuid = obj.optInt("loginuid");
                    if (loginuid > 0) {
                        Logger5.e("CHECKLOGIN  ==  已登陆");
                        requestHome();
                    } else {
                        Logger5.e("CHECKLOGIN  ==  未登录");
                        FansAccountManager.getInstance().clearLocalData();
                        ScreenUtils.logoutUser();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger5.e("CHECKLOGIN  ==  " + response.body());
                break;
            case "getmyservice":
                // The list is cleared and refilled rather than replaced, so the object
                // refreshServiceGrid handed to the adapter is the one updated. A failed parse
                // leaves the grid empty.
                serviceList.clear();
                serviceList.addAll(parseServiceList(response.body()));
                refreshServiceGrid();
                Logger5.e("getmyservice  data = " + response.body());
                break;
            case "sign":
                MineSignBean signResult = parseSignResult(response.body());
                // Every non-zero code only picks a toast message, and codes 4303 and 4306 also
                // rerun the login check. Code 0 updates mData in place without a new gethome
                // request.
                switch (signResult.getResult()) {
                    case 4301:
                        tipMsg = HwFansApplication.getContext().getString(R.string.sign_not_begin);
                        break;
                    case 4302:
                        tipMsg = HwFansApplication.getContext().getString(R.string.sign_is_end);
                        break;
                    case 4303:
                        tipMsg = HwFansApplication.getContext().getString(R.string.sign_cannot);
                        requestLoginCheck("RESULT_CANNOT_SIGN");
                        break;
                    case 4306:
                        tipMsg = HwFansApplication.getContext().getString(R.string.sign_today);
                        requestLoginCheck("RESULT_SIGNED_TODAY");
                        break;
                    case 0:
                        Logger5.i("nnn--> MineCenterFragment-->RESULT_ACTION_SUCESS->if3");
                        if(mData == null){
                            mData = new MineAndHisCenterBean();
                        }
                        // Fills the success message with the reward name and value from the first
                        // credits entry.
                        tipMsg = HwFansApplication.getContext().getString(R.string.sign_success, signResult.getName(), signResult.getValue());
                        //更新状态
                        mData.setIsSign(1);
                        mData.setSignDescription(HwFansApplication.getContext().getResources().getQuantityString(R.plurals.sign_days, signResult.getDay(), signResult.getDay()));
                        //更新金钱
                        int money = mData.getFansMonney();
                        // The displayed money is updated locally: a balance of 100 with a reward
                        // value of 5 becomes 105. The sign flag and the day text are also saved to
                        // preferences before the header is rebound.
                        money += signResult.getValue();
                        mData.setFansMonney(money);

                        FansPreferences.getInstance().setMyNameInt("signstatus", mData.getIsSign());
                        FansPreferences.getInstance().setMyNameString("signdescription", mData.getSignDescription());
                        bindUserInfo(true, false);
                        break;
                    default:
                        tipMsg = mContext.getString(R.string.sign_falt);
                        break;
                }
                ToastHelper.showText(tipMsg);
                break;
            case "getexchangepetalinfo":
                // Every result except 11303 opens the points exchange screen. For 11303 the
                // server's resultmsg is shown as a toast instead.
                int result = getResult(response.body());
                if (result != 11303) {
                    MineExchangePointsActivity.start(mContext);
                } else {
                    ToastHelper.showText(getResultMsg(response.body()));
                }
                break;
            case "getdiscount":
                Logger5.e("GETDISCOUNT  data = " + response.body());
                timeOffList.clear();
                timeOffList.addAll(parseTimeOffList(response.body()));
                // The whole offer block is hidden when the response yields no items, including
                // when the result is non-zero or the JSON is invalid.
                if (timeOffList.size() == 0) {
                    time_off_layout.setVisibility(View.GONE);
                } else {
                    time_off_layout.setVisibility(View.VISIBLE);
                    refreshTimeOffList();
                }
                break;
            case "checkmedal":
                Logger5.e("checkmedaldata data = " + response.body());
                try {
                    JSONObject medalInfo = new JSONObject(response.body());
                    // Reads the key spelled "medalcounnt". Any value above zero opens the
                    // new-medal dialog, and a missing key reads as 0.
                    int medalcounnt = medalInfo.optInt("medalcounnt");
                    if (medalcounnt > 0) {
                        showNewMedalDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "st":
                Logger5.e("mineloginactivity_interface  data received");
                // Copies only the cookie field from the response into a new JSON object before
                // saving it. A parse failure is printed and the save is skipped.
                JSONObject json = new JSONObject();
                try {
                    JSONObject data = new JSONObject(response.body());
                    json.put("cookie", data.optString("cookie"));
                    LoginUtils.saveLoginCookie(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger5.e("Loginlog", "登陆请求下来的cookie 已保存");
                break;
            default:
                break;
        }
    }

    /**
     * Returns the "resultmsg" text, or an empty string when the body is not valid JSON.
     */
    public static String getResultMsg(String response) {
        try {
            return new JSONObject(response).optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public void networkNotConnected() {

    }

    /**
     * 账户登录
     *
     * @param activity
     */
    @Override
    public void loginAccount(final Activity activity) {
        // Runs an asynchronous account-state task. MineLoginStateCallback receives the result
        // together with this fragment and the given activity.
        AccountLoginStateTask loginStateTask = new AccountLoginStateTask(getContext());
        loginStateTask.setCallback(new MineLoginStateCallback(this, activity));
        loginStateTask.execute();
    }

    //刷新活动倒计时
    public void refreshTimeOffCountdown() {
        // Recomputes the remaining time from the stored end time and window, both in seconds. When
        // either is not positive, the countdown restarts from the previous timeOffRemaining
        // instead.
        if (timeOffCountdown != null) {
            endtime = FansPreferences.getInstance().getTimeOffEnd();
            timeOffDuration = FansPreferences.getInstance().getTimeOffDateline();
            if (endtime > 0 && timeOffDuration > 0) {
                long now = System.currentTimeMillis();
                calculateTimeOff(now, endtime * 1000, timeOffDuration * 1000);
                Logger5.e("myTimeOffDateTextView  now = " + now);
            }
            timeOffCountdown.startWithMode(timeOffRemaining, "2");
        }
    }

    /**
     * 解析我的和TA的中心json
     *
     * @param parserJson
     */
    public MineAndHisCenterBean parseUserInfo(String parserJson) {
        // Fills a new bean field by field, and each key is read only when present. A JSON error
        // stops the parse and returns whatever was set so far, or an empty bean. Besides the
        // returned bean, this writes upid and followshow to preferences and resets the shared
        // wornMedal, medalList and medalCount fields.
        Logger5.log("MineAndHisCenterBean +  parserJson = " + parserJson);
        MineAndHisCenterBean data = new MineAndHisCenterBean();
        try {
            JSONObject obj = new JSONObject(parserJson);
            if (obj.has("result")) {
                int result = obj.optInt("result", -1);
                data.setResult(result);
            }
            if (obj.has("resultmsg")) {
                String resultmsg = obj.optString("resultmsg", "");
                data.setResultMsg(resultmsg);
            }
            if (obj.has("upnickname")) {
                data.setUpNickName(obj.optInt("upnickname"));
            }
            if (obj.has("nickname")) {
                String nickName = obj.optString("nickname");
                data.setNickName(nickName);
            }
            if(obj.has("upid")){
                FansPreferences.getInstance().setMineUpid(obj.optString("upid"));
            }
            if (obj.has("isVGroup")) {
                int isvip = obj.optInt("isVGroup");
                data.setIsvip(isvip);
            }
            if (obj.has("avaterurl")) {
                String avatar = obj.optString("avaterurl");
                data.setPortraitUrl(avatar);
            }

            if (obj.has("follower")) {
                int followerCount = obj.optInt("follower");
                data.setFollower(followerCount);
            }
            if (obj.has("following")) {
                int followingCount = obj.optInt("following");
                data.setFollowing(followingCount);
            }
            if (obj.has("followshow")) {
                boolean followshow;
                // The flag is inverted: a followshow of 0 stores true, and any other value stores
                // false.
                if (obj.optInt("followshow") == 0) {
                    followshow = true;
                } else {
                    followshow = false;
                }
                data.setFollowShow(followshow);
                FansPreferences.getInstance().setFollowShow(followshow);
            }

            if (obj.has("groupname")) {
                data.setGroupName(obj.optString("groupname"));
            }

            if (obj.has("totalcredits")) {
                data.setFansCredits(obj.optInt("totalcredits"));
            }
            if (obj.has("newscount")) {
                data.setNewscount(obj.optInt("newscount"));
            }
            if (obj.has("newprompt")) {
                data.setRemindNum(obj.optInt("newprompt"));
            }
            if (obj.has("newpm")) {
                data.setMessageNum(obj.optInt("newpm"));
            }
            if (obj.has("newfriends")) {
                //去掉好友
                data.setFriendNum(0);
            }
            if (obj.has("signstatus")) {
                data.setIsSign(obj.optInt("signstatus"));
            }
            if (obj.has("uid")) {
                data.setFansUid(obj.optInt("uid", -1));
            }
            if (obj.has("signdescription")) {
                data.setSignDescription(obj.optString("signdescription"));
            }

            if (obj.has("credits")) {
                JSONArray creditsa = obj.optJSONArray("credits");
                // Requires at least three entries. Index 2 becomes money, index 1 authority and
                // index 0 popularity. With fewer entries, none of the six values is set.
                if (creditsa != null && creditsa.length() >= 3) {

                    JSONObject conJson2 = creditsa.optJSONObject(2);
                    if (conJson2 != null) {
                        data.setFansMonneyName(conJson2.optString("name"));
                        data.setFansMonney(conJson2.optInt("value"));
                    }

                    JSONObject conJson1 = creditsa.optJSONObject(1);
                    if (conJson1 != null) {
                        data.setFansAuthorityName(conJson1.optString("name"));
                        data.setFansAuthority(conJson1.optInt("value"));
                    }
                    JSONObject conJson0 = creditsa.optJSONObject(0);
                    if (conJson0 != null) {
                        data.setFansPopularityName(conJson0.optString("name"));
                        data.setFansPopularity(conJson0.optInt("value"));
                    }
                }
            }

            if (obj.has("task")) {
                JSONObject task = obj.optJSONObject("task");
                if (task != null) {
                    if (task.has("apply")) {
                        data.setTaskNum(task.optInt("apply"));
                    }
                    if (task.has("draw")) {
                        data.setTaskRewardNum(task.optInt("draw"));
                    }
                    if (task.has("taskon")) {
                        data.setTaskOn(task.optInt("taskon"));
                    }
                }
            }

            // The worn medal is cleared before each parse, so a response without medalinfo leaves
            // no worn medal shown. The medal list and count keep their earlier values in that
            // case.
            wornMedal = null;
            if (obj.has("medalinfo")) {
                if (medalList != null) {
                    medalList.clear();
                }
                JSONObject medalJson = obj.optJSONObject("medalinfo");
                if (medalJson != null && medalJson.has("num")) {
                    medalCount = medalJson.optInt("num");
                }

                //wear
                JSONObject wearJson;
                JSONArray medallistArray;
                if (medalJson != null && medalJson.has("wear")) {
                    wearJson = medalJson.optJSONObject("wear");
                    if (wearJson != null) {
                        wornMedal = parseMedal(wearJson);
                    }
                }
                //medallist
                if (medalJson != null && medalJson.has("medallist")) {
                    // getJSONArray throws when "medallist" is not an array. That throw is caught
                    // at the end of the method, so the returned bean keeps only the fields set
                    // before this point.
                    medallistArray = medalJson.getJSONArray("medallist");
                    if (medallistArray != null && medallistArray.length() > 0) {
                        for (int j = 0; j < medallistArray.length(); j++) {
                            JSONObject obmedallist = medallistArray.optJSONObject(j);
                            if (obmedallist != null) {
                                medalList.add(parseMedal(obmedallist));
                            }
                        }
                    }
                }
            }


        } catch (JSONException e) {
        }
        return data;
    }

    /**
     * 解析TA的中心json
     *
     * @param response
     */
    private MineAndHisCenterBean parseHisCenter(String response) {
        // Parses another user's center data. Missing string fields default to empty text and
        // result defaults to -1. Money is read only when the credits array has at least three
        // entries. Each thread entry becomes a HisPostBean, and image lists are read only when
        // imgcount is non-zero. A JSON error stops the loop and returns the posts gathered so far.
        MineAndHisCenterBean data = new MineAndHisCenterBean();
        try {
            JSONObject obj = new JSONObject(response);
            Logger5.e("hisCenterUrl===" + obj.optString("resultmsg") + "99999" + obj.toString());
            data.setNickName(obj.optString("nickname", ""));
            data.setPortraitUrl(obj.optString("avaterurl", ""));
            data.setGroupName(obj.optString("groupname", ""));
            data.setFansCredits(obj.optInt("totalcredits"));
            data.setIsLoginer(obj.optInt("isme", 0));
            data.setIsfollow(obj.optInt("isfollow"));
            data.setIsself(obj.optInt("isself"));
            data.setIsvip(obj.optInt("isVGroup"));
            data.setResult(obj.optInt("result", -1));
            data.setResultMsg(obj.optString("resultmsg", ""));
            if (obj.has("credits")) {
                JSONArray creditsArray = obj.optJSONArray("credits");
                if (creditsArray != null && creditsArray.length() >= 3) {
                    JSONObject moneyJson = creditsArray.getJSONObject(2);
                    if (moneyJson != null) {
                        data.setFansMonney(moneyJson.optInt("value", 0));
                    }
                }
            }
            if (obj.has("threadlist")) {
                JSONArray threadArray = obj.optJSONArray("threadlist");
                for (int j = 0; j < threadArray.length(); j++) {
                    JSONObject threadJson = threadArray.getJSONObject(j);
                    int tid = threadJson.optInt("tid");
                    String title = threadJson.optString("title");
                    String message = threadJson.optString("message");
                    String dateline = threadJson.optString("dateline");
                    int imgcount = threadJson.optInt("imgcount");
                    List<String> thumbList = new ArrayList<>();
                    List<String> attachmentList = new ArrayList<>();
                    if (threadJson.has("imglist") && imgcount != 0) {
                        JSONArray imgArray = threadJson.optJSONArray("imglist");
                        for (int k = 0; k < imgArray.length(); k++) {
                            JSONObject imgJson = imgArray.getJSONObject(k);
                            thumbList.add(imgJson.optString("thumb"));
                            attachmentList.add(imgJson.optString("attachment"));
                        }
                    }
                    data.postList.add(new HisPostBean(tid, title, dateline, imgcount, thumbList, attachmentList, message, "", 0, 0, 0, 0, dateline, 0));
                }
            }
        } catch (JSONException e) {
        }
        return data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8888 triggers a silent login. Every other code, including the 0 used by
        // goPersonalProfile, reruns the login check.
        if (requestCode == 8888) {
            LoginHelper.loginSilently();
        } else {
            requestLoginCheck("onActivityResult");
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 重新计算宫格尺寸
        applyGridItemSize($(R.id.sign_img_btn), $(R.id.exchange_img_btn), $(R.id.task_img_btn), $(R.id.petalshop_img_btn));
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        FansAccountManager.registerReceivers(getActivity());
        // Showing dialogs are dismissed and their references dropped, and the offer countdown
        // timer is stopped, so nothing outlives the fragment's views.
        if (medalDialog != null && medalDialog.isShowing()) {
            medalDialog.dismiss();
            medalDialog = null;
        }
        if (editUsernameDialog != null && editUsernameDialog.isShowing()) {
            editUsernameDialog.dismiss();
            editUsernameDialog = null;
        }
        if (timeOffCountdown != null) {
            timeOffCountdown.cancelTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown is recomputed on pause. The stay time between starttime and this pause is
        // sent as an analytics event.
        lastPauseTime = NetworkUtils2.getCurrentDate();
        refreshTimeOffCountdown();
        HiAnalyticsHelper.onEvent(getActivity(), "我的", "退出 停留时长" + NetworkUtils2.getDuration(lastPauseTime, starttime));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger5.e("editusernamedialog mine onresume");
        // Every resume repeats the update check with flag 1, resizes the grid, restarts the
        // countdown and re-requests the service list. First-run state returns before any login
        // work starts.
        checkUpdateFor(1);
        applyGridItemSize($(R.id.sign_img_btn), $(R.id.exchange_img_btn), $(R.id.task_img_btn), $(R.id.petalshop_img_btn));

        refreshTimeOffCountdown();
        starttime = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(getActivity(), "我的", "启动");
        requestData(buildMyServiceUrl(), "getmyservice");
        if (ScreenUtils.isFirstIn()) {
            return;
        }
        // When login is enabled but no account is signed in on the device, only the server login
        // check runs. Otherwise login info is fetched, and firstResume is passed once and then
        // cleared.
        if (ScreenUtils.isHwidLoginEnabled() && !AccountUtil.hasLoginAccount(getContext())) {
            requestLoginCheck("onresume");
        } else {
            LoginHelper.fetchLoginInfo(new DelayedLoginCallback(this), firstResume);
            firstResume = false;
        }
    }

    @Override
    public void receiveEvent(Event event) {
        if (event.getCode() != 1069090 && event.getCode() != 1069091) {
            event.getCode();
        }
    }


    /**
     * Wraps the code in a pooled Message and posts it on the default EventBus, where
     * getEventBus(Message) handles codes 20 and 21.
     */
    public void send(int msg) {
        Message message = Message.obtain();
        message.what = msg;
        send(message);
    }

    public void send(Message msg) {
        EventBus.getDefault().post(msg);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        // Becoming hidden only records the flag. The refresh work below runs only when the
        // fragment becomes visible.
        if (isVisibleToUser) {

        } else {
            return;
        }
        refreshTimeOffCountdown();
        applyGridItemSize($(R.id.sign_img_btn), $(R.id.exchange_img_btn), $(R.id.task_img_btn), $(R.id.petalshop_img_btn));

        // Login disabled or no network shows the logged-out header without a request. Otherwise it
        // runs the daily medal check and then the login check.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            setLoginViews(false);
        } else if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())) {
            setLoginViews(false);
        } else {
            if (ScreenUtils.isHwidLoginEnabled()) {
                requestMedalCheck();
                requestLoginCheck("setUserVisibleHint");
            }
        }
    }


    @Override
    public void widgetClick(View v) {
        Bundle bundle = new Bundle();
        // Routes clicks on views registered through setOnClick. Several targets check login first
        // and call LoginHelper.loginSilently instead of opening a page when login is disabled.
        switch (v.getId()) {
            case R.id.mymedal_layout:
                openMedalPage();
                break;
            case R.id.framelayout_head:
            case R.id.tv_usercenter_nickname:
            case R.id.notlogin_head_iv:
            case R.id.notlogin_tv:
                onLoginClick(bundle);
                break;
            case R.id.sign_img_btn:
                onSignImageClick();
                break;
            case R.id.task_img_btn:
                openTaskPage(bundle);
                break;
            case R.id.usercenter_fans:
                openFansPage();
                break;
            case R.id.usercenter_follow:
                openUniversalPage(bundle, "minefollow");
                break;
            case R.id.usercenter_credit:
                // The credit and money counters each open a fixed thread by its id.
                BlogDetailsActivity.startByTidWithContext(mActivity, 26204030L);
                break;
            case R.id.usercenter_money:
                BlogDetailsActivity.startByTidWithContext(mActivity, 21535513L);
                break;
            case R.id.messge_layout:
                openUniversalPage(bundle, "mineremind");
                break;
            case R.id.mine_message_layout:
                openUniversalPage(bundle, "minemessage");
                break;
            case R.id.petalshop_img_btn:
                MineUniversalActivity.startPetalShop(mContext);
                break;

            case R.id.my_sign_text:
                doSign();
                break;
            case R.id.exchange_img_btn:
                // Exchange needs login. The exchange page opens from the "getexchangepetalinfo"
                // response, not from this click.
                if (!ScreenUtils.isHwidLoginEnabled()) {
                    LoginHelper.loginSilently();
                } else {
                    requestData(buildExchangeUrl(), "getexchangepetalinfo");
                }
                break;

            case R.id.edit_username:
                showEditUsernameDialog();
                break;

            case R.id.my_settings_layout:
                openUniversalPageIntent(bundle, "minesettings");
                break;
            case R.id.my_update_layout:
                checkUpdate();
                break;
            case R.id.my_about_layout:
                openUniversalPageIntent(bundle, "mineabout");
                break;
            case R.id.my_welfare_layout:
                openWelfarePage();
                break;
        }
    }

    private String formatCount(int value, String... fallback) {
        // Values of 10000 or more are shown in tens of thousands with one truncated decimal. For
        // 12345, integer division gives 12, then 12 / 10 gives 1.2, shown as "1.2w". Values from 0
        // to 9999 are shown as is. Negative values use the first fallback argument, or "0" when
        // none is given.
        if (value >= 0) {
            return (value >= 10000) ? (Math.floor(value / 1000) / 10) + "w" : String.valueOf(value);
        }
        return fallback.length > 0 ? fallback[0] : "0";
    }

    private void bindUserStats() {
        // A negative money value shows "--".
        String moneyText = String.valueOf(mData.getFansMonney() >= 0 ? mData.getFansMonney() : "--");
        String creditText = String.valueOf(mData.getFansCredits());
        String followerText = formatCount(mData.getFollower());
        String followingText = formatCount(mData.getFollowing());
        newsCount = mData.getNewscount();
        // The read flag has to be updated before the badge is posted so that the message count is
        // included. The local red point shows "···" for 100 or more.
        isReadPoint = newsCount > 0 ? true : false;
        //通知主接口改变消息点的显示
        updatePointBadge(newsCount);
        messageRedPoint.setVisibility(newsCount > 0 ? View.VISIBLE : View.GONE);
        messageRedPoint.setText(newsCount >= 100 ? "···" : String.valueOf(newsCount));
        int uid = mData.getFansUid();
        moneyView.setText(moneyText);
        uidView.setText(String.valueOf(uid));
        creditView.setText(creditText);
        followView.setText(followingText);
        fansView.setText(followerText);
    }

    /**
     * 根据日期对比计算偏移时间
     *
     * @param now
     * @param endTimeMills
     * @param duration
     */
    private void calculateTimeOff(long now, long endTimeMills, long duration) {
        // If the end is still ahead, the remaining time is the gap. Otherwise the end is pushed
        // one window forward while the time past the next end stays under two windows. Example:
        // now 100, end 40, window 30: offset 30 < 60 gives end 70; offset 0 gives end 100; offset
        // -30 gives end 130, which is ahead, so 30 remains. A window of 0 gives 0 once the end has
        // passed.
        if (endTimeMills > now) {
            timeOffRemaining = (endTimeMills - now);
        } else {
            long offset = now - (endTimeMills + duration);
            //如果上次结束时间超过时限的2倍，则不显示
            if (offset < 2 * duration) {
                calculateTimeOff(now, endTimeMills + duration, duration);
            } else {
                timeOffRemaining = 0;
            }
        }
    }

    private void openUniversalPage(Bundle bundle, String type) {
        bundle.putString("type", type);
        startActivity(MineUniversalActivity.class, bundle);
    }

    /**
     * Same as openUniversalPage, but it builds the Intent itself and starts it through the
     * fragment's startActivity(Intent).
     */
    private void openUniversalPageIntent(Bundle bundle, String type) {
        bundle.putString("type", type);
        Intent intent = new Intent(mContext, MineUniversalActivity.class);
        if (bundle != null) {
            // 设置bundle
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    private String buildHomeUrl() {
        String url = UrlConfig.getPagedActionUrl("gethome", 10);
        Logger5.e("onlybase1===isTask = " + isTask);
        Logger5.e("onlybase2===isTask = " + isTask);
        // The gethome request always asks for the base data only, through onlybase=1.
        return url + "&onlybase=1";
    }

    private String buildMyServiceUrl() {
        StringBuilder url = new StringBuilder();
        url.append(UrlConfig.getPagedActionUrl("getmyservice", 10));
        return url.toString();
    }


    private String buildCheckLoginUrl() {
        StringBuilder url = new StringBuilder();
        String urll = UrlConfig.getActionUrl("checklogin");
        url.append(urll);
        Logger5.e("MineCenterFragment===" + url.toString());
        return url.toString();
    }

    private String buildExchangeUrl() {
        StringBuilder url = new StringBuilder();
        url.append(UrlConfig.getActionUrl("getexchangepetalinfo"));
        Logger5.e("MineExchangePointsActivity info===" + url);
        return url.toString();
    }

    private String buildCheckMedalUrl() {
        StringBuilder url = new StringBuilder();
        url.append(UrlConfig.getActionUrl("checkmedal"));
        Logger5.e("MineCenterFragment===" + url.toString());
        return url.toString();
    }

    private String buildDiscountUrl() {
        String url = "";
        url += UrlConfig.getPagedActionUrl("getdiscount", 10);
        return url;
    }

    /**
     * 每天最多检查一次新勋章
     */
    private void requestMedalCheck() {
        // At most one medal check per 24 hours (86400000 ms), and only while the fragment is
        // visible. The timestamp is saved when the request is sent, so a failed request still
        // blocks the next check for a day. Example: last check at T, now T+90000000 and visible,
        // so it sends.
        long now = System.currentTimeMillis();
        if (now - FansPreferences.getInstance().getLastMedalCheckTime() > 86400000L && isUserVisible) {
            requestData(buildCheckMedalUrl(), "checkmedal");
            FansPreferences.getInstance().setLastMedalCheckTime(now);
        }
    }

    private void initServiceGrid() {
        // Only the 4-column layout is set up here. The adapter is attached in refreshServiceGrid
        // once the first "getmyservice" response arrives.
        serviceRecycler = $(R.id.norecycler_view);
        serviceTitle = $(R.id.mine_service_tv);
        serviceRecycler.setFocusable(false);
        serviceTitle.getPaint().setFakeBoldText(true);
        serviceList = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        serviceRecycler.setHasFixedSize(true);
        serviceRecycler.setFocusableInTouchMode(false);
        serviceRecycler.setNestedScrollingEnabled(false);
        serviceRecycler.setLayoutManager(manager);
    }

    private void initForumGrid() {
        forumRecycler = $(R.id.norecycler_view_top);
        forumTitle = $(R.id.mine_forum_tv);
        forumRecycler.setFocusable(false);
        forumTitle.getPaint().setFakeBoldText(true);
        forumList = new ArrayList<>();
        // Seven fixed entries. Each urlpath here has its own case in handleServiceClick.
        forumList.add(new MineServiceBean("帖子", "minepost", R.mipmap.icon_post_img, "activity"));
        forumList.add(new MineServiceBean("随手拍", "minephoto", R.mipmap.icon_photo_img, "activity"));
        forumList.add(new MineServiceBean("投票", "minevote", R.mipmap.icon_vote_img, "activity"));
        forumList.add(new MineServiceBean("奖品", "minegift", R.mipmap.icon_gift_img, "activity"));
        forumList.add(new MineServiceBean("技术积分排行", "jikelist", R.mipmap.icon_jikelist_img, "activity"));

        forumList.add(new MineServiceBean("花粉福利", "fanswelfare", R.mipmap.icon_fuli_img, "activity"));
        forumList.add(new MineServiceBean("浏览记录", "posthistory", R.mipmap.icon_posthistroy_img, "activity"));
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        forumRecycler.setHasFixedSize(true);
        forumRecycler.setFocusableInTouchMode(false);
        forumRecycler.setNestedScrollingEnabled(false);
        forumRecycler.setLayoutManager(manager);
        MineServiceAdapter forumAdapter = new MineServiceAdapter(R.layout.fans_mine_service_grid_item, forumList);
        forumAdapter.setOnItemClickListener(new WelfareItemClickListener(this));
        forumRecycler.setAdapter(forumAdapter);
    }

    private void initSettingList() {
        settingRecycler = $(R.id.setting_list);
        settingRecycler.setHasFixedSize(true);
        settingRecycler.setFocusableInTouchMode(false);
        settingRecycler.setNestedScrollingEnabled(false);
        settingRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        settingList = new ArrayList<>();
        // The "mineupdate" entry is the one the update EventBus messages mark with a red point.
        // Both update checks start before the adapter is attached.
        settingList.add(new MineServiceBean("设置", "minesettings", R.mipmap.icon_setting_img, "activity"));
        settingList.add(new MineServiceBean("检查更新", "mineupdate", R.mipmap.icon_update_img, "activity"));
        settingList.add(new MineServiceBean("关于", "mineabout", R.mipmap.icon_about_img, "activity"));
        settingAdapter = new MineServiceAdapter(R.layout.fans_mine_setting_list_item, settingList);
        settingAdapter.setOnItemClickListener(new ServiceItemClickListener(this));
        checkUpdateFor(0);
        checkUpdateFor(1);
        settingRecycler.setAdapter(settingAdapter);
    }

    /**
     * 报告点击
     *
     * @param id
     */
    private void reportServiceClick(String id) {
        // Posts the clicked service id with type=myservice. The "click" response is only logged.
        Map map = new HashMap<String, String>();
        map.put("id", id);
        String url = UrlConfig.getActionUrl("click") + "&type=myservice";
        requestPostData(url, map, "click");
    }


    /**
     * 生成服务页面
     */
    private void refreshServiceGrid() {
        // The first response creates the adapter over serviceList and registers this fragment for
        // clicks. Later responses only notify it, because the list is refilled in place.
        if (serviceAdapter == null) {
            serviceAdapter = new MineServiceAdapter(R.layout.fans_mine_service_grid_item, serviceList);
            serviceAdapter.setOnItemClickListener(this);
            serviceRecycler.setAdapter(serviceAdapter);
        } else {
            serviceAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 请求主页
     */
    private void requestHome() {
        // Does nothing without a context, while login is disabled or while offline. Otherwise the
        // response comes back under the "gethome" tag.
        if (mContext == null) {
            return;
        } else {
            if (ScreenUtils.isHwidLoginEnabled()) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    requestData(buildHomeUrl(), "gethome");
                }
            }
        }
    }

    /**
     * 检查登录状态
     */
    private void requestLoginCheck(String code) {
        // Same guards as requestHome. While the fragment is not user-visible, the request goes out
        // only until the first profile load. The code argument is only logged.
        if (mContext == null) {
            return;
        } else {
            if (ScreenUtils.isHwidLoginEnabled()) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Logger5.e("MineMessageAdapter  onresume =" + getUserVisibleHint());
                    if (!getUserVisibleHint()) {
                        if (!firstLoad) {
                            return;
                        }
                    }
                    Logger5.e("MineMessageAdapter  onresume2 =" + getUserVisibleHint());
                    Logger5.log("initLoading_code = " + code);
                    requestData(buildCheckLoginUrl(), "checklogin");
                }
            }
        }
    }

    /**
     * Returns true when at least one activity resolves the action, restricted to packageName when
     * that is given. A null PackageManager or null result returns false.
     */
    private boolean hasActionInSpecialActivity(Context context, String action, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(action);
        if (packageName != null) {
            intent.setPackage(packageName);
        }

        List<ResolveInfo> infos = null;
        if (pm != null) {
            infos = pm.queryIntentActivities(intent, 0);
        }
        if (infos != null) {
            return !infos.isEmpty();
        } else {
            return false;
        }
    }

    private void goPersonalProfile() {
        // Opens the account app's settings screen only when it resolves. Request code 0 routes its
        // return to the login check in onActivityResult, and a failed start is swallowed.
        String settingAction = "com.huawei.hwid.ACTION_MAIN_SETTINGS";
        String pkgName = "com.huawei.hwid";
        if (hasActionInSpecialActivity(mContext, settingAction, pkgName)) {
            Intent intent = new Intent();
            intent.setAction(settingAction);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setPackage(pkgName);
            intent.putExtra("showLogout", true);
            intent.putExtra("channel", 22000001);
            try {
                startActivityForResult(intent, 0);
            } catch (Exception exception) {

            }
        }
    }

    private void handleServiceClick(MineServiceBean bean) {
        Bundle bundle = new Bundle();
        // Handles the urlpaths of the fixed forum and settings lists. The history and ranking
        // entries require login, and unknown paths do nothing.
        switch (bean.getUrlpath()) {
            case "mineupdate":
                checkUpdate();
                break;
            case "minepost":
                openUniversalPage(bundle, "minepost");
                break;
            case "minephoto":
                openUniversalPage(bundle, "minephoto");
                break;
            case "minevote":
                openUniversalPage(bundle, "minevote");
                break;
            case "minegift":
                startActivity(PetalShopGiftActivity.class);
                break;
            case "jikelist":
                if (!ScreenUtils.isHwidLoginEnabled()) {
                    LoginHelper.loginSilently();
                } else {
                    EmptyActivity.start(mActivity, "rake", bean.getName());
                }
                break;
            case "fanswelfare":
                FuliListActivity.start(mActivity, bean.getName());
                break;
            case "posthistory":
                if (!ScreenUtils.isHwidLoginEnabled()) {
                    LoginHelper.loginSilently();
                } else {
                    Intent intent = new Intent(mContext, MinePostHistoryActivity.class);
                    startActivity(intent);
                }
                break;
            case "minesettings":
                bundle.putString("type", "minesettings");
                Intent intent = new Intent(mActivity, MineUniversalActivity.class);
                // 设置bundle
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            case "mineabout":
                bundle.putString("type", "mineabout");
                Intent intentAbout = new Intent(mActivity, MineUniversalActivity.class);
                // 设置bundle
                intentAbout.putExtras(bundle);
                mActivity.startActivity(intentAbout);
                break;
            default:
                break;
        }
    }

    private void updateRemindRedPoint() {
        // Counts above 100 show "999+", so 100 shows "100" and 101 shows "999+". The "isshowpoint"
        // preference is shared with updateMessageRedPoint, which bindUserInfo calls afterwards, so
        // the message state is what remains saved.
        if (mData != null && mData.getRemindNum() != 0) {
            remindRedPoint.setVisibility(View.VISIBLE);
            remindRedPoint.setText(mData.getRemindNum() > 100 ? "999+" : String.valueOf(mData.getRemindNum()));
            FansPreferences.getInstance().setMyNameFlag("isshowpoint", true);
        } else {
            remindRedPoint.setVisibility(View.GONE);
            remindRedPoint.setText("");
            FansPreferences.getInstance().setMyNameFlag("isshowpoint", false);
        }
    }

    private void updateMessageRedPoint() {
        // Same rules as the remind point: hidden at 0, "999+" above 100. It writes the same
        // "isshowpoint" flag.
        if (mData != null && mData.getMessageNum() != 0) {
            messageRedPointView.setVisibility(View.VISIBLE);
            messageRedPointView.setText(mData.getMessageNum() > 100 ? "999+" : String.valueOf(mData.getMessageNum()));
            FansPreferences.getInstance().setMyNameFlag("isshowpoint", true);
        } else {
            messageRedPointView.setText("");
            messageRedPointView.setVisibility(View.GONE);
            FansPreferences.getInstance().setMyNameFlag("isshowpoint", false);
        }
    }


    /**
     * 登录状态处理
     *
     * @param isLogin
     */
    private void setLoginViews(boolean isLogin) {
        // Does nothing when the fragment is not attached. Either way the sign button is reset to
        // its unsigned look, and the read flag is cleared before the badge is reposted, so only a
        // pending update can keep it non-zero.
        if (isAdded()) {
            loginHeadLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
            notLoginHead.setVisibility(isLogin ? View.GONE : View.VISIBLE);
            remindRedPoint.setVisibility(isLogin ? View.VISIBLE : View.GONE);
            messageRedPointView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
            taskText.setVisibility(isLogin ? View.VISIBLE : View.GONE);
            signStatusText.setVisibility(isLogin ? View.VISIBLE : View.GONE);
            signButton.setBackgroundResource(R.drawable.sign_background);
            signButton.setText(getString(R.string.my_sign_but));
            isReadPoint = false;
            updatePointBadge(newsCount);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        }
    }

    private void openMedalPage() {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else {
            // Opens the medal page only after a profile has loaded, because it needs the user id
            // from mData.
            if (mData != null) {
                MineMedalActivity.startWithUid(mContext, mData.getFansUid());
            }
        }
    }

    private void checkUpdate() {
        UpdateSdkAPI.checkAppUpdate(getActivity(), updateCallback, false, true);
    }

    private void initTimeOffViews() {
        time_off_layout = $(R.id.time_off_layout);
        timeOffRecycler = $(R.id.mine_time_offer_list);
        timeOffTitle = $(R.id.mine_time_offer_title);
        timeOffCountdown = $(R.id.mine_time_offer_dateline);
        timeOffTitle.getPaint().setFakeBoldText(true);
        timeOffCountdown.getPaint().setFakeBoldText(true);
        timeOffCountdown.setTimeViewListener(new TimeRunCallback(this));
        timeOffList = new ArrayList<>();
        // Offers scroll horizontally. A new adapter is attached each time an offer list arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        timeOffRecycler.setFocusable(false);
        timeOffRecycler.setLayoutManager(layoutManager);
    }

    /**
     * 解析数据并保存
     *
     * @param response
     * @return
     */
    private List<MineTimeOffBean> parseTimeOffList(String response) {
        List<MineTimeOffBean> list = new ArrayList<>();
        try {
            MineTimeOffBean data;
            JSONObject obj = new JSONObject(response);
            // Any result other than 0, a missing list or an empty list returns an empty list. Then
            // no timing is stored.
            int result = obj.optInt("result", -1);
            switch (result) {
                case 0:
                    break;
                default:
                    return list;
            }
            JSONArray listArray = obj.optJSONArray("list");
            if (listArray != null && listArray.length() > 0) {
                // starttime and endtime are top-level seconds. They are saved to preferences so
                // that refreshTimeOffCountdown can recompute the countdown on later resumes
                // without a new request.
                long startTime = obj.optLong("starttime", 0);
                endtime = obj.optLong("endtime", 0);
                timeOffDuration = endtime - startTime;
                FansPreferences.getInstance().setTimeOffEnd(endtime);
                FansPreferences.getInstance().setTimeOffDateline(timeOffDuration);
                if (endtime > 0) {
                    long now = System.currentTimeMillis();
                    calculateTimeOff(now, endtime * 1000, timeOffDuration * 1000);
                    Logger5.e("myTimeOffDateTextView  now = " + now);
                }
                JSONObject listJson;
                for (int j = 0; j < listArray.length(); j++) {
                    data = new MineTimeOffBean();
                    listJson = listArray.optJSONObject(j);
                    if (listJson != null) {
                        data.setProductid(listJson.optString("productid"));
                        data.setProducturl(listJson.optString("producturl"));
                        data.setOriginalprice(listJson.optString("originalprice"));
                        data.setSaleprice(listJson.optString("saleprice"));
                        data.setProductname(listJson.optString("productname"));
                        data.setTitle(listJson.optString("title"));
                        data.setImageurl(listJson.optString("imageurl"));
                        list.add(data);
                    }
                }
            }

        } catch (JSONException e) {
        }
        return list;
    }

    private void refreshTimeOffList() {
        Logger5.e("myTimeOffDateTextView  dateTime = " + timeOffRemaining);
        // The countdown starts from the value parseTimeOffList just computed, so the parse has to
        // come first.
        timeOffCountdown.startWithMode(timeOffRemaining, "2");
        MineTimeOffAdapter offAdapter = new MineTimeOffAdapter(timeOffList);
        offAdapter.setOnItemClickListener(new MineProductClickListener(this));
        timeOffRecycler.setAdapter(offAdapter);
    }

    private MineMedalBean parseMedal(JSONObject medalInfo) {
        // Missing keys give 0, empty text or false. An entry without "haved" counts as not owned.
        MineMedalBean data = new MineMedalBean();
        // medalid
        data.setMedalid(medalInfo.optInt("medalid"));
        // image
        data.setImage(medalInfo.optString("image"));
        // greyimage
        data.setGreyimage(medalInfo.optString("greyimage"));
        // description
        data.setDescription(medalInfo.optString("description"));
        // name
        data.setName(medalInfo.optString("name"));
        // haved
        boolean isHave = medalInfo.optBoolean("haved");
        data.setHaved(isHave);
        return data;
    }

    private void refreshMedalViews() {
        // The worn medal is loaded through Glide without disk caching, and the image is hidden
        // when parseUserInfo found none.
        if (wornMedal != null) {
            loadAvatar(wornMedal.getImage(), mymedal_iv);
            mymedal_iv.setVisibility(View.VISIBLE);
        } else {
            mymedal_iv.setVisibility(View.GONE);
        }

        medal_num.setText("已获得 " + medalCount + "枚 勋章");
        // The four slot views are collected once. Medals fill the slots in list order, owned ones
        // in color and the rest in grey. Six medals fill all four slots. Two medals fill slots 0
        // and 1 and leave slots 2 and 3 showing their earlier images.
        if (medalImageViews == null) {
            medalImageViews = new ArrayList<>();
            medalImageViews.add(medalIcon0);
            medalImageViews.add(medalIcon1);
            medalImageViews.add(medalIcon2);
            medalImageViews.add(medalIcon3);
        }
        if (medalList != null && medalList.size() > 0) {
            for (int i = 0; i < medalList.size() && i < medalImageViews.size(); i++) {
                loadAvatar(medalList.get(i).isHaved() ? medalList.get(i).getImage() : medalList.get(i).getGreyimage(), medalImageViews.get(i));
            }
        }
    }

    /**
     * 展示新勋章弹框
     */
    private void showNewMedalDialog() {
        if (mContext == null) {
            return;
        }
        // The dialog is built once and reused. It is 63% of the content width, and its height is
        // that width times 1.5221239. Example: a content width of 1080 gives 680 wide and 1035
        // high.
        if (medalDialog == null) {
            int contentWidth;
            int contentHeight;
            medalDialog = new Dialog(mContext, R.style.edit_AlertDialog_style);
            View content = LayoutInflater.from(mContext).inflate(R.layout.mine_newmedal_dialog, null);
            medalDialog.setContentView(content);
            medalDialog.setCanceledOnTouchOutside(true);
            content_img = medalDialog.findViewById(R.id.content_img);
            close_botton = medalDialog.findViewById(R.id.close_botton);
            content_img.setOnClickListener(new NewMedalClickListener(this));
            close_botton.setOnClickListener(new CloseClickListener(this));
            contentWidth = Math.round(ScreenUtils.getContentWidth(mContext) * 0.630F);
            contentHeight = Math.round(contentWidth * 1.5221239F);
            layoutContentImage(contentWidth, contentHeight);
            WindowManager.LayoutParams layoutParams = medalDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = contentHeight;
            layoutParams.width = contentWidth;
            layoutParams.x = 0;
            layoutParams.y = 0;
            medalDialog.onWindowAttributesChanged(layoutParams);
        }
        // A second response while the dialog is up does not show it again.
        if (medalDialog.isShowing()) {
            return;
        }
        medalDialog.show();
    }

    public MineSignBean parseSignResult(String response) {
        // result defaults to -1 when present but not an integer. getString and getInt on the first
        // credits entry throw when a key is missing; the catch keeps result and day but leaves
        // name and value unset.
        MineSignBean data = new MineSignBean();
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("result")) {
                data.setResult(obj.optInt("result", -1));
            }
            if (obj.has("mdays")) {
                data.setDay(obj.optInt("mdays"));
            }
            if (obj.has("credits")) {
                JSONArray jsonArray = obj.optJSONArray("credits");
                if (jsonArray != null && jsonArray.length()>0) {
                    JSONObject credits = jsonArray.optJSONObject(0);
                    if (credits != null) {
                        data.setName(credits.getString("name"));
                        data.setValue(credits.getInt("value"));
                    }
                }
            }
        } catch (JSONException e) {}
        return data;
    }

    private List<MineServiceBean> parseServiceList(String response) {
        List<MineServiceBean> list = new ArrayList<>();
        try {
            MineServiceBean data;
            JSONObject obj = new JSONObject(response); //创建json对象
            // Any result other than 0 returns an empty list, which clears the service grid.
            int result = obj.optInt("result", -1);
            switch (result) {
                case 0:
                    break;
                default:
                    return list;
            }
            JSONArray listArray = obj.optJSONArray("servicelist");
            if (listArray != null && listArray.length() > 0) {
                JSONObject obdemo;
                for (int j = 0; j < listArray.length(); j++) {
                    data = new MineServiceBean();
                    obdemo = listArray.optJSONObject(j);
                    if (obdemo != null) {
                        data.setIcon(obdemo.optString("icon"));
                        data.setName(obdemo.optString("name"));
                        data.setUrlpath(obdemo.optString("urlpath"));
                        data.setType(obdemo.optString("type"));
                        data.setId(obdemo.optString("id"));
                        data.setIsdefault(false);
                        // Entries with urlpath "histroy", "rake" or "fulilist" are dropped from
                        // the server list.
                        if(data.getUrlpath().equals("histroy") || data.getUrlpath().equals("rake") || data.getUrlpath().equals("fulilist")){
                        }else{
                            list.add(data);
                        }
                    }
                }
            }

        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * 宫格大小
     *
     * @param views
     */
    private void applyGridItemSize(ImageView... views) {
        int gridSize = Math.round((DensityUtils.getScreenWidth() - ScreenUtils.dpToPx(HwFansApplication.getContext(), 32)) / 2 * 0.40963855f);
        for (ImageView view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Each image is one fifth of the content width minus 32 dp high and half of it wide.
            // Example: width 1080 with 32 dp = 96 px gives 984, so 196 high and 492 wide.
            params.height = (ScreenUtils.getContentWidth(mContext) - ScreenUtils.dpToPx(HwFansApplication.getContext(), 32)) / 5;
            params.width = (ScreenUtils.getContentWidth(mContext) - ScreenUtils.dpToPx(HwFansApplication.getContext(), 32)) / 2;
            view.setLayoutParams(params);
        }
    }

    private void initUserCenterViews() {
        avatarView = $(R.id.nomorl_circle);
        nicknameView = $(R.id.tv_usercenter_nickname);
        groupNameView = $(R.id.tv_usercenter_groupname);
        usercenter_group = $(R.id.usercenter_group);
        usercenter_group_2 = $(R.id.usercenter_group_2);
        groupNameView2 = $(R.id.tv_usercenter_groupname_2);
        headFrame = $(R.id.framelayout_head);
        vipIcon = $(R.id.my_vip_ic);
        moneyView = $(R.id.money_no);
        creditView = $(R.id.credit_no);
        messageRedPoint = $(R.id.massage_red_point);
        fansView = $(R.id.fans_no);
        followView = $(R.id.follow_no);
        uidView = $(R.id.uid_no);
        loginHeadLayout = $(R.id.login_head);
        notLoginHead = $(R.id.notlogin_head);
        editUsernameIcon = $(R.id.edit_username);
        nicknameView.setOnLongClickListener(new NicknameLongClickListener(this));
        // All listed views route their clicks to widgetClick. A long press on the nickname is
        // handled separately by NicknameLongClickListener.
        setOnClick(headFrame, loginHeadLayout, notLoginHead, editUsernameIcon, notLoginText, nicknameView, $(R.id.usercenter_fans), $(R.id.usercenter_follow), $(R.id.usercenter_credit), $(R.id.usercenter_money), $(R.id.messge_layout), notLoginHeadIcon);
    }

    private void initSignButtons() {
        // Sizes the four shortcut images and routes their clicks to widgetClick.
        ImageView imaSign = $(R.id.sign_img_btn);
        ImageView imgExchange = $(R.id.exchange_img_btn);
        ImageView imgTask = $(R.id.task_img_btn);
        ImageView imgPetalStore = $(R.id.petalshop_img_btn);
        applyGridItemSize(imaSign, imgExchange, imgTask, imgPetalStore);
        setOnClick($(R.id.sign_img_btn), $(R.id.exchange_img_btn), $(R.id.task_img_btn), $(R.id.petalshop_img_btn));
    }

    /**
     * 绑定用户的数据
     *
     * @param login true用户登录
     */
    private void bindUserInfo(boolean login, boolean isHomeRequest) {
        // The "ln" preference is written before the login branch, so it is also written when login
        // is false.
        FansPreferences.getInstance().setAccountValue("ln", String.valueOf(mData.getIsLoginer()));
        if (login) {
            Logger5.i("nnn--> MineCenterFragment-->onresume->if3");
            bindUserStats();
            refreshMedalViews();
            //三种状态 领任务和已有任务及没任务
            if (taskText != null && mData.getTaskRewardNum() > 0) {
                taskText.setVisibility(View.VISIBLE);
                taskText.setText(HwFansApplication.getContext().getResources().getString(R.string.fans_task_reward));
            } else if (mData.getTaskNum() > 0) {
                taskText.setVisibility(View.VISIBLE);
                taskText.setText(HwFansApplication.getContext().getResources().getString(R.string.fans_task_get));
            } else if (!isTask) {
                taskText.setText("");
                taskText.setVisibility(View.INVISIBLE);
            }
            FansPreferences.getInstance().setFansUidValue("mine_fans_uid", String.valueOf(mData.getFansUid()));
            FansPreferences.getInstance().setRecomValue("mine_fans_uid_recom", String.valueOf(mData.getFansUid()));
            AnalyticsHelper.setUserSession(String.valueOf(mData.getFansUid()));
            loginHeadLayout.setVisibility(View.VISIBLE);
            notLoginHead.setVisibility(View.GONE);
            int upNickname = mData.getUpNickName();
            // The edit-nickname icon shows only when upnickname is 0. A VIP flag of 1 swaps the
            // second group row for the first.
            editUsernameIcon.setVisibility(upNickname == 0 ? View.VISIBLE : View.GONE);
            updateRemindRedPoint();
            updateMessageRedPoint();
            usercenter_group_2.setVisibility(mData.getIsvip() == 1 ? View.GONE : View.VISIBLE);
            usercenter_group.setVisibility(mData.getIsvip() == 1 ? View.VISIBLE : View.GONE);
            FansPreferences.getInstance().setIsVGroup(mData.getIsvip() == 1);

            //更新签到状态
            if (mData.getIsSign() == 0) {
                signButton.setBackgroundResource(R.drawable.sign_background);
                signButton.setText(HwFansApplication.getContext().getResources().getString(R.string.my_sign_but));
                signStatusText.setVisibility(View.GONE);
            } else {
                signButton.setBackgroundResource(R.drawable.mine_center_not_sign);
                signButton.setText(HwFansApplication.getContext().getResources().getString(R.string.sign_today));
                int days = HtmlUtils2.parseNumber(mData.getSignDescription());
                if (days == 0) {
                    signStatusText.setVisibility(View.GONE);
                    signStatusText.setText(mData.getSignDescription());
                } else {
                    signStatusText.setVisibility(View.VISIBLE);
                    signStatusText.setText(HwFansApplication.getContext().getResources().getQuantityString(R.plurals.sign_days, days, days));
                }
                signStatusText.setTextAppearance(HwFansApplication.getContext(), R.style.sign_style);
            }
            if (taskText != null) {
                taskText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mData.getNickName())) {
                nicknameView.setText(mData.getNickName());
                FansPreferences.getInstance().setUsername(mData.getNickName());
            }
            if (!TextUtils.isEmpty(mData.getGroupName())) {
                groupNameView.setText(mData.getGroupName());
                groupNameView2.setText(mData.getGroupName());
                groupNameView.setContentDescription("用户组：" + mData.getGroupName());
                groupNameView2.setContentDescription("用户组：" + mData.getGroupName());
            }
            // An empty avatar URL falls back to the default avatar image. A non-empty one is
            // loaded and saved to preferences.
            if (!TextUtils.isEmpty(mData.getPortraitUrl())) {
                ImageLoader.load(mContext, mData.getPortraitUrl(), avatarView);
                FansPreferences.getInstance().setAvatarUrlValue("mine_fans_avaterurl", mData.getPortraitUrl());
            } else {
                avatarView.setImageResource(R.mipmap.ic_avatar);
            }
        } else {
            loginHeadLayout.setVisibility(View.GONE);
            notLoginHead.setVisibility(View.VISIBLE);
            taskText.setText("");
        }
    }


    private void onLoginClick(Bundle bundle) {
        // Offline shows a toast. With no device account and login disabled it opens the web login,
        // and otherwise it starts the account login with LoginResultCallback.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.networking_tips);
        } else {
            if (!AccountUtil.hasLoginAccount(getContext()) && !ScreenUtils.isHwidLoginEnabled()) {
                MineLoginWebActivity.start(mActivity);
            } else {
                AccountUtil.login(getContext(), bundle, new LoginResultCallback(this));
            }
        }
    }

    /**
     * 签到图标点击
     */
    private void onSignImageClick() {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else {
            // Passes 3 to ScreenUtils.setScreenWidth before opening the sign page, matching the
            // "sign" branch in onItemClick.
            ScreenUtils.setScreenWidth(3);
            EmptyActivity.start(mActivity, "sign", mActivity.getResources().getString(R.string.text_signeveryday_title));
        }
    }

    /**
     * 开启任务页面
     *
     * @param bundle
     */
    private void openTaskPage(Bundle bundle) {
        isTask = false;
        bundle.putString("type", "minetask");
        startActivity(MineUniversalActivity.class, bundle);
    }

    private void openFansPage() {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else {
            MyFansActivity.start(mContext);
        }
    }

    private void openWelfarePage() {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else {
            FuliListActivity.start(mActivity, mContext.getResources().getString(R.string.fans_welfare));
        }
    }

    /**
     * 签到接口
     */
    private void doSign() {
        // Sends the sign request only when online, logged in and after a profile has loaded. With
        // no profile loaded, a click does nothing and shows no message.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.networking_tips);
        } else {
            if (!ScreenUtils.isHwidLoginEnabled()) {
                LoginHelper.loginSilently();

            } else {
                if (mData != null) {
                    Logger5.i("tester","点击签到按钮");
                    HiAnalyticsHelper.onEvent(getActivity(), "我的签到按钮", "点击");
                    requestData(UrlConfig.getActionUrl("sign"), "sign");
                }
            }
        }
    }

    /**
     * 按弹框尺寸调整图片与关闭按钮
     *
     * @param width
     * @param height
     */
    private void layoutContentImage(int width, int height) {
        ViewGroup.LayoutParams params = content_img.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The image takes 0.808 of the dialog height. The close button is a square of 0.0872 of
        // it, with a top margin of 0.1047 of it. Example: a height of 1035 gives an image 836
        // high, a 90 px button and a 108 px margin.
        params.height = Math.round(height * 0.80813956f);
        params.width = width;
        content_img.setLayoutParams(params);
        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) close_botton.getLayoutParams();
        if (mParams != null) {
            int viewHeight = Math.round(height * 0.0872093f);
            mParams.height = viewHeight;
            mParams.width = viewHeight;
            mParams.setMargins(0, Math.round(height * 0.10465116f), 0, 0);
            close_botton.setLayoutParams(mParams);
        }
    }

    /**
     * 编辑用户名
     */
    private void showEditUsernameDialog() {
        // A new dialog is built on every call. The nickname is limited to 20 characters, and the
        // repeat hint under it shows server errors from the "editnickname" response.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.fans_mine_dialog_edit_username, null);
        builder.setView(view);
        nextButton = view.findViewById(R.id.edit_username_next);
        cancelButton = view.findViewById(R.id.edit_username_cancel);
        usernameEdit = view.findViewById(R.id.up_username);
        usernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        usernameRepeatHint = view.findViewById(R.id.username_repeat);
        editUsernameDialog = builder.create();
        WindowManager.LayoutParams params = editUsernameDialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.x = 10;
        params.y = ScreenUtils.dpToPx(mContext, 16f);
        editUsernameDialog.show();
        // The listeners are attached after show(). NicknameEditClickListener is built with this
        // fragment, and the static accessors above expose the input field and the edit URL.
        cancelButton.setOnClickListener(new UsernameCancelClickListener(this));
        nextButton.setOnClickListener(new NicknameEditClickListener(this));
    }

    private String buildEditNicknameUrl() {
        String url = UrlConfig.getActionUrl("editnickname");
        return url;
    }

    private void checkUpdateFor(int flags) {
        // Flag 0 reports to otaCallback, and any other flag reports to updateCallback.
        if (0 == flags) {
            checkOtaUpdate(getActivity(), otaCallback, false, flags, true);
        } else {
            checkOtaUpdate(getActivity(), updateCallback, false, flags, true);
        }
    }

    private void checkOtaUpdate(final Activity activity, final CheckUpdateCallBack callback,
                                final boolean isAutoMode, final int flags, final boolean isShowAllResultMsg) {
        // The update SDK is called directly. If that throws, a declared method of the same name is
        // looked up by reflection and invoked with the first four arguments when the parameter
        // count matches. Any failure is only logged, and the search stops at the first match.
        try {
            UpdateSdkAPI.checkClientOTAUpdate(getActivity(), callback, isAutoMode, flags, isShowAllResultMsg);
        } catch (Exception e) {
            Method[] methods = UpdateSdkAPI.class.getDeclaredMethods();
            if (methods != null) {
                Method method;
                for (Method m : methods) {
                    if (m.getName() == "checkClientOTAUpdate") {
                        method = m;
                        method.setAccessible(true);
                        Class[] paramterTypes = method.getParameterTypes();
                        Object[] params = {activity, callback, isAutoMode, flags};
                        if (paramterTypes == null || params.length != paramterTypes.length) {
                            return;
                        }
                        try {
                            method.invoke(paramterTypes, params);
                        } catch (IllegalAccessException e1) {
                            Logger5.i("------------>1");
                        } catch (IllegalArgumentException e1) {
                            Logger5.i("------------>2");
                        } catch (InvocationTargetException e1) {
                            Logger5.i("------------>3");
                        } catch (Exception e1) {
                            Logger5.i("------------>4");
                        }
                        return;
                    }
                }
            }
        }
    }

    private void loadAvatar(String url, ImageView imageView) {
        // Disk caching is off, and the same placeholder is used while loading and on error.
        // Nothing loads once the fragment is detached or has no context.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_huafans_diable)
                .error(R.mipmap.ic_huafans_diable);

        if (isAdded() && mContext != null) {
            Glide.with(mContext)
                    .load(url)
                    .apply(options)
                    .listener(listener)
                    .into(imageView);

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = System.currentTimeMillis();
        // Clicks less than 2000 ms after the last accepted one are dropped. Example: clicks at 0
        // and 1500 ms accept only the first, and a click at 2500 ms is accepted again.
        if (currentTime - lastClickTime > 2000) {
            lastClickTime = currentTime;
        } else {
            return;
        }
        MineServiceBean bean = serviceList.get(position);
        // The click is reported before routing, so it is counted even when the target needs login.
        reportServiceClick(bean.getId());
        switch (bean.getUrlpath()) {
            case "beta_activity":
                ScreenUtils.setScreenWidth(2);
                break;
            case "sign":
                ScreenUtils.setScreenWidth(3);
                break;
        }
        // Items of type "activity" route by urlpath: update, ranking and history are handled here,
        // and other paths go to DeepLinkRouter. Any other type is routed by its type string.
        if (bean.getType().equals("activity")) {
            if (bean.getUrlpath().equals("mineupdate")) {
                checkUpdate();
            } else if (bean.getUrlpath().equals("rake")) {
                if (!ScreenUtils.isHwidLoginEnabled()) {
                    LoginHelper.loginSilently();
                } else {
                    EmptyActivity.start(mActivity, "rake", bean.getName());
                }
            } else if (bean.getUrlpath().equals("histroy")) {
                if (!ScreenUtils.isHwidLoginEnabled()) {
                    LoginHelper.loginSilently();
                } else {
                    Intent intent = new Intent(mContext, MinePostHistoryActivity.class);
                    startActivity(intent);
                }
            } else {
                DeepLinkRouter.openPage(mActivity, bean.getUrlpath(), bean.getName(), true,bean.getIcon(),bean.getUrlpath());
            }
        } else {
            DeepLinkRouter.openPage(mActivity, bean.getType(), bean.getName(), true,bean.getIcon(),bean.getUrlpath());
        }
    }
}
