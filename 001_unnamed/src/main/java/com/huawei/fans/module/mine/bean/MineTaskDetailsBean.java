/*
 * Holds the detail view of one task as public fields with getters and setters: two status codes,
 * result values, descriptive strings and links. status takes the MY_TASK_DETAIL_STATUS_ values
 * from -2 to 1. userstatus takes the USER_STATUS_ values, which match those in MineTaskBean one
 * for one. Nothing here validates either code, so whatever the setter or a field write stores is
 * returned as is. toString lists every field declared in this class for logging.
 */
package com.huawei.fans.module.mine.bean;

/**
 * 任务详情
 */

public class MineTaskDetailsBean extends MineBaseBean {

    /**
     * Defaults to 0, which equals MY_TASK_DETAIL_STATUS_DOING, so a bean whose status was never
     * filled reads as in progress.
     */
    public int status;     //任务状态
    /**
     * csc and result are plain ints, stored and returned as given. This class gives them no
     * meaning.
     */
    public int csc;
    public int result;

    /**
     * Defaults to 0, which none of the USER_STATUS_ constants uses, so an unset value matches no
     * user state.
     */
    public int userstatus; //用户状态

    public String comment; //用户状态描述
    public String taskid;  //任务Id
    public String icon; //任务logo
    public String name; //任务名称
    /**
     * Kept as one string rather than a list. Any splitting into entries is up to the caller.
     */
    public String applicants;//申请者列表
    /**
     * reward, prize and bonus are three separate strings. The class keeps them apart and does no
     * parsing on them.
     */
    public String reward; //奖励
    public String prize; //奖励
    public String bonus; //奖励
    public String applyperiod; //申请周期
    public String viewmessage;//信息地址
    public String relatedtaskid;
    public String relatedtaskname;
    public String tasklimits;//申请条件信息
    /**
     * resultMsg is a separate string from comment, the user status text, and each has its own
     * setter.
     */
    public String resultMsg;
    public String shareUrl; //分享url
    public String description;//任务介绍
    public String applyPerm;//申请权限信息

    // -2未开始，-1失败，0进行中，1结束
    public static final int MY_TASK_DETAIL_STATUS_UNSTART = -2;
    /**
     * The four values are consecutive from -2 to 1. A status outside this range is still stored
     * and returned unchanged.
     */
    public static final int MY_TASK_DETAIL_STATUS_FAILED = -1;
    public static final int MY_TASK_DETAIL_STATUS_DOING = 0;
    public static final int MY_TASK_DETAIL_STATUS_DONE = 1;


    /**
     * Same names and numbers as in MineTaskBean: -1, then 1 to 7. Keep the two sets in step so a
     * user status value means the same in both classes.
     */
    public static final int USER_STATUS_APPLY_UNCLICKBLE = -1;

    public static final int USER_STATUS_APPLY_CLICKBLE = 1;

    public static final int USER_STATUS_REWARD_UNCLICKBLE = 2;

    public static final int USER_STATUS_REWARD_CLICKBLE = 3;


    public static final int USER_STATUS_DONE = 4;


    public static final int USER_STATUS_APPLY_AGAIN = 5;


    public static final int USER_STATUS_FAILED = 6;


    public static final int USER_STATUS_FAILED_AGAIN = 7;


    public String getApplicants() {
        return applicants;
    }

    public String getApplyPerm() {
        return applyPerm;
    }

    public String getApplyperiod() {
        return applyperiod;
    }

    public String getBonus() {
        return bonus;
    }

    public String getComment() {
        return comment;
    }

    public int getCsc() {
        return csc;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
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

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getReward() {
        return reward;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getTasklimits() {
        return tasklimits;
    }

    public int getUserstatus() {
        return userstatus;
    }

    public String getViewmessage() {
        return viewmessage;
    }

    public void setApplicants(String applicants) {
        this.applicants = applicants;
    }

    public void setApplyPerm(String applyPerm) {
        this.applyPerm = applyPerm;
    }

    public void setApplyperiod(String applyperiod) {
        this.applyperiod = applyperiod;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCsc(int csc) {
        this.csc = csc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setTasklimits(String tasklimits) {
        this.tasklimits = tasklimits;
    }

    public void setUserstatus(int userstatus) {
        this.userstatus = userstatus;
    }

    public void setViewmessage(String viewmessage) {
        this.viewmessage = viewmessage;
    }


    /**
     * Covers all fields declared in this class but none inherited from MineBaseBean.
     */
    @Override
    public String toString() {
        return "MineTaskDetailsBean{" +
                "status=" + status +
                ", csc=" + csc +
                ", result=" + result +
                ", userstatus=" + userstatus +
                ", comment='" + comment + '\'' +
                ", taskid='" + taskid + '\'' +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", applicants='" + applicants + '\'' +
                ", reward='" + reward + '\'' +
                ", prize='" + prize + '\'' +
                ", bonus='" + bonus + '\'' +
                ", applyperiod='" + applyperiod + '\'' +
                ", viewmessage='" + viewmessage + '\'' +
                ", relatedtaskid='" + relatedtaskid + '\'' +
                ", relatedtaskname='" + relatedtaskname + '\'' +
                ", tasklimits='" + tasklimits + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", description='" + description + '\'' +
                ", applyPerm='" + applyPerm + '\'' +
                '}';
    }
}
