/*
 * Hosts one of many fragments inside a single container, chosen by the "id" intent extra. The
 * static start helpers and createIntent write the extras, and initView reads them into fields and
 * sets the action bar title. initData maps id to a fragment, adding it to empty_container the
 * first time or showing the cached instance, with per-screen arguments in a Bundle. onCreate drops
 * any saved state before the base class sees it. For most ids, onDestroy hides the fragment that
 * initData placed before the activity goes away.
 */
package com.huawei.fans.module.recommend.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.HeyShow.activity.HeyShowListFragment;
import com.huawei.fans.module.forum.fragment.ForumdFragment1;
import com.huawei.fans.module.freetral.fragment.FreetralFragment;
import com.huawei.fans.module.mine.bean.MineSubTabBean;
import com.huawei.fans.module.mine.fragment.MineTaskFragment;
import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;
import com.huawei.fans.module.photograph.fragment.PhotographFragment;
import com.huawei.fans.module.privatebeta.activity.PrivarteBetaFragment;
import com.huawei.fans.module.recommend.focus.fragment.FocusFragment;
import com.huawei.fans.module.recommend.fragment.EmptyFragment;
import com.huawei.fans.module.recommend.fragment.RecommendFragment_recy;
import com.huawei.fans.module.recommend.fuli.activity.FuliFragment;
import com.huawei.fans.module.recommend.ranking.fragment.RakingTabFragment;
import com.huawei.fans.module.recommend.topic.fragment.TopicListFragment;
import com.huawei.fans.module.recommend.topicrank.fragment.TopicRankFragment;
import com.huawei.fans.module.signdays.fragment.SingEveryDayFragment;
import com.huawei.fans.module.smallvideolist.fragment.SmallVideoListFragment_new;

import java.util.ArrayList;

import unnamed.ScreenUtils;
import unnamed.StringUtils;

public class EmptyActivity extends BaseActivity {

    /**
     * Read from the "id" extra in initView. It selects the fragment in both initData and
     * onDestroy, and a null value makes initData do nothing.
     */
    public String id;
    public String title;
    public String fid;
    public String topic_id;
    public FrameLayout frameLayout;
    public FragmentTransaction transaction;
    public BaseFragment hotVideoFragment;
    public SmallVideoListFragment_new videoFragment;
    public BaseFragment shopFragment;
    public BaseFragment recommendFragment;
    public ForumdFragment1 forumFragment;
    public PhotographFragment photographFragment;
    public SingEveryDayFragment signFragment;
    public PrivarteBetaFragment betaFragment;
    public TopicListFragment topicListFragment;
    public TopicRankFragment topicRankFragment;
    public RakingTabFragment rankingFragment;
    public FreetralFragment freetralFragment;
    public MineTaskFragment taskFragment;
    public FocusFragment focusFragment;
    public FuliFragment fuliFragment;
    /**
     * Comes from the "isfragment" extra, with a default of false, and is forwarded only to the
     * beta_activity fragment.
     */
    public boolean isFragment;
    public EmptyFragment emptyFragment;

    /**
     * Sets only id and title, so initView reads topic_id as null and isfragment as false.
     */
    public static void start(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, EmptyActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /*start EmptyActivity with topic_id */
    public static void startWithTopic(Activity activity, String id, String title, String topic_id) {
        Intent intent = new Intent(activity, EmptyActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("topic_id", topic_id);
        activity.startActivity(intent);
    }

    /**
     * Only the beta_activity screen reads the isfragment flag; every other id ignores it.
     */
    public static void startAsFragment(Activity activity, String id, String title, boolean isFragment) {
        Intent intent = new Intent(activity, EmptyActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("isfragment", isFragment);
        activity.startActivity(intent);
    }

    /**
     * Uses the application context and the id "default_id", which initData sends to the
     * EmptyFragment branch. No title extra is set, so initView reads the title as null.
     */
    public static Intent createIntent() {
        Intent intent = new Intent(HwFansApplication.getContext(), EmptyActivity.class);
        intent.putExtra("id", "default_id");
        return intent;
    }


    @Override
    public void initData() {
        // With no id the container stays empty and no transaction is begun.
        if (id == null) return;

        // One transaction is built per call and committed once at the end; every branch either
        // adds or shows exactly one fragment.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(4097);
        // A fresh Bundle is made on each call; a branch fills it with its own keys, such as
        // hasTitle, before passing it to setArguments.
        final Bundle bundle = new Bundle();
        switch (id) {
            case "recommend":
                // Each branch follows the same rule: a null field means first use, so the fragment
                // is created, cached in the field and added to empty_container; otherwise the
                // cached fragment is shown rather than added a second time.
                if (recommendFragment == null) {
                    recommendFragment = RecommendFragment_recy.newInstance();
                    transaction.add(R.id.empty_container, recommendFragment);
                } else {
                    transaction.show(recommendFragment);
                }
                break;
            case "snapshot":
                if (photographFragment == null) {
                    photographFragment = PhotographFragment.newInstanceFirstOpen(true);
                    transaction.add(R.id.empty_container, photographFragment);
                } else {
                    transaction.show(photographFragment);
                }
                break;
            case "forum":
                if (forumFragment == null) {
                    forumFragment = ForumdFragment1.newInstance();
                    transaction.add(R.id.empty_container, forumFragment);
                } else {
                    transaction.show(forumFragment);
                }
                break;
            case "beta_activity":
                // beta_activity is the only screen that receives the isfragment flag from the
                // launching intent, alongside hasTitle.
                bundle.putBoolean("hasTitle", true);
                bundle.putBoolean("isfragment", isFragment);
                if (betaFragment == null) {
                    betaFragment = PrivarteBetaFragment.newInstance();
                    betaFragment.setArguments(bundle);
                    transaction.add(R.id.empty_container, betaFragment);
                } else {
                    // On the show path the new Bundle is set on the cached fragment before it is
                    // shown again, so it sees the latest arguments.
                    betaFragment.setArguments(bundle);
                    transaction.show(betaFragment);
                }
                break;
            case "sign":
                bundle.putBoolean("hasTitle", true);
                if (signFragment == null) {
                    signFragment = SingEveryDayFragment.newInstance();
                    signFragment.setArguments(bundle);
                    transaction.add(R.id.empty_container, signFragment);
                } else {
                    signFragment.setArguments(bundle);
                    transaction.show(signFragment);
                }
                break;
            case "videoshow":
                if (videoFragment == null) {
                    videoFragment = SmallVideoListFragment_new.newInstance();
                    transaction.add(R.id.empty_container, videoFragment);
                } else {
                    transaction.show(videoFragment);
                }
                break;
            case "task":
                bundle.putBoolean("hasTitle", true);
                if (taskFragment == null) {
                    taskFragment = MineTaskFragment.newInstance();
                    taskFragment.setArguments(bundle);
                    transaction.add(R.id.empty_container, taskFragment);
                } else {
                    taskFragment.setArguments(bundle);
                    transaction.show(taskFragment);
                }
                break;
            case "shop":

                // The shop screen gets three petalshop sub-tabs (all, exchange and auction),
                // passed as a parcelable list under "fragments". The list is built on every call
                // but is used only when the fragment is first created.
                ArrayList<MineSubTabBean> subTabBeans = new ArrayList<>();

                subTabBeans.add(new MineSubTabBean("petalshop", "all", "全部"));
                subTabBeans.add(new MineSubTabBean("petalshop", "exchange", "兑换"));
                subTabBeans.add(new MineSubTabBean("petalshop", "auction", "竞拍"));
                if (shopFragment == null) {
                    shopFragment = PetalShopTabFragment.newInstance();
                    shopFragment = PetalShopTabFragment.newInstance();
                    bundle.putParcelableArrayList("fragments", subTabBeans);
                    shopFragment.setArguments(bundle);
                    transaction.add(R.id.empty_container, shopFragment);
                } else {
                    transaction.show(shopFragment);
                }
                break;
            case "topicrecommend":
                bundle.putBoolean("hasTitle", true);
                // topic_id comes from startWithTopic; for the other launchers it is null, and null
                // is what gets stored in the Bundle.
                bundle.putString("topic_id", topic_id);
                if (topicListFragment == null) {
                    topicListFragment = TopicListFragment.newInstance();
                    topicListFragment.setArguments(bundle);
                    transaction.add(R.id.empty_container, topicListFragment);
                } else {
                    topicListFragment.setArguments(bundle);
                    transaction.show(topicListFragment);
                }

                break;
            case "topiclist":
                bundle.putBoolean("hasTitle", true);
                if (topicRankFragment == null) {
                    topicRankFragment = TopicRankFragment.newInstance();
                    topicRankFragment.setArguments(bundle);
                    transaction.add(R.id.empty_container, topicRankFragment);
                } else {
                    topicRankFragment.setArguments(bundle);
                    transaction.show(topicRankFragment);
                }
                break;
            case "rake":
                bundle.putBoolean("hasTitle", true);
                if (rankingFragment == null) {
                    rankingFragment = RakingTabFragment.newInstance();
                    rankingFragment.setArguments(bundle);
                    transaction.add(R.id.empty_container, rankingFragment);
                } else {
                    rankingFragment.setArguments(bundle);
                    transaction.show(rankingFragment);
                }
                break;
            case "freetral":
                bundle.putBoolean("hasTitle", true);
                if (freetralFragment == null) {
                    freetralFragment = FreetralFragment.newInstance();
                    freetralFragment.setArguments(bundle);
                    transaction.add(R.id.empty_container, freetralFragment);
                } else {
                    freetralFragment.setArguments(bundle);
                    transaction.show(freetralFragment);
                }
                break;
            case "hotvideo":
                bundle.putBoolean("hasTitle", false);
                if (hotVideoFragment == null) {
                    hotVideoFragment = HeyShowListFragment.newInstance();
                    transaction.add(R.id.empty_container, hotVideoFragment);
                } else {
                    transaction.show(hotVideoFragment);
                }
                break;
            case "fulilist":
                // fulilist is told hasTitle false, unlike the screens above, which all set it to
                // true.
                bundle.putBoolean("hasTitle", false);
                if (fuliFragment == null) {
                    fuliFragment = FuliFragment.newInstance();
                    fuliFragment.setArguments(bundle);
                    transaction.add(R.id.empty_container, fuliFragment);
                } else {
                    fuliFragment.setArguments(bundle);
                    transaction.show(fuliFragment);
                }
                break;
            case "focusfragment":
                bundle.putBoolean("hasTitle", true);
                if (focusFragment == null) {
                    focusFragment = FocusFragment.newInstance();
                    focusFragment.setArguments(bundle);
                    transaction.add(R.id.empty_container, focusFragment);
                } else {
                    focusFragment.setArguments(bundle);
                    transaction.show(focusFragment);
                }
                break;
            // default_id from createIntent and any unrecognised id both end up on EmptyFragment.
            case "default_id":
            default:
                if (emptyFragment == null) {
                    emptyFragment = EmptyFragment.newInstance();
                    transaction.add(R.id.empty_container, emptyFragment);
                } else {
                    transaction.show(emptyFragment);
                }
                break;
        }
        // commitAllowingStateLoss commits even after the activity state has been saved, where
        // commit would throw IllegalStateException; the change may then be missing when the state
        // is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initView() {
        // Every extra is read here. initData returns early while id is still null, so it depends
        // on this method having run first.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        fid = intent.getStringExtra("fid");
        topic_id = intent.getStringExtra("topic_id");
        isFragment = intent.getBooleanExtra("isfragment", false);
        frameLayout = (FrameLayout) $(R.id.empty_container);

        // The action bar shows the title extra with an up arrow and no home icon.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(title);
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.show();
        }

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_fragment_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clearing the bundle before super.onCreate means the base activity and fragment manager
        // see no saved state, so fragments from an earlier instance are not restored into the
        // container.
        if (null != savedInstanceState) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void onDestroy() {
        // With no id, initData added nothing, so there is nothing to hide and only the base
        // teardown runs.
        if (StringUtils.isEmpty(id)) {
            super.onDestroy();
            mActionBar = null;
            return;
        }
        // Hides the fragment that initData placed for this id. focusfragment, default_id and
        // unknown ids land in the default case and hide nothing.
        transaction = getSupportFragmentManager().beginTransaction();
        switch (id) {
            case "shop":
                transaction.hide(shopFragment);
                break;
            case "recommend":
                transaction.hide(recommendFragment);
                break;
            case "videoshow":
                transaction.hide(videoFragment);
                break;
            case "hotvideo":
                transaction.hide(hotVideoFragment);
                break;
            case "snapshot":
                transaction.hide(photographFragment);
                break;
            case "forum":
                transaction.hide(forumFragment);
                break;
            case "fulilist":
                transaction.hide(fuliFragment);
                break;
            case "beta_activity":
                transaction.hide(betaFragment);
                break;
            case "sign":
                transaction.hide(signFragment);
                break;
            case "task":
                transaction.hide(taskFragment);
                break;
            case "topicrecommend":
                transaction.hide(topicListFragment);
                break;
            case "topiclist":
                transaction.hide(topicRankFragment);
                break;
            case "rake":
                transaction.hide(rankingFragment);
                break;
            case "freetral":
                transaction.hide(freetralFragment);
                break;
            default:
                break;
        }
        // The hide is committed before super.onDestroy, and mActionBar is cleared afterwards on
        // both exit paths.
        transaction.commitAllowingStateLoss();
        super.onDestroy();
        mActionBar = null;
    }
}
