/*
 * Holds a poll post's data parsed from JSON: limits, visibility flags, voter count, options keyed
 * by their JSON keys, and expiration values. fromJson reads the "poll" object nested in the given
 * object, builds the option map and the expiration array, and passes everything to the full
 * constructor. It returns null when no "poll" object exists. Setters can change any field
 * afterwards, and the getters return the stored map and array themselves.
 */
package com.huawei.fans.forum.module;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投票帖数据
 */
public class Poll {

    // 最大选项个数
    private int maxChoices;
    // 是否公开投票
    private int overt;
    // 投票人数
    private long votersCount;
    // 各个选项信息
    private Map<String, PollOption> pollInfo;
    // 各个有效日期
    private int[] expirations;
    // 投票状态
    private int pollStatus;
    // 投票选项类型
    private String optionType;
    // 投票结果可见性设置
    private int visiblePoll;

    public Poll() {

    }

    public Poll(int maxchoices, int overt, long voterscount, Map<String, PollOption> pollinfo,
                int[] expirations, int pollstatus, String optiontype, int visiblepoll) {

        this.maxChoices = maxchoices;
        this.overt = overt;
        this.votersCount = voterscount;
        this.pollInfo = pollinfo;
        this.expirations = expirations;
        this.pollStatus = pollstatus;
        this.optionType = optiontype;
        this.visiblePoll = visiblepoll;
    }

    public static Poll fromJson(JSONObject jobj) {

        JSONObject vote = jobj.optJSONObject("poll");
        Poll poll = null;

        if (vote != null) {

            // Missing numeric fields become 0 and a missing "optiontype" becomes an empty string,
            // following org.json's opt defaults.
            int maxchoices = vote.optInt("maxchoices");
            int overt = vote.optInt("overt");
            long voterscount = vote.optLong("voterscount");
            int pollstatus = vote.optInt("pollstatus");
            String optiontype = vote.optString("optiontype");
            int visiblepoll = vote.optInt("visiblepoll");

            // When "pollinfo" is absent, the option map stays null rather than empty, so
            // getPollInfo callers must null-check.
            JSONObject jpollinfo = vote.optJSONObject("pollinfo");
            Map<String, PollOption> pollinfo = null;
            if (jpollinfo != null) {

                // The LinkedHashMap keeps the options in the order the JSON object's keys iterator
                // returns them, and callers iterating the map see that same order.
                pollinfo = new LinkedHashMap<String, PollOption>();
                for (Iterator<String> keys = jpollinfo.keys(); keys
                        .hasNext(); ) {

                    String key = keys.next();
                    JSONObject value = jpollinfo.optJSONObject(key);
                    // Each option object supplies an id, text, vote count, width string,
                    // percentage and color. A missing "percent" becomes NaN through optDouble, and
                    // missing strings become empty.
                    pollinfo.put(key, new PollOption(value.optLong("polloptionid"),
                            value.optString("polloption"),
                            value.optLong("votes"), value.optString("width"),
                            value.optDouble("percent"),
                            value.optString("color")));
                }
            }

            JSONArray jexpirations = vote.optJSONArray("expirations");
            int[] expirations = null;
            if (jexpirations != null) {

                int len = jexpirations.length();
                // An empty array leaves expirations null, so a missing list and an empty list look
                // the same to hasNoExpirations.
                if (len > 0) {
                    expirations = new int[len];
                    for (int i = 0; i < len; i++) {

                        // Entries that are not numbers are stored as 0.
                        expirations[i] = jexpirations.optInt(i);
                    }
                }
            }

            poll = new Poll(maxchoices, overt, voterscount, pollinfo,
                    expirations, pollstatus, optiontype, visiblepoll);
        }

        return poll;
    }

    public int getMaxChoices() {
        return maxChoices;
    }

    public void setMaxChoices(int maxchoices) {
        this.maxChoices = maxchoices;
    }

    public int getOvert() {
        return overt;
    }

    public void setOvert(int overt) {
        this.overt = overt;
    }

    public long getVotersCount() {
        return votersCount;
    }

    public void setVotersCount(long voterscount) {
        this.votersCount = voterscount;
    }

    public Map<String, PollOption> getPollInfo() {
        return pollInfo;
    }

    public void setPollInfo(Map<String, PollOption> pollinfo) {
        this.pollInfo = pollinfo;
    }

    /**
     * Checks both null and zero length, since setExpirations may store either.
     */
    public boolean hasNoExpirations() {
        return (expirations == null) || (expirations.length == 0);
    }

    public int[] getExpirations() {
        return expirations;
    }

    public void setExpirations(int[] expirations) {
        this.expirations = expirations;
    }

    public int getPollStatus() {
        return pollStatus;
    }

    public void setPollStatus(int pollstatus) {
        this.pollStatus = pollstatus;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optiontype) {
        this.optionType = optiontype;
    }

    public int getVisiblePoll() {
        return visiblePoll;
    }

    public void setVisiblePoll(int visiblepoll) {
        this.visiblePoll = visiblepoll;
    }

}
