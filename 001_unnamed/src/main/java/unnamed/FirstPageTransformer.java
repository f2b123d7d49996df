package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.module.recommend.fragment.FirstFragment;

/** Hands each channel page's scroll offset to the tab strip, which sizes that page's tab by it. */
public class FirstPageTransformer implements ViewPager.PageTransformer {
    public final FirstFragment fragment;

    public FirstPageTransformer(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void transformPage(View page, float position) {
        // The pager adapter tags each page's fragment "android:switcher:<pager id>:<position>".
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            String tag = child.getTag();
            if (child.getView() == page && tag != null && tag.startsWith("android:switcher:")) {
                fragment.viewpagertab.onPageTransform(Integer.parseInt(tag.substring(tag.lastIndexOf(':') + 1)), position);
                return;
            }
        }
    }
}
