/*
 * Sends an analytics click event when the photograph fragment's pager selects a tab. The selected
 * tab's mId picks the event name, and ids it does not know send nothing. Scroll callbacks are left
 * empty.
 */
package unnamed;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.module.photograph.fragment.PhotographFragment;


public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PhotographFragment fragment;

    public PhotoPageChangeListener(PhotographFragment photographFragment) {
        this.fragment = photographFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The empty string means no event, and the isEmpty check below relies on it.
        String eventName = "";
        // The position indexes the fragment's tab list, so it must be in range. For example, a tab
        // with mId "discover" sends "photodiscovery", while an mId such as "hot" leaves the name
        // empty and nothing is tracked.
        if (PhotographFragment.getTabs(this.fragment).get(position).mId.equals("recommend")) {
            eventName = "photoselection";
        } else if (PhotographFragment.getTabs(this.fragment).get(position).mId.equals("discover")) {
            eventName = "photodiscovery";
        } else if (PhotographFragment.getTabs(this.fragment).get(position).mId.equals("project")) {
            eventName = "photoactivity";
        }
        if (!TextUtils.isEmpty(eventName)) {
            AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, eventName);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
