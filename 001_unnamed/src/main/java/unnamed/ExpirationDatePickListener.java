/*
 * Reacts to a date picked for a moderation menu item by storing a new expiration on that item and
 * refreshing the adapter so the list shows it.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

import java.util.Date;

public class ExpirationDatePickListener implements DateBinder {

    public final BaseBlogDetailsFragment fragment;
    public final ModeItemMenu item;
    public final BaseMenuAdapter adapter;

    public ExpirationDatePickListener(BaseBlogDetailsFragment fragment, ModeItemMenu item, BaseMenuAdapter adapter){
        this.fragment = fragment;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void bind(Date date, View view) {
        // The picked date's epoch milliseconds go through DateUtils2.floorToHourSeconds to give
        // the seconds value the item stores.
        long seconds = DateUtils2.floorToHourSeconds(date.getTime());
        item.setNew_expiration(seconds);
        adapter.notifyDataSetChanged();
    }

}
