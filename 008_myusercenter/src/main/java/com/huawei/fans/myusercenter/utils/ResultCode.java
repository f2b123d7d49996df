/*
 * Named integer result codes grouped by feature: adding friends, daily sign-in, activities and
 * claiming task points; the friend, sign-in and task codes each keep to their own 62xx, 43xx and
 * 85xx range.
 */
package com.huawei.fans.myusercenter.utils;

public class ResultCode {
    //添加好友的错误码
    public static final int RESULT_ADD_FRIEND_NO_RIGHTS = 6203;//没有权限
    public static final int RESULT_RECEIVE_FRIEND_HAS_BEING = 6205;//已经是好友
    /**
     * 1 and 2 sit among the friend codes but lie outside the 62xx range the other friend results
     * use; 0 below marks activity success.
     */
    public static final int RESULT_RECEIVE_FRIEND_SUCESS = 1;//已经成功
    public static final int RESULT_ADD_FRIEND_WAITING = 6209;//等待验证
    public static final int RESULT_ADD_FRIEND_SUCESS = 6210;//已经添加好友
    public static final int RESULT_ADD_FRIEND_AGREE = 6211;//同意申请
    public static final int RESULT_NOT_LOGIN = 2;//未登录

    //签到错误码
    public static final int RESULT_CANNOT_SIGN = 4303;//无权限签到
    public static final int RESULT_SIGN_NOT_BEGIN = 4301;//未开始
    public static final int RESULT_SIGN_IS_END = 4302;//已经结束
    public static final int RESULT_SIGNED_TODAY = 4306;//已经签了

    //活动错误码
    public static final int RESULT_ACTION_SUCESS = 0 ;//成功

    //领取任务积分
    public static final int RESULT_TASK_NOT_EXIT = 8502 ; //领取任务中任务不存在
    public static final int RESULT_TASK_CAN_NOT_REWARD = 8505 ; //自己做的任务给自己发奖
    public static final int RESULT_TASK_NOT_EXIT_OR_DELETED = 8507 ; //任务不存在或已删除，没有互动

}
