/*
 * Inflates and binds one row showing a board's name and today's hot post count, and routes taps to
 * a PlateListener along with the bound item. The row view keeps this holder as its tag. bind
 * replaces both the item and the listener, and release clears the listener so later taps do
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PlateItemInfo;

public class PlateHotViewHolder {
    public void release(){
        this.mListener = null;
    }

    public final View itemView;

    public final TextView titleView;

    public final TextView todayPostsView;

    public PlateItemInfo plateItemInfo;

    public Context mContext;

    public   PlateHotViewHolder(ViewGroup parent) {
        mContext = parent.getContext();
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_plate_hot, parent, false);

        titleView = (TextView) itemView.findViewById(R.id.item_title);
        todayPostsView = (TextView) itemView.findViewById(R.id.tv_todayposts);
        itemView.setTag(this);
        // mClickListener is a field initializer, which Java runs before this constructor body, so
        // it is non-null here even though it is declared below.
        itemView.setOnClickListener(mClickListener);
    }

    public PlateListener mListener;

    public static PlateListener getListener(PlateHotViewHolder holder) {
        return holder.mListener;
    }

    public static PlateItemInfo getPlateItemInfo(PlateHotViewHolder holder) {
        return holder.plateItemInfo;
    }

    public void bind(PlateItemInfo itemInfo,PlateListener listener) {
        mListener=listener;
        this.plateItemInfo = itemInfo;
        itemView.setOnClickListener(mClickListener);
        // A null item still stores the listener, and the text views keep whatever they showed
        // before.
        if (itemInfo != null) {
            titleView.setText(itemInfo.getName());
            if(!TextUtils.isEmpty(itemInfo.getHotTodayposts())){
                todayPostsView.setText(itemInfo.getHotTodayposts());
            }else{
                // An empty or null hot count is displayed as "0".
                todayPostsView.setText("0");
            }
        }
    }
    public DebouncedClickListener mClickListener = new DebouncedClickListener(){
        @Override
        public void onSingleClick(View v) {
            // The listener is read at click time, so release or a later bind applies to the taps
            // that follow.
            if(getListener(PlateHotViewHolder.this) != null){
                getListener(PlateHotViewHolder.this).onPlateClick(getPlateItemInfo(PlateHotViewHolder.this));
            }
        }
    };

}
