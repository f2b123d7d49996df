/*
 * Represents one user who praised an item, with name, avatar URL and id, and parses a praise reply
 * into a list of them. getResult and getTotalNum each read one top-level number from the reply
 * text, while parser walks the "perfectlist" array.
 */
package com.huawei.fans.myusercenter.bean;

import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赞Module数据类
 */
public class MorePraiseBean {

    /**
     * titile holds the praising user's name, read from "fromuser".
     */
    private String titile;
    private String url;
    private int uid;

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * 获取返回结果
     * 
     * @return result
     */
    public static int getResult(String data) {

        try {
            JSONObject json = new JSONObject(data);
            if (json.has("result")) {
                FansLog.v(String.valueOf(json.getInt("result")));
                return json.getInt("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int getTotalNum(String data) {

        try {
            JSONObject json = new JSONObject(data);
            if (json.has("total")) {
                FansLog.v(String.valueOf("" + json.getInt("total")));
                return json.getInt("total");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is also returned for a missing key or an unreadable reply, so it cannot be told apart
        // from a real total of zero.
        return 0;
    }

    public static List<MorePraiseBean> parser(String response) {
        List<MorePraiseBean> dataArray = new ArrayList<MorePraiseBean>();

        try {
            JSONObject json = new JSONObject(response);
            FansLog.v(json.toString());
            // a missing result counts as success
            int result = json.has("result") ? json.getInt("result") : 0;
            // A non-zero result returns null, while an unreadable reply returns an empty list, so
            // callers must check for both.
            if (result == 0) {

                if (json.has("perfectlist")) {
                    JSONArray jsonArray = json.getJSONArray("perfectlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MorePraiseBean mdata = new MorePraiseBean();
                        // A non-object element throws to the outer catch, which keeps the entries
                        // added so far and drops the rest.
                        JSONObject mJson = jsonArray.getJSONObject(i);

                        if (mJson.has("fromuser")) {
                            // Each field has its own catch, so a bad value leaves only that field
                            // at null or 0 and the entry is still added.
                            try {
                                mdata.setTitile(mJson.getString("fromuser"));
                            } catch (JSONException e) {
                                FansLog.e(e.toString());
                            }
                        }

                        if (mJson.has("fromuid")) {
                            try {
                                mdata.setUid(mJson.getInt("fromuid"));
                            } catch (Exception e) {
                                FansLog.e(e.toString());
                            }
                        }

                        if (mJson.has("avaterurl")) {
                            try {
                                mdata.setUrl(mJson.getString("avaterurl"));
                            } catch (Exception e) {
                                FansLog.e(e.toString());
                            }
                        }

                        dataArray.add(mdata);
                    }

                }

            } else {
                dataArray = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataArray;
    }
}
