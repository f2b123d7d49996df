package com.huawei.fans.bean.forum;

/**
 * One entry of a moderator's menu: the form field it sends, whether it is on, and for timed
 * operations the expiration (seconds) the server has and the one the moderator picked.
 */
public class ModeItemMenu {
    public String name;
    public String formname;
    public String formvalue;
    public int checked;
    public int checktime;
    public long expiration;
    public long new_expiration;
    public long dtime;

    public String getName() {
        return name;
    }

    public String getFormname() {
        return formname;
    }

    public String getFormvalue() {
        return formvalue;
    }

    public int getChecked() {
        return checked;
    }

    public int getChecktime() {
        return checktime;
    }

    public void setDtime(long dtime) {
        this.dtime = dtime;
    }

    public void setNew_expiration(long new_expiration) {
        this.new_expiration = new_expiration;
    }

    /** The picked expiration, else the one the server has. */
    public long getSendExpiration() {
        return new_expiration > 0 ? new_expiration : expiration;
    }

    /** What a date selector starts at: the expiration to send, else now. */
    public long getShowExpirationForSelector() {
        long send = getSendExpiration();
        return send > 0 ? send : System.currentTimeMillis() / 1000L;
    }

    /** Drops the picked expiration (the operation failed). */
    public void resetNewExpiration() {
        new_expiration = 0;
    }
}
