package com.huawei.fans.bean.forum.blog_location;

import com.huawei.fans.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SortOption;

/**
 * The orders a thread's replies can be read in; orderby is the value the server takes.
 */
public class OrderbyItem extends SortOption {
    /** Oldest reply first (the server's default). */
    public static final int ORDERBY_POSITIVE = 1;
    /** Newest reply first. */
    public static final int ORDERBY_REVERT = 2;

    public final int orderby;

    public OrderbyItem(int titleRes, int orderby) {
        super(titleRes);
        this.orderby = orderby;
    }

    public int getOrderby() {
        return orderby;
    }

    public static List<OrderbyItem> getOrderByItems() {
        List<OrderbyItem> items = new ArrayList<>();
        items.add(new OrderbyItem(R.string.orderby_positive, ORDERBY_POSITIVE));
        items.add(new OrderbyItem(R.string.orderby_revert, ORDERBY_REVERT));
        return items;
    }

    /** The item of an orderby value; an unknown value reads as the default order. */
    public static OrderbyItem getOrderByItem(int orderby) {
        List<OrderbyItem> items = getOrderByItems();
        for (OrderbyItem item : items) {
            if (item.orderby == orderby) {
                return item;
            }
        }
        return items.get(0);
    }
}
