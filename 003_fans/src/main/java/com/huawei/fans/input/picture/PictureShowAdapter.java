/*
 * Backs a grid of chosen pictures with no add cell. Local pictures load from their path through
 * ImageManager, and network pictures load through Volley. Tapping a local picture opens a
 * one-picture preview through the provider. Tapping a network picture starts the blog picture
 * browser plugin with just that address. The delete icon removes the picture through the
 * provider's input proxy when there is one, and otherwise through acceptsType with the picture's
 * index.
 */
package com.huawei.fans.input.picture;

import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.ui.widget.FansLocalImageView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureShowAdapter extends BaseAdapter {

    private ImageLoader imageLoader;

    private ImageManager pictureHelper;

    private List<PictureContentInfo> pictures;

    private Context mContext;

    private int itemSizePx;

    private PictureInputProvider picInputProvider;

    private LayoutInflater inflater;

    /**
     * Shows the provider's current selection. Delete and preview act through this constructor's
     * provider.
     */
    public PictureShowAdapter(Context context, PictureInputProvider provider) {
        mContext = context;
        imageLoader = BaseFragment.getImageLoader(context);
        inflater = LayoutInflater.from(context);
        pictureHelper = ImageManager.getInstance(context);
        picInputProvider = provider;
        pictures = picInputProvider.getCurrentSelectedPicList();
        initItemSize();
    }

    /**
     * With no provider, the delete icon does nothing.
     */
    public PictureShowAdapter(Context context, List<PictureContentInfo> pictures) {
        mContext = context;
        imageLoader = BaseFragment.getImageLoader(context);
        inflater = LayoutInflater.from(context);
        pictureHelper = ImageManager.getInstance(context);
        picInputProvider = null;
        this.pictures = pictures;
        initItemSize();
    }

    private void initItemSize() {
        // Converts 62 dp to pixels for the screen's density.
        itemSizePx = CommonUtils.dpToPx(mContext, 62.0F);
    }

    @Override
    public int getCount() {
        // Unlike the editor grid, there is no extra add cell: 3 pictures give 3 cells, and a null
        // list gives 0.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public int getViewTypeCount() {
        // Uses two kinds of cell, local and network, so a recycled view always keeps the layout of
        // its own kind.
        return 2;
    }

    private static final int TYPE_LOCAL_IMAGE = 0;

    private static final int TYPE_NETWORK_IMAGE = 1;

    @Override
    public int getItemViewType(int position) {
        // This answer is only a fallback; with no pictures there are no cells to ask about.
        if (pictures == null || pictures.size() == 0) {
            return TYPE_LOCAL_IMAGE;
        }
        PictureContentInfo info = pictures.get(position);
        return info.isNetWorkPicture() ? TYPE_NETWORK_IMAGE : TYPE_LOCAL_IMAGE;
    }

    @Override
    public Object getItem(int position) {
        return pictures == null ? null : pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 获取当前图片信息
        final PictureContentInfo info = pictures.get(position);
        ViewHolder viewHolder;
        // Each kind inflates its own layout once, then reuses it through the holder kept in the
        // view's tag.
        if (TYPE_NETWORK_IMAGE == getItemViewType(position)) {
            if (convertView == null) {
                // 加载gridview条目布局
                convertView = inflater.inflate(
                        R.layout.forum_input_picture_content_show_gridview_network_item, null);

                viewHolder = new ViewHolder();
                // The casts below need this layout's iv_pic_content to be a NetworkImageView.
                viewHolder.contentImage = (ImageView) convertView.findViewById(R.id.iv_pic_content);
                viewHolder.deleteIcon = (ImageView) convertView
                        .findViewById(R.id.iv_pic_delete_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 显示控件
            if (viewHolder.contentImage != null) {
                ((NetworkImageView) viewHolder.contentImage).setImageUrl(info.getUrl(), imageLoader);
                ((NetworkImageView) viewHolder.contentImage).setDefaultImageResId(R.drawable.forum_loading_default);
                ((NetworkImageView) viewHolder.contentImage).setErrorImageResId(R.drawable.forum_loading_default);
            }
        } else {
            if (convertView == null) {
                // 加载gridview条目布局
                convertView = inflater
                        .inflate(R.layout.forum_input_picture_content_show_gridview_item, null);

                viewHolder = new ViewHolder();
                // The local layout's image must be a FansLocalImageView to show a picture; a view
                // of any other type is left empty.
                viewHolder.contentImage = (ImageView) convertView.findViewById(R.id.iv_pic_content);
                viewHolder.deleteIcon = (ImageView) convertView
                        .findViewById(R.id.iv_pic_delete_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 显示控件
            if (viewHolder.contentImage != null && viewHolder.contentImage instanceof FansLocalImageView) {
                ((FansLocalImageView) viewHolder.contentImage).setImageUrl(info.getPath(), pictureHelper);
            }
        }
        // Listeners are set on every call, reused cells included, so a tap follows the picture
        // bound now and not one a recycled view showed before.
        if (viewHolder.contentImage != null) {
            viewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.isNetWorkPicture()) {
                        openPictureBrowser(info.getUrl());
                    } else {
                        showPreview(info, position);
                    }
                }
            });
        }

        if (viewHolder.deleteIcon != null) {
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the list constructor leaves the provider null, so the icon does nothing
                    // there.
                    if (picInputProvider == null) {
                        return;
                    }
                    // With an input proxy, the picture's span is removed forcibly. Otherwise
                    // acceptsType gets the picture's index in the provider's list, which is -1 if
                    // the picture is absent.
                    if (picInputProvider.getInputProxy() != null) {
                        picInputProvider.getInputProxy().removeSpanForced(info);
                    } else {
                        picInputProvider.acceptsType(picInputProvider.getCurrentSelectedPicList()
                                .indexOf(info));
                    }
                }
            });
        }
        return convertView;
    }

    private void showPreview(PictureContentInfo pictureItem, int position) {
        // Builds a one-item list that pairs the picture with its grid position for the preview.
        ArrayList<PictureInfo> previewPhotoList = new ArrayList<PictureInfo>(1);
        previewPhotoList.add(new PictureInfo(pictureItem, position));
        picInputProvider.openPreview(previewPhotoList);
    }

    private void openPictureBrowser(String url) {
        ArrayList<String> picUrlList = new ArrayList<String>(1);
        picUrlList.add(url);
        // Passes a one-address list as pic_list, with pic_position 0 as the index of that only
        // address.
        Intent i = PluginUtils.getPluginIntent("forum.blog.picture.browser");
        i.putStringArrayListExtra("pic_list", picUrlList);
        i.putExtra("pic_position", 0);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
    }

    /**
     * Keeps the two looked-up views in the cell's tag, so a reused cell skips findViewById.
     */
    static class ViewHolder {
        public ImageView contentImage;

        public ImageView deleteIcon;

    }
}
