/*
 * Shared base for input items, holding only a mutable name.
 */
package com.huawei.fans.input;

public abstract class InputItem {

    protected String mName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }


}
