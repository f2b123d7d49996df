/*
 * Provides Android InputFilter instances that check or rewrite each edit before a TextView applies
 * it, plus helpers to install them. Each filter gets the inserted source and the destination range
 * being replaced. It returns null to keep the insertion as typed, an empty string to reject it, or
 * a rewritten CharSequence to use instead. The length and width filters subtract the replaced
 * range from the destination to get a remaining budget, then trim the source to a prefix that
 * fits. Other filters turn {:n_n:} codes into spans, remove characters that match a pattern, or
 * guard NoEditSpan regions and user spans.
 */
package unnamed;

import android.graphics.Rect;
import android.text.InputFilter;
import android.text.NoCopySpan;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.parser.EmojiMap;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilters {

    /**
     * Uses the platform LengthFilter, which counts plain chars, not StringUtils.length units.
     */
    public static InputFilter newPhoneLengthFilter() {
        return new InputFilter.LengthFilter(11);
    }

    public static InputFilter newWidthLimitFilter(int maxWidth) {
        return new WidthLimitFilter(maxWidth);
    }

    public static InputFilter newLengthLimitFilter(int maxLength) {
        return new LengthLimitFilter(maxLength);
    }

    /**
     * Passes no rect and useRect false, so EmojiMap.getEmoji is asked for the non-rect variant,
     * and drawables get a null rect.
     */
    public static InputFilter newEmojiFilter(TextView target, EmojiSpanDrawable.EmojiListener listener) {
        return new EmojiFilter(target, null, false, listener);
    }

    public static InputFilter newSmallEmojiFilter(TextView target, EmojiSpanDrawable.EmojiListener listener) {
        // Builds a square 19dp bound shared by every drawable this filter creates.
        Rect rec = new Rect(0, 0, DensityUtils.dpToPx(19.0F), DensityUtils.dpToPx(19.0F));
        return new EmojiFilter(target, rec, true, null);
    }

    public static InputFilter newDefaultEmojiFilter(TextView target) {
        // Reuses the shared RectCache.emojiRect, so all default emoji filters size their drawables
        // from one Rect object.
        Rect rec = RectCache.emojiRect;
        return new EmojiFilter(target, rec, true, null);
    }

    public static InputFilter newCombiningCharFilter(boolean keepNewlines) {
        return new CombiningCharFilter(keepNewlines);
    }

    public static InputFilter newEmojiBlockFilter() {
        return new EmojiBlockFilter();
    }

    public static InputFilter newSpanStripFilter() {
        return new SpanStripFilter();
    }

    public static InputFilter newSpanGuardFilter() {
        return new SpanGuardFilter();
    }

    public static void replaceFilters(TextView target, InputFilter... filters) {
        // A null view or an empty array per ArrayUtils2.isEmpty6 leaves the view's current filters
        // untouched; otherwise the given array replaces all of them.
        if (target == null || ArrayUtils2.isEmpty6(filters)) {
            return;
        }
        target.setFilters(filters);
    }

    /**
     * Appends rather than replaces: current filters stay first and run earlier. Example: with 2
     * current and 1 new, the new filter lands at index 2 of a 3-slot array. When no new filters
     * are given, setFilters is not called at all.
     */
    public static void addFilters(TextView target, InputFilter... filters) {
        if (target == null) {
            return;
        }
        InputFilter[] currentFilters = target.getFilters();
        int current = currentFilters == null ? 0 : currentFilters.length;
        int newLength = filters == null ? 0 : filters.length;
        InputFilter[] append = new InputFilter[currentFilters == null ? newLength : current + newLength];
        if (newLength > 0) {
            if (current > 0) {
                System.arraycopy(currentFilters, 0, append, 0, current);
            }
            System.arraycopy(filters, 0, append, current, newLength);
            target.setFilters(append);
        }
    }

    /**
     * Caps text at maxLength units as counted by StringUtils.length, not by raw char count.
     */
    public static class LengthLimitFilter implements InputFilter {

        public final int maxLength;

        public LengthLimitFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source, such as a deletion, is accepted as is.
            if (StringUtils.isEmpty(source)) {
                return source;
            }

            final int newLength = StringUtils.length(source);
            final int oldLength = StringUtils.length(dest);
            // rmLength is the size of the destination range being overwritten; it is zero for a
            // plain insertion at a caret.
            final int rmLength = dstart == dend ? 0
                    : StringUtils.length(StringUtils.asString(dest.subSequence(dstart, dend)));

            // The budget is what remains after the replaced text is removed. Example: maxLength
            // 10, dest length 8, replacing 2 gives limitation 4, so a 6-unit source is cut to a
            // prefix measuring at most 4. Null keeps the source unchanged.
            int limitation = maxLength - (oldLength - rmLength);
            if (newLength > limitation) {
                // 需要裁剪，新字符串长度大于给定的限度
                return truncateToLength(source, limitation);
            }
            return null;
        }

        /**
         * Returns the longest prefix whose StringUtils.length does not exceed expectedLength.
         * Returns "" when even the first char exceeds it, and null when no prefix reaches or
         * passes it.
         */
        private CharSequence truncateToLength(CharSequence original, int expectedLength) {
            // Every prefix 0..i+1 is re-measured with StringUtils.length as a whole, so the unit
            // count is not assumed to equal i+1.
            final int length = StringUtils.length(original);

            for (int i = 0; i < length; i++) {
                // 逐步累加
                CharSequence sub = original.subSequence(0, i + 1);
                int currentLength = StringUtils.length(sub);
                if (currentLength > expectedLength) {
                    // 已经超出了，返回上次的长度
                    return i > 0 ? original.subSequence(0, i) : "";
                }

                if (currentLength == expectedLength) {
                    // 刚好是我们需要的长度
                    return original.subSequence(0, i + 1);
                }
            }
            return null;
        }

    }

    /**
     * 限制字符串宽度的过滤器
     */
    public static class WidthLimitFilter implements InputFilter {

        /**
         * Budget in StringUtils.getWidth units, measured on String copies so spans play no part.
         */
        public final int maxWidth;

        public WidthLimitFilter(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (isEmptyText(source)) {
                return source;
            }
            // The source and destination are measured whole; dstart..dend is measured separately,
            // so replacing wide text frees its width.
            final int newWidth = StringUtils.getWidth(StringUtils.asString(source));
            final int oldWidth = StringUtils.getWidth(StringUtils.asString(dest));
            final int rmWidth = dstart == dend ? 0
                    : StringUtils.getWidth(StringUtils.asString(dest.subSequence(dstart, dend)));
            // Same budget as the length filter, measured in StringUtils width units instead of
            // chars.
            final int limitation = maxWidth - (oldWidth - rmWidth);
            // Example: maxWidth 20, dest width 18 and nothing replaced leave 2; a source of width
            // 5 is cut to its longest prefix of width at most 2. A return of "" rejects the input.
            if (newWidth > limitation) {
                // 需要裁剪，新字符串宽度大于给定的限度
                return truncateToWidth(source, limitation);
            }

            return null;
        }

        // 二分法裁剪
        private CharSequence truncateToWidthByBisection(CharSequence original, int expectedWidth) {
            final int length = StringUtils.length(original);
            int low = 0;
            int high = length;
            int middle = (low + high) / 2;

            while (high > 0) {
                int widthAtMid = StringUtils.getWidth(StringUtils.asString(original.subSequence(0, middle)));

                if (widthAtMid < expectedWidth) {
                    // 当前裁剪长度的字符串宽度小于预期，向高位查找
                    while (++middle < length) {
                        widthAtMid = StringUtils.getWidth(StringUtils.asString(original.subSequence(0, middle)));
                        if (widthAtMid > expectedWidth) {
                            // 当前可以塞得下，而这个塞不下了，回去
                            return original.subSequence(0, middle - 1);
                        }
                    }
                } else {
                    high = middle;
                }
                middle = (low + high) / 2;
            }

            // 塞不下，返回空
            return "";
        }

        /**
         * Uses the same forward prefix scan as truncateToLength, measuring with getWidth. It
         * returns "" when the first char alone is too wide, and null when the whole source stays
         * under the budget.
         */
        private CharSequence truncateToWidth(CharSequence original, int expectedWidth) {
            final int length = StringUtils.length(original);

            for (int i = 0; i < length; i++) {
                // 逐步累加
                CharSequence sub = original.subSequence(0, i + 1);
                int currentWidth = StringUtils.getWidth(StringUtils.asString(sub));
                if (currentWidth > expectedWidth) {
                    // 已经超出了，返回上次的长度
                    return (i > 0) ? original.subSequence(0, i) : "";
                }

                if (currentWidth == expectedWidth) {
                    // 刚好是我们需要的长度
                    return original.subSequence(0, i + 1);
                }
            }
            return null;
        }
    }

    /**
     * Replaces {:n_n:} codes in typed or pasted text with image spans, or with text spans as a
     * fallback. The span covers the original code chars, so the underlying text stays the same.
     */
    public static class EmojiFilter implements InputFilter {
        public TextView textView;
        public Rect rect;
        public boolean useRect;
        /**
         * Loaded from FansConfigCache the first time a code is missing from EmojiMap, and loaded
         * again on later misses while it is still empty.
         */
        public Map<String, FansConfigInfo.EmojiPair> emojiPairs = null;
        public int size;
        public EmojiSpanDrawable.EmojiListener listener;

        public EmojiFilter(TextView textView, Rect rect, boolean useRect, EmojiSpanDrawable.EmojiListener listener) {
            // Default size passed to both drawable constructors; setSize changes it for later
            // filter calls only.
            this.size = 3;
            this.textView = textView;
            this.listener = listener;
            this.useRect = useRect;
            this.rect = rect;
        }

        @Override
        public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int dstart, int dend) {
            if (isEmptyText(source)) {
                return null;
            }

            // A source carrying any NoCopySpan is left as typed.
            if (containsNoCopySpan(source)) {
                return null;
            }

            // Matches text such as "{:12_3:}". The pattern is compiled again on every filter call.
            Pattern emojiMatch = Pattern.compile("\\{:((\\d+)_(\\d+)):\\}");
            Matcher matcher = emojiMatch.matcher(source);
            int startIndex = 0;
            boolean containsEmoji = false;
            SpannableStringBuilder builder = new SpannableStringBuilder();


            // find(startIndex) resumes after the previous match; the plain text between matches is
            // copied into builder unchanged.
            while (matcher.find(startIndex)) {
                String result = matcher.group();
                int matchStart = matcher.start();
                int matchEnd = matcher.end();
                if (startIndex < matchStart) {
                    builder.append(source.subSequence(startIndex, matchStart));
                }
                SpannableString span = new SpannableString(result);
                // A GIF entry gets an EmojiSpanDrawable wired to the listener; any other entry
                // gets an EmojiDrawable with no listener. Both are bound to textView and sized by
                // rect.
                EmojiMap.EMOJI emoji = EmojiMap.getEmoji(result, useRect);
                if (emoji != null) {
                    if (emoji.isGif) {
                        EmojiSpanDrawable drawable = new EmojiSpanDrawable(HwFansApplication.getContext(), emoji, size);
                        drawable.setRect(rect);
                        drawable.bindTextView(textView);
                        drawable.setListener(listener);

                        span.setSpan(drawable, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(span);
                    } else {
                        EmojiDrawable drawable = new EmojiDrawable(HwFansApplication.getContext(), emoji, size);
                        drawable.setRect(rect);
                        drawable.bindTextView(textView);
                        span.setSpan(drawable, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(span);
                    }
                    containsEmoji = true;
                } else {
                    // 不是Emoji，接着寻找文本表情
                    if (ArrayUtils2.isEmpty5(emojiPairs)) {
                        emojiPairs = FansConfigCache.getEmojiMap();
                    }
                    FansConfigInfo.EmojiPair emojiPair = emojiPairs == null ? null : emojiPairs.get(result);
                    // A code known to neither map, or mapped to an empty description, is appended
                    // as plain text and does not count as an emoji.
                    if (emojiPair == null || StringUtils.isEmpty(emojiPair.getDescribe())) {
                        builder.append(result);
                    } else {
                        PaddedTextSpan textSpan = new PaddedTextSpan(emojiPair.getDescribe());
                        span.setSpan(textSpan, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(span);
                        containsEmoji = true;
                    }

                }
                startIndex = matchEnd;
            }
            if (startIndex < source.length()) {
                builder.append(source.subSequence(startIndex, source.length()));
            }

            // Returns the rebuilt text only when at least one span was made. Otherwise null keeps
            // the original source and any spans it already had. Example: "a{:1_2:}b" with a known
            // static code becomes "a", the spanned code, then "b".
            if (containsEmoji) {
                return builder;
            }

            return null;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

    /**
     * Removes every char matched by the pattern below, and shows a toast when anything was
     * removed.
     */
    public static class EmojiBlockFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            if (StringUtils.isEmpty(src)) {
                return src;
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();
            String regexUnicodePaint = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u2600-\u27ff]";
            // Compiled on each call; the match runs over the whole src.
            Pattern unicodePattern = Pattern.compile(regexUnicodePaint, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher matcher = unicodePattern.matcher(src);
            int regionStart = 0;
            boolean removed = false;
            // Each match is dropped; only the gaps before, between and after matches are copied.
            // Example: if only the middle char of a three-char source matches, the result is the
            // first and third chars.
            while (matcher.find(regionStart)) {
                removed = true;
                int start1 = matcher.start();
                int end1 = matcher.end();

                if (regionStart < start1) {
                    builder.append(src.subSequence(regionStart, start1));
                }

                regionStart = end1;
            }

            if (regionStart < src.length()) {
                builder.append(src.subSequence(regionStart, src.length()));
            }
            // One toast per filtered edit, however many chars were removed; null keeps the source
            // when nothing matched.
            if (removed) {
                ToastHelper.show(R.string.emoji_unsupported);
                return builder;
            }
            return null;
        }
    }

    /**
     * Blocks typing inside the leading region of dest covered by its first NoEditSpan. For pasted
     * SpannableStrings, it keeps only NoEditSpans that start at index 0.
     */
    public static class SpanGuardFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (StringUtils.isEmpty(source)) {
                return source;
            }
            if (source == null || dest == null) {
                return null;
            }
            int destLength = dest.length();
            // Only the first NoEditSpan's end is used as the boundary.
            NoEditSpan[] spans = dest.getSpans(0, destLength, NoEditSpan.class);
            if (ArrayUtils2.length(spans) > 0) {
                dest.getSpanStart(spans[0]);
                int spanEnd = dest.getSpanEnd(spans[0]);
                // A replacement or deletion (dstart != dend) is let through even inside the span.
                // Only a pure insertion before spanEnd gets "" and is rejected. Example: span over
                // 0..5; typing at 3 is rejected, typing at 5 is accepted.
                if (dstart != dend) {
                    return null;
                }
                if (dstart < spanEnd) {
                    return "";
                }
            }
            // NoEditSpans not starting at index 0 are removed from the source object itself. Then
            // the start..end slice is returned in place of the insertion.
            if (source instanceof SpannableString) {
                SpannableString srcSpan = ((SpannableString) source);
                NoEditSpan[] resultSpans = srcSpan.getSpans(0, srcSpan.length(), NoEditSpan.class);
                if (ArrayUtils2.length(resultSpans) > 0) {
                    for (int i = 0; i < resultSpans.length; i++) {
                        if (srcSpan.getSpanStart(resultSpans[i]) > 0) {
                            srcSpan.removeSpan(resultSpans[i]);
                        }
                    }
                    return source.subSequence(start, end);
                }
            }

            return null;
        }
    }

    /**
     * Strips the chars listed below from any inserted text, and returns a rebuilt copy even when
     * nothing was removed.
     */
    public static class CombiningCharFilter implements InputFilter {
        /**
         * This text is pasted verbatim inside a regex character class by createCombiningPattern,
         * so it must stay valid class syntax.
         */
        public final String combiningChars = "\u0300-\u036f"
                + "\u0e31" // MAI HAN-AKAT
                + "\u0e34-\u0e3a" // SARA I ~ PHINTHU
                + "\u0e47-\u0e4e" // MAITAIKHU ~ YAMAKKAN
                ;

        /**
         * These single chars are built from code points so they need not appear literally in the
         * source file.
         */
        public final String lrmChar = String.valueOf(new char[]{8206});
        public final String rlmChar = String.valueOf(new char[]{8207});
        public final String zwnjChar = String.valueOf(new char[]{8204});
        public final String zwjChar = String.valueOf(new char[]{8205});
        public final String placeholderChar = String.valueOf(new char[]{65532});

        public final String newlineChars = "\r\n";

        public final boolean keepNewlines;

        public CombiningCharFilter(boolean keepNewlines) {
            this.keepNewlines = keepNewlines;
        }

        private Pattern createCombiningPattern() {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            builder.append(combiningChars);
            builder.append(lrmChar);
            builder.append(rlmChar);
            builder.append(zwnjChar);
            builder.append(zwjChar);
            builder.append(placeholderChar);
            // When keepNewlines is true, \r and \n join the class and are stripped too; when it is
            // false, line breaks stay in the text.
            builder.append(keepNewlines ? newlineChars : "");
            builder.append("]");
            return Pattern.compile(builder.toString(),
                    Pattern.CASE_INSENSITIVE);
        }

        /**
         * For any non-empty source, this returns a new builder rather than null, so the result
         * always replaces the typed text.
         */
        @Override
        public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd,
                                   Spanned dest, int destStart, int destEnd) {
            if (isEmptyText(source)) {
                return null;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            Pattern combiningPattern = createCombiningPattern();
            Matcher matcher = combiningPattern.matcher(source);

            int regionStart = 0;
            int lastRegionStart = 0;
            int totalLength = source.length();

            // Both cursors move to each match end; only the gaps before each match are copied.
            // Example: letter, combining mark, letter gives the two letters.
            while (matcher.find(regionStart)) {
                int start = matcher.start();
                int end = matcher.end();
                matcher.group();

                if (lastRegionStart < start) {
                    builder.append(source, lastRegionStart, start);
                }

                lastRegionStart = end;
                regionStart = end;
            }

            if (lastRegionStart < totalLength) {
                // If appending the tail throws, its message is toasted, and the builder is
                // returned holding only the text copied before the tail.
                try {
                    builder.append(source, lastRegionStart, totalLength);
                } catch (Exception e) {
                    ToastHelper.showText(e.getMessage());
                }
            }

            return builder;
        }
    }

    /**
     * Only a SpannableStringBuilder source is rewritten: a copy is made and every span that is not
     * a UserSpan is removed. Plain Strings and other Spanned types return null and are inserted as
     * typed.
     */
    public static class SpanStripFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (isEmptyText(source)) {
                return null;
            }
            // A source with a NoCopySpan is inserted unchanged, with all its spans.
            if (containsNoCopySpan(source)) {
                return null;
            }
            if (!(source instanceof Spanned) || !(source instanceof SpannableStringBuilder)) {
                return null;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(source);
            final int endIndex = StringUtils.length(source);
            Object[] spans = builder.getSpans(0, endIndex, Object.class);
            for (Object span : spans) {
                if (!(span instanceof UserSpan)) {
                    builder.removeSpan(span);
                }
            }
            return builder;
        }
    }

    /**
     * Delegates through isEmpty to StringUtils.isEmpty.
     */
    public static boolean isEmptyText(CharSequence src) {
        return isEmpty(src);
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean containsNoCopySpan(CharSequence src) {
        return hasNoCopySpans(src);
    }

    /**
     * True only for a non-empty Spanned with at least one NoCopySpan anywhere in it. EmojiFilter
     * and SpanStripFilter use this to leave such text untouched.
     */
    public static boolean hasNoCopySpans(CharSequence src) {
        if (StringUtils.isEmpty(src)) {
            return false;
        }
        if (src instanceof Spanned) {
            Spanned span = (Spanned) src;
            NoCopySpan[] spans = span.getSpans(0, src.length(), NoCopySpan.class);

            return spans.length > 0;
        }
        return false;
    }
}
