/*
 * Mutable holder for one advertisement entry: a title, an article id and URL, four image URL
 * variants, and the view that shows it. Nothing is validated, and every field starts as null.
 */
package com.huawei.fans.fansfirstpage.model;

import com.huawei.fans.fansfirstpage.widget.RoundNetworkImageView;

public class AdvertisementItem {
    /**
     * Package-private, so code in the same package can read or write these directly, bypassing the
     * accessors.
     */
    String title;
    String imageUrlXxh;
    String imageUrlXh;
    String imageUrlH;
    String imageUrlM;
    String informationUrl;
    String informationId;
    /**
     * Public and also reachable through the accessors; the item keeps the view reachable for as
     * long as the item itself is referenced.
     */
    public RoundNetworkImageView imageView = null;


    public AdvertisementItem() {

    }

    /**
     * Leaves the four image URLs and the view null.
     */
    public AdvertisementItem(String title, String mInformationId, String mInformationUrl) {

        this.title = title;
        this.informationId = mInformationId;
        this.informationUrl = mInformationUrl;

    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String mTitle) {

        this.title = mTitle;
    }


    public RoundNetworkImageView getImageView() {

        return imageView;
    }

    public void setImageView(RoundNetworkImageView mImageView) {

        this.imageView = mImageView;
    }

    public String getImageUrlXxh() {
        return imageUrlXxh;
    }

    public void setImageUrlXxh(String mImageUrlXxh) {
        this.imageUrlXxh = mImageUrlXxh;
    }

    public String getImageUrlXh() {
        return imageUrlXh;
    }

    public void setImageUrlXh(String mImageUrlXh) {
        this.imageUrlXh = mImageUrlXh;
    }

    public String getImageUrlH() {
        return imageUrlH;
    }

    public void setImageUrlH(String mImageUrlH) {
        this.imageUrlH = mImageUrlH;
    }

    public String getImageUrlM(){
        return imageUrlM;
    }
    public void setImageUrlM(String mImageUrlM){
        this.imageUrlM = mImageUrlM;
    }

    public String getInformationUrl(){
        return informationUrl;
    }


    public void setInformationUrl(String mInformationUrl){
        this.informationUrl = mInformationUrl;
    }

    public String getInformationId(){
        return informationId;
    }


    public void setInformationId(String mInformationId){
        this.informationId = mInformationId;
    }


}
