/*
 * Lists the two lock choices for input: public with state 0 and private with state 1, each paired
 * with a string resource for its name.
 */
package com.huawei.fans.bean.forum;

import com.huawei.fans.R;

/**
 * 锁定项定义
 */
public enum LockItem {
    
    LOCK_ITEM_PUBLIC(R.string.input_lock_item_public, 0),  // 公开
    LOCK_ITEM_PRIVATE(R.string.input_lock_item_private, 1); // 私有
    
    public final int lockNameId;    // 锁定项名称资源id
    public final int lockState;     // 锁定状态

    private LockItem(int lockNameId, int lockState) {
        this.lockNameId = lockNameId;
        this.lockState = lockState;
    }
    
    /**
     * Maps a stored state back to an item: only 0 gives LOCK_ITEM_PUBLIC, and every other value,
     * such as 1 or 7, gives LOCK_ITEM_PRIVATE.
     */
    public static LockItem getLockItem(int lockState) {
        if (lockState == LOCK_ITEM_PUBLIC.lockState)
            return LOCK_ITEM_PUBLIC;
        else
            return LOCK_ITEM_PRIVATE;
    }
    /**
     * Turns a null choice into the public default and returns any other item unchanged.
     */
    public static LockItem getLockItem(LockItem lockItem) {
        if (lockItem == null)
            return LOCK_ITEM_PUBLIC;
        else
            return lockItem;
    }
    
}
