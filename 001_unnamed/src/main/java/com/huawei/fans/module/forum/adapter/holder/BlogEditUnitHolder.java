/*
 * Edits one blog content segment: a GifEditText for its paragraphs plus a GridView of its pictures
 * followed by an add tile. bind links the segment and this holder to each other, has the
 * PublishBlogView set the pictures with a false flag, then update refreshes the text and the grid.
 * The inner PicAdapter rebuilds its rows from the segment's pictures on each updatePics, and
 * PicHolder binds local or network pictures. Each PicHolder and PicAdapter listener is built with
 * a reference back to its owner, so it can reach this holder.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.parser.GifEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BlogContentSegment;
import unnamed.BlogEditTouchListener;
import unnamed.DebouncedClickListener;
import unnamed.ImageLoader;
import unnamed.ListItem;
import unnamed.PictureAddClickListener;
import unnamed.PictureDeleteClickListener;
import unnamed.PublishBlogView;
import unnamed.ThemeHelper;
import unnamed.UnitTextWatcher;
import unnamed.ViewUtils;

public class BlogEditUnitHolder extends AbstractBaseViewHolder {

    public BlogContentSegment mUnit;
    public View mConvertView;
    public GridView gvPics;
    public GifEditText edtContent;
    public TextWatcher mWatcher = new UnitTextWatcher(this);
    public PublishBlogView mListener;
    public View.OnTouchListener onTouchListener = new BlogEditTouchListener(this);
    public PicAdapter mPicAdapter;

    public BlogEditUnitHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_edit_unit);
        mConvertView = itemView;
        // The tag lets code that only has the row view get back to this holder.
        mConvertView.setTag(this);
        edtContent = mConvertView.findViewById(R.id.ev_content);
        gvPics = mConvertView.findViewById(R.id.gv_pics);
        // The watcher is attached once per holder, so the setText in bindUnit also triggers it.
        edtContent.addTextChangedListener(mWatcher);
        edtContent.setOnCustomTouchListener(onTouchListener);
    }

    /**
     * Needs mUnit to be non-null; update checks this before calling. A null paragraph is shown as
     * an empty string, and the caret is moved to the end of the text.
     */
    private void bindUnit() {
        if (mListener != null) {
            edtContent.setHint(mListener.getEditUnitHint());
        }
        edtContent.setText(mUnit.getParagraphs() == null ? "" : mUnit.getParagraphs());
        ViewUtils.setSelectionToEnd(edtContent);
    }

    public EditText getEditText() {
        return edtContent;
    }

    public BlogContentSegment getUnit() {
        return mUnit;
    }

    public void update() {
        if (mUnit == null) {
            return;
        }
        bindUnit();
        updatePics();
    }

    /**
     * The adapter is created and attached to the grid once per holder. Later calls only reload its
     * rows from the current segment and notify the grid.
     */
    public void updatePics() {
        if (mPicAdapter == null) {
            mPicAdapter = new PicAdapter();
            gvPics.setAdapter(mPicAdapter);
        }
        mPicAdapter.setUnit(mUnit);
        mPicAdapter.notifyDataSetChanged();
    }

    /**
     * Both fields are stored even when null, but linking, setPics and update happen only when both
     * are present.
     */
    public void bind(BlogContentSegment gf, PublishBlogView listener) {
        this.mUnit = gf;
        this.mListener = listener;
        if (mUnit != null && mListener != null) {
            mUnit.setHolder(this);
            mListener.setPics(mUnit, false);
            update();
        }
    }

    /**
     * Grid adapter with one row per picture, typed local or network, and always a trailing add
     * tile. So two pictures give three rows, the last one the add tile.
     */
    public class PicAdapter extends BaseAdapter {

        public static final int PIC_TYPE_LOCAL = 0;
        public static final int PIC_TYPE_NETWORK = 1;
        public static final int PIC_TYPE_ADD = 2;
        public List<ListItem<PicItem>> mDatas = new ArrayList<>();
        public final DebouncedClickListener mClickAdd = new PictureAddClickListener(this);

        /**
         * Builds a new list each time rather than clearing the old one. Pictures where
         * isFromLocalOrNet is true become local rows, the others network rows.
         */
        public void setUnit(BlogContentSegment gf) {
            mDatas = new ArrayList<>();
            List<PicItem> pics = gf.getPictures();
            int size = ArrayUtils2.size(pics);
            for (int i = 0; i < size; i++) {
                PicItem pic = pics.get(i);
                //noinspection unchecked
                mDatas.add(new ListItem<PicItem>(pic.isFromLocalOrNet() ? PIC_TYPE_LOCAL : PIC_TYPE_NETWORK).setData(pic));
            }
            mDatas.add(new ListItem<PicItem>(PIC_TYPE_ADD));
        }

        public BlogEditUnitHolder getHolder() {
            return BlogEditUnitHolder.this;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public ListItem getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the three type constants 0, 1 and 2, because the type returned for each
            // row has to be below this count.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).getItemType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PicHolder holder;

            ListItem item = getItem(position);
            int type = getItem(position).getItemType();
            // A non-null convertView has the same type as this row, so its tag is the PicHolder
            // set in the PicHolder constructor.
            View view = convertView;
            switch (type) {
                case PIC_TYPE_LOCAL:
                    if (view == null) {
                        holder = new PicHolder();
                        view = holder.convertView;
                    } else {
                        holder = (PicHolder) view.getTag();
                    }
                    if (holder != null) {
                        holder.bindLocal((PicItem) item.getData());
                    }
                    break;

                case PIC_TYPE_NETWORK:
                    if (view == null) {
                        holder = new PicHolder();
                        view = holder.convertView;
                    } else {
                        holder = (PicHolder) view.getTag();
                    }
                    holder.bindNet((PicItem) item.getData());
                    break;

                case PIC_TYPE_ADD:
                    // The add tile is inflated and given its click listener only when the grid has
                    // no view to reuse.
                    if (view == null) {
                        view = LayoutInflater.from(HwFansApplication.getContext())
                                .inflate(R.layout.item_blog_edit_sub_pic_add, null, false);
                        view.setOnClickListener(mClickAdd);
                    }
                    break;
            }
            return view;
        }

    }

    /**
     * One picture cell. The whole cell and its delete icon share the same click listener.
     */
    public class PicHolder {

        public final View.OnClickListener mClick = new PictureDeleteClickListener(this);
        public final View convertView;
        public final ImageView ivDelete;
        public final ImageView ivPic;
        public final View progressBar;
        public PicItem mPic;

        public PicHolder() {
            // Inflated with the themed application context and no parent. The tag lets getView
            // find this holder again when the grid reuses the view.
            convertView = LayoutInflater.from(ThemeHelper.wrapEmuiContext(HwFansApplication.getContext()))
                    .inflate(R.layout.item_blog_edit_sub_pic, null, false);
            convertView.setTag(this);
            ivPic = convertView.findViewById(R.id.iv_pic);
            ivDelete = convertView.findViewById(R.id.iv_del);
            progressBar = convertView.findViewById(R.id.fl_loading);
            convertView.setOnClickListener(mClick);
            ivDelete.setOnClickListener(mClick);
        }

        public void bindLocal(PicItem item) {
            this.mPic = item;
            // The loading overlay stays visible while the local picture has no tag.
            progressBar.setVisibility(item.getTag() != null ? View.GONE : View.VISIBLE);
            ImageLoader.loadLocal(getContext(), item.getFilePath(), ivPic, 4);
        }

        public void bindNet(PicItem item) {
            this.mPic = item;
            // Network pictures never show the loading overlay.
            progressBar.setVisibility(View.GONE);
            ImageLoader.loadNetwork(getContext(), item.getImageUrl(), ivPic, 4);
        }

        /**
         * Reference to the enclosing row holder for code that only has this PicHolder.
         */
        public final BlogEditUnitHolder holder = BlogEditUnitHolder.this;
    }
}
