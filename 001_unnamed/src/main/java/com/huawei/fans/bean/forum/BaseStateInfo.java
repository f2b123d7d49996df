package com.huawei.fans.bean.forum;

import java.util.List;

/**
 * The state every answer of the app server carries: result 0 is success, else msg tells why.
 */
public class BaseStateInfo {
    public int result;
    public String msg;
    public String resultmsg;
    public String accounturl;
    public List<NameValue> credits;

    /**
     * A named value: a credit change ("name" +value), a reward or feedback kind.
     */
    public static class NameValue {
        public String name;
        public String value;

        public NameValue() {
        }

        public NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public String getAccounturl() {
        return accounturl;
    }

    public List<NameValue> getCredits() {
        return credits;
    }
}
