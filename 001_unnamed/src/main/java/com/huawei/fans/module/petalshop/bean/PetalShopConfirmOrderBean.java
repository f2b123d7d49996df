/*
 * Holds the prices, item name, attachment and end time for an order confirmation so they can be
 * passed between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor handle the same nine fields in the same order: five ints, three strings, then
 * exPrice. CREATOR gives each incoming Parcel to that constructor. The two public constructors
 * with arguments fill different subsets of the fields, and they leave the others at 0 or null.
 */
package com.huawei.fans.module.petalshop.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class PetalShopConfirmOrderBean implements Parcelable {
    public int now_price;
    public int delta_price;
    public int memext;
    public int price;
    public int basePrice;
    public String attachment;
    public String name;
    public String starttimeto;
    public int exPrice;


    /**
     * Returns 0 because the parcel holds only ints and strings and no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the private constructor exactly. Moving or
     * adding a field on one side only would shift every later read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(now_price);
        parcel.writeInt(delta_price);
        parcel.writeInt(memext);
        parcel.writeInt(price);
        parcel.writeInt(basePrice);
        parcel.writeString(attachment);
        parcel.writeString(name);
        parcel.writeString(starttimeto);
        parcel.writeInt(exPrice);

    }

    /**
     * Android locates this factory by the exact field name CREATOR, so it must stay public, static
     * and final.
     */
    public static final Creator<PetalShopConfirmOrderBean> CREATOR = new Creator<PetalShopConfirmOrderBean>() {
        @Override
        public PetalShopConfirmOrderBean createFromParcel(Parcel parcel) {
            return new PetalShopConfirmOrderBean(parcel);
        }

        @Override
        public PetalShopConfirmOrderBean[] newArray(int size) {
            return new PetalShopConfirmOrderBean[size];
        }
    };

    /**
     * Reads the values back in the order writeToParcel wrote them: now_price first and exPrice
     * last.
     */
    private PetalShopConfirmOrderBean(Parcel parcel) {
        now_price = parcel.readInt();
        delta_price = parcel.readInt();
        memext = parcel.readInt();
        price = parcel.readInt();
        basePrice = parcel.readInt();
        attachment = parcel.readString();
        name = parcel.readString();
        starttimeto = parcel.readString();
        exPrice = parcel.readInt();
    }

    public PetalShopConfirmOrderBean(){

    }

    /**
     * Leaves price and exPrice at 0.
     */
    public PetalShopConfirmOrderBean(int now_price, int delta_price, int memext, int basePrice, String attachment, String name, String starttimeto) {
        this.now_price = now_price;
        this.delta_price = delta_price;
        this.memext = memext;
        this.basePrice = basePrice;
        this.attachment = attachment;
        this.name = name;
        this.starttimeto = starttimeto;
    }

    /**
     * Leaves now_price, delta_price, basePrice and exPrice at 0, and starttimeto at null.
     */
    public PetalShopConfirmOrderBean(int memext, int price, String attachment, String name) {
        this.memext = memext;
        this.price = price;
        this.attachment = attachment;
        this.name = name;
    }

    public int getNow_price() {
        return now_price;
    }

    public void setNow_price(int now_price) {
        this.now_price = now_price;
    }

    public int getDelta_price() {
        return delta_price;
    }

    public void setDelta_price(int delta_price) {
        this.delta_price = delta_price;
    }

    public int getMemext() {
        return memext;
    }

    public void setMemext(int memext) {
        this.memext = memext;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(int basePrice) {
        this.basePrice = basePrice;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStarttimeto() {
        return starttimeto;
    }

    public void setStarttimeto(String starttimeto) {
        this.starttimeto = starttimeto;
    }

    public int getExPrice() {
        return exPrice;
    }

    public void setExPrice(int exPrice) {
        this.exPrice = exPrice;
    }

}
