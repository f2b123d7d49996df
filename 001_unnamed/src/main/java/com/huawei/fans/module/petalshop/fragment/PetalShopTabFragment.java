/*
 * Shows a prize wheel, a scrolling winners ticker and a row of sub-tab pages, and runs a priced
 * draw against server endpoints. Every request goes through requestData with a flag string, and
 * loadDataSuccess branches on that flag: "auctionlottery" fills the eight-slot prize list, the
 * price, set_ver and the rules text; "auctiontodraw" maps the winning slot into showOrder and
 * spins the wheel with sound; "getext" updates the petal count; "getexchangepetalinfo" opens the
 * exchange screen. Fields filled by one response feed later calls, so buildDrawUrl sends the price
 * and setVer from the last lottery response. Static accessors let other classes that are handed an
 * instance reach its context, player, dialogs and URL builders.
 */
package com.huawei.fans.module.petalshop.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.mine.activity.MineExchangePointsActivity;
import com.huawei.fans.module.mine.base.MineBaseFragment;
import com.huawei.fans.module.mine.base.MineSubTabFragmentPagerAdapter;
import com.huawei.fans.module.mine.bean.MineSubTabBean;
import com.huawei.fans.module.petalshop.activity.PetalShopGiftActivity;
import com.huawei.fans.module.petalshop.bean.PetalShopRaffleBean;
import com.huawei.fans.module.petalshop.view.JudgeNestedScrollView;
import com.huawei.fans.module.petalshop.view.MarqueeView;
import com.huawei.fans.module.petalshop.view.RaffleView;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.huawei.fans.widget.CommonTabLayout;
import com.huawei.support.widget.HwSubTabWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.OnRefreshLoadMoreListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FileUtils2;
import androidx.fragment.app.FragmentTransaction;
import unnamed.GoodsImageCallback;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.Logger;
import unnamed.NetworkUtils;
import androidx.annotation.NonNull;
import unnamed.PetalShopDismissListener;
import unnamed.RaffleMessageDismissListener;
import unnamed.PetalShopTabListener;
import unnamed.PetalShopTabHolder;
import unnamed.FansPreferences;
import unnamed.RaffleClickListener;
import unnamed.RaffleViewClickListener;
import unnamed.RefreshLayout;
import unnamed.HttpResult;
import unnamed.RulesCloseListener;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.TrackHelper;
import unnamed.UrlConfig;

/**
 * Implements the pager, sub-tab and refresh callbacks so that all three report back to this one
 * instance. initView registers it with the pager and with each sub-tab.
 */
public class PetalShopTabFragment extends MineBaseFragment implements ViewPager.OnPageChangeListener, OnRefreshLoadMoreListener, HwSubTabWidget.SubTabListener
{
    public RelativeLayout loginHead;
    public JudgeNestedScrollView scrollView;
    public RaffleView raffleView;
    public ViewPager mViewPager;
    public HwSubTabWidget subTabWidget;
    public CommonTabLayout tabLayout;
    public MineSubTabFragmentPagerAdapter pagerAdapter;
    public List<MineSubTabBean> subTabs;
    public int position;
    /**
     * Bundle key under which onSaveInstanceState stores currentIndex. onCreate clears the incoming
     * bundle, so this value is never read back here.
     */
    public String selectedIndexKey = "PREV_SELINDEX";
    /**
     * Updated only by onPageSelected and saved in onSaveInstanceState.
     */
    public int currentIndex = 0;
    /**
     * previousScrollState and mScrollState hold the last two pager scroll states, shifted along in
     * onPageScrollStateChanged.
     */
    public int previousScrollState;
    public int mScrollState;
    /**
     * id and goodsType are copied from the data object of a draw response by parseDrawResult.
     */
    public int id;
    /**
     * Cost per draw, read from the lottery response's "expend" field. It is sent back as "expend"
     * in buildDrawUrl and shown in the wheel's accessibility text. It stays 0 until a lottery
     * response has been parsed.
     */
    public int price;
    /**
     * Read from "set_ver" in the lottery response and echoed unchanged in buildDrawUrl.
     */
    public int setVer;
    public int goodsType;
    /**
     * Set by parseDrawResult or checkPendingDraw, and written out by saveDrawToPrefs.
     */
    public int orderId;
    /**
     * Computed in updateLayoutSizes. parseRaffleGoods sizes prize images at one sixth of this
     * value, so that size is 0 if prizes are parsed before layout sizing has run.
     */
    public int raffleSideLength;
    /**
     * Always eight slots when built by parseRaffleGoods, indexed by wheel position; a slot is null
     * when no prize maps to it.
     */
    public List<PetalShopRaffleBean> raffleList;
    /**
     * 跑马灯显示的中奖信息
     */
    public List<String> info;
    /**
     * Avatar URLs collected alongside info, but only from entries that carry an "avatar" key, so
     * this list can be shorter than info.
     */
    public List<String> avatar;
    public TextView rules;
    public MarqueeView marqueeView;
    public LinearLayout marqueeView_layout;
    public RelativeLayout raffleLayout;
    public TextView petals_num;
    /**
     * Rebuilt on every successful lottery response by showRulesDialog and only shown when the
     * rules text is clicked.
     */
    public Dialog rulesDialog;
    /**
     * One dialog shared by the error message and the draw result. Each show method dismisses and
     * drops the previous one before building a new one.
     */
    public Dialog raffleDialog;
    public String rule_explain;
    public TextView tipText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView contentText;
    public TextView descText;
    public RelativeLayout notLoginHead;
    public ImageView hbImage;
    public ImageView bgImage;
    public ImageView iconImage;
    public ImageView line;
    /**
     * Prepared once in initView and started on each successful draw. releasePlayer sets it to
     * null, so later users must check for null.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Loaded from preferences at the start of initView, then flipped and saved by the voice
     * button. It picks both the icon and a volume of 1 or 0.
     */
    public boolean voiceOn = true;
    public ImageView voice_manage;

    /**
     * Sets no arguments, so onCreate leaves subTabs null and initView returns before building the
     * pager and sizing the wheel.
     */
    public static PetalShopTabFragment newInstance()
    {
        PetalShopTabFragment fragment = new PetalShopTabFragment();
        return fragment;
    }

    /**
     * Delivered on the main thread. Code 1640456 stops the refresh spinner and 1640457 stops
     * load-more; all other codes are ignored. onRefresh and onLoadMore post 1640454 and 1640455,
     * so the spinners stop only when the matching answer arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event)
    {
        if (event.getCode() == 1640456)
        {
            mSmartrefreshLayout.finishRefresh();
        } else if (event.getCode() == 1640457)
        {
            mSmartrefreshLayout.finishLoadMore();
        }
    }

    @Override
    public String getPageName()
    {
        return HwFansApplication.getContext().getString(R.string.page_name_petal_good_list);
    }

    @Override
    public int bindingView()
    {
        return R.layout.fans_petalshop_tab_activity;
    }

    @Override
    public int initTitle()
    {
        return R.string.petalshop_title;
    }

    @Override
    public Toolbar initToolbar()
    {
        return null;
    }

    @Override
    public void initData()
    {
        // Both lists are created lazily because parseRaffleResponse clears them without a null
        // check, and the lottery request below can lead straight into that method.
        if (info == null)
        {
            info = new ArrayList<>();
        }
        if (avatar == null)
        {
            avatar = new ArrayList<>();
        }
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "huafansshop");
        requestData(buildLotteryUrl(), "auctionlottery");
    }

    private String buildLotteryUrl()
    {
        // Returns the configured "auctionlottery" URL with nothing added. The same key is also
        // used as the response flag.
        StringBuilder buffer = new StringBuilder(UrlConfig.getUrl("auctionlottery"));
        Logger.error("petalshopgoodslist url = " + buffer);
        return buffer.toString();
    }

    @Override
    @SuppressLint("NewApi")
    public void initView()
    {
        voiceOn = FansPreferences.getInstance().isVoiceStateOn();
        tabLayout = (CommonTabLayout) $(R.id.hw_tab_layout);
        ScreenUtils.setCurvedSurfacePadding($(R.id.root_layout));
        mViewPager = (ViewPager) $(R.id.hw_viewpager);
        loginHead = (RelativeLayout) $(R.id.petalshop_login_head);
        notLoginHead = (RelativeLayout) $(R.id.petalshop_notlogin_head);
        marqueeView = (MarqueeView) $(R.id.marqueeView4);
        raffleView = (RaffleView) $(R.id.luckpan);
        raffleView.setClickable(true);
        marqueeView_layout = (LinearLayout) $(R.id.marqueeView_layout);
        raffleLayout = (RelativeLayout) $(R.id.raffle_layout);
        bgImage = (ImageView) $(R.id.bg);
        hbImage = (ImageView) $(R.id.hb);
        voice_manage = (ImageView) $(R.id.voice_manage);
        voice_manage.setOnClickListener(this);

        // Skipping both memory and disk caches means a new file written to the same path is
        // decoded again rather than served from a stale cached copy.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // The path comes from the app's shared preferences under "lottery_bg". The empty default
        // sends the code straight to the bundled animated background.
        String imgPath = HwFansApplication.getContext().getSharedPreferences(HwFansApplication.getPreferencesName(), Context.MODE_PRIVATE).getString("lottery_bg", "");
        if(TextUtils.isEmpty(imgPath)) {
            Glide.with(this).asGif().load(R.mipmap.img_raffle_bg).into(bgImage);
        } else {
            // Needs both an existing file and a dot in the path. For "/x/bg.gif", lastName is
            // ".gif" and the GIF decoder is used; ".png" or ".jpg" takes the static route. In
            // either case error() falls back to the bundled background.
            if (FileUtils2.pathExists(imgPath) && imgPath.contains(".")) {
                String lastName = imgPath.substring(imgPath.lastIndexOf("."));
                String contentType = lastName.contains("gif") ? "image/gif" : "image/jpeg";
                if("image/gif".equals(contentType)) {
                    Glide.with(this).asGif().load(Uri.fromFile(new File(imgPath))).apply(options).error(Glide.with(this).asGif().load(R.mipmap.img_raffle_bg)).into(bgImage);
                } else {
                    Glide.with(this).load(Uri.fromFile(new File(imgPath))).apply(options).error(Glide.with(this).load(R.mipmap.img_raffle_bg)).into(bgImage);
                }
            } else { // 文件不存在或无扩展名
                Glide.with(this).asGif().load(R.mipmap.img_raffle_bg).into(bgImage);
            }
        }
        Glide.with(this).asGif().load(R.mipmap.hb).into(hbImage);

        // 音乐
        AssetManager assetManager = HwFansApplication.getContext().getAssets();
        // Loads the bundled draw sound so that loadDataSuccess can start it at once when the wheel
        // spins.
        AssetFileDescriptor afd = null;
        try {
            // 获取AssetFileDescriptor对象
            afd = assetManager.openFd("raffle_3.MP3");

            // 创建MediaPlayer对象，并设置数据源
            mMediaPlayer = new MediaPlayer();
            // From API 24 the AssetFileDescriptor overload is used. Older versions pass the raw
            // descriptor with its offset and length, so only the asset's bytes inside the package
            // file are read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mMediaPlayer.setDataSource(afd);

            } else {
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            // Prepared synchronously here. If openFd throws, mMediaPlayer stays null; if a later
            // step throws, the player exists but is not prepared.
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not preparing succeeded. MediaPlayer keeps its own reference once
            // setDataSource returns, so closing the descriptor does not cut playback.
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        line = (ImageView) $(R.id.line);

        View scroll_layout = $(R.id.scroll_layout);
        rules = (TextView) $(R.id.rules);
        Logger.error("FansCommon.isScreenReaderActive(context)   = " + ScreenUtils.isAccessibilityServiceRunning(mContext));

        // Wheel taps and end-of-spin events are handled by separate helper objects. Both are given
        // the wheel or this fragment, and reach back through the static accessors below.
        raffleView.setOnClickListener(new RaffleViewClickListener(raffleView));
        raffleView.setOnLuckPanAnimEndListener(new PetalShopTabHolder(this));
        petals_num = (TextView) $(R.id.petals_num);
        // Must come after both heads are looked up above, because it sets the visibility of each
        // one.
        updateLoginHeadVisibility();
        setOnClick($(R.id.my_gift), $(R.id.go_login), hbImage, $(R.id.exchange_points));
        Logger.error("ccccccccc5");
        subTabWidget = (HwSubTabWidget) $(R.id.hw_subtab_widget);
        subTabWidget.setBlurEnable(true);
        // Without sub-tab arguments the method returns here. The tab widths, pager, wheel sizing
        // and voice icon below are then never set up.
        if (subTabs == null)
        {
            return;
        }
        // Only the tab at index 0 is added as the selected one; each tab gets this fragment as its
        // listener through addSubTabItem.
        for (int i = 0; i < subTabs.size(); i++)
        {
            HwSubTabWidget.SubTab subTab = subTabWidget.newSubTab(subTabs.get(i).getTitle());
            addSubTabItem(i == 0, subTab, i);
        }

        subTabWidget.getChildAt(0).setBackground(getResources().getDrawable(R.color.background_translate));
        subTabWidget.getChildAt(1).setBackground(getResources().getDrawable(R.color.background_translate));
        ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
        int size = subTabs.size();
        // Each tab is given 36 dp plus 24 dp of gap on both sides. Two tabs give 36*2 + 24*3 = 144
        // dp, which is converted to pixels for the layout width.
        float width = 36 * size + 24 * (size + 1);
        params.width = ScreenUtils.dpToPx(mContext, width);
        tabLayout.setLayoutParams(params);

        // Splits the total width evenly for two or three tabs; for example, 144 / 2 = 72 dp each.
        // Any other count keeps the full width, and a single tab hides the strip entirely.
        float realWidth = size == 2 ? width / 2 : (size == 3 ? width / 3 : width);
        tabLayout.setTabWidth(realWidth);
        if (size == 1)
        {
            tabLayout.setVisibility(View.GONE);
        }

        pagerAdapter = new MineSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, subTabs);
        mViewPager.setAdapter(pagerAdapter);
        // Keeping every page alive means switching tabs never rebuilds a child page.
        mViewPager.setOffscreenPageLimit(subTabs.size());

        // Pager swipes come back to onPageScrolled and onPageSelected, which move the sub-tab
        // indicator, and tabLayout follows the same pager.
        mViewPager.setOnPageChangeListener(this);
        tabLayout.setViewPager(mViewPager);
        setOnClick(rules);

        raffleView.setSmartRefreshLayout(mSmartrefreshLayout);
        raffleView.setScrollView(scrollView);
        // Runs last because it resizes rules and voice_manage, which are looked up earlier in this
        // method.
        updateLayoutSizes();
        if (voiceOn) {
            voice_manage.setImageResource(R.mipmap.ic_voice_open);
        } else {
            voice_manage.setImageResource(R.mipmap.ic_voice_close);
        }
    }

    private void updateLoginHeadVisibility()
    {
        // Both heads use the same check, so exactly one of them is visible at a time.
        loginHead.setVisibility(ScreenUtils.isHwidLoginEnabled() ? View.VISIBLE : View.GONE);
        notLoginHead.setVisibility(ScreenUtils.isHwidLoginEnabled() ? View.GONE : View.VISIBLE);
    }

    private void updateLayoutSizes()
    {
        // Every size below scales with the content width. For a width of 1080, bgHeight is 1464,
        // scan1 is about 150, raffleSideLength is 1080 - 300 = 780, vs1 is 222, ms1 is 336 and ms2
        // is 57.
        int screenWidth = ScreenUtils.getContentWidth(mContext);
        int bgHeight = Math.round(1.3555555f * screenWidth);
        float scan1 = 0.10245901f * bgHeight;
        raffleSideLength = Math.round(screenWidth - 2 * scan1);
        Logger.error("raffleSideLength = " + raffleSideLength + "     screenWidth" + screenWidth + "     Math.round(bgHeight * scan1)" + Math.round(scan1) + "     bgHeight" + bgHeight + "     scan1" + 0.10245901f);
        int vs1 = Math.round(0.20555556f * screenWidth);
        int ms1 = Math.round(0.31111112f * screenWidth);
        int ms2 = Math.round(0.05277778f * screenWidth);

        ViewGroup.LayoutParams bgps = bgImage.getLayoutParams();
        if (bgps == null)
        {
            bgps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        bgps.height = bgHeight;
        bgps.width = screenWidth;
        bgImage.setLayoutParams(bgps);

        // Each block below skips its view when the view has no layout params yet, leaving the size
        // from the XML in place.
        ViewGroup.MarginLayoutParams rps = (ViewGroup.MarginLayoutParams) raffleView.getLayoutParams();
        if (rps != null)
        {
            rps.height = raffleSideLength;
            rps.width = raffleSideLength;
            rps.setMargins(0, 0, 0, vs1);
            raffleView.setLayoutParams(rps);
        }

        ViewGroup.MarginLayoutParams rps2 = (ViewGroup.MarginLayoutParams) marqueeView_layout.getLayoutParams();
        if (rps2 != null)
        {
            // The ticker is narrower than the wheel by 1.5 times scan1; with the numbers above,
            // that is 780 - 225 = 555.
            rps2.width = Math.round(raffleSideLength - 1.5f * scan1);
            rps2.setMargins(0, ms1, 0, 0);
            marqueeView_layout.setLayoutParams(rps2);
        }

        ViewGroup.MarginLayoutParams rps3 = (ViewGroup.MarginLayoutParams) rules.getLayoutParams();
        if (rps3 != null)
        {
            rps3.setMargins(0, 0, 0, ms2);
            rules.setLayoutParams(rps3);
        }

        ViewGroup.MarginLayoutParams rps4 = (ViewGroup.MarginLayoutParams) voice_manage.getLayoutParams();
        if (rps4 != null)
        {
            // The left margin equals scan1, so with a width of 1080 the voice button sits about
            // 150 px in from the left.
            rps4.setMargins(Math.round(scan1), 0, 0, 0);
            voice_manage.setLayoutParams(rps4);
        }
    }

    @Override
    public void networkNotConnected()
    {
        // Calls setClick(true) on the wheel, as the request-error path and the failed-draw path
        // also do.
        raffleView.setClick(true);
    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String flag)
    {
        try
        {
            JSONObject joData = new JSONObject(response.body());
            // Defaults to -1 when "result" is missing, so the lottery and draw branches treat a
            // missing key as a failure.
            int result = -1;
            if (joData.has("result"))
            {
                result = joData.optInt("result");
            }
            String resultMsg = "";
            if (joData.has("resultmsg"))
            {
                resultMsg = joData.optString("resultmsg");
            }
            int num1 = -1;
            // Turns the request flag into a case number. An unknown flag leaves num1 at -1, which
            // matches no case, so the response is ignored.
            switch (flag)
            {
                case "getext":
                    num1 = 0; // 花瓣数
                    break;
                case "getexchangepetalinfo":
                    num1 = 1; // 兑换花瓣信息
                    break;
                case "auctionlottery":
                    num1 = 2; //中奖信息
                    break;
                case "auctiontodraw":
                    num1 = 3; //抽奖
                    break;
                default:
                    break;
            }

            switch (num1)
            {
                case 0:
                    if (joData.has("memext"))
                    {
                        int num = joData.optInt("memext");
                        petals_num.setText(String.valueOf(num));
                    }
                    break;
                case 1:
                    // Result 11303 shows the server's resultmsg as a toast. Any other value opens
                    // the exchange activity.
                    int result3 = getResult(response.body());
                    if (result3 == 11303)
                    {
                        ToastHelper.showText(getResultMsg(response.body()));
                    } else
                    {
                        MineExchangePointsActivity.start(mContext);
                    }

                    break;
                case 2:

                    Logger.error("auctionlottery data = " + response.body());
                    // A non-zero result hides the whole wheel section and its divider instead of
                    // showing stale prizes.
                    if (result != 0)
                    {
                        raffleLayout.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    } else
                    {
                        raffleLayout.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        // Must run first, because it fills price, setVer, rule_explain, info and
                        // avatar, which the dialog, wheel and ticker lines below read.
                        raffleList = parseRaffleResponse(response.body());
                        showRulesDialog();
                        raffleView.setData(raffleList);
// 滚动通知区域
                        marqueeView.setAvatar(avatar);
                        marqueeView.startWithList(info);

                        raffleView.setPrice(price);
                        String desc = buildRaffleDescription(raffleList, price);
                        raffleView.setContentDescription(desc);
                    }
                    break;

                case 3:
                    Logger.error("auctiontodraw data = " + response.body());
                    if (result != 0)
                    {
                        showRaffleMessageDialog(resultMsg);
                        raffleView.setClick(true);
                    } else
                    {

                        // Must run before setLuckNum, because it is what sets showOrder from the
                        // draw response.
                        parseDrawResult(response.body());
                        // 转盘位置
                        Logger.error("auctiontodraw showOrder = " + showOrder);
                        raffleView.setLuckNum(showOrder);
                        // 转盘动画
                        raffleView.startSpin();
                        // 语音动态图
                        if (voiceOn && getActivity() != null) {
                            // Guarded by getActivity(), since Glide.with(fragment) needs the
                            // fragment to be attached.
                            Glide.with(this).asGif().load(R.mipmap.ic_voice_gif_img).into(voice_manage);
                        }
                        // 音乐播放
                        mMediaPlayer.start();
                        // Both channels are set to 1 when voice is on and to 0 when it is off. The
                        // sound still plays silently, so the toggle can unmute it partway through.
                        mMediaPlayer.setVolume(voiceOn ? 1 : 0, !voiceOn ? 0 : 1 );
                    }
                    break;
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void loadDataError(HttpResult<String> response, String flag)
    {
        // Any failed request re-enables the wheel with setClick(true), not only a failed draw.
        raffleView.setClick(true);
    }

    /**
     * Static bridges from here down only read fields or forward to private methods of the given
     * instance. The four Context getters all return the same mContext.
     */
    public static Context getFragmentContext(PetalShopTabFragment fragment)
    {
        return fragment.mContext;
    }

    public static Context getHostContext(PetalShopTabFragment fragment)
    {
        return fragment.mContext;
    }

    public static Context getOwnerContext(PetalShopTabFragment fragment)
    {
        return fragment.mContext;
    }

    public static Activity getHostActivity(PetalShopTabFragment fragment)
    {
        return fragment.mActivity;
    }

    public static void refreshLoginHead(PetalShopTabFragment fragment)
    {
        fragment.updateLoginHeadVisibility();
    }

    public static String getGoodsListUrl(PetalShopTabFragment fragment)
    {
        return fragment.buildGoodsListUrl();
    }

    public static String getDrawUrl(PetalShopTabFragment fragment)
    {
        return fragment.buildDrawUrl();
    }

    public static MediaPlayer getMediaPlayer(PetalShopTabFragment fragment)
    {
        return fragment.mMediaPlayer;
    }

    public static Context getAttachedContext(PetalShopTabFragment fragment)
    {
        return fragment.mContext;
    }

    public static void showDrawResult(PetalShopTabFragment fragment, PetalShopRaffleBean bean)
    {
        fragment.showDrawResultDialog(bean);
    }

    public static void postToMain(PetalShopTabFragment fragment, Runnable runnable, long delay)
    {
        fragment.postMainRunnable(runnable, delay);
    }

    public static void runOnMainDelayed(PetalShopTabFragment fragment, Runnable runnable, long delay)
    {
        fragment.postMainRunnable(runnable, delay);
    }

    @Override
    public void widgetClick(View v)
    {
        // Clicks arrive here through setOnClick for my_gift, go_login, hb, exchange_points and
        // rules, and directly for voice_manage.
        switch (v.getId())
        {
            case R.id.my_gift:
                startActivity(PetalShopGiftActivity.class);
                break;
            case R.id.go_login:
                LoginHelper.loginWithListener(new PetalShopTabListener(this));
                break;
            case R.id.rules:
                // rulesDialog exists only after a successful lottery response, so a click before
                // then does nothing.
                if (rulesDialog != null)
                {
                    rulesDialog.show();
                }
                break;
            case R.id.hb:
                BlogDetailsActivity.startByTidWithContext(mActivity, 21535513L);
                break;
            case R.id.exchange_points:
                // The response comes back to loadDataSuccess under the flag "getexchangepetalinfo"
                // and is handled as case 1.
                requestData(buildExchangeUrl(), "getexchangepetalinfo");
                break;
            case R.id.voice_manage:
                // The new state is saved at once. While the sound is playing and voice is turned
                // on, the animated icon is shown; otherwise the static on or off icon is shown.
                // Volume follows the flag only if the player still exists.
                voiceOn = !voiceOn;
                FansPreferences.getInstance().setVoiceState(voiceOn);
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying() && voiceOn) {
                        Glide.with(this).asGif().load(R.mipmap.ic_voice_gif_img).into(voice_manage);
                    } else {
                        voice_manage.setImageResource(voiceOn ? R.mipmap.ic_voice_open : R.mipmap.ic_voice_close);
                    }
                    mMediaPlayer.setVolume(voiceOn ? 1 : 0, !voiceOn ? 0 : 1);
                }
                break;
            default:
        }
    }

    private String buildExchangeUrl()
    {
        StringBuilder buffer = new StringBuilder();
        // Returns the configured exchange URL with nothing added; its response is matched by the
        // same flag string.
        buffer.append(UrlConfig.getUrl("getexchangepetalinfo"));
        Logger.error("MineExchangePointsActivity info===" + buffer);
        return buffer.toString();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Both orientations only recompute sizes from the new content width.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            updateLayoutSizes();
        } else
        {
            updateLayoutSizes();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Clearing the bundle before super runs means nothing saved is restored, including the
        // index written by onSaveInstanceState.
        if (savedInstanceState != null)
        {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when the base class has not set mContext.
        if (mContext == null)
        {
            mContext = getActivity();
        }
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // subTabs and position come only from arguments. Without them, initView returns early
            // and the root view is tagged with 0.
            subTabs = arguments.getParcelableArrayList("fragments");
            position = arguments.getInt("position");
        }
        Logger.error("ccccccccc4");
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // A dialog is dismissed only while the activity is not finishing and the dialog is
        // showing. The player is released in every case.
        if (mActivity != null && !mActivity.isFinishing() && raffleDialog != null && raffleDialog.isShowing())
        {
            raffleDialog.dismiss();
            raffleDialog = null;
        }
        if (mActivity != null && !mActivity.isFinishing() && rulesDialog != null && rulesDialog.isShowing())
        {
            rulesDialog.dismiss();
            rulesDialog = null;
        }
        releasePlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with this page's position from the arguments.
        view.setTag(position);
        return view;
    }

    @Override
    public void onSubTabReselected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft)
    {
    }

    @Override
    public void onSubTabSelected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft)
    {
        int index = subTab.getPosition();
        // Selecting a sub-tab moves the pager, and onPageSelected moves the tab back. The two stay
        // in step without looping because the tab is already selected.
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onSubTabUnselected(HwSubTabWidget.SubTab subTab, FragmentTransaction ft)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Forwards the swipe fraction so the sub-tab indicator tracks the finger between pages.
        subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position)
    {
        currentIndex = position;
        // Marks the tab as selected after a swipe, which keeps it in step with tab taps that go
        // through onSubTabSelected.
        subTabWidget.setSubTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // Shifts the previous state along before storing the new one, so the two fields always
        // hold the last two states.
        previousScrollState = mScrollState;
        mScrollState = state;
    }

    public void onItemPositionChanged(View itemView, int position)
    {
        ViewPager viewPager = mViewPager;
    }

    private void addSubTabItem(boolean active, HwSubTabWidget.SubTab tab, int position)
    {
        // A tab that already has a callback is skipped. The widget's tag is overwritten on each
        // call, so it ends up holding the last index added.
        if (tab.getCallback() == null)
        {
            tab.setSubTabListener(this);
            subTabWidget.setTag(position);
            subTabWidget.addSubTab(tab, active);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        // When offline, the refresh is finished as failed at once. Otherwise the lottery and petal
        // count are reloaded, and child pages are told through event 1640454; the spinner stops
        // only when 1640456 comes back.
        if (!NetworkUtils.isNetworkAvailable(mContext))
        {
            ToastHelper.show(R.string.networking_tips);
            mSmartrefreshLayout.finishRefresh(false);
            return;
        }
        requestData(buildLotteryUrl(), "auctionlottery");
        requestData(buildGoodsListUrl(), "getext");
        EventBus.getDefault().post(new Event<>(1640454, Boolean.valueOf(true)));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        // Load-more is handled entirely by the child pages: this only posts 1640455 and waits for
        // 1640457 to finish the spinner.
        if (!NetworkUtils.isNetworkAvailable(mContext))
        {
            ToastHelper.show(R.string.networking_tips);
            mSmartrefreshLayout.finishLoadMore(false);
            return;
        }
        EventBus.getDefault().post(new Event<>(1640455, Boolean.valueOf(true)));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The login state may have changed while the screen was in the background, so the heads
        // are re-checked and the petal count is refetched every time the screen resumes.
        updateLoginHeadVisibility();
        // 自动更新
        requestData(buildGoodsListUrl(), "getext");
    }

    private String buildGoodsListUrl()
    {
        // The base URL is assumed to already carry a query string, since only "&flag=getext" is
        // appended. The response is then handled under the flag "getext".
        StringBuilder buffer = new StringBuilder(UrlConfig.getUrl("auctionlist"));
        String flag = "getext";
        buffer.append("&").append("flag").append("=").append(flag);
        Logger.error("petalshopgoodslist url = " + buffer);
        return buffer.toString();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads the lottery each time. The lists are created first, as in
        // initData, because parsing clears them.
        if (isVisibleToUser)
        {
            if (info == null)
            {
                info = new ArrayList<>();
            }
            if (avatar == null)
            {
                avatar = new ArrayList<>();
            }
            requestData(buildLotteryUrl(), "auctionlottery");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outstate)
    {
        super.onSaveInstanceState(outstate);
        // Stores the selected page index under selectedIndexKey.
        outstate.putInt(selectedIndexKey, currentIndex);
    }

    /**
     * 解析抽奖数据
     */
    private List<PetalShopRaffleBean> parseRaffleResponse(String result)
    {
        // Clears the ticker lists before filling them, so repeated lottery responses replace the
        // lines rather than append duplicates. This requires info and avatar to be non-null.
        if (info.size() > 0)
        {
            info.clear();
        }
        if (avatar.size() > 0)
        {
            avatar.clear();
        }
        List<PetalShopRaffleBean> list = new ArrayList<>();
        try
        {
            JSONObject object = new JSONObject(result);
            if (object.has("expend"))
            {
                price = object.optInt("expend");
            }
            if (object.has("set_ver"))
            {
                setVer = object.optInt("set_ver");
            }
            if (object.has("rule_explain"))
            {
                rule_explain = object.optString("rule_explain");
            }
            // Each entry in "latest" becomes one ticker line: two spaces, then the user name, then
            // 获得, then the goods name. For example, username "u1" and goodsname "cup" give "
            // u1获得cup". Missing keys simply leave that part out.
            JSONArray jsonArray2 = object.optJSONArray("latest");
            // 存入跑马灯所需数据
            if (jsonArray2 != null) {
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject jsonObject2 = jsonArray2.optJSONObject(i);
                    StringBuilder buffer = new StringBuilder();
                    if (jsonObject2.has("username")) {
                        String name = jsonObject2.optString("username");
                        buffer.append(name);
                    }
                    buffer.append("获得");
                    if (jsonObject2.has("goodsname")) {
                        String goodsname = jsonObject2.optString("goodsname");
                        buffer.append(goodsname);
                    }
                    if (jsonObject2.has("avatar")) {
                        String avatarData = jsonObject2.optString("avatar");
                        avatar.add(avatarData);
                    }
                    String data = "  " + buffer.toString();
                    info.add(data);
                }
            }
            // With no "data" array, the method returns an empty list rather than eight null slots,
            // and that empty list is what the wheel receives.
            JSONArray jsonArray = object.optJSONArray("data");
            if (jsonArray == null)
            {
                return list;
            }
            list = parseRaffleGoods(jsonArray);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    private boolean isSameRaffleList(List<PetalShopRaffleBean> list1, List<PetalShopRaffleBean> list2)
    {
        // Lists are equal only when both are non-null, have the same size and have equal elements
        // in the eight wheel slots.
        if (list1 == null || list2 == null)
        {
            Logger.error("auctiontodraw compareList = 1:" + list1 + "   2:" + list2);
            return false;
        }
        if (list1.size() != list2.size())
        {
            Logger.error("auctiontodraw compareList = 1:" + list1.size() + "   2:" + list2.size());
            return false;
        }
        for (int i = 0; i < 8; i++)
        {
            if (!list1.get(i).equals(list2.get(i)))
            {
                return false;
            }
        }
        return true;
    }

    private List<PetalShopRaffleBean> parseRaffleGoods(JSONArray jsonArray2)
    {
        // The list is pre-filled with eight nulls so that set() can place any prize straight into
        // its slot, in whatever order the prizes arrive.
        List<PetalShopRaffleBean> list = new ArrayList<>();
        for (int i = 0; i < 8; i++)
        {
            list.add(null);
        }
        for (int i = 0; i < jsonArray2.length(); i++)
        {
            JSONObject jsonObject = jsonArray2.optJSONObject(i);
            PetalShopRaffleBean bean = new PetalShopRaffleBean();
            if (jsonObject != null)
            {
                if (jsonObject.has("show_order"))
                {
                    bean.setShow_order(jsonObject.optInt("show_order"));
                }
                if (jsonObject.has("id"))
                {
                    bean.setId(jsonObject.optInt("id"));
                }
                if (jsonObject.has("goods_type"))
                {
                    bean.setGoods_type(jsonObject.optInt("goods_type"));
                    // A goods_type of 4 copies that entry's raw show_order into showOrder, without
                    // the slot mapping applied below.
                    if (bean.getGoods_type() == 4)
                    {
                        showOrder = bean.show_order;
                    }
                }
                if (jsonObject.has("goodsname"))
                {
                    bean.setGoodsname(jsonObject.optString("goodsname"));
                }

                if (jsonObject.has("img"))
                {
                    int goods_type = bean.getGoods_type();
                    bean.setImg(jsonObject.optString("img"));
                    // Only types 1 and 2 have their images preloaded, center-cropped to one sixth
                    // of the wheel side; for a side of 780, that is 130 px square. The callback
                    // receives the bean.
                    if (goods_type == 1 || goods_type == 2)
                    {
                        ImageLoader.Loader.load(mContext, bean.getImg(), raffleSideLength / 6, raffleSideLength / 6, new GoodsImageCallback(this, bean), null, new BitmapTransformation[]{new CenterCrop()});
                    }
                }
                if (jsonObject.has("extnum"))
                {
                    String level = jsonObject.optString("extnum");
                    bean.setExtnum(level);
                }
            }
            // Orders 1 to 3 go to slots 0 to 2, and the rest are mapped out of sequence: 4 goes to
            // 7, 5 to 3, 6 to 6, 7 to 5 and 8 to 4. For example, show_order 5 lands in slot 3.
            switch (bean.getShow_order())
            {
                case 4:
                    list.set(7, bean);
                    break;
                case 5:
                    list.set(3, bean);
                    break;
                case 6:
                    list.set(6, bean);
                    break;
                case 7:
                    list.set(5, bean);
                    break;
                case 8:
                    list.set(4, bean);
                    break;
                default:
                    list.set(bean.getShow_order() - 1, bean);
                    break;
            }

        }
        return list;
    }

    private String buildRaffleDescription(List<PetalShopRaffleBean> list, int price)
    {
        // Joins every slot's goods name with six spaces, then appends a fixed suffix containing
        // the price. This text becomes the wheel's content description.
        StringBuilder buffer = new StringBuilder();
        for (PetalShopRaffleBean bean : list)
        {
            buffer.append(bean.getGoodsname()).append("      ");
        }
        buffer.append("点击抽奖").append("  ").append(price).append("花瓣一次");
        return buffer.toString();
    }

    /**
     * The wheel slot passed to setLuckNum. parseDrawResult sets it from the draw response, and
     * parseRaffleGoods sets it for a goods_type 4 entry.
     */
    public int showOrder;

    private void parseDrawResult(String result)
    {
        List<PetalShopRaffleBean> mlist = new ArrayList<>();
        try
        {
            // Reads orderid from the top level and id, goods_type and show_order from the nested
            // "data" object.
            JSONObject object = new JSONObject(result);
            if (object.has("orderid"))
            {
                orderId = object.optInt("orderid");
            }
            JSONObject jsonObject = object.optJSONObject("data");
            if (jsonObject.has("id"))
            {
                id = jsonObject.optInt("id");
            }
            if (jsonObject.has("goods_type"))
            {
                goodsType = jsonObject.optInt("goods_type");
            }
            if (jsonObject.has("show_order"))
            {
                // Uses the same mapping as parseRaffleGoods, so showOrder is an index into
                // raffleList. For example, show 8 gives 4 and show 2 gives 1.
                int show = jsonObject.optInt("show_order");
                if (show == 4)
                {
                    showOrder = 7;
                } else if (show == 5)
                {
                    showOrder = 3;
                } else if (show == 8)
                {
                    showOrder = 4;
                } else if (show == 7)
                {
                    showOrder = 5;
                } else if (show == 6)
                {
                    showOrder = 6;
                } else
                {
                    showOrder = show - 1;
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 创建抽奖规则的dialog
     */
    private void showRulesDialog()
    {
        // Builds the dialog but does not show it; the rules click shows it later. Nothing is built
        // when mContext is null, which leaves the previous dialog in place.
        if (mContext == null)
        {
            return;
        }
        rulesDialog = new Dialog(mContext, R.style.edit_AlertDialog_style);
        rulesDialog.setContentView(R.layout.fans_petalshop_rules_dialog);
        ImageView image = rulesDialog.findViewById(R.id.click_close);
        LinearLayout rl_next = rulesDialog.findViewById(R.id.click_close_layout);

        TextView text = rulesDialog.findViewById(R.id.text);

        // Lets long rule text scroll inside the dialog's text view.
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
        text.setText(rule_explain);
        rl_next.setOnClickListener(new RulesCloseListener(this));
        rulesDialog.setCanceledOnTouchOutside(true);
        // Places the dialog 40 px down from its default position and makes it 60 px narrower than
        // the content; a width of 1080 gives 1020. The same layout is used by both draw dialogs.
        android.view.WindowManager.LayoutParams params = rulesDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        params.x = 0;   //新位置X坐标
        params.y = 40;    //新位置Y坐标
        params.width = ScreenUtils.getContentWidth(mContext) - 60; //宽度
        rulesDialog.onWindowAttributesChanged(params);
    }

    private void showRaffleMessageDialog(String message)
    {
        // The old dialog is dropped before the null checks, so passing a null message just closes
        // any open dialog and shows nothing.
        if (raffleDialog != null)
        {
            raffleDialog.dismiss();
            raffleDialog = null;
        }
        if (mContext == null)
        {
            return;
        }
        if (message != null)
        {
            raffleDialog = new Dialog(mContext, R.style.edit_AlertDialog_style);
            raffleDialog.setContentView(R.layout.fans_petalshop_raffle_dialog);
            ImageView image = raffleDialog.findViewById(R.id.img);
            TextView title = raffleDialog.findViewById(R.id.title);

            TextView next = raffleDialog.findViewById(R.id.edit_username_next);

            TextView cancel = raffleDialog.findViewById(R.id.edit_username_cancel);

            title.setText(message);
            next.setText("好的");
            // This message-only variant hides the image and cancel button and leaves a single
            // confirm button.
            cancel.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            next.setOnClickListener(new RaffleMessageDismissListener(this));
            raffleDialog.setCanceledOnTouchOutside(true);
            android.view.WindowManager.LayoutParams params = raffleDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            params.x = 0;   //新位置X坐标
            params.y = 40;    //新位置Y坐标
            params.width = ScreenUtils.getContentWidth(mContext) - 60; //宽度
            raffleDialog.onWindowAttributesChanged(params);
            raffleDialog.show();
        }
    }

    private void showDrawResultDialog(PetalShopRaffleBean bean)
    {
        // Replaces any open dialog. The confirm button gets the bean through RaffleClickListener,
        // and cancel gets a dismiss listener.
        if (raffleDialog != null)
        {
            raffleDialog.dismiss();
            raffleDialog = null;
        }
        if (mContext == null)
        {
            return;
        }
        raffleDialog = new Dialog(mContext, R.style.edit_AlertDialog_style);
        raffleDialog.setContentView(R.layout.fans_petalshop_raffle_dialog);

        ImageView image = raffleDialog.findViewById(R.id.img);
        TextView title = raffleDialog.findViewById(R.id.title);

        TextView next = raffleDialog.findViewById(R.id.edit_username_next);

        TextView cancel = raffleDialog.findViewById(R.id.edit_username_cancel);
        cancel.setOnClickListener(new PetalShopDismissListener(this));
        next.setOnClickListener(new RaffleClickListener(this, bean));
        int goodsType = bean.getGoods_type();
        // Type 3 shows text only. Types 2 and 1 show the prize image with different prompts, and
        // only type 2 also shows the cancel button. Any other type gets the try-again text, with
        // the image left unset.
        switch (goodsType)
        {
            case 3:
                title.setText("恭喜您获得" + bean.getGoodsname());
                next.setText("好的");
                cancel.setVisibility(View.GONE);
                image.setVisibility(View.GONE);

                break;
            case 2:
                // Uses the bitmap already stored on the bean when there is one; otherwise the
                // image is loaded from its URL.
                if (bean.getResource() != null)
                {
                    image.setImageBitmap(bean.getResource());
                } else
                {
                    ImageLoader.display(mContext, bean.getImg(), image);
                }
                title.setText("恭喜您获得" + bean.getGoodsname() + "，" + "可点击我的奖品查看卡密详情");
                next.setText("去查看");
                cancel.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (bean.getResource() != null)
                {
                    image.setImageBitmap(bean.getResource());
                } else
                {
                    ImageLoader.display(mContext, bean.getImg(), image);
                }
                title.setText("恭喜您获得" + bean.getGoodsname() + "，" + "请在1个工作日内到我的奖品确认收货地址");
                next.setText("去确认");
                cancel.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                break;
            default:
                title.setText("别灰心，再来一次！");
                next.setText("好的");
                cancel.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                break;
        }
        raffleDialog.setCanceledOnTouchOutside(true);

        android.view.WindowManager.LayoutParams params = raffleDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        params.x = 0;   //新位置X坐标
        params.y = 40;    //新位置Y坐标
        params.width = ScreenUtils.getContentWidth(mContext) - 60; //宽度
        raffleDialog.onWindowAttributesChanged(params);

        raffleDialog.show();

    }

    private String buildDrawUrl()
    {
        StringBuilder buffer = new StringBuilder(UrlConfig.getUrl("auctiontodraw"));
        // Sends back the set_ver and expend from the last lottery response. For example, setVer 3
        // and price 10 append "&set_ver=3&expend=10".
        buffer.append("&").append("set_ver").append("=").append(setVer);
        buffer.append("&").append("expend").append("=").append(price);
        Logger.error("petalshopgoodslist url = " + buffer);
        return buffer.toString();
    }

    public static String getResultMsg(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            // Returns an empty string when the key is missing, and also when the body is not valid
            // JSON.
            String msgStr = jsonObject.optString("resultmsg");
            return msgStr;
        } catch (JSONException e)
        {
            return "";
        }
    }

    private void checkPendingDraw()
    {
        // Shows a stored draw result once. Both preferences are cleared before parsing, so bad
        // stored data is thrown away rather than retried on the next call.
        boolean saveDraw = FansPreferences.getInstance().isShowToDraw();
        Logger.error("saveTodrawData " + saveDraw);
        if (saveDraw)
        {
            String data = FansPreferences.getInstance().getPetalToDraw();
            FansPreferences.getInstance().setShowToDraw(false);
            FansPreferences.getInstance().setPetalToDraw("");
            try
            {
                Logger.error("saveTodrawData " + data);
                PetalShopRaffleBean raffleBean = new PetalShopRaffleBean();
                JSONObject obj = new JSONObject(data);
                // getInt and getString throw when a key is missing, which skips the dialog;
                // orderId is set only if every earlier key was read.
                raffleBean.setGoods_type(obj.getInt("type"));
                raffleBean.setGoodsname(obj.getString("name"));
                raffleBean.setImg(obj.getString("img"));
                orderId = obj.getInt("orderid");
                showDrawResultDialog(raffleBean);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void saveDrawToPrefs(int luckNum)
    {
        // luckNum is a slot index into raffleList. The keys written here are the ones
        // checkPendingDraw reads back, but the show flag is not set.
        PetalShopRaffleBean bean = raffleList.get(luckNum);
        JSONObject object = new JSONObject();
        try
        {
            object.put("type", bean.getGoods_type());
            object.put("name", bean.getGoodsname());
            // A null image is stored as an empty string, so the stored JSON always contains the
            // "img" key.
            String img = bean.getImg() == null ? "" : bean.getImg();
            object.put("img", img);
            object.put("orderid", orderId);
            String drawData = object.toString();
            Logger.error("saveTodrawData " + drawData);
            FansPreferences.getInstance().setPetalToDraw(drawData);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void releasePlayer()
    {
        // Stops and releases the player, then nulls it, so widgetClick's null check skips volume
        // changes afterward.
        if (mMediaPlayer != null)
        {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
