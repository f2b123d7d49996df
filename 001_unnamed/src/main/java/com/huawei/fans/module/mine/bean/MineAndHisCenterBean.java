/*
 * Carries the data shown on a user's personal center page, either for the signed-in user or for
 * someone else, as one flat object. It holds sign-in state, follow state, avatar and nickname,
 * following and follower counts, task counts, points values with their display names, and that
 * user's posts. It inherits the user id, the community name and icon, and the V-group flag from
 * MineBaseBean. Every field is public, and each accessor pair only reads or writes its own field,
 * so callers may use either path and see the same value; no method here checks or derives
 * anything.
 */
package com.huawei.fans.module.mine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的个人中心，他人个人中心相对应实体
 */

public class MineAndHisCenterBean extends MineBaseBean {

    public String fidname;

    public boolean isattitude;

    public int recommend_add;

    public int replies;

    public int views;

    // 我当前signauto签名
    public String signDescription;

    // 他人和本人个人中心，0：他人，1：本人
    public int isLoginer = 0;

    // 他人和本人个人中心页面共同的签到描述：
    // >0：已签到，告诉用户签到天数，
    // 返回0：立即签到
    public int signDay;

    // isSign==1 签到成功
    public int isSign;
    // “关注”显/隐：false：隐藏，true：显示
    public boolean isFollowShow;
    // isFollowShow 为 true 时，若isfollow=1则显示“已关注”否则显示“关注”
    public int isfollow;
    // 用户头像
    public String portraitUrl;
    public int isvip;
    // 我的个人中心的用户昵称部分和他人个人中心的用户昵称部分，内容不同
    public String nickName;
    // 是否显示更换昵称，0不显示，1显示
    public int upNickName;
    // 关注列表数目
    public int following;
    // 粉丝列表数目
    public int follower;
    public int newscount;
    /**
     * The class never sets this itself, and it stores result and resultMsg independently, so
     * callers must read both.
     */
    public int result;//为0 失败  为1 帖子已删除


    // 我的个人中心个人任务部分：
    public String groupName;
    // 返回任务大类数量
    public int taskOn;
    // 任务数量，isLoginer=1时显示
    public int taskNum;
    // 完成的未领取的任务数量，isLoginer=1时显示
    public int taskRewardNum;
    /**
     * Paired with result for display; nothing in the class fills one from the other.
     */
    public String resultMsg;//请求返回的结果字符串提示 如：帖子不存在
    /**
     * 荣誉积分
     */
    public String fansPopularityName;

    /**
     * 荣誉积分
     */
    public int fansPopularity;
    /**
     * Display label for fansMonney. It follows the same name-plus-value pattern as
     * fansPopularityName with fansPopularity and fansAuthorityName with fansAuthority.
     */
    public String fansMonneyName;

    /**
     * 荣誉金币
     */
    public int fansMonney;
    /**
     * Unlike the other fans values, this one has no companion label field.
     */
    public int fansCredits;
    public String fansAuthorityName;
    public int fansAuthority;
    /**
     * Kept apart from the inherited mUserId; nothing here copies one into the other, so the two
     * can hold different ids.
     */
    public int fansUid;

    public String getFansAuthorityName() {
        return fansAuthorityName;
    }

    public void setFansAuthorityName(String fansAuthorityName) {
        this.fansAuthorityName = fansAuthorityName;
    }

    public int getFansAuthority() {
        return fansAuthority;
    }

    public void setFansAuthority(int fansAuthority) {
        this.fansAuthority = fansAuthority;
    }

    public String getFansPopularityName() {
        return fansPopularityName;
    }

    public void setFansPopularityName(String fansPopularityName) {
        this.fansPopularityName = fansPopularityName;
    }

    public int getFansPopularity() {
        return fansPopularity;
    }

    public void setFansPopularity(int fansPopularity) {
        this.fansPopularity = fansPopularity;
    }

    public String getFansMonneyName() {
        return fansMonneyName;
    }

    public void setFansMonneyName(String fansMonneyName) {
        this.fansMonneyName = fansMonneyName;
    }

    public int getFansMonney() {
        return fansMonney;
    }

    public void setFansMonney(int fansMonney) {
        this.fansMonney = fansMonney;
    }

    public int getFansCredits() {
        return fansCredits;
    }

    public void setFansCredits(int fansCredits) {
        this.fansCredits = fansCredits;
    }

    public int getFansUid() {
        return fansUid;
    }


    public void setFansUid(int fansUid) {
        this.fansUid = fansUid;
    }


    public int getNewscount() {
        return newscount;
    }

    public void setNewscount(int newscount) {
        this.newscount = newscount;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    // 我的回复
    public int isself;
    public int isblack;

    public int getIsself() {
        return isself;
    }

    public void setIsself(int isself) {
        this.isself = isself;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    /**
     * Starts as an empty list, so a freshly built bean returns a non-null, empty getPostList().
     * Only setPostList or direct field assignment can replace it, and either can set it to null.
     */
    public List<HisPostBean> postList = new ArrayList<>();

    /**
     * Leaves every field at its declared default: numbers 0, booleans false, strings null, and
     * postList an empty list.
     */
    public MineAndHisCenterBean() {
        super();
    }


    public int getIsLoginer() {
        return isLoginer;
    }


    public void setIsLoginer(int isLoginer) {
        this.isLoginer = isLoginer;
    }


    /**
     * Returns the raw day count. This class has no display logic, so the caller decides that 0
     * means a sign-in prompt and a positive value means a days-signed message.
     */
    public int getSignDay() {
        return signDay;
    }


    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }


    /**
     * Bean-style pair for isFollowShow. The property name drops the is prefix, so the setter is
     * setFollowShow rather than setIsFollowShow.
     */
    public boolean isFollowShow() {
        return isFollowShow;
    }


    public void setFollowShow(boolean followShow) {
        this.isFollowShow = followShow;
    }


    public int getIsfollow() {
        return isfollow;
    }


    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }


    public String getPortraitUrl() {
        return portraitUrl;
    }


    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }


    public int getIsvip() {
        return isvip;
    }


    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }


    public String getNickName() {
        return nickName;
    }


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUpNickName() {
        return upNickName;
    }


    public void setUpNickName(int upNickName) {
        this.upNickName = upNickName;
    }


    public int getFollowing() {
        return following;
    }

    /**
     * Reads friendNum, which is declared further down with remindNum and messageNum; Java allows
     * fields to follow the methods that use them.
     */
    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setFollowing(int following) {
        this.following = following;
    }


    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getRemindNum() {
        return remindNum;
    }

    public void setRemindNum(int remindNum) {
        this.remindNum = remindNum;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getTaskOn() {
        return taskOn;
    }

    public void setTaskOn(int taskOn) {
        this.taskOn = taskOn;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getTaskRewardNum() {
        return taskRewardNum;
    }

    public void setTaskRewardNum(int taskRewardNum) {
        this.taskRewardNum = taskRewardNum;
    }

    public int friendNum;

    public int remindNum;

    public int messageNum;

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }


    public String getSignDescription() {
        return signDescription;
    }

    public void setSignDescription(String signDescription) {
        this.signDescription = signDescription;
    }


    public List<HisPostBean> getPostList() {
        return postList;
    }


    /**
     * Stores the caller's list itself without copying it. Later changes to that list show through
     * getPostList, and passing null replaces the empty default.
     */
    public void setPostList(List<HisPostBean> postList) {
        this.postList = postList;
    }

}
