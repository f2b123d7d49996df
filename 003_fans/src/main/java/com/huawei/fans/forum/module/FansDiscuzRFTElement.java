/*
 * Splits forum post text that uses bracket tags such as [name=attr]value[/name] and emoticon codes
 * such as {:1_23:} into a flat list of name/attribute/value elements, and renders such a list as
 * child views of a LinearLayout. In parseRftElements, convertTagsToReplacements first turns every
 * tag outside the shared STRUCTURED_TAGS and BACKGROUND_TAGS sets into text from TAG_REPLACEMENTS.
 * parseElements then cuts out the remaining tag pairs, and the plain text between them is trimmed
 * of newlines and split by parseEmotions. renderElementRange walks the result, grouping runs of
 * images, rows of emotions and runs of plain-text elements, and merges each text run into one
 * TextView through appendElementText.
 */
package com.huawei.fans.forum.module;

import com.huawei.fans.forum.ui.widget.LoadingImageSpan;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.utils.BitmapUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.input.emotion.EmotionData;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.callback.PicClickListener;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.ui.widget.FansNetworkEmotionGifImageView;
import com.huawei.fans.forum.ui.widget.FansURLSpan;
import com.huawei.fans.forum.utils.StringUtils;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

/*
*该类用于解析含有自定义格式标签的文本单元
 */
public class FansDiscuzRFTElement implements Parcelable
{
    /**
     * Tag names as written between the brackets; the tag patterns below only match lowercase names
     * of 1 to 10 letters, so these must stay lowercase and within that length to be recognised.
     */
    public static final String TAG_ALIGN = "align";
    public static final String TAG_URL = "url";
    public static final String TAG_EMOTION = "emotion";
    public static final String TAG_HR = "hr";
    public static final String TAG_POSTBG = "postbg";
    public static final String TAG_QUOTE = "quote";
    public static final String TAG_IMG = "img";
    public static final String TAG_CLIENTHIDE = "clienthide";
    public static final String TAG_ATTACH = "attach";

    /**
     * Per-context rendering settings: the layout inflated for each text run, a text appearance
     * applied only when non-zero, and the colour resource given to link spans in
     * appendElementText.
     */
    public enum DisplayStyle
    {
        Floor(R.layout.forum_blog_details_floor_message_text, R.style.FansTextAppearanceEMUI5, R.color.emui5_blue),
        Host(R.layout.forum_blog_details_host_message_text, R.style.FansTextAppearanceEMUI5, R.color.emui5_blue),
        Receive(R.layout.receive_text, 0, R.color.emui5_blue),
        Send(R.layout.send_text, 0, R.color.white_100_percent);
        int layoutRes;
        int textAppearance;
        int textColor;
        DisplayStyle(int layoutResId, int textAppearanceResId, int textPaintColorResId){
            layoutRes = layoutResId;
            textAppearance = textAppearanceResId;
            textColor = textPaintColorResId;
        }
    }

    /**
     * 表示Tag的属性值
     */
    private String attribute;
    /**
     * Null for plain-text elements; together with a null attribute this is how addTextElement and
     * parseRftElements recognise text that may be merged or scanned for emoticons.
     */
    private String mName;
    /**
     * Text between the opening and closing tag; for attachments it is parsed as JSON by getUrl,
     * getAttachFileName and getAttachId, and for emotions it holds the original code such as
     * {:1_23:}.
     */
    private String mValue;
    /**
     * Tags that survive convertTagsToReplacements and become separate elements in parseElements;
     * every other tag name is replaced by text or removed.
     */
    public static final HashSet<String> STRUCTURED_TAGS = new HashSet<String>();
    public static final HashSet<String> BACKGROUND_TAGS = new HashSet<String>();
    public static final String URL_PREFIX = "url:";

    static{
        STRUCTURED_TAGS.add(TAG_URL);
        STRUCTURED_TAGS.add(TAG_ATTACH);
        STRUCTURED_TAGS.add(TAG_QUOTE);
        STRUCTURED_TAGS.add(TAG_IMG);
        STRUCTURED_TAGS.add(TAG_CLIENTHIDE);
        BACKGROUND_TAGS.add(TAG_POSTBG);
    }
    /**
     * Elements with a null name and null attribute are plain text; emotion elements carry the
     * lookup result's string form as attribute, which renderEmotion reads as a resource id or a
     * URL.
     */
    public FansDiscuzRFTElement(String name, String attr, String value)
    {
        mName = name;
        attribute = attr;
        mValue = value;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public String getAttribute()
    {
        return attribute;
    }

    public void setAttribute(String attribute)
    {
        this.attribute = attribute;
    }

    public String getValue()
    {
        return mValue;
    }

    public void setValue(String value)
    {
        mValue = value;
    }

    /**
     * Rebuilds the tagged form, e.g. name "img", attribute "300,200", value "a.jpg" gives
     * "[img=300,200]a.jpg[/img]"; a plain-text element gives its value alone, and an empty name is
     * treated like a null one.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mName))
            sb.append(formatOpenTag(mName, attribute));
        if (!TextUtils.isEmpty(mValue))
            sb.append(mValue);
        if (!TextUtils.isEmpty(mName))
            sb.append(closeTag(mName));
        return sb.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The three strings are written in the same order the private Parcel constructor reads them;
     * changing one order without the other swaps the fields after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mName);
        dest.writeString(attribute);
        dest.writeString(mValue);
    }

    public static final Parcelable.Creator<FansDiscuzRFTElement> CREATOR =
        new Parcelable.Creator<FansDiscuzRFTElement>() {

            @Override
            public FansDiscuzRFTElement createFromParcel(Parcel source)
            {
                return new FansDiscuzRFTElement(source);
            }

            @Override
            public FansDiscuzRFTElement[] newArray(int size)
            {
                return new FansDiscuzRFTElement[size];
            }

        };

    private FansDiscuzRFTElement(Parcel source)
    {
        mName = source.readString();
        attribute = source.readString();
        mValue = source.readString();
    }

    /**
     * A null attribute gives "[name]", while an empty attribute still gives "[name=]".
     */
    public static String formatOpenTag(String name, String attr)
    {
        return "[" + name + (attr != null ? "=" + attr : "") + "]";
    }

    public static String closeTag(String name)
    {
        return "[/" + name + "]";
    }

    /**
     * Appends plain text, merging it into the previous element when that one is also plain text,
     * so text split around unmatched or removed tags stays one element for later newline trimming
     * and emoticon scanning.
     */
    private static void addTextElement(String text, List<FansDiscuzRFTElement> elts)
    {
        if (elts.isEmpty())
        {
            elts.add(new FansDiscuzRFTElement(null, null, text));
            return;
        }
        FansDiscuzRFTElement last = elts.get(elts.size() - 1);
        if (last.getName() == null && last.getAttribute() == null)
            last.setValue(last.getValue() + text);
        else
            elts.add(new FansDiscuzRFTElement(null, null, text));
    }

    /**
     * Treats null and "" alike as empty.
     */
    public static boolean isEmptyString(String s)
    {
        return s == null || s.length() < 1;
    }

    /**
     * True for tags that must be kept as elements rather than converted to text.
     */
    public static boolean isStructuredTag(String tag)
    {
        return STRUCTURED_TAGS.contains(tag) || BACKGROUND_TAGS.contains(tag);
    }

    /**
     * Each pair holds the text for the opening tag at index 0 and for the closing tag at index 1;
     * align drops its opening tag and turns the closing one into a line break, hr turns both into
     * line breaks.
     */
    private static final String[] ALIGN_REPLACEMENT = { "", "\n" };

    private static final String[] HR_REPLACEMENT = { "\n", "\n" };

    private static final String[] EMPTY_REPLACEMENT = { "", "" };

    /**
     * Unlisted tag names fall back to EMPTY_REPLACEMENT in getReplacements, so their markers are
     * simply removed.
     */
    public static final HashMap<String, String[]> TAG_REPLACEMENTS = new HashMap<String, String[]>();

    static
    {
        TAG_REPLACEMENTS.put(TAG_ALIGN, ALIGN_REPLACEMENT);
        TAG_REPLACEMENTS.put(TAG_HR, HR_REPLACEMENT);
    }

    public static String[] getReplacements(String tag)
    {
        String[] ret = TAG_REPLACEMENTS.get(tag);
        if (ret == null)
            ret = EMPTY_REPLACEMENT;
        return ret;
    }

    /**
     * 将成对出现的非结构化标签替换为对应的文本
     */
    public static String replacePairedTags(String text)
    {
        // For each opening tag with a matching closing tag later in the text, both markers are
        // replaced together, e.g. "[align=center]Hi[/align]" becomes "Hi\n"; tags with no closing
        // partner and structured tags are left in place.
        String str = text;
        Pattern beginPat = Pattern.compile("\\[([a-z]{1,10})(=([^\\]]+))?\\]");
        Matcher beginMatcher = beginPat.matcher(str);
        while (beginMatcher.find())
        {
            boolean hasEnd = false;
            String name = beginMatcher.group(1);
            Pattern endPat = Pattern.compile("\\[/" + name + "\\]");
            // An opening tag at the very end of the text has no room for a closing tag and is
            // skipped.
            if (beginMatcher.end() < str.length())
            {
                String endString = str.substring(beginMatcher.end());
                Matcher endMatcher = endPat.matcher(endString);
                if (endMatcher.find())
                    hasEnd = true;
                if (hasEnd && !isStructuredTag(name))
                {
                    String[] replacements = getReplacements(name);
                    StringBuilder sb = new StringBuilder(str.length());
                    sb.append(str.substring(0, beginMatcher.start()));
                    sb.append(replacements[0]);
                    // endMatcher offsets are relative to endString, which starts at
                    // beginMatcher.end(), so they are shifted back by that amount to index into
                    // str.
                    sb.append(str.substring(beginMatcher.end(), beginMatcher.end() + endMatcher.start()));
                    sb.append(replacements[1]);
                    sb.append(endString.substring(endMatcher.end()));
                    str = sb.toString();
                    // 字符串已改变，重新从头匹配
                    beginMatcher.reset(str);
                }
            }
        }
        return str;
    }

    /**
     * 将非结构化的开始和结束标签分别替换为对应的文本，结构化标签保持不变
     */
    public static String convertTagsToReplacements(String text)
    {
        // Works in two independent passes, so opening and closing tags are replaced even when
        // unpaired; e.g. "a[hr]b[/hr][url=x]y[/url]" becomes "a\nb[/hr][url=x]y[/url]" after the
        // first pass and "a\nb\n[url=x]y[/url]" after the second.
        String str = text;
        Pattern beginPat = Pattern.compile("\\[([a-z]{1,10})(=([^\\]]+))?\\]");
        Matcher beginMatcher = beginPat.matcher(str);
        StringBuilder sb = new StringBuilder(str.length());
        // Marks the end of the last replaced tag; text from here up to the next replaced tag,
        // including any structured tags, is copied unchanged.
        int lastEnd = 0;
        boolean beginMatches = false;
        int tagStart;
        int tagEnd;
        String name;
        while (beginMatcher.find())
        {
            beginMatches = true;
            tagStart = beginMatcher.start();
            tagEnd = beginMatcher.end();
            name = beginMatcher.group(1);
            // Structured tags are not consumed, so they end up inside the next copied segment or
            // the tail.
            if (!isStructuredTag(name))
            {
                if (tagStart > lastEnd)
                    sb.append(str.subSequence(lastEnd, tagStart));
                sb.append(getReplacements(name)[0]);
                lastEnd = tagEnd;
            }
        }
        // When tags matched but were all structured, lastEnd is still 0 and the whole string is
        // copied by the else branch.
        if (!beginMatches)
            sb.append(str);
        else
            sb.append(str.substring(lastEnd));
        str = sb.toString();

        // Same replacement for closing tags, run on the output of the first pass.
        Pattern endPat = Pattern.compile("\\[/([a-z]{1,10})\\]");
        Matcher endMatcher = endPat.matcher(str);
        lastEnd = 0;
        sb = new StringBuilder(str.length());
        boolean endMatches = false;
        while (endMatcher.find())
        {
            endMatches = true;
            tagStart = endMatcher.start();
            tagEnd = endMatcher.end();
            name = endMatcher.group(1);
            if (!isStructuredTag(name))
            {
                if (tagStart > lastEnd)
                    sb.append(str.subSequence(lastEnd, tagStart));
                String[] replacements = getReplacements(name);
                sb.append(replacements[1]);
                lastEnd = tagEnd;
            }
        }
        if (!endMatches)
            sb.append(str);
        else
            sb.append(str.substring(lastEnd));
        return sb.toString();
    }

    /**
     * Removes every opening and closing tag marker but keeps the text between them, e.g.
     * "[b]x[/b]y" becomes "xy".
     */
    public static String stripTags(String text)
    {
        String s = text;
        s = Pattern.compile("\\[([a-z]{1,10})(=([^\\]]+))?\\]").matcher(s).replaceAll("");
        s = Pattern.compile("\\[/([a-z]{1,10})\\]").matcher(s).replaceAll("");
        return s;
    }

    /**
     * Any run of two or more CR or LF characters becomes exactly two newlines; note that a single
     * "\r\n" is such a run, so "a\r\nb" becomes "a\n\nb", while a lone "\n" is kept.
     */
    public static String collapseNewlines(String src)
    {
        String s = src;
        s = Pattern.compile("[\n\r]{2,}").matcher(s).replaceAll("\n\n");
        return s;
    }

    /**
     * Only '\n' is trimmed, not '\r'. The original instance is returned when nothing was removed;
     * an empty string comes back unchanged and a string of only newlines trimmed from the start
     * becomes "".
     */
    public static String trimNewlines(String str, boolean start, boolean end)
    {
        int beginIndex = 0;
        int endIndex = str.length() - 1;

        char val[] = str.toCharArray();

        // The bounds checks keep the two loops from crossing, so endIndex - beginIndex + 1 is
        // never negative.
        if (start){
            while (beginIndex <= endIndex && val[beginIndex] == '\n'){
                beginIndex++;
            }
        }

        if (end){
            while (endIndex >= beginIndex && val[endIndex] == '\n'){
                endIndex--;
            }
        }

        return ((beginIndex == 0) && (endIndex == str.length() - 1)) ? str : new String(val, beginIndex, endIndex - beginIndex + 1);
    }

    /**
     * 该方法用于解析复杂formatting tags
     *
     * @param text
     * @return
     */
    public static List<FansDiscuzRFTElement> parseElements(String text)
    {
        // Only the first closing tag of the same name ends an element, so for
        // "[quote]a[quote]b[/quote]c[/quote]" the value is "a[quote]b" and "c[/quote]" is left as
        // plain text; opening tags with no closing tag stay in the surrounding text.
        List<FansDiscuzRFTElement> ret = new ArrayList<FansDiscuzRFTElement>();
        String str = text;
        Pattern pat = Pattern.compile("\\[([a-z]{1,10})(=([^\\]]+))?\\]");
        Matcher matcher = pat.matcher(str);
        int startingPos = 0;
        while (matcher.find())
        {
            // Tags found inside an element already consumed start before startingPos and are
            // skipped, so nested tags stay part of their outer element's value.
            if (startingPos <= matcher.start())
            {
                int tagStart = matcher.start();
                String name = matcher.group(1);
                String atrb = matcher.group(3);
                Pattern endPat = Pattern.compile("\\[/" + name + "\\]");
                if (matcher.end() < str.length())
                {
                    String s = str.substring(matcher.end());
                    Matcher m = endPat.matcher(s);
                    if (m.find())
                    {
                        // Offsets from m are relative to s, which begins at matcher.end().
                        int tmpStart = m.end();
                        String value = s.substring(0, m.start());
                        if (startingPos < tagStart)
                        {

                            String strElement = str.substring(startingPos, tagStart);
                            addTextElement(strElement, ret);
                        }
                        ret.add(new FansDiscuzRFTElement(name, atrb, value));
                        // Converts back to an absolute index; for "x[url=a]b[/url]y" the tag ends
                        // at 8, the closing tag ends at 7 within s, so scanning resumes at 15 and
                        // "y" becomes trailing text.
                        startingPos = matcher.end() + tmpStart;
                    }
                }

            }
        }

        // Text after the last consumed element, including any unmatched tags, is kept as plain
        // text.
        if (startingPos < str.length())
        {
            String tempStrElement = str.substring(startingPos);
            addTextElement(tempStrElement, ret);
        }

        return ret;
    }

    /**
     * Splits plain text around emoticon codes; a code only becomes an element when
     * EmotionData.lookupDrawable returns non-null, otherwise it stays in the text.
     */
    public static ArrayList<FansDiscuzRFTElement> parseEmotions(String text)
    {
        String str = text;
        ArrayList<FansDiscuzRFTElement> ret = new ArrayList<FansDiscuzRFTElement>();
        // One digit, underscore, then two or three digits, e.g. "{:1_23:}"; "{:12_34:}" does not
        // match.
        Pattern pat = Pattern.compile("\\{:(\\d)_(\\d{2,3}):\\}");
        int startingPos = 0;
        Matcher matcher = pat.matcher(str);
        while (matcher.find())
        {
            int typeIndex = Integer.parseInt(matcher.group(1));
            int textIndex = Integer.parseInt(matcher.group(2));
            String text2 = matcher.group(0);
            Object obj = EmotionData.lookupDrawable(text2, typeIndex, textIndex);
            if (obj != null)
            {
                int tagStart = matcher.start();
                int tagEnd = matcher.end();
                if (startingPos < tagStart)
                {
                    String part = str.substring(startingPos, tagStart);
                    addTextElement(part, ret);

                }
                // The lookup result is stored as a string in the attribute so it survives
                // parcelling; renderEmotion later decides from it whether to load a resource or a
                // URL.
                FansDiscuzRFTElement elt = new FansDiscuzRFTElement(TAG_EMOTION, obj.toString(), text2);
                ret.add(elt);
                startingPos = tagEnd;
            }
        }
        if (startingPos < str.length())
        {
            addTextElement(str.substring(startingPos), ret);
        }
        return ret;
    }

    /**
     * 该方法用于解析整段富文本
     *
     * @param text
     * @return
     */
    public static List<FansDiscuzRFTElement> parseRftElements(String text)
    {
        // Non-structured tags are turned into text first, so parseElements only sees structured
        // tags and their text neighbours.
        String str = convertTagsToReplacements(text);
        List<FansDiscuzRFTElement> temp = parseElements(str);
        List<FansDiscuzRFTElement> list = new ArrayList<FansDiscuzRFTElement>(temp.size() + 10);
        int len = temp.size();
        for (int ndx = 0; ndx < len; ++ndx) {
            FansDiscuzRFTElement elt = temp.get(ndx);
            // Tagged elements pass through unchanged except quotes, whose value loses any inner
            // tag markers so renderQuote shows plain text.
            if (elt.getName() != null
                    || elt.getAttribute() != null)
            {
                if (FansDiscuzRFTElement.TAG_QUOTE.equals(elt.getName()))
                {
                    elt.setValue(stripTags(elt.getValue()));
                }
                list.add(elt);
            }
            /**
             * 处理表情的问题
             */
            else
            {
                // Plain text next to an image loses the newlines on that side, so no blank lines
                // appear between the text and the image; neighbours are looked up in the parsed
                // list before emotion splitting.
                String value = elt.getValue();
                value = collapseNewlines(value);
                FansDiscuzRFTElement nextElt;
                if (ndx + 1 < len) {
                    nextElt = temp.get(ndx + 1);
                } else {
                    nextElt = null;
                }
                FansDiscuzRFTElement prevElt;
                if (ndx - 1 >= 0) {
                    prevElt = temp.get(ndx - 1);
                } else {
                    prevElt = null;
                }
                boolean trimStart = false;
                boolean trimEnd = false;
                if (nextElt != null && nextElt.isImage()) {
                    trimEnd = true;
                }
                if (prevElt != null && prevElt.isImage()) {
                    trimStart = true;
                }
                value = trimNewlines(value, trimStart, trimEnd);

                // The cleaned text may expand into several elements here, which is why list was
                // sized with spare room.
                List<FansDiscuzRFTElement> tmp = parseEmotions(value);
                list.addAll(tmp);
            }
        }
        return list;
    }

    /**
     * 判断是否是链接的一种
     *
     * @return
     */
    public boolean isLink()
    {
        // URL tags are links; an attachment is a link only when its file name, or its URL when the
        // name is empty, is not judged an image file by BitmapUtils.isImageFile.
        boolean ret = false;

        //url返回true，如果是attach就要看真正的文件名了。
        if (TAG_URL.equals(getName()))
        {
            ret = true;
        }

        // An attachment with neither a file name nor a URL returns false.
        if(TAG_ATTACH.equals(getName())){
            String filename = getAttachFileName();
            if(TextUtils.isEmpty(filename))
                filename = getUrl();

            if(!TextUtils.isEmpty(filename)){
                ret = !BitmapUtils.isImageFile(filename);
            }
        }

        return ret;
    }

    /**
     * 判断该元素是否可作为文本显示
     *
     * @return
     */
    public boolean isPlainText()
    {
        // True for URL tags, for untagged text, and for attachments whose name or URL is not an
        // image file; every other named tag, including images and emotions, is false.
        boolean ret = true;

        if (!TAG_URL.equals(getName())){
            if(TAG_ATTACH.equals(getName())){
                String filename = getAttachFileName();
                if(TextUtils.isEmpty(filename))
                    filename = getUrl();

                if(!TextUtils.isEmpty(filename)){
                    ret = !BitmapUtils.isImageFile(filename);
                    return ret;
                }
            }
            // Also reached by attachments without a name or URL, which are therefore not plain
            // text and produce no TextView.
            if (getName() != null){
                ret = false;
            }
        }

        return ret;
    }

    /**
     * 判断该Url是否为图片
     * @return
     */
    public boolean isImage()
    {
        // Image tags are images; attachments are images only when their file name or, failing
        // that, their URL is judged an image file, and attachments with neither are not.
        boolean isImg = true;
        if (!TAG_IMG.equals(getName())){
            if(TAG_ATTACH.equals(getName())){
                String filename = getAttachFileName();
                if(TextUtils.isEmpty(filename))
                    filename = getUrl();
                if(!TextUtils.isEmpty(filename)){
                    isImg = BitmapUtils.isImageFile(filename);
                    return isImg;
                }
            }
            isImg = false;
        }
        return isImg;
    }

    /**
     * The URL comes from the value for img, the JSON "url" key for attach, and the attribute for
     * url; a failed JSON parse leaves it null.
     */
    public String getUrl(){
        String url = null;
        if (FansDiscuzRFTElement.TAG_IMG.equals(getName())){
            url = getValue();
        }
        if(FansDiscuzRFTElement.TAG_ATTACH.equals(getName())){
            if(!TextUtils.isEmpty(mValue)){
                try {
                    JSONObject obj = new JSONObject(mValue);
                    url = obj.getString("url");
                } catch (JSONException e) {
                }
            }
        }
        if(FansDiscuzRFTElement.TAG_URL.equals(getName())){
            url = getAttribute();
        }
        // Relative paths get the server URL prepended and spaces become %20, e.g. "data/a b.jpg"
        // becomes the server URL followed by "data/a%20b.jpg".
        if(!TextUtils.isEmpty(url)){
            if(!URLUtil.isNetworkUrl(url)) {
                url = FansCommon.getServerUrl() + url;
            }

            // 将url中的空格替换为百分号
            url = url.replaceAll(" ", "%20");
        }
        return url;
    }

    /**
     * Reads "width,height" from an img attribute, e.g. "640,480" gives 640; a missing comma, a
     * count other than two parts, or a non-numeric width gives 0.
     */
    public int getImageWidth() {
        if (FansDiscuzRFTElement.TAG_IMG.equals(getName())) {
            String property = getAttribute();
            if(!TextUtils.isEmpty(property) && property.contains(",")) {
                try {
                    String[] resolutionArray = property.split(",");
                    if(resolutionArray == null || resolutionArray.length != 2)
                        return 0;
                    int width = Integer.parseInt(resolutionArray[0]);
                    return width;
                } catch (NumberFormatException e) {
                }
            }

        }
        return 0;
    }

    /**
     * Same parsing as getImageWidth but returns the second part, e.g. "640,480" gives 480, with 0
     * on any malformed input.
     */
    public int getImageHeight() {
        if (FansDiscuzRFTElement.TAG_IMG.equals(getName())) {
            String property = getAttribute();
            if(!TextUtils.isEmpty(property) && property.contains(",")) {
                try {
                    String[] resolutionArray = property.split(",");
                    if(resolutionArray == null || resolutionArray.length != 2)
                        return 0;
                    int height = Integer.parseInt(resolutionArray[1]);
                    return height;
                } catch (NumberFormatException e) {
                }
            }

        }
        return 0;
    }

    /**
     * Returns null for non-attachments, an empty value, invalid JSON or a missing "filename" key.
     */
    public String getAttachFileName(){
        String filename = null;
        if(FansDiscuzRFTElement.TAG_ATTACH.equals(getName())) {
            if(!TextUtils.isEmpty(mValue)) {
                try {
                    JSONObject obj = new JSONObject(mValue);
                    filename = obj.getString("filename");
                } catch (JSONException e) {
                }
            }
        }
        return filename;
    }

    /**
     * Returns 0 when the element is not an attachment or the JSON has no integer "aid".
     */
    public int getAttachId(){
        int aid = 0;
        if(FansDiscuzRFTElement.TAG_ATTACH.equals(getName())) {
            if(!TextUtils.isEmpty(mValue)) {
                try {
                    JSONObject obj = new JSONObject(mValue);
                    aid = obj.getInt("aid");
                } catch (JSONException e) {
                }
            }
        }
        return aid;
    }

    public boolean isEmotion(){
        return FansDiscuzRFTElement.TAG_EMOTION.equals(getName());
    }

    /**
     * 该方法用于显示复杂的View
     */
    public static void renderElements(List<FansDiscuzRFTElement> elements,
                                      LinearLayout linearLayout, PicClickListener listener, Context context,
                                      ImageLoader imageLoader, int maxColumnWidth) {
        // Received messages use DisplayStyle.Receive over the whole list; a null list renders
        // nothing.
        if (elements != null) {
            renderElementRange(elements, 0, elements.size(), linearLayout, listener,
                    context, imageLoader, maxColumnWidth, DisplayStyle.Receive);
        }
    }

    /**
     * 显示自己向对方发送的消息内容
     */
    public static void renderSendElements(List<FansDiscuzRFTElement> elements, LinearLayout linearLayout, PicClickListener listener, Context context,
                                      ImageLoader imageLoader, int maxColumnWidth) {
        // Same as renderElements but with DisplayStyle.Send, whose link colour differs.
        if (elements != null) {
            renderElementRange(elements, 0, elements.size(), linearLayout,
                    listener, context, imageLoader, maxColumnWidth, DisplayStyle.Send);
        }
    }

    /**
     * Render elements in the specified range.
     *
     * @param elements The list of elements.
     * @param start The index of the first element to render.
     * @param end The index after the last element to render.
     * @param linearLayout The container for containing all these elements.
     */
    public static void renderElementRange(List<FansDiscuzRFTElement> elements,
                                          int start, int end, LinearLayout linearLayout, PicClickListener listener,
                                          Context context, ImageLoader imageLoader, int maxColumnWidth, DisplayStyle sendOrReceive) {
        // An empty or inverted range, a range past the list size, or a missing container, context
        // or loader renders nothing.
        if (elements == null || elements.size() < end || start >= end
                || start < 0 || end <= 0 || linearLayout == null
                || context == null || imageLoader == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        int index = start;
        int size = end;
        // Emotions per row is the usable width divided by 60dp, where the usable width is the
        // screen-based maximum capped by maxColumnWidth when that is positive; e.g. 1080px wide at
        // density 3 gives (1080 - 252) / 180 = 4.
        final int maxEmotionCountInLine = (maxColumnWidth <= 0 ? getMaxImageWidth(context) : (getMaxImageWidth(context) > maxColumnWidth ? maxColumnWidth : getMaxImageWidth(context))) / CommonUtils.dpToPx(context, 60.0F);
        while (index < size) {
            FansDiscuzRFTElement elt = elements.get(index);
            // Consecutive image elements are handled as one run, then index jumps past the run.
            if (elt.isImage()) {
                int lastImage = index;
                while (lastImage < size
                        && elements.get(lastImage).isImage()) {
                    lastImage++;
                }
                if (lastImage > index) {
                    for (int i = index; i < lastImage; ++i) {
                        elt = elements.get(i);
                        renderImageElement(elt, linearLayout, listener, context,
                                imageLoader, maxColumnWidth, index == lastImage - 1 ? -1 : index, sendOrReceive);
                    }
                }
                if (lastImage < size) {
                    index = lastImage;
                    continue;
                } else {
                    break;
                }
            } else if (elt.isEmotion()) {
                // Each pass adds one horizontal row holding up to maxEmotionCountInLine
                // consecutive emotions, stopping early at the first non-emotion; six emotions with
                // a limit of 4 give rows of 4 and 2.
                int lastEmotion = index + maxEmotionCountInLine > size ? size : index + maxEmotionCountInLine;
                int tempIndex = index;
                LinearLayout emotionLineLayout = new LinearLayout(context);
                emotionLineLayout.setOrientation(LinearLayout.HORIZONTAL);
                emotionLineLayout.setGravity(Gravity.LEFT);
                int padding = 0;
                // Only the Host style indents content by 16dp on both sides.
                if(sendOrReceive == DisplayStyle.Host){
                    padding = CommonUtils.dpToPx(context, 16.0F);
                }
                emotionLineLayout.setPadding(padding, 0, padding, 0);
                linearLayout.addView(emotionLineLayout);
                while(tempIndex < lastEmotion){
                    elt = elements.get(tempIndex);
                    if(!elt.isEmotion()) {
                        break;
                    }
                    renderEmotion(elt, emotionLineLayout, context, inflater, imageLoader);
                    tempIndex++;
                }
                // A new row is started on the next pass even when the run of emotions continues.
                if (tempIndex < size) {
                    index = tempIndex;
                    continue;
                } else {
                    break;
                }
            } else if (TAG_QUOTE.equals(elt.getName())) {
                int padding = 0;
                if(sendOrReceive == DisplayStyle.Host){
                    padding = CommonUtils.dpToPx(context, 16);
                }
                renderQuote(elt, linearLayout, inflater, maxColumnWidth, padding);
                index++;
            } else if (TAG_CLIENTHIDE.equals(elt.getName())) {
                int padding = 0;
                if(sendOrReceive == DisplayStyle.Host){
                    padding = CommonUtils.dpToPx(context, 16);
                }
                renderClientHide(elt, linearLayout, inflater, maxColumnWidth, padding);
                index++;
            } else {
                // A fresh TextView is inflated for each run of plain-text elements; it is only
                // added when the run is non-empty.
                TextView textView = (TextView)inflater.inflate(sendOrReceive.layoutRes, null);
                if(maxColumnWidth > 0) {
                    textView.setMaxWidth(maxColumnWidth);
                }
                if(sendOrReceive.textAppearance != 0) {
                    textView.setTextAppearance(context, sendOrReceive.textAppearance);
                }
                if(sendOrReceive == DisplayStyle.Host){
                    // In Host style a text run gets 12dp vertical padding when it opens the range
                    // or when everything after it is text, and no vertical padding when it sits
                    // between other content.
                    if(index == start || isTextRunToEnd(elements, index, size)){
                        textView.setPadding(
                                CommonUtils.dpToPx(context, 16),
                                CommonUtils.dpToPx(context, 12),
                                CommonUtils.dpToPx(context, 16),
                                CommonUtils.dpToPx(context, 12));
                    }else{
                        textView.setPadding(
                                CommonUtils.dpToPx(context, 16),
                                CommonUtils.dpToPx(context, 0),
                                CommonUtils.dpToPx(context, 16),
                                CommonUtils.dpToPx(context, 0));
                    }
                }
                // Consecutive isPlainText elements, plain text, URLs and non-image attachments,
                // are appended to the same TextView.
                int textIndex = index;
                while (textIndex < size) {
                    elt = elements.get(textIndex);
                    if (!elt.isPlainText()) {
                        break;
                    }
                    appendElementText(context, elt, sendOrReceive, textView);
                    textIndex++;
                }
                // Elements that are neither image, emotion, quote, client-hide nor plain text,
                // such as postbg, produce no view here.
                if (textIndex > index) {
                    index = textIndex;
                    linearLayout.addView(textView);
                } else {
                    // 没有可显示的文本元素时跳过，避免死循环。
                    index++;
                }

            }
        }
    }

    /**
     * Whether every element from "from" up to "end" (exclusive) is plain text.
     */
    private static boolean isTextRunToEnd(List<FansDiscuzRFTElement> elements, int from, int end) {
        // An empty range counts as all text.
        for (int i = from; i < end; i++) {
            if (!elements.get(i).isPlainText()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 渲染图片和附件类型的Element
     */
    private static void renderImageElement(FansDiscuzRFTElement element, LinearLayout linearLayout, PicClickListener listener, Context context,
                                           ImageLoader imageLoader, int maxColumnWidth, int adjustSingleImage, DisplayStyle sendOrReceive){
        // Relative URLs get CommonUtils.getHost() prepended, and a positive maxColumnWidth is
        // written into the container's layout width.
        LayoutInflater inflater = LayoutInflater.from(context);
        String url = element.getUrl();
        if (!URLUtil.isValidUrl(url)) {
            //如果不是一个合法的url,那么认为是一个相对路径，我们需要加上服务器的域名
            url = CommonUtils.getHost() + url;
        }
        if (maxColumnWidth > 0) {
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            params.width = maxColumnWidth;
            linearLayout.setLayoutParams(params);
        }
        if(URLUtil.isValidUrl(url)){
            String filename = element.getAttachFileName();
            if(TextUtils.isEmpty(filename)){
            }
        }
    }


    /**
     * Render an emotion
     */
    private static void renderEmotion(FansDiscuzRFTElement elt,
                                      LinearLayout linearLayout, Context context, LayoutInflater inflater,
                                      ImageLoader imageLoader) {
        // Every emotion is shown in a 60dp square.
        ImageView imageView = new ImageView(context);
        int resId = 0;
        // A non-numeric attribute leaves resId at 0, which selects the network path below.
        try {
            resId = Integer.parseInt(elt.getAttribute());
        } catch (NumberFormatException e) {

        }
        // A positive attribute is treated as a raw GIF resource id; if the resource cannot be
        // loaded, no view is added.
        if (resId > 0) {
            /**
             * 该途径用于加载本地GIF图片
             */
            try {
                GifDrawable gifDrawable = new GifDrawable(context.getResources(), Integer.parseInt(elt.getAttribute()));
                imageView.setBackgroundDrawable(gifDrawable);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dpToPx(context, 60), CommonUtils.dpToPx(context, 60)));
                linearLayout.addView(imageView);
            } catch (NumberFormatException | Resources.NotFoundException | IOException ex) {
            }
        } else {
            /**
             * 该途径用于加载网络Gif图片
             */
            String url = elt.getAttribute();
            // The attribute is used as the GIF address and loaded through the shared request
            // queue, with a default drawable shown when it is not available.
            FansNetworkEmotionGifImageView networkGifImageView = new FansNetworkEmotionGifImageView(context);
            networkGifImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            networkGifImageView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dpToPx(context,60),CommonUtils.dpToPx(context,60)));
            networkGifImageView.setDefaultImageResId(R.drawable.ic_huafans_diable);
            networkGifImageView.setImageUrl(url, BaseFragment.getRequestQueue(context));
            linearLayout.addView(networkGifImageView);
        }

    }

    /**
     * Render a quote
     */
    private static void renderQuote(FansDiscuzRFTElement element,
                                    LinearLayout lineFrame, LayoutInflater inflater, int maxColumnWidth,
                                    int paddingLR) {
        // Side padding comes from the caller, 16dp for Host and 0 otherwise.
        View quoteView = inflater.inflate(R.layout.forum_quote_message_text, null);
        quoteView.setPadding(paddingLR, 0, paddingLR, 0);
        TextView tvQuoteText = (TextView) quoteView.findViewById(R.id.tv_quote_text);
        if(maxColumnWidth > 0) {
            tvQuoteText.setMaxWidth(maxColumnWidth);
        }
        // The value, already stripped of tags in parseRftElements, is wrapped in curly double
        // quotes.
        tvQuoteText.setText("\u201c" + element.getValue() + "\u201d");
        lineFrame.addView(quoteView);
    }

    /**
     * 渲染客户端可见隐藏的方法
     */
    private static void renderClientHide(FansDiscuzRFTElement element,
                                         LinearLayout linearLayout, LayoutInflater inflater, int maxColumnWidth,
                                         int paddingLR){
        // Shows the element's value as the hidden-content tip text.
        View hideView = inflater.inflate(R.layout.forum_blog_hide_element_layout, null);
        hideView.setPadding(paddingLR, 0, paddingLR, 0);
        TextView hideTitleTv = (TextView) hideView.findViewById(R.id.tv_hide_tips);

        if(maxColumnWidth > 0)
            hideTitleTv.setMaxWidth(maxColumnWidth);

        hideTitleTv.setText(element.getValue());
        linearLayout.addView(hideView);
    }

    /**
     * 该方法用于将textElement添加入TextView中。用于转码Url和附件地址
     */
    public static void appendElementText(Context context, FansDiscuzRFTElement textElement, DisplayStyle sendOrReceive, TextView textView) {
        // Appends one element's text to the TextView: URL tags and attachments become clickable
        // spans, anything else is appended as its raw value.
        if (FansDiscuzRFTElement.TAG_URL.equals(textElement.getName())) {
            String url;
            // The link target prefers the attribute ("[url=target]text[/url]"), falling back to
            // the value ("[url]target[/url]"); the shown text prefers the value and falls back to
            // the target.
            if( textElement.getAttribute() != null) {
                url = textElement.getAttribute();
            } else {
                url = textElement.getValue();
            }
            String ourl = textElement.getValue();
            if(TextUtils.isEmpty(ourl)){
                ourl = url;
            }
            if (!TextUtils.isEmpty(url)) {
                FansURLSpan span = new FansURLSpan(url, context.getResources().getColor(sendOrReceive.textColor));
                SpannableString ss = new SpannableString(ourl);
                ss.setSpan(span, 0, ourl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // When the link text itself holds an [attach=...]...[/attach] block, its content
                // is treated as attachment JSON and a LoadingImageSpan for that URL covers the
                // whole link text.
                if(ourl.contains("attach")) {
                    /*重新识别取部分字符串*/
                    Pattern pat = Pattern.compile("(\\[attach(=([^\\]]+))?\\])(.+)\\[/attach\\]");
                    // Group 4 is greedy, so with several attach blocks it runs to the last closing
                    // tag.
                    Matcher matcher = pat.matcher(ourl);
                        /*
                         * group 1 开始标签
                         * group 3 标签属性
                         * group 4 标签内容
                         */
                    if(matcher.find()){
                        String urlstr = matcher.group(4);
                        String atribute = matcher.group(3);
                        if( !TextUtils.isEmpty(urlstr) ){
                            // A temporary attachment element is built only to reuse getUrl's JSON
                            // parsing and server-prefix logic.
                            FansDiscuzRFTElement re = new FansDiscuzRFTElement(FansDiscuzRFTElement.TAG_ATTACH, atribute, urlstr);
                            LoadingImageSpan is = new LoadingImageSpan(context, textView, re.getUrl());
                            ss.setSpan(is, 0 ,ourl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                textView.append(ss);
            }
        }
        /*
            这里是添加附件链接
         */
        else if(FansDiscuzRFTElement.TAG_ATTACH.equals(textElement.getName())){
            String url = textElement.getUrl();
            String filename = textElement.getAttachFileName();
            if (StringUtils.isEmpty(filename)) {
                int index = url.lastIndexOf("/");
                if (index != -1) {
                    filename = url.substring(index + 1);
                } else {
                    filename = url;
                }
            }
            // Nothing is appended unless both a URL and a display name are available.
            if (url != null && url.length() > 0 && filename != null && filename.length() > 0) {
                FansURLSpan span = new FansURLSpan(url, context.getResources().getColor(sendOrReceive.textColor), true);
                SpannableString ss = new SpannableString(filename);
                ss.setSpan(span, 0, filename.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                /*
                    在此处加入附件图标
                 */
                SpannableString attachImage = new SpannableString("attach");
                ImageSpan imgSpan;
                // The icon is shown through an ImageSpan on the placeholder text "attach", sized
                // 24 by 17dp, and placed before the file name.
                Drawable d = context.getResources().getDrawable(R.drawable.icon_download_link);
                d.setBounds(0, 0, CommonUtils.dpToPx(context, 24.0F), CommonUtils.dpToPx(context, 17.0F));
                // draw is overridden to place the icon relative to the baseline y instead of the
                // span's default placement.
                imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM){
                    private WeakReference<Drawable> cachedDrawable;

                    @Override
                    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                        // The drawable is taken from a cache so repeated draws do not refetch it.
                        Drawable b = getCachedDrawable();
                        canvas.save();
                        // 图片底部与基线对齐
                        int transY = y - b.getIntrinsicHeight();
                        // Moving the canvas origin to y minus the intrinsic height puts the icon's
                        // bottom at the baseline; save and restore keep the translation from
                        // leaking into later drawing.
                        canvas.translate(x, transY);
                        b.draw(canvas);
                        canvas.restore();
                    }

                    // Keeps only a weak reference, so the drawable is reloaded through getDrawable
                    // once it has been collected.
                    private Drawable getCachedDrawable() {
                        WeakReference<Drawable> wr = cachedDrawable;
                        Drawable d = null;

                        if (wr != null) d = wr.get();
                        if (d == null) {
                            d = getDrawable();
                            cachedDrawable = new WeakReference<>(d);
                        }

                        return d;
                    }
                };

                attachImage.setSpan(imgSpan, 0, attachImage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // The attachment is started on a new line unless the text so far already ends with
                // a line break.
                if (endsWithLineBreak(textView.getText().toString())) {
                    ssb.append(attachImage).append(ss);
                } else {
                    ssb.append("\n").append(attachImage).append(ss);
                }
                textView.append(ssb);
            }
        }
        else {
            // Plain-text elements are appended as-is, with no spans.
            textView.append(textElement.getValue());
        }
    }

    /**
     * Screen width minus 84dp; renderElementRange divides this by 60dp to get emotions per row.
     */
    private static int getMaxImageWidth(Context context) {
        int screenWidth = FansCommon.getScreenWidth(context);
        int maxImageWidth = screenWidth - CommonUtils.dpToPx(context, 84);
        return maxImageWidth;
    }

    /**
     * 判断文本是否以换行结尾
     *
     * @param text
     * @return
     */
    private static boolean endsWithLineBreak(String text) {
        boolean endsWithLineBreak = false;
        // A trailing literal "[hr]" marker also counts as a line break.
        if (!TextUtils.isEmpty(text)) {
            if (text.endsWith("\n")) {
                endsWithLineBreak = true;
            } else if (text.endsWith("\r\n")) {
                endsWithLineBreak = true;
            } else if (text.endsWith("[hr]")) {
                endsWithLineBreak = true;
            }
        }
        return endsWithLineBreak;

    }

    /**
     * 将文本中未被标签包裹的url转换为[url]url[/url]格式
     * 返回转换后的数据
     * @param text 原始格式文本
     * @return 转码后的数据
     */
    public static final String linkifyUrls(String text) {
        StringBuffer sb = new StringBuffer();
        // Scheme http, https or ftp, a domain or dotted IPv4 host, optional ports, and a path
        // whose character class excludes square brackets, so a match stops before any tag marker.
        final String urlPattern = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,6})*(/[[a-zA-Z0-9\\&%_\\.\\+/-~-]&&[^\\[\\]]]*)?";

        Pattern p = Pattern.compile(urlPattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        // Index of the first character not yet copied to sb.
        int i = 0;
        while (m.find()) {
            int start = m.start();
            int end = m.end();

            // A URL directly followed by "]", "\"]" or "[/" is treated as already inside a url tag
            // and copied unchanged; a URL at the very end of the text is always wrapped.
            if (end < text.length()
					/*可能[url]url
		              可能[url="url"]url
		              可能[url]url[/url]*/
                    && (text.substring(end).startsWith("]")
                    || text.substring(end).startsWith("\"]")
                    || text.substring(end).startsWith("[/"))){
                // Copies from the last position through the URL itself, so the unchanged URL is
                // not lost.
                sb.append(text.substring(i, end));
            } else {
                // Copies the text before the URL, then the URL wrapped in tags.
                sb.append(text.substring(i, start)).append("[url]");
                sb.append(text.substring(start, end));
                sb.append("[/url]");
            }
            i = end;
        }
        if (i < text.length()) {
            sb.append(text.substring(i, text.length()));
        }
        return sb.toString();
    }

    /**
     * 判断元素是否为客户端隐藏内容
     * @return
     */
    public boolean isClientHide(){
        // Only an attribute of exactly "1" counts; any other value, or none, gives false.
        return TAG_CLIENTHIDE.equals(getName()) && "1".equals(getAttribute());
    }

    /**
     * Check if this element has a space link( friends' profile)
     */
    public boolean isSpaceLink() {
        // True only for a url tag whose non-empty target is recognised by
        // NetworkStateHelper.isOwnSiteUrl and contains both "mod=space" and "uid=".
        boolean ret = false;

        if (FansDiscuzRFTElement.TAG_URL.equals(getName())) {
            String url = getAttribute();
            if(TextUtils.isEmpty(url)) {
                return false;
            }

            if(NetworkStateHelper.isOwnSiteUrl(url)) {
                // Builds the literal "mod=space" to search for in the URL.
                StringBuilder modeFlag = new StringBuilder(10);
                modeFlag.append("mod").append("=").append("space");

                if(url.contains(modeFlag.toString())) {
                    if(url.contains("uid=")) {
                        ret = true;
                    }
                }
            }
        }

        return ret;
    }

    public AtFriendInfo toFriendMention() {
        AtFriendInfo ret = null;
        if(isSpaceLink()) {
            String url = getAttribute();
            int uid = 0;
            String nickName = getValue();
            // The whole URL must end in a query made only of word-character key=value pairs; a
            // parameter with other characters, such as "-" or "%", makes the match fail and the
            // result null.
            Pattern paramsPattern = Pattern.compile(
                    "\\A\\S+\\?(((\\w+)=(\\w+)&?)+)\\z");
            Pattern valuePattern = Pattern.compile(
                    "(\\w+)=(\\w+)&?");
            Matcher matcher = paramsPattern.matcher(url);
            HashMap<String, String> params = new HashMap<String, String>();

            // Later duplicates of a key overwrite earlier ones in params.
            if (matcher.matches()) {
                String paramStr = matcher.group(1);
                if(paramStr != null && paramStr.length() > 0) {
                    Matcher kvMatcher = valuePattern.matcher(paramStr);
                    while (kvMatcher.find()) {
                        params.put(kvMatcher.group(1), kvMatcher.group(2));
                    }
                }
            }

            // The mod value is compared case-insensitively here, while isSpaceLink has already
            // required the lowercase "mod=space" substring.
            if(!params.isEmpty()) {
                String mode = params.get("mod");
                if(!TextUtils.isEmpty(mode) && "space".equalsIgnoreCase(mode)) {
                    String uidValue = params.get("uid");
                    if(!TextUtils.isEmpty(uidValue)) {
                        try {
                            uid = Integer.parseInt(uidValue);
                        } catch (NumberFormatException e) {
                            uid = 0;
                        }
                        // A non-numeric or non-positive uid, or link text not starting with "@",
                        // gives no mention; the leading "@" is dropped and toString() keeps the
                        // full tagged form.
                        if(uid > 0 && !TextUtils.isEmpty(nickName) && nickName.startsWith("@")) {
                            nickName = nickName.replaceFirst("@", "");
                            ret = new AtFriendInfo(nickName, uid, null, toString());
                        }
                    }
                }
            }
        }
        return ret;
    }
}
