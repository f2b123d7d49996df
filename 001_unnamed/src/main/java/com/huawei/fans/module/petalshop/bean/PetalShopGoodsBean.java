/*
 * Holds one item listing in the petal shop: name, title, price and price label, attachment, type
 * id and start, end and status flags. The class has only fields and their accessors, with no
 * logic.
 */
package com.huawei.fans.module.petalshop.bean;

public class PetalShopGoodsBean {


    public int memext;
    public int price;
    public String title;
    public String price_name;
    public String name;
    public String att;
    public int ctypeid;
    public int tid;
    public int is_start;
    public int is_end ;
    public int goods_status;

    public int getCtypeid() {
        return ctypeid;
    }

    public void setCtypeid(int ctypeid) {
        this.ctypeid = ctypeid;
    }

    public String getAtt() {
        return att;
    }

    public void setAtt(String att) {
        this.att = att;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(int goods_status) {
        this.goods_status = goods_status;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public int getIs_start() {
        return is_start;
    }

    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }

    public int getMemext() {
        return memext;
    }

    public void setMemext(int memext) {
        this.memext = memext;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPrice_name() {
        return price_name;
    }

    public void setPrice_name(String price_name) {
        this.price_name = price_name;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves every field at 0 or null so callers can fill it through the setters.
     */
    public PetalShopGoodsBean(){

    }

    /**
     * Fills the listing and price fields only. tid, is_start, is_end and goods_status stay at 0
     * until their setters are called.
     */
    public PetalShopGoodsBean(int memext, String title, String name, String att, int ctypeid, int price, String price_name) {
        this.memext = memext;
        this.title = title;
        this.name = name;
        this.att = att;
        this.ctypeid = ctypeid;
        this.price = price;
        this.price_name = price_name;
    }
}
