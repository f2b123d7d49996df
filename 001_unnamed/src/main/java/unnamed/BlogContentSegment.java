/*
 * Turns a parsed forum post, given as a list of ForumBaseElement, into editable content units,
 * each holding a run of styled text and the pictures that follow it. Image tag groups become
 * PicItem entries, user tag groups become text carrying a UserSpan, and every other element
 * contributes its edit text. A segment may be bound to a BlogEditUnitHolder. Each change to its
 * picture list goes through updatePics, which refreshes that holder when one is attached.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.adapter.holder.BlogEditUnitHolder;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Blog content segment.
 * */
public class BlogContentSegment {
    /**
     * Styled text of the segment. It is null on a segment from create() until setParagraphs is
     * called, as in the trailing empty segment that splitIntoSegments adds.
     */
    public SpannableStringBuilder paragraphs;
    /**
     * Created lazily by addPicture or addPictures, so it is null on a segment that never received
     * a picture.
     */
    public List<PicItem> pictures;
    /**
     * View holder that is told about picture changes. It is null until setHolder is called, and
     * while it is null updatePics does nothing.
     */
    public BlogEditUnitHolder holder;

    /**
     * Builds one segment from all elements and keeps pictures apart from text wherever they sit.
     * For [text A, image 1, text B] the paragraphs are A followed by B, and the picture list holds
     * image 1. No holder exists yet, so the updatePics calls made while adding pictures have no
     * effect.
     */
    public static BlogContentSegment createFromElements(List<ForumBaseElement> elements) {
        BlogContentSegment segment = create();

        SpannableStringBuilder paragraphs = new SpannableStringBuilder();
        for (int i = 0, size = ArrayUtils2.size(elements); i < size; i++) {
            ForumBaseElement element = elements.get(i);
            boolean isPic = false;
            ForumBaseElementTagGroup group = null;
            if (element instanceof ForumBaseElementTagGroup) {
                group = (ForumBaseElementTagGroup) element;
                isPic = group.isImage();
            }
            if (isPic) {
                segment.addPicture(PicItem.create(group));
            } else if (group != null && group.isUser()) {
                SpannableString spannableString = new SpannableString(group.getEditContent());
                // The span covers the whole user text and is exclusive at both ends, so characters
                // typed right before or after it do not join the span.
                spannableString.setSpan(new UserSpan(group.getTagValue(), group.getUid()),
                        0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                paragraphs.append(spannableString);
            } else {
                String text = element.getEditContent();
                // Leading line breaks are dropped only from element 0. If the list starts with an
                // image, the first text element keeps its leading breaks.
                if (i == 0) {
                    while (text.startsWith("\n")) {
                        text = text.substring(1);
                    }
                    paragraphs.append(text);
                } else {
                    paragraphs.append(text);
                }
            }
        }
        segment.setParagraphs(paragraphs);
        return segment;
    }

    /**
     * Splits the elements into segments, each a text run followed by the pictures right after it,
     * and text that follows a picture starts a new segment. For [text A, image 1, image 2, text B,
     * image 3] the result is {A, [1, 2]}, then {B, [3]}, then one empty segment, added because the
     * last segment has pictures. An empty list gives a single empty segment, so the result is
     * never empty.
     */
    public static List<BlogContentSegment> splitIntoSegments(List<ForumBaseElement> elements) {
        List<BlogContentSegment> segments = new ArrayList<>();
        BlogContentSegment segment = null;
        boolean isPrePic = false;

        SpannableStringBuilder paragraphs = new SpannableStringBuilder();
        for (int i = 0, size = ArrayUtils2.size(elements); i < size; i++) {
            ForumBaseElement element = elements.get(i);
            boolean isPic = false;
            ForumBaseElementTagGroup group = null;
            if (element instanceof ForumBaseElementTagGroup) {
                group = (ForumBaseElementTagGroup) element;
                isPic = group.isImage();
            }
            // A non-picture after a picture closes the current segment and opens the next one with
            // this element's text. Unlike the branch below, this path appends empty text as well.
            if (isPrePic && !isPic) {
                if (segment != null) {
                    segment.setParagraphs(paragraphs);
                    segments.add(segment);
                    segment = create();
                    paragraphs = new SpannableStringBuilder();
                    if (group != null && group.isUser()) {
                        SpannableString spannableString = new SpannableString(
                                group.getEditContent());
                        spannableString.setSpan(new UserSpan(group.getTagValue(),
                                        group.getUid()),
                                0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        paragraphs.append(spannableString);
                    } else {
                        String text = element.getEditContent();
                        if (i == 0) {
                            while (text.startsWith("\n")) {
                                text = text.substring(1);
                            }
                            paragraphs.append(text);
                        } else {
                            paragraphs.append(text);
                        }
                    }
                    isPrePic = false;
                }
            } else {
                if (segment == null) {
                    segment = create();
                    paragraphs = new SpannableStringBuilder();
                    isPrePic = false;
                }
                if (isPic) {
                    segment.addPicture(PicItem.create(group));
                    isPrePic = true;
                } else if (group != null && group.isUser()) {
                    SpannableString spannableString = new SpannableString(group.getEditContent());
                    spannableString.setSpan(new UserSpan(group.getTagValue(),
                                    group.getUid()),
                            0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    paragraphs.append(spannableString);
                } else {
                    String text = element.getEditContent();
                    // Empty edit text is skipped inside a run.
                    if (!StringUtils.isEmpty(text)) {
                        if (i == 0) {
                            while (text.startsWith("\n")) {
                                text = text.substring(1);
                            }
                            paragraphs.append(text);
                        } else {
                            paragraphs.append(text);
                        }
                    }
                }
            }
        }
        if (segment != null) {
            segment.setParagraphs(paragraphs);
            segments.add(segment);
            // The trailing segment from create() has null paragraphs and null pictures, which
            // callers have to handle.
            if (!ArrayUtils2.isEmpty(segment.getPictures())) {
                segments.add(BlogContentSegment.create());
            }
        } else {
            segments.add(BlogContentSegment.create());
        }
        return segments;
    }

    public static BlogContentSegment create() {
        BlogContentSegment segment = new BlogContentSegment();
        return segment;
    }

    public void setParagraphs(SpannableStringBuilder paragraphs) {
        this.paragraphs = paragraphs;
    }

    /**
     * When ArrayUtils2 reports the list empty, a new ArrayList replaces it before the add. The
     * holder is refreshed afterwards.
     */
    public void addPicture(PicItem picItem) {
        if (ArrayUtils2.isEmpty(pictures)) {
            pictures = new ArrayList<>();
        }
        pictures.add(picItem);
        updatePics();
    }

    /**
     * The list is created, and the holder refreshed, even when picItems is empty.
     */
    public void addPictures(List<PicItem> picItems) {
        if (ArrayUtils2.isEmpty(pictures)) {
            pictures = new ArrayList<>();
        }
        if (!ArrayUtils2.isEmpty(picItems)) {
            pictures.addAll(picItems);
        }
        updatePics();
    }

    public void setHolder(BlogEditUnitHolder holder) {
        this.holder = holder;
    }

    public BlogEditUnitHolder getHolder() {
        return holder;
    }

    public SpannableStringBuilder getParagraphs() {
        return paragraphs;
    }

    public List<PicItem> getPictures() {
        return pictures;
    }

    /**
     * updatePics runs whether or not a picture was actually removed.
     */
    public void removePicture(PicItem picItem) {
        if (!ArrayUtils2.isEmpty(pictures)) {
            pictures.remove(picItem);
        }
        updatePics();
    }

    public void updatePics() {
        if (holder != null) {
            holder.updatePics();
        }
    }
}
