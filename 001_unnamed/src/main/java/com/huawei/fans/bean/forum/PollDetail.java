/*
 * Plain holder for a poll's settings and counts, with getters and setters and no logic. Each
 * option is a PollItemInfo stored in pollinfo under an Integer key.
 */
package com.huawei.fans.bean.forum;

import java.util.Map;

/**
 * 投票信息
 */
public class PollDetail {

    public long cs_OffsetTime;
    public long expirationsdateline;
    public int maxchoices;
    public String optiontype;
    public int overt;
    /**
     * Options keyed by Integer; iteration order depends on whichever Map implementation is
     * supplied.
     */
    public Map<Integer, PollItemInfo> pollinfo;
    public int pollstatus;
    public int visiblepoll;
    /**
     * Stored as given; nothing here checks it against the vote totals of the options.
     */
    public int voterscount;

    public long getCs_OffsetTime() {
        return cs_OffsetTime;
    }

    public long getExpirationsdateline() {
        return expirationsdateline;
    }

    public int getMaxchoices() {
        return maxchoices;
    }

    public String getOptiontype() {
        return optiontype;
    }

    public int getOvert() {
        return overt;
    }

    public Map<Integer, PollItemInfo> getPollinfo() {
        return pollinfo;
    }

    public int getPollstatus() {
        return pollstatus;
    }

    public int getVisiblepoll() {
        return visiblepoll;
    }

    public int getVoterscount() {
        return voterscount;
    }

    public void setCs_OffsetTime(long cs_OffsetTime) {
        this.cs_OffsetTime = cs_OffsetTime;
    }

    public void setExpirationsdateline(long expirationsdateline) {
        this.expirationsdateline = expirationsdateline;
    }

    public void setMaxchoices(int maxchoices) {
        this.maxchoices = maxchoices;
    }

    public void setOptiontype(String optiontype) {
        this.optiontype = optiontype;
    }

    public void setOvert(int overt) {
        this.overt = overt;
    }

    public void setPollinfo(Map<Integer, PollItemInfo> pollinfo) {
        this.pollinfo = pollinfo;
    }

    public void setPollstatus(int pollstatus) {
        this.pollstatus = pollstatus;
    }

    public void setVisiblepoll(int visiblepoll) {
        this.visiblepoll = visiblepoll;
    }

    public void setVoterscount(int voterscount) {
        this.voterscount = voterscount;
    }

    /**
     * One poll option. percent, width and votes are separate fields, so nothing here keeps them
     * consistent, and sd_selected is the only field that does not come from the option's data.
     */
    public static class PollItemInfo {

        public String color;
        public float percent;
        public String polloption;
        public String width;
        public int votes;
        public long polloptionid;
        public boolean sd_selected;//是否被选中

        public String getColor() {
            return color;
        }

        public float getPercent() {
            return percent;
        }

        public String getPolloption() {
            return polloption;
        }

        public long getPolloptionid() {
            return polloptionid;
        }

        public int getVotes() {
            return votes;
        }

        public String getWidth() {
            return width;
        }

        /**
         * 是否被勾选
         */
        public boolean isSd_selected() {
            return sd_selected;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public void setPolloption(String polloption) {
            this.polloption = polloption;
        }

        public void setPolloptionid(long polloptionid) {
            this.polloptionid = polloptionid;
        }

        public void setSd_selected(boolean sd_selected) {
            this.sd_selected = sd_selected;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public void setWidth(String width) {
            this.width = width;
        }

    }
}
