/*
 * Models one forum thread: its id, title, summary text, author, timestamps, counters, owning
 * plate, picture attachments, ranking fields, stamp and URL. fromJson and parseList build
 * instances from the server's JSON thread objects and fill absent keys with the opt defaults.
 * Instances can pass between components as a Parcelable. Identity is the thread id alone: equals
 * and hashCode use tid. compareTo orders threads by display order, then newest first, then by tid,
 * while TimeComparator gives a separate ascending order by creation time.
 */
package com.huawei.fans.forum.module;

import com.huawei.fans.forum.utils.ForumUiUtils;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 博客、帖子的信息
 */
public class BlogInfo implements Parcelable,Comparable {

    /** 置顶的帖子 */
    public static final int STATE_SET = 1;
    /** 普通的帖子 */
    public static final int STATE_DEFAULT = 0;

    /**
     * Set only through setStamp, never by a constructor or the Parcel; fromJson stores null when
     * the server sends "-1".
     */
    private String stamp;
    /**
     * Framework entry point that rebuilds a BlogInfo from a Parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator<BlogInfo> CREATOR =
            new Parcelable.Creator<BlogInfo>() {
        public BlogInfo createFromParcel(Parcel in) {
            return new BlogInfo(in);
        }

        public BlogInfo[] newArray(int size) {
            return new BlogInfo[size];
        }

    };

    /**
     * Reads in the order writeToParcel writes. special, displayOrder, picAttachments, hotLevel,
     * digest and stamp are not in the Parcel, so the rebuilt object holds their defaults, null or
     * 0.
     */
    private BlogInfo(Parcel in) {
        tid = in.readInt();
        mTitle = in.readString();
        topicTypeId = in.readInt();
        blogType = in.readInt();
        abstractText = in.readString();
        // hostInfo is read with UserInfo's class loader so its Parcelable creator can be found.
        hostInfo = in.readParcelable(UserInfo.class.getClassLoader());
        createTime = in.readLong();
        replyNum = in.readInt();
        viewNum = in.readInt();
        lastReplyTime = in.readLong();
        belongPlateId = in.readInt();
        belongPlateType = in.readString();
        blogUrl = in.readString();
    }

    /**
     * Every value is assigned as given; the attachment list is stored by reference, so later
     * changes through the caller's list show here.
     */
    public BlogInfo(int tid, String title, int topicTypeId, int blogType, String abstractText,
            UserInfo hostInfo, long blogCreateTime, int replyNum, int viewNum, long lastReplyTime,
            int belongPlateId, String belongPlateType, int displayOrder, String special,
                    List<AttachmentInfo> mPicAttachmentList, int hotLevel, int digest) {
        this.tid = tid;
        this.mTitle = title;
        this.topicTypeId = topicTypeId;
        this.blogType = blogType;
        this.abstractText = abstractText;
        this.hostInfo = hostInfo;
        this.createTime = blogCreateTime;
        this.replyNum = replyNum;
        this.viewNum = viewNum;
        this.lastReplyTime = lastReplyTime;
        this.belongPlateId = belongPlateId;
        this.belongPlateType = belongPlateType;
        this.displayOrder = displayOrder;
        this.special = special;
        this.picAttachments = mPicAttachmentList;
        this.hotLevel = hotLevel;
        this.digest = digest;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }


    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mBlogTitle) {
        this.mTitle = mBlogTitle;
    }

    public int getBlogType() {
        return blogType;
    }

    public void setBlogType(int type) {
        this.blogType = type;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public void setAbstractText(String abstractText) {
        this.abstractText = abstractText;
    }

    public UserInfo getHostInfo() {
        return hostInfo;
    }

    public void setHostInfo(UserInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long blogCreateTime) {
        this.createTime = blogCreateTime;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int mReplyNum) {
        this.replyNum = mReplyNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public long getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(long lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public int getTopicTypeId() {
        return topicTypeId;
    }

    public void setTopicTypeId(int topicTypeId) {
        this.topicTypeId = topicTypeId;
    }

    public int getBelongPlateId() {
        return belongPlateId;
    }

    public void setBelongPlateId(int belongPlateId) {
        this.belongPlateId = belongPlateId;
    }

    public String getBelongPlateType() {
        return belongPlateType;
    }

    public void setBelongPlateType(String belongPlateType) {
        this.belongPlateType = belongPlateType;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public List<AttachmentInfo> getPicAttachments() {
        return picAttachments;
    }

    public void
            setPicAttachments(List<AttachmentInfo> mPicAttachmentList) {
        this.picAttachments = mPicAttachmentList;
    }

    public int getHotLevel() {
        return hotLevel;
    }

    public void setHotLevel(int hotLevel) {
        this.hotLevel = hotLevel;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public String getStamp() { return stamp; }

    public void setStamp(String stamp) { this.stamp = stamp; }

    public String getBlogUrl() {
        return blogUrl;
    }


    public void setBlogUrl(String blogUrl) {
        this.blogUrl = blogUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These calls define the Parcel layout and must stay in step, field for field, with the
     * private Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tid);
        dest.writeString(mTitle);
        dest.writeInt(topicTypeId);
        dest.writeInt(blogType);
        dest.writeString(abstractText);
        dest.writeParcelable(hostInfo, flags);
        dest.writeLong(createTime);
        dest.writeInt(replyNum);
        dest.writeInt(viewNum);
        dest.writeLong(lastReplyTime);
        dest.writeInt(belongPlateId);
        dest.writeString(belongPlateType);
        dest.writeString(blogUrl);
    }

    /** 特殊属性 */
    private String special;
    /** 博客、帖子的ID */
    private int tid;
    /** 标题 */
    private String mTitle;
    /** 帖子类型 */
    private int blogType;
    /** 文本摘要 */
    private String abstractText;

    /** 楼主信息 */
    private UserInfo hostInfo;

    /** 创建时间 */
    private long createTime;
    /** 回复数 */
    private int replyNum;
    /** 感兴趣的人数 */
    private int viewNum;
    /** 最后回复时间戳 */
    private long lastReplyTime;
    /** 所属板块ID */
    private int belongPlateId;
    /** 所属板块类型 */
    private String belongPlateType;
    /** 话题类型 */
    private int topicTypeId;
    /** 帖子摘要图片列表 */
    private List<AttachmentInfo> picAttachments;
    /** 热度级别 */
    private int hotLevel;
    /** 精华属性 */
    private int digest;

    /** 显示顺序* */
    private int displayOrder;
    /** 帖子详情的URL **/
    private String blogUrl;

    /**
     * Data parse from the json object to @see BlogInfo object.
     */
    public static BlogInfo fromJson(JSONObject jsonObject) {
        // optInt, optLong and optBoolean return 0 or false for a missing key, and optString
        // returns an empty string, so a sparse object still yields a BlogInfo rather than an
        // exception.
        int tid = jsonObject.optInt("tid");
        String title = jsonObject.optString("subject");
        // blogType is not read from the JSON, so every parsed thread gets type 0.
        int blogType = 0;
        String abstractText = jsonObject.optString("message");
        String userName = jsonObject.optString("author");
        int userId = jsonObject.optInt("authorid");
        String userHeadImageUrl = jsonObject.optString("avatar");
        boolean userIsVip = jsonObject.optBoolean("isVGroup");
        long blogCreateTime = jsonObject.optLong("dateline");
        int replyNum = jsonObject.optInt("replies");
        int viewNum = jsonObject.optInt("views");
        long lastReplyTime = jsonObject.optLong("lastpost");
        int topicTypeId = jsonObject.optInt("typeid");
        int belongPlateId = jsonObject.optInt("fid");
        int displayOrder = jsonObject.optInt("displayorder");
        String special = jsonObject.optString("special");
        int hotLevel = jsonObject.optInt("heats");
        String belongPlateType = jsonObject.optString("plate_type");
        int digest = jsonObject.optInt("digest");

        // Entries of attachimg that are not JSON objects are skipped; a missing array leaves an
        // empty list, never null.
        List<AttachmentInfo> picAttachmentList = new ArrayList<AttachmentInfo>();
        JSONObject picJsonObj;
        JSONArray jsonArray = jsonObject.optJSONArray("attachimg");
        if (jsonArray != null) {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                picJsonObj = jsonArray.optJSONObject(i);
                if (picJsonObj != null) {
                    AttachmentInfo picInfo = AttachmentInfo.fromJson(picJsonObj);
                    picAttachmentList.add(picInfo);
                }
            }
        }

        // The author is built from the flat author, authorid, avatar and isVGroup keys, with an
        // empty string as the third argument.
        UserInfo hostInfo = new UserInfo(userName, userId, "", userHeadImageUrl, userIsVip);

        BlogInfo blogInfo = new BlogInfo(tid, title, topicTypeId, blogType, abstractText, hostInfo,
                blogCreateTime, replyNum, viewNum, lastReplyTime, belongPlateId, belongPlateType,
                displayOrder, special, picAttachmentList, hotLevel, digest);

        // The server value -1 becomes null, so callers can test for a missing stamp with a null
        // check.
        String stamp = jsonObject.optString("stamp");
        if ("-1".equals(stamp)) {
            stamp = null;
        }
        blogInfo.setStamp(stamp);

        // When threadurl is absent or empty and the id is positive, ForumUiUtils builds the URL
        // from the tid; with tid 0 the empty string is kept.
        String blogUrl = jsonObject.optString("threadurl");
        if (TextUtils.isEmpty(blogUrl) && tid > 0) {
            blogUrl = ForumUiUtils.buildThreadUrl(tid);
        }
        blogInfo.setBlogUrl(blogUrl);

        return blogInfo;
    }


    
    /**
     * Casts its argument, so comparing with a non-BlogInfo throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareByOrderAndTime((BlogInfo) another);
    }
    
    /**
     * Orders by displayOrder descending, then createTime descending (newest first), then tid
     * ascending. For example, a thread with displayOrder 2 against one with 0 gives 0 - 2 = -2, so
     * the first thread sorts first. With equal orders and times, tid 5 against tid 9 gives a
     * negative result.
     */
    public int compareByOrderAndTime(BlogInfo another) {
        int ret = 0;
        // Threads with the same tid compare as 0 even when their other fields differ, which
        // matches equals.
        if (this.equals(another)) { // same object;
            ret = 0;
        } else {
            // 根据displayorder从大到小排序
            ret = another.displayOrder - this.displayOrder;

            // 根据帖子发表时间从大到小排序， newest --> oldest
            if (ret == 0) {
                // Comparing boxed longs yields -1, 0 or 1 directly, without narrowing a long
                // difference to an int.
                ret = Long.valueOf(another.createTime).compareTo(this.createTime);
                if (ret == 0) {
                    // Distinct posts with the same order and time are ordered by tid and never
                    // return 0, so a sorted set keeps both posts.
                    ret = Integer.valueOf(this.tid).compareTo(another.tid);
                }
            }
        }
        return ret;
    }

    /**
     * 以帖子id区分不同的内容对象
     */
    @Override
    public boolean equals(Object o) {
        // Equality rests on tid alone, matching hashCode, so two parses of the same thread are
        // equal even if their counters changed in between.
        if (o == null || !(o instanceof BlogInfo)) {
            return false;
        }

        if (this == o) {
            return true;
        }

        return (this.tid == ((BlogInfo) o).tid);
    }
    
    @Override
    public int hashCode() {
        return this.tid;
    }
    

   /**
    * Being Serializable lets a sorted collection that holds this comparator be serialized along
    * with it.
    */
   public static class TimeComparator implements Serializable, Comparator {

        private static final long serialVersionUID = 330903078120015836L;

        /**
         * 根据日期时间排序回调函数
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            // Both arguments are cast to BlogInfo, so any other type throws ClassCastException.
            return compareTime((BlogInfo) lhs, (BlogInfo) rhs);
        }


        /**
         * 根据日期时间排序
         * 
         * @return 0 lhs=rhs; -1 lhs<rhs; 1 lhs>rhs;
         */
        public int compareTime(BlogInfo lhs, BlogInfo rhs) {
            // The difference stays a long and is folded to -1, 0 or 1, so large timestamp gaps
            // never overflow an int. For example, createTime 1000 against 2000 gives -1000,
            // returned as -1, so the older thread comes first.
            long ret = lhs.createTime - rhs.createTime;
            return ret > 0 ? 1 : (ret < 0) ? -1 : 0;
        }
    }

    /** The threads of a JSON array (entries that are not objects are skipped); empty for null. */
    public static List<BlogInfo> parseList(JSONArray array) {
        // A null array skips the loop and returns an empty list.
        List<BlogInfo> list = new ArrayList<BlogInfo>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(fromJson(item));
            }
        }
        return list;
    }
}
