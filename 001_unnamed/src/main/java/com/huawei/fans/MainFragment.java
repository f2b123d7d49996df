package com.huawei.fans;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.huawei.fans.adapter.MainFragmentAdapter;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.fragment.ForumdFragment1;
import com.huawei.fans.module.mine.fragment.MineCenterFragment;
import com.huawei.fans.module.photograph.fragment.PhotographFragment;
import com.huawei.fans.module.recommend.fragment.FirstFragment;
import com.huawei.fans.view.HwFansBottomView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiConstants;
import org.greenrobot.eventbus.EventBus;
import unnamed.PublishAnimationListener;
import unnamed.BottomTabItem;
import unnamed.CloseAddPostClickListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FragmentAnimationListener;
import unnamed.FrameAnimator;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.Logger5;
import unnamed.LoginHelper;
import unnamed.MaskedDialogDismissListener;
import unnamed.PageRefreshable;
import unnamed.PlateItemProvider;
import unnamed.PostMsgCallback;
import unnamed.PostStatusCallback;
import unnamed.FansPreferences;
import unnamed.PublishClickListener;
import unnamed.MainPublishClickListener;
import unnamed.PublishPostClickListener;
import unnamed.PublishVideoClickListener;
import unnamed.ScreenUtils;
import unnamed.MessageCountCallback;
import unnamed.UrlConfig;

/**
 * Hosts the four main pages in a ViewPager under a bottom bar of five slots. Slot 2 is the
 * add-post button and has no page, so bottom slots 3 and 4 map to pager pages 2 and 3.
 */
public class MainFragment extends BaseFragment implements HwFansBottomView.OnTabCheckListener {

    public static final String postMsgKey = "getpostmsg";

    /**
     * Ordered like the pages in fragments: recommend, forum, photograph, mine.
     */
    public static final int[] selectedTabIcons = new int[] {
            R.drawable.recommend_select,
            R.drawable.forum_select,
            R.drawable.photograph_select,
            R.drawable.mine_select
    };
    public static final int[] tabIcons = new int[]{
            R.drawable.tab_recommend,
            R.drawable.tab_forum,
            R.drawable.tab_photograph,
            R.drawable.tab_mine
    };

    /**
     * Bundle key for the pager page. It is written in onSaveInstanceState and read back in
     * onCreate.
     */
    public String previousIndexKey = "PREV_SELINDEX";

    /**
     * Pager page index (0..3), not a bottom slot index.
     */
    public int currentIndex = 0;

    /**
     * 底部导航视图
     */
    public HwFansBottomView bottomView;
    /**
     * 添加帖子
     */
    public ImageView add_post;
    /**
     * 关闭底部弹框
     */
    public ImageView close_addpost;
    public LinearLayout publish_layout;
    public LinearLayout colose_layout;
    public TextView post_msg;
    public Dialog maskedDialog;
    public ViewPager mViewPager;
    public MainFragmentAdapter pagerAdapter;
    public List<Fragment> fragments;
    public PageRefreshable homeFragment;
    public PlateItemProvider forumFragment;
    /**
     * The same forum instance as forumFragment, held through its PageRefreshable type.
     */
    public PageRefreshable forumFragmentAlias;
    public PageRefreshable photographFragment;
    public PageRefreshable mineFragment;

    public Dialog addPostDialog;

    /**
     * Set from event 1069107 in receiveEvent.
     */
    public int unreadCount;

    public AlertDialog addPostAlertDialog;

    /**
     * Each of these animators is created on first use and bound to the view passed that time.
     * Later calls reuse it, so they always animate that first view.
     */
    public ObjectAnimator translateInAnimator;
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator translateOutAnimator;
    public ObjectAnimator fadeOutAnimator;

    public LinearLayout addPublishVideoLayout;
    public boolean pendingFlag = false;
    /**
     * Bottom slot index (0..4) of the last checked tab.
     */
    public int position;
    /**
     * Bottom slot checked before the current one. onTabChecked compares against it to detect a
     * repeated tap.
     */
    public int previousTab = 0;

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return R.string.fans_app_name;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_main;
    }


    /**
     * 创建fragment实例
     * @return fragment
     */
    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Order matters: the tabs and adapter must exist before selectTab, which needs both views and
     * a filled pager.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        // 底部导航栏实例化
        bottomView = $(R.id.fans_bottom_view);
        // 添加帖子
        add_post = $(R.id.add_post);
        // 关闭底部弹框
        close_addpost = $(R.id.close_addpost);

        setClickListeners(add_post, close_addpost);

        bottomView.addTab(new BottomTabItem(R.mipmap.ic_bottom_home_1, R.drawable.ic_home, R.drawable.ic_home_1, R.drawable.home_anim, getString(R.string.home_pager), R.color.title_color, R.color.title_color, false, true));
        bottomView.addTab(new BottomTabItem(R.mipmap.ic_bottom_forum_1, R.drawable.ic_froum, R.drawable.ic_forum_1, R.drawable.froum_anim, getString(R.string.fragment_forum), R.color.title_color, R.color.title_color, false, true));
        // 中间位置留给发帖按钮
        bottomView.addTab(null);
        bottomView.addTab(new BottomTabItem(R.mipmap.ic_bottom_photo_1, R.drawable.ic_photo, R.drawable.ic_photo_1, R.drawable.photo_anim, getString(R.string.fragment_photograph), R.color.title_color, R.color.title_color, false,true));
        bottomView.addTab(new BottomTabItem(R.mipmap.ic_bottom_mine_1, R.drawable.ic_mine, R.drawable.ic_mine_1, R.drawable.mine_anim,getString(R.string.fragment_mine), R.color.title_color, R.color.title_color, false, true));
        // The bar always starts on slot 0. selectTab below then applies any restored page.
        bottomView.setCurrentItem(0);
        bottomView.setOnTabCheckListener(this);
        // 实例化ViewPager
        mViewPager = (ViewPager) mView.findViewById(R.id.viewPager);
        // The adapter is kept across view recreation and built on the activity's fragment manager,
        // over the list created in onCreate.
        if (pagerAdapter == null) {
            pagerAdapter = new MainFragmentAdapter(getActivity().getSupportFragmentManager(), fragments);
        }

        mViewPager.setAdapter(pagerAdapter);

        // Must follow setAdapter, or setCurrentItem would have no pages to move to.
        selectTab(currentIndex);

        // The current page plus 3 offscreen pages keeps all four pages alive.
        mViewPager.setOffscreenPageLimit(3);

        initAddPostDialog();

        //弹框遮罩
        if (FansPreferences.getInstance().isMaskedShown()) {
            showMaskedDialog();
            FansPreferences.getInstance().setMaskedShown(false);
        }
    }

    /**
     * 选择tab
     * @param index
     */
    public void selectTab(int index) {
        // The index is stored even when the views are not ready yet, so a later initView still
        // applies it.
        currentIndex = index;
        if (mViewPager == null || bottomView == null) {
            return;
        }
        if (index >= 0 && index < bottomView.getTabSize()) {
            mViewPager.setCurrentItem(index);
            // Maps a pager page to a bottom slot by skipping the add-post slot at 2. For example,
            // page 2 (photograph) becomes slot 3.
            bottomView.setCurrentItem(index >= 2 ? index + 1 : index);
        }
    }
    @Override
    public void initData() {
    }

    /**
     * 弹框遮罩
     */
    private void showMaskedDialog() {
        maskedDialog = new Dialog(mContext, R.style.masked_alertDialog_style);
        maskedDialog.setContentView(R.layout.main_masked_dialog);

        ImageView maskedImagView = (ImageView) maskedDialog.findViewById(R.id.main_masked_img);
        ImageView bottom_menu_window = (ImageView) maskedDialog.findViewById(R.id.main_icon_img);
        ImageView downImg = (ImageView) maskedDialog.findViewById(R.id.down_anim_img);
        RelativeLayout masked_layout = (RelativeLayout) maskedDialog.findViewById(R.id.masked_layout);
        FrameAnimator.create().playFrame(R.drawable.down_anim_list,downImg);
        masked_layout.setVisibility(View.VISIBLE);

        masked_layout.setOnClickListener(new MaskedDialogDismissListener(this));

        if (mContext != null) {
            Glide.with(this)
            .asGif()
            .load(R.mipmap.bottom_menu_window)
            .into(maskedImagView);
        }
        maskedDialog.show();
        // Margins are set after show(). For example, a 1080px content width at density 3 gives a
        // left margin of 108 - 96 = 12px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) maskedImagView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(ScreenUtils.getContentWidth(mContext)/10-ScreenUtils.dpToPx(mContext, 32.0f), 0, 0, ScreenUtils.dpToPx(mContext, 35.0f));
            maskedImagView.setLayoutParams(layoutParams);
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottom_menu_window.getLayoutParams();
        if (params != null) {
            params.setMargins(ScreenUtils.getContentWidth(mContext)/10-ScreenUtils.dpToPx(mContext, 25.0f)-3, 0, 0, ScreenUtils.dpToPx(mContext, 2.0f));
            bottom_menu_window.setLayoutParams(params);
        }
        Window dialogWindow = maskedDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The mask covers the whole window.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_main);
    }

    /**
     * 初始化展示弹框
     */
    private void initAddPostDialog() {

        addPostDialog = new Dialog(mContext, R.style.add_post_alertDialog_style);
        addPostDialog.setContentView(R.layout.add_post_dialog_layout);
        //关闭弹出框
        ImageView closeAddPostBtn = (ImageView) addPostDialog.findViewById(R.id.close_addpost);
        //最上层
        publish_layout = (LinearLayout) addPostDialog.findViewById(R.id.publish_layout);
        //关闭云图标bg区域
        colose_layout = (LinearLayout) addPostDialog.findViewById(R.id.publish_dialog_layout);
        //发帖的云图标
        LinearLayout addPublishPostLayout = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_post);
        LinearLayout addPublishPhotoLayout = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_photo);
        LinearLayout addProblemFeedbackLayout = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_problem_feedback);
        this.addPublishVideoLayout = (LinearLayout) addPostDialog.findViewById(R.id.add_publish_video);
        this.addPublishVideoLayout.setOnClickListener(new PublishVideoClickListener(this));
        addPublishPostLayout.setOnClickListener(new PublishPostClickListener(this));
        addPublishPhotoLayout.setOnClickListener(new MainPublishClickListener(this));
        addProblemFeedbackLayout.setOnClickListener(new PublishClickListener(this));
        post_msg = (TextView) addPostDialog.findViewById(R.id.post_msg);

        closeAddPostBtn.setOnClickListener(new CloseAddPostClickListener(this, closeAddPostBtn));
        Window dialogWindow = addPostDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.add_post_dialog_animation);
        // Full width and wrap-content height, anchored to the bottom.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void widgetClick(View v) {
        // Every view registered in setClickListeners lands here. Only add_post has an effect.
        handleAddPostClick(v);
    }

    private void setClickListeners(View... views) {
        for (View view: views) {
            view.setOnClickListener(MainFragment.this);
        }
    }

    /**
     * 加号动画
     * @param v
     */
    private void handleAddPostClick(View v) {
        if (v.getId() == R.id.add_post) {

            // Without HWID login, only a silent login is started. No animation runs and no request
            // is sent.
            if (!ScreenUtils.isHwidLoginEnabled()) {
                LoginHelper.loginSilently();
                return;
            }
            // Rotates 90° over 1000ms while fading to 0.5 alpha over 500ms. The post-message
            // request starts at the same time.
            AnimationSet as = new AnimationSet(true);
            RotateAnimation ra = new RotateAnimation(0f, 90f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,0.5f);
            ra.setDuration(1000);

            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.5f);
            aa.setDuration(500);

            as.addAnimation(ra);
            as.addAnimation(aa);
            add_post.startAnimation(as);

            requestPostMsg();
            // Attached after start; it still fires, because the animation only begins on the next
            // frame.
            ra.setAnimationListener(new FragmentAnimationListener(this));

        }
    }

    /**
     * 正向旋转动画
     * @param add_post
     */
    private void rotateForward(View add_post) {
        AnimationSet as = new AnimationSet(true);
        RotateAnimation ra = new RotateAnimation(0f, 45f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF,0.5f);
        ra.setDuration(350);
        as.addAnimation(ra);
        add_post.startAnimation(as);
    }

    /**
     * 逆向旋转动画
     * @param add_post
     */
    private void rotateBackward(View add_post) {
        // Rotates back 45° over 350ms. PublishAnimationListener runs when it ends.
        AnimationSet as = new AnimationSet(true);
        RotateAnimation ra = new RotateAnimation(0f, -45f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF,0.5f);
        ra.setDuration(350);
        as.addAnimation(ra);
        add_post.startAnimation(as);
        ra.setAnimationListener(new PublishAnimationListener(this));
    }

    /**
     * 渐变隐藏
     * @param v
     */
    private void fadeOutView(View v) {
        if (v == null) {
            return;
        }
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(v, "alpha", 1, 0);
        }
        // The duration is reset on each call, before every start.
        fadeOutAnimator.setDuration(400);
        fadeOutAnimator.start();
    }

    private void translateOutView(View v) {
        if (v == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        if (translateOutAnimator == null) {
            // Slides down from 0 to 35dp over 400ms. The set duration overrides the animator's
            // own.
            translateOutAnimator = ObjectAnimator.ofFloat(v, "translationY", 0, ScreenUtils.dpToPx(HwFansApplication.getContext(), 35));
        }
        set.play(translateOutAnimator);
        set.setDuration(400);
        set.start();
    }

    private void fadeInView(View v) {
        if (v == null) {
            return;
        }
        if (fadeInAnimator == null) {
            fadeInAnimator = ObjectAnimator.ofFloat(v, "alpha", 0, 1);
        }
        fadeInAnimator.setDuration(200);
        fadeInAnimator.start();
    }

    private void translateInView(View v) {
        if (v == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        if (translateInAnimator == null) {
            // Slides up from 40dp below to its place over 300ms.
            translateInAnimator = ObjectAnimator.ofFloat(v, "translationY", ScreenUtils.dpToPx(HwFansApplication.getContext(), 40), 0);
        }
        set.play(translateInAnimator);
        set.setDuration(300);
        set.start();
    }


    /**
     * 添加弹框展示
     */
    private void showAddPostAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.add_post_dialog_layout, null));
        addPostAlertDialog = builder.create();
        Window dialogWindow = addPostAlertDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.add_post_dialog_animation);
        addPostAlertDialog.show();
    }

    private void requestPostStatus() {
        // Uses the same URL as requestPostMsg. Only the callback differs.
        GetRequest request = HttpRequest2.get(getPostMsgUrl())
                .tag(this);
        request.execute(new PostStatusCallback(this));
    }

    private void requestPostMsg() {
        GetRequest request = HttpRequest2.get(getPostMsgUrl())
                .tag(this);
        request.execute(new PostMsgCallback(this));
    }

    private String getPostMsgUrl() {
        return UrlConfig.getUrl(postMsgKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate so currentIndex is set before any view setup.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(previousIndexKey, currentIndex);
        }
        super.onCreate(savedInstanceState);
        // Pages are built once per instance. Their order in the list fixes the pager index: 0
        // home, 1 forum, 2 photograph, 3 mine.
        if (fragments == null) {
            Logger5.e(TAG, "listFragment==null");
            fragments = new ArrayList<>();
            ForumdFragment1 forumFragmentInst = ForumdFragment1.newInstance();
            MineCenterFragment mineFragmentInst = MineCenterFragment.newInstance();
            FirstFragment homeFragmentInst = FirstFragment.newInstance();
            PhotographFragment photographFragmentInst = PhotographFragment.newInstanceFirstOpen(false);
            forumFragment = forumFragmentInst;
            forumFragmentAlias = forumFragmentInst;
            homeFragment = homeFragmentInst;
            photographFragment = photographFragmentInst;
            mineFragment = mineFragmentInst;
            fragments.add(homeFragmentInst);
            fragments.add(forumFragmentInst);
            fragments.add(photographFragmentInst);
            fragments.add(mineFragmentInst);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so a reused instance rebuilds its pages and starts on page 0 at its next onCreate.
        currentIndex= 0;
        fragments = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread count is refreshed each time the fragment resumes.
        requestUnreadNews();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the pager page, not the bottom slot. This assumes initView has already set
        // mViewPager.
        savedInstanceState.putInt(previousIndexKey, mViewPager.getCurrentItem());
    }

    /**
     * 接收消息通知者
     * @param event 事件接收者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        // The data must be a non-null Integer, or the cast fails. A positive count shows the red
        // dot on slot 4 (mine).
        if (event.getCode() == 1069075) {
            if((Integer) event.getData()>0){
                bottomView.setRedPoint(4,true);
            }else{
                bottomView.setRedPoint(4,false);
            }
            Logger5.d("mainfragment_getEventBus+" + event.getData());
        }
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 65553:
                // Jumps to the photograph page: pager 2, bottom slot 3.
                mViewPager.setCurrentItem(2);
                bottomView.setCurrentItem(3);
                break;
            case 1069107:
                // The data must be a non-null Integer.
                unreadCount = (Integer) event.getData();
                break;
            default:
                break;
        }
    }
    @Override
    public void onTabChecked(View v, int position) {
        // Posted on every tab check, including the add-post slot.
        Event ev5 = new Event<>(1069093);
        BusFactory.getBus().post(ev5);

        // 底部第三项为发帖按钮，之后的tab对应的页面下标减一
        if (position < 2) {
            mViewPager.setCurrentItem(position, false);
        } else if (position > 2) {
            mViewPager.setCurrentItem(position - 1, false);
        }
        setPosition(position);
        // 17895698 is posted only for slot 0; every other slot posts 17895699.
        if (position == 0) {
            Event ev = new Event<>(17895698);
            BusFactory.getBus().post(ev);
        } else {
            Event ev2 = new Event<>(17895699);
            BusFactory.getBus().post(ev2);
        }
        // Slots 0, 1 and 3 refresh unread news, but slot 4 does not. A repeat tap on slots 0, 1, 3
        // or 4 posts its own 107319x event.
        if (position == 0) {
            requestUnreadNews();
            Event ev = new Event<>(65554);
            BusFactory.getBus().post(ev);
            if (previousTab == position) {
                EventBus.getDefault().post(new Event<>(1073190));
            }
        } else if (position == 1) {
            requestUnreadNews();
            if (previousTab == position) {
                EventBus.getDefault().post(new Event<>(1073191));
            }
        } else if (position == 3) {
            requestUnreadNews();
            if (previousTab == position ) {
                EventBus.getDefault().post(new Event<>(1073192));
            }
        }else if(position == 4){
            if(previousTab == position){
                EventBus.getDefault().post(new Event<>(1073193));
            }
        } else {
            Event ev = new Event<>(65555);
            BusFactory.getBus().post(ev);
        }

        // Updated last, so the comparisons above see the slot checked before this one.
        previousTab = position;
    }
    /**
     * 设置位置
     * @param position　传递位置
     */

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
    public void requestUnreadNews() {
        final String myUnreadNews = "getmyunreadnews";
        // Joined with "&", so the built URL must already carry a query string.
        String url = ApiConstants.buildRequestUrl(mContext, myUnreadNews) + "&ver=10";
        GetRequest request = HttpRequest2.get(url)
                .tag(this);
        request.execute(new MessageCountCallback(this));
    }

    /**
     * These static bridges expose the context and the private animation helpers to code that holds
     * only a MainFragment.
     */
    public static Context getFragmentContextA(MainFragment wf) {
        return wf.mContext;
    }

    public static Context getFragmentContextB(MainFragment wf) {
        return wf.mContext;
    }

    public static Context getFragmentContextC(MainFragment wf) {
        return wf.mContext;
    }

    public static Context getFragmentContextD(MainFragment wf) {
        return wf.mContext;
    }

    public static void fadeInFragmentView(MainFragment wf, View view) {
        wf.fadeInView(view);
    }

    public static Context getFragmentContextF(MainFragment wf) {
        return wf.mContext;
    }

    public static Context getFragmentContextG(MainFragment wf) {
        return wf.mContext;
    }

    public static Context getFragmentContextH(MainFragment wf) {
        return wf.mContext;
    }

    public static Context getFragmentContextI(MainFragment wf) {
        return wf.mContext;
    }

    public static Context getFragmentContextJ(MainFragment wf) {
        return wf.mContext;
    }

    public static void translateInFragmentView(MainFragment wf, View view) {
        wf.translateInView(view);
    }

    public static void rotateBackwardFragmentView(MainFragment wf, View view) {
        wf.rotateBackward(view);
    }

    public static void fadeOutFragmentView(MainFragment wf, View view) {
        wf.fadeOutView(view);
    }

    public static void translateOutFragmentView(MainFragment wf, View view) {
        wf.translateOutView(view);
    }

    public static ViewPager getViewPager(MainFragment wf) {
        return wf.mViewPager;
    }

    /**
     * Delegates to the base postMainRunnable with the given delay.
     */
    public static void postMainRunnableDelayed(MainFragment wf, Runnable runnable, long delay) {
        wf.postMainRunnable(runnable, delay);
    }
}
