/*
 * Models one post of a thread, built by fromJson from a server JSON object. A host post, flagged
 * by "first" == 1, keeps its parsed rich-text elements in hostMessageElements under key 0 and gets
 * a grade. Any other post keeps them in messageElements. Position drives ordering, equality and
 * hashing. Comments are held as a list plus a separate count that addComment advances. Paging of
 * host content is switched off by a local flag, so the host content stays as one page.
 */
package com.huawei.fans.forum.module;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PostInfo implements Comparable {

    /**
     * The post's floor number. It is the key for compareTo, equals and hashCode.
     */
    private int position;
    /** The server's edit note for this post ("editinfo"); empty when the post was never edited. */
    private String editInfo;
    /** The viewer's state in the thread's circle ("circlestatus"); -2 while a join is pending. */
    private int circleStatus;
    private int plateFid;
    private int mStatus;
    private int invisible;
    private String subjectTitle;
    private int pid;
    private int attachmentNum;
    private long postTime;
    private boolean isAnonymous;
    private String mMessage;
    private UserInfo userInfo;
    private int blogTid;//this post belong to which blog
    private boolean isHostPost;//is first post in blogThread
    private String machineId; // user's machine id

    /**
     * 房东消息，用以标识定为分页内容
     */
    private SparseArray<Object> hostMessageElements;
    /**
     * 一般消息
     */
    private List<FansDiscuzRFTElement> messageElements;

    private List<PostComment> commentList;
    private int commentCount;

    /**
     * 多回楼层最终形态
     */
    private boolean isAppendReplyFloor = false;
    /**
     * 是否需要缩减回帖显示
     */
    public boolean isNeedHiddenReply() {
        return isNeedHiddenReply;
    }

    public void setNeedHiddenReply(boolean needHiddenReply) {
        this.isNeedHiddenReply = needHiddenReply;
    }

    private boolean isNeedHiddenReply;

    /**
     * Casts without a check, so comparing against a non-PostInfo throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return comparePosition((PostInfo) another);
    }

    private boolean openAll;

    /**
     * Boxed, but fromJson always sets it from "isstick", giving 0 when absent.
     */
    private Integer isStick;

    private GradeDetail grade;

    public PostInfo() {
    }

    public PostInfo(int position, int plateFid, int status, int invisible, String subjectTitle, int pid, int attachmentNum, long postTime,
                    boolean isAnonymous, String message, UserInfo userInfo, int blogTid, boolean isHostPost, String machineId) {
        super();
        this.position = position;
        this.plateFid = plateFid;
        this.mStatus = status;
        this.invisible = invisible;
        this.subjectTitle = subjectTitle;
        this.pid = pid;
        this.attachmentNum = attachmentNum;
        this.postTime = postTime;
        this.isAnonymous = isAnonymous;
        this.mMessage = message;
        this.userInfo = userInfo;
        this.blogTid = blogTid;
        this.isHostPost = isHostPost;
        this.machineId = machineId;

    }

    public PostInfo(int position, int plateFid, int status, int invisible, String subjectTitle, int pid, int attachmentNum, long postTime,
                    boolean isAnonymous, String message, UserInfo userInfo, int blogTid, boolean isHostPost, List<FansDiscuzRFTElement> messageElementList,
                    String machineId, boolean needHiddenReply) {
        super();
        this.position = position;
        this.plateFid = plateFid;
        this.mStatus = status;
        this.invisible = invisible;
        this.subjectTitle = subjectTitle;
        this.pid = pid;
        this.attachmentNum = attachmentNum;
        this.postTime = postTime;
        this.isAnonymous = isAnonymous;
        this.mMessage = message;
        this.userInfo = userInfo;
        this.blogTid = blogTid;
        this.isHostPost = isHostPost;
        this.messageElements = messageElementList;
        this.machineId = machineId;
        this.isNeedHiddenReply = needHiddenReply;

    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentcount) {
        this.commentCount = commentcount;
    }

    public List<PostComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<PostComment> commentdata) {
        this.commentList = commentdata;
    }

    public GradeDetail getGrade() {
        return grade;
    }

    public void setGrade(GradeDetail grade) {
        this.grade = grade;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int mPosition) {
        this.position = mPosition;
    }

    public int getPlateFid() {
        return plateFid;
    }

    public void setPlateFid(int mPlateFid) {
        this.plateFid = mPlateFid;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public int getInvisible() {
        return invisible;
    }

    public void setInvisible(int mInvisible) {
        this.invisible = mInvisible;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String mSubjectTitle) {
        this.subjectTitle = mSubjectTitle;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int mPid) {
        this.pid = mPid;
    }

    public int getAttachmentNum() {
        return attachmentNum;
    }

    public void setAttachmentNum(int mAttachmentNum) {
        this.attachmentNum = mAttachmentNum;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long mPostTime) {
        this.postTime = mPostTime;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo mUserInfo) {
        this.userInfo = mUserInfo;
    }

    public int getBlogTid() {
        return blogTid;
    }

    public void setBlogTid(int mBelongBlogTid) {
        this.blogTid = mBelongBlogTid;
    }

    public boolean isHostPost() {
        return isHostPost;
    }

    public void setHostPost(boolean isHostPost) {
        this.isHostPost = isHostPost;
    }

    public List<FansDiscuzRFTElement> getMessageElements() {
        return messageElements;
    }

    public void setMessageElements(List<FansDiscuzRFTElement> mMessageElementList) {
        this.messageElements = mMessageElementList;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String mMachineId) {
        this.machineId = mMachineId;
    }

    public Integer getIsStick() {
        return isStick;
    }

    public void setIsStick(Integer isstick) {
        this.isStick = isstick;
    }

    /**
     * 多回楼层最终形态
     */
    public boolean isAppendReplyFloor() {
        return isAppendReplyFloor;
    }

    public void setAppendReplyFloor(boolean appendReplyFloor) {
        isAppendReplyFloor = appendReplyFloor;
    }

    public SparseArray<Object> getHostMessageElements() {
        return hostMessageElements;
    }

    public void setHostMessageElements(SparseArray<Object> hostMessageElements) {
        this.hostMessageElements = hostMessageElements;
    }

    /**
     * 查找最后一个列表集合
     * @return key
     */
    public int findLastListKey() {
        // Returns -1 unless the array has at least two entries, so a single list under key 0 is
        // not found. The loop probes keys from size down to 0, and a missing key yields null. For
        // example, with keys 0, 1 and 2 and lists at 0 and 2, size is 3: key 3 gives null and key
        // 2 matches, so the result is 2.
        if (hostMessageElements != null && hostMessageElements.size() > 1) {
            int size = hostMessageElements.size();
            for (int i = size; i >= 0; i--) {
                if (hostMessageElements.get(i) instanceof List) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获取消息的文本内容（可能是纯文本或富文本）
     * @return 文本内容
     */
    public String getMessageText() {
        // Joins each element's toString when elements exist and otherwise falls back to the raw
        // message. It returns "" when both are absent. Host posts from fromJson have null
        // elements, so they return the raw message.
        String text = "";
        if (messageElements != null && messageElements.size() > 0) {
            StringBuilder messageSB = new StringBuilder();
            for (FansDiscuzRFTElement ele : messageElements) {
                messageSB.append(ele.toString());
            }
            text = messageSB.toString();
        } else if (mMessage != null) {
            text = mMessage;
        }

        return text;
    }

    public int comparePosition(PostInfo another) {
        // Negative when this post comes first. For example, positions 3 and 5 give -2.
        return this.position - another.position;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PostInfo)) {
            return false;
        }
        // Two posts that both have position 0 are told apart by pid. Otherwise only position
        // counts, which keeps equals consistent with hashCode returning position.
        if (this.position == 0 && ((PostInfo) o).position == 0) {
            return pid == ((PostInfo) o).pid;
        } else {
            return this.position == ((PostInfo) o).position;
        }
    }

    @Override
    public int hashCode() {
        return position;
    }

    public static PostInfo fromJson(JSONObject jsonObject) {
        int position = jsonObject.optInt("position");
        int plateFid = jsonObject.optInt("fid");
        int status = jsonObject.optInt("status");
        int invisible = jsonObject.optInt("invisible");
        String subjectTitle = jsonObject.optString("subject");
        int pid = jsonObject.optInt("pid");
        int attachmentNum = jsonObject.optInt("attachment");
        long postTime = jsonObject.optLong("dateline");
        // Only the value 1 counts as true. Absent, 0 or any other number gives false, and the same
        // holds for the other == 1 flags below.
        boolean isAnonymous = jsonObject.optInt("anonymous") == 1;
        String message = jsonObject.optString("message");
        int blogTid = jsonObject.optInt("tid");
        boolean isHostPost = jsonObject.optInt("first") == 1;
        String userName = jsonObject.optString("author");
        int userId = jsonObject.optInt("authorid");
        String authortitle = jsonObject.optString("authortitle");
        String userHeadImageUrl = jsonObject.optString("avatar");
        boolean userIsVip = jsonObject.optInt("isVGroup") == 1;
        boolean isMyFriend = jsonObject.optInt("isfriend") == 1;
        String machineId = jsonObject.optString("mtype");
        // 是否需要缩减回帖显示
        boolean isNeedHiddenReply = jsonObject.optInt("needhiddenreply") == 1;
        int isstick = jsonObject.optInt("isstick");
        // 评论
        int commentcount = jsonObject.optInt("commentcount");
        List<PostComment> commentdata = PostComment.parseList(jsonObject.optJSONArray("commentdata"));
        // The author fields are gathered into a UserInfo that the post holds.
        UserInfo userInfo = new UserInfo(userName, userId, authortitle, userHeadImageUrl, userIsVip, isMyFriend);
        List<FansDiscuzRFTElement> messageElementList = null;
        // An empty or absent message leaves the element list null.
        if (!TextUtils.isEmpty(message)) {
            messageElementList = FansDiscuzRFTElement.parseRftElements(message);
        }
        // 分页已关闭
        boolean paging = false;
        SparseArray<Object> tempF = null;
        // Every host post gets a non-null SparseArray, which stays empty when the message is
        // empty.
        if (isHostPost) {
            // 进行分页 10张图片内容进行分页，如果不足10张，则放在一页
            tempF = new SparseArray<>();
        }
        if (isHostPost && messageElementList != null) {
            // With paging off, the whole element list goes in as page 0, without being copied.
            if (!paging) {
                // 全部放在第一页
                tempF.put(0, messageElementList);
            } else {
                // 分页开始
                List<FansDiscuzRFTElement> temp = null;
                int tempPicCount = 0;
                int keyIndex = 0;
                while (!messageElementList.isEmpty()) {
                    if (temp == null) {
                        temp= new ArrayList<FansDiscuzRFTElement>();
                    }
                    // 从开始遍历
                    FansDiscuzRFTElement e = messageElementList.remove(0);
                    if (e.isImage()) {
                        tempPicCount++;
                    }
                    temp.add(e);
                    if (tempPicCount == 10) {
                        // 满十张图片，存入
                        // 存入节点索引 从0 开始
                        tempF.put(keyIndex++, new ArrayList<FansDiscuzRFTElement>(temp));
                        temp = null;
                        tempPicCount = 0;
                    }
                }
                // 循环结束后，可能会存在目前分来的图片数据没存入
                if (temp != null && temp.size() > 0) {
                    tempF.put(keyIndex, new ArrayList<FansDiscuzRFTElement>(temp));
                }
            }

        }
        // 加入信用等级
        GradeDetail grade = null;
        // Only host posts get a grade, and it is read from the same top-level object.
        if (isHostPost) {
            grade = GradeDetail.fromJson(jsonObject);
        }
        // Host posts pass null elements so that their content is reachable only through
        // hostMessageElements.
        PostInfo postInfo = new PostInfo(position, plateFid, status, invisible, subjectTitle, pid, attachmentNum, postTime,
                isAnonymous, message, userInfo, blogTid, isHostPost, isHostPost ? null : messageElementList, machineId, isNeedHiddenReply);
        postInfo.setIsStick(isstick);
        postInfo.setGrade(grade);
        postInfo.setHostMessageElements(tempF);
        postInfo.commentList = commentdata;
        postInfo.commentCount = commentcount;
        // These two fields have no constructor parameter, so they are assigned directly. A missing
        // key gives "" for editInfo and 0 for circleStatus.
        postInfo.editInfo = jsonObject.optString("editinfo");
        postInfo.circleStatus = jsonObject.optInt("circlestatus");
        return postInfo;
    }

    public FansDiscuzRFTElement getFirstImageElement() {
        // Needs hostMessageElements to be set, which fromJson does only for host posts. It walks
        // keys 0 to size-1 and returns the first image element of the earliest list, or null if no
        // list has one.
        int size = hostMessageElements.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Object floor = hostMessageElements.get(i);
                if (floor instanceof List) {
                    List<FansDiscuzRFTElement> el = (List<FansDiscuzRFTElement>) floor;
                    if (el != null) {
                        for (FansDiscuzRFTElement e : el) {
                                if (e.isImage()) {
                                    return e;
                                }
                        }
                    }
                }
            }
        }
        return null;
    }

    public boolean isOpenAll() {
        return openAll;
    }

    public void setOpenAll(boolean openAll) {
        this.openAll = openAll;
    }

    /**
     * A null comment is ignored, and the list is created on first use. The count grows separately
     * from the list. For example, a server "commentcount" of 5 with 3 entries in "commentdata"
     * becomes a count of 6 and a list of 4 after one add.
     */
    public void addComment(PostComment commentInfo) {
        if (commentInfo != null) {
            if (commentList == null) {
                commentList = new ArrayList<>();
            }
            commentList.add(commentInfo);
            commentCount++;
        }
    }

    public String getEditInfo() {
        return editInfo;
    }

    public int getCircleStatus() {
        return circleStatus;
    }
}
