package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.bean.HeyShow.HeyShowBean;

import java.util.List;

/**
 * The hot video list: cover, title, author with avatar, plays and replies of each video thread.
 */
public class HeyShowListAdapter extends SingleLayoutListAdapter<HeyShowBean.HeylistBean> {
    private Boolean noPictureMode = false;

    public HeyShowListAdapter(Context context, List<HeyShowBean.HeylistBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setNoPictureMode(Boolean noPictureMode) {
        this.noPictureMode = noPictureMode;
    }

    @Override
    public void widgetClick(android.view.View v) {
    }

    @Override
    public void convert(ViewHolder holder, HeyShowBean.HeylistBean item) {
        holder.setText(R.id.ViewTitle, item.getTitle());
        holder.setText(R.id.username, item.getAuthor());
        holder.setText(R.id.PlayNumber, String.valueOf(item.getViews()));
        holder.setText(R.id.replays, String.valueOf(item.getReplies()));
        ImageView cover = holder.getView(R.id.heyshow_image);
        ImageView avatar = holder.getView(R.id.iv_hew_show_head_image);
        if (noPictureMode) {
            cover.setImageResource(R.mipmap.ic_diable);
            cover.setBackgroundColor(AppColors.PLACEHOLDER_BACKGROUND);
        } else {
            ImageLoader.loadImage(mContext, item.getImgurl(), cover);
        }
        ImageLoader.loadImage(mContext, item.getAvatar(), avatar, true);
    }
}
