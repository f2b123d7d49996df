/*
 * Shows the user's forum profile page: avatar, nickname, group, four counters, sign-in status,
 * unread badges and a plugin-driven menu, in either a logged-in or a logged-out layout. Profile
 * data comes from the gethome request in initLoading and is parsed into the shared mData.
 * refreshView renders it, and it is cached in SPStorage so getDataFromSp can show it again before
 * the next fetch returns. Volley callbacks and the petal-animation thread never touch views; they
 * post codes to the handler, which does all view work. When an account is logged in but no forum
 * cookie exists, a hidden WebView posts the login form and reloads data as its pages load.
 */
package com.huawei.fans.myusercenter.fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.fans.fanscommon.AppSelfUpdateManager;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.DynamicMenuAdapter;
import com.huawei.fans.myusercenter.bean.MenuItemBean;
import com.huawei.fans.myusercenter.bean.MySignBean;
import com.huawei.fans.myusercenter.bean.MyUserCenterData;
import com.huawei.fans.myusercenter.database.PluginsContentObserver;
import com.huawei.fans.myusercenter.utils.Commons;
import com.huawei.fans.myusercenter.utils.FansCloudAccount;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.RegexpUtil;
import com.huawei.fans.myusercenter.utils.SPStorage;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.myusercenter.view.CircleImageView;
import com.huawei.fans.myusercenter.view.SlidingUpPanelLayout;
import com.huawei.tep.framework.plugin.PluginAppApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class MyUserCenterFragment extends BaseFragment implements View.OnClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "MyUserCenterFragment:";
    /**
     * Values for msg.what in the handler below. The codes that have a case each get their own
     * branch; a code with no case falls to default and does nothing.
     */
    public static final int SUCCESS_LOADING = 0;
    public static final int FLUSH_VIEW = 1;
    public static final int INIT_LOADING = 2;
    public static final int FAIL_LOADING = -1;
    public static final int FAILDATA_LOADING = -2;
    public static final int POPEDOM_LOADING = -3;
    public static final int SUCCESS_SIGN = 4;
    public static final int FAIL_SIGN = 5;
    public static final int ANIMATION_SIGN_BEGIN = 6;
    public static final int SETTINGS_EXIT = 11;
    /**
     * Its main height differs between the logged-in and logged-out layouts, and it is collapsed
     * before sign-in petals fly and after returning from settings.
     */
    private SlidingUpPanelLayout mSlidingUpPanelLayout;
    private CircleImageView iv_face;
    private ImageView iv_headCircle;
    private ImageView iv_head_more;
    private TextView tv_nickname;
    private TextView tv_group;
    /**
     * Shows the money count and also serves as the landing point of every sign-in petal animation
     * in setAnim.
     */
    private TextView tv_fansMonney;
    private TextView tv_fansCredits;
    private TextView tv_authority;
    private TextView tv_popularity;
    /**
     * Doubles as the sign button label and as the take-off point of the petal animation.
     */
    private TextView tv_signStatus;
    private TextView tv_signGetMonkey;
    private RelativeLayout rl_sign;
    private RelativeLayout rl_task;
    private RelativeLayout rl_remind;
    private RelativeLayout rl_friends;
    private RelativeLayout rl_message;
    private RelativeLayout rl_settings;
    private RelativeLayout rl_headTop;
    private ImageView iv_settingsUpgrade;
    private ProgressBar pb_sign;
    private CircleImageView iv_myNewestFriends;
    private TextView tv_myFriendsNoRead;
    private TextView tv_myFriends;
    private FrameLayout fl_myNewestFriendAvatar;
    private LinearLayout ll_usercenterNumber;

    private TextView tv_myMessage;
    private TextView tv_myRemind;

    private TextView tv_myMessageNotRead;
    private TextView tv_myRemindNotRead;

    private TextView tv_taskStatus;
    private TextView tv_task;

    /**
     * Replaced, not refilled, by configDynamicMenuVisible; the item click listener reads this
     * field at click time, so positions always index the list the current adapter shows.
     */
    private List<MenuItemBean> mMenuListData = new ArrayList<>();
    private DynamicMenuAdapter mMenuListAdapter;
    private ListView mMenuListview;
    private String mTitle;
    /**
     * Null until restored from SPStorage or fetched. refreshLogoutView swaps in a blank object,
     * and the sign and animation paths change it in place and then write the changed values back
     * to SPStorage.
     */
    private MyUserCenterData mData = null;

    private ViewGroup anim_mask_layout;//动画层
    /**
     * Holds only the most recently created petal; each ANIMATION_SIGN_BEGIN builds a fresh
     * ImageView.
     */
    private ImageView iv_fansMoney;
    private TextView tv_location1;
    private TextView tv_location3;
    private TextView tv_location4;

    private MySignBean mSignData = null;
    /**
     * Window coordinates reused by setAnim; both arrays are reallocated and refilled on every
     * call.
     */
    int[] startLocation;
    int[] endLocation;
    /**
     * The "account_name" preferences; this fragment listens to them so that clearing the account
     * name switches the page to the logged-out layout.
     */
    private SharedPreferences mAccountSp;
    /**
     * Built on the first loginingToAuth call and reused by later calls.
     */
    private FansCloudAccount.iLogListener login;
    /**
     * Full-size overlay used only for the login form post; it stays GONE except while the forum
     * login page is loading.
     */
    protected WebView webView;
    /**
     * Root view kept across onCreateView calls so the page is inflated and wired once per fragment
     * instance.
     */
    private View view;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment; background work hands results here so views change only on that thread.
     * Returning true marks every message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_LOADING:
                    // After a login page has been shown in the WebView, this puts the normal page
                    // back in front.
                    view.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    FansLog.v("SUCCESS_LOADING");
                    break;
                case FLUSH_VIEW:
                    // Sent after a gethome response with result 0 or 2. For result 2 the cookie
                    // has just been cleared, so refreshView takes the logout path, which blanks
                    // mData and hides the number row again; insertToSp then stores those blank
                    // values.
                    view.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    ll_usercenterNumber.setVisibility(View.VISIBLE);
                    FansLog.v(TAG + "FLUSH_VIEW");
                    refreshView();
                    insertToSp(mData);
                    break;
                case INIT_LOADING:
                    FansLog.v("INIT_LOADING");
                    break;
                case FAIL_LOADING:
                    view.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    FansLog.v("FAIL_LOADING");
                    break;
                case SUCCESS_SIGN:
                    // The obj is the MySignBean parsed in goToSign's response listener.
                    MySignBean sign = (MySignBean) msg.obj;
                    String message = "";
                    switch (sign.getResult()) {
                        case 0:
                            // Result 0 is a successful sign: status becomes 1, the description is
                            // rebuilt from the day count, both are persisted, and the page is
                            // redrawn before petals start.
                            message = mContext.getString(R.string.sign_success, sign.getName(), sign.getValue());
                            mData.setSignStatus(1);
                            mData.setSignDescription(mContext.getString(R.string.sign_days, sign.getDay()));
                            SPStorage.getInstance().setMyInt("signstatus", mData.getSignStatus());
                            SPStorage.getInstance().setMyString("signdescription", mData.getSignDescription());
                            refreshView();
                            // The reward value sets how many petals fly; for example 23 gives
                            // three small and two big ones in startAnim.
                            int time = sign.getValue();
                            startAnim(time);
                            break;
                        case 4301:
                            message = mContext.getString(R.string.sign_not_begin);
                            break;
                        case 4302:
                            message = mContext.getString(R.string.sign_is_end);
                            break;
                        case 4303:
                            message = mContext.getString(R.string.sign_cannot);
                            break;
                        // Reloads profile data so the sign status shown matches the server's.
                        case 4306:
                            message = mContext.getString(R.string.sign_today);
                            initLoading();
                            break;
                        default:
                            message = mContext.getString(R.string.sign_falt);
                            break;
                    }
                    // Every non-zero result must redraw too, because goToSign replaced the label
                    // with sign_going text and showed the progress bar; refreshLoginView restores
                    // the label and hides the bar.
                    if (sign.getResult() != 0) {
                        refreshView();
                    }
                    ViewUtils.showToast(mContext, message);
                    break;
                case FAIL_SIGN:
                    // Request failure: the same redraw restores the sign label and hides the
                    // progress bar before the toast.
                    refreshView();
                    ViewUtils.showToast(mContext, R.string.sign_falt);
                    break;
                case ANIMATION_SIGN_BEGIN:
                    // The obj is the Boolean that startAnim puts on the message; a failed cast is
                    // only logged and the small petal is used.
                    Boolean isBigPetal = false;
                    try {
                        isBigPetal = (Boolean) msg.obj;
                    } catch (Exception e) {
                        FansLog.e(e.toString());
                    }
                    // Each petal gets its own ImageView because setAnim adds it to the overlay and
                    // hides it when its flight ends. A big petal adds 10 to the money count and a
                    // small one adds 1.
                    iv_fansMoney = new ImageView(mContext);
                    if (isBigPetal) {
                        iv_fansMoney.setImageResource(R.drawable.sign_big);
                        setAnim(iv_fansMoney, 10);
                    } else {
                        iv_fansMoney.setImageResource(R.drawable.sign);
                        setAnim(iv_fansMoney, 1);
                    }
                    break;
                case 65298: // plugin menu changed, sent by PluginsContentObserver
                    FansLog.v("UPDATE_PLUGIN_MENU");
                    // Rebuilds the list and adapter so newly added or removed plugins show up at
                    // once.
                    configDynamicMenuVisible();
                    break;
                case SETTINGS_EXIT:
                    // Sent 500 ms after onActivityResult receives result code 1.
                    if (mSlidingUpPanelLayout != null) {
                        mSlidingUpPanelLayout.collapsePane();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Created once and handed the handler, so plugin changes arrive as handler messages on the
     * fragment's looper.
     */
    private ContentObserver mPluginMenuObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FansLog.v(">>>>>onCreate");
        // A non-empty "title" extra only sets the activity title. With no title, the update check
        // runs unless the application object is a PluginAppApplication.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
        }
        if (TextUtils.isEmpty(mTitle)) {
            if (!(mContext.getApplicationContext() instanceof PluginAppApplication)) {//只有在host中运行，才检查版本升级
                FansLog.v(TAG + "autoCheckNewVersion");
                autoCheckNewVersion();
            }
        } else {
            FansLog.v(TAG + "setTitle:" + mTitle);
            getActivity().setTitle(mTitle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates and wires the layout only once; later calls reuse the same tree.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fans_my_usercenter_fragment, null);
            initView(view);
        }
        // A View can have only one parent, and returning one that is still attached to an earlier
        // container would make the framework throw when it adds it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(View view) {
        mSlidingUpPanelLayout = (SlidingUpPanelLayout) view.findViewById(R.id.usercenter_slidingup_panel_layout);
        iv_settingsUpgrade = (ImageView) view.findViewById(R.id.iv_settings_update);
        iv_face = (CircleImageView) view.findViewById(R.id.usercenter_face_img);
        iv_headCircle = (ImageView) view.findViewById(R.id.nomorl_circle);
        iv_head_more = (ImageView) view.findViewById(R.id.usercenter_name_more);
        tv_nickname = (TextView) view.findViewById(R.id.usercenter_name);
        tv_group = (TextView) view.findViewById(R.id.usercenter_group);
        tv_fansMonney = (TextView) view.findViewById(R.id.huaban_no);
        tv_fansCredits = (TextView) view.findViewById(R.id.jifen_no);
        tv_authority = (TextView) view.findViewById(R.id.weiwang_no);
        tv_popularity = (TextView) view.findViewById(R.id.renqi_no);
        tv_signStatus = (TextView) view.findViewById(R.id.sign_text);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Caps the sign label at a third of the screen width, e.g. 1080 px wide gives a 360 px
        // maximum, so long descriptions do not push out the other header views.
        tv_signStatus.setMaxWidth(screenWidth / 3);
        tv_signGetMonkey = (TextView) view.findViewById(R.id.sigh_get_monkey);
        tv_location1 = (TextView) view.findViewById(R.id.num_location_1);
        tv_location3 = (TextView) view.findViewById(R.id.num_location_3);
        tv_location4 = (TextView) view.findViewById(R.id.num_location_4);
        rl_task = (RelativeLayout) view.findViewById(R.id.rl_usercenter_task);
        rl_sign = (RelativeLayout) view.findViewById(R.id.usercenter_sign);
        rl_message = (RelativeLayout) view.findViewById(R.id.usercenter_my_message);
        rl_settings = (RelativeLayout) view.findViewById(R.id.usercenter_settings);
        rl_remind = (RelativeLayout) view.findViewById(R.id.usercenter_my_remind);
        mMenuListview = (ListView) view.findViewById(R.id.my_menu_list);
        rl_friends = (RelativeLayout) view.findViewById(R.id.usercenter_my_friends);
        fl_myNewestFriendAvatar = (FrameLayout) view.findViewById(R.id.fl_my_friends_newest);
        iv_myNewestFriends = (CircleImageView) view.findViewById(R.id.iv_my_friends_newest);
        tv_myFriendsNoRead = (TextView) view.findViewById(R.id.tv_my_friends_notread);
        tv_myFriends = (TextView) view.findViewById(R.id.tv_my_friends);
        ll_usercenterNumber = (LinearLayout) view.findViewById(R.id.usercenter_number);
        rl_headTop = (RelativeLayout) view.findViewById(R.id.head_top);

        tv_myMessageNotRead = (TextView) view.findViewById(R.id.tv_my_message_notread);
        tv_myRemindNotRead = (TextView) view.findViewById(R.id.tv_my_remind_notread);
        tv_myMessage = (TextView) view.findViewById(R.id.tv_my_message);
        tv_myRemind = (TextView) view.findViewById(R.id.tv_my_remind);
        tv_taskStatus = (TextView) view.findViewById(R.id.tv_usercenter_task_get);
        tv_task = (TextView) view.findViewById(R.id.tv_usercenter_task);
        pb_sign = (ProgressBar) view.findViewById(R.id.sign_progress);
        iv_face.setOnClickListener(this);
        tv_nickname.setOnClickListener(this);
        iv_head_more.setOnClickListener(this);
        tv_group.setOnClickListener(this);
        tv_signStatus.setOnClickListener(this);
        tv_signGetMonkey.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        rl_settings.setOnClickListener(this);
        rl_friends.setOnClickListener(this);
        rl_task.setOnClickListener(this);
        rl_remind.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        // Hidden until loginingToAuth needs it. JavaScript and wide-viewport zoom settings let the
        // forum login page render and run inside it.
        webView = new WebView(getActivity());
        webView.setVisibility(View.GONE);
        webView.getSettings().setSupportZoom(true);
        webView.setInitialScale(1);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUserAgentString("phone hwfans");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (view instanceof RelativeLayout) {
            FansLog.v(TAG + "add view to RelativeLayout");
            ((RelativeLayout) view).addView(webView, -1, -1);
        }
        registerContentObservers();
        configDynamicMenuVisible();
        // Shows the cached profile at once and then refreshes it from the network.
        if (Commons.hasForumCookie(mContext)) {
            getDataFromSp();
            initLoading();
        }
        // Runs whether or not a cookie exists; without one it draws the logged-out layout and
        // resets the cache.
        refreshView();
        mAccountSp = mContext.getSharedPreferences("account_name", Context.MODE_PRIVATE);
        mAccountSp.registerOnSharedPreferenceChangeListener(this);
    }

    private void configDynamicMenuVisible() {
        // Clears the old list before the field points to the new one from
        // ViewUtils.getDynamicMenuList.
        mMenuListData.clear();
        mMenuListData = ViewUtils.getDynamicMenuList(mContext, true);
        mMenuListAdapter = new DynamicMenuAdapter(mContext, mMenuListData, true);
        mMenuListview.setAdapter(mMenuListAdapter);
        mMenuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FansLog.v("position:" + position + " " + mMenuListData.get(position).getIntentFragmentId());
                // goPluginActivityForMine checks network and cookie before opening the item's
                // target.
                goPluginActivityForMine(mMenuListData.get(position).getIntentFragmentId());

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Teardown releases the avatar bitmaps, the update manager's dialog and context, the
        // plugin observer and the preference listener.
        super.onDestroy();
        bitmapRecycle();
        AppSelfUpdateManager.getInstance().cancelChangeLogDialog();
        AppSelfUpdateManager.getInstance().revertContextNull();
        unRegisterContentObservers();
        if (mAccountSp!=null) {
            mAccountSp.unregisterOnSharedPreferenceChangeListener(this);
        }

    }

    private void registerContentObservers () {
        if (mPluginMenuObserver == null) {
            // Reuses one observer instance, so registering again after unregistering does not
            // create a second one.
            mPluginMenuObserver = new PluginsContentObserver(handler);
        }
        ContentResolver contentResolver = getActivity().getContentResolver();
        // false means only changes to exactly this URI are reported, not to URIs below it.
        contentResolver.registerContentObserver(PluginsContentObserver.CONTENT_URI_FRAGMENT_PLUGIN, false, mPluginMenuObserver);
    }

    private void unRegisterContentObservers() {
        FansLog.d("unRegisterContentObservers");
        ContentResolver contentResolver = getActivity().getContentResolver();
        // Must receive the same instance registerContentObservers used, or the registration stays
        // in place.
        contentResolver.unregisterContentObserver(mPluginMenuObserver);
    }

    /**
     * Starts the account login. On success the hidden WebView posts the forum login form; the page
     * callbacks then trigger initLoading, so once the cookie is set the profile fetch succeeds.
     */
    private void loginingToAuth() {
        if (login == null) {
            login = new FansCloudAccount.iLogListener() {
                @Override
                public void login() {
                    // Posts the bytes from Commons.createHTTPSPostBytes to the forum HTTPS URL;
                    // the WebViewClient below handles every following page event.
                    webView.postUrl(Commons.FORUMHTTPSURL, Commons.createHTTPSPostBytes());
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onFormResubmission(WebView view, Message dontResend,
                                                       Message resend) {
                            // Re-sends the form when the WebView offers a resend message;
                            // otherwise it falls back to the default behaviour.
                            if (resend != null) {
                                resend.sendToTarget();
                                return;
                            }
                            FansLog.v(dontResend.toString());
                            super.onFormResubmission(view, dontResend, resend);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // Each finished page triggers a profile fetch; initLoading does
                            // nothing until a cookie and a network exist.
                            initLoading();
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            // A page outside the forum login URL means the form has redirected
                            // elsewhere, so data loading starts. The login page itself is made
                            // visible so the user can see it.
                            if (!url.startsWith(Commons.FORUMHTTPSURL)) {
                                FansLog.i("first judge cookie : " + Commons.hasForumCookie(mContext));
                                initLoading();
                            } else {
                                webView.setVisibility(View.VISIBLE);
                                FansLog.i("second judge cookie : " + Commons.hasForumCookie(mContext));
                            }
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            FansLog.v(error.toString());
                            // Cancelling stops the load on any certificate error, so the page is
                            // not shown.
                            handler.cancel();
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Keeps every link navigation inside this WebView instead of handing
                            // it to another app.
                            view.loadUrl(url);
                            return true;
                        }
                    });
                }

                @Override
                public void logout() {
                    // The account login failed or the user backed out; only a toast is shown.
                    ViewUtils.showToast(mContext, R.string.login_fail);
                }
            };
        }
        FansCloudAccount.getInstance().loginFansCloudAccount(login);
    }

    /**
     * Drops the image views' bitmap references so they can be freed with the fragment.
     */
    private void bitmapRecycle() {
        if (iv_face != null) {
            iv_face.setImageBitmap(null);
        }
        if (iv_myNewestFriends != null) {
            iv_myNewestFriends.setImageBitmap(null);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "upgrade" flag is written by autoCheckNewVersion; this shows or hides the settings
        // badge each time the page resumes.
        if (SPStorage.getInstance().getMyBoolen("upgrade", false)) {
            iv_settingsUpgrade.setVisibility(View.VISIBLE);
        } else {
            iv_settingsUpgrade.setVisibility(View.GONE);
        }
        // The "is_hwid_support" flag defaults to true. The hidden login runs only when the account
        // app is installed, an account is logged in, no forum cookie exists, the network is up and
        // the WebView is not already on screen.
        if (CloudAccount.checkIsInstallHuaweiAccount(getActivity()) &&
                SPStorage.getInstance().getAccountBoolen("is_hwid_support", true)) {
            if ((CloudAccount.hasLoginAccount(getActivity())) && !Commons.hasForumCookie(mContext) && NetworkUtil.isNetworkAvailable(mContext)) {
                if (webView != null && webView.getVisibility() != View.VISIBLE) {
                    loginingToAuth();
                }
            }
        }
        // A forum cookie without a logged-in account is stale, so local login data is cleared.
        if (CloudAccount.checkIsInstallHuaweiAccount(getActivity())){
            if (!CloudAccount.hasLoginAccount(getActivity())&&Commons.hasForumCookie(mContext)){
                FansCloudAccount.getInstance().clearLocalData();
            }
        }
        // Without a cookie, the page is redrawn in the logged-out layout on every resume.
        if (!Commons.hasForumCookie(mContext)) {
            refreshView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity launched here uses request code 0. Result 0 reloads the profile; result 1
        // collapses the panel after a 500 ms delay through SETTINGS_EXIT.
        if (requestCode == 0) {
            switch (resultCode) {
                case 0:
                    FansLog.v("has cookie : onActivityResult return to reload data");
                    initLoading();
                    break;
                case 1:
                    handler.sendEmptyMessageDelayed(SETTINGS_EXIT, 500);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usercenter_face_img:
            // Any tap on the header starts login when no cookie exists, and opens the personal
            // profile once logged in.
            case R.id.usercenter_name:
            case R.id.usercenter_name_more:
            case R.id.usercenter_group:
                FansLog.v("log in");
                FansLog.v("accountName is " + SPStorage.getInstance().getAccountName("an"));
                if (!Commons.hasForumCookie(mContext)) {
                    loginToAuth();
                } else {
                    goPersonalProfile();
                }
                break;
            case R.id.rl_usercenter_task:
                 // Only a known taskOn of 0 blocks the task center; with no data yet it is opened
                 // through the normal network and cookie checks.
                 if (mData!=null && mData.getTaskOn()==0) {
                    ViewUtils.showToast(mContext, R.string.fans_task_center_off);
                 }else{
                     goPluginActivityForMyResult("mytaskcenter");
                 }
                break;
            case R.id.usercenter_sign:
            case R.id.sigh_get_monkey:
            case R.id.sign_text:
                goToSign();
                break;
            case R.id.usercenter_my_friends:
                goPluginActivityForMyResult("myfriendlist");
                break;
            case R.id.usercenter_my_message:
                goPluginActivityForMyResult("mymessage");
                break;
            case R.id.usercenter_my_remind:
                goPluginActivityForMyResult("myremind");
                break;
            case R.id.usercenter_settings:
               // Settings is opened directly with request code 0, without the network or cookie
               // check the other entries get.
               goPluginActivityForResult("mysettings",0);
                break;
            default:
                break;

        }
    }

    /**
     * Needs loaded data, because the nickname, uid and avatar URL are passed to the profile
     * plugin; code 0 makes the return go through onActivityResult.
     */
    private void goPersonalProfile() {
        if (mData==null) {
            FansLog.e(TAG+TAG+"get data is null!");
        } else {
            Intent intent = PluginUtils.getPluginIntent("mypersonalprofile");
            intent.putExtra("nickname",mData.getNickName());
            intent.putExtra("uid",mData.getUid());
            intent.putExtra("avatar",mData.getPortraitUrl());
            startActivityForResult(intent,0);
        }
    }

    private void goMyHandsPhoto() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ViewUtils.showToast(mContext, R.string.networking_tips);
        } else if (!Commons.hasForumCookie(mContext)) {
            loginToAuth();

        } else if (mData == null) {
            ViewUtils.showToast(mContext, R.string.data_failed_tips);
        } else {
            FansLog.v(TAG + "goMyHandsPhoto --> uid: " + mData.getUid());
            Intent intent = PluginUtils.getPluginIntent("snapshot.whose");
            intent.putExtra("whose_snapshot", 0);
            intent.putExtra("whose_uid", mData.getUid());
            startActivity(intent);
        }
    }

    /**
     * The checks run in order: network, then forum cookie (which starts login when missing), then
     * the launch. goPluginActivityForMyResult applies the same checks but waits for a result.
     */
    private void goPluginActivityForMine(String host) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ViewUtils.showToast(mContext, R.string.networking_tips);
        } else if (!Commons.hasForumCookie(mContext)) {
            loginToAuth();
        } else {
            goPluginActivity(host);
        }
    }

    private void goPluginActivityForMyResult(String host) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ViewUtils.showToast(mContext, R.string.networking_tips);
        } else if (!Commons.hasForumCookie(mContext)) {
            loginToAuth();
        } else {
            goPluginActivityForResult(host,0);
        }
    }

    /**
     * Sends a sign request only when data is loaded and signStatus is 0. After a sign, the status
     * is 1, so another tap, or any tap with no data, shows only the sign_go_on toast.
     */
    private void goToSign() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ViewUtils.showToast(mContext, R.string.networking_tips);
        } else if (!Commons.hasForumCookie(mContext)) {
            loginToAuth();
        } else if (mData != null && mData.getSignStatus() == 0) {
            // The progress bar and sign_going text stay until the handler calls refreshView on the
            // result.
            pb_sign.setVisibility(View.VISIBLE);
            tv_signStatus.setText(mContext.getString(R.string.sign_going));
            // Both listeners only post to the handler, so every view change for the sign result
            // happens in SUCCESS_SIGN or FAIL_SIGN.
            mRequestContainer.constructMyStringRequest(Request.Method.GET, mContext,
                    FansCommon.getBaseJsonUrl() + "&interface=sign", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String data) {
                            FansLog.v(TAG + data);
                            mSignData = MySignBean.parserSignData(data);
                            Message msg = handler.obtainMessage();
                            msg.what = SUCCESS_SIGN;
                            msg.obj = mSignData;
                            msg.sendToTarget();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            handler.sendEmptyMessage(FAIL_SIGN);
                        }
                    }, new DefaultRetryPolicy(20000, 0, 1), true);
        } else {
            ViewUtils.showToast(mContext, R.string.sign_go_on);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible to the user, fresh profile data is requested.
        if (isVisibleToUser) {
            FansLog.v("isVisibleToUser:true");
            initLoading();
        } else {
            FansLog.v("isVisibleToUser:false");
        }
    }

    private void refreshView() {
        // Both loaded data and a forum cookie are required for the logged-in layout; losing either
        // shows the logged-out layout.
        if (mData != null && Commons.hasForumCookie(mContext)) {
            refreshLoginView();
        } else {
            refreshLogoutView();
        }
    }

    private void setheadViewInCenter() {
        // With the number row visible the header only wraps its content; otherwise it fills the
        // parent so the header sits in the middle of the page.
        if (ll_usercenterNumber != null && ll_usercenterNumber.getVisibility() == View.VISIBLE) {
            rl_headTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            rl_headTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Call only when mData is non-null; refreshView makes sure of this.
     */
    private void refreshLoginView() {
        if (!TextUtils.isEmpty(mData.getNickName())) {
            tv_nickname.setText(mData.getNickName());
        } else {
            tv_nickname.setText(mContext.getString(R.string.fans_usercenter_my_loggin));
        }
        if (!TextUtils.isEmpty(mData.getGroupName())) {
            tv_group.setText(mData.getGroupName());
        }
        ll_usercenterNumber.setVisibility(View.VISIBLE);
        tv_location1.setText(mData.getFansMonneyName());
        tv_location3.setText(mData.getFansAuthorityName());
        tv_location4.setText(mData.getFansPopularityName());
        int monneyNum = mData.getFansMonney();
        // A negative count, such as the -1 default written by clearMySp or read by getDataFromSp,
        // is shown as "--" instead of a number.
        if (monneyNum >= 0) {
            tv_fansMonney.setText(String.valueOf(monneyNum));
        } else {
            tv_fansMonney.setText("--");
        }
        tv_fansCredits.setText(String.valueOf(mData.getFansCredits()));
        tv_popularity.setText(String.valueOf(mData.getFansPopularity()));
        tv_authority.setText(String.valueOf(mData.getFansAuthority()));
        iv_head_more.setVisibility(View.VISIBLE);
        // Status 0 shows the not-signed label with its own style. Any other status shows the sign
        // description, and the progress bar is hidden in both cases.
        if (mData.getSignStatus() == 0) {
            tv_signStatus.setText(mContext.getString(R.string.sign_not));
            pb_sign.setVisibility(View.GONE);
            tv_signStatus.setTextAppearance(mContext, R.style.sign_11_not_read);
        } else {
            pb_sign.setVisibility(View.GONE);
            // When RegexpUtil.filterNumberInString returns 0 for the description, the description
            // is shown as it is; otherwise that number fills the sign_days text.
            int num = RegexpUtil.filterNumberInString(mData.getSignDescription());
            if (num == 0) {
                tv_signStatus.setText(mData.getSignDescription());
            } else {
                tv_signStatus.setText(mContext.getString(R.string.sign_days, num));
            }
            tv_signStatus.setTextAppearance(mContext, R.style.sign_11_black_65);
        }
        FansLog.v(TAG + "MyFriendnum ：" + mData.getNewfriendsNum());
        updateViewForMyFriend();
        FansLog.v(TAG + "mymessagenum ：" + mData.getMessageNum());
        updateViewForMyMessage();
        FansLog.v(TAG + "myremindnum ：" + mData.getRemindNum());
        updateViewForMyRemind();
        updateViewForMyTask();
        // An empty portrait URL skips the network and shows the default avatar.
        if (!TextUtils.isEmpty(mData.getPortraitUrl())) {
            getPortraitFromNetWork(mData.getPortraitUrl());
        } else {
            iv_face.setImageResource(R.drawable.icon_avatar_mid);
        }
        // The logged-in panel height comes from login_hide_panel_height; refreshLogoutView uses
        // logout_hide_panel_height instead.
        mSlidingUpPanelLayout.setMainHeight(mContext.getResources().getDimensionPixelSize(R.dimen.login_hide_panel_height));
        setheadViewInCenter();
        FansCloudAccount.getInstance().revertListenerNull();
    }

    private void refreshLogoutView() {
        FansLog.v("data is null or not loggin,reflash to init status");
        // clearMySp runs first and replaces mData with a blank object, so the update helpers below
        // read blank data, not the logged-out user's old values.
        clearMySp();
        iv_face.setImageResource(R.drawable.icon_avatar_mid);
        iv_headCircle.setVisibility(View.INVISIBLE);
        iv_head_more.setVisibility(View.VISIBLE);
        tv_group.setText("");
        tv_nickname.setText(mContext.getString(R.string.fans_usercenter_my_loggin));
        ll_usercenterNumber.setVisibility(View.INVISIBLE);
        // Message and remind badges are hidden here directly; friend and task views go through
        // their helpers.
        tv_myMessageNotRead.setVisibility(View.GONE);
        tv_myRemindNotRead.setVisibility(View.GONE);
        updateViewForMyFriend();
        updateViewForMyTask();
        tv_signStatus.setText(mContext.getString(R.string.sign_not));
        tv_signStatus.setTextAppearance(mContext, R.style.sign_11_not_read);
        tv_signStatus.setClickable(true);
        pb_sign.setVisibility(View.GONE);
        tv_myMessage.setTextColor(mContext.getResources().getColor(R.color.black_85_percent));
        tv_myRemind.setTextColor(mContext.getResources().getColor(R.color.black_85_percent));
        mSlidingUpPanelLayout.setMainHeight(mContext.getResources().getDimensionPixelSize(R.dimen.logout_hide_panel_height));
        setheadViewInCenter();
    }

    private void updateViewForMyRemind() {
        // A null mData or a count of 0 hides the badge and uses the normal text colour; any other
        // count is shown with the highlight colour.
        if (mData == null || mData.getRemindNum() == 0) {
            tv_myRemindNotRead.setVisibility(View.GONE);
            tv_myRemindNotRead.setText("");
            tv_myRemind.setTextColor(mContext.getResources().getColor(R.color.black_85_percent));
        } else {
            tv_myRemindNotRead.setVisibility(View.VISIBLE);
            tv_myRemindNotRead.setText(String.valueOf(mData.getRemindNum()));
            tv_myRemind.setTextColor(mContext.getResources().getColor(R.color.my_message_bg));
        }
    }

    private void updateViewForMyFriend() {
        // With new friends, the newest friend's avatar is fetched and shown next to the count;
        // otherwise the default avatar is set and the avatar frame is hidden.
        if (mData == null || mData.getNewfriendsNum() == 0) {
            iv_myNewestFriends.setImageResource(R.drawable.ic_avatar);
            tv_myFriendsNoRead.setText("");
            tv_myFriendsNoRead.setVisibility(View.GONE);
            fl_myNewestFriendAvatar.setVisibility(View.GONE);
            tv_myFriends.setTextColor(getResColor(R.color.black_85_percent));
        } else {
            fl_myNewestFriendAvatar.setVisibility(View.VISIBLE);
            tv_myFriendsNoRead.setVisibility(View.VISIBLE);
            getFriendsPortraitFromNetWork(mData.getNewestfriendavatar());
            tv_myFriendsNoRead.setText("" + mData.getNewfriendsNum());
            tv_myFriends.setTextColor(getResColor(R.color.my_message_bg));
        }
    }

    private void updateViewForMyMessage() {
        if (mData == null || mData.getMessageNum() == 0) {
            tv_myMessageNotRead.setText("");
            tv_myMessageNotRead.setVisibility(View.GONE);
            tv_myMessage.setTextColor(mContext.getResources().getColor(R.color.black_85_percent));
        } else {
            tv_myMessageNotRead.setVisibility(View.VISIBLE);
            tv_myMessageNotRead.setText(String.valueOf(mData.getMessageNum()));
            tv_myMessage.setTextColor(mContext.getResources().getColor(R.color.my_message_bg));
        }
    }

    private void updateViewForMyTask() {
        // A pending reward takes priority over claimable tasks, e.g. reward 1 and task 3 shows
        // fans_task_reward. With no data the label is left as it is.
        if (mData != null) {
            if (mData.getTaskRewardNum()>0) {
                tv_taskStatus.setVisibility(View.VISIBLE);
                tv_taskStatus.setText(mContext.getString(R.string.fans_task_reward));
            } else if (mData.getTaskNum()>0) {
                tv_taskStatus.setVisibility(View.VISIBLE);
                tv_taskStatus.setText(mContext.getString(R.string.fans_task_get));
            } else {
                tv_taskStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Flies one petal from the centre of the sign label to the money count, then adds eachNum to
     * the money. For example, a label at (100,400) sized 80x40 starts at (140,420); money text at
     * (300,200), 30 high, ends at (300,215), giving endX 160 and endY -205.
     */
    private void setAnim(final View v, final int eachNum) {
        startLocation = new int[2];
        endLocation = new int[2];
        tv_fansMonney.getLocationInWindow(endLocation);
        tv_signStatus.getLocationInWindow(startLocation);
        startLocation[0] += tv_signStatus.getWidth() / 2;
        startLocation[1] += tv_signStatus.getHeight() / 2;
        endLocation[1] += tv_fansMonney.getHeight() / 2;
        int endX = endLocation[0] - startLocation[0];
        int endY = endLocation[1] - startLocation[1];
        if (anim_mask_layout == null) {
            FansLog.v(TAG + "anim_mask_layout is null");
            anim_mask_layout = createAnimLayout();
        }
        // If no activity is attached, the overlay stays null and the petal is not added to any
        // layout.
        if (anim_mask_layout != null) {
            anim_mask_layout.addView(v);
        }
        View view = addViewToAnimLayout(v, startLocation);
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new LinearInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // false means each child keeps its own interpolator: accelerate-decelerate on X and linear
        // on Y together give a curved path over 600 ms.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(600);
        set.setRepeatCount(0);// 动画的重复次数
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each landing petal adds eachNum, persists the new total and redraws, so the
                // count rises step by step as petals arrive.
                v.setVisibility(View.GONE);
                mData.setFansMonney(mData.getFansMonney() + eachNum);
                SPStorage.getInstance().setMyInt("fansmonney", mData.getFansMonney());
                refreshView();
            }
        });
    }


    /**
     * Places the view at the given window coordinates through its margins; this matches the screen
     * because the overlay fills the decor view from its top-left corner.
     */
    private View addViewToAnimLayout(final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Sets the pause between petals from the reward value: 0 or less gives 0 ms, 1 to 3 gives 800,
     * 4 to 6 gives 500, and 7 or more gives 400.
     */
    private long getAlternationTime(int time) {
        long alternationTime = 0;
        if (time > 0) {
            if (time < 4) {
                alternationTime = 800;
            } else if (time < 7) {
                alternationTime = 500;
            } else {
                alternationTime = 400;

            }

        }
        return alternationTime;
    }

    private void autoCheckNewVersion() {
        // The flag is reset before each check, so the badge shows only when this run's check
        // reports success.
        SPStorage.getInstance().setMyBoolen("upgrade", false);
        AppSelfUpdateManager.getInstance().startCheckUpdate(getActivity(), mContext, false,
                new AppSelfUpdateManager.CheckSuccessListener() {
                    @Override
                    public void handleAutoCheckSuccess() {
                        iv_settingsUpgrade.setVisibility(View.VISIBLE);
                        SPStorage.getInstance().setMyBoolen("upgrade", true);
                    }
                });
    }

    private void changeMessageStatusView() {
        mData.setMessageNum(0);
        SPStorage.getInstance().setMyInt("newpm", mData.getMessageNum());
        tv_myMessageNotRead.setVisibility(View.GONE);
        tv_myMessageNotRead.setText("");
        tv_myMessage.setTextColor(mContext.getResources().getColor(R.color.black_85_percent));
    }

    private void changeRemindStatusView() {
        mData.setRemindNum(0);
        SPStorage.getInstance().setMyInt("newprompt", mData.getRemindNum());
        tv_myRemindNotRead.setVisibility(View.GONE);
        tv_myRemindNotRead.setText("");
        tv_myRemind.setTextColor(mContext.getResources().getColor(R.color.black_85_percent));
    }

    protected void clearMySp() {
        // The blank object becomes mData, and every cached key is reset. Defaults such as
        // fansmonney -1 and uid -1 match what getDataFromSp reads when a key is missing.
        mData = new MyUserCenterData();
        SPStorage.getInstance().setMyString("nickname", "");
        SPStorage.getInstance().setMyString("avaterurl", "");
        SPStorage.getInstance().setMyString("groupname", "");
        SPStorage.getInstance().setMyString("fansauthorityname", "");
        SPStorage.getInstance().setMyString("fansmonneyname", "");
        SPStorage.getInstance().setMyString("fansPopularityName", "");
        SPStorage.getInstance().setMyInt("fansmonney", -1);
        SPStorage.getInstance().setMyInt("credits", 0);
        SPStorage.getInstance().setMyInt("fansauthority", 0);
        SPStorage.getInstance().setMyInt("fansPopularity", 0);
        SPStorage.getInstance().setMyInt("signstatus", 0);
        SPStorage.getInstance().setMyString("signdescription", "");
        SPStorage.getInstance().setMyInt("newpm", 0);
        SPStorage.getInstance().setMyInt("newprompt", 0);
        SPStorage.getInstance().setMyInt("newfriends", 0);
        SPStorage.getInstance().setMyString("newfriendavatar", "");
        SPStorage.getInstance().setMyInt("uid", -1);
        SPStorage.getInstance().setMyInt("apply", 0);
        SPStorage.getInstance().setMyInt("draw", 0);
        SPStorage.getInstance().setMyInt("taskon", -1);
        FansLog.v("FANS_MONNEY: " + SPStorage.getInstance().getMyInt("fansmonney", 0) + " " + mData.getFansMonney());

    }

    /**
     * Builds a transparent, full-size LinearLayout on top of the window's decor view to hold
     * flying petals; setAnim keeps it in anim_mask_layout, so it is built once. Returns null when
     * no activity is attached.
     */
    private ViewGroup createAnimLayout() {
        LinearLayout animLayout;
        if (getActivity() == null) {
            animLayout = null;
            FansLog.e(TAG + "getActivity is null");
        } else {
            ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
            animLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            animLayout.setLayoutParams(lp);
            animLayout.setId(Integer.MAX_VALUE);
            animLayout.setBackgroundResource(android.R.color.transparent);
            rootView.addView(animLayout);
        }
        return animLayout;
    }

    private void getDataFromSp() {
        // Restores only what the cached layout needs. Group name and the task keys are written by
        // insertToSp but not read here, so they come only from the next fetch.
        mData = new MyUserCenterData();
        mData.setPortraitUrl(SPStorage.getInstance().getMyString("avaterurl", ""));
        mData.setNickName(SPStorage.getInstance().getMyString("nickname", ""));
        mData.setSignStatus(SPStorage.getInstance().getMyInt("signstatus", 0));
        mData.setSignDescription(SPStorage.getInstance().getMyString("signdescription", ""));
        mData.setFansMonney(SPStorage.getInstance().getMyInt("fansmonney", -1));
        mData.setFansCredits(SPStorage.getInstance().getMyInt("credits", 0));
        mData.setFansAuthority(SPStorage.getInstance().getMyInt("fansauthority", 0));
        mData.setFansPopularity(SPStorage.getInstance().getMyInt("fansPopularity", 0));
        mData.setMessageNum(SPStorage.getInstance().getMyInt("newpm", 0));
        mData.setRemindNum(SPStorage.getInstance().getMyInt("newprompt", 0));
        mData.setFansAuthorityName(SPStorage.getInstance().getMyString("fansauthorityname", ""));
        mData.setFansMonneyName(SPStorage.getInstance().getMyString("fansmonneyname", ""));
        mData.setFansPopularityName(SPStorage.getInstance().getMyString("fansPopularityName", ""));
        mData.setNewfriendsNum(SPStorage.getInstance().getMyInt("newfriends", 0));
        mData.setNewestfriendavatar(SPStorage.getInstance().getMyString("newfriendavatar", ""));
        mData.setUid(SPStorage.getInstance().getMyInt("uid", -1));
        FansLog.v(TAG + "getDataFromSp:" + "1.MessageNum: " + "2.RemindNum: " + "3.friendNum: " + "4. FansMonney: " + mData.getMessageNum() + " " + mData.getRemindNum() + " " + mData.getNewfriendsNum() + " " + mData.getFansMonney());
    }

    private void getPortraitFromNetWork(String url) {
        ImageLoader.ImageListener imgListener = new ImageLoader.ImageListener() {
            // On failure, the default avatar is shown and the ring around it is hidden.
            public void onErrorResponse(VolleyError error) {
                if (iv_face != null && iv_headCircle != null) {
                    iv_face.setImageResource(R.drawable.icon_avatar_mid);
                    iv_headCircle.setVisibility(View.INVISIBLE);

                } else {
                    FansLog.e(TAG + "head view layout error");
                }

            }

            // Volley can call this first with isImmediate true and no bitmap when the image is not
            // cached. The default avatar fills in then, and a later call brings the real bitmap
            // and shows the ring.
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (iv_face != null && iv_headCircle != null) {
                    if (response.getBitmap() != null) {
                        FansLog.v(TAG + "get head view : YES");
                        iv_face.setImageBitmap(response.getBitmap()); //设置图片
                        iv_headCircle.setVisibility(View.VISIBLE);

                    } else {
                        iv_face.setImageResource(R.drawable.icon_avatar_mid);
                        iv_headCircle.setVisibility(View.INVISIBLE);
                    }
                } else {
                    FansLog.e(TAG + "head view layout error");
                }
            }
        };
        // The image is requested at most the my_head_img_dp size in both directions.
        MyVolley.getImageLoader().get(url, imgListener, getResPixel(R.dimen.my_head_img_dp), getResPixel(R.dimen.my_head_img_dp));
    }

    private void getFriendsPortraitFromNetWork(String url) {
        ImageLoader.ImageListener imgListener = new ImageLoader.ImageListener() {
            public void onErrorResponse(VolleyError error) {
                if (iv_myNewestFriends != null) {
                    iv_myNewestFriends.setImageResource(R.drawable.ic_avatar);
                } else {
                    FansLog.e(TAG + "head view layout error");
                }

            }

            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (iv_myNewestFriends != null) {
                    if (response.getBitmap() != null) {
                        FansLog.v(TAG + "get friend head view : YES");
                        iv_myNewestFriends.setImageBitmap(response.getBitmap()); //设置图片
                    } else {
                        iv_myNewestFriends.setImageResource(R.drawable.ic_avatar);
                    }
                } else {
                    FansLog.e(TAG + "head view layout error");
                }
            }
        };
        // Works like the avatar fetch, with the friends_head_img_dp size and the ic_avatar
        // placeholder.
        MyVolley.getImageLoader().get(url, imgListener, mContext.getResources().getDimensionPixelSize(R.dimen.friends_head_img_dp),
                mContext.getResources().getDimensionPixelSize(R.dimen.friends_head_img_dp));
    }

    private void initLoading() {
        // Without a cookie or a network this only logs, so callers may call it at any time without
        // checking first.
        if (Commons.hasForumCookie(mContext) && NetworkUtil.isNetworkAvailable(mContext)) {
            mRequestContainer.constructMyStringRequest(mContext, FansCommon.getBaseJsonUrl() + "&interface=gethome", new Response
                    .Listener<String>() {
                @Override
                public void onResponse(String response) {
                    FansLog.v(response);
                    // The parsed result replaces mData before the result is checked; 0 redraws
                    // with the new data, and 2 clears cookies, redraws as logged out and shows a
                    // login error. Other results send no message.
                    mData = MyUserCenterData.parser(response);
                    if (mData.getResult() == 0) {
                        FansLog.v("MyUserCenterFragment:send handle message to flush view");
                        handler.sendEmptyMessage(FLUSH_VIEW);
                    } else if (mData.getResult() == 2) {
                        Commons.clearCookies(mContext);
                        handler.sendEmptyMessage(FLUSH_VIEW);
                        ViewUtils.showToast(mContext, R.string.loggin_error);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (volleyError != null) {
                        FansLog.e("MyUserCenterFragment:" + volleyError.getMessage());
                    }
                    // FAIL_LOADING only brings the page back in front; the previous mData and
                    // views stay as they were.
                    handler.sendEmptyMessage(FAIL_LOADING);
                }
            }, true);
        } else {
            FansLog.v(" error: has no cookie  or network");
        }
    }


    /**
     * Writes every key that getDataFromSp and clearMySp use; key names must stay the same in all
     * three methods or cached values will not round-trip.
     */
    protected void insertToSp(MyUserCenterData data) {
        if (data == null) {
            FansLog.e(TAG + "MyUserCenterData is null !");
        } else {
            SPStorage.getInstance().setMyString("nickname", data.getNickName());
            SPStorage.getInstance().setMyString("avaterurl", data.getPortraitUrl());
            SPStorage.getInstance().setMyString("groupname", data.getGroupName());
            SPStorage.getInstance().setMyString("fansauthorityname", data.getFansAuthorityName());
            SPStorage.getInstance().setMyString("fansmonneyname", data.getFansMonneyName());
            SPStorage.getInstance().setMyString("fansPopularityName", data.getFansPopularityName());
            SPStorage.getInstance().setMyInt("fansmonney", data.getFansMonney());
            SPStorage.getInstance().setMyInt("credits", data.getFansCredits());
            SPStorage.getInstance().setMyInt("fansauthority", data.getFansAuthority());
            SPStorage.getInstance().setMyInt("fansPopularity", data.getFansPopularity());
            SPStorage.getInstance().setMyInt("signstatus", data.getSignStatus());
            SPStorage.getInstance().setMyString("signdescription", data.getSignDescription());
            SPStorage.getInstance().setMyInt("newpm", data.getMessageNum());
            SPStorage.getInstance().setMyInt("newprompt", data.getRemindNum());
            SPStorage.getInstance().setMyInt("newfriends", data.getNewfriendsNum());
            SPStorage.getInstance().setMyString("newfriendavatar", data.getNewestfriendavatar());
            SPStorage.getInstance().setMyInt("uid", data.getUid());
            SPStorage.getInstance().setMyInt("apply", data.getTaskNum());
            SPStorage.getInstance().setMyInt("draw", data.getTaskRewardNum());
            SPStorage.getInstance().setMyInt("taskon", data.getTaskOn());
            FansLog.v("FANS_MONNEY: " + SPStorage.getInstance().getMyInt("fansmonney", -1));
        }
    }

    private void startAnim(int time) {
        // For example, time 23 gives a 400 ms pause, 3 small petals and 2 big ones; at 1 and 10
        // each, they add 23 to the money count in total.
        final long alternationTime = getAlternationTime(time);
        final int smallPetalTime = time % 10;
        final int bigPetalTime = time / 10;
        // Collapsed first so the money count is on screen when petals start landing.
        mSlidingUpPanelLayout.collapsePane();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a separate thread so the pauses do not block the UI. Small petals come
                // first, then big ones, each posted to the handler. The loop stops if the fragment
                // loses its activity before or after a pause.
                for (int i = 0; i < smallPetalTime + bigPetalTime; i++) {
                    try {
                        if (getActivity() == null) {
                            break;
                        }
                        Thread.sleep(alternationTime);
                        if (getActivity() == null) {
                            break;
                        }
                        if (i < smallPetalTime) {
                            Message mes = handler.obtainMessage();
                            mes.obj = false;
                            mes.what = ANIMATION_SIGN_BEGIN;
                            mes.sendToTarget();
                        } else if (i < smallPetalTime + bigPetalTime) {
                            Message mes = handler.obtainMessage();
                            mes.obj = true;
                            mes.what = ANIMATION_SIGN_BEGIN;
                            mes.sendToTarget();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void refreshTabFragment() {
        // A tab refresh also refetches the profile.
        super.refreshTabFragment();
        initLoading();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for any key change in the "account_name" preferences; only an empty "an" value
        // switches the page to the logged-out layout, and other changes are only logged.
        FansLog.v("onSharedPreferenceChanged:"+key);
        if (mAccountSp==null){
            FansLog.e(" return null sp");
            return;
        }
        String accountName=mAccountSp.getString("an","");
        FansLog.v("onSharedPreferenceChanged:"+accountName);
        if (TextUtils.isEmpty(accountName)){
            refreshLogoutView();
        }
    }
}
