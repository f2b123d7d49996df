/*
 * Holds one advertisement entry with public fields reached through plain getters and setters: a
 * title, four image URL strings, an information id and URL, an int flag and an optional ImageView
 * reference.
 */
package com.huawei.fans.bean.Recommend;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Extending ArrayList<AdvertisementItem> makes each item also a list of items. Its equals and
 * hashCode come from ArrayList, so they compare the list contents and ignore the fields below: two
 * items with no elements are equal whatever their titles.
 */
public class AdvertisementItem extends ArrayList<AdvertisementItem> {

    public String mTitle;
    public String mImageUrlXXH;
    public String mImageUrlXh;
    public String mImageUrlH;
    public String mImageUrlM;

    public String mInformationId;
    public String mInformationUrl;
    /**
     * Starts null and changes only through setImageView or direct assignment.
     */
    public ImageView mImageView = null;
    public int isheyshow;


    public AdvertisementItem() {

    }

    /**
     * Sets only the title, id, URL and flag. The four image URL fields stay null until their
     * setters run.
     */
    public AdvertisementItem(String title, String informationId, String informationUrl , int isheyshow) {
        this.mTitle = title;
        this.mInformationId = informationId;
        this.mInformationUrl = informationUrl;
        this.isheyshow = isheyshow;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getImageUrlM() {
        return mImageUrlM;
    }

    public void setImageUrlM(String mImageUrlM) {
        this.mImageUrlM = mImageUrlM;
    }

    public String getImageUrlH() {
        return mImageUrlH;
    }

    public void setImageUrlH(String mImageUrlH) {
        this.mImageUrlH = mImageUrlH;
    }

    public String getImageUrlXh() {
        return mImageUrlXh;
    }

    public void setImageUrlXh(String mImageUrlXh) {
        this.mImageUrlXh = mImageUrlXh;
    }

    public String getImageUrlXXH() {
        return mImageUrlXXH;
    }

    public void setImageUrlXXH(String mImageUrlXXH) {
        this.mImageUrlXXH = mImageUrlXXH;
    }

    public String getInformationid() {
        return mInformationId;
    }

    public void setInformationId(String mInformationId) {
        this.mInformationId = mInformationId;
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

    public void setIsheyshow(int isheyshow) {
        this.isheyshow = isheyshow;
    }

    public int getIsheyshow(){
        return isheyshow;
    }
}
