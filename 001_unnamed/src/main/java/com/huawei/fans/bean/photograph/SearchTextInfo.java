package com.huawei.fans.bean.photograph;

/**
 * A search word: a hot keyword, a matching suggestion or (as HistorySearchTextInfo) a past search.
 */
public class SearchTextInfo {
    public String text;
    public String type;
    public String format;

    public SearchTextInfo(String text) {
        this.text = text;
    }

    public SearchTextInfo(String value, String type, String format) {
        this.text = value;
        this.type = type;
        this.format = format;
    }

    public String getText() {
        return text;
    }
}
