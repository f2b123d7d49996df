/*
 * Holds the state of a debate thread: the affirmative and negative viewpoints with their vote
 * counts, an end time, an ended flag and a join value, all as public fields with matching getters
 * and setters. No method here computes anything, so callers must derive any totals or shares of
 * the votes from affirmvotes and negavotes themselves.
 */
package com.huawei.fans.bean.forum;

/**
 * @Description: 辩论（贴）主题
 */
public class Debate {
    public String affirmpoint; // 正方观点
    public int affirmvotes;
    /**
     * Kept as a long exactly as received; this class does no unit or time zone conversion.
     */
    public long dbendtime;
    public int isend;       // 是否结束
    public int join;
    public String negapoint; // 反方观点
    public int negavotes;

    public String getAffirmpoint() {
        return affirmpoint;
    }

    public int getAffirmvotes() {
        return affirmvotes;
    }

    public long getDbendtime() {
        return dbendtime;
    }

    public int getIsend() {
        return isend;
    }

    public int getJoin() {
        return join;
    }

    public String getNegapoint() {
        return negapoint;
    }

    public int getNegavotes() {
        return negavotes;
    }

    public void setAffirmpoint(String affirmpoint) {
        this.affirmpoint = affirmpoint;
    }

    public void setAffirmvotes(int affirmvotes) {
        this.affirmvotes = affirmvotes;
    }

    public void setDbendtime(long dbendtime) {
        this.dbendtime = dbendtime;
    }

    public void setIsend(int isend) {
        this.isend = isend;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public void setNegapoint(String negapoint) {
        this.negapoint = negapoint;
    }

    public void setNegavotes(int negavotes) {
        this.negavotes = negavotes;
    }

}
