/*
 * Shows or hides a stamp row's expand and collapse icons to match the state of an ExpandTextView.
 * Each callback sets the container and both icons together, so a view reused by the adapter takes
 * on the new state whatever state it had before.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.fans.module.welfare.ExpandTextView;
import com.huawei.fans.module.welfare.adapter.WelfareStampsAdapter;

public class WelfareStampsVisibilityCallback implements ExpandTextView.ExpandListener {
    public final WelfareStampsAdapter adapter;
    public final RelativeLayout container;
    public final ImageView collapseIcon;
    public final ImageView expandIcon;

    public WelfareStampsVisibilityCallback(WelfareStampsAdapter adapter, RelativeLayout container, ImageView collapseIcon, ImageView expandIcon) {
        this.adapter = adapter;
        this.container = container;
        this.collapseIcon = collapseIcon;
        this.expandIcon = expandIcon;
    }

    @Override
    public void onSingleLine() {
        // INVISIBLE hides the icons but keeps the container's space in the layout, so the row
        // height does not change between states.
        container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onEllipsized() {
        // Text is cut short, so only the expand icon shows.
        container.setVisibility(View.VISIBLE);
        collapseIcon.setVisibility(View.GONE);
        expandIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExpanded() {
        // Text is fully shown, so only the collapse icon shows.
        container.setVisibility(View.VISIBLE);
        collapseIcon.setVisibility(View.VISIBLE);
        expandIcon.setVisibility(View.GONE);
    }
}
