/*
 * Pairs a search text held by SearchTextInfo with the time it was searched, so history entries can
 * be sorted by that time.
 */
package com.huawei.fans.bean.photograph;

/**
 * 帖子搜索历史信息
 */
public class HistorySearchTextInfo extends SearchTextInfo implements Comparable<HistorySearchTextInfo> {

    public long mSearchTime;

    public HistorySearchTextInfo(String text, long searchTime) {
        super(text);
        mSearchTime = searchTime;
    }

    /**
     * Sorts ascending by mSearchTime, so the oldest search comes first. Entries with the same time
     * compare as 0 even if their text differs.
     */
    @Override
    public int compareTo(HistorySearchTextInfo another) {
        return ((Long) mSearchTime).compareTo(another.mSearchTime);
    }

    public HistorySearchTextInfo(String value,String type,String format,long searchTime){
        super(value,type,format);
        mSearchTime = searchTime;
    }

    /**
     * Two entries are equal only when both time and text match; a null text matches only another
     * null text.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o || !(o instanceof HistorySearchTextInfo)) {
            return false;
        }
        if (this == o) {
            return true;
        }

        HistorySearchTextInfo sshi = (HistorySearchTextInfo) o;

        if (mSearchTime != sshi.mSearchTime) {
            return false;
        }

        if (getText() != null ? !getText().equals(sshi.getText()) : sshi.getText() != null) {
            return false;
        }

        return true;
    }

    public long getSearchTime() {
        return mSearchTime;
    }

    /**
     * Hashes the time alone. Equal entries always share a time, so they always share a hash.
     */
    @Override
    public int hashCode() {
        return Long.toString(mSearchTime).hashCode();
    }

    public void setSearchTime(long searchTime) {
        mSearchTime = searchTime;
    }

}
