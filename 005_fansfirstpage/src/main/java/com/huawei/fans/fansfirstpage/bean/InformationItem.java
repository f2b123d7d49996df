/*
 * Holds one information list entry: author, numeric id, title, publish time, reply count, link and
 * brief, plus four image URL variants and the NetworkImageView bound to it. The constructor fills
 * the text and count fields, and the image URLs and view are set afterwards through setters.
 * Identity for equals and hashCode rests solely on the XXH image URL, so two entries with the same
 * such URL count as the same item in collections even if their ids or titles differ.
 */
package com.huawei.fans.fansfirstpage.bean;

import com.android.volley.toolbox.NetworkImageView;

public class InformationItem {

    /**
     * Package-visible and null until setImageView; holds the view that shows this entry's image.
     */
    NetworkImageView mImageView = null;

    String  mAuthor;
    int mInformationId;
    String  mTitle;
    String  mPublishTime;
    int mReply;
    String  mImageUrlXXH;
    String  mImageUrlXh;
    String  mImageUrlH;
    String  mImageUrlM;
    String  mInformationUrl;
    String  mBrief;


    public InformationItem() {
    }

    /**
     * Sets every field except the four image URLs and the view; the id and reply count are taken
     * as given, with no range check.
     */
    public InformationItem( String author, int infomationid, String title, String publishtime, int reply, String informationurl, String brief){


        mAuthor = author;
        mInformationId = infomationid;
        mTitle = title;
        mPublishTime = publishtime;
        mReply = reply;
        mInformationUrl = informationurl;
        mBrief = brief;
    }

    public NetworkImageView getImageView() {
        return mImageView;
    }
    public void setImageView(NetworkImageView imageView) {
        this.mImageView = imageView;
    }

    public String getImageUrlXXH(){
        return mImageUrlXXH;
    }

    public void setImageUrlXXH(String ImageUrl){
        this.mImageUrlXXH = ImageUrl;
    }
    public String getImageUrlXh(){
        return mImageUrlXh;
    }

    public void setImageUrlXh(String ImageUrl){
        this.mImageUrlXh = ImageUrl;
    }
    public String getImageUrlH() {
        return mImageUrlH;
    }

    public void setImageUrlH(String mImageUrlH) {
        this.mImageUrlH = mImageUrlH;
    }

    public String getImageUrlM() {
        return mImageUrlM;
    }
    public void setImageUrlM(String mImageUrlM) {
        this.mImageUrlM = mImageUrlM;
    }
    public String getAuthor() {
        return mAuthor;
    }
    public void setAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }
    public int getInformationId() {
        return mInformationId;
    }
    public void setInformationId(int informationId) {
        this.mInformationId = informationId;
    }
    public String getTitle() {
        return mTitle;
    }
    public void setTitle(String Title) {
        this.mTitle = Title;
    }
    public String getPublishTime() {
        return mPublishTime;
    }
    public void setPublishTime(String publishTime) {
        this.mPublishTime = publishTime;
    }
    public int getReply() {
        return mReply;
    }
    public void setReply(int reply) {
        this.mReply = reply;
    }
    public String getBrief() {
        return mBrief;
    }
    public void setBrief(String mBrief) {
        this.mBrief = mBrief;
    }
    public String getInformationUrl() {
        return mInformationUrl;
    }
    public void setInformationUrl(String informationUrl) {
        this.mInformationUrl = informationUrl;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (this == object) {
            return true;
        }
        // An item whose XXH URL is null is equal only to itself. Items built by either
        // constructor are in that state until setImageUrlXXH is called.
        if (mImageUrlXXH == null || object == null) {
            return false;
        }
        // Only another InformationItem whose XXH URL is equal matches; an object of any other type
        // leaves result false.
        if (object instanceof InformationItem) {
            InformationItem m = (InformationItem)object;
            if (mImageUrlXXH.equals(m.mImageUrlXXH)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Kept consistent with equals: equal items share a non-null XXH URL and so the same hash, e.g.
     * two items with URL "a" both return "a".hashCode(). Items without that URL all return -1,
     * which causes no conflict because each of them equals only itself.
     */
    @Override
    public int hashCode() {
        if (mImageUrlXXH != null) {
            return mImageUrlXXH.hashCode();
        }
        return -1;
    }

}
