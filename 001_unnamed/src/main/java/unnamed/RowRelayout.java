/*
 * Runnable that trims a FlowLayout to its first rows. It sums the child counts of up to rowCount
 * rows, removes all children, then re-adds only that many from the front, in order.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 重新布局。
 */
public class RowRelayout implements Runnable {

    public final FlowLayout owner;
    public final int rowCount;

    public RowRelayout(FlowLayout layout, int rowCount) {
        this.owner = layout;
        this.rowCount = rowCount;
    }

    @Override
    public void run() {
        int count = rowCount;

        // rowCount is capped at the number of recorded rows. For example, counts [3, 2, 4] with
        // rowCount 2 keep 5 children.
        if (count > owner.rowViewCounts.size()) {
            count = owner.rowViewCounts.size();
        }
        int m = 0;

        for (int i = 0; i < count; i++) {
            m += owner.rowViewCounts.get(i);
        }

        // Children are collected before removeAllViews, because getChildAt can no longer reach
        // them afterwards.
        List<View> views = new ArrayList<>();

        for (int i = 0; i < m; i++) {
            views.add(owner.getChildAt(i));
        }

        owner.removeAllViews();

        for (View v : views) {
            owner.addView(v);
        }
    }
}
