/*
 * Offers blog expiry choices (a week, a month, three months, forever and custom), each tied to a
 * string resource and a length in milliseconds. computeExpireTime turns a chosen preset into an
 * absolute time from the current clock. The window also keeps a ModeItemMenu that callers set and
 * read back.
 */
package com.huawei.fans.module.forum.popup;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.ModeItemMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DateUtils2;
import androidx.annotation.NonNull;
import unnamed.SortOption;

public class BlogExpirionTimePopupWindow extends BasePopupWindow<BlogExpirionTimePopupWindow.ExpirationItem> {

    /**
     * Stored only by its setter and returned by its getter; nothing else in this class reads it.
     */
    public ModeItemMenu selectedMenu;

    public BlogExpirionTimePopupWindow(@NonNull BaseActivity context) {
        super(context);
    }

    /**
     * Builds five items in a fixed order; the month entries use 30-day blocks, so three months is
     * getDayMillis() * 90, and forever carries getDayMillis() * 180.
     */
    public static List<ExpirationItem> getExpirationItems() {
        List<ExpirationItem> items = new ArrayList<>();
        items.add(new ExpirationItem(ExpirationItem.WEEK_RES, DateUtils2.getWeekMillis()));

        items.add(new ExpirationItem(ExpirationItem.MONTH_RES, DateUtils2.getDayMillis() * 30));

        items.add(new ExpirationItem(ExpirationItem.THREE_MONTHS_RES, DateUtils2.getDayMillis() * 30 * 3));

        items.add(new ExpirationItem(ExpirationItem.FOREVER_RES, true, DateUtils2.getDayMillis() * 30 * 6));

        // The custom entry has a duration of 0.
        items.add(new ExpirationItem(ExpirationItem.CUSTOM_RES, 0));
        return items;
    }

    public static class ExpirationItem extends SortOption {

        public final static int WEEK_RES = R.string.popup_exp_a_week;
        public final static int MONTH_RES = R.string.popup_exp_a_month;
        public final static int THREE_MONTHS_RES = R.string.popup_exp_three_month;
        public final static int FOREVER_RES = R.string.popup_exp_forever;

        public final static int CUSTOM_RES = R.string.popup_exp_custom;

        /**
         * 毫秒数
         */
        public final long duration;

        /**
         * Non-zero only for the forever item, while duration is then forced to 0.
         */
        public final long foreverDuration;

        public final boolean forever;

        /**
         * Both tests compare the title resource, so the item's kind is known from its label id
         * alone.
         */
        public boolean isCustom() {
            return getItemTitleRes() == CUSTOM_RES;
        }

        public boolean isForever() {
            return getItemTitleRes() == FOREVER_RES;
        }

        /**
         * @return 返回过期时间
         */
        public long computeExpireTime() {
            // Stays 0 for forever, custom and any other title, so those callers get 0 back.
            long now = 0;
            switch (getItemTitleRes()) {
                case WEEK_RES:
                    Calendar weekCal = Calendar.getInstance();
                    // The week case adds a fixed span of milliseconds, while the month cases step
                    // the calendar month field.
                    weekCal.setTimeInMillis(weekCal.getTimeInMillis() + DateUtils2.getWeekMillis());
                    now = weekCal.getTimeInMillis();
                    break;
                case MONTH_RES:
                    Calendar monCal = Calendar.getInstance();
                    // A lenient Calendar carries past December into the next year, so setting
                    // November plus 3 gives February of the next year.
                    monCal.set(Calendar.MONTH, monCal.get(Calendar.MONTH) + 1);
                    now = monCal.getTimeInMillis();
                    break;
                case THREE_MONTHS_RES:
                    Calendar monCal2 = Calendar.getInstance();
                    int month = monCal2.get(Calendar.MONTH) + 3;
                    monCal2.set(Calendar.MONTH, month);
                    now = monCal2.getTimeInMillis();
                    break;

            }
            return now;
        }

        public ExpirationItem(int titleRes, long duration) {
            this(titleRes, false, duration);
        }



        /**
         * Exactly one of duration and foreverDuration keeps the passed value; for example
         * (FOREVER_RES, true, X) gives duration 0 and foreverDuration X.
         */
        public ExpirationItem(int titleRes, boolean forever, long duration) {
            super(titleRes);
            this.forever = forever;
            this.duration = forever ? 0 : duration;
            this.foreverDuration = !forever ? 0 : duration;

        }

    }

    public void setSelectedMenu(ModeItemMenu menu) {
        this.selectedMenu = menu;
    }

    public ModeItemMenu getSelectedMenu() {
        return this.selectedMenu;
    }
}
