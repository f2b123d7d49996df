package com.huawei.fans.bean.forum;

/**
 * The answer to a praise: the new state.
 */
public class PraiseResultInfo extends BaseStateInfo {
    public int status;

    public int getStatus() {
        return status;
    }
}
