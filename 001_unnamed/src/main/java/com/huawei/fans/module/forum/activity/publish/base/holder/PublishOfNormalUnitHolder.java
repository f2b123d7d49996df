/*
 * Binds one post-editor unit, an edit field plus at most one picture, to a list item view and
 * keeps the two in step. bind stores the unit and callback, links the unit back to this holder,
 * fills the field from the unit's text elements and calls update, which moves the cursor to the
 * end and loads the picture through updatePics. Listeners on the field write text back into the
 * unit and report focus and a backspace at position 0 to the callback. Clicks on the icons ask the
 * callback to delete or preview the picture. SubImageListener sizes the image view before and
 * after loading, reading and reporting sizes per URL through the callback.
 */
package com.huawei.fans.module.forum.activity.publish.base.holder;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.parser.GifEditText;

import java.util.List;

import unnamed.AppColors;
import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import unnamed.GlideListener;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.NormalPublishCallback;
import unnamed.PublishOfNormalUnit;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;
import unnamed.ViewAccessibilityUtils;
import unnamed.ArrayUtils2;
import unnamed.ViewUtils;

/**
 * 编辑文字单元
 */
public class PublishOfNormalUnitHolder extends AbPublishUnitHolder<PublishOfNormalUnit> {
    // 编辑框
    public GifEditText edtContent;
    // 编辑区
    public ViewGroup edtContainer;
    // 图片布局
    public ViewGroup mPicsContainer;
    // 当前单元
    public PublishOfNormalUnit mUnit;
    // 当前图片
    public PicItem mPic;
    // 单元回调
    public NormalPublishCallback mListener;

    // 编辑框文本变化监听
    public TextWatcher mWatcher = new TextWatcherAdapter() {
        // Writes the field text into the unit and asks the callback to refresh the send button
        // only when isSameContent says the stored and edited text differ, so an edit that leaves
        // the content equal causes no write and no refresh.
        @Override
        public void afterTextChanged(Editable editable) {
            if (mUnit == null) {
                return;
            }
            String s1 = StringUtils.toText(mUnit != null ? StringUtils.toText(mUnit.getParagraphs()) : "");
            String s2 = StringUtils.toText(editable);
            if (!StringUtils.isSameContent(s1, s2, true)) {
                mUnit.setParagraphs(StringUtils.toText(editable));
                //编辑框内容变化，刷新按钮状态
                if (mListener != null) {
                    mListener.refreshSendState(true);
                }
            }
        }
    };
    // 编辑框按键监听
    public final View.OnKeyListener keyListener = new View.OnKeyListener() {
        // A backspace with the cursor at 0 and nothing selected asks the callback to delete this
        // unit's picture when there is one. The key-down is consumed by returning true, while any
        // other key, position or missing picture returns false so the field handles it normally.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 监听光标前的删除
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (edtContent.getSelectionStart() == 0 && edtContent.getSelectionEnd() == 0) {
                    // onKey runs for both down and up of one press; passing the key-up on means
                    // each press requests only one deletion.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return false;
                    }
                    if (mPic != null) {
                        if (mListener != null) {
                            mListener.toDelPic(mUnit, mPic);
                        }
                        return true;
                    }
                }
            }
            return false;
        }
    };
    // 编辑框触摸监听
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Reports focus when the finger lifts but returns false, so the field still handles the
        // touch itself.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                //获得编辑框焦点
                mListener.onUnitFocusChanged(mUnit, true);
            }
            return false;
        }
    };
    // 编辑框焦点监听
    public final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        // Only gaining focus is reported; losing focus is ignored, so the callback hears from the
        // unit that receives focus.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                return;
            }
            if (mListener != null) {
                //获得编辑框焦点
                mListener.onUnitFocusChanged(mUnit, true);
            }
        }
    };
    // 图标按钮点击监听
    public View.OnClickListener mClick = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The delete icon and the picture share this listener and are told apart by identity;
            // both act on the picture that was current when the click happened.
            if (v == ivDelete) {
                resetTime();
                if (mListener != null) {
                    mListener.toDelPic(mUnit, mPic);
                }
            } else if (v == ivPic) {
                if (mListener != null) {
                    mListener.preview(mPic);
                }
            }
        }
    };
    // 主视图
    public View mConvertView;
    // 图片加载进度
    public final View progressBar;
    // 当前引用
    public Target mTarget;
    // 删除图标
    public final ImageView ivDelete;
    // 图片
    public final ImageView ivPic;

    /**
     * Inflates item_publish_unit through the superclass, tags the root with this holder so code
     * holding only the view can reach it, and wires listeners once. The listeners read mUnit, mPic
     * and mListener when events fire, so they follow whatever unit is bound later.
     */
    public PublishOfNormalUnitHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_unit);
        mConvertView = itemView;
        mConvertView.setTag(this);
        edtContent = mConvertView.findViewById(R.id.ev_content);
        edtContainer = mConvertView.findViewById(R.id.layout_ev_container);
        mPicsContainer = mConvertView.findViewById(R.id.pics_container);
        ivPic = mConvertView.findViewById(R.id.iv_pic);
        ivDelete = mConvertView.findViewById(R.id.iv_del);
        progressBar = mConvertView.findViewById(R.id.fl_loading);
        // 编辑框
        edtContent.setOnKeyListener(keyListener);
        edtContent.setOnFocusChangeListener(focusListener);
        // 文本监听
        edtContent.addTextChangedListener(mWatcher);
        // 自定义触摸监听
        edtContent.setOnCustomTouchListener(onTouchListener);

        ivDelete.setOnClickListener(mClick);
        ivDelete.setVisibility(View.VISIBLE);

        ViewAccessibilityUtils.setDescriptionRes(ivPic, R.string.ass_image);
        ViewAccessibilityUtils.setDescriptionRes(ivDelete, R.string.ass_publish_del_img);
    }

    public static int getMaxWidth() {
        // Screen width less 32dp. At density 3 on a 1080px screen this gives 1080 - 96 = 984px,
        // used both as the widest display size and as the decode width passed to the loader.
        return DensityUtils.getScreenWidth() - ScreenUtils.dpToPx(HwFansApplication.getContext(), 32.0F);
    }

    /*
     * 切断当前光标后所有文本
     * */
    @Override
    public CharSequence cutTextAfterCursor() {
        CharSequence sequence = "";
        // Does nothing without focus and returns empty text. A negative start is clamped to 0 and
        // an end before start becomes start. The text after the selection end is returned and only
        // the text before the start is kept, so any selected range is dropped. Example: "abcdef"
        // with 2..4 selected returns "ef" and leaves "ab".
        if (edtContent.hasFocus()) {
            int start = edtContent.getSelectionStart();
            if (start < 0) {
                start = 0;
            }
            int end = edtContent.getSelectionEnd();
            if (end < start) {
                end = start;
            }
            Editable editable = edtContent.getText();
            if (StringUtils.isEmpty(editable)) {
                return "";
            }
            sequence = edtContent.getText().subSequence(end, editable.length());
            // setText fires mWatcher, so the unit's paragraphs are updated to the shortened text.
            edtContent.setText(edtContent.getText().subSequence(0, start));
        }
        return sequence;
    }

    public ViewGroup getEditContainer() {
        return edtContainer;
    }

    @Override
    public EditText getEditText() {
        return edtContent;
    }

    /**
     * 主视图
     */
    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public ViewGroup getPictsContainer() {
        return mPicsContainer;
    }

    public PublishOfNormalUnit getUnit() {
        return mUnit;
    }

    /**
     * 当前单元内容为空
     */
    public boolean isContentEmpty() {
        // Returns true only if the picture is missing and the text is empty.
        return mPic == null && StringUtils.isEmpty(edtContent.getText());
    }

    /**
     * 更新视图
     */
    public void update() {
        if (mUnit == null) {
            return;
        }
        // The cursor is placed at the end before the picture is loaded.
        ViewUtils.setSelectionToEnd(edtContent);
        //更新图片
        updatePics();
    }

    @Override
    public void updatePics() {
        if (mUnit == null) {
            return;
        }
        List<PicItem> list = mUnit.getPictures();
        // Only the first picture of the unit is used. With none, mPic becomes null and the image
        // view is left as it was.
        mPic = ArrayUtils2.isEmpty(list) ? null : list.get(0);
        if (mPic == null) {
            return;
        }
        boolean isLocal = mPic.isFromLocalOrNet();
        // The loading indicator shows only for a local picture with no tag; network pictures and
        // tagged local ones hide it.
        progressBar.setVisibility((!isLocal || mPic.getTag() != null) ? View.GONE : View.VISIBLE);
        final String attachmentUrl = isLocal ? mPic.getFilePath() : mPic.getImageUrl();
        // The listener starts with any size the callback already remembers for this URL, so an
        // image loaded before gets its final layout at once.
        SubImageListener subImageListener = new SubImageListener(ivPic, attachmentUrl, mListener.getImageLoaded(attachmentUrl));
        subImageListener.setCallBack(mListener);
        //加载等待中，先等待
        subImageListener.onResourceLoading(AppColors.loadingDrawable);
        if (isLocal) {
            mTarget = ImageLoader.loadLocal(HwFansApplication.getContext(), attachmentUrl,
                    getMaxWidth(), subImageListener, null);
        } else {
            mTarget = ImageLoader.loadNet(HwFansApplication.getContext(), attachmentUrl
                    , getMaxWidth(), subImageListener, null);
        }
    }

    /**
     * 绑定数据
     */
    @Override
    public void bind(PublishOfNormalUnit unit, NormalPublishCallback callback) {
        // The unit and callback are stored even when the unit is null, so the listeners then act
        // on a null unit.
        mUnit = unit;
        mListener = callback;
        if (mUnit == null) {
            return;
        }
        // The unit keeps a reference back to this holder.
        mUnit.setHolder(this);
        List<PicItem> list = mUnit.getPictures();
        mPic = ArrayUtils2.isEmpty(list) ? null : list.get(0);
        if (mListener != null) {
            // Focus is first reported as lost for the newly bound unit.
            mListener.onUnitFocusChanged(mUnit, false);
        }
        // A unit coming back (a draft, a saved state, an edited thread) brings its text as elements.
        if (!ArrayUtils2.isEmpty(mUnit.subTextElements)) {
            // setText runs mWatcher, which copies the element text into the paragraphs if it
            // differs.
            edtContent.setText(mUnit.getTextByElements());
        }
        update();
    }

    /**
     * 子图监听器
     */
    public static class SubImageListener extends GlideListener<Drawable> {
        //显示图片的控件
        public ImageView imageView;
        //图片链接(用作标记)
        public final String attachmentUrl;
        /**
         * Size info for this URL; it counts as usable only when original and display width and
         * height are all positive.
         */
        public ImageLoadListener.ImageInfo imageSize;
        public ImageLoadListener mCallBack;

        public SubImageListener(ImageView imageView, String url, ImageLoadListener.ImageInfo imageSize) {
            this.imageView = imageView;
            this.attachmentUrl = url;
            this.imageSize = imageSize;
        }

        //重置图片合适的尺寸
        private ImageLoadListener.ImageInfo reset(ImageLoadListener.ImageInfo size, int width, int height) {
            // Returns the given size unchanged when it is usable; otherwise builds one from width
            // and height. maxHeight is a quarter of the canvas bitmap limit: if that limit is
            // 32768, it is 1024 * 8 = 8192.
            if (size == null || size.originalWidth <= 0 || size.originalHeight <= 0
                    || size.getWidth() <= 0 || size.getHeight() <= 0) {
                //设置图片新的尺寸
                int maxWidth = getMaxWidth();
                int maxHeight = new Canvas().getMaximumBitmapHeight() / 32;
                //经验值，绘制的画布最大高度的1/4
                maxHeight = maxHeight * 8;
                int imageWidth = width;
                int imageHeight = height;
                // With maxWidth 984, images narrower than 196.8px keep their natural size and are
                // only shrunk when too tall. Example: 150x10000 gives ratio 0.8192, so 123x8192.
                if (imageWidth < maxWidth * 0.2f) {
                    //宽度不足最大宽度的1/5，则按原图尺寸显示
                    imageHeight = Math.round(imageHeight * 1.0f);
                    if (imageHeight > maxHeight) {
                        float ratio = 1.0f * maxHeight / imageHeight;
                        imageWidth = Math.round(imageWidth * ratio);
                        imageHeight = maxHeight;
                    }
                } else {
                    //正常变换尺寸
                    float ratio = 1.0f * maxWidth / imageWidth;
                    imageHeight = Math.round(height * ratio);
                    imageWidth = maxWidth;
                    if (imageHeight > maxHeight) {
                        ratio = 1.0f * maxHeight / height;
                        imageWidth = Math.round(width * ratio);
                        imageHeight = maxHeight;
                    }
                    // Only on a downscale are the recorded original dimensions replaced by the
                    // shown ones. For 2000x1000, ratio 0.492 gives 984x492, and that is stored as
                    // both original and shown size. The narrow branch never replaces them.
                    if (ratio < 1.0f) {
                        width = imageWidth;
                        height = imageHeight;
                    }
                }
                size = new ImageLoadListener.ImageInfo(attachmentUrl, width, height);
                //设置图片展示的尺寸
                size.setSize(imageWidth, imageHeight);
                // Storing the result in the field lets onResourceReady find a usable size and skip
                // measuring again.
                imageSize = size;
            }
            return size;
        }

        //使用图片展示的尺寸
        private void setLoadedLayout(ImageLoadListener.ImageInfo size) {
            // Sizes the view exactly to the display size and uses centre-crop, clearing the
            // padding left by the placeholder state.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = size.getWidth();
            lp.height = size.getHeight();
            //设置标准状态
            imageView.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(AppColors.loadedBackgroundColor);
        }

        /*加载失败时显示默认状态*/
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning true stops Glide from handling the failure itself, so the failed drawable
            // shown here stays.
            setDefaultState(AppColors.failedDrawable);
            return true;
        }

        /**
         * 加载中
         */
        public void onResourceLoading(@Nullable Drawable placeholder) {
            // The local copy shadows the field, but reset also updates the field. A size the
            // callback remembers for this URL is turned into a display size here.
            ImageLoadListener.ImageInfo imageSize = this.imageSize;
            if (imageSize == null || imageSize.originalWidth <= 0 || imageSize.originalHeight <= 0
                    || imageSize.getWidth() <= 0 || imageSize.getHeight() <= 0) {
                //如果图片尺寸没有值，则尝试为他设置值
                if (mCallBack != null) {
                    ImageLoadListener.ImageInfo size = mCallBack.getImageLoaded(attachmentUrl);
                    //通过回调获取图片原始尺寸
                    if (size != null && size.originalWidth > 0 && size.originalHeight > 0) {
                        //图片原始尺寸
                        int imageWidth = size.originalWidth;
                        int imageHeight = size.originalHeight;
                        imageSize = reset(this.imageSize, imageWidth, imageHeight);
                    }
                }
            }
            // With a usable size the view is given its final layout and no drawable is set, so it
            // keeps whatever it already shows; the placeholder is used only when no size is known.
            if (imageSize != null && imageSize.originalWidth > 0 && imageSize.originalHeight > 0
                    && imageSize.getWidth() > 0 && imageSize.getHeight() > 0) {
                // 如果图片之前加载过，就使用加载后的尺寸
                setLoadedLayout(imageSize);
                return;
            }
            // 正在加载状态
            setDefaultState(placeholder);
        }

        public void setCallBack(ImageLoadListener callBack) {
            mCallBack = callBack;
        }

        public void setDefaultState(Drawable placeholder) {
            // Wrap-content plus padding, centre-inside and the default background make the
            // placeholder a small centred icon.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //使用默认的占位图
            int padding = AppColors.defaultPadding;
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageDrawable(placeholder);
            int bgColor = AppColors.defaultBackgroundColor;
            imageView.setBackgroundColor(bgColor);
        }

        /*加载成功调用*/
        @Override
        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // GIF drawables are started here if not already running.
            if (drawable != null && drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) drawable;
                if (!gifDrawable.isRunning()) {
                    gifDrawable.start();
                }
            }
            // Only when no usable size exists is the drawable's intrinsic size measured and turned
            // into a display size. That size is reported to the callback so later binds of the
            // same URL can use it.
            if (imageSize == null || imageSize.originalWidth <= 0 || imageSize.originalHeight <= 0
                    || imageSize.getWidth() <= 0 || imageSize.getHeight() <= 0) {
                //图片原始尺寸
                int imageWidth = drawable.getIntrinsicWidth();
                int imageHeight = drawable.getIntrinsicHeight();
                //重置图片尺寸
                ImageLoadListener.ImageInfo size = reset(imageSize, imageWidth, imageHeight);

                //通知图片尺寸
                if (mCallBack != null) {
                    mCallBack.onImageLoaded(size);
                }
            }
            // Reads the field, which reset has just filled when it was missing.
            setLoadedLayout(imageSize);
            //设置大小后展示图片
            imageView.setImageDrawable(drawable);
            // Returning true stops Glide from setting the drawable on its target, which is why the
            // drawable is set just above.
            return true;
        }
    }
}
