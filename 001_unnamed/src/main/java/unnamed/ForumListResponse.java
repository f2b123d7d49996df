/*
 * Plain data holder for a forum list reply: a list of ForumType entries, a list of ForumThread
 * entries and four strings. Each has a getter and a setter that read or assign the field directly,
 * with no checks. Every field is also public, so values can be set either through the setters or
 * straight on the fields. Lists and strings that are never assigned stay null, and nothing here
 * fills in defaults.
 */
package unnamed;

import java.util.List;

public class ForumListResponse {
    /**
     * Stays null until set. getTypes returns this same list reference, so a caller that edits the
     * returned list changes this response.
     */
    public List<ForumType> types;
    /**
     * The thread list is held under the field name voc, while its accessor pair uses the name
     * threads, so code that reaches the field directly must use voc.
     */
    public List<ForumThread> voc;

    /**
     * Returns the voc list itself, or null if it was never set.
     */
    public List<ForumThread> getThreads() {
        return voc;
    }

    /**
     * Stores the given reference as is, without copying, so later changes to the caller's list
     * show through here; passing null clears it.
     */
    public void setThreads(final List<ForumThread> threads) {
        this.voc = threads;
    }

    /**
     * The four status strings are kept as raw text with no parsing or validation, and each reads
     * null until assigned.
     */
    public String loginuid;
    public String result;
    public String seq;
    public String ver;

    public String getLoginuid() {
        return loginuid;
    }

    public String getResult() {
        return result;
    }

    public String getSeq() {
        return seq;
    }

    public List<ForumType> getTypes() {
        return types;
    }

    public String getVer() {
        return ver;
    }

    public void setLoginuid(final String loginuid) {
        this.loginuid = loginuid;
    }

    public void setResult(final String result) {
        this.result = result;
    }

    public void setSeq(final String seq) {
        this.seq = seq;
    }

    public void setTypes(final List<ForumType> types) {
        this.types = types;
    }

    public void setVer(final String ver) {
        this.ver = ver;
    }

    /**
     * One entry of the types list. All eleven fields are strings, so values that look numeric stay
     * unparsed and an absent value reads back as null. Because the class is static, it can be
     * created without an enclosing response.
     */
    public static class ForumType {
        public String allowpost;
        public String allowview;
        /**
         * The ordering value is a string, so sorting on it directly compares text: "10" comes
         * before "9".
         */
        public String displayorder;
        public String fid;
        public String handphoto_activity;
        public String icon;
        public String feedback;
        public String imgurl;
        public String moderators;
        public String name;
        public String typeid;

        public void setFeedback(final String feedback) {
            this.feedback = feedback;
        }

        public String getAllowpost() {
            return allowpost;
        }

        public String getAllowview() {
            return allowview;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getFid() {
            return fid;
        }

        /**
         * The getter keeps the underscore from the field name, so a bean-property view of this
         * class names the property handphoto_activity.
         */
        public String getHandphoto_activity() {
            return handphoto_activity;
        }

        public String getIcon() {
            return icon;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getModerators() {
            return moderators;
        }

        public String getName() {
            return name;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setAllowpost(final String allowpost) {
            this.allowpost = allowpost;
        }

        public void setAllowview(final String allowview) {
            this.allowview = allowview;
        }

        public void setDisplayorder(final String displayorder) {
            this.displayorder = displayorder;
        }

        public void setFid(final String fid) {
            this.fid = fid;
        }

        public void setHandphoto_activity(final String handphoto_activity) {
            this.handphoto_activity = handphoto_activity;
        }

        public void setIcon(final String icon) {
            this.icon = icon;
        }

        public void setImgurl(final String imgurl) {
            this.imgurl = imgurl;
        }

        public void setModerators(final String moderators) {
            this.moderators = moderators;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public void setTypeid(final String typeid) {
            this.typeid = typeid;
        }
    }

    /**
     * One entry of the voc list. Unlike ForumType, it mixes strings with int and boolean fields,
     * and those read 0 and false rather than null when never set.
     */
    public static class ForumThread {
        public boolean isvideoshow;
        public String poststatus;
        public String tid;
        public String multigraph;
        public String perfect;
        public String subject;
        public boolean praised;
        /**
         * width and height are plain ints with no unit or range checks, and both read 0 until set.
         */
        public int width;
        public int height;
        public String uid;
        public String avatar;
        public String username;
        /**
         * color is stored as a raw int, with no conversion or validation here.
         */
        public int color;
        public String imgurl;
        public boolean isVGroup;

        public String getAvatar() {
            return avatar;
        }

        public int getColor() {
            return color;
        }

        public int getHeight() {
            return height;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getMultigraph() {
            return multigraph;
        }

        public String getPerfect() {
            return perfect;
        }

        public String getPoststatus() {
            return poststatus;
        }

        public String getSubject() {
            return subject;
        }

        public String getTid() {
            return tid;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public int getWidth() {
            return width;
        }

        /**
         * The boolean getters add an is prefix to field names that already start with is, giving
         * isIsVGroup and isIsvideoshow. A bean-property view derives the property names isVGroup
         * and isvideoshow from them.
         */
        public boolean isIsVGroup() {
            return isVGroup;
        }

        public boolean isIsvideoshow() {
            return isvideoshow;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setAvatar(final String avatar) {
            this.avatar = avatar;
        }

        public void setColor(final int color) {
            this.color = color;
        }

        public void setHeight(final int height) {
            this.height = height;
        }

        public void setImgurl(final String imgurl) {
            this.imgurl = imgurl;
        }

        /**
         * These setter names match the getters above, so setIsVGroup and isIsVGroup form one
         * property pair.
         */
        public void setIsVGroup(final boolean isVGroup) {
            this.isVGroup = isVGroup;
        }

        public void setIsvideoshow(final boolean isvideoshow) {
            this.isvideoshow = isvideoshow;
        }

        public void setMultigraph(final String multigraph) {
            this.multigraph = multigraph;
        }

        public void setPerfect(final String perfect) {
            this.perfect = perfect;
        }

        public void setPoststatus(final String poststatus) {
            this.poststatus = poststatus;
        }

        public void setPraised(final boolean praised) {
            this.praised = praised;
        }

        public void setSubject(final String subject) {
            this.subject = subject;
        }

        public void setTid(final String tid) {
            this.tid = tid;
        }

        public void setUid(final String uid) {
            this.uid = uid;
        }

        public void setUsername(final String username) {
            this.username = username;
        }

        public void setWidth(final int width) {
            this.width = width;
        }
    }
}
