/*
 * Holds the detail view of a shop item: prices, stock, rule text, post message, timing and a
 * request result. Most accessors store values unchanged. Three setters transform their input.
 * setRule_explain stores the rule text after passing it through HtmlUtils.stripTags.
 * setStarttimefrom and setStarttimeto take Unix time in seconds and store a "yyyy-MM-dd HH:mm:ss"
 * string. Their getters return that String and not the number, so the setter and getter types
 * differ for both time fields.
 */
package com.huawei.fans.module.petalshop.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.HtmlUtils;

public class PetalShopGoodsDetailsBean {


    public int memext;
    public String name;
    public String rule_explain;
    public String post_message;
    public int is_start;
    public String price_name;
    public int basePrice;
    public int now_price;
    public int delta_price;
    public int hot;
    public int goods_statu;
    public String attachment;
    public int virtual;
    public int number;
    public String starttimefrom;
    public String starttimeto;
    public int people_num;
    public int is_end;
    public int real_price;
    public int exPrice;

    public int price;

    /**
     * result and resultMsg have no accessors and are only read or written as public fields.
     */
    public int result;

    public String resultMsg;







    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public int getGoods_statu() {
        return goods_statu;
    }

    public void setGoods_statu(int goods_statu) {
        this.goods_statu = goods_statu;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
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

    public int getNow_price() {
        return now_price;
    }

    public void setNow_price(int now_price) {
        this.now_price = now_price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPost_message() {
        return post_message;
    }

    public void setPost_message(String post_message) {
        this.post_message = post_message;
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

    public String getRule_explain() {
        return rule_explain;
    }

    public void setRule_explain(String rule_explain) {
        // The stored value is what HtmlUtils.stripTags returns, not the text passed in.
        this.rule_explain = HtmlUtils.stripTags(rule_explain);
    }

    public String getStarttimefrom() {
        return starttimefrom;
    }

    // Converts a timestamp in seconds to a formatted date string
    public void setStarttimefrom(long starttimefrom) {
        String format = "yyyy-MM-dd HH:mm:ss";
        // A new formatter is built on each call. It uses the device's default locale and time
        // zone, so the same input can give different strings on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Multiplies seconds by 1000 to get the milliseconds that Date expects. The multiplication
        // is done in long, so large values do not overflow int. For example, 0 gives "1970-01-01
        // 00:00:00" when the zone is UTC.
        this.starttimefrom = sdf.format(new Date(starttimefrom * 1000));
    }

    public String getStarttimeto() {
        return starttimeto;
    }

    // Converts a timestamp in seconds to a formatted date string
    public void setStarttimeto(long starttimeto) {
        String format = "yyyy-MM-dd HH:mm:ss";
        // Uses the same pattern and default zone as setStarttimefrom, so the two stored times are
        // comparable as text.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The input is in seconds, like setStarttimefrom. For example, 60 becomes 60000 ms, which
        // is one minute after the epoch.
        this.starttimeto = sdf.format(new Date(starttimeto * 1000));
    }

    public int getDelta_price() {
        return delta_price;
    }

    public void setDelta_price(int delta_price) {
        this.delta_price = delta_price;
    }

    public int getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(int basePrice) {
        this.basePrice = basePrice;
    }

    public int getVirtual() {
        return virtual;
    }

    public void setVirtual(int virtual) {
        this.virtual = virtual;
    }

    public int getPeople_num() {
        return people_num;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public int getReal_price() {
        return real_price;
    }

    public void setReal_price(int real_price) {
        this.real_price = real_price;
    }

    public int getExPrice() {
        return exPrice;
    }

    public void setExPrice(int exPrice) {
        this.exPrice = exPrice;
    }

}
