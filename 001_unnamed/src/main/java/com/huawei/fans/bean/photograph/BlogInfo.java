/*
 * Models one forum thread as a data object that can be built three ways: from a server JSON object
 * through parseBlogInfo or parser, through the full constructor, or by unpacking an Android Parcel
 * written by writeToParcel. Identity is the thread id alone, since equals, hashCode and the final
 * tie-break of compareTo all read mTid. The natural order puts a higher display order first, then
 * a newer creation time. BlogInfoComparatorByCreateTime instead gives a plain oldest-first order
 * by creation time. The parcel write and read sequences share one fixed field order, so any new
 * field has to be added to both at the same position.
 */
package com.huawei.fans.bean.photograph;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.UrlConfig;

/**
 * 帖子对象实体类
 *
 */
public class BlogInfo implements Parcelable,Comparable<BlogInfo>{

    /** 普通帖子 */
    public static final int BLOG_TYPE_NORMAL = 0;
    /** 置顶帖子 */
    public static final int BLOG_TYPE_TOP = 1;


    /**
     * Thread id. equals and hashCode rely on it alone, so two objects with the same id count as
     * the same thread whatever their other fields hold.
     */
    public int mTid;
    /** 帖子标题 */
    public String mTitle;
    /** 帖子类型id */
    public int mTopicTypeId;
    /** 贴子类型：普通帖子、置顶帖子 */
    public int mBlogType;
    /** 帖子摘要 */
    public String mAbstractText;
    /** 楼主信息 */
    public UserInfo mHostInfo;
    /** 帖子创建时间 */
    public long mBlogCreateTime;
    /** 回复个数 */
    public int mReplyNum;
    /** 帖子查看个数 */
    public int mViewNum;
    /** 最后回复时间 */
    public long mLastReplyTime;
    /** 所属板块信息 */
    public int mBelongPlateId;
    /** 所属板块类型 */
    public String mBelongPlateType;

    /** 排序顺序 */
    public int mDisplayOrder;
    /**帖子查询url*/
    public String mBlogUrl;

    /**
     * Holds the server's "stamp" value; parseBlogInfo stores null here instead of the string "-1".
     */
    public String mStamp;

    public String mSpecial;

    //图片帖子附件列表
    public List<PictureAttachmentInfo> mPicAttachmentList;
    /**
     * parseBlogInfo fills this from the JSON key "heats".
     */
    public int mHotLevel;
    public int digest;
    /**
     * Starts at 0, which is also the fallback parseBlogInfo passes when the JSON lacks the key.
     */
    public int isheyshow=0;
    /**
     * Not a constructor argument: parseBlogInfo assigns it after construction, and the parcel
     * carries it as the last field.
     */
    public String iconurl;
    /**
     * Copies each argument into the field of the same role; the last argument feeds isheyshow.
     * mBlogUrl, mStamp and iconurl are not parameters, so they stay null until they are set
     * afterwards.
     */
    public BlogInfo(int mTid, String mTitle, int mTopicTypeId, int mBlogType, String mAbstractText,
                    UserInfo mHostInfo, long mBlogCreateTime, int mReplyNum, int mViewNum,
                    long mLastReplyTime, int mBelongPlateId, String mBelongPlateType,
                    int mDisplayOrder,String mSpecial,List<PictureAttachmentInfo> mPicAttachmentList,int mHotLevel,int digest,int IsHeyShow) {
        this.mTid = mTid;
        this.mTitle = mTitle;
        this.mTopicTypeId = mTopicTypeId;
        this.mBlogType = mBlogType;
        this.mAbstractText = mAbstractText;
        this.mHostInfo = mHostInfo;
        this.mBlogCreateTime = mBlogCreateTime;
        this.mReplyNum = mReplyNum;
        this.mViewNum = mViewNum;
        this.mLastReplyTime = mLastReplyTime;
        this.mBelongPlateId = mBelongPlateId;
        this.mBelongPlateType = mBelongPlateType;
        this.mDisplayOrder = mDisplayOrder;
        this.mSpecial = mSpecial;
        this.mPicAttachmentList = mPicAttachmentList;
        this.mHotLevel=mHotLevel;
        this.isheyshow=IsHeyShow;
        this.digest=digest;
    }

    /**
     * Returning 0 tells the framework that the parcel holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in BlogInfo(Parcel) exactly. A new field has to go at
     * the same position in both. The attachment list is written as its size (-1 for null) and then
     * each attachment's thumb url, original url and aid.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTid);
        dest.writeString(mTitle);
        dest.writeInt(mTopicTypeId);
        dest.writeInt(mBlogType);
        dest.writeString(mAbstractText);
        dest.writeParcelable(mHostInfo, flags);
        dest.writeLong(mBlogCreateTime);
        dest.writeInt(mReplyNum);
        dest.writeInt(mViewNum);
        dest.writeLong(mLastReplyTime);
        dest.writeInt(mBelongPlateId);
        dest.writeString(mBelongPlateType);
        dest.writeString(mBlogUrl);
        dest.writeInt(mDisplayOrder);
        dest.writeString(mStamp);
        dest.writeString(mSpecial);
        // A null list is written as -1 rather than 0, so the reader can tell null from empty and
        // rebuild the same one of the two.
        dest.writeInt(mPicAttachmentList == null ? -1 : mPicAttachmentList.size());
        if (mPicAttachmentList != null) {
            for (PictureAttachmentInfo pic : mPicAttachmentList) {
                dest.writeString(pic.mThumbUrl);
                dest.writeString(pic.mOriginalUrl);
                dest.writeInt(pic.mAid);
            }
        }
        dest.writeInt(mHotLevel);
        dest.writeInt(digest);
        dest.writeInt(isheyshow);
        dest.writeString(iconurl);
    }

    /**
     * Orders a list sorted ascending so that the larger mDisplayOrder comes first. For example,
     * display orders 3 and 1 give 1 - 3 = -2 for the first object, which places it before the
     * second. Ties fall to the newer creation time first, then to the smaller tid. The result is 0
     * only when equals holds, that is when the tids match, because the last branch yields only -1
     * or 1.
     */
    @Override
    public int compareTo(BlogInfo another) {
        if (equals(another)) {
            return 0;
        }
        int compareResult = another.mDisplayOrder - mDisplayOrder;

        // 使用帖子创建时间进行微调
        if (compareResult == 0) {
            // Comparing the other object's time to this one reverses the natural order, so a later
            // creation time sorts earlier.
            compareResult = ((Long) another.mBlogCreateTime).compareTo(mBlogCreateTime);
            if (compareResult == 0) {
                // Reached only with differing tids, because equal tids already returned 0 above.
                compareResult = mTid < another.mTid ? -1 : 1;
            }
        }

        return compareResult;
    }

    /**
     * Entry point that Parcel uses to rebuild BlogInfo objects; it delegates to the private Parcel
     * constructor.
     */
    public static final Creator<BlogInfo> CREATOR = new Creator<BlogInfo>() {
        public BlogInfo createFromParcel(Parcel source) {
            return new BlogInfo(source);
        }

        public BlogInfo[] newArray(int size) {
            return new BlogInfo[size];
        }
    };

    private BlogInfo(Parcel in) {
        mTid = in.readInt();
        mTitle = in.readString();
        mTopicTypeId = in.readInt();
        mBlogType = in.readInt();
        mAbstractText = in.readString();
        // The UserInfo class loader lets the parcel find the UserInfo creator when it unmarshals
        // the host info.
        mHostInfo = in.readParcelable(UserInfo.class.getClassLoader());
        mBlogCreateTime = in.readLong();
        mReplyNum = in.readInt();
        mViewNum = in.readInt();
        mLastReplyTime = in.readLong();
        mBelongPlateId = in.readInt();
        mBelongPlateType = in.readString();
        mBlogUrl = in.readString();
        mDisplayOrder = in.readInt();
        mStamp = in.readString();
        mSpecial = in.readString();
        // A negative count means a null list was written, so mPicAttachmentList stays null; a
        // count of 0 gives an empty list.
        int pics = in.readInt();
        if (pics >= 0) {
            mPicAttachmentList = new ArrayList<PictureAttachmentInfo>();
            for (int i = 0; i < pics; i++) {
                // Java evaluates arguments left to right, so the three reads take the thumb url,
                // original url and aid in the order writeToParcel wrote them.
                mPicAttachmentList.add(new PictureAttachmentInfo(in.readString(), in.readString(), in.readInt()));
            }
        }
        mHotLevel = in.readInt();
        digest = in.readInt();
        isheyshow = in.readInt();
        iconurl = in.readString();
    }

    /**
     * Two BlogInfo objects are equal when their mTid values match; null or any object that is not
     * a BlogInfo gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o || !(o instanceof BlogInfo)) {
            return false;
        }
        if (this == o) {
            return true;
        }

        BlogInfo blogInfo = (BlogInfo) o;

        return this.mTid == blogInfo.mTid;
    }

    /**
     * Returns the id itself, which matches equals, so equal threads always share a hash code.
     */
    @Override
    public int hashCode() {
        return mTid;
    }

    /**
     * 获取帖子摘要
     *
     * @return 帖子摘要
     */
    public String getAbstractText() {
        return mAbstractText;
    }

    /**
     * 获取论坛id
     *
     * @return 论坛id
     */
    public int getBelongPlateId() {
        return mBelongPlateId;
    }

    /**
     * 获取板块类型
     *
     * @return plateType
     */
    public String getBelongPlateType() {
        return mBelongPlateType;
    }

    /**
     * 获取帖子创建时间
     *
     * @return 帖子创建时间
     */
    public long getBlogCreateTime() {
        return mBlogCreateTime;
    }

    /**
     * 获取帖子类型
     *
     * @return 帖子类型
     */
    public int getBlogType() {
        return mBlogType;
    }

    /**
     * @return the mDisplayOrder
     */
    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    /**
     * 得到楼主信息
     *
     * @return 楼主信息
     */
    public UserInfo getHostInfo() {
        return mHostInfo;
    }

    /**
     * 获取最后回复时间
     *
     * @return 最后回复时间
     */
    public long getLastReplyTime() {
        return mLastReplyTime;
    }

    /**
     * 获取帖子回复数量
     *
     * @return 帖子回复数量
     */
    public int getReplyNum() {
        return mReplyNum;
    }

    /**
     * 获取帖子id
     *
     * @return 帖子id
     */
    public int getTid() {
        return mTid;
    }

    /**
     * 获取帖子标题
     *
     * @return 帖子标题
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 获取帖子主题id
     *
     * @return 帖子主题id
     */
    public int getTopicTypeId() {
        return mTopicTypeId;
    }

    /**
     * 获取帖子查看次数
     *
     * @return 帖子查看次数
     */
    public int getViewNum() {
        return mViewNum;
    }

    /**
     * 设置帖子摘要
     *
     * @param abstractText 帖子摘要
     */
    public void setAbstractText(String abstractText) {
        mAbstractText = abstractText;
    }

    /**
     * 设置论坛id
     *
     * @param belongPlateId 论坛id
     */
    public void setBelongPlateId(int belongPlateId) {
        mBelongPlateId = belongPlateId;
    }

    /**
     * 设置板块类型
     *
     * @param belongPlateType belongPlateType
     */
    public void setBelongPlateType(String belongPlateType) {
        mBelongPlateType = belongPlateType;
    }

    /**
     * 设置帖子创建时间
     *
     * @param blogCreateTime 帖子创建时间
     */
    public void setBlogCreateTime(long blogCreateTime) {
        mBlogCreateTime = blogCreateTime;
    }

    /**
     * 设置帖子类型
     *
     * @param blogType 帖子类型
     */
    public void setBlogType(int blogType) {
        mBlogType = blogType;
    }

    /**
     * @param displayOrder the mDisplayOrder to set
     */
    public void setDisplayOrder(int displayOrder) {
        mDisplayOrder = displayOrder;
    }

    /**
     * 设置楼主信息
     *
     * @param hostInfo 楼主信息
     */
    public void setHostInfo(UserInfo hostInfo) {
        mHostInfo = hostInfo;
    }

    /**
     * 设置最后回复时间
     *
     * @param lastReplyTime 最后回复时间
     */
    public void setLastReplyTime(long lastReplyTime) {
        mLastReplyTime = lastReplyTime;
    }

    /**
     * 设置帖子回复数量
     *
     * @param replyNum 帖子回复数量
     */
    public void setReplyNum(int replyNum) {
        mReplyNum = replyNum;
    }

    /**
     * 帖子id
     *
     * @param tid 帖子id
     */
    public void setTid(int tid) {
        mTid = tid;
    }

    /**
     * 设置帖子标题
     *
     * @param title 帖子标题
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * 设置帖子主题id
     *
     * @param topicTypeId 帖子主题id
     */
    public void setTopicTypeId(int topicTypeId) {
        mTopicTypeId = topicTypeId;
    }

    /**
     * 设置帖子查看次数
     *
     * @param viewNum 帖子查看次数
     */
    public void setViewNum(int viewNum) {
        mViewNum = viewNum;
    }

    /**
     * 获取帖子查询url
     *
     * @return 帖子查询url
     */
    public String getBlogUrl() {
        return mBlogUrl;
    }

    /**
     * 设置帖子查询url
     *
     * @param blogUrl 帖子查询url
     */
    public void setBlogUrl(String blogUrl) {
        mBlogUrl = blogUrl;
    }



    public String getSpecial() {
        return mSpecial;
    }

    public void setSpecial(String special) {
        mSpecial = special;
    }

    public List<PictureAttachmentInfo> getPicAttachmentList() {
        return mPicAttachmentList;
    }

    public void setPicAttachmentList(List<PictureAttachmentInfo> picAttachmentList) {
        mPicAttachmentList = picAttachmentList;
    }

    public int getHotLevel() {
        return mHotLevel;
    }

    public void setHotLevel(int hotLevel) {
        mHotLevel = hotLevel;
    }

    public String getStamp() {
        return mStamp;
    }

    public void setStamp(String stamp) {
        mStamp = stamp;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getIsheyshow() {
        return isheyshow;
    }

    /**
     * 得到帖子查询url
     *
     * @param tid 帖子id
     * @return 帖子查询url
     */
    public static String constructBlogUrl(int tid) {
        // Appends the path and query directly after UrlConfig.getServerUrl() without adding a
        // separator. For example, tid 42 yields the server url followed by
        // "forum.php?mod=viewthread&tid=42".
        StringBuilder sb = new StringBuilder();
        sb.append(UrlConfig.getServerUrl());
        sb.append("forum.php?mod=viewthread&tid=");
        sb.append(tid);
        return sb.toString();
    }

    /**
     * Orders threads oldest first by mBlogCreateTime. It is Serializable so it can travel with
     * serialized sorted collections.
     */
    public static class BlogInfoComparatorByCreateTime implements Comparator<BlogInfo>, Serializable {

        public static final long serialVersionUID = 330903078120015836L;

        @Override
        public int compare(BlogInfo lhs, BlogInfo rhs) {
            // Only the sign of the difference is returned; for example, times 100 and 40 give a
            // gap of 60 and a result of 1.
            long gapTime = lhs.mBlogCreateTime - rhs.mBlogCreateTime;

            if (gapTime > 0) {
                return 1;
            } else if (gapTime < 0) {
                return -1;
            } else {
                return 0;
            }
        }

    }


    /**
     * Reads one thread from a JSON object with opt getters, so a missing key becomes 0, an empty
     * string or false instead of throwing. Attachments come from the "attachimg" array, skipping
     * entries that are not objects. The author fields build the host UserInfo. The thread url
     * comes from "threadurl" or, when that is empty and the tid is positive, from
     * constructBlogUrl.
     */
    public static BlogInfo parseBlogInfo(JSONObject blogInfoJson) {
        int tid = blogInfoJson.optInt("tid");
        String subject = blogInfoJson.optString("subject");
        String message = blogInfoJson.optString("message");
        String author = blogInfoJson.optString("author");
        int authorId = blogInfoJson.optInt("authorid");
        String avatar = blogInfoJson.optString("avatar");
        boolean isVGroup = blogInfoJson.optBoolean("isVGroup");

        long dateLine = blogInfoJson.optLong("dateline");
        int replies = blogInfoJson.optInt("replies");
        int views = blogInfoJson.optInt("views");
        long lastPost = blogInfoJson.optLong("lastpost");
        int topicTypeId = blogInfoJson.optInt("typeid");
        int fid = blogInfoJson.optInt("fid");
        int displayOrder = blogInfoJson.optInt("displayorder");
        String special = blogInfoJson.optString("special");
        int hotLevel = blogInfoJson.optInt("heats");
        String plateType = blogInfoJson.optString("plate_type");
        int digest = blogInfoJson.optInt("digest");
        // The explicit default of 0 matches the field's initial value.
        int IsHeyShow = blogInfoJson.optInt("isheyshow",0);
        String iconurl=blogInfoJson.optString("iconurl");
        List<PictureAttachmentInfo> pics = new ArrayList<PictureAttachmentInfo>();
        JSONArray attachments = blogInfoJson.optJSONArray("attachimg");
        if (attachments!=null&&attachments.length()>0){
            int lenght=attachments.length();
            for (int i=0;i<lenght;i++){
                JSONObject json=attachments.optJSONObject(i);
                if (json!=null){
                    PictureAttachmentInfo mPicInfo=PictureAttachmentInfo.parsePictureAttachmentInfo(json);
                    pics.add(mPicInfo);
                }
            }
        }

        // The third UserInfo argument is passed as an empty string.
        UserInfo hostInfo = new UserInfo(author, authorId, "",avatar,isVGroup);
        BlogInfo info = new BlogInfo(tid, subject, topicTypeId,
                BLOG_TYPE_NORMAL, message, hostInfo, dateLine, replies, views,
                lastPost, fid, plateType, displayOrder, special,pics,hotLevel,digest,IsHeyShow);
        String mStamp=blogInfoJson.optString("stamp");
        // The server string "-1" is turned into null, so callers see no stamp.
        if ("-1".equals(mStamp)){
            mStamp=null;
        }
        info.setStamp(mStamp);
        String blogUrl = blogInfoJson.optString("threadurl");
        // A tid of 0, which optInt also returns for a missing key, leaves the url empty instead of
        // building one for thread 0.
        if (TextUtils.isEmpty(blogUrl) && tid > 0) {
            blogUrl = BlogInfo.constructBlogUrl(tid);
        }
        info.setBlogUrl(blogUrl);
        info.iconurl=iconurl;
        return info;
    }

    /**
     * Builds one BlogInfo per array index, in array order; a null array gives an empty list rather
     * than null.
     */
    public static List<BlogInfo> parser(JSONArray jsonArray) {
        List<BlogInfo> parserList = new ArrayList<BlogInfo>();
        if (null == jsonArray) {
            return parserList;
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            BlogInfo blogInfo = parseBlogInfo(jsonArray.optJSONObject(index));
            parserList.add(blogInfo);
        }
        return parserList;
    }

    public String getIconUrl() {
        return iconurl;
    }
}
