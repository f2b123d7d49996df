/*
 * Keeps a fixed list of fragments in one container and switches between them by showing one and
 * hiding the rest, so each fragment is added once and kept alive. The constructor adds every
 * fragment hidden and then selects index 0. getCurrentFragment therefore throws on an empty list.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class TabFragmentController {
    public FragmentManager mFragmentManager;
    //加载fragment的容器view的id
    public int containerId;

    //用于保存所有的Fragment
    public ArrayList<Fragment> fragments;

    //当前显示的Fragment的下标
    public int currentIndex;

    public TabFragmentController(FragmentManager fragmentManager,
                                 int containerId, ArrayList<Fragment> fragments) {
        this.mFragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        initTabs();
    }

    /**
     * 添加所有的Tab，都是以add和hide的方式添加的
     */
    private void initTabs() {
        for (Fragment f : fragments) {
            mFragmentManager.beginTransaction().add(containerId, f).hide(f).commit();
        }
        selectTab(0);
    }

    /**
     * 设置当前选中的Tab标签
     */
    public void selectTab(int index) {
        // Each fragment gets its own transaction, committed separately. An index outside the list
        // hides every fragment but is still stored as currentIndex, so getCurrentFragment would
        // then throw.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            Fragment tab = fragments.get(i);

            //如果index等于i则表明是需要显示的tab标签，将其显示即调用show方法
            if (i == index) {
                ft.show(tab);
            } else {
                ft.hide(tab);
            }
            ft.commit();
        }
        //将下标值标记为当前加载的fragment
        currentIndex = index;
    }

    /**
     * 获取当前显示的Fragment
     */
    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public int getCurrentTab() {
        return currentIndex;
    }

}
