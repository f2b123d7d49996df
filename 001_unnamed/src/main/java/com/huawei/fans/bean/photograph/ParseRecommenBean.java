/*
 * Holds one recommended post for display: author, forum, first image with its size and colour,
 * video data, reply previews and counters, mostly as public fields with getters and setters.
 * initImageItem builds an image-type item from a HandPhotoItemInfo by copying and converting a
 * subset of its values. Several getters replace null with a default. getDateline and
 * getMultigraphNum parse stored strings into a formatted date and an int. PostmsgBean and
 * ReplyUserBean carry the entries of the postmsg and replyuser lists.
 */
package com.huawei.fans.bean.photograph;

import android.graphics.Rect;

import com.huawei.fans.bean.forum.HandPhotoItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParseRecommenBean {

    /**
     * Starts at 1, the same value initImageItem sets explicitly.
     */
    public int ishandphoto = 1;
    public Object tag;
    public String tid;//帖子id
    /**发帖人**/
    public String username;
    /**标题**/
    public  String subject;
    /**发帖人id**/
    public  String uid;
    /**版块**/
    public String fid;
    /**浏览量**/
    public  int views;
    /**版块名**/
    public String groupname;
    /**加精**/
    public String perfect;
    /**首图绝对地址**/
    public String imgurl;
    /**首图宽**/
    public int width;
    /**首图高**/
    public int height;

    /**首图二进制主色彩**/
    public String color;
    /**当前贴子多图数**/
    public String multigraph;
    public String report;
    /**发帖时间时间戳**/
    public String dateline;
    /**主题帖分类**/
    public String mytype;
    public String poststatus;
    public String avatar;
    public boolean praised;
    public boolean follow;
    public String iconurl;
    public boolean isself;
    /**帖子详细页地址**/
    public String threadurl;
    public boolean isacitvity;
    public List<PostmsgBean> postmsg;
    /**
     * getReplyuser never hands out null for this field.
     */
    public List<ReplyUserBean> replyuser;
    public String allreplies;
    public String sharetimes;
    /**
     * Stored as an int here, while PostmsgBean keeps its own isVGroup as a boolean.
     */
    public int isVGroup;
    /**视频宽**/
    public int videowidth;
    /***视频贴中视频地址**/
    public String videourl;
    /**视频高**/
    public int videoheight;
    /**是否是视频贴标识**/
    public boolean isvideoshow;
    public String topicid;
    public String topicname;
    /**
     * The constructor replaces this null with a new Rect, so every instance starts with an empty
     * Rect.
     */
    public Rect mRect = null;

    


    public ParseRecommenBean() {


        this.mRect = new Rect();
    }

    /**
     * 将HandPhotoItemInfo转成图片形式的数据对象
     */
    public static final ParseRecommenBean initImageItem(HandPhotoItemInfo detail){
        // Copies the author, avatar, image, size, praise, ids, image count, subject, video flag
        // and VGroup values. Everything else, such as views, dateline and the reply lists, keeps
        // its default.
        ParseRecommenBean info = new ParseRecommenBean();
        info.setUsername(detail.getUsername());
        info.setAvatar(detail.getAvatar());
        // Concatenating with "" stores the colour value in its string form.
        info.setColor("" + detail.getColor());
        info.setHeight(detail.getHeight());

        info.setWidth(detail.getWidth());
        info.setPerfect( String.valueOf( detail.getPerfect()));
        // Any non-zero praise value counts as praised; for example, 2 becomes true and 0 becomes
        // false.
        info.setPraised(detail.getPraised()!=0);
        // The numeric tid, uid and image count are stored as strings here; getMultigraphNum parses
        // the count back.
        info.setTid(String.valueOf(detail.getTid()));
        info.setUid(String.valueOf(detail.getUid()));
        info.setMultigraph(String.valueOf(detail.getMultigraph()));
        info.setImgurl(detail.getImgurl());
        info.setIshandphoto(1);
        info.setIsvideoshow(detail.isIsvideoshow());
        info.setSubject(detail.getSubject());
        info.setIsVGroup(detail.getIsVGroup());
        return info;
    }

    /**
     * A null count yields a single space, not an empty string.
     */
    public String getAllreplies() {
        return  allreplies == null ? " ":allreplies;
    }


    public String getAvatar() {
        return avatar;
    }

    public String getColor() {
        return color;
    }

    /**
     * Expects dateline to hold whole seconds as decimal text. It multiplies the value by 1000 into
     * the milliseconds Date takes, so "90" becomes 90000 ms. The result is formatted in the
     * device's default time zone, with three spaces between the date and the time. A null or
     * non-numeric value makes Long.valueOf throw NumberFormatException.
     */
    public String getDateline() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
        Long dateL=Long.valueOf(dateline);
        return  sdf.format(new Date(dateL*1000));
    }

    public List<PostmsgBean> getPostmsg() {
        // When the list is null, each call returns a fresh empty list, so items added to it are
        // not kept on this object.
        return postmsg == null ? new ArrayList<PostmsgBean>():postmsg;
    }

    public String getFid() {
        return fid;
    }

    public String getGroupname() {
        // A null group name becomes an empty string.
        return groupname == null ? "":groupname;
    }

    public int getHeight() {
        return height;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public String getMultigraph() {
        return multigraph;
    }

    public int getMultigraphNum() {
        // A null count gives 0; otherwise the string is parsed, so "3" gives 3 and non-numeric
        // text throws NumberFormatException.
        return multigraph == null ? 0 : Integer.valueOf(multigraph);
    }

    public int getIshandphoto() {
        return ishandphoto;
    }

    public String getMytype() {
        return mytype;
    }

    public String getPerfect() {
        return perfect;
    }

    public String getPoststatus() {
        return poststatus;
    }

    public List<ReplyUserBean> getReplyuser() {
        // As with getPostmsg, a null list gives a new empty list that is not stored.
        return replyuser == null ? new ArrayList<ReplyUserBean>():replyuser;
    }

    public String getReport() {
        return report;
    }

    public String getSharetimes() {
        return sharetimes;
    }

    public String getSubject() {
        return subject;
    }

    public String getThreadurl() {
        return threadurl;
    }

    public String getTid() {
        return tid;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getTopicname() {
        return topicname;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The int field is widened to float on return, as in getVideowidth.
     */
    public float getVideoheight() {
        return videoheight;
    }

    public String getVideourl() {
        return videourl;
    }

    public float getVideowidth() {
        return videowidth;
    }

    public int getViews() {
        return views;
    }

    public int getWidth() {
        return width;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isIsacitvity() {
        return isacitvity;
    }

    public boolean isIsself() {
        return isself;
    }


    public boolean isPraised() {
        return praised;
    }

    public boolean isIsvideoshow() {
        return isvideoshow;
    }

    public  void setIsvideoshow(boolean isvideoshow) {
        this.isvideoshow = isvideoshow;
    }

    public void setAllreplies(String allreplies) {
        this.allreplies = allreplies;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIsVGroup(int isVGroup) {
        this.isVGroup = isVGroup;
    }

    public void setIsacitvity(boolean isacitvity) {
        this.isacitvity = isacitvity;
    }

    public void setIsself(boolean isself) {
        this.isself = isself;
    }

    public void setMultigraph(String multigraph) {
        this.multigraph = multigraph;
    }

    public void setMytype(String mytype) {
        this.mytype = mytype;
    }

    public void setPerfect(String perfect) {
        this.perfect = perfect;
    }

    public void setPoststatus(String poststatus) {
        this.poststatus = poststatus;
    }

    public void setPostmsg(List<PostmsgBean> postmsg) {
        this.postmsg = postmsg;
    }

    public void setReplyuser(List<ReplyUserBean> replyuser) {
        this.replyuser = replyuser;
    }

    public void setSharetimes(String sharetimes) {
        this.sharetimes = sharetimes;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setThreadurl(String threadurl) {
        this.threadurl = threadurl;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
    public void setIshandphoto(int ishandphoto) {
        this.ishandphoto = ishandphoto;
    }
    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideoheight(int videoheight) {
        this.videoheight = videoheight;
    }

    public void setVideowidth(int videowidth) {
        this.videowidth = videowidth;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public Object getTag() {
        return null;
    }

    @Override
    public String toString() {
        // Covers the scalar post fields only. The reply lists, video and topic fields, iconurl,
        // allreplies, sharetimes and isVGroup are left out, and a new field appears here only if
        // it is added by hand.
        return "ParseRecommenBean{" +
                "ishandphoto=" + ishandphoto +
                ", tid='" + tid + '\'' +
                ", username='" + username + '\'' +
                ", subject='" + subject + '\'' +
                ", uid='" + uid + '\'' +
                ", fid='" + fid + '\'' +
                ", views=" + views +
                ", groupname='" + groupname + '\'' +
                ", perfect='" + perfect + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", color='" + color + '\'' +
                ", multigraph='" + multigraph + '\'' +
                ", report='" + report + '\'' +
                ", dateline='" + dateline + '\'' +
                ", mytype='" + mytype + '\'' +
                ", poststatus='" + poststatus + '\'' +
                ", avatar='" + avatar + '\'' +
                ", praised=" + praised +
                ", follow=" + follow +
                ", isself=" + isself +
                ", threadurl='" + threadurl + '\'' +
                ", isacitvity=" + isacitvity +
                '}';
    }

    /***回复消息封装类**/
    public  static  class PostmsgBean{

        public String pid;
        public String uid;
        public String username;
        /**
         * A boolean here, unlike the outer class's int isVGroup.
         */
        public boolean isVGroup;
        public String avatar;
        public String message;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public boolean isIsVGroup() {
            return isVGroup;
        }

        public void setIsVGroup(boolean isVGroup) {
            this.isVGroup = isVGroup;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }


    }

    /**
     * A static nested class, like PostmsgBean, so it can be created without an outer instance; it
     * holds one replying user's uid and avatar for the replyuser list.
     */
    public  static class ReplyUserBean {

        public String uid;
        public String avatar;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

}
