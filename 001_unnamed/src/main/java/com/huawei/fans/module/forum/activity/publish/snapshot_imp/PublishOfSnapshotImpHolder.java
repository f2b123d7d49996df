/*
 * Shows one snapshot publish item as either its first picture or, when it has none, an editable
 * text box, and keeps the two modes switching with the bound unit. bind stores the unit and
 * callback, links the unit back to this holder, then calls update, which runs updatePics and then
 * justUpdate. updatePics picks the first picture and starts an image load whose PicLoadListener
 * sizes the ImageView from a cached, reported or intrinsic image size. justUpdate derives mState
 * from mPic and shows exactly one of the picture container and the edit container. Key, focus,
 * text, touch and click handling go to separate listener objects that each receive this holder.
 */
package com.huawei.fans.module.forum.activity.publish.snapshot_imp;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.activity.publish.base.AbPublishUnitHolder;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishUnit;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.forum.parser.GifEditText;

import java.util.List;

import unnamed.ImageLoadListener;
import unnamed.StringUtils;
import unnamed.AppColors;
import unnamed.ImageLoader;
import unnamed.NormalPublishCallback;
import unnamed.GlideListener;
import unnamed.ScreenUtils;
import unnamed.SnapshotTextWatcher;
import unnamed.SnapshotKeyListener;
import unnamed.SnapshotTouchListener;
import unnamed.SnapshotFocusListener;
import unnamed.SnapshotClickListener;
import unnamed.SnapshotImpUnit;
import unnamed.SnapshotCallback;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.ViewAccessibilityUtils;
import unnamed.ArrayUtils2;
import unnamed.DensityUtils;

/**
 * Holder for one snapshot unit; the listener fields below are created by field initializers, which
 * run after the super constructor and before the constructor body, so they already exist when the
 * constructor attaches them.
 */
public class PublishOfSnapshotImpHolder extends AbPublishUnitHolder<SnapshotImpUnit> {
    /**
     * Values of mState: STATE_PIC when the unit has a first picture, STATE_NO_PIC otherwise; only
     * justUpdate assigns them from mPic.
     */
    public static final int STATE_NO_PIC = 0;
    public static final int STATE_PIC = 1;

    /**
     * 图片(图片共存于编辑文本框子项边)
     */
    public final ImageView ivPic;
    /**
     * 删除按钮
     */
    public final ImageView ivDelete;
    /** 画中画移动按钮 */
    public View ivMoveUp;
    public View ivMoveDown;
    public GifEditText edtContent;
    /**
     * 编辑文本框
     */
    public ViewGroup edtContainer;
    /**
     * 图片容器
     */
    public ViewGroup mPicsContainer;

    /**
     * Row holding the move-up and move-down buttons; hidden at construction and shown by
     * updatePics only in snapshot publish mode.
     */
    public View moveLayout;

    /**
     * Set by bind; mPic is the unit's first picture or null, and mSnapshotListener is the same
     * callback object only when it implements SnapshotCallback.
     */
    public SnapshotImpUnit mUnit;
    public PicItem mPic;
    public NormalPublishCallback mListener;
    public SnapshotCallback mSnapshotListener;
    public final View progressBar;

    /**
     * 当前item的状态
     */
    public int mState = STATE_NO_PIC;

    /**
     * 目标
     */
    public Target mTarget;

    /**
     * Inflates the item layout, looks up the child views and wires the editor listeners and the
     * shared click listener to the delete and move buttons.
     */
    public PublishOfSnapshotImpHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_snapshot_imp_unit);

        // The holder is stored as the view's tag, so code holding only the view can get back to
        // it.
        mConvertView.setTag(this);
        edtContent = (GifEditText) mConvertView.findViewById(R.id.ev_content);
        moveLayout = mConvertView.findViewById(R.id.ll_move);
        moveLayout.setVisibility(View.GONE);
        ivMoveUp = mConvertView.findViewById(R.id.iv_move_up);
        ivMoveDown = mConvertView.findViewById(R.id.iv_move_down);
        edtContainer = (ViewGroup) mConvertView.findViewById(R.id.layout_ev_container);
        mPicsContainer = (ViewGroup) mConvertView.findViewById(R.id.pics_container);
        ivPic = (ImageView) mConvertView.findViewById(R.id.iv_pic);
        ivDelete = (ImageView) mConvertView.findViewById(R.id.iv_del);
        progressBar = mConvertView.findViewById(R.id.fl_loading);

        edtContent.setOnKeyListener(keyListener);
        edtContent.setOnFocusChangeListener(focusListener);
        edtContent.addTextChangedListener(mWatcher);
        edtContent.setOnCustomTouchListener(onTouchListener);

        ivDelete.setOnClickListener(mClick);
        ivMoveUp.setOnClickListener(mClick);
        ivMoveDown.setOnClickListener(mClick);

        // The delete button starts visible and gets an accessibility description.
        ivDelete.setVisibility(View.VISIBLE);
        ViewAccessibilityUtils.setDescriptionRes(ivDelete, R.string.ass_publish_del_img);
    }

    /**
     * These static accessors return the given holder's field directly with no null check, so a
     * null holder throws NullPointerException.
     */
    public static SnapshotImpUnit unitOf(PublishOfSnapshotImpHolder holder) {
        return holder.mUnit;
    }

    public static NormalPublishCallback listenerOf(PublishOfSnapshotImpHolder holder) {
        return holder.mListener;
    }

    public static GifEditText editTextOf(PublishOfSnapshotImpHolder holder) {
        return holder.edtContent;
    }

    public static ImageView deleteViewOf(PublishOfSnapshotImpHolder holder) {
        return holder.ivDelete;
    }

    public static PicItem picOf(PublishOfSnapshotImpHolder holder) {
        return holder.mPic;
    }

    public static View moveUpViewOf(PublishOfSnapshotImpHolder holder) {
        return holder.ivMoveUp;
    }

    public static SnapshotCallback snapshotListenerOf(PublishOfSnapshotImpHolder holder) {
        return holder.mSnapshotListener;
    }

    public static View moveDownViewOf(PublishOfSnapshotImpHolder holder) {
        return holder.ivMoveDown;
    }

    public static ImageView picViewOf(PublishOfSnapshotImpHolder holder) {
        return holder.ivPic;
    }

    /**
     * 判断当前view的状态是正常的显示图文列表的状态
     * 当且仅当此条目的图片不存在时,才是此状态
     */
    public boolean isTextState() {
        return mState == STATE_NO_PIC;
    }

    /**
     * 判断当前view的状态是否为只显示图片的状态
     */
    public boolean isPicState() {
        return mState == STATE_PIC;
    }

    /**
     * Splits the editor at the selection when it has focus: returns the text after the selection
     * end and keeps only the text before the selection start, so any selected text is dropped. For
     * "abcdef" with selection 2 to 4 it returns "ef" and leaves "ab". Without focus or with empty
     * text it returns "" and changes nothing.
     */
    @Override
    public CharSequence cutTextAfterCursor() {
        final CharSequence stringAfterCursor;
        if (edtContent.hasFocus()) {
            int cursorPos = edtContent.getSelectionStart();
            int end = edtContent.getSelectionEnd();
            Editable editString = edtContent.getText();
            if (StringUtils.isEmpty(editString)) {
                stringAfterCursor = "";
            } else {
                stringAfterCursor = edtContent.getText().subSequence(end, editString.
                        length());
                edtContent.setText(edtContent.getText().subSequence(0, cursorPos));
            }
        } else {
            stringAfterCursor = "";
        }
        return stringAfterCursor;
    }

    public ViewGroup getEditContainer() {
        return edtContainer;
    }

    @Override
    public EditText getEditText() {
        return edtContent;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public ViewGroup getPictsContainer() {
        return mPicsContainer;
    }

    public SnapshotImpUnit getUnit() {
        return mUnit;
    }

    /**
     * 在当前获取下,此item的内容是否为空
     * 1.如果没有附图, 内容为空
     * 2.如果有附图, 内容为空白字符串
     */
    public boolean isContentEmpty() {
        // With no picture the item counts as empty whatever the editor holds; with a picture it is
        // empty only if the editor text is empty.
        final PicItem pic = mPic;
        if (pic == null) {
            return true;
        }

        return StringUtils.isEmpty(edtContent.getText());
    }

    @Override
    public void justUpdate() {
        // mState always follows mPic, so updatePics or bind must set mPic before this runs; the
        // two visibility lines below then show exactly one container.
        mState = mPic != null ? STATE_PIC : STATE_NO_PIC;
        //图片部分
        mPicsContainer.setVisibility(isPicState() ? View.VISIBLE : View.GONE);
        //内容部分
        edtContainer.setVisibility(isTextState() ? View.VISIBLE : View.GONE);
    }

    /**
     * Text-change handling lives in SnapshotTextWatcher, which receives this holder.
     */
    public TextWatcher mWatcher = new SnapshotTextWatcher(this);

    /**
     * 内容文本编辑监听者
     */
    public final View.OnKeyListener keyListener = new SnapshotKeyListener(this);

    public View.OnTouchListener onTouchListener = new SnapshotTouchListener(this);

    /**
     * 监听焦点改变事件
     */
    public final View.OnFocusChangeListener focusListener = new SnapshotFocusListener(this);

    /**
     * Does nothing until a unit is bound; the order matters because justUpdate reads the mPic that
     * updatePics refreshes.
     */
    public void update() {
        if (mUnit == null) {
            return;
        }

        updatePics();
        justUpdate();
    }

    /**
     * Re-reads the first picture from the unit and starts loading it into ivPic; with no pictures
     * it leaves mPic null and returns before touching the move row, progress bar or image.
     */
    @Override
    public void updatePics() {
        final BasePublishUnit p = mUnit;
        if (p == null) {
            return;
        }
        List<PicItem> pics = p.getPictures();
        mPic = ArrayUtils2.isEmpty(pics) ? null : pics.get(0);
        if (mPic == null) {
            return;
        }
        // 创建了快照后会显示移动按钮样式
        moveLayout.setVisibility(mListener.getPublishType() == PublishType.Type.MODE_SNAPSHOT ? View.VISIBLE : View.INVISIBLE);

        // mListener is dereferenced here and below, so a unit with a picture must be bound with a
        // non-null callback; the move row uses INVISIBLE rather than GONE outside snapshot mode so
        // its space stays.
        final boolean isUriExists = mPic.isFromLocalOrNet();
        final String path = isUriExists ? mPic.getFilePath() : mPic.getImageUrl();
        // The spinner shows only for a local-or-net picture whose tag is null; URL pictures never
        // show it.
        progressBar.setVisibility(!isUriExists || (mPic.getTag() != null) ? View.GONE : View.VISIBLE);
        // A size the callback already recorded for this path lets the listener lay out the view
        // before the image arrives.
        final ImageLoadListener.ImageInfo imageSize = mListener.getImageLoaded(path);
        PicLoadListener loadListener = new PicLoadListener(ivPic, path, imageSize);
        loadListener.setCallBack(mListener);
        // Applies the placeholder state at once: a known size gives the loaded layout, otherwise
        // the loading drawable is shown in the default state.
        loadListener.onResourceLoading(AppColors.loadingDrawable);
        // The local path goes through loadFile and the URL through loadUrl, both capped at
        // getMaxWidth; the returned Glide target is kept in mTarget.
        if (isUriExists) {
            mTarget = ImageLoader.loadFile(HwFansApplication.getContext(), path, getMaxWidth(), loadListener, null);
        } else {
            mTarget = ImageLoader.loadUrl(HwFansApplication.getContext(), path, getMaxWidth(), loadListener, null);
        }
    }

    /**
     * Binding replaces the unit and callback even when the unit is null, but a null unit stops
     * before any view is updated.
     */
    @Override
    public void bind(SnapshotImpUnit p, NormalPublishCallback listener) {
        mUnit = p;
        mListener = listener;
        // mSnapshotListener is null unless the callback also implements SnapshotCallback.
        mSnapshotListener = listener instanceof SnapshotCallback ? (SnapshotCallback) listener : null;

        if (mUnit == null) {
            return;
        }

        // Registers this holder on the unit so the unit can reach its current views.
        mUnit.setHolder(this);

        final List<PicItem> tmpPics = mUnit.getPictures();
        mPic = ArrayUtils2.isEmpty(tmpPics) ? null : tmpPics.get(0);

        // Each bind reports the unit as unfocused before the views are refreshed.
        if (mListener != null) {
            mListener.onUnitFocusChanged(mUnit, false);
        }
        update();
    }

    /**
     * Alias of itemView, assigned by its initializer before the constructor body uses it.
     */
    public View mConvertView = itemView;

    /**
     * 获取图片与文本框最大宽度
     */
    public static int getContentMaxWidth() {
        // Same width as getMaxWidth, used by PicLoadListener to size pictures.
        return getMaxWidth();
    }

    /**
     * Glide listener for one picture: it reads or computes a display size, applies either a
     * fixed-size layout or a padded default layout, and reports newly measured sizes back through
     * mCallBack.
     */
    public static class PicLoadListener extends GlideListener<Drawable> {
        public final String attachmentUrl;
        public ImageView imageView;
        public ImageLoadListener.ImageInfo imageSize;
        public ImageLoadListener mCallBack;

        public PicLoadListener(ImageView attacImageView, String url, ImageLoadListener.ImageInfo size) {
            imageView = attacImageView;
            attachmentUrl = url;
            imageSize = size;
        }

        public void setCallBack(ImageLoadListener callBack) {
            mCallBack = callBack;
        }

        /**
         * Fallback look for a missing size or a failed load: wrap-content size, default padding,
         * centre-inside scaling and the default background around the given drawable.
         */
        public void setDefaultState(Drawable drawable) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int pagging = AppColors.defaultPadding;
            imageView.setPadding(pagging, pagging, pagging, pagging);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageDrawable(drawable);
            imageView.setBackgroundColor(AppColors.defaultBackgroundColor);
        }

        /**
         * Gives the view the exact display size from the info with no padding and centre-crop; it
         * sets no drawable itself.
         */
        private void setLoadedLayout(ImageLoadListener.ImageInfo imageSize) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = imageSize.getWidth();
            layoutParams.height = imageSize.getHeight();
            imageView.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(AppColors.loadedBackgroundColor);
        }

        /**
         * Returns the given info unchanged when all its sizes are positive; otherwise computes a
         * display size from the original size, builds a new ImageInfo and stores it in the
         * imageSize field.
         */
        private ImageLoadListener.ImageInfo reset(ImageLoadListener.ImageInfo imageSize, int originalWidth, int originalHeight) {
            if (imageSize == null
                    || imageSize.originalWidth <= 0
                    || imageSize.originalHeight <= 0
                    || (imageSize.getWidth() <= 0)
                    || (imageSize.getHeight() <= 0)) {
                int layoutWidth = getContentMaxWidth();
                int toScaleWidth = originalWidth; //need scale width
                // Height cap: a quarter of the canvas maximum bitmap height, rounded down to a
                // multiple of 8 by the integer division; for 4096 it is 1024.
                int i = new Canvas().getMaximumBitmapHeight() / 32 * 8;
                int max = 0;

                // Narrow images, under 20% of the layout width, keep their natural size unless
                // taller than the cap. With width 984 and cap 1024, a 150 x 3000 image scales by
                // 1024/3000 to 51 x 1024.
                if (toScaleWidth < 0.2f * (layoutWidth)) {
                    max = Math.round(originalHeight * 1.0f);//按比列设置显示高度
                    if (max > i) {
                        float scale = (1.0f * i / originalHeight);
                        toScaleWidth = Math.round(originalWidth * scale);
                        max = i;
                    }
                } else {
                    // Wider images are scaled to the full layout width and, if then too tall,
                    // fitted to the cap instead. A 500 x 400 image becomes 984 x 787.
                    int outerMaxWidth = layoutWidth;
                    float scale = (1.0f * outerMaxWidth) / originalWidth;

                    int scaleHeight = Math.round(originalHeight * scale);

                    int max2 = i;
                    if (scaleHeight > max2) {
                        scale = 1.0f * max2 / originalHeight;
                        toScaleWidth = Math.round(originalWidth * scale);
                        max = max2;
                    } else {
                        toScaleWidth = outerMaxWidth;
                        max = scaleHeight;
                    }

                    // 缩小时把缩放后的尺寸记为原始尺寸
                    if (scale < 1.0f) {
                        // A 2000 x 1000 image at width 984 scales by 0.492 to 984 x 492, and that
                        // is also stored as its original size; enlarged images keep their real
                        // original size.
                        originalWidth = toScaleWidth;
                        originalHeight = max;
                    }
                }
                // The new info carries the attachment url, the possibly replaced original size and
                // the display size.
                imageSize = new ImageLoadListener.ImageInfo(attachmentUrl, originalWidth, originalHeight);
                imageSize.setSize(toScaleWidth, max);
                this.imageSize = imageSize;
            }

            return imageSize;
        }

        /**
         * Shows the error drawable in the default layout; returning true tells Glide the failure
         * is handled, so the target does not apply its own error state.
         */
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            setDefaultState(AppColors.errorDrawable);

            return true;
        }

        /**
         * Called before loading starts; with no usable cached size it asks the callback for a
         * recorded original size and, if one is valid, computes the display size through reset.
         */
        public void onResourceLoading(@Nullable Drawable resource) {
            Drawable errorDrawable = resource;
            ImageLoadListener.ImageInfo e = imageSize;

            if (e == null || e.originalWidth <= 0 || e.originalHeight <= 0 || (e.getWidth() <= 0) || (e.getHeight() <= 0)) {
                if (mCallBack != null) {
                    ImageLoadListener.ImageInfo loaded = mCallBack.getImageLoaded(attachmentUrl);
                    if (loaded != null && loaded.originalWidth > 0 && loaded.originalHeight > 0) {
                        // reset also stores the new size in the imageSize field.
                        e = reset(e, loaded.originalWidth, loaded.originalHeight);
                    }
                }
            }

            // A complete size gives the fixed layout ahead of the image; otherwise the passed
            // drawable is shown padded in the default state.
            if (e != null && e.originalWidth > 0 && e.originalHeight > 0 && (e.getWidth() > 0) && (e.getHeight() > 0)) {
                setLoadedLayout(e);
            } else {
                setDefaultState(errorDrawable);
            }
        }

        /**
         * Starts animated GIFs that are not running, makes sure a size is known and then sets the
         * drawable.
         */
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if (resource != null && resource instanceof GifDrawable) {
                GifDrawable mGifDrable = (GifDrawable) resource;
                if (!mGifDrable.isRunning()) {
                    mGifDrable.start();
                }
            }

            // When no valid size exists yet, the drawable's intrinsic size is used as the original
            // size and the result is reported through onImageLoaded, so later loads of the same
            // path can size the view at once.
            ImageLoadListener.ImageInfo e = imageSize;
            if (e == null
                    || e.originalWidth <= 0
                    || e.originalHeight <= 0
                    || (e.getWidth() <= 0)
                    || (e.getHeight() <= 0)) {

                int originalWidth = resource.getIntrinsicWidth();
                int originalHeight = resource.getIntrinsicHeight();
                imageSize = reset(imageSize, originalWidth, originalHeight);
                if (mCallBack != null) {
                    mCallBack.onImageLoaded(imageSize);
                }
            }
            // Returning true after setting the drawable ourselves stops Glide from also setting it
            // on the target.
            setLoadedLayout(imageSize);
            imageView.setImageDrawable(resource);
            return true;
        }
    }

    /**
     * 按钮点击监听器
     */
    public View.OnClickListener mClick = new SnapshotClickListener(this);

    /**
     * 尺寸计算，获取固定最大值
     */
    public static int getMaxWidth() {
        // Screen width less a 32dp margin; a 1080 px screen at density 3 gives 1080 - 96 = 984.
        final int margin = ScreenUtils.dpToPx(HwFansApplication.getContext(), 32.0f);
        int screenW = DensityUtils.getScreenWidth();
        return screenW - margin;
    }

}
