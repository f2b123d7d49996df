/*
 * Represents one private message with its date, raw text, direction constant and the rich-text
 * elements parsed from that text. parse builds an item from a server JSON object. compareTo orders
 * items by date so a list can be sorted chronologically. equals and hashCode treat two messages as
 * the same when their date and text match.
 */
package com.huawei.fans.forum.module;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class MessageItem implements Comparable{

    public static final int TYPE_OUTGOING = 0;
    public static final int TYPE_INCOMING = 1;

    /**
     * Casts without a check, so comparing with any object that is not a MessageItem throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return this.compareDate((MessageItem) another);
    }

    private int msgType = TYPE_OUTGOING;
    /** 发送消息的日期 */
    private long msgDate;
    /** 消息文本 */
    private String msgText;
    /** 消息富文本信息元素列表 */
    private List<FansDiscuzRFTElement> messageElementList;

    public MessageItem(long msgDate, String msgText, int msgType, List<FansDiscuzRFTElement> messageElementList) {
        super();
        this.msgDate = msgDate;
        this.msgText = msgText;
        this.msgType = msgType;
        this.messageElementList = messageElementList;
    }

    public long getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(long msgDate) {
        this.msgDate = msgDate;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public List<FansDiscuzRFTElement> getMessageElementList() {
        return messageElementList;
    }

    public void setMessageElementList(List<FansDiscuzRFTElement> messageElementList) {
        this.messageElementList = messageElementList;
    }

    /**
     * Long.compareTo avoids the overflow that subtracting two long dates into an int could hit;
     * earlier dates sort first.
     */
    public int compareDate(MessageItem another) {
        Long date1 = this.msgDate;
        Long date2 = another.msgDate;
        return date1.compareTo(date2);
    }

    /**
     * Message type and element list are not compared, so the same text at the same date counts as
     * equal whichever direction it went.
     */
    @Override
    public boolean equals(Object another) {
        if (another == null || !(another instanceof MessageItem)) {
            return false;
        }
        if (this == another) {
            return true;
        }
        MessageItem other = (MessageItem) another;
        if(this.msgDate != other.msgDate) return false;

        if (msgText != null) {
            if (!msgText.equals(other.msgText)) {
                return false;
            }
        } else if (other.msgText != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, which keeps the pair consistent. For date 5 and null
        // text, the string "5" hashes to 53, and times 13 that gives 689.
        int hashcode = Long.toString(this.msgDate).hashCode() * 13;

        hashcode += msgText != null ? msgText.hashCode() : 0;
        return hashcode;
    }

    public static MessageItem parse(JSONObject jsonObject, int peerUserId) {
        // 解析短消息
        List<FansDiscuzRFTElement> messageElementList = null;
        long msgDate = jsonObject.optLong("dateline");
        String msgText = jsonObject.optString("message", "");
        // Element parsing is skipped for an empty or absent message, leaving the element list
        // null.
        if(!TextUtils.isEmpty(msgText)){
            messageElementList = FansDiscuzRFTElement.parseRftElements(msgText);
        }

        int msgType = TYPE_OUTGOING;
        int msgFromUid = jsonObject.optInt("msgfromid");
        if (msgFromUid != peerUserId) {
            msgType = TYPE_INCOMING;
        }

        return new MessageItem(msgDate, msgText, msgType,messageElementList);
    }
}
