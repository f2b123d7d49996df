/*
 * Mutable holder for one feed entry, filled through the constructor and setters. Identity rests
 * only on uniqueKey: equals and hashCode compare that field alone, so hash-based collections treat
 * items with the same key as one entry. This class gives uniqueKey no setter and no constructor
 * parameter, so only code in the same package can assign it. An item without a key is equal only
 * to itself.
 */
package com.huawei.fans.fansfirstpage.model;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class InformationItem {


    String author;
    /**
     * Numeric id, unlike AdvertisementItem, which keeps its id as a String.
     */
    int informationId;
    String title;
    String publishTime;
    int reply;
    String brief;
    String informationUrl;
    String special;
    List<String> imageUrlList;
    int pattern;
    int type;
    // 用户头像url 地址
    String userpic;
    // 是否是精华贴
    int digest;
    // 是否是火贴
    int heats;
    /**
     * Holding the view keeps it reachable for as long as this item is referenced.
     */
    NetworkImageView imageView = null;

    int displayOrder;

    /**
     * The only field that equals and hashCode look at; changing it while the item sits in a hash
     * set or map makes the item unfindable there.
     */
    String uniqueKey;

    public InformationItem() {
    }

    /**
     * imageUrlList, pattern, type, userpic, digest, heats, displayOrder, imageView and uniqueKey
     * keep their defaults: null or 0.
     */
    public InformationItem(String author, int informationId, String title, String publishTime, int reply, String informationUrl, String brief, String special) {

        this.author = author;
        this.informationId = informationId;
        this.title = title;
        this.publishTime = publishTime;
        this.reply = reply;
        this.informationUrl = informationUrl;
        this.brief = brief;
        this.special = special;

    }

    public String getSpecial() {

        return special;
    }

    public void setSpecial(String mSpecial) {
        this.special = mSpecial;
    }

    public NetworkImageView getImageView() {

        return imageView;
    }

    public void setImageView(NetworkImageView mImageView) {

        this.imageView = mImageView;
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

    public void setInformationId(int mInformationId) {

        this.informationId = mInformationId;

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

    public void setInformationUrl(String mInformationUrl) {
        this.informationUrl = mInformationUrl;
    }

    /**
     * Creates an empty ArrayList on first access, so callers can add without a null check; after
     * setImageUrlList(null), the next call makes a fresh list. The stored list itself is returned,
     * so adding to it changes the item.
     */
    public List<String> getImageUrlList() {
        if (imageUrlList == null) {
            imageUrlList = new ArrayList<String>();
        }
        return imageUrlList;
    }

    public void setImageUrlList(List<String> mImageUrlList) {
        this.imageUrlList = mImageUrlList;
    }

    public int getPattern() {

        return pattern;
    }

    public void setPattern(int mPattern) {
        this.pattern = mPattern;
    }

    public int getType() {

        return type;
    }

    public void setType(int mType) {
        this.type = mType;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String mUserpic) {
        this.userpic = mUserpic;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int mDigest) {

        this.digest = mDigest;
    }

    public int getHeats() {

        return heats;
    }

    public void setHeats(int mHeats) {
        this.heats = mHeats;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int mDisplayorder) {
        this.displayOrder = mDisplayorder;
    }

    /**
     * An item whose uniqueKey is null compares unequal to every other object. Two items with equal
     * non-null keys are equal even if every other field differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == uniqueKey || null == o || !(o instanceof InformationItem)) {
            return false;
        }
        // Keys are compared with String.equals, so the match is case-sensitive and exact.
        return uniqueKey.equals(((InformationItem) o).uniqueKey);
    }

    @Override
    public int hashCode() {
        // All items without a key share hash -1, which is consistent with equals because such
        // items never compare equal to one another.
        return (null == uniqueKey) ? -1 : uniqueKey.hashCode();
    }
}
