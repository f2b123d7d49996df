package com.huawei.fans.module.mine.bean;

/**
 * Reply of the daily sign: the result code, the days signed and the credit (name, value) it gave.
 */
public class MineSignBean {
    public int result;
    public int day;
    public String name;
    public int value;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
