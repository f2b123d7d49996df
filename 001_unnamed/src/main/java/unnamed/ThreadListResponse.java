/*
 * Plain data holder for a thread list response: a top-level object with a toc list, a list of
 * thread items and four string fields, where each thread item can hold its own list of post
 * messages. Every field is public, and its get, set or is accessor reads or writes it directly,
 * with no checks, copies or defaults beyond Java's null and false.
 */
package unnamed;

import java.util.List;

/**
 * 帖子列表的响应
 */
public class ThreadListResponse {

    /**
     * Both lists stay null until setToc or setList runs, so callers that iterate them need a null
     * check first.
     */
    public List<TocEntry> toc;

    public List<ThreadItem> list;

    /**
     * loginuid, result, seq and ver are raw strings; nothing here parses, compares or validates
     * them.
     */
    public String loginuid;

    public String result;

    public String seq;

    public String ver;

    /**
     * Returns the stored list itself, so changes made through it show up in this response.
     */
    public List<TocEntry> getToc() {
        return toc;
    }

    /**
     * Replaces the whole list reference; passing null clears it, and the old list is not touched.
     */
    public void setToc(List<TocEntry> toc) {
        this.toc = toc;
    }

    /**
     * Returns the same reference that setList stored, so a list never set stays null here.
     */
    public List<ThreadItem> getList() {
        return list;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public String getResult() {
        return result;
    }

    public String getSeq() {
        return seq;
    }

    public String getVer() {
        return ver;
    }

    public void setList(List<ThreadItem> list) {
        this.list = list;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * One toc entry holding four independent strings; nothing ties its tid to any ThreadItem.
     */
    public static class TocEntry {

        public String title;

        /**
         * url and image are stored unchecked, so an empty or malformed link passes through as is.
         */
        public String url;

        public String tid;

        public String image;


        public String getImage() {
            return image;
        }

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * One thread in the list. width, height, replies, views, allreplies and sharetimes are
     * strings, so any arithmetic on them needs parsing by the caller, who must handle null and
     * non-numeric text.
     */
    public static class ThreadItem {

        public String width;

        public String height;

        public String tid;

        public String username;

        public String uid;

        public String replies;

        public String views;

        /**
         * Nested posts for this thread; null unless setPostmsg runs, and an empty list is kept as
         * given rather than replaced.
         */
        public List<PostMessage> postmsg;

        public String subject;

        /**
         * dateline is kept as text, with no format enforced here.
         */
        public String dateline;

        public String allreplies;

        public String groupname;

        /**
         * perfect, color and mytype are opaque strings; nothing in this class interprets them.
         */
        public String perfect;


        public String color;


        /**
         * imgurl, iconurl and avatar are stored exactly as set, with no URL checking.
         */
        public String imgurl;

        public String sharetimes;

        /**
         * The boolean flags start false, so a flag that was never set reads the same as an
         * explicit false.
         */
        public boolean isVGroup;


        public boolean isvideoshow;


        public String mytype;

        public String iconurl;


        /**
         * isself and praised are plain flags; nothing here checks them against uid or loginuid.
         */
        public boolean isself;

        public String multigraph;

        public String avatar;

        public boolean praised;

        public String getAllreplies() {
            return allreplies;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getColor() {
            return color;
        }

        public String getDateline() {
            return dateline;
        }

        public String getGroupname() {
            return groupname;
        }


        public String getHeight() {
            return height;
        }

        public String getIconurl() {
            return iconurl;
        }

        public String getImgurl() {
            return imgurl;
        }


        public String getMultigraph() {
            return multigraph;
        }

        public String getMytype() {
            return mytype;
        }

        public String getPerfect() {
            return perfect;
        }

        /**
         * Hands out the live list, so adding or removing posts through it changes this item.
         */
        public List<PostMessage> getPostmsg() {
            return postmsg;
        }

        public String getReplies() {
            return replies;
        }

        public String getSharetimes() {
            return sharetimes;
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

        public String getViews() {
            return views;
        }

        public String getWidth() {
            return width;
        }

        /**
         * Accessor names are get, set or is plus the capitalised field name, so the field isVGroup
         * gives isIsVGroup and setIsVGroup.
         */
        public boolean isIsVGroup() {
            return isVGroup;
        }

        public boolean isIsself() {
            return isself;
        }

        public boolean isIsvideoshow() {
            return isvideoshow;
        }

        public boolean isPraised() {
            return praised;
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

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }


        public void setHeight(String height) {
            this.height = height;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setIsVGroup(boolean isVGroup) {
            this.isVGroup = isVGroup;
        }

        public void setIsself(boolean isself) {
            this.isself = isself;
        }

        public void setIsvideoshow(boolean isvideoshow) {
            this.isvideoshow = isvideoshow;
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


        /**
         * Keeps the caller's list reference, so later edits to that list appear here too.
         */
        public void setPostmsg(List<PostMessage> postmsg) {
            this.postmsg = postmsg;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }

        public void setSharetimes(String sharetimes) {
            this.sharetimes = sharetimes;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }


        public void setViews(String views) {
            this.views = views;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        /**
         * A single post under a thread: message text and pid plus its own uid, username, avatar
         * and isVGroup, set independently of the enclosing ThreadItem's fields of the same names.
         */
        public static class PostMessage {

            public String message;

            public String pid;

            public String uid;

            public String username;

            /**
             * 用户的头像
             */
            public String avatar;

            /**
             * Stays false until setIsVGroup runs.
             */
            public boolean isVGroup;

            public String getAvatar() {
                return avatar;
            }

            public String getMessage() {
                return message;
            }

            public String getPid() {
                return pid;
            }

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }


            public boolean isIsVGroup() {
                return isVGroup;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setIsVGroup(boolean isVGroup) {
                this.isVGroup = isVGroup;
            }


            public void setMessage(String message) {
                this.message = message;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }


        }


    }
}
