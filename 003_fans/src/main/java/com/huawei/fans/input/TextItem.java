/*
 * Input item whose text is just the name given to its constructor.
 */
package com.huawei.fans.input;

public class TextItem extends InputItem {

    public TextItem(String name) {
        this.mName = name;
    }

    public String getText() {
        return getName();
    }

}
