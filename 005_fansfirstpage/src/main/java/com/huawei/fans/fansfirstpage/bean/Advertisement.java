/*
 * Holds one advertisement response: the update flag, sequence, result code, response time and
 * version come in through the constructor, while the item list is attached afterwards through
 * setAdvertisementImageList.
 */
package com.huawei.fans.fansfirstpage.bean;

import java.util.ArrayList;

public class Advertisement {
    int mNeedUpdate = 0;
    String mSeq;

    int mResult;
    String mRsptime;

    String mVersion;
    /**
     * Null until setAdvertisementImageList is called; the list is stored as given, not copied.
     */
    ArrayList<AdvertisementItem> mAdvertisementImageList;
    public Advertisement(int needUpdate,String seq,int result,String rsptime,String version){
        mNeedUpdate = needUpdate;
        mSeq = seq;
        mResult = result;
        mRsptime = rsptime;
        mVersion = version;
    }

    public ArrayList<AdvertisementItem> getAdvertisementImageList() {
        return mAdvertisementImageList;
    }

    public void setAdvertisementImageList(ArrayList<AdvertisementItem> advertisementImageList) {
        this.mAdvertisementImageList = advertisementImageList;
    }
}
