package com.huawei.fans.module.forum.parser;

import android.widget.TextView;

import com.huawei.fans.bean.forum.KeyValuePair;

import java.util.List;

/**
 * One piece of a post's content after parsing: text, an emoji or a tag ([img], [attach], [url] ...).
 */
public interface IForumElement {

    /**
     * An attachment as the server describes it in an [attach] tag's JSON value.
     */
    class AttachInfo {
        public long aid;
        public String filename;
        public long filesize;
        public String url;
        public String originalurl;
        public List<KeyValuePair<String>> exif;

        public long getAid() {
            return aid;
        }

        public void setAid(long aid) {
            this.aid = aid;
        }

        public String getFilename() {
            return filename;
        }

        public long getFilesize() {
            return filesize;
        }

        public String getUrl() {
            return url;
        }

        public String getOriginalurl() {
            return originalurl;
        }

        public List<KeyValuePair<String>> getExif() {
            return exif;
        }
    }

    String getContent();

    ForumBaseElement.ElementType getType();

    ForumBaseElement.ElementType getEditType();

    ForumBaseElement.ElementType getShowType();

    String getEditContent();

    String getShowContent();

    CharSequence getReaderCharSquence(TextView tv);

    boolean isLink();

    boolean isUser();

    boolean showAsText();

    AttachInfo getAttachInfo();

    boolean isImage();

    boolean isFile();

    String getUrl();

    String getTagStart();

    String getTagEnd();

    String getTagValue();

    String getTagName();
}
