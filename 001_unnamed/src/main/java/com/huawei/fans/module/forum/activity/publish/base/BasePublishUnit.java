/*
 * Holds one unit's data: its paragraph text, parsed forum elements and picture list.
 * getTextByElements rebuilds editable text from the elements, turns user-mention groups into spans
 * tagged with UserSpan, and drops line breaks that would start the text. Each picture change is
 * followed by updatePics, which is a no-op here and is overridden by subclasses to refresh their
 * holder.
 */
package com.huawei.fans.module.forum.activity.publish.base;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import androidx.annotation.NonNull;
import unnamed.StringUtils;
import unnamed.UserSpan;

public class BasePublishUnit<H extends AbPublishUnitHolder> {

    public String paragraphs;
    public List<ForumBaseElement> subTextElements;
    public List<PicItem> pictures;

    /**
     * Shares the same pictures and element list objects as the source unit, and does not copy
     * paragraphs.
     */
    public BasePublishUnit(@NonNull BasePublishUnit unit) {
        this.pictures = unit.pictures;
        this.subTextElements = unit.subTextElements;
    }

    public BasePublishUnit() {

    }


    /**
     * Returns no holder by default. AbPublishUnit makes subclasses provide real storage.
     */
    public H getHolder() {
        return null;
    }

    public void setHolder(H holder) {

    }

    public void updatePics() {

    }

    public void setTextElements(List<ForumBaseElement> textElements) {
        this.subTextElements = textElements;
    }

    public SpannableStringBuilder getTextByElements() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        final int length = ArrayUtils2.size((this.subTextElements));
        int i = 0;
        while (i < length) {
            ForumBaseElementTagGroup group = null;
            ForumBaseElement ele = this.subTextElements.get(i);
            if (ele instanceof ForumBaseElementTagGroup) {
                group = (ForumBaseElementTagGroup) ele;
            }
            // Plain elements and non-user tag groups are appended as text. User groups become a
            // span carrying the tag value and uid.
            if (group == null || !group.isUser()) {
                String text = ele.getEditContent();
                // Line breaks are stripped only while the builder is still empty. For example,
                // elements "\n\r\nHi" and "\nthere" give "Hi\nthere". An element made only of line
                // breaks leaves the builder empty, so the next element is stripped too.
                if (StringUtils.isEmpty(ssb)) {
                    // strip leading line breaks at the start of the text
                    while (text.startsWith("\n") || text.startsWith("\r\n")) {
                        if (text.startsWith("\n")) {
                            text = text.substring(1);
                        } else {
                            text = text.substring(2);
                        }
                    }
                    ssb.append((CharSequence) text);
                } else {
                    ssb.append((CharSequence) text);
                }
            } else {
                SpannableString span = new SpannableString(group.getEditContent());

                UserSpan us = new UserSpan(group.getTagValue(), group.getUid());
                // Text typed at either edge of the mention is not absorbed into the span.
                span.setSpan(us, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append((CharSequence) span);
            }
            i++;
        }
        return ssb;
    }

    public String getParagraphs() {
        return this.paragraphs;
    }

    public List<PicItem> getPictures() {
        return this.pictures;
    }

    public void addPicture(PicItem pictItem) {
        // A null or empty list is replaced with a new one. After that, a list shared through the
        // copy constructor is no longer shared.
        if (ArrayUtils2.isEmpty(this.pictures)) {
            this.pictures = new ArrayList<>();
        }
        this.pictures.add(pictItem);
        updatePics();
    }

    public void setParagraphs(String paragraphs) {
        this.paragraphs = paragraphs;
    }

    public void addPictures(List<PicItem> pictures) {
        if (ArrayUtils2.isEmpty(this.pictures)) {
            this.pictures = new ArrayList<>();
        }
        if (!ArrayUtils2.isEmpty(pictures)) {
            this.pictures.addAll(pictures);
        }
        updatePics();
    }

    public void removePicture(PicItem picture) {
        // Removing from an empty list does nothing, but updatePics still runs.
        if (!ArrayUtils2.isEmpty(this.pictures)) {
            this.pictures.remove(picture);
        }
        updatePics();
    }
}
