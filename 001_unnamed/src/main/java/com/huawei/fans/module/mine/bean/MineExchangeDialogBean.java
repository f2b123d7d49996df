/*
 * Option item for an exchange dialog. It holds an int value in text and a selection state taken
 * from three constants, starting at NORMAL_STATU, and items sort by value.
 */
package com.huawei.fans.module.mine.bean;

public class MineExchangeDialogBean extends MineBaseBean implements Comparable<MineExchangeDialogBean> {

    public int text;
    //初始状态
    public static final int NORMAL_STATU = 0;
    //选中状态
    public static final int CHECK_STATU = 1;
    //未选中状态
    public static final int NOTCHECK_STATU = 2;

    public int ischeck = NORMAL_STATU;

    public MineExchangeDialogBean(int text) {
        this.text = text;
    }

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    @Override
    public int compareTo(MineExchangeDialogBean o) {
        // Sorts ascending by text using subtraction: comparing 10 with 50 gives -40, so 10 sorts
        // first.
        return this.getText() - o.getText();
    }
}
