package com.huawei.fans.module.privatebeta.bean;

import java.util.List;

/**
 * The user's beta sign-ups (mybetas).
 */
public class MyPrivateBetaBean {
    public String result;
    public List<ListBean> list;

    public String getResult() {
        return result;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** A sign-up: its beta, state (status, activity_status), note, whether it was made on this device, and the answers given. */
    public static class ListBean {
        public Integer id;
        public String betaid;
        public String title;
        public String status;
        public String activity_status;
        public String note;
        public boolean samemachine;
        public List<DataBean> data;

        public Integer getId() {
            return id;
        }

        public String getBetaid() {
            return betaid;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getActivity_status() {
            return activity_status;
        }

        public String getNote() {
            return note;
        }

        public boolean isSamemachine() {
            return samemachine;
        }

        public List<DataBean> getData() {
            return data;
        }

        /** One answer of the sign-up form. */
        public static class DataBean {
            public String name;
            public String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ListBean && java.util.Objects.equals(((ListBean) o).id, id);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(id);
        }
    }
}
