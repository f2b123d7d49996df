/*
 * Holds the header data for the points-exchange screen: the exchange switch and its message, the
 * exchange coefficient, the daily limit and how much of it is used, the minimum and allowed
 * quantities, and the user's current petal and credit balances. It also carries a linked post id,
 * a link and an image. It only stores values; no method checks limits or computes an exchange
 * result.
 */
package com.huawei.fans.module.mine.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 福分兑换  头部 bean
 */
public class MineExchangePointsHeaderBeans extends MineBaseBean {

    public String loginuid;
    public String seq;
    public String ver;
    public  long tid;
    public String link;
    public String image;
    /**
     * 兑换系数
     */
    public int coefficient;
    /**
     * 每日兑换上限
     */
    public int day_frequency;
    /**
     * 已兑换次数
     */
    public int day_frequency_used;
    public String result;
    /**
     * 兑换开关(根据switch返回值，判定是否展示入口。非1关闭居多，以msg为准)
     */
    @SerializedName("switch")
    public int switchX;
    /**
     * 兑换描述
     */
    public String switchmsg;
    /**
     *点赞兑换福分最小数量
     */
    public int min_petals;
    /**
     *点赞兑换福分最大数量
     */
    public String  exchange_quantitys;

    /**
     * Held as a String even though min_petals is an int, so comparing the two requires parsing by
     * the caller.
     */
    public String getExchange_quantitys() {
        return exchange_quantitys;
    }

    public void setExchange_quantitys(String exchange_quantitys) {
        this.exchange_quantitys = exchange_quantitys;
    }

    public int getMin_petals() {
        return min_petals;
    }

    public void setMin_petals(int min_petals) {
        this.min_petals = min_petals;
    }

    /**
     * Reads petalNum, which is declared just below together with vmallcreditNum; fields may follow
     * their accessors in Java.
     */
    public int getPetalNum() {
        return petalNum;
    }

    public void setPetalNum(int petalNum) {
        this.petalNum = petalNum;
    }

    /**
     *我当前的福分
     */
    public int petalNum;
    /**
     *我当前的维值
     */
    public int vmallcreditNum;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Gson maps the JSON key switch, which is a Java keyword and cannot be a field name, onto
     * switchX through the SerializedName annotation; this accessor returns it unchanged.
     */
    public int getSwitchX() {
        return switchX;
    }

    public void setSwitchX(int switchX) {
        this.switchX = switchX;
    }

    public String getSwitchmsg() {
        return switchmsg;
    }

    public void setSwitchmsg(String switchmsg) {
        this.switchmsg = switchmsg;
    }

    public int getVmallcreditNum() {
        return vmallcreditNum;
    }

    public void setVmallcreditNum(int vmallcreditNum) {
        this.vmallcreditNum = vmallcreditNum;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }


    public int getDay_frequency() {
        return day_frequency;
    }

    public void setDay_frequency(int day_frequency) {
        this.day_frequency = day_frequency;
    }

    /**
     * Only stored alongside day_frequency. For example, values of 5 and 3 would leave 2 exchanges
     * for the day, but that subtraction is not done here.
     */
    public int getDay_frequency_used() {
        return day_frequency_used;
    }

    public void setDay_frequency_used(int day_frequency_used) {
        this.day_frequency_used = day_frequency_used;
    }

    public MineExchangePointsHeaderBeans() {
    }

    public int getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(int coefficient) {
        this.coefficient = coefficient;
    }


}
