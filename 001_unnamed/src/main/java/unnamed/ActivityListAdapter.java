package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.active.bean.ActivityItemEntity;

import java.util.List;

/**
 * The fan events list: position 0 is a header with the first event's wide image, every other position an event
 * row (image, title, time, and the views while open or the start/end state).
 */
public class ActivityListAdapter extends BaseAdapter {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final List<ActivityItemEntity> list;
    private final LayoutInflater mInflater;
    /** When true, images are replaced by the local placeholder. */
    private Boolean noPictureMode = false;

    public ActivityListAdapter(Context context, List<ActivityItemEntity> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setNoPictureMode(Boolean noPictureMode) {
        this.noPictureMode = noPictureMode;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private static class ViewHolder {
        ImageView image;
        TextView titleView;
        TextView timeView;
        TextView replyView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            if (type == TYPE_HEAD) {
                view = mInflater.inflate(R.layout.fans_activity_head_item, parent, false);
                holder.image = (ImageView) view.findViewById(R.id.vote_image);
            } else {
                view = mInflater.inflate(R.layout.fans_activity_sub_item, parent, false);
                holder.image = (ImageView) view.findViewById(R.id.vote_img);
                holder.titleView = (TextView) view.findViewById(R.id.vote_item_title);
                holder.timeView = (TextView) view.findViewById(R.id.vote_item_time);
                holder.replyView = (TextView) view.findViewById(R.id.vote_item_reply);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ActivityItemEntity entity = list.get(position);
        if (holder.image != null) {
            if (noPictureMode) {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.image.setImageResource(R.mipmap.ic_diable);
                holder.image.setBackgroundColor(AppColors.PLACEHOLDER_BACKGROUND);
            } else {
                ImageLoader.loadImage(context, type == TYPE_HEAD && !StringUtils.isEmpty(entity.getLargeImg())
                        ? entity.getLargeImg() : entity.getImageUrl(), holder.image);
            }
        }
        if (type == TYPE_ITEM) {
            holder.titleView.setText(entity.getActivityTitle());
            holder.timeView.setText(entity.getActivityTime());
            switch (entity.getStatus()) {
                case ActivityItemEntity.ACTIVITY_STARTED:
                    holder.replyView.setText(entity.getviews());
                    break;
                case ActivityItemEntity.ACTIVITY_WILL_START:
                    holder.replyView.setText(R.string.will_start);
                    break;
                case ActivityItemEntity.ACTIVITY_OVER:
                    holder.replyView.setText(R.string.has_over);
                    break;
                default:
                    holder.replyView.setText("");
                    break;
            }
        }
        return view;
    }
}
