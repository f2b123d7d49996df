/*
 * Parses one page of a forum's thread list from JSON into sticky and normal thread lists, favorite
 * state, counters and an optional top image. parse creates every field from the message object.
 * Threads from threadlist that carry a positive display order are moved into the sticky list, so
 * the two lists divide the page's threads between them. The counting helpers read those lists and
 * treat a null list as empty.
 */
package com.huawei.fans.forum.module;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumThreadListData {

    private int favId;
    private boolean isFavorite;
    private int result;
    private int seq;
    private List<BlogInfo> stickyThreadList;
    private List<BlogInfo> threadList;
    private int threads;
    private int ver;
    private TopImage topImg;

    public TopImage getTopImg() {
        return topImg;
    }

    public void setTopImg(TopImage topimg) {
        this.topImg = topimg;
    }

    public ForumThreadListData() {
    }

    public int getFavId() {
        return favId;
    }

    public void setFavId(int favid) {
        this.favId = favid;
    }


    public void setIsFavorite(boolean isfavorite) {
        this.isFavorite = isfavorite;
    }

    public boolean isFavorite() {
        return isFavorite;
    }
    public int getResult() {
        return result;
    }
    public int getSeq() {
        return seq;
    }


    public int getThreads() {
        return threads;
    }

    public int getVer() {
        return ver;
    }

    /**
     * Returns null for a null object. Otherwise both lists are always non-null after parsing, and
     * missing numeric keys give 0.
     */
    public static final ForumThreadListData parse(JSONObject msgObj) {

        if (msgObj == null)
            return null;

        ForumThreadListData data = new ForumThreadListData();
        data.setFavId(msgObj.optInt("favid", 0));
        data.setIsFavorite(msgObj.optBoolean("isfavorite", false));
        data.result = msgObj.optInt("result", 0);
        data.seq = msgObj.optInt("seq", 0);

        JSONArray stickythreadJsonArray = msgObj
                .optJSONArray("stickythreadlist");
        // Starts with the entries from stickythreadlist, and threads moved over from threadlist
        // are added after them in page order.
        List<BlogInfo> stickythreadlist = new ArrayList<BlogInfo>();
        if (stickythreadJsonArray != null) {
            for (int j = 0; j < stickythreadJsonArray.length(); j++) {
                JSONObject object = stickythreadJsonArray.optJSONObject(j);
                BlogInfo info = BlogInfo.fromJson(object);
                stickythreadlist.add(info);
            }
        }
        JSONArray threadJsonArray = msgObj
                .optJSONArray("threadlist");
        List<BlogInfo> threadlist = new ArrayList<BlogInfo>();
        if (threadJsonArray != null) {
            for (int j = 0; j < threadJsonArray.length(); j++) {
                JSONObject object = threadJsonArray.optJSONObject(j);
                BlogInfo info = BlogInfo.fromJson(object);
                // Threads with a display order are treated as sticky.
                if (info.getDisplayOrder() > 0) {
                    stickythreadlist.add(info);
                } else {
                    threadlist.add(info);
                }

            }
        }

        data.setStickyThreadList(stickythreadlist);
        data.setThreadList(threadlist);
        data.threads = msgObj.optInt("threads", 0);
        data.ver = msgObj.optInt("ver", 0);
        JSONObject topimageJson = msgObj.optJSONObject("topimg");

        // topImg stays null when the response has no topimg object.
        if (topimageJson != null) {
            TopImage topimg = new TopImage();
            topimg.setImgUrl(topimageJson.optString("imgurl"));
            topimg.setTopImg(topimageJson.optString("topimg"));
            topimg.setUrlType(topimageJson.optInt("urltype"));
            data.setTopImg(topimg);
        }
        return data;
    }

    public void setStickyThreadList(List<BlogInfo> infos) {
        stickyThreadList = infos;
    }

    public void setThreadList(List<BlogInfo> infos) {
        threadList = infos;
    }

    public List<BlogInfo> getStickyThreadList() {
        return stickyThreadList;
    }

    public List<BlogInfo> getThreadList() {
        return threadList;
    }


    /**
     * Adds the sizes of both lists, counting a null list as 0; for example, 2 sticky and 18 normal
     * threads give 20.
     */
    public int getTotalThreadCount (){
        int count = 0;
        count +=stickyThreadList != null ? stickyThreadList.size() :0;
        count +=threadList != null ? threadList.size() :0;
        return count;
    }

    /**
     * Counts only normal threads, so threads moved to the sticky list because of their display
     * order are not included.
     */
    public int getThreadListSize (){
        return threadList != null ? threadList.size() : 0;
    }

    /**
     * Top banner data copied field by field from the topimg object; missing strings become empty
     * and a missing urltype becomes 0.
     */
    public static class TopImage {
        private String imgUrl;
        private String topImg;
        private int urlType;

        public String getTopImg() {
            return topImg;
        }

        public void setTopImg(String topimg) {
            this.topImg = topimg;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgurl) {
            this.imgUrl = imgurl;
        }

        public int getUrlType() {
            return urlType;
        }

        public void setUrlType(int urltype) {
            this.urlType = urltype;
        }
    }
}
