/*
 * Holds one gift or order record: status flags, delivery details, a thumbnail and countdown
 * fields. setMessage decodes an incoming Base64 message. It stores the decoded text only when that
 * text ends with the digits of the current tid, and it removes that suffix first. Because the
 * check reads tid, call setTid or setOrderId before setMessage. Otherwise tid is still 0 and only
 * text ending in "0" can match. setOrderId writes the same value into both orderId and tid.
 */
package com.huawei.fans.module.petalshop.bean;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import unnamed.Logger5;

public class PetalShopGiftBean {


    /**
     * setMessage compares the end of the decoded message against this value.
     */
    public int tid;
    public String dateline;
    public int status;
    public int is_end;
    public int rtype;
    public String remark;
    public int express_status;
    public int gtype;
    public int is_due;
    public String imgthumb;
    public String name;
    public int virtual;
    public int ctypeid;
    public String message;
    public int is_confirm;
    public int orderId;
    public int day;
    public int hour;
    public int minute;

    public String express_name;
    public String express_number;


    public int getCtypeid() {
        return ctypeid;
    }

    public void setCtypeid(int ctypeid) {
        this.ctypeid = ctypeid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getExpress_number() {
        return express_number;
    }

    public void setExpress_number(String express_number) {
        this.express_number = express_number;
    }

    public int getExpress_status() {
        return express_status;
    }

    public void setExpress_status(int express_status) {
        this.express_status = express_status;
    }

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getImgthumb() {
        return imgthumb;
    }

    public void setImgthumb(String imgthumb) {
        this.imgthumb = imgthumb;
    }

    public int getIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(int is_confirm) {
        this.is_confirm = is_confirm;
    }

    public int getIs_due() {
        return is_due;
    }

    public void setIs_due(int is_due) {
        this.is_due = is_due;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public String getMessage() {
        return message;
    }

    // Decodes the Base64 message and strips the trailing tid suffix
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void setMessage(String message) {

        String messageBase64decode;
        try {
            // The decoded bytes become a String in the platform default charset. The UTF-8
            // conversion applies only to the Base64 input itself.
            messageBase64decode = new String(Base64.decode(message.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            messageBase64decode = new String(Base64.decode(message.getBytes(), Base64.DEFAULT));
        }

        // Example: tid 1234 and decoded text "gift note1234" give end 13, start 9 and message
        // "gift note". If the decoded text is shorter than the tid digits, start is held at 0
        // and the suffix does not match.
        String tid_str = String.valueOf(tid);
        int end = messageBase64decode.length();
        int start = Math.max(0, end - tid_str.length());

        // The comparison ignores case. When it fails, this.message keeps its previous value, which
        // is null if it was never set.
        if (tid_str.equalsIgnoreCase(messageBase64decode.substring(start, end))) {
            this.message = messageBase64decode.substring(0, start);
        }


        // Logs at error level on every call, whether or not the suffix matched. It prints the raw
        // decoded text and both substrings.
        Logger5.e("messageBase64decode msg = " + messageBase64decode + "\n end = " + end + "\n start = " + start + "\n tid = " + messageBase64decode.substring(start, end) + "\n message = " + messageBase64decode.substring(0, start));
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
        // Also sets tid, so a later setMessage checks the message suffix against this order id.
        this.tid = orderId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRtype() {
        return rtype;
    }

    public void setRtype(int rtype) {
        this.rtype = rtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTid() {
        return tid;
    }

    /**
     * Set this before setMessage. The suffix check reads tid at the moment of that call.
     */
    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getVirtual() {
        return virtual;
    }

    public void setVirtual(int virtual) {
        this.virtual = virtual;
    }


}
