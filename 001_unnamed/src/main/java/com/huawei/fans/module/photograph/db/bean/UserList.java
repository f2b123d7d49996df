package com.huawei.fans.module.photograph.db.bean;

import java.util.List;

/**
 * The users section of a search reply: how many matched and the first of them.
 */
public class UserList {

    public int count;
    public List<User> users;

    public int getCount() {
        return count;
    }

    public List<User> getUsers() {
        return users;
    }

    public static class User {
        public String uid;
        public String username;
        public String avatar;
        public String groupname;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGroupname() {
            return groupname;
        }
    }
}
