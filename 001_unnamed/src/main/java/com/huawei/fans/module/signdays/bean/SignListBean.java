/*
 * Holds a sign-in list response: the envelope fields, whether the user has already signed, the
 * consecutive-day count, a reminder flag, a per-day reward schedule and a list of quick-entry
 * items. The top-level class owns two lists whose element types are nested here, and
 * RewardlistBean in turn owns a list of RewardBean. All the classes only store and return values,
 * and the getters hand back the stored list references, so a change made through a returned list
 * is seen by this object.
 */
package com.huawei.fans.module.signdays.bean;

import java.util.List;

public class SignListBean {

    public String result;
    public String ver;
    public String seq;
    /**
     * Typed int here, unlike the String loginuid in the other response holders, so a value cannot
     * be copied between them without conversion.
     */
    public int loginuid;
    /**
     * Plain boolean that stays false until set, so an object that has received no data reads as
     * not yet signed.
     */
    public boolean already_sign;
    public int continuedays;
    public boolean signremind;
    /**
     * Null when never set; callers must check before iterating, because no getter substitutes an
     * empty list.
     */
    public List<RewardlistBean> rewardlist;
    public List<QuickenterBean> quickenter;

    public int getContinuedays() {
        return continuedays;
    }

    public int getLoginuid() {
        return loginuid;
    }

    public List<QuickenterBean> getQuickenter() {
        return quickenter;
    }

    public String getResult() {
        return result;
    }

    public List<RewardlistBean> getRewardlist() {
        return rewardlist;
    }

    public String getSeq() {
        return seq;
    }

    public String getVer() {
        return ver;
    }

    public boolean isAlready_sign() {
        return already_sign;
    }

    public boolean isSignremind() {
        return signremind;
    }

    public void setAlready_sign(boolean already_sign) {
        this.already_sign = already_sign;
    }

    public void setContinuedays(int continuedays) {
        this.continuedays = continuedays;
    }

    public void setLoginuid(int loginuid) {
        this.loginuid = loginuid;
    }

    public void setQuickenter(List<QuickenterBean> quickenter) {
        this.quickenter = quickenter;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRewardlist(List<RewardlistBean> rewardlist) {
        this.rewardlist = rewardlist;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSignremind(boolean signremind) {
        this.signremind = signremind;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * One day in the reward schedule: the day number, whether a gift is attached, whether that day
     * is signed and the rewards for that day.
     */
    public static class RewardlistBean {

        public int day;
        public boolean havegift;
        public boolean signed;
        public List<RewardBean> reward;

        public int getDay() {
            return day;
        }

        public List<RewardBean> getReward() {
            return reward;
        }

        public boolean isHavegift() {
            return havegift;
        }

        public boolean isSigned() {
            return signed;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setHavegift(boolean havegift) {
            this.havegift = havegift;
        }

        public void setReward(List<RewardBean> reward) {
            this.reward = reward;
        }

        public void setSigned(boolean signed) {
            this.signed = signed;
        }

        /**
         * Lists day, havegift and reward but not signed, so this output does not show the signed
         * state. Each reward prints through Object.toString, because RewardBean does not override
         * it.
         */
        @Override
        public String toString() {
            return "RewardlistBean{" +
                    "day=" + day +
                    ", havegift=" + havegift +
                    ", reward=" + reward +
                    '}';
        }

        /**
         * A single reward item with a title, an int value and a show flag, all stored exactly as
         * given.
         */
        public static class RewardBean {

            public String title;
            public int value;
            public boolean show;

            public String getTitle() {
                return title;
            }

            public int getValue() {
                return value;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }

    /**
     * A quick-entry item whose fields are all Strings, including id, status, position and views,
     * so the caller must parse them before any numeric comparison.
     */
    public static class QuickenterBean {

        public String id;
        public String urlpath;
        public String name;
        public String icon;
        public String type;
        public String status;
        public String position;
        public String views;

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getUrlpath() {
            return urlpath;
        }

        public String getViews() {
            return views;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrlpath(String urlpath) {
            this.urlpath = urlpath;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }
}
