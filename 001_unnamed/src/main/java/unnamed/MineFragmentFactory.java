package unnamed;

import android.os.Bundle;

import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.mine.base.MineTabFragment;
import com.huawei.fans.module.mine.bean.MineSubTabBean;
import com.huawei.fans.module.mine.fragment.HisPostFragment;
import com.huawei.fans.module.mine.fragment.MineAboutFragment;
import com.huawei.fans.module.mine.fragment.MineFollowFragment;
import com.huawei.fans.module.mine.fragment.MineFollowTabFragment;
import com.huawei.fans.module.mine.fragment.MineMessageFragment;
import com.huawei.fans.module.mine.fragment.MinePhotoFragment;
import com.huawei.fans.module.mine.fragment.MinePkPostFragment;
import com.huawei.fans.module.mine.fragment.MinePostFragment;
import com.huawei.fans.module.mine.fragment.MineRemindFragment;
import com.huawei.fans.module.mine.fragment.MineSaveNetFragment;
import com.huawei.fans.module.mine.fragment.MineSettingsFragment;
import com.huawei.fans.module.mine.fragment.MineTaskFragment;
import com.huawei.fans.module.mine.fragment.MineVoteFragment;
import com.huawei.fans.module.mine.fragment.MineVoteTabFragment;
import com.huawei.fans.module.petalshop.fragment.PetalShopGoodsListFragment;
import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;
import com.huawei.fans.module.snapshot.fragment.SnapShotFindFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds fragments for the "mine" area and a few related screens from a string key. Each public
 * overload passes its arguments on to createFragmentByType and fills in defaults for the rest: an
 * empty id, a null tab list, position -1, and a login count of 0 unless a tab method supplies one.
 * The switch picks one factory call for each key. Single screens take the id and sometimes the
 * position, and tab screens take the MineSubTabBean list. An unknown key returns null, so callers
 * must check the result.
 */
public class MineFragmentFactory {

    /**
     * Passes an empty id and no tab list, so it only suits keys that read position alone, such as
     * "snapshotfind".
     */
    public static BaseFragment createFragment(String type, int position) {
        return createFragment(type, "", null, position);
    }

    /**
     * Position -1 marks that no position was given; only the "minepost", "hispost", "snapshotfind"
     * and "hisfollow" branches read it.
     */
    public static BaseFragment createFragment(String type) {
        return createFragment(type, "", null, -1);
    }

    /**
     * This path always passes a login count of 0, so tab keys created through it never get a real
     * count.
     */
    public static BaseFragment createFragment(String type, String id, List<MineSubTabBean> fragments, int position) {
        return createFragmentByType(type, id, fragments, position, 0);
    }

    public static BaseFragment createFollowTab(List<MineSubTabBean> fragments) {
        return createFragment("minefollowtab", "", fragments, -1);
    }

    /**
     * Unlike the other createMineTab overloads, this one forwards typeCenterLoginCount. The
     * "minetab" branch ignores position.
     */
    public static BaseFragment createMineTab(List<MineSubTabBean> fragments, int position, int typeCenterLoginCount) {
        return createFragmentByType("minetab", "", fragments, position, typeCenterLoginCount);
    }

    public static BaseFragment createMineTab(List<MineSubTabBean> fragments) {
        return createFragment("minetab", "", fragments, -1);
    }

    /**
     * "minemessagetab" reaches the same MineTabFragment.newInstanceWithType call as "minetab"; the
     * two keys build the same kind of fragment.
     */
    public static BaseFragment createMessageTab(List<MineSubTabBean> fragments, int position, int typeCenterLoginCount) {
        return createFragmentByType("minemessagetab", "", fragments, position, typeCenterLoginCount);
    }

    /**
     * The tab list reaches the fragment through the Bundle built in the "petalshoptab" branch, not
     * through newInstance.
     */
    public static BaseFragment createPetalShopTab(List<MineSubTabBean> fragments) {
        return createFragment("petalshoptab", "", fragments, -1);
    }

    public static BaseFragment createVoteTab(List<MineSubTabBean> fragments) {
        return createFragment("minevotetab", "", fragments, -1);
    }

    /**
     * Position has no effect for "minetab", so this gives the same result as
     * createMineTab(fragments).
     */
    public static BaseFragment createMineTab(List<MineSubTabBean> fragments, int position) {
        return createFragment("minetab", "", fragments, position);
    }

    public static BaseFragment createFragmentByType(String type, String id, List<MineSubTabBean> fragments, int position, int typeCenterLoginCount) {
        BaseFragment fragment;
        // The keys are case-sensitive, and a null type throws NullPointerException at the switch
        // on a String.
        switch (type) {
            case "mineabout":
                fragment = MineAboutFragment.newInstance(id);
                break;
            case "minefollow":
                fragment = MineFollowFragment.newInstance(id);
                break;
            case "minemessage":
                fragment = MineMessageFragment.newInstance(id);
                break;
            case "minephoto":
                fragment = MinePhotoFragment.newInstance(id);
                break;
            case "minepost":
                // The post and "hisfollow" branches are the only ones that pass both the id and
                // the position.
                fragment = MinePostFragment.newInstanceWithUid(id, position);
                break;
            case "hispost":
                fragment = HisPostFragment.newInstanceWithUid(id, position);
                break;
            case "mineremind":
                fragment = MineRemindFragment.newInstance(id);
                break;
            case "minesettings":
                fragment = MineSettingsFragment.newInstance(id);
                break;
            case "minetask":
                fragment = MineTaskFragment.newInstance(id);
                break;
            case "minepk":
                fragment = MinePkPostFragment.newInstance(id);
                break;
            case "minevote":
                fragment = MineVoteFragment.newInstance(id);
                break;
            case "minetab":
                fragment = MineTabFragment.newInstanceWithType(fragments, typeCenterLoginCount);
                break;
            case "minemessagetab":
                fragment = MineTabFragment.newInstanceWithType(fragments, typeCenterLoginCount);
                break;
            case "minefollowtab":
                // The follow tab uses a different factory method but takes the same list and login
                // count as the mine tabs.
                fragment = MineFollowTabFragment.newInstanceWithTabType(fragments, typeCenterLoginCount);
                break;
            case "petalshop":
                fragment = PetalShopGoodsListFragment.newInstance(id);
                break;
            case "petalshoptab":
                Logger5.e("ccccccccc3");
                fragment = PetalShopTabFragment.newInstance();
                Bundle arguments = new Bundle();
                // The raw cast needs the caller's list to be an ArrayList at runtime, or a
                // ClassCastException is thrown here; a null list passes the cast.
                arguments.putParcelableArrayList("fragments", (ArrayList) fragments);

                // The arguments are attached after construction, so the list is stored under the
                // key "fragments".
                fragment.setArguments(arguments);
                break;
            case "minesavenet":
                fragment = MineSaveNetFragment.newInstance(id);
                break;
            case "snapshotfind":
                // Only the position is used; the id is ignored.
                fragment = SnapShotFindFragment.newInstance(position);
                break;
            case "hisfollow":
                // Uses the same fragment class as "minefollow", but adds the position through
                // newInstanceWithUid.
                fragment = MineFollowFragment.newInstanceWithUid(id, position);
                break;
            case "minevotetab":
                fragment = MineVoteTabFragment.newInstance(fragments);
                break;
            default:
                // An unmatched key ends in null rather than an exception.
                fragment = null;
                break;
        }
        return fragment;
    }
}
