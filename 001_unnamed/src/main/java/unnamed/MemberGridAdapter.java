/*
 * Adapter that fills a grid with one cell per entry in the member list, showing the member's name
 * and loading the head image URL into a circular image view. Cells are reused through a ViewHolder
 * kept in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.circle.bean.CircleMemberInfo;
import com.huawei.fans.module.circle.bean.UserInfo;
import com.huawei.fans.widget.CircleImageView;

import java.util.List;

public class MemberGridAdapter extends BaseAdapter {
    public static final String TAG = "MoreMemberGridViewAdapter:";
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Stored by reference from the constructor. getCount reads its size, so it must not be null.
     */
    public List<CircleMemberInfo> members;

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, boxed as an Integer, rather than the member at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a cell's two child views, so findViewById runs only once for each inflated view.
     */
    static class ViewHolder {
        public CircleImageView avatar = null;
        public TextView tvTitle = null;
    }

    public MemberGridAdapter(Context context, List<CircleMemberInfo> memberInfos) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        members = memberInfos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params of the item layout are not
            // resolved against the grid.
            convertView = mInflater.inflate(R.layout.fans_more_member_gridview_item, null);
            holder = new ViewHolder();
            holder.avatar = convertView
                    .findViewById(R.id.ItemImage);
            holder.tvTitle = convertView
                    .findViewById(R.id.ItemText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view that has no tag gives a null holder. It is returned unbound and still
        // shows its previous content.
        if (holder == null) {
            return convertView;
        }

        // The list holds CircleMemberInfo entries, read here as UserInfo for the name and the
        // avatar URL.
        UserInfo userInfo = members.get(position);
        String userName = userInfo.getName();
        holder.tvTitle.setText(userName);

        String url = userInfo.getHeadImageUrl();

        ImageLoader.loadImage(mContext,url,holder.avatar);
        return convertView;
    }
}
