/*
 * Adapter for a list of AppManagerBean rows, each showing a title and an icon loaded with Glide.
 * getView binds the row at a position from mData, which the constructor or setData supplies. It
 * picks the festival icon pair unless mIgnoreFestival is set, and gives the row container an
 * AppItemClickListener for that position. loadIcon can set a fixed background first, then asks
 * Glide for the bitmap. The result goes through AvatarLoadListener, which holds the pressed-state
 * icon URL and a GlideBitmapListener for the target ImageView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huawei.fans.R;
import com.huawei.fans.bean.Recommend.AppManagerBean;

import java.util.List;

public class AppManagerAdapter extends ClickableListAdapter {

    public List<AppManagerBean> mData;
    public Context mContext;
    public int type;

    public AppManagerAdapter(Context context, List data, int type, Activity activity,
                             boolean ignoreSpecialAnim) {
        super(context, data);
        this.mData = data;
        this.mContext = context;
        this.type = type;
        mActivity = activity;
        mIgnoreFestival = ignoreSpecialAnim;
    }

    @Override
    public int getCount() {
        // The row count is the size of whichever list mData currently holds, whether it came from
        // the constructor or from setData.
        return mData.size();
    }


    /**
     * When true, beans flagged with a festival still get their normal icon and pressed icon.
     */
    public boolean mIgnoreFestival;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.create(mContext, convertView, parent, R.layout.appmanageritem,
                position);
        TextView mTape = (TextView) holder.getView(R.id.app_textview);
        ImageView iconImageView = (ImageView) holder.getView(R.id.app_imageView);
        LinearLayout mPluginItemContainer = (LinearLayout) holder.getView(R.id.plugin_item_container);
        // With an empty or null list, the inflated row is returned without any text, icon or click
        // binding.
        if (mData == null || mData.size() == 0) {
            return holder.getConvertView();
        }
        mTape.setText(mData.get(position).getTitle());
        // Both URLs of a pair are chosen together, so the normal and pressed icons always come
        // from the same set.
        if (mData.get(position).isHasfestival() && !mIgnoreFestival) {
            loadIcon(holder, mContext,position, mData.get(position).getFestival_icon(),
                    mData.get(position).getFestival_pressicon(), iconImageView);
        } else {
            loadIcon(holder, mContext,position, mData.get(position).getIcon(),
                    mData.get(position).getPressicon(), iconImageView);
        }
        // A new listener is created on every bind, so a recycled row reports the position it is
        // currently showing.
        mPluginItemContainer.setOnClickListener(new AppItemClickListener(this,position));
        return holder.getConvertView();
    }

    public void setData(List<AppManagerBean> data) {
        this.mData = data;
    }

    public Activity mActivity;

    public static Activity getActivity(AppManagerAdapter adapter) {
        return adapter.mActivity;
    }

    /**
     * Left false, every load first sets the ic_appmanager_disable drawable as the icon's
     * background before the bitmap arrives.
     */
    public boolean disableBackground = false;

    private void loadIcon(ViewHolder holder,Context context,int position, String icon, String pressicon,
                          ImageView iconView) {
        if (!disableBackground) {
            iconView.setBackground(mContext.getResources().getDrawable(R.drawable.ic_appmanager_disable));
        }
        GlideBitmapListener bitmapListener = new GlideBitmapListener(this, holder, iconView);
        AvatarLoadListener avatarListener = new AvatarLoadListener(this, holder, context, pressicon,
                bitmapListener);
        // No view target is passed. The bitmap is requested at 45 dp in both dimensions, and it
        // reaches the ImageView only through the listener chain.
        Glide.with(context)
                .asBitmap()
                .load(icon)
                .listener(avatarListener)
                .into(DensityUtils.dpToPx(45.0F), DensityUtils.dpToPx(45.0F));
    }

    @Override
    public void widgetClick(View v){
        v.getId();
    }

    public OnItemSelectListener listener;

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen position together with the whole list, so the receiver can read the
     * selected bean itself.
     */
    public interface OnItemSelectListener {
        void onSelect(int position, List<AppManagerBean> data);
    }
}
