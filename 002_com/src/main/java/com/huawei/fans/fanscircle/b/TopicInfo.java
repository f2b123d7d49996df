package com.huawei.fans.fanscircle.b;

/**
 * Data model class for an topic information.
 */
public class TopicInfo {

    /**
     * Topic id.
     */
    private int tid;

    /**
     * Topic title.
     */
    private String title;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Two topics are equal when their tid matches, whatever their titles. hashCode also uses tid,
     * which keeps the two consistent.
     */
    @Override
    public boolean equals(Object obj) {
        boolean ret = (obj != null && obj instanceof TopicInfo && this.tid == ((TopicInfo) obj).tid);
        return ret;
    }

    @Override
    public int hashCode() {
        return tid;
    }

}
