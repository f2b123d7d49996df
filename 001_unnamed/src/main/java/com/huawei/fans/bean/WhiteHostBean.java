/*
 * Holds version, sequence, login uid and result strings plus a list of host strings.
 * parserWhiteHostStr builds it from JSON text, and the fields are otherwise reached through plain
 * accessors. It implements Serializable, and its package name starts with the prefix that
 * HWObjectInputStream accepts.
 */
package com.huawei.fans.bean;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.Logger5;

/*
 * The bean class for WhiteHost query
 */
public class WhiteHostBean implements Serializable {
    public String ver;
    public String seq;
    public String loginuid;
    public String result;
    public List<String> whitehost;

    /**
     * Logs the raw text and returns null for null input. Otherwise it hands the text and the
     * captured WhiteHostBean type to JsonUtils.parseJsonType and casts the result.
     */
    public static final WhiteHostBean parserWhiteHostStr(String json) {
        Logger5.e("whitethost======"+json);
        if(json==null) return null;
        // The anonymous TypeToken subclass keeps the target type available at runtime for Gson.
        WhiteHostBean wList = (WhiteHostBean) JsonUtils.parseJsonType(json, new TypeToken<WhiteHostBean>(){}.getType());
        return wList;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<String> getWhiteHost() {
        return whitehost;
    }

    public void setWhiteHost(List<String> whitehost) {
        this.whitehost = whitehost;
    }
}
