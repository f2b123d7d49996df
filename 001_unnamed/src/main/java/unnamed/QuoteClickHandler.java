package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogFloorSubQuoteHolder;

/**
 * A tap on a floor's quote row opens a reply to the floor.
 */
public class QuoteClickHandler extends DebouncedClickListener {
    public final BlogFloorSubQuoteHolder holder;

    public QuoteClickHandler(BlogFloorSubQuoteHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (BlogFloorSubQuoteHolder.getListener(holder) != null) {
            BlogFloorSubQuoteHolder.getListener(holder).onFloorClick(BlogFloorSubQuoteHolder.getFloorInfo(holder), null);
        }
    }
}
