/*
 * Carries an image URL and a model string, with Parcelable support so that a PicModel can pass
 * between Android components. writeToParcel and the parcel constructor must handle the two strings
 * in the same order, url then model.
 */
package com.huawei.fans.forum.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用来存放图片的模型
 */

public class PicModel implements Parcelable {

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PicModel> CREATOR = new Creator<PicModel>() {
        @Override
        public PicModel createFromParcel(Parcel source) {
            return new PicModel(source);
        }

        @Override
        public PicModel[] newArray(int size) {
            return new PicModel[size];
        }
    };
    private String url;
    private String model;

    public PicModel() {

    }

    /**
     * Reads in the order that writeToParcel writes. Reordering either side would swap url and
     * model.
     */
    public PicModel(Parcel source) {
        this.url = source.readString();
        this.model = source.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.model);
    }

    @Override
    public String toString() {
        return "PicModel [url=" + url + ", model=" + model + "]";
    }
}
