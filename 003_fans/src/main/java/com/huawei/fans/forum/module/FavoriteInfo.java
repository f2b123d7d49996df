/*
 * Describes one favorited item: a favorite id, the id of the item, its title, a dateline value and
 * a today-posts count. parse builds it from a server JSON object, and otherwise it is a plain
 * mutable holder.
 */
package com.huawei.fans.forum.module;

import android.content.Context;

import org.json.JSONObject;

/**
 * 收藏信息
 *
 */
public class FavoriteInfo {

    private int favoriteId;
    private int id;
    private String mName;
    private long dateline;
    private int todayPosts;

    public FavoriteInfo(final int favoriteId, final int id, final String name, final long dateline,final int
            todayPosts) {
        super();
        this.favoriteId = favoriteId;
        this.id = id;
        this.mName = name;
        this.dateline = dateline;
        this.todayPosts = todayPosts;
    }

    public int getFavoriteId() {
        return this.favoriteId;
    }

    public void setFavoriteId(final int mFavoriteId) {
        this.favoriteId = mFavoriteId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(final int mId) {
        this.id = mId;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(final String mName) {
        this.mName = mName;
    }

    public long getDateline() {
        return this.dateline;
    }

    public void setDateline(final long mCollectionDateLine) {
        this.dateline = mCollectionDateLine;
    }

    public int getTodayPosts() {
        return this.todayPosts;
    }

    public void setTodayPosts(final int mTotayPosts) {
        this.todayPosts = mTotayPosts;
    }

    /**
     * Reads favid, id, title, dateline and todayposts with opt getters, so missing or unparsable
     * keys become 0 or an empty title instead of throwing. The context argument is not read. A
     * null jsonInfo throws a NullPointerException at the first optInt call.
     */
    public static FavoriteInfo parse(final Context context, final JSONObject jsonInfo) {
        final int favoriteId = jsonInfo.optInt("favid");
        final int id = jsonInfo.optInt("id");
        final String name = jsonInfo.optString("title", "");
        final long dateline = jsonInfo.optLong("dateline");
        final int todayPosts = jsonInfo.optInt("todayposts");
        final FavoriteInfo favoritePostInfo = new FavoriteInfo(favoriteId, id, name, dateline,todayPosts);
        return favoritePostInfo;
    }

}
