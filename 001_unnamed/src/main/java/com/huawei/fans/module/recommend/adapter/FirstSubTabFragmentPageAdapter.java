/*
 * Turns a server-supplied list of tab descriptions into the fragments of a tabbed pager.
 * createFragment reads each tab's type: "link" tabs become a live-video web fragment or a plain
 * WebFragment, depending on whether DeepLinkRouter2 can handle the URL. "activity" tabs pick a
 * fixed fragment by their urlpath keyword, and "topicrecommend" tabs open a topic list for that
 * urlpath. getItem replaces any tab that yields no fragment with an EmptyFragment, and most
 * fragments receive their tab index as "position". setPrimaryItem records the currently shown
 * fragment when it supports tab-click refresh, and getPrimaryFragment exposes that record.
 */
package com.huawei.fans.module.recommend.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.base.WebFragment;
import com.huawei.fans.base.live_video.WebLiveVideoFragment;
import com.huawei.fans.module.HeyShow.activity.HeyShowListFragment;
import com.huawei.fans.module.forum.fragment.ForumdFragment1;
import com.huawei.fans.module.mine.bean.MineSubTabBean;
import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;
import com.huawei.fans.module.photograph.fragment.PhotographFragment;
import com.huawei.fans.module.privatebeta.activity.PrivarteBetaFragment;
import com.huawei.fans.module.recommend.base.TabClickRefreshChildFragment;
import com.huawei.fans.module.recommend.bean.FirstBean;
import com.huawei.fans.module.recommend.focus.fragment.FocusFragment;
import com.huawei.fans.module.recommend.fragment.EmptyFragment;
import com.huawei.fans.module.recommend.fragment.RecommendFragment_recy;
import com.huawei.fans.module.recommend.fuli.activity.FuliFragment;
import com.huawei.fans.module.recommend.topic.fragment.TopicListFragment;
import com.huawei.fans.module.recommend.topicrank.fragment.TopicRankFragment;
import com.huawei.fans.module.signdays.fragment.SingEveryDayFragment;
import com.huawei.fans.module.smallvideolist.fragment.SmallVideoListFragment_new;
import com.huawei.fans.module.toX.AgreeOfToHonorFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeepLinkRouter2;

public class FirstSubTabFragmentPageAdapter extends FragmentPagerAdapter {

    public List<FirstBean.WelfarelistBean> mSubTabs = null;
    public final Context mContext;
    /**
     * Holds the last primary page that was a TabClickRefreshChildFragment. It stays null until
     * such a page becomes primary.
     */
    public TabClickRefreshChildFragment primaryFragment;

    public FirstSubTabFragmentPageAdapter(FragmentManager fm, Context context, List<FirstBean.WelfarelistBean> fragments) {
        super(fm);
        mSubTabs = fragments;
        mContext = context;
    }

    public TabClickRefreshChildFragment getPrimaryFragment() {
        return primaryFragment;
    }

    /**
     * Returns null when the type matches none of the three known values or the activity path is
     * "link"; getItem turns that into an EmptyFragment. getType() must not be null, because equals
     * is called on it.
     */
    public BaseFragment createFragment(List<FirstBean.WelfarelistBean> mtab, int position) {
        BaseFragment mFragment = null;
        Bundle bundle = new Bundle();
        if (mtab.get(position).getType().equals("link")) {
            String url = mtab.get(position).getUrlpath();
            // URLs the deep-link router accepts open in the live-video web fragment, which
            // receives the URL and index through its factory. All others use the generic web page
            // below.
            if (DeepLinkRouter2.canHandleUri(url)) {
                mFragment = WebLiveVideoFragment.newInstanceAt(url, position);
            } else {
                // Arguments for the generic web page: the URL to load, no title bar and the tab
                // index.
                mFragment = WebFragment.newInstance();
                bundle.putString("url", url);
                bundle.putBoolean("hasTitle", false);
                bundle.putInt("position", position);
                mFragment.setArguments(bundle);
            }
        } else if (mtab.get(position).getType().equals("activity")) {
            // A switch on a String throws NullPointerException if urlpath is null.
            switch (mtab.get(position).getUrlpath()) {
                case "shop":

                    // The shop tab gets three sub-tabs, all items, exchange and auction. Each has
                    // a localized label and is passed as a parcelable list under "fragments".
                    ArrayList<MineSubTabBean> beans = new ArrayList<>();
                    beans.add(new MineSubTabBean("petalshop", "all", mContext.getResources().getString(R.string.name_forum_topic_all)));
                    beans.add(new MineSubTabBean("petalshop", "exchange", mContext.getResources().getString(R.string.text_duihuan)));
                    beans.add(new MineSubTabBean("petalshop", "auction", mContext.getResources().getString(R.string.text_jingpai)));
                    mFragment = PetalShopTabFragment.newInstance();
                    bundle.putParcelableArrayList("fragments", beans);
                    bundle.putInt("position", position);
                    mFragment.setArguments(bundle);
                    break;
                case "recommend":
                    // setArguments replaces whatever Bundle the fragment held, so the fragment
                    // ends up with only hasTitle and position from this Bundle.
                    mFragment = RecommendFragment_recy.newInstance(position);

                    bundle.putBoolean("hasTitle", false);
                    bundle.putInt("position", position);
                    mFragment.setArguments(bundle);
                    break;
                case "forum":
                    // The forum, snapshot and honor tabs get their index only through their
                    // factories; no Bundle is attached.
                    mFragment = ForumdFragment1.newInstance(position);
                    break;
                case "sign":
                    mFragment = SingEveryDayFragment.newInstance();
                    bundle.putInt("position", position);
                    // "first" is set to true only for the sign-in tab.
                    bundle.putBoolean("first", true);
                    mFragment.setArguments(bundle);
                    break;
                case "beta_activity":
                    mFragment = PrivarteBetaFragment.newInstance();
                    // Tells the beta fragment that it is hosted as a tab, without a title bar.
                    bundle.putBoolean("isfragment", true);
                    bundle.putBoolean("hasTitle", false);
                    bundle.putInt("position", position);
                    mFragment.setArguments(bundle);
                    break;
                case "videoshow":
                    mFragment = SmallVideoListFragment_new.newInstance();
                    bundle.putInt("position", position);
                    mFragment.setArguments(bundle);
                    break;
                case "hotvideo":
                    mFragment = HeyShowListFragment.newInstance();
                    bundle.putBoolean("hasTitle", false);
                    bundle.putInt("position", position);
                    mFragment.setArguments(bundle);
                    break;
                case "fulilist":
                    mFragment = FuliFragment.newInstance();
                    bundle.putBoolean("hasTitle", false);
                    bundle.putInt("position", position);
                    mFragment.setArguments(bundle);
                    break;
                case "snapshot":
                    mFragment = PhotographFragment.newInstance(position);
                    break;
                // Leaves the fragment null, so an activity tab with path "link" shows an
                // EmptyFragment.
                case "link":
                    break;
                case "honor_appointment":
                    mFragment = AgreeOfToHonorFragment.newInstance(position);
                    break;
                case "topiclist":
                    mFragment = TopicRankFragment.newInstance();

                    bundle.putInt("position", position);
                    mFragment.setArguments(bundle);
                    break;
                case "focusfragment":
                    mFragment = FocusFragment.newInstance();

                    bundle.putInt("position", position);
                    mFragment.setArguments(bundle);
                    break;
                default:
                    // Unknown activity keywords get a placeholder page, so a new server value does
                    // not break the pager.
                    mFragment = EmptyFragment.newInstance(position);
                    break;
            }
        } else if (mtab.get(position).getType().equals("topicrecommend")) {
            // The urlpath is passed to the topic list together with the tab index.
            mFragment = TopicListFragment.newInstance(position,mtab.get(position).getUrlpath());
        }
        return mFragment;
    }

    @Override
    public int getCount() {
        // One page per tab description; the list must not be null.
        return mSubTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = createFragment(mSubTabs, position);
        // Replaces null with a placeholder, because the pager needs a fragment for every index
        // below getCount.
        return fragment != null ? fragment : EmptyFragment.newInstance(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) throws ClassCastException {
        // Pages are fragments, so every page is laid out again after a data change.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come straight from each description's name.
        return mSubTabs.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The field is updated only for refreshable fragments. When a different kind of page
        // becomes primary, the previous refreshable fragment stays recorded.
        if (object instanceof TabClickRefreshChildFragment) {
            primaryFragment = (TabClickRefreshChildFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
