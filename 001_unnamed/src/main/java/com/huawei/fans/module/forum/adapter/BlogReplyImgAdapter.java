/*
 * Shows the images attached to a reply draft (ReplyContent) as fixed-width thumbnails with a
 * delete button. buildItems turns each EditImage into an ItemBean typed by whether it is local,
 * and both types use ImageHolder, which loads local images from a file path and remote ones from a
 * URL. Deleting removes the image from the reply, cancels its upload through UploadHelper,
 * rebuilds the list and then tells the ReplyImageListener. getImageCount and getImagePaths read
 * the reply directly rather than the list items.
 */
package com.huawei.fans.module.forum.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.module.forum.parser.ForumBaseElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseClickListener;
import unnamed.ArrayUtils2;
import unnamed.DensityUtils;
import unnamed.EditImage;
import unnamed.ImageLoadHelper;
import unnamed.ItemBean;
import unnamed.ReplyContent;
import unnamed.ReplyImageListener;
import unnamed.StringUtils;
import unnamed.UploadHelper;

public class BlogReplyImgAdapter extends BaseRecyclerAdapter {

    /**
     * View types chosen from EditImage.isLocal; both map to the same holder and differ only in how
     * the image is loaded.
     */
    private static final int VIEW_TYPE_LOCAL_IMAGE = 0;
    private static final int VIEW_TYPE_REMOTE_IMAGE = 1;
    private ReplyContent replyData;
    private ReplyImageListener changeListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AbstractBaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Returns the adapter so the setter can be chained.
     */
    public BlogReplyImgAdapter setChangeListener(ReplyImageListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    /**
     * The reply is assigned before refreshItems so the rebuild works on the new images; a null
     * reply yields an empty list.
     */
    public void setReplyData(ReplyContent replyData) {
        this.replyData = replyData;
        refreshItems();
    }

    /**
     * Counts every local image, plus remote images whose element tag is the forum image or attach
     * tag; other remote elements are skipped. Example: 2 local, 1 remote image and 1 remote of
     * another tag give 3. Remote images are expected to carry an element, since getElement is
     * dereferenced.
     */
    public int getImageCount() {
        if (replyData == null) {
            return 0;
        }
        List<EditImage> images = replyData.getImages();
        int imagesSize = ArrayUtils2.size(images);
        int count = 0;
        for (int i = 0; i < imagesSize; i++) {
            EditImage image = images.get(i);
            if (image.isLocal()) {
                count++;
            } else if (StringUtils.equals(image.getElement()
                            .getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName)
                    || StringUtils.equals(image.getElement()
                    .getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_ATTACH.attrName)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns only local paths, in reply order; the result is an empty list, never null, when
     * there is no reply.
     */
    public ArrayList<String> getImagePaths() {
        ArrayList<String> imagePaths = new ArrayList<>();
        if (replyData == null) {
            return imagePaths;
        }
        List<EditImage> images = replyData.getImages();
        int imagesSize = ArrayUtils2.size(images);
        for (int i = 0; i < imagesSize; i++) {
            EditImage image = images.get(i);
            if (image.isLocal()) {
                imagePaths.add(image.getLocalPath());
            }
        }
        return imagePaths;
    }

    @Override
    protected void buildItems() {
        List<EditImage> images = replyData != null ? replyData.getImages() : null;
        if (images != null) {
            int size = ArrayUtils2.size(images);
            for (int i = 0; i < size; i++) {
                EditImage image = images.get(i);
                mDatas.add(new ItemBean(image.isLocal() ? VIEW_TYPE_LOCAL_IMAGE : VIEW_TYPE_REMOTE_IMAGE).setData(image));
            }
        }
    }

    /**
     * Both view types build an ImageHolder; an unknown type returns null.
     */
    public AbstractBaseViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LOCAL_IMAGE:
            case VIEW_TYPE_REMOTE_IMAGE:
                return new ImageHolder(parent);
        }
        return null;
    }

    /**
     * The stored view type decides whether the holder loads from a local path or a URL.
     */
    public void bindHolder(AbstractBaseViewHolder holder, int position) {
        ItemBean<EditImage> bean = getListItem(position);
        switch (bean.getViewType()) {
            case VIEW_TYPE_LOCAL_IMAGE:
                ((ImageHolder) holder).bindLocalImage(bean.getData());
                break;
            case VIEW_TYPE_REMOTE_IMAGE:
                ((ImageHolder) holder).bindRemoteImage(bean.getData());
                break;
        }
    }

    class ImageHolder extends AbstractBaseViewHolder {

        private View squareContainer;
        private ImageView picImage;
        private ImageView deleteButton;
        private View progressBar;
        private EditImage item;
        private final View root;

        public ImageHolder(ViewGroup parent) {
            super(parent, R.layout.item_blog_edit_sub_pic);
            root = itemView;
            root.setTag(this);
            squareContainer = root.findViewById(R.id.square_container);
            picImage = root.findViewById(R.id.iv_pic);
            deleteButton = root.findViewById(R.id.iv_del);
            progressBar = root.findViewById(R.id.fl_loading);
            root.setOnClickListener(clickListener);
            deleteButton.setOnClickListener(clickListener);
            // Width forced to 80dp in code, overriding whatever the layout declares.
            root.getLayoutParams().width = DensityUtils.dp2px(80f);
        }

        public void bindLocalImage(EditImage image) {
            this.item = image;
            // The loading overlay stays visible while a local image has no element yet and hides
            // once one is attached.
            progressBar.setVisibility(image.getElement() == null ? View.VISIBLE : View.GONE);
            ImageLoadHelper.loadLocal(getContext(), image.getLocalPath(), picImage);
        }

        public void bindRemoteImage(EditImage image) {
            this.item = image;
            progressBar.setVisibility(View.GONE);
            ImageLoadHelper.loadUrl(getContext(), image.getImageUrl(), picImage);
        }


        private View.OnClickListener clickListener = new BaseClickListener() {
            @Override
            protected void onViewClick(View v) {
                // item is the image last bound to this holder; it is removed from the reply and
                // its upload cancelled before the list is rebuilt, and the listener is told only
                // afterwards, receiving the removed image.
                if (v == deleteButton && replyData != null) {
                    replyData.removeImage(item);
                    UploadHelper.cancel(item);
                    refreshItems();
                    if (changeListener != null) {
                        changeListener.onImageRemoved(item);
                        changeListener.onContentChanged();
                    }
                }

            }
        };
    }
}
