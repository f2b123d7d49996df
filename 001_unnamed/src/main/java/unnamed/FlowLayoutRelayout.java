/*
 * Rebuilds a FlowLayout's children so that only views counted in its lineCounts remain, then
 * appends one extra view when more than two lines were laid out.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutRelayout implements Runnable {
    public final View view;
    public final FlowLayout layout;

    public FlowLayoutRelayout(FlowLayout flowLayout,View view) {
        this.layout = flowLayout;
        this.view = view;
    }

    @Override
    public void run() {
        List<View> views = new ArrayList();
        int viewCount = 0;
        // The sum of lineCounts is the number of leading children placed in lines. Children beyond
        // that count are not re-added.
        for (int i = 0; i < this.layout.lineCounts.size(); i++) {
            viewCount += this.layout.lineCounts.get(i).intValue();
        }
        for (int i2 = 0; i2 < viewCount; i2++) {
            views.add(this.layout.getChildAt(i2));
        }
        // The extra view is appended only with three or more lines and a non-null view.
        if (this.layout.lineCounts.size() > 2 && this.view != null) {
            views.add(this.view);
        }
        this.layout.removeAllViews();
        for (View view : views) {
            this.layout.addView(view);
        }
    }
}
