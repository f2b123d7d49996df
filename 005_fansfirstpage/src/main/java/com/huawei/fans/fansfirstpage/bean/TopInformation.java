/*
 * Holds one item of the top area of the first page: a title, a link, an id kept as a String, four
 * image URL fields and the round image view that shows it. It is a plain mutable bean. Unlike
 * Information, it has no author, time or reply fields and does not override equals or hashCode, so
 * two items are equal only when they are the same instance.
 */
package com.huawei.fans.fansfirstpage.bean;

import com.huawei.fans.fansfirstpage.widget.RoundNetworkImageView;

public class TopInformation {
    /**
     * Public, so callers can reach it directly as well as through getImageView and setImageView.
     * It is null until a view is assigned.
     */
    public RoundNetworkImageView imageView = null;
    String imageUrlXXH;
    String imageUrlXh;
    String imageUrlH;
    String imageUrlM;
    String informationUrl;
    String title;
    String informationId;

    public TopInformation() {
    }

    /**
     * Sets the title, id and link only. All image URLs and imageView stay null.
     */
    public TopInformation(String title, String informationId, String informationUrl) {
        this.title = title;
        this.informationId = informationId;
        this.informationUrl = informationUrl;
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

    public void setImageView(RoundNetworkImageView imageView) {
        this.imageView = imageView;
    }

    public String getImageUrlXXH() {
        return imageUrlXXH;
    }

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

    public String getInformationUrl() {
        return informationUrl;
    }

    public void setInformationUrl(String informationUrl) {
        this.informationUrl = informationUrl;
    }

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }
}
