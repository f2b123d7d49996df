package com.huawei.fans.module.privatebeta.bean;

import java.util.List;

/**
 * A beta's sign-up form (getbetainfo / geteditbeta): the beta and its fields.
 */
public class PrivateBaomingBean {
    public String result;
    public BetaBean beta;

    public String getResult() {
        return result;
    }

    public BetaBean getBeta() {
        return beta;
    }

    /** The beta: name, terms url, id and the form fields. */
    public static class BetaBean {
        public String betaid;
        public String name;
        public String url;
        public List<DataBean> data;

        public String getBetaid() {
            return betaid;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public List<DataBean> getData() {
            return data;
        }

        /** A form field: name, title, hint (msg), its rule text (msgsp), whether it must be filled, the value entered and a server error on it. */
        public static class DataBean {
            public String name;
            public String title;
            public String msg;
            public String msgsp;
            public int ismust;
            public String value;
            public boolean iswrong;
            public String wrongtext;

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMsg() {
                return msg;
            }

            public String getMsgsp() {
                return msgsp;
            }

            public int getIsmust() {
                return ismust;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public boolean isIswrong() {
                return iswrong;
            }

            public void setIswrong(boolean iswrong) {
                this.iswrong = iswrong;
            }

            public String getWrongtext() {
                return wrongtext;
            }

            public void setWrongtext(String wrongtext) {
                this.wrongtext = wrongtext;
            }
        }
    }
}
