package com.huawei.fans.bean.forum;

import java.util.List;
import java.util.Map;

/**
 * The comments under a floor.
 */
public class CommentInfos extends BaseStateInfo {
    public List<CommentItemInfo> commentdata;

    public List<CommentItemInfo> getCommentdata() {
        return commentdata;
    }

    /**
     * One comment: who wrote it, to whom, and the moderator's menus for it.
     */
    public static class CommentItemInfo {
        public long id;
        public long pid;
        public String author;
        public long authorid;
        public String comment;
        public long touid;
        public String tousername;
        public int threaduser;
        public int tothreaduser;
        public long dateline;
        public Map<String, List<ModeItemMenu>> getcommentmenus;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getPid() {
            return pid;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public long getAuthorid() {
            return authorid;
        }

        public String getComment() {
            return comment;
        }

        public long getTouid() {
            return touid;
        }

        public String getTousername() {
            return tousername;
        }

        public int getThreaduser() {
            return threaduser;
        }

        public int getTothreaduser() {
            return tothreaduser;
        }

        public long getDateline() {
            return dateline;
        }

        public Map<String, List<ModeItemMenu>> getGetcommentmenus() {
            return getcommentmenus;
        }
    }
}
