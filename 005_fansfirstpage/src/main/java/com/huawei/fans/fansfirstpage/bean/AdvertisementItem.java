/*
 * Describes one advertisement entry: its title, information id and link, four image URL variants,
 * and the RoundNetworkImageView it is shown in. Every field is read and written through plain
 * getters and setters with no checks, so any of them may be null.
 */
package com.huawei.fans.fansfirstpage.bean;

import com.huawei.fans.fansfirstpage.widget.RoundNetworkImageView;

public class AdvertisementItem {

    String mTitle;
    String mInformationId;
    String mInformationUrl;

    String  mImageUrlXXH;
    String  mImageUrlXh;
    String  mImageUrlH;
    String  mImageUrlM;
    /**
     * Public as well as reachable through getImageView and setImageView, so callers can bind the
     * view either way; it stays null until one of them assigns it.
     */
    public RoundNetworkImageView mImageView = null;
    /**
     * Leaves every field null; values come only from the setters.
     */
    public AdvertisementItem() {
    }

    /**
     * Fills only the title, id and link; the four image URLs and the view stay null until set
     * separately.
     */
    public AdvertisementItem( String title, String infomationid, String informationurl){

        mTitle = title;
        mInformationId = infomationid;
        mInformationUrl = informationurl;

    }

    public String getTitle() {
        return mTitle;
    }
    public void setTitle(String title) {
        this.mTitle = title;
    }
    public RoundNetworkImageView getImageView() {
        return mImageView;
    }
    public void setImageView(RoundNetworkImageView imageView) {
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
    public String getInformationUrl() {
        return mInformationUrl;
    }
    public void setInformationUrl(String informationUrl) {
        this.mInformationUrl = informationUrl;
    }
    public String getInformationid() {
        return mInformationId;
    }
    public void setInformationId(String informationId) {
        this.mInformationId = informationId;
    }

}
