/*
 * Wraps a single value of any type T in the date field, alongside BaseStateInfo's state.
 */
package com.huawei.fans.bean.forum;

/**
 * @Description: 特殊封装的类
 */
public class DateStateInfo<T> extends BaseStateInfo {
    public T date;

    public T getDate() {
        return date;
    }

    public void setDate(T date) {
        this.date = date;
    }

}
