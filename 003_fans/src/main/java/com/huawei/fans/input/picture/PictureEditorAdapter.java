/*
 * Backs the editor's picture grid. Each selected picture gets a cell, and one extra cell at the
 * end opens the picture picker through the provider. A local picture starts its upload, or rejoins
 * one already running, when its cell is built. The upload callbacks show or hide the cell's
 * progress bar, drop a failed picture from the list and ask the editor fragment to recheck its
 * post button. Network pictures load through Volley's image loader. getView picks each cell's kind
 * through getItemViewType, so both rely on the add cell sitting at index pictures.size().
 */
package com.huawei.fans.input.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseEditorFragment;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.ui.widget.FansLocalImageView;

import java.util.List;

public class PictureEditorAdapter extends BaseAdapter {

    private BaseEditorFragment editorFragment;

    private ImageLoader imageLoader;

    private List<PictureContentInfo> pictures;

    private Context mContext;

    private PictureInputProvider picInputProvider;

    private LayoutInflater inflater;

    private ImageManager pictureHelper;

    /**
     * Takes its list from the provider, so the grid shows the provider's current selection. The
     * add cell and the delete icon act only with this constructor, because they call the provider
     * and editorFragment.
     */
    public PictureEditorAdapter(Context context, BaseEditorFragment editorFragment,
            PictureInputProvider provider) {
        mContext = context;
        this.editorFragment = editorFragment;
        imageLoader = BaseFragment.getImageLoader(context);
        inflater = LayoutInflater.from(context);
        pictureHelper = ImageManager.getInstance(context);
        picInputProvider = provider;
        pictures = picInputProvider.getCurrentSelectedPicList();
    }

    /**
     * Leaves picInputProvider and editorFragment null, so a tap on the add cell does nothing.
     */
    public PictureEditorAdapter(Context context, List<PictureContentInfo> pictures) {
        mContext = context;
        imageLoader = BaseFragment.getImageLoader(context);
        inflater = LayoutInflater.from(context);
        pictureHelper = ImageManager.getInstance(context);
        picInputProvider = null;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // Counts one cell per picture plus the add cell. For example, 3 pictures give 4 cells:
        // positions 0 to 2 are pictures and position 3 is the add button. A null list gives 1
        // cell.
        return pictures == null ? 1 : pictures.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        // Declares three kinds of cell, matching the TYPE_ constants below, so the list only
        // recycles a view into a cell of the same kind.
        return 3;
    }

    private static final int TYPE_LOCAL_IMAGE = 0;

    private static final int TYPE_NETWORK_IMAGE = 1;

    private static final int TYPE_ADD_BUTTON = 2;

    @Override
    public int getItemViewType(int position) {
        // The add cell is the one at index pictures.size(). With an empty or null list that is
        // position 0, the only cell.
        if (pictures == null || pictures.size() == 0 || position == pictures.size()) {
            return TYPE_ADD_BUTTON;
        }
        PictureContentInfo info = pictures.get(position);
        return info.isNetWorkPicture() ? TYPE_NETWORK_IMAGE : TYPE_LOCAL_IMAGE;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and yields null.
        return position == pictures.size() ? null : (Object)pictures.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 获取当前图片信息，最后一项为添加按钮
        final PictureContentInfo info = pictures == null || position == pictures.size() ? null : pictures.get(position);
        ViewHolder viewHolder = null;
        // Because the kind comes from getItemViewType, info is non-null in both picture branches
        // and null only for the add cell.
        switch (getItemViewType(position)) {
            // Local cells are inflated fresh on every call and get no tag. So each call builds its
            // own holder, and the listener below captures that holder's progress bar.
            case TYPE_LOCAL_IMAGE:
                // 加载gridview条目布局
                convertView = inflater
                        .inflate(R.layout.forum_input_picture_content_show_gridview_item, null);
                viewHolder = new ViewHolder(convertView);
                final PictureContentInfo pictureItem = info;
                final ViewHolder vh = viewHolder;
                // Receives callbacks from this picture's upload. Each callback also asks the
                // fragment to recheck whether the post button may be enabled.
                PictureContentInfo.UploadListener listener = new PictureContentInfo.UploadListener() {
                    @Override
                    public void onUploadStart() {
                        // The task has set the state already; this runs later on the main thread,
                        // possibly after the upload has finished, so it must not set it again.
                        vh.uploadProgress.setVisibility(View.VISIBLE);
                        editorFragment.updatePostButtonState();
                    }

                    @Override
                    public void onUploadSuccess() {
                        // Refreshes the grid so the cells redraw with the finished state, then
                        // hides this holder's bar.
                        notifyDataSetChanged();
                        vh.uploadProgress.setVisibility(View.GONE);
                        editorFragment.updatePostButtonState();
                    }

                    @Override
                    public void onUploadFailure(String failMsg) {
                        // A failed picture leaves the adapter's list. The refresh then removes its
                        // cell, and every later cell shifts down by one position.
                        pictures.remove(pictureItem);
                        notifyDataSetChanged();
                        BaseFragment.showToast(failMsg, mContext);
                        editorFragment.updatePostButtonState();
                    }
                };

                // In state INIT this starts the upload with the new listener. In state UPLOADING a
                // task is already running, so it gets the new listener and its later callbacks
                // reach this cell's bar. Other states start nothing.
                if (info.getUploadState() == PictureContentInfo.UploadState.INIT) {
                    // 图片上传监听
                    info.upload(mContext, listener);
                } else if (info.getUploadState() == PictureContentInfo.UploadState.UPLOADING) {
                    info.getUploadTask().setListener(listener);
                    // 恢复位进度条为显示
                    vh.uploadProgress.setVisibility(View.VISIBLE);
                }
                // 恢复位进度条是否显示
                vh.uploadProgress.setVisibility(
                        info.getUploadState() == PictureContentInfo.UploadState.UPLOADING ? View.VISIBLE
                                : View.GONE);

                // Only a FansLocalImageView loads the picture from its local path through
                // ImageManager; a content view of any other type shows no picture.
                if (vh.contentImage instanceof FansLocalImageView) {
                    ((FansLocalImageView) vh.contentImage).setImageUrl(info.getPath(), pictureHelper);
                }
                break;

            // Network cells reuse convertView through the holder stored in its tag.
            case TYPE_NETWORK_IMAGE:
                if (convertView == null) {
                    // 加载gridview条目布局
                    convertView = inflater.inflate(
                            R.layout.forum_input_picture_content_show_gridview_network_item, null);

                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder)convertView.getTag();
                }

                // 显示控件
                if (viewHolder.contentImage != null) {
                    ((NetworkImageView) viewHolder.contentImage).setImageUrl(
                            info.getUrl(), imageLoader);
                    ((NetworkImageView) viewHolder.contentImage).setDefaultImageResId(R.drawable.forum_loading_default);
                    ((NetworkImageView) viewHolder.contentImage).setErrorImageResId(R.drawable.forum_loading_default);
                }
                break;

            // The add cell is inflated fresh on each call and has no holder, so it gets no delete
            // listener below.
            case TYPE_ADD_BUTTON:
                // 非图片
                convertView = View.inflate(mContext, R.layout.editor_add_button, null);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //上传图片时，点击无效
                        if (editorFragment != null && picInputProvider != null
                                && !editorFragment.isPictureUploading()) {
                            picInputProvider.onSubmit();
                        }
                    }
                });
                break;

            default:
                break;
        }

        // Both picture kinds get a delete listener. The position is captured, so a tap acts on
        // whatever picture sits at that index when it happens.
        if (viewHolder != null && viewHolder.deleteIcon != null) {
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the picture's index in the provider's current selection list. indexOf
                    // gives -1 when the picture is not in that list.
                    picInputProvider.acceptsType(picInputProvider.getCurrentSelectedPicList().indexOf(
                            pictures.get(position)));
                    editorFragment.updatePostButtonState();
                }
            });
        }
        return convertView;
    }

    /**
     * Looks up the content image, delete icon and progress bar by id. Any of them is null when the
     * inflated layout lacks that id.
     */
    static class ViewHolder {
        public View itemView;

        public ImageView contentImage;

        public ImageView deleteIcon;

        public ProgressBar uploadProgress;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            contentImage = (ImageView)itemView.findViewById(R.id.iv_pic_content);
            deleteIcon = (ImageView)itemView.findViewById(R.id.iv_pic_delete_icon);
            uploadProgress = (ProgressBar)itemView.findViewById(R.id.pb_pic_upload);
        }
    }
}
