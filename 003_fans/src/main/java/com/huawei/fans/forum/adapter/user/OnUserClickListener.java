package com.huawei.fans.forum.adapter.user;

import com.huawei.fans.forum.module.UserInfo;

/** Told when a member in a user list is tapped. */
public interface OnUserClickListener {
    void openUserProfile(UserInfo userInfo);
}
