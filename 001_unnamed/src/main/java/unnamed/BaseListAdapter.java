/*
 * Backs an Android list view with a list of typed wrappers, unwrapping each one for getItem and
 * taking its row type from the wrapper. Subclasses supply the type count and create and bind view
 * holders, and getView reuses a recycled row's holder from its tag. Clearing calls the
 * onItemsCleared hook, while redraws go through refresh.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends AbstractBaseViewHolder> extends BaseAdapter {
    /**
     * Public and mutable; changes show on screen only after refresh.
     */
    public final List<ListItem<T>> mDatas = new ArrayList<>();

    public abstract void onItemsCleared();

    public void refresh() {
        this.notifyDataSetChanged();
    }

    /**
     * 仅仅清除，不刷新；如果需要立即刷新，请用 {@link #clearAndRefresh()}.
     */
    public final void clearItems() {
        mDatas.clear();
        onItemsCleared();
    }

    /**
     * Clear and refresh right away.
     * @see #clearItems()
     */
    public final void clearAndRefresh() {
        mDatas.clear();
        onItemsCleared();
        refresh();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        ListItem<T> wrapper = getItemWrapper(position);
        if (wrapper == null)
            return null;
        return wrapper.getData();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public abstract int getViewTypeCount();

    @Override
    public int getItemViewType(int position) {
        ListItem<T> wrapper = getItemWrapper(position);
        if (wrapper == null)
            return 0;
        // Must lie in 0 to getViewTypeCount()-1 for view recycling; with a count of 2, the types
        // are 0 and 1.
        return wrapper.type;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view;
        VH holder;
        int itemViewType = getItemViewType(pos);

        if (convertView == null) {
            holder = createViewHolder(parent, pos, itemViewType);
            view = holder.itemView;

            view.setTag(holder);
        } else {
            // Recycled rows came through the branch above, so their tag holds the holder.
            holder = (VH) convertView.getTag();
            view = holder.itemView;
        }

        bindViewHolder(holder, pos, itemViewType);

        return view;
    }

    public abstract VH createViewHolder(ViewGroup parent, int pos, int itemType);

    public abstract void bindViewHolder(VH holder, int pos, int itemType);

    public void release() {
        // Unlike clearItems, this does not call onItemsCleared.
        this.mDatas.clear();

        refresh();
    }

    public final ListItem<T> getItemWrapper(int pos) {
        // Returns null only for an empty list; any other out-of-range position throws from
        // List.get.
        return mDatas.size() > 0 ? mDatas.get(pos) : null;
    }
}
