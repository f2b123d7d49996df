package com.huawei.fans.bean.forum;

import java.util.Map;

/**
 * The credits a user may give when rating a floor, by credit id.
 */
public class ScoreStateInfo extends BaseStateInfo {
    public String groupname;
    public Map<String, ScoreInfo> scores;

    public String getGroupname() {
        return groupname;
    }

    public Map<String, ScoreInfo> getScores() {
        return scores;
    }

    /**
     * One credit: its range, what is left today, and the value the user entered.
     */
    public static class ScoreInfo {
        public int id;
        public String ratename;
        public int min;
        public int max;
        public int residue;
        public int sc_currentValue;
        public boolean sc_hasValue;

        public int getId() {
            return id;
        }

        public String getRatename() {
            return ratename;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        public int getResidue() {
            return residue;
        }

        public int getSc_currentValue() {
            return sc_currentValue;
        }

        public void setSc_currentValue(int sc_currentValue) {
            this.sc_currentValue = sc_currentValue;
        }

        public boolean isSc_hasValue() {
            return sc_hasValue;
        }

        public void setSc_hasValue(boolean sc_hasValue) {
            this.sc_hasValue = sc_hasValue;
        }
    }
}
