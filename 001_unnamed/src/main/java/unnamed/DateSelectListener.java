/*
 * Configures a date picker for a moderation menu entry: once the builder exists, the year range is
 * narrowed to the current year and the next, and the starting date is taken from the item's
 * expiration value.
 */
package unnamed;

import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

import java.util.Calendar;

public class DateSelectListener implements DateTimePickerDialog.BuildCallback {

    public final BaseBlogDetailsFragment fragment;
    public final BlogManageMenuAdapter.MenuEntry selectorCallback;
    public final ModeItemMenu item;

    public DateSelectListener(BaseBlogDetailsFragment fragment, BlogManageMenuAdapter.MenuEntry selectorCallback, ModeItemMenu item) {
        this.fragment = fragment;
        this.selectorCallback = selectorCallback;
        this.item = item;
    }

    @Override
    public void onPickerBuilt(PickerBuilder builder) {
        // A null builder ends the callback with nothing set.
        if (builder == null){
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        // Every action falls through to default, so all entries get the same two-year range; for
        // example, current year Y gives Y to Y+1.
        switch (selectorCallback.action){
            default:
                builder.setYearRange(currentYear, currentYear+1);
                break;
        }

        // The item value is treated as seconds, and multiplying by 1000L keeps the product in long
        // while turning it into milliseconds; for example, 1,000 seconds becomes 1,000,000 ms.
        calendar.setTimeInMillis(item.getShowExpirationForSelector() * 1000L);
        builder.setDate(calendar);
    }
}
