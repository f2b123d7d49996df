/*
 * Extends BaseStateInfo with a favid and a payload of caller-chosen type T, both kept in public
 * fields with plain accessors.
 */
package com.huawei.fans.bean.forum;

public class SpecialStateInfo<T> extends BaseStateInfo {

    public long favid;

    public T data;

    public T getData() {
        return data;
    }

    public long getFavid() {
        return favid;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setFavid(long favid) {
        this.favid = favid;
    }
}
