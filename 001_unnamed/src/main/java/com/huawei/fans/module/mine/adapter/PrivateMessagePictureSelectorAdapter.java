/*
 * Shows the pictures of one album as a grid for choosing images in private messages, with an
 * optional camera cell first. setPictures stores the list and refreshes. buildItems then adds a
 * TYPE_CAMERA item only while the PictureCallback reports that more pictures can be selected,
 * followed by one TYPE_PICTURE item per picture. Both types use PictureSelectorHolder, which tells
 * them apart by whether the bound picture is null.
 */
package com.huawei.fans.module.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.PictureMode;

import java.util.List;

import unnamed.DebouncedClickListener;
import unnamed.ImageLoader;
import unnamed.ListItem;
import unnamed.PictureCallback;
import unnamed.MessagePictureLongClickListener;
import unnamed.PictureSelectorClickListener;
import unnamed.ViewAnnotation;

public class PrivateMessagePictureSelectorAdapter extends BaseRecyclerAdapter<PictureMode> {
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_PICTURE = 1;

    /**
     * Pictures of the current album; positions in mDatas are shifted by one against this list
     * whenever the camera item is present.
     */
    public List<PictureMode> pictures;
    public PictureCallback mListener;

    public PrivateMessagePictureSelectorAdapter setListener(PictureCallback listener) {
        mListener = listener;
        return this;
    }

    public void setPictures(List<PictureMode> pictures) {
        this.pictures = pictures;
        refreshItems();
    }

    @Override
    public void buildItems() {
        // 还能继续选图时，首位加入拍照入口
        if (mListener != null && mListener.canSelectMore()) {
            mDatas.add(new ListItem<PictureMode>(TYPE_CAMERA));
        }
        int size = pictures != null ? pictures.size() : 0;
        for (int i = 0; i < size; i++) {
            mDatas.add(new ListItem<PictureMode>(TYPE_PICTURE).setData(pictures.get(i)));
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        // Both view types share one holder class and layout; any other type gets null.
        switch (viewType) {
            case TYPE_CAMERA:
                return new PictureSelectorHolder(viewgroup);
            case TYPE_PICTURE:
                return new PictureSelectorHolder(viewgroup);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<PictureMode> item = getListItem(position);
        int type = item.type;
        PictureMode picture = item.getData();
        switch (type) {
            // The camera ListItem carries no data, so picture is null here and bind takes its
            // camera branch.
            case TYPE_CAMERA:
                ((PictureSelectorHolder) holder).bind(picture);
                break;
            case TYPE_PICTURE:
                ((PictureSelectorHolder) holder).bind(picture);
                break;
            default:
                break;
        }
    }

    /**
     * Grid cell holder; taps go to a PictureSelectorClickListener and long presses to a
     * MessagePictureLongClickListener, both built with this holder.
     */
    public class PictureSelectorHolder extends AbstractBaseViewHolder {
        public final PrivateMessagePictureSelectorAdapter adapter = PrivateMessagePictureSelectorAdapter.this;
        public PictureMode picture;
        public DebouncedClickListener mClick = new PictureSelectorClickListener(this);
        public View.OnLongClickListener longClickListener = new MessagePictureLongClickListener(this);
        public final View mConvertView;
        public final ImageView pictureView;
        public final ImageView checkboxView;

        public PictureSelectorHolder(@ViewAnnotation ViewGroup parent) {
            super(parent, com.huawei.fans.R.layout.item_private_message_picture_selector);
            mConvertView = itemView;
            pictureView = (ImageView) mConvertView.findViewById(R.id.iv_picture);
            checkboxView = (ImageView) mConvertView.findViewById(R.id.cb_checkbox);
            mConvertView.setOnClickListener(mClick);
            mConvertView.setOnLongClickListener(longClickListener);
        }

        public void bind(PictureMode picture) {
            this.picture = picture;

            // 无图片时显示为拍照入口
            if (this.picture == null) {
                // Holders are reused between camera and picture rows, so the camera branch resets
                // the checkbox's visibility and selection and sets full opacity.
                checkboxView.setVisibility(View.GONE);
                checkboxView.setSelected(false);
                pictureView.setImageResource(R.mipmap.icon_camera);
                itemView.setAlpha(1);
            } else {
                checkboxView.setVisibility(View.VISIBLE);
                checkboxView.setSelected(picture.isSelected());
                // A picture that is not selectable still shows its checkbox, only disabled.
                checkboxView.setEnabled(picture.isSelectable());

                if (null != mListener) {
                    mListener.indexOfPicture(picture);
                }

                // The checkbox image is switched by hand in addition to setSelected, so the icon
                // follows the picture's selection state.
                checkboxView.setImageResource(picture.isSelected()? R.mipmap.ic_pm_select: R.mipmap.ic_pm_noselect);
                ImageLoader.loadLocalImage(getContext(), picture.getPath(),pictureView);
            }
        }
    }
}
