/*
 * Holds one feed entry: author, id, title, publish time, reply count, URL, brief, image URLs, and
 * layout and ranking ints, with plain getters and setters. Its identity comes from equals and
 * hashCode. hashCode is the information id, and equals first requires the same type and then
 * matches by id, or by URL when neither id is positive. The image URL list is created lazily on
 * first get, and an ImageView reference may be attached for display.
 */
package com.huawei.fans.bean.Recommend;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

public class InformationItem {
    public String mAuthor;
    /**
     * Compared in equals when either side is positive. Zero or negative ids fall back to URL
     * matching.
     */
    public int mInformationId;
    public String mTitle;
    public String mPublishTime;
    public int mReply;
    public String mInformationUrl;

    public String mBrief;
    public String mSpecial;
    public String mImageUrlXXH;
    public String mImageUrlXh;
    public String mImageUrlH;
    public String mImageUrlM;
    /**
     * May be null until getmImageUrlList is called, and that getter creates and stores an empty
     * list.
     */
    public List<String> mImageUrlList;
    /**
     * Plain ints with no range checks in this class. mType also takes part in equals.
     */
    public int mPattern;
    public int mType;
    public String mUserpic;
    public int isVgroup;
    public int mDisplayorder;
    public int mDigest;
    public int mHeats;
    public int isheyshow;

    public int getIsheyshow() {
        return isheyshow;
    }

    public void setIsheyshow(int isheyshow) {
        this.isheyshow = isheyshow;
    }

    /**
     * Starts null and takes no part in equals or hashCode, though toString prints it.
     */
    public ImageView mImageView = null;

    public InformationItem() {
    }


    /**
     * Fills the text fields, id, reply count and two flags. The image fields, mPattern, mType,
     * mUserpic and the ranking ints keep their defaults of null or 0.
     */
    public InformationItem(String author, int informationId, String title, String publishtime,
                           int replynumber, String informationurl, String brief, String special,int isvgroup,int isheyshow) {
        this.mAuthor= author;
        this.mInformationId= informationId;
        this.mTitle= title;
        this.mPublishTime= publishtime;
        this.mReply= replynumber;
        this.mInformationUrl= informationurl;
        this.mBrief= brief;
        this.mSpecial= special;
        this.isVgroup=isvgroup;
        this.isheyshow = isheyshow;
    }

    public int getIsVgroup() {
        return isVgroup;
    }

    public void setIsVgroup(int isVgroup) {
        this.isVgroup = isVgroup;
    }

    public int getmPattern() {
        return mPattern;
    }

    public void setmPattern(int mPattern) {
        this.mPattern = mPattern;
    }

    /**
     * Never returns null: on the first call with a null list it stores a new ArrayList. Items
     * added to the returned list therefore stay in the item, and later calls return that same list
     * until setmImageUrlList replaces it.
     */
    public List<String> getmImageUrlList() {
        if (null == mImageUrlList) {
            mImageUrlList = new ArrayList<String>();
        }
        return mImageUrlList;
    }

    public void setmImageUrlList(List<String> mImageUrlList) {
        this.mImageUrlList = mImageUrlList;
    }

    public String getBrief() {
        return mBrief;
    }

    public void setBrief(String mBrief) {
        this.mBrief = mBrief;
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

    public void setInformationId(int mInformationId) {
        this.mInformationId = mInformationId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public void setPublishTime(String mPublishTime) {
        this.mPublishTime = mPublishTime;
    }

    public int getReply() {
        return mReply;
    }

    public void setReply(int mReply) {
        this.mReply = mReply;
    }

    public String getInformationUrl() {
        return mInformationUrl;
    }

    public void setInformationUrl(String mInformationUrl) {
        this.mInformationUrl = mInformationUrl;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageView(ImageView mImageView) {
        this.mImageView = mImageView;
    }

    public String getmSpecial() {
        return mSpecial;
    }


    public void setmSpecial(String mSpecial) {
        this.mSpecial = mSpecial;
    }


    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getmUserpic() {
        return mUserpic;
    }

    public void setmUserpic(String mUserpic) {
        this.mUserpic = mUserpic;
    }

    public int getmDisplayorder() {
        return mDisplayorder;
    }

    public void setmDisplayorder(int mDisplayorder) {
        this.mDisplayorder = mDisplayorder;
    }

    public int getmDigest() {
        return mDigest;
    }

    public void setmDigest(int mDigest) {
        this.mDigest = mDigest;
    }

    public int getmHeats() {
        return mHeats;
    }

    public void setmHeats(int mHeats) {
        this.mHeats = mHeats;
    }

    @Override
    public int hashCode() {
        // The id alone is the hash, so an item with id 42 hashes to 42 whatever its type or URL.
        return this.mInformationId;
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and any other class before the cast below.
        if(obj==null||!(obj instanceof InformationItem))
            return false;

        if (this == obj) {
            return true;
        } else {
            InformationItem item=(InformationItem)obj;
            // Type is checked first, so a type-0 and a type-1 item that both have id 7 are not
            // equal.
            if (this.getmType() != item.getmType()) return false;
            // The branch depends on both items' ids. If either id is positive the ids are compared;
            // otherwise the URLs are compared. Example: two type-1 items with id 0 and
            // the same URL are equal. Two type-1 items with id 7 are equal whatever their URLs.
            if(this.getInformationId()>0 || item.getInformationId()>0) {
                return this.mInformationId == item.mInformationId;
            }else {
                //以url作为判断标准
                return StringUtils.equals(this.mInformationUrl,item.mInformationUrl);
            }
        }
    }


    @Override
    public String toString() {
        // Prints most fields for logging. isVgroup and isheyshow are not included, and mImageView
        // prints through the view's own toString.
        return "InformationItem{" +
                "mAuthor='" + mAuthor + '\'' +
                ", mInformationId=" + mInformationId +
                ", mTitle='" + mTitle + '\'' +
                ", mPublishTime='" + mPublishTime + '\'' +
                ", mReply=" + mReply +
                ", mInformationUrl='" + mInformationUrl + '\'' +
                ", mBrief='" + mBrief + '\'' +
                ", mSpecial='" + mSpecial + '\'' +
                ", mImageUrlXXH='" + mImageUrlXXH + '\'' +
                ", mImageUrlXh='" + mImageUrlXh + '\'' +
                ", mImageUrlH='" + mImageUrlH + '\'' +
                ", mImageUrlM='" + mImageUrlM + '\'' +
                ", mImageUrlList=" + mImageUrlList +
                ", mPattern=" + mPattern +
                ", mType=" + mType +
                ", mUserpic='" + mUserpic + '\'' +
                ", mDisplayorder=" + mDisplayorder +
                ", mDigest=" + mDigest +
                ", mHeats=" + mHeats +
                ", mImageView=" + mImageView +
                '}';
    }
}
