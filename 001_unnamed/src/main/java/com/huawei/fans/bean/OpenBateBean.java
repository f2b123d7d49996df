package com.huawei.fans.bean;

/**
 * Reply of publicbetainfo: the public beta's agreement, privacy statement and profile (HTML with
 * alanfont tags) and the package to download.
 */
public class OpenBateBean {

    public int result;
    public String resultmsg;
    public DataBean data;

    public int getResult() {
        return result;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String beta_agreement;
        public String beta_privacy;
        public String beta_profile;
        public String file_path;

        public String getBeta_agreement() {
            return beta_agreement;
        }

        public String getBeta_privacy() {
            return beta_privacy;
        }

        public String getBeta_profile() {
            return beta_profile;
        }

        public String getFile_path() {
            return file_path;
        }
    }
}
