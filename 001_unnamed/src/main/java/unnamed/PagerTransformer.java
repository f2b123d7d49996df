/*
 * Page transformer for the circle selector's ViewPager that changes no page properties. For each
 * transformed page it only asks the activity's page adapter for that page's item position.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.module.forum.activity.publish.SelectorOfCircleToPublishActivity;

public class PagerTransformer implements ViewPager.PageTransformer {
    public final SelectorOfCircleToPublishActivity activity;

    public PagerTransformer(SelectorOfCircleToPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        activity.pageAdapter.getItemPosition(page);
    }


}
