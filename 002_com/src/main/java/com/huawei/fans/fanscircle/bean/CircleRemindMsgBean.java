package com.huawei.fans.fanscircle.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A circle reminder. mRemindMsgType is expected to be REMIND_MSG_TYPE_APPLY or
 * REMIND_MSG_TYPE_INVITE, but any string from the server is stored unchanged.
 */
public class CircleRemindMsgBean {

    /** 该消息是申请参加圈子的消息 */
    public static final String REMIND_MSG_TYPE_APPLY = "join_group";

    /** 该消息是圈主邀请参加圈子的消息 */
    public static final String REMIND_MSG_TYPE_INVITE = "invite_group";

    /** 消息对应的圈子id */
    private int mCircleFid;

    /** 消息类型：申请加入，还是被邀加入 */
    private String mRemindMsgType;

    /** 消息是否未读 */
    private boolean isUnread;

    /** 消息的note */
    private String mMsgNote;

    /** 消息发出的时间 */
    private long mDateLine;

    /**
     * CircleRemindMsgBean的构造方法
     * @param circleFid
     * @param remindMsgType
     * @param isUnread
     * @param msgNote
     * @param dateline
     */
    public CircleRemindMsgBean(int circleFid, String remindMsgType,
            boolean isUnread, String msgNote, long dateline) {
        this.mCircleFid = circleFid;
        this.mRemindMsgType = remindMsgType;
        this.isUnread = isUnread;
        this.mMsgNote = msgNote;
        this.mDateLine = dateline;
    }

    /**
     * @return Returns the mCircleFid.
     */
    public int getCircleFid() {
        return mCircleFid;
    }

    /**
     * @param mCircleFid The mCircleFid to set.
     */
    public void setCircleFid(int mCircleFid) {
        this.mCircleFid = mCircleFid;
    }

    /**
     * @return Returns the mRemindMsgType.
     */
    public String getRemindMsgType() {
        return mRemindMsgType;
    }

    /**
     * @param mRemindMsgType The mRemindMsgType to set.
     */
    public void setRemindMsgType(String mRemindMsgType) {
        this.mRemindMsgType = mRemindMsgType;
    }

    /**
     * @return Returns the isUnread.
     */
    public boolean isUnread() {
        return isUnread;
    }

    /**
     * @param isUnread The isUnread to set.
     */
    public void setUnread(boolean isUnread) {
        this.isUnread = isUnread;
    }

    /**
     * @return Returns the mMsgNote.
     */
    public String getMsgNote() {
        return mMsgNote;
    }

    /**
     * @param mMsgNote The mMsgNote to set.
     */
    public void setMsgNote(String mMsgNote) {
        this.mMsgNote = mMsgNote;
    }

    /**
     * @return Returns the mDateLine.
     */
    public long getDateLine() {
        return mDateLine;
    }

    /**
     * @param mDateLine The mDateLine to set.
     */
    public void setDateLine(long mDateLine) {
        this.mDateLine = mDateLine;
    }

    /**
     * 解析json数据，生成一个对应的粉丝圈提醒消息Bean对象
     * @param jsonObj
     * @return
     */
    public static CircleRemindMsgBean parseCircleRemindMsgBean(JSONObject jsonObj) {
        // Each key is read in its own try, so a missing or mistyped key only leaves that field at
        // its default: fid 0, type and note null, unread true, dateline 0. The other fields are
        // still read. jsonObj must be non-null, because a null argument is not caught.
        int fid = 0;
        String remindMsgType = null;
        boolean isUnread = true;
        String msgNote = null;
        long dateline = 0;

        try {
            fid = jsonObj.getInt("fid");
        } catch (JSONException e) {
            // Nothing to do
        }
        try {
            remindMsgType = jsonObj.getString("from_type");
        } catch (JSONException e) {
            // Nothing to do
        }

        try {
            String newStr = jsonObj.getString("new");
            // Only the exact string "1" marks the message unread. Any other present value makes it
            // read, while a missing key leaves it unread.
            isUnread = "1".equals(newStr);
        } catch (JSONException e) {
            // Nothing to do
        }

        try {
            msgNote = jsonObj.getString("note");
        } catch (JSONException e) {
            // Nothing to do
        }

        try {
            dateline = jsonObj.getLong("dateline");
        } catch (JSONException e) {
            // Nothing to do
        }

        // Always returns a new bean, even when every key was missing.
        return new CircleRemindMsgBean(fid, remindMsgType, isUnread, msgNote, dateline);
    }
}
