/*
 * Holds the details of one task read from a JSON response. A static parser copies each key it
 * recognizes into the matching field through its setter, and plain getters and setters expose the
 * values afterwards. A second static helper reads only the result code from the same kind of
 * string, without building an object. Parsing runs inside one try block, so the first value that
 * cannot be read leaves every later key unparsed while earlier ones stay set. Either way the
 * parser returns an object and never null.
 */
package com.huawei.fans.myusercenter.bean;

import com.huawei.fans.fanscommon.FansLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTaskDetailData {

    /**
     * These are the values for the status field. MY_TASK_DETAIL_STATUS_UNSTART (-2) is also the
     * fallback the parser uses when a status key is present but is not an int.
     */
    public static final int MY_TASK_DETAIL_STATUS_FAILED = -1;
    public static final int MY_TASK_DETAIL_STATUS_DOING = 0;
    public static final int MY_TASK_DETAIL_STATUS_DONE = 1;
    public static final int MY_TASK_DETAIL_STATUS_UNSTART = -2;

    private String taskid;
    private String name;
    private int userstatus;
    private String viewmessage;
    private String icon;
    private String applicants;
    private String reward;
    private String prize;
    private String bonus;
    private String applyperiod;
    private String relatedtaskid;
    private String relatedtaskname;
    private String tasklimits;
    /**
     * Task state, compared against the MY_TASK_DETAIL_STATUS_ constants. It stays 0, the same as
     * MY_TASK_DETAIL_STATUS_DOING, when the response has no status key.
     */
    private int status;
    /**
     * Result code copied from the response's result key; it is 0 when that key is absent.
     */
    private int result;
    private String resultMsg;
    private String shareUrl;
    private String applyPerm;

    private int csc;
    private String description;

    private String comment;

    public MyTaskDetailData() {
        super();
    }

    public int getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(int userstatus) {
        this.userstatus = userstatus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApplicants() {
        return applicants;
    }

    public void setApplicants(String applicants) {
        this.applicants = applicants;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getApplyperiod() {
        return applyperiod;
    }

    public void setApplyperiod(String applyperiod) {
        this.applyperiod = applyperiod;
    }

    public String getViewmessage() {
        return viewmessage;
    }

    public void setViewmessage(String viewmessage) {
        this.viewmessage = viewmessage;
    }

    public String getRelatedtaskid() {
        return relatedtaskid;
    }

    public void setRelatedtaskid(String relatedtaskid) {
        this.relatedtaskid = relatedtaskid;
    }

    public String getRelatedtaskname() {
        return relatedtaskname;
    }

    public void setRelatedtaskname(String relatedtaskname) {
        this.relatedtaskname = relatedtaskname;
    }

    public String getTasklimits() {
        return tasklimits;
    }

    public void setTasklimits(String tasklimits) {
        this.tasklimits = tasklimits;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCsc() {
        return csc;
    }

    public void setCsc(int csc) {
        this.csc = csc;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApplyPerm() {
        return applyPerm;
    }

    public void setApplyPerm(String applyPerm) {
        this.applyPerm = applyPerm;
    }

    /**
     * Builds an object from a JSON string, setting only the fields whose keys are present, so
     * missing keys keep Java defaults (null strings, 0 ints). For malformed input the JSONObject
     * constructor throws JSONException, which is printed and swallowed, so an object with every
     * field at its default comes back.
     */
    public static MyTaskDetailData parser(String data) {
        MyTaskDetailData moduleData = new MyTaskDetailData();
        try {
            JSONObject json = new JSONObject(data);
            FansLog.v(json.toString());
            // result is the only key read with getInt, which throws when the value can't be read
            // as an int. That aborts the block before any other field is set: for example,
            // result="ok" yields an object with every field at its default.
            if (json.has("result")) {
                moduleData.setResult(json.getInt("result"));
            }
            if (json.has("resultmsg")) {
                moduleData.setResultMsg(json.optString("resultmsg"));
            }
            if (json.has("name")) {
                // The opt readers used from here on don't throw for a present key: optString turns
                // the value into a string, and optInt falls back to 0 for a value that is not a
                // number. One bad value therefore does not stop the later keys.
                moduleData.setName(json.optString("name"));
            }
            if (json.has("taskid")) {
                moduleData.setTaskid(json.optString("taskid"));
            }
            if (json.has("userstatus")) {
                moduleData.setUserstatus(json.optInt("userstatus"));
            }
            if (json.has("viewmessage")) {
                moduleData.setViewmessage(json.optString("viewmessage"));
            }
            if (json.has("icon")) {
                moduleData.setIcon(json.optString("icon"));
            }
            if (json.has("applicants")) {
                moduleData.setApplicants(json.optString("applicants"));
            }
            if (json.has("applyperiod")) {
                moduleData.setApplyperiod(json.optString("applyperiod"));
            }
            if (json.has("reward")) {
                moduleData.setReward(json.optString("reward"));
            }
            if (json.has("bonus")) {
                moduleData.setBonus(json.optString("bonus"));
            }
            if (json.has("comment")) {
                moduleData.setComment(json.optString("comment"));
            }
            if (json.has("status")) {
                // The fallback -2 maps an unreadable status to MY_TASK_DETAIL_STATUS_UNSTART. An
                // absent key skips this line and leaves 0 instead.
                moduleData.setStatus(json.optInt("status", -2));
            }
            if (json.has("csc")) {
                moduleData.setCsc(json.optInt("csc"));
            }
            if (json.has("prize")) {
                moduleData.setPrize(json.optString("prize"));
            }
            if (json.has("relatedtaskid")) {
                moduleData.setRelatedtaskid(json.optString("relatedtaskid"));
            }
            if (json.has("relatedtaskname")) {
                moduleData.setRelatedtaskname(json.optString("relatedtaskname"));
            }
            if (json.has("shareurl")) {
                moduleData.setShareUrl(json.optString("shareurl"));
            }
            if (json.has("description")) {
                moduleData.setDescription(json.optString("description"));
            }
            if (json.has("applyperm")) {
                moduleData.setApplyPerm(json.optString("applyperm"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moduleData;
    }

    /**
     * Reads only the result code. It returns -1, the same value as MY_TASK_DETAIL_STATUS_FAILED,
     * when the string does not parse, has no result key or holds a non-int there. getInt turns a
     * numeric string such as "3" into 3. Catching Exception rather than JSONException also returns
     * -1 for any other exception thrown while parsing.
     */
    public static int getResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("result")) {
                return json.getInt("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
