/*
 * Holds one task list entry as public string fields plus an int user status and an applying flag,
 * with getters and setters and a toString for logging. userStatus is meant to hold one of the
 * USER_STATUS_ constants. Their values repeat those in MineTaskDetailsBean, so both classes need
 * the same change if a value moves. No method here reads or checks these values.
 */
package com.huawei.fans.module.mine.bean;

/**
 * 任务info
 *
 */

public class MineTaskBean extends MineBaseBean {

    public String taskId;
    public String taskName;
    public String avaterUrl;
    /**
     * reward, prize and bonus are kept as received strings. No parsing or arithmetic is done on
     * them here.
     */
    public String reward;
    public String prize;
    public String bonus;
    public String comment;
    public String relatedtaskname;
    public String relatedtaskid;
    /**
     * Defaults to 0, which none of the USER_STATUS_ constants below uses, so an unset status
     * matches no case.
     */
    public int userStatus;
    /**
     * Boxed Boolean that starts false. setApplying accepts null and getApplying returns it
     * unchanged, so callers that unbox it need a non-null value.
     */
    public Boolean isApplying = false;

    /**
     * The constants run -1 and then 1 through 7, skipping 0.
     */
    public static final int USER_STATUS_APPLY_UNCLICKBLE = -1;

    public static final int USER_STATUS_APPLY_CLICKBLE = 1;

    public static final int USER_STATUS_REWARD_UNCLICKBLE = 2;

    public static final int USER_STATUS_REWARD_CLICKBLE = 3;


    public static final int USER_STATUS_DONE = 4;


    public static final int USER_STATUS_APPLY_AGAIN = 5;


    public static final int USER_STATUS_FAILED = 6;


    public static final int USER_STATUS_FAILED_AGAIN = 7;


    public Boolean getApplying() {
        return isApplying;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public String getBonus() {
        return bonus;
    }

    public String getComment() {
        return comment;
    }

    public String getPrize() {
        return prize;
    }

    public String getRelatedtaskid() {
        return relatedtaskid;
    }

    public String getRelatedtaskname() {
        return relatedtaskname;
    }

    public String getReward() {
        return reward;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setApplying(Boolean applying) {
        isApplying = applying;
    }

    public void setAvaterUrl(String avaterUrl) {
        this.avaterUrl = avaterUrl;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setRelatedtaskid(String relatedtaskid) {
        this.relatedtaskid = relatedtaskid;
    }

    public void setRelatedtaskname(String relatedtaskname) {
        this.relatedtaskname = relatedtaskname;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Prints only the fields declared here, not anything inherited from MineBaseBean.
     */
    @Override
    public String toString() {
        return "MineTaskBean{" +
                "userStatus=" + userStatus +
                ", taskName='" + taskName + '\'' +
                ", taskId='" + taskId + '\'' +
                ", avaterUrl='" + avaterUrl + '\'' +
                ", reward='" + reward + '\'' +
                ", prize='" + prize + '\'' +
                ", bonus='" + bonus + '\'' +
                ", comment='" + comment + '\'' +
                ", relatedtaskname='" + relatedtaskname + '\'' +
                ", relatedtaskid='" + relatedtaskid + '\'' +
                ", isApplying=" + isApplying +
                '}';
    }
}
