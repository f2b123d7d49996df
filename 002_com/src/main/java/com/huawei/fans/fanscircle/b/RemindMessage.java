/*
 * Holds one reminder about a circle: the circle's fid, the kind of reminder, an unread flag, a
 * note and a date value, built from a JSON object by fromJson or through the constructor.
 */
package com.huawei.fans.fanscircle.b;

import org.json.JSONObject;

/**
 * Data model class for remind message/reminder.
 */
public class RemindMessage {

    /**
     * Possible msgType strings; fromJson copies from_type exactly as it arrives and does not check
     * it against these.
     */
    public static final String INVITE_GROUP = "invite_group";
    public static final String JOIN_GROUP = "join_group";

    /**
     * Circle id.
     */
    private int circleFid;

    /**
     * message type.
     */
    private String msgType;

    /**
     * remind message unread.
     */
    private boolean isUnread;

    /**
     *  message note.
     */
    private String msgNote;

    /**
     * Date line.
     */
    private long dateLine;

    public RemindMessage(int circleFid, String msgType, boolean isUnread, String msgNote,
                         long dateLine) {
        this.circleFid = circleFid;
        this.msgType = msgType;
        this.isUnread = isUnread;
        this.msgNote = msgNote;
        this.dateLine = dateLine;

    }

    public int getCircleFid() {
        return circleFid;
    }

    public void setCircleFid(int mCircleFid) {
        this.circleFid = mCircleFid;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String mRemindMsgType) {
        this.msgType = mRemindMsgType;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean isUnread) {
        this.isUnread = isUnread;
    }

    public String getMsgNote() {
        return msgNote;
    }

    public void setMsgNote(String mMsgNote) {
        this.msgNote = mMsgNote;
    }

    public long getDateLine() {
        return dateLine;
    }

    public void setDateLine(long mDateLine) {
        this.dateLine = mDateLine;
    }

    /**
     * Parse an instance from its json info.
     *
     * @param jsonObj json object.
     * @return instance of RemindMessage class.
     */
    public static RemindMessage fromJson(JSONObject jsonObj) {

        // Missing keys give 0 or an empty string. Unread is true only when the new value reads as
        // the string "1", so a JSON number 1 counts, since optString turns it into "1", while
        // true, "true" or 2 give false. dateline is read as a long and stored unchanged, with no
        // unit conversion.
        int circleFid = jsonObj.optInt("fid");
        String msgType = jsonObj.optString("from_type");
        boolean isUnread = ("1".equals(jsonObj.optString("new")));
        String msgNote = jsonObj.optString("note");
        long dateLine = jsonObj.optLong("dateline");
        RemindMessage msg = new RemindMessage(circleFid, msgType, isUnread, msgNote, dateLine);

        return msg;
    }

}
