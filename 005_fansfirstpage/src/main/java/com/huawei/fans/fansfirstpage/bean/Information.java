/*
 * Holds one entry of the first-page feed. It carries an author, an int id, a title, a publish time
 * string, a reply count, a brief and a link, along with four image URL fields and the view that
 * shows the entry. It is a plain mutable bean; every field has a getter and a setter. Identity
 * comes only from imageUrlXXH, so that field should be set before entries are compared or stored
 * in hash-based collections.
 */
package com.huawei.fans.fansfirstpage.bean;

import com.android.volley.toolbox.NetworkImageView;

public class Information {
    /**
     * Stays null until setImageView is called. The field is package-private, so other classes in
     * the bean package can read it directly.
     */
    NetworkImageView imageView = null;
    String imageUrlXXH;
    String imageUrlXh;
    String imageUrlH;
    String imageUrlM;
    String author;
    int informationId;
    String title;
    String publishTime;
    int reply;
    String brief;
    String informationUrl;

    /**
     * Leaves every field at its Java default: null strings, zero informationId and zero reply.
     */
    public Information() {
    }

    /**
     * Fills the seven text and id fields only. All four image URLs and imageView stay null, so
     * equals treats the new entry as equal only to itself until setImageUrlXXH is called.
     */
    public Information(String author, int informationId, String title,
            String publishTime, int reply, String informationUrl, String brief) {
        this.author = author;
        this.informationId = informationId;
        this.title = title;
        this.publishTime = publishTime;
        this.reply = reply;
        this.informationUrl = informationUrl;
        this.brief = brief;

    }

    public NetworkImageView getImageView() {
        return imageView;
    }

    public void setImageView(NetworkImageView imageView) {
        this.imageView = imageView;
    }

    public String getImageUrlXXH() {
        return imageUrlXXH;
    }

    /**
     * This value feeds equals and hashCode. Changing it on an entry already held as a HashSet
     * element or HashMap key leaves that entry in the wrong bucket, so later lookups miss it.
     */
    public void setImageUrlXXH(String imageUrlXXH) {
        this.imageUrlXXH = imageUrlXXH;
    }

    public String getImageUrlXh() {
        return imageUrlXh;
    }

    public void setImageUrlXh(String imageUrlXh) {
        this.imageUrlXh = imageUrlXh;
    }

    public String getImageUrlH() {
        return imageUrlH;
    }

    public void setImageUrlH(String imageUrlH) {
        this.imageUrlH = imageUrlH;
    }

    public String getImageUrlM() {
        return imageUrlM;
    }

    public void setImageUrlM(String imageUrlM) {
        this.imageUrlM = imageUrlM;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String mAuthor) {
        this.author = mAuthor;
    }

    public int getInformationId() {
        return informationId;
    }

    public void setInformationId(int informationId) {
        this.informationId = informationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String mPublishTime) {
        this.publishTime = mPublishTime;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int mReply) {
        this.reply = mReply;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String mBrief) {
        this.brief = mBrief;
    }

    public String getInformationUrl() {
        return informationUrl;
    }

    public void setInformationUrl(String informationUrl) {
        this.informationUrl = informationUrl;
    }

    /**
     * Equality rests only on imageUrlXXH. Two entries with the same such URL are equal whatever
     * their titles, ids or authors. An entry whose imageUrlXXH is null equals only itself.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (imageUrlXXH != null && object != null && object instanceof Information) {
            return imageUrlXXH.equals(((Information) object).imageUrlXXH);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares. The -1 for a null URL keeps the contract, because
        // such entries never compare equal to any other entry.
        return imageUrlXXH != null ? imageUrlXXH.hashCode() : -1;
    }
}
