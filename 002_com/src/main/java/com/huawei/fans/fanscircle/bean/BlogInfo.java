/*
 * Holds one circle post: its id, title, summary, author, times, counts, image attachments, heat,
 * display order and the circles it relates to. parseBlogInfo reads a post's JSON object one key at
 * a time, each in its own try block, so a missing or mistyped key only leaves that field at its
 * default. It then builds the post with the constructor that takes no belonged circle, and sets
 * the source circle name afterwards. Posts sort by display order descending, then by creation time
 * newest first, then by tid descending. Equality and hashing use only tid. The nested comparator
 * instead orders by creation time, oldest first.
 */
package com.huawei.fans.fanscircle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: BlogInfo
 * @Description: 圈子帖子类
 * 
 */

public class BlogInfo implements Comparable<BlogInfo> {
    /** 来自哪个圈子 */
    private String mFromCircle;

    /** 帖子ID */
    private int mTid;

    /** 帖子主题 */
    private String mTitle;

    /** 帖子摘要内容 */
    private String mAbstractText;

    /** 楼主的详细信息 */
    private UserInfo mHostInfo;

    /** 帖子所属的圈子 */
    private CircleInfo mBelongedCircle;

    /** 帖子创建的时间 */
    private long mBlogCreateTime;

    /** 回复的人数 */
    private int mReplyNum;

    /** 查看的人数 */
    private int mViewNum;

    /** 最后回复时间 */
    private long mLastReplyTime;

    /** 话题类型ID */
    private int mTopicTypeId;

    /** 展示的级别 */
    private int mDisplayOrder;

    /** 帖子的图片附件列表 */
    private List<PictureAttachmentInfo> mPicAttachmentList;

    /** 帖子的热度 */
    private int mHotLevel;

    /**
     * 帖子的构造函数
     * 
     * @param tid 帖子ID
     * @param title 帖子标题
     * @param topicTypeId 话题类型ID
     * @param abstractText 帖子摘要内容
     * @param hostInfo 楼主的详细信息
     * @param blogCreateTime 帖子创建时间
     * @param replyNum 回复数
     * @param viewNum 查看数
     * @param lastReplyTime 最后回复时间
     * @param belongedCircle 帖子所属的圈子
     * @param displayOrder 展示的级别
     * @param picAttachmentList 图片附件列表
     * @param hotLevel 帖子的热度
     **/
    public BlogInfo(int tid, String title, int topicTypeId, String abstractText, UserInfo hostInfo, long blogCreateTime,
            int replyNum, int viewNum, long lastReplyTime, CircleInfo belongedCircle, int displayOrder,
            List<PictureAttachmentInfo> picAttachmentList, int hotLevel) {
        // Of the constructors, only this one sets mBelongedCircle; mFromCircle stays null until
        // setFromCircle is called.
        this.mTid = tid;
        this.mTitle = title;
        this.mTopicTypeId = topicTypeId;
        this.mAbstractText = abstractText;
        this.mHostInfo = hostInfo;
        this.mBlogCreateTime = blogCreateTime;
        this.mReplyNum = replyNum;
        this.mViewNum = viewNum;
        this.mLastReplyTime = lastReplyTime;
        this.mDisplayOrder = displayOrder;
        // The list is stored as the same reference, so later changes the caller makes to it also
        // show through getPicAttachmentList.
        this.mPicAttachmentList = picAttachmentList;
        this.mHotLevel = hotLevel;
        this.mBelongedCircle = belongedCircle;
    }

    /**
     * Same as the full constructor except that mBelongedCircle is left null; parseBlogInfo builds
     * its posts through this one.
     */
    public BlogInfo(int id, String title, int topicTypeId, String abstractText, UserInfo hostInfo, long blogCreateTime,
            int replyNum, int viewNum, long lastReplyTime, int displayOrder,
            List<PictureAttachmentInfo> picAttachmentList, int hotLevel) {
        this.mTid = id;
        this.mTitle = title;
        this.mTopicTypeId = topicTypeId;
        this.mAbstractText = abstractText;
        this.mHostInfo = hostInfo;
        this.mBlogCreateTime = blogCreateTime;
        this.mReplyNum = replyNum;
        this.mViewNum = viewNum;
        this.mLastReplyTime = lastReplyTime;
        this.mDisplayOrder = displayOrder;
        this.mPicAttachmentList = picAttachmentList;
        this.mHotLevel = hotLevel;
    }

    public BlogInfo() {
        // Gives the empty post a host user with id 10, an empty avatar URL and no VIP flag, so
        // getHostInfo returns non-null before any setter runs.
        mHostInfo = new UserInfo("huafen", 10, "", false);
    }

    public String getFromCircle() {
        return mFromCircle;
    }

    public void setFromCircle(String mFromCircle) {
        this.mFromCircle = mFromCircle;
    }

    public int getTid() {
        return mTid;
    }

    public void setTid(int mTid) {
        this.mTid = mTid;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getAbstractText() {
        return mAbstractText;
    }

    public void setAbstractText(String mAbstractText) {
        this.mAbstractText = mAbstractText;
    }

    public UserInfo getHostInfo() {
        return mHostInfo;
    }

    public void setHostInfo(UserInfo mHostInfo) {
        this.mHostInfo = mHostInfo;
    }

    public long getBlogCreateTime() {
        return mBlogCreateTime;
    }

    public void setBlogCreateTime(long mBlogCreateTime) {
        this.mBlogCreateTime = mBlogCreateTime;
    }

    public int getReplyNum() {
        return mReplyNum;
    }

    public void setReplyNum(int mReplyNum) {
        this.mReplyNum = mReplyNum;
    }

    public int getViewNum() {
        return mViewNum;
    }

    public void setViewNum(int mViewNum) {
        this.mViewNum = mViewNum;
    }

    public long getLastReplyTime() {
        return mLastReplyTime;
    }

    public void setLastReplyTime(long mLastReplyTime) {
        this.mLastReplyTime = mLastReplyTime;
    }

    public int getTopicTypeId() {
        return mTopicTypeId;
    }

    public void setTopicTypeId(int mTopicTypeId) {
        this.mTopicTypeId = mTopicTypeId;
    }

    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    public void setDisplayOrder(int mDisplayOrder) {
        this.mDisplayOrder = mDisplayOrder;
    }

    public List<PictureAttachmentInfo> getPicAttachmentList() {
        return mPicAttachmentList;
    }

    public void setPicAttachmentList(List<PictureAttachmentInfo> mPicAttachmentList) {
        this.mPicAttachmentList = mPicAttachmentList;
    }

    public int getHotLevel() {
        return mHotLevel;
    }

    public void setHotLevel(int mHotLevel) {
        this.mHotLevel = mHotLevel;
    }

    public CircleInfo getmBelongedCircle() {
        return mBelongedCircle;
    }

    public void setmBelongedCircle(CircleInfo mBelongedCircle) {
        this.mBelongedCircle = mBelongedCircle;
    }

    /**
     * @Title: parseBlogInfo
     * @Description: 把JSONObject解析成BlogInfo
     * @param object JSON数据源
     * @return BlogInfo
     */
    public static BlogInfo parseBlogInfo(JSONObject object) {
        // Defaults used when a key is absent or has the wrong type: zero for numbers and times,
        // empty strings for title and summary, and null for the author name, avatar and source
        // circle.
        int tid = 0;
        int topicTypeId = 0;
        String title = "";

        String abstrackText = "";

        int userId = 0;
        String useName = null;

        String userHeadImageUrl = null;
        boolean userIsVip = false;

        long creatTime = 0;
        long lastReplyTime = 0;
        int replyNum = 0;
        int viewNum = 0;
        int displayOrder = 0;
        int hotLevel = 0;

        // 来自圈子
        String fromCircle = null;

        // The attachment list is always non-null, even for a post without images, so callers can
        // iterate it without a null check.
        List<PictureAttachmentInfo> attachmentList = new ArrayList<PictureAttachmentInfo>();

        // 获得tid
        try {
            // getInt throws JSONException on a missing or non-numeric key; catching it leaves tid
            // at 0 instead of failing the whole post.
            tid = object.getInt("tid");
        } catch (JSONException e1) {
        }

        // 获得帖子标题
        try {
            title = object.getString("subject");
        } catch (JSONException e) {
        }
        // 获得帖子的摘要信息
        try {
            abstrackText = object.getString("message");
        } catch (JSONException e) {
        }

        // 获得图片列表信息
        try {
            // optJSONArray returns null rather than throwing when the key is absent or not an
            // array. getJSONObject(i) can still throw on a non-object element, which ends the loop
            // but keeps the items already added.
            JSONArray temp = object.optJSONArray("attachimglist");
            if (temp != null) {
                PictureAttachmentInfo ainfo;
                int length = temp.length();
                for (int i = 0; i < length; i++) {
                    ainfo = PictureAttachmentInfo.parsePictureAttachmentInfo(temp.getJSONObject(i));
                    attachmentList.add(ainfo);
                }
            }
        } catch (JSONException e) {
        }

        // The second key is tried only when the first produced nothing, for example when it was
        // absent, empty, or its first element failed to parse.
        if (attachmentList.isEmpty()) {
            try {
                JSONArray temp = object.optJSONArray("attachimg");
                if (temp != null) {
                    PictureAttachmentInfo ainfo;
                    int length = temp.length();
                    for (int i = 0; i < length; i++) {
                        ainfo = PictureAttachmentInfo.parsePictureAttachmentInfo(temp.getJSONObject(i));
                        attachmentList.add(ainfo);
                    }
                }
            } catch (JSONException e) {
            }
        }

        // 用户
        try {
            useName = object.getString("author");
        } catch (JSONException e) {
        }

        // 用户ID
        try {

            userId = object.getInt("authorid");
        } catch (JSONException e) {
        }

        // 用户头像
        try {
            userHeadImageUrl = object.getString("userpic");
        } catch (JSONException e) {

        }

        // vip
        try {
            userIsVip = object.getBoolean("isvip");
        } catch (JSONException e) {
        }

        // A UserInfo is built even when every author key is missing, giving a null name, id 0,
        // null avatar and false VIP.
        UserInfo userInfo = new UserInfo(useName, userId, userHeadImageUrl, userIsVip);

        try {
            lastReplyTime = object.getLong("lastpost");
        } catch (JSONException e) {

        }

        // 创建时间
        try {
            creatTime = object.getLong("dateline");
        } catch (JSONException e) {
        }

        // 回复数
        try {
            replyNum = object.getInt("replies");
        } catch (JSONException e) {
        }

        // 查看数
        try {
            viewNum = object.getInt("views");
        } catch (JSONException e) {
        }
        // 话题类型ID
        try {
            topicTypeId = object.getInt("typeid");
        } catch (JSONException e) {
        }

        try {
            object.getInt("fid");
        } catch (JSONException e) {
        }

        try {
            object.getString("plate_type");
        } catch (JSONException e) {
        }

        // 展示级别
        try {
            displayOrder = object.getInt("displayorder");
        } catch (JSONException e) {
        }

        // 帖子热度
        try {
            hotLevel = object.getInt("heats");
        } catch (JSONException e) {
        }

        // 来自哪个圈子
        try {
            fromCircle = object.getString("name");
        } catch (JSONException e) {
        }

        // Field order here must match the constructor's parameters: display order comes before the
        // attachment list, and hot level comes last.
        BlogInfo blog = new BlogInfo(tid, title, topicTypeId, abstrackText, userInfo, creatTime, replyNum, viewNum,
                lastReplyTime, displayOrder, attachmentList, hotLevel);

        blog.setFromCircle(fromCircle);
        return blog;
    }

    /**
     * @Title: compareTo
     * @Description: 排序
     */
    @Override
    public int compareTo(BlogInfo another) {
        // A post with the same tid compares as 0 before any sort key is read, which keeps
        // compareTo consistent with equals.
        if (equals(another)) {

            return 0;
        }

        int r;

        // Reversed subtraction gives descending order. For example, if this has order 3 and the
        // other has 1, the result is 1 - 3 = -2, so this post sorts first.
        r = another.mDisplayOrder - this.mDisplayOrder;

        if (r != 0) {
            return r;
        }

        // Arguments are swapped so that a larger creation time, meaning a newer post, sorts first;
        // Long.compareTo avoids truncating the difference of two longs.
        r = Long.valueOf(another.mBlogCreateTime).compareTo(Long.valueOf(this.mBlogCreateTime));

        // Distinct posts that tie on both keys fall back to the larger tid first, so a sorted set
        // keeps both rather than treating one as a duplicate.
        return (r == 0) ? Integer.valueOf(another.mTid).compareTo(Integer.valueOf(this.mTid)) : r;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof BlogInfo)) {
            return false;
        }

        // 指向同一个对象
        if (this == o) {
            return true;
        }
        // Two distinct objects count as equal when their tids match, whatever their other fields
        // hold.
        if (this.mTid == ((BlogInfo) o).mTid) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing on tid alone keeps equal posts in the same hash bucket, as equals requires.
        return mTid;
    }

    /**
     * Sorts oldest first, the reverse of the time order inside compareTo, and ignores display
     * order. It is Serializable so a serializable sorted collection can hold it.
     */
    public static class BlogInfoComparatorByCreateTime implements Comparator<BlogInfo>, Serializable {

        private static final long serialVersionUID = 330903078120015836L;

        @Override
        public int compare(BlogInfo lhs, BlogInfo rhs) {
            // The long difference is reduced to -1, 0 or 1 instead of being cast to int. For
            // example, 5000 minus 2000 gives 3000, which returns 1.
            long result = lhs.mBlogCreateTime - rhs.mBlogCreateTime;
            return (result > 0) ? 1 : (result == 0) ? 0 : -1;
        }
    }
}
