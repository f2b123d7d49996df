package com.huawei.fans.bean.forum;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumParserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One floor (post) of a thread: the first floor is the thread itself, the others are replies.
 * toParser() turns the message into elements to show and to edit.
 */
public class BlogFloorInfo {
    public long pid;
    public long tid;
    public long fid;
    public int position;
    public String subject;
    public String message;
    public String editmsg;
    public String mtype;
    public String author;
    public long authorid;
    public String authortitle;
    public String avatar;
    public long dateline;
    public int isVGroup;
    public int threaduser;
    public Wearmedal wearmedal;
    public int attitude;
    public int support;
    public int status;
    public int invisible;
    public int isaccept;
    public int isstick;
    public int needhiddenreply;
    public int totalrate;
    public List<BlogGradeUserInfo> ratelog;
    public Map<String, BlogGradeKey> ratelogextcredits;
    public int commentcount;
    public List<CommentInfos.CommentItemInfo> commentdata;
    public Map<String, List<ModeItemMenu>> getrepliesmenus;
    public boolean author_forbidden;
    public boolean sd_is_banpost;

    /** Local state: the page the floor was loaded with, added locally, comments unfolded. */
    public transient int atPageIndex;
    public transient boolean sd_added;
    public transient boolean openAll;
    public transient List<List<ForumBaseElement>> showGroups;
    public transient List<ForumBaseElement> editElements;

    /**
     * "楼主" for the thread's own floor, else its number.
     */
    public static String getFloorText(BlogFloorInfo floor) {
        if (floor == null) {
            return "";
        }
        return floor.isHostPost() ? "楼主"
                : HwFansApplication.getContext().getString(R.string.floor_position, String.valueOf(floor.getPosition()));
    }

    /**
     * Parses the message into the groups shown and the elements an edit starts from.
     */
    public void toParser() {
        String content = message == null ? "" : message;
        showGroups = ForumParserUtils.parserToShow(ForumParserUtils.parserToElements(content));
        editElements = ForumParserUtils.parserToEditElements(content);
    }

    /** Floors are the same floor when their pid is. */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlogFloorInfo && ((BlogFloorInfo) o).pid == pid;
    }

    @Override
    public int hashCode() {
        return (int) (pid ^ (pid >>> 32));
    }

    /** The first floor is the thread itself. */
    public boolean isHostPost() {
        return position == 1;
    }

    public void addCommentItem(CommentInfos.CommentItemInfo comment) {
        if (comment == null) {
            return;
        }
        if (commentdata == null) {
            commentdata = new ArrayList<>();
        }
        commentdata.add(0, comment);
    }

    public List<List<ForumBaseElement>> getShowGroups() {
        if (showGroups == null) {
            toParser();
        }
        return showGroups;
    }

    public List<ForumBaseElement> getEditElements() {
        if (editElements == null) {
            toParser();
        }
        return editElements;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getTid() {
        return tid;
    }

    public long getFid() {
        return fid;
    }

    public int getPosition() {
        return position;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getEditmsg() {
        return editmsg;
    }

    public String getMtype() {
        return mtype;
    }

    public String getAuthor() {
        return author;
    }

    public long getAuthorid() {
        return authorid;
    }

    public String getAuthortitle() {
        return authortitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getDateline() {
        return dateline;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public int getThreaduser() {
        return threaduser;
    }

    public Wearmedal getWearmedal() {
        return wearmedal;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public int getStatus() {
        return status;
    }

    public int getInvisible() {
        return invisible;
    }

    public int getIsaccept() {
        return isaccept;
    }

    public int getIsstick() {
        return isstick;
    }

    public int getNeedhiddenreply() {
        return needhiddenreply;
    }

    public int getTotalrate() {
        return totalrate;
    }

    public List<BlogGradeUserInfo> getRatelog() {
        return ratelog;
    }

    public Map<String, BlogGradeKey> getRatelogextcredits() {
        return ratelogextcredits;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public List<CommentInfos.CommentItemInfo> getCommentdata() {
        return commentdata;
    }

    public Map<String, List<ModeItemMenu>> getGetrepliesmenus() {
        return getrepliesmenus;
    }

    public boolean isAuthorForbidden() {
        return author_forbidden;
    }

    public boolean isSd_is_banpost() {
        return sd_is_banpost;
    }

    public int getAtPageIndex() {
        return atPageIndex;
    }

    public void setAtPageIndex(int atPageIndex) {
        this.atPageIndex = atPageIndex;
    }

    public boolean isSd_added() {
        return sd_added;
    }

    public void setSd_added(boolean sd_added) {
        this.sd_added = sd_added;
    }

    public boolean isOpenAll() {
        return openAll;
    }

    public void setOpenAll(boolean openAll) {
        this.openAll = openAll;
    }
}
