package com.huawei.fans.heyshow.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.heyshow.R;
import com.huawei.fans.heyshow.util.NetWorkRelativeLayout;
import com.huawei.fans.myVolley.MyVolley;

/**
 * The views of one list row, kept as the row's tag so a recycled row is bound without new
 * lookups.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private final SparseArray<ImageLoader.ImageContainer> mImageRequests =
            new SparseArray<ImageLoader.ImageContainer>();

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /** The holder of convertView, or of a new row of layoutId when there is none to recycle. */
    public static ViewHolder get2(Context context, View convertView, ViewGroup parent, int layoutId,
            int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = findViewById(viewId);
        view.setText(text);
        return this;
    }

    /** Loads the picture at url into a NetWorkRelativeLayout, which shows its loading view meanwhile. */
    public ViewHolder setNetworkImage(int viewId, String url) {
        NetWorkRelativeLayout view = findViewById(viewId);
        view.setImageUrl(url, MyVolley.getImageLoader());
        return this;
    }

    /** Loads the picture at url into a round ImageView, the default avatar until it comes. */
    public ViewHolder setCircleImage(int viewId, String url) {
        ImageView view = findViewById(viewId);
        ImageLoader.ImageContainer previous = mImageRequests.get(viewId);
        if (previous != null) {
            previous.cancelRequest();
        }
        mImageRequests.put(viewId, MyVolley.getImageLoader().get(url,
                ImageLoader.getImageListener(view, R.drawable.ic_avatar, R.drawable.ic_avatar)));
        return this;
    }
}
