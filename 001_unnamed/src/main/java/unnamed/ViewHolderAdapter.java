/*
 * List adapter base that builds each row through ViewHolder.create with a fixed layout id. It then
 * calls the subclass's convert to bind that position's item and returns the holder's view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends ClickableListAdapter<T> {

    public Context mContext;
    public List<T> mDatas;
    public final int layoutId;


    public ViewHolderAdapter(Context context, List<T> list, int layoutId) {
        super(context, list);
        mContext = context;
        mDatas = list;
        this.layoutId = layoutId;
    }

    private ViewHolder createView(int position, View convertView, ViewGroup parent) {


        // The convertView and position are passed on so ViewHolder.create can decide whether to
        // reuse the recycled view.
        return ViewHolder.create(mContext,convertView,parent,layoutId, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = createView(position, convertView,parent);
        convert(viewHolder, getItem(position),position);
        return viewHolder.getConvertView();
    }

    /**
     * Called on every getView with the item that getItem returns for that position.
     */
    public abstract void convert(ViewHolder holder, T item, int position);
}
