/*
 * Rating record response made of rating log entries, a total rate and a map from string keys to
 * BlogGradeKey entries, all exposed through plain accessors.
 */
package com.huawei.fans.bean.forum;

import java.util.List;
import java.util.Map;

// Blog 积分记录状态信息类
public class BlogGradeStateInfo extends BaseStateInfo {

    public List<BlogGradeUserInfo> logs;
    public int totalrate;
    public Map<String, BlogGradeKey> ratelogextcredits;

    public BlogGradeStateInfo() {
        super();
    }

    public List<BlogGradeUserInfo> getLogs() {
        return logs;
    }

    public void setLogs(List<BlogGradeUserInfo> logs) {
        this.logs = logs;
    }

    public int getTotalrate() {
        return totalrate;
    }

    public void setTotalrate(int totalrate) {
        this.totalrate = totalrate;
    }

    public Map<String, BlogGradeKey> getRatelogextcredits() {
        return ratelogextcredits;
    }

    public void setRatelogextcredits(Map<String, BlogGradeKey> ratelogextcredits) {
        this.ratelogextcredits = ratelogextcredits;
    }

    /**
     * Declares no members, so it carries no data.
     */
    public static class Ratelog {
    }

}
