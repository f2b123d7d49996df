/*
 * Builds a SpannableStringBuilder piece by piece. of() starts with a first text segment, style
 * setters record settings for the current segment, append() commits that segment with its styles
 * and starts the next one, and create() commits the last segment and returns the result. The
 * commit step, applySpans, appends the segment, attaches one span per recorded setting over
 * exactly that segment's range, then resets each setting so styles don't spill onto later
 * segments. Because a segment is committed only on the next append() or create(), setters must be
 * called after the text they style. For example,
 * of("a").setForegroundColor(red).append("b").bold().create() yields "ab" with red on [0, 1) and
 * bold on [1, 2).
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.fans.HwFansApplication;

/**
 * 富文本生成
 */
public class SpanHelper {


    /**
     * Only the nested Builder is meant to be created, through of(); constructing SpanHelper itself
     * always throws.
     */
    public SpanHelper() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 传入基础数据,生成富文本构建器
     */
    public static Builder of(@NonNull CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        /**
         * Sentinel meaning no color was set, shared by the foreground, background and quote
         * colors. A color exactly equal to this value is therefore treated as unset and never
         * applied.
         */
        public int defaultValue = 0x12000000;
        /**
         * Span flag used for most spans of the current segment; setFlags changes it for one
         * segment only.
         */
        public int flag;

        public CharSequence text;
        @DrawableRes
        public int resourceId;
        public String fontFamily;
        public String url;
        public Bitmap bitmap;
        public Drawable drawable;
        public Uri uri;
        public ClickableSpan clickableSpan;
        public Layout.Alignment alignment;
        @ColorInt
        public int backgroundColor;
        @ColorInt
        public int foregroundColor;
        @ColorInt
        public int quoteColor;
        public int gapWidth;
        public int bulletColor;
        public int restIndent;
        public int first;
        public float radius;
        public float relativeSize;
        public float scaleX;
        public BlurMaskFilter.Blur style;

        /**
         * Each boolean records a pending style for the current segment, and applySpans clears it
         * after use. The has-flags mark their paired values as set, since those values have no
         * sentinel of their own.
         */
        public boolean strikethrough, underline, superscript, subscript,
                isBold, italic, boldItalic, hasResourceId, hasBitmap, hasDrawable, hasUri,
                hasLeadingMargin, hasBullet, hasBlur;

        /**
         * Accumulates every committed segment; create() returns this instance as is, not a copy.
         */
        public SpannableStringBuilder mBuilder;

        private Builder(@NonNull CharSequence text) {
            this.text = text;
            this.flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            this.foregroundColor = defaultValue;
            this.backgroundColor = defaultValue;
            this.quoteColor = defaultValue;
            // -1 is the unset marker for both scale factors, so a proportion of exactly -1 can't
            // be requested.
            this.relativeSize = -1f;
            this.scaleX = -1f;
            mBuilder = new SpannableStringBuilder();
        }

        /**
         * 设置段落首行缩进距离和剩余行缩进距离
         */
        public Builder setLeadingMargin(final int first, final int rest) {
            this.first = first;
            this.restIndent = rest;
            hasLeadingMargin = true;
            return this;
        }

        /**
         * 设置字体的相对大小比例
         */
        public Builder setRelativeSize(final float proportion) {
            this.relativeSize = proportion;
            return this;
        }

        /**
         * 设置字体的 X 方向上的缩放比例
         */
        public Builder setScaleX(final float proportion) {
            this.scaleX = proportion;
            return this;
        }

        /**
         * 设置文本的字体
         */
        public Builder setFontFamily(@Nullable final String fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        /**
         * 设置URL
         */
        public Builder setUrl(@NonNull final String url) {
            this.url = url;
            return this;
        }

        /**
         * 设置资源id的图片
         */
        public Builder setResourceId(@DrawableRes final int id) {
            this.resourceId = id;
            this.hasResourceId = true;
            return this;
        }

        /**
         * 设置位图
         */
        public Builder setBitmap(@NonNull final Bitmap bitmap) {
            this.bitmap = bitmap;
            this.hasBitmap = true;
            return this;
        }

        /**
         * 设置Drawable的图片
         */
        public Builder setDrawable(@NonNull final Drawable drawable) {
            this.drawable = drawable;
            this.hasDrawable = true;
            return this;
        }

        /**
         * 设置Uri的图片
         */
        public Builder setUri(@NonNull final Uri uri) {
            this.uri = uri;
            this.hasUri = true;
            return this;
        }

        /**
         * 设置可点击的文本
         */
        public Builder setClickableSpan(@NonNull final ClickableSpan clickableSpan) {
            this.clickableSpan = clickableSpan;
            return this;
        }

        /**
         * 设置对齐方式
         */
        public Builder setAlignment(@Nullable final Layout.Alignment alignment) {
            this.alignment = alignment;
            return this;
        }

        /**
         * 设置前景色
         */
        public Builder setForegroundColor(@ColorInt final int color) {
            this.foregroundColor = color;
            return this;
        }

        /**
         * 设置背景色
         */
        public Builder setBackgroundColor(@ColorInt final int color) {
            this.backgroundColor = color;
            return this;
        }

        /**
         * 设置引用线颜色
         */
        public Builder setQuoteColor(@ColorInt final int color) {
            this.quoteColor = color;
            return this;
        }

        /**
         * 设置字体粗体类型
         */
        public Builder bold() {
            this.isBold = true;
            return this;
        }

        /**
         * 设置字体倾斜类型
         */
        public Builder italicStyle() {
            this.italic = true;
            return this;
        }

        /**
         * 设置字体加粗和倾斜混合模式
         */
        public Builder boldItalicStyle() {
            this.boldItalic = true;
            return this;
        }

        /**
         * 设置下划线类型
         */
        public Builder underlineStyle() {
            this.underline = true;
            return this;
        }

        /**
         * 设置贯穿线类型
         */
        public Builder strikethroughStyle() {
            this.strikethrough = true;
            return this;
        }

        /**
         * 设置下标类型
         */
        public Builder subscriptStyle() {
            this.subscript = true;
            return this;
        }

        /**
         * 设置上标类型
         */
        public Builder superscriptStyle() {
            this.superscript = true;
            return this;
        }

        /**
         * 设置圆点
         */
        public Builder setBullet(final int gapWidth, final int color) {
            this.gapWidth = gapWidth;
            this.bulletColor = color;
            this.hasBullet = true;
            return this;
        }

        /**
         * 设置模糊处理
         *
         * radius 半径
         */
        public Builder setBlur(final float radius, final BlurMaskFilter.Blur style) {
            this.radius = radius;
            this.style = style;
            this.hasBlur = true;
            return this;
        }

        /**
         * 设置样式标记类型
         */
        public Builder setFlags(final int flag) {
            this.flag = flag;
            return this;
        }

        /**
         * 追加文本
         */
        public Builder append(@NonNull final CharSequence text) {
            // Commits the segment held so far with its pending styles before replacing it, which
            // is why styles set before this call belong to the previous text.
            applySpans();
            this.text = text;
            return this;
        }

        /**
         * Create a spannableStringBuilder.
         *
         * @return a spannableStringBuilder
         */
        public SpannableStringBuilder create() {
            applySpans();
            return mBuilder;
        }

        /**
         * 追加当前文本并应用已设置的样式, 之后重置样式
         */
        private void applySpans() {

            // start and end bracket only the text just appended, so every span below covers this
            // segment alone. For example, with "ab" committed and "cd" pending, the spans cover
            // [2, 4).
            int start = mBuilder.length();
            mBuilder.append(text);
            int end = mBuilder.length();

            // Colors are applied only when they differ from the sentinel, then restored to it for
            // the next segment.
            if (foregroundColor != defaultValue) {
                mBuilder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
                foregroundColor = defaultValue;
            }
            if (backgroundColor != defaultValue) {
                mBuilder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, flag);
                backgroundColor = defaultValue;
            }

            if (hasLeadingMargin) {
                mBuilder.setSpan(new LeadingMarginSpan.Standard(first, restIndent), start, end, flag);
                hasLeadingMargin = false;
            }

            if (quoteColor != defaultValue) {
                // Quote and bullet spans are set with flag 0 rather than the configured flag, so
                // setFlags doesn't change them.
                mBuilder.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = defaultValue;
            }
            if (hasBullet) {
                mBuilder.setSpan(new BulletSpan(gapWidth, bulletColor), start, end, 0);
                hasBullet = false;
            }

            // Compared against -1 as the unset marker; any other value, including 0, yields a
            // RelativeSizeSpan.
            if (relativeSize != -1) {
                mBuilder.setSpan(new RelativeSizeSpan(relativeSize), start, end, flag);
                relativeSize = -1.0f;
            }
            if (scaleX != -1) {
                mBuilder.setSpan(new ScaleXSpan(scaleX), start, end, flag);
                scaleX = -1.0f;
            }
            if (strikethrough) {
                mBuilder.setSpan(new StrikethroughSpan(), start, end, flag);
                strikethrough = false;
            }
            if (underline) {
                mBuilder.setSpan(new UnderlineSpan(), start, end, flag);
                underline = false;
            }
            if (superscript) {
                mBuilder.setSpan(new SuperscriptSpan(), start, end, flag);
                superscript = false;
            }
            if (subscript) {
                mBuilder.setSpan(new SubscriptSpan(), start, end, flag);
                subscript = false;
            }

            // Bold, italic and bold-italic are independent, so enabling several of them attaches
            // several StyleSpan objects to the same range.
            if (isBold) {
                mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
                isBold = false;
            }
            if (italic) {
                mBuilder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flag);
                italic = false;
            }
            if (boldItalic) {
                mBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, flag);
                boldItalic = false;
            }
            // A null font family means none was set; any other value goes to TypefaceSpan as
            // given.
            if (fontFamily != null) {
                mBuilder.setSpan(new TypefaceSpan(fontFamily), start, end, flag);
                fontFamily = null;
            }

            if (alignment != null) {
                mBuilder.setSpan(new AlignmentSpan.Standard(alignment), start, end, flag);
                alignment = null;
            }

            // At most one image span is attached per segment, picked in the order bitmap,
            // drawable, Uri, resource id. ImageSpan draws the image in place of the segment's
            // characters. The bitmap, Uri and resource variants load through the application-wide
            // context.
            if (hasBitmap || hasDrawable || hasUri || hasResourceId) {
                if (hasBitmap) {
                    mBuilder.setSpan(new ImageSpan(HwFansApplication.getContext(), bitmap), start, end, flag);
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    mBuilder.setSpan(new ImageSpan(drawable), start, end, flag);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUri) {
                    mBuilder.setSpan(new ImageSpan(HwFansApplication.getContext(), uri), start, end, flag);
                    uri = null;
                    hasUri = false;
                } else {
                    mBuilder.setSpan(new ImageSpan(HwFansApplication.getContext(), resourceId), start, end, flag);
                    resourceId = 0;
                    hasResourceId = false;
                }
            }

            // The caller's ClickableSpan object itself is attached; clearing the field keeps it
            // off later segments.
            if (clickableSpan != null) {
                mBuilder.setSpan(clickableSpan, start, end, flag);
                clickableSpan = null;
            }

            if (url != null) {
                mBuilder.setSpan(new URLSpan(url), start, end, flag);
                url = null;
            }

            if (hasBlur) {
                // Radius and style keep their old values after this, so resetting hasBlur is what
                // stops the blur from applying to the next segment.
                mBuilder.setSpan(new MaskFilterSpan(new BlurMaskFilter(radius, style)), start, end, flag);
                hasBlur = false;
            }
            // Resetting the flag closes the commit, so the next segment starts from
            // SPAN_EXCLUSIVE_EXCLUSIVE unless setFlags is called again.
            flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }
    }
}
