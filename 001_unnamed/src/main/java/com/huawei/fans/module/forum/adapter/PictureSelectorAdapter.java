/*
 * Shows a grid of pictures to choose from, optionally led by a camera cell. buildItems adds that
 * cell only while the PictureCallback reports canSelectMore, and it numbers each picture with its
 * list index. Both row kinds use PictureSelectorHolder: a row with no data is drawn as the camera
 * entry, and any other row shows the picture with its selection state and selection order. Bound
 * picture holders are tracked in holders until RecyclerView recycles them.
 */
package com.huawei.fans.module.forum.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.PictureMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.DebouncedClickListener;
import unnamed.ImageLoader;
import unnamed.PictureItemClickListener;
import unnamed.PictureLongClickListener;
import unnamed.PictureCallback;
import unnamed.ListItem;
import androidx.annotation.NonNull;
import unnamed.ViewAccessibilityUtils;

public class PictureSelectorAdapter extends BaseRecyclerAdapter<PictureMode> {

    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_PICTURE = 1;

    public List<PictureMode> pictures;
    /**
     * Holders currently bound to picture rows. Added in onBindViewHolder and removed in
     * onViewRecycled.
     */
    public List<PictureSelectorHolder> holders = new ArrayList<>();
    public PictureCallback mListener;

    public void setPictures(List<PictureMode> pictures) {
        this.pictures = pictures;
        refreshItems();
    }

    @Override
    public void buildItems() {
        // With no listener, or when no more pictures may be selected, the camera cell is left out
        // and pictures start at row 0.
        if (mListener != null && mListener.canSelectMore()) {
            mDatas.add(new ListItem(TYPE_CAMERA));
        }
        int size = (pictures != null) ? pictures.size() : 0;
        for (int i = 0; i < size; i++) {
            PictureMode picture = pictures.get(i);
            // The stored index is the position within pictures, not the adapter row. With the
            // camera cell present, picture 0 sits at row 1.
            picture.setIndex(i);
            mDatas.add(new ListItem(TYPE_PICTURE).setData(picture));
        }
    }

    public PictureSelectorAdapter setListener(PictureCallback listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Drops the holder from the tracked list once RecyclerView recycles it.
     */
    @Override
    public void onViewRecycled(@NonNull AbstractBaseViewHolder holder) {
        super.onViewRecycled(holder);
        holders.remove(holder);
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractBaseViewHolder holder = null;
        // Both view types share one holder class; bindData decides the look from whether the row
        // carries a picture.
        switch (viewType) {
            case TYPE_CAMERA:
                holder = new PictureSelectorHolder(parent);
                break;
            case TYPE_PICTURE:
                holder = new PictureSelectorHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<PictureMode> item = getListItem(position);
        int type = item.type;
        PictureMode picture = item.getData();
        switch (type) {
            case TYPE_CAMERA:
                ((PictureSelectorHolder) holder).bindData(picture);
                break;
            case TYPE_PICTURE:
                ((PictureSelectorHolder) holder).bindData(picture);
                holders.add(((PictureSelectorHolder) holder));
                break;

        }

    }

    public class PictureSelectorHolder extends AbstractBaseViewHolder {
        public final View mConvertView;
        public final ImageView ivPicture;
        public final FrameLayout flCheck;
        public final TextView cbCheckbox;

        public PictureMode mode;
        public final PictureSelectorAdapter adapter = PictureSelectorAdapter.this;

        public DebouncedClickListener mClick = new PictureItemClickListener(this);

        public View.OnLongClickListener longClickListener = new PictureLongClickListener(this);

        public PictureSelectorHolder(@NonNull ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_picture_selector);
            mConvertView = itemView;
            ivPicture = mConvertView.findViewById(R.id.iv_picture);
            flCheck = mConvertView.findViewById(R.id.fl_check);
            cbCheckbox = mConvertView.findViewById(R.id.cb_checkbox);
            mConvertView.setOnClickListener(mClick);
            mConvertView.setOnLongClickListener(longClickListener);
        }

        private void bindItem(PictureMode mode) {
            this.mode = mode;
            // The accessibility label is the fixed prefix plus the 1-based index set in
            // buildItems, so index 0 reads as 1.
            ViewAccessibilityUtils.setDescription(mConvertView, "图片" + (mode.getIndex() + 1));
            mConvertView.setSelected(mode.isSelected());
            mConvertView.setEnabled(mode.isSelectable());
            // Full opacity when the picture is selected or when the listener's
            // setSelectable(false) returns true; otherwise the cell is dimmed to 0.3.
            itemView.setAlpha((mode.isSelected() || mListener.setSelectable(false)) ? 1.0f : 0.3f);
            ImageLoader.loadImage(getContext(), mode.getPath(), ivPicture);
            flCheck.setVisibility(View.VISIBLE);
            flCheck.setSelected(mode.isSelected());

            // The badge shows the 1-based selection order. For example, indexOfPicture returning 2
            // shows "3", and with no listener the badge shows "1".
            int index = mListener == null ? 0 : mListener.indexOfPicture(mode);
            if (mode.isSelected()) {
                cbCheckbox.setVisibility(View.VISIBLE);
                cbCheckbox.setText(StringUtils.toText(index + 1));
            } else {
                cbCheckbox.setVisibility(View.GONE);
            }
        }

        /**
         * Sets mode to null, restores full opacity, shows the camera icon, hides the check frame
         * and gives an open-camera accessibility label.
         */
        private void clearItem() {
            this.mode = null;
            itemView.setAlpha(1.0f);
            ivPicture.setImageResource(R.mipmap.icon_camera);
            flCheck.setVisibility(View.GONE);
            ViewAccessibilityUtils.setDescriptionRes(mConvertView, R.string.ass_option_to_open_cammera);
        }

        public void bindData(PictureMode mode) {
            if (mode == null) {
                clearItem();
            } else {
                bindItem(mode);
            }
        }

    }
}
