package com.huawei.fans.module.privatebeta.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The private betas open to this device (getbetas): whether there is any, the server message, and the betas.
 */
public class PrivateListBean {
    public String result;
    public String resultmsg;
    public boolean hasbeta;
    public List<BetasBean> betas;

    public String getResult() {
        return result;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public boolean isHasbeta() {
        return hasbeta;
    }

    public List<BetasBean> getBetas() {
        return betas;
    }

    /** An open beta: join 0 means not signed up; status 0-3 is the state of a sign-up. */
    public static class BetasBean implements Serializable {
        public String betaid;
        public String name;
        public int join;
        public int status;

        public String getBetaid() {
            return betaid;
        }

        public String getName() {
            return name;
        }

        public int getJoin() {
            return join;
        }

        public int getStatus() {
            return status;
        }
    }
}
