package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

/**
 * Selection menu of a floor's selectable text: the system's own items (copy, select all) are kept
 * and handled by the text view.
 */
public class SelectionActionCallback implements ActionMode.Callback {
    public final AbstractBaseViewHolder holder;

    public SelectionActionCallback(AbstractBaseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
