/*
 * Binds one editable snapshot unit into a list row. bind stores the unit and callback, records the
 * unit's first picture and links the unit back to this holder. It then calls update, which moves
 * the cursor to the end and rebuilds the picture grid. The grid adapter turns the unit's picture
 * list into typed rows plus one trailing add tile, and each picture cell sends its delete and
 * preview taps to the callback. Text edits flow back through the watcher into the unit's
 * paragraphs, and touch and focus events go to the callback so it can track the active unit.
 */
package com.huawei.fans.module.forum.activity.publish.base.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.activity.publish.base.AbPublishUnitHolder;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.parser.GifEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.DebouncedClickListener;
import unnamed.ImageLoader;
import unnamed.ListItem;
import androidx.annotation.NonNull;
import unnamed.PictureSelectorListener;
import unnamed.NormalPublishCallback;
import unnamed.PublishSnapshotUnit;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;
import unnamed.ThemeHelper;
import unnamed.ViewUtils;

/**
 * Holder for one snapshot unit: a text editor above a four-column picture grid. It is bound to a
 * PublishSnapshotUnit and reports through NormalPublishCallback.
 */
public class PublishOfSnapshotUnitHolder extends AbPublishUnitHolder<PublishSnapshotUnit> {

    /**
     * The unit on screen. It is null until bind runs, and again whenever bind receives null;
     * update and the text watcher then do nothing.
     */
    public PublishSnapshotUnit mUnit;
    public NormalPublishCallback mListener;
    /**
     * The same object as mListener when that callback also implements PictureSelectorListener,
     * otherwise null. The add tile only opens the selector for such callbacks.
     */
    public PictureSelectorListener mSnapListener;
    /**
     * Set in bind to the unit's first picture or null. In this class only isContentEmpty reads it,
     * and updatePics does not refresh it, so it reflects the pictures as they were at bind time.
     */
    public PicItem mPic;//第一张图片
    /**
     * Created by the first updatePics call and reused by every later one.
     */
    public PictureAdapter mPicAdapter;

    public View mConvertView;
    public GifEditText edtContent;
    public GridView mGridView;

    public PublishOfSnapshotUnitHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_snapshort_unit);

        mConvertView = itemView;
        // The tag lets code that holds only the row view get back to this holder.
        mConvertView.setTag(this);
        this.edtContent = (GifEditText) itemView.findViewById(R.id.ev_content);
        this.mGridView = (GridView) itemView.findViewById(R.id.gv_pics);
        mGridView.setNumColumns(4);

        //添加监听
        edtContent.addTextChangedListener(mWatcher);
        // These listeners are field initializers, so they are already assigned when the
        // constructor body runs and non-null objects are registered here.
        edtContent.setOnCustomTouchListener(onTouchListener);
        edtContent.setOnFocusChangeListener(focusListener);
    }

    @Override
    public EditText getEditText() {
        return edtContent;
    }

    /**
     * 获得并截掉光标后面的文字
     */
    @Override
    public CharSequence cutTextAfterCursor() {

        // Only a focused editor is split; an unfocused one keeps its text and returns an empty
        // string.
        if (edtContent.hasFocus()) {
            int content_select_st = edtContent.getSelectionStart();
            int content_select_end = edtContent.getSelectionEnd();
            Editable mEditable = edtContent.getText();
            if(StringUtils.isEmpty(mEditable)) return "";
            // The returned text starts at the selection end, and the kept text stops at the
            // selection start, so a selected span is dropped from both. Example: "abcdef" with
            // "cd" selected (start 2, end 4) keeps "ab" and returns "ef".
            CharSequence text = edtContent.getText().subSequence(content_select_end, mEditable.length());
            // setText fires mWatcher, which writes the shortened text into the unit's paragraphs.
            edtContent.setText(edtContent.getText().subSequence(0, content_select_st));
            return text;
        }
        return "";
    }

    @Override
    public ViewGroup getPictsContainer() {
        return mGridView;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    public PublishSnapshotUnit getUnit() {
        return mUnit;
    }

    /**
     * True only when both the first picture and the text are missing.
     */
    public boolean isContentEmpty() {
        return mPic == null && StringUtils.isEmpty(edtContent.getText());
    }

    /**
     * Rows mirror the unit's pictures in order, followed by one add tile. Each view type equals
     * one of the three PIC_TYPE constants, so getViewTypeCount of 3 covers them all.
     */
    private class PictureAdapter extends BaseAdapter {

        public static final int PIC_TYPE_LOCAL = 0;
        public static final int PIC_TYPE_NETWORK = 1;
        public static final int PIC_TYPE_ADD = 2;

        public List<ListItem<PicItem>> mDatas = new ArrayList<>();

        /**
         * Builds a fresh list instead of clearing the old one. Example: one local and one remote
         * picture give the rows LOCAL, NETWORK, ADD, so getCount returns 3.
         */
        public void resetDatas(PublishSnapshotUnit unit) {
            this.mDatas = new ArrayList<>();

            List<PicItem> pictures = unit.getPictures();
            int size = ArrayUtils2.size(pictures);
            for (int i = 0; i < size; i++) {
                PicItem pic = pictures.get(i);
                // A picture for which isFromLocalOrNet is true gets the local type; any other
                // picture gets the network type.
                this.mDatas.add(new ListItem<PicItem>(
                        pic.isFromLocalOrNet() ? PIC_TYPE_LOCAL : PIC_TYPE_NETWORK).setData(pic));
            }
            // The add tile is always appended last, so the grid has at least one cell even with no
            // pictures.
            this.mDatas.add(new ListItem<PicItem>(PIC_TYPE_ADD));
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
            return 0;
        }


        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Android expects a value from 0 to getViewTypeCount() - 1; the constants 0, 1 and 2
            // fit that range.
            ListItem item = getItem(position);
            return item.getItemType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItem item = getItem(position);
            int type = item.getItemType();

            switch (type) {
                case PIC_TYPE_LOCAL: {
                    BlogEditSubImageHolder holder;

                    // A recycled view comes back with the same view type, so its tag is the
                    // BlogEditSubImageHolder its constructor stored.
                    if (convertView == null) {
                        holder = new BlogEditSubImageHolder();
                        convertView = holder.convertView;
                    } else {
                        holder = (BlogEditSubImageHolder) convertView.getTag();
                    }

                    if (holder != null) {
                        holder.bindLocal((PicItem) item.getData());
                    }

                }
                break;
                case PIC_TYPE_NETWORK: {
                    BlogEditSubImageHolder holder;

                    if (convertView == null) {
                        holder = new BlogEditSubImageHolder();
                        convertView = holder.convertView;
                    } else {
                        holder = (BlogEditSubImageHolder) convertView.getTag();
                    }

                    holder.bindNet((PicItem) item.getData());
                }
                break;

                case PIC_TYPE_ADD:
                    // The add tile carries no data. It is inflated and given its click listener
                    // only when it is created, and a reused tile is returned as it is.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(HwFansApplication.getContext())
                                .inflate(R.layout.item_blog_edit_sub_pic_add, null,
                                        false);
                        convertView.setOnClickListener(mClickAdd);
                    }
                    break;

            }

            return convertView;
        }

        public final DebouncedClickListener mClickAdd = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mSnapListener != null) {
                    mSnapListener.doOpenPictureSelector();
                }
            }
        };
    }

    /**
     * One picture cell. It stores itself as its view's tag so getView can find it again when the
     * view is reused.
     */
    private class BlogEditSubImageHolder {

        public final View convertView;
        public final ImageView ivPic;
        public final ImageView ivDelete;
        public final View progressBar;
        /**
         * Rebound on each reuse, so taps always refer to the picture bound most recently.
         */
        public PicItem mPic;

        public BlogEditSubImageHolder() {
            convertView = LayoutInflater.from(ThemeHelper.wrapEmuiContext(HwFansApplication.getContext())).inflate(
                    R.layout.item_blog_edit_sub_pic,
                    null, false);
            convertView.setTag(this);

            this.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            this.ivDelete = (ImageView) convertView.findViewById(R.id.iv_del);
            this.progressBar = convertView.findViewById(R.id.fl_loading);

            convertView.setOnClickListener(mClick);
            ivDelete.setOnClickListener(mClick);
        }

        /**
         * A tap on the delete icon asks the callback to remove this picture from the current unit.
         * A tap anywhere else on the cell asks it to preview the picture.
         */
        public View.OnClickListener mClick = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (v == ivDelete) {//点击删除
                    resetTime();
                    if (mListener != null) {
                        mListener.toDelPic(mUnit, mPic);
                    }

                } else if (v == convertView) {//点击

                    if (mListener != null) {
                        mListener.preview(mPic);
                    }

                }
            }
        };

        public void bindLocal(PicItem item) {
            this.mPic = item;
            // A local picture shows the loading overlay while its tag is null and hides it once a
            // tag is set.
            progressBar.setVisibility(mPic.getTag() != null ? View.GONE : View.VISIBLE);

            ImageLoader.loadFile(getContext(), item.getFilePath(), ivPic, 8);
        }

        public void bindNet(PicItem item) {
            this.mPic = item;
            // Network pictures never show the loading overlay.
            progressBar.setVisibility(View.GONE);

            ImageLoader.loadUrl(getContext(), item.getImageUrl(), ivPic, 8);
        }
    }

    /**
     * 刷新正文编辑框和图片
     */
    public void update() {

        // With no bound unit, neither the cursor nor the grid is touched.
        if (mUnit == null) return;

        ViewUtils.setSelectionToEnd(edtContent);

        updatePics();
    }

    /**
     * 图片
     */
    @Override
    public void updatePics() {

        if (mPicAdapter == null) {
            mPicAdapter = new PictureAdapter();
            mGridView.setAdapter(mPicAdapter);
        }

        // resetDatas reads mUnit's pictures, so this needs a bound unit. Call it after any change
        // to the unit's pictures so the grid redraws them.
        mPicAdapter.resetDatas(mUnit);
        mPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void bind(PublishSnapshotUnit bind, NormalPublishCallback call) {

        this.mUnit = bind;
        this.mListener = call;
        // instanceof is false for null, so a null callback also clears mSnapListener.
        this.mSnapListener = mListener instanceof PictureSelectorListener ? (PictureSelectorListener) mListener : null;

        // A null unit is still stored, along with the callback, but the views keep whatever they
        // showed before.
        if (mUnit == null) return;
        mUnit.setHolder(this);

        List<PicItem> pictures = mUnit.getPictures();
        mPic = ArrayUtils2.isEmpty(pictures) ? null : pictures.get(0);

        if (mListener != null) {
            // Every bind reports the unit as not focused (false); only a touch on the editor
            // reports true.
            mListener.onUnitFocusChanged(mUnit, false);
        }
        update();
    }

    /**
     * Copies the editor text into the unit only when StringUtils.isEqual finds it different from
     * the stored paragraphs. Only then does it ask the callback to refresh the send state, so
     * setting identical text causes no refresh.
     */
    public TextWatcher mWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {

            if (mUnit == null) return;
            String oldContent = mUnit == null ? "" : StringUtils.nullToEmpty(mUnit.getParagraphs());
            String newContent = StringUtils.nullToEmpty(s);

            if (!StringUtils.isEqual(StringUtils.nullToEmpty(oldContent), newContent, true)) {
                mUnit.setParagraphs(newContent);

                if (mListener != null) {
                    mListener.refreshSendState(true);
                }
            }
        }
    };

    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger-up action is reported, so one tap gives one report rather than one
            // per move event.
            if (mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                mListener.onUnitFocusChanged(mUnit, true);
            }
            return false;
        }
    };

    public final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && mListener != null) {
                // Passes true for the body editor; the title editor's focus listener passes false.
                mListener.onUnitFocused(true);
            }
        }
    };

}
