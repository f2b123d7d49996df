/*
 * Holds one welfare stamp entry and orders entries by show_order through Comparable. Its message
 * setter expects Base64 text and decodes it. When the decoded text ends with the current ccid
 * digits, it stores the text without them. Because that match reads the ccid field, setCcid must
 * run before setMessage.
 */
package com.huawei.fans.module.welfare.bean;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import unnamed.Logger5;
import androidx.annotation.NonNull;

public class WelfareStampsBean implements Comparable<WelfareStampsBean>{

    public boolean isShow = false;
    public int ccid;
    public String name;
    public String period;
    public String brand;
    public String keyword;
    public int status;
    public String remark;
    public String message;
    public int show_order;

    public String getBrand() {
        return brand;
    }

    public int getCcid() {
        return ccid;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPeriod() {
        // Returns "" instead of null, so callers can use period without a null check; the other
        // getters return the raw field.
        return period == null ? "" : period;
    }

    public String getRemark() {
        return remark;
    }

    public int getShow_order() {
        return show_order;
    }

    public int getStatus() {
        return status;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Decodes the Base64 message and strips the trailing ccid from it.
     */
    public void setMessage(String message) {
        String msg = "";
        try {
            // A null message throws NullPointerException here. The decoded bytes are turned into a
            // String using the platform default charset.
            msg = new String(Base64.decode(message.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Reached only when UTF-8 is unsupported; it encodes the input again with the platform
            // default charset.
            msg = new String(Base64.decode(message.getBytes(), Base64.DEFAULT));
        }
        String oldStr = String.valueOf(ccid);
        int end = msg.length();
        // If the decoded text is shorter than the ccid digits, start is clamped to 0 and the
        // suffix cannot match. The log line below also needs start to be at least 0, whether or
        // not the suffix matched.
        int start = Math.max(0, end - oldStr.length());
        // For example, ccid 123 with decoded text "hello123" gives end 8 and start 5; "123"
        // matches, so message becomes "hello". When the suffix does not match, the message field
        // keeps its previous value.
        if (oldStr.equalsIgnoreCase(msg.substring(start, end))) {
            this.message = msg.substring(0, start);

        }
        // Runs on every call and passes Logger5.e the decoded text, the computed bounds and both
        // substrings.
        Logger5.e("messageBase64decode msg = " + msg + "\n end = " + end + "\n start = " + start + "\n tid = " + msg.substring(start, end) + "\n message = " + msg.substring(0, start));
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setShow_order(int show_order) {
        this.show_order = show_order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int compareTo(@NonNull WelfareStampsBean another) {
        // Sorts ascending by show_order: show_order 2 compared with 5 returns -3, so the first
        // entry sorts earlier.
        return getShow_order() - another.getShow_order();
    }
}
