/*
 * Holds the response to a sign-in action: the envelope strings, the signed date, the
 * consecutive-day count and the credits granted. Each CreditsBean pairs a name with an int value,
 * and the accessors only read or write the public fields.
 */
package com.huawei.fans.module.signdays.bean;

import java.util.List;

public class SignedBeans {

    public String ver;
    public String seq;
    /**
     * A String here, while SignListBean keeps loginuid as an int.
     */
    public String loginuid;
    public String result;
    public String mdays;    // 当前签到的日期
    public int continuedays;    //连续签到天数
    /**
     * Null until set; the getter returns this same list, so callers must null-check it before
     * iterating.
     */
    public List<CreditsBean> credits;   //签到时获得的积分

    public int getContinuedays() {
        return continuedays;
    }

    public List<CreditsBean> getCredits() {
        return credits;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public String getMdays() {
        return mdays;
    }

    public String getResult() {
        return result;
    }

    public String getSeq() {
        return seq;
    }

    public String getVer() {
        return ver;
    }

    public void setContinuedays(int continuedays) {
        this.continuedays = continuedays;
    }

    public void setCredits(List<CreditsBean> credits) {
        this.credits = credits;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public void setMdays(String mdays) {
        this.mdays = mdays;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Has no defaults beyond Java's own, so name starts as null and value as 0.
     */
    public static class CreditsBean {
        public String name;
        public int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
