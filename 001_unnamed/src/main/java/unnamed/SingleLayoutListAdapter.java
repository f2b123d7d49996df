package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter whose rows all come from one layout; subclasses fill a row in {@link #convert}.
 */
public abstract class SingleLayoutListAdapter<T> extends ClickableListAdapter<T> {

    public SingleLayoutListAdapter(Context context, List<T> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.create(mContext, convertView, parent, mId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
