/*
 * Holds forum posting settings from a server response: integer values for mentions, flood control
 * and post and title sizes, a share icon string and the list of emoji entries. All fields are
 * public and each has a plain getter and setter. Its nested EmojiPair gives emoji entries an
 * identity based on their code alone.
 */
package com.huawei.fans.module.forum.fragment;

import com.huawei.fans.bean.INoProguard;
import com.huawei.fans.bean.forum.BaseStateInfo;

import java.util.List;

public class FansConfigInfo extends BaseStateInfo implements INoProguard {

    public int allowat;
    public int floodctrl;
    public int maxpostsize;
    public int maxtitlesize;
    public int minpostsize;
    public String shareicon;
    public List<EmojiPair> smilelist;

    public int getAllowat() {
        return allowat;
    }

    public int getFloodctrl() {
        return floodctrl;
    }

    public int getMaxpostsize() {
        return maxpostsize;
    }

    public int getMaxtitlesize() {
        return maxtitlesize;
    }

    public int getMinpostsize() {
        return minpostsize;
    }

    public String getShareicon() {
        return shareicon;
    }

    public List<EmojiPair> getSmilelist() {
        return smilelist;
    }

    public void setAllowat(int allowat) {
        this.allowat = allowat;
    }

    public void setFloodctrl(int floodctrl) {
        this.floodctrl = floodctrl;
    }

    public void setMaxpostsize(int maxpostsize) {
        this.maxpostsize = maxpostsize;
    }

    public void setMaxtitlesize(int maxtitlesize) {
        this.maxtitlesize = maxtitlesize;
    }

    public void setMinpostsize(int minpostsize) {
        this.minpostsize = minpostsize;
    }

    public void setShareicon(String shareicon) {
        this.shareicon = shareicon;
    }

    public void setSmilelist(List<EmojiPair> smilelist) {
        this.smilelist = smilelist;
    }

    /**
     * Two entries with the same code and different descriptions are equal, so collections that
     * check equality keep only one of them.
     */
    public static class EmojiPair implements INoProguard{

        public String code;
        public String describe;

        @Override
        public boolean equals(Object obj) {
            if(obj==null){
                return false;
            }
            if((obj instanceof EmojiPair)){
                // An argument whose code is null is never equal, even when this entry's code is
                // also null.
                if(((EmojiPair) obj).code==null){
                    return false;
                }
                return ((EmojiPair) obj).code.equals(code);
            }
            return false;
        }

        public String getCode() {
            return code;
        }

        public String getDescribe() {
            return describe;
        }

        @Override
        public int hashCode() {
            // A null code hashes like the empty string, so every entry with a null code lands in
            // the same hash bucket.
            return (code==null?"":code).hashCode();
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
