/*
 * Page transformer for the forum fragment's ViewPager. It mirrors scroll progress onto the tab
 * layout and posts a bus event on every transform.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.fragment.ForumdFragment1;

public class ForumPageChangeListener implements ViewPager.PageTransformer {
    public final ForumdFragment1 fragment;

    public ForumPageChangeListener(ForumdFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // keep the tab indicator in step with the page being scrolled
        int cPosition = ForumdFragment1.getPagerAdapter(fragment).getItemPosition(page);
        ForumdFragment1.getTabLayout(fragment).onPageTransform(cPosition, position);
        // ViewPager calls this for each attached page on each scroll step, so this event is posted
        // many times during one swipe.
        BusFactory.getBus().post(new Event<>(1073201, Boolean.FALSE));
    }
}
