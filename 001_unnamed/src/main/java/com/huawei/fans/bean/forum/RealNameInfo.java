package com.huawei.fans.bean.forum;

/**
 * The real-name state of the account.
 */
public class RealNameInfo extends BaseStateInfo {
    public int account;

    public int getAccount() {
        return account;
    }
}
