/*
 * Adapter that shows a list of search suggestion texts, one text view per row, reusing row views
 * through a view holder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.SearchTextInfo;

import java.util.List;

public class SearchTextAdapter extends BaseAdapter {

    public List<SearchTextInfo> items;
    public Context               mContext;

    public SearchTextAdapter(Context context, List<SearchTextInfo> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            // Inflated with a null parent, so no parent applies the item root's layout attributes.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.fans_search_recommend_grid_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_search_recommend_text);
            // The holder is cached in the view's tag so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions beyond the list leave the row as it was, keeping any text a recycled view had.
        if (position < items.size()) {
            holder.textView.setText(items.get(position).getText());
            // The same text serves as content description so accessibility services can read it.
            holder.textView.setContentDescription(items.get(position).getText());
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView textView;
    }
}
