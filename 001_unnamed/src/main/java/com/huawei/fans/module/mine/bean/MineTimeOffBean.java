/*
 * Holds one product offer entry as public fields, with a getter and setter for each and no other
 * logic. Times and the login uid are ints, while prices, ids, seq and ver are strings kept as
 * received. Any number parsing or date formatting therefore happens in callers. It has no toString
 * override.
 */
package com.huawei.fans.module.mine.bean;

public class MineTimeOffBean extends MineBaseBean {

    /**
     * begintime, endtime and starttime are int, not the Long used by MineVoteBean's time fields.
     * None of them is formatted or compared in this class.
     */
    public int begintime;
    public int endtime;
    public String imageurl;
    public int loginuid;
    /**
     * originalprice and saleprice are strings, so comparing or subtracting them needs parsing
     * first. An empty or non-numeric value would fail a parse such as Double.parseDouble.
     */
    public String originalprice;
    public String productid;
    public String productname;
    public String producturl;
    /**
     * A plain string here, unlike the int result in MineTaskDetailsBean.
     */
    public String result;
    public String saleprice;
    public String seq;
    public int starttime;
    public String title;
    public String ver;

    public int getBegintime() {
        return begintime;
    }

    public int getEndtime() {
        return endtime;
    }

    public String getImageurl() {
        return imageurl;
    }

    public int getLoginuid() {
        return loginuid;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getProducturl() {
        return producturl;
    }

    public String getResult() {
        return result;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public String getSeq() {
        return seq;
    }

    public int getStarttime() {
        return starttime;
    }

    public String getTitle() {
        return title;
    }

    public String getVer() {
        return ver;
    }

    public void setBegintime(int begintime) {
        this.begintime = begintime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setLoginuid(int loginuid) {
        this.loginuid = loginuid;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
