/*
 * Builds forum API request URLs and turns them into JSON requests. Each request method starts from
 * buildApiUrl, which appends "&interface=" and a name to the base JSON URL from FansCommon. It
 * then adds its own query parameters and hands the URL to requestJson. requestJson creates the
 * request through the given MyRequestContainer with the application context, so callers never pass
 * a Context of their own.
 */
package com.huawei.fans.forum.utils;

import com.huawei.fans.fanscommon.FansLog;
import android.content.Context;

import com.android.volley.Response;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.myVolley.MyJsonRequest;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.tep.framework.plugin.PluginAppApplication;

import org.json.JSONObject;

public class ForumRequestUtils {

    /***
     * 获取应用的Context
     */
    private static Context getAppContext() {
        // Uses the plugin application's context, so the requests are not tied to any activity's
        // lifetime.
        return PluginAppApplication.getInstance().getApplicationContext();
    }

    /**
     * 根据参数和配置构建请求URL
     */
    public static String buildApiUrl(Context context, String interfaceName) {
        StringBuilder urlBuilder = new StringBuilder();
        String url = FansCommon.getBaseJsonUrl();
        urlBuilder.append(url);
        // The interface name is joined with "&" and no "?" is added, so the base URL must already
        // carry a query string.
        urlBuilder.append("&").append("interface").append("=").append(interfaceName);
        return urlBuilder.toString();
    }

    /**
     * 根据URL地址构建JSON请求
     */
    public static final MyJsonRequest requestJson(MyRequestContainer requestContainer,
                                                  final String url,
                                                  Response.Listener<JSONObject> successListener,
                                                  Response.ErrorListener errorListener) {
        Context context = getAppContext();
        return requestContainer.constructMyJsonRequest(context, url, null, successListener, errorListener, true);
    }

    public static MyJsonRequest requestPostList(MyRequestContainer RequestContainer,
                                                int begin,
                                                int length,
                                                int userId,
                                                int tid,
                                                Response.Listener<JSONObject> successListener,
                                                Response.ErrorListener errorListener) {
        StringBuilder urlBuilder = new StringBuilder(buildApiUrl(getAppContext(), "getpostlist"));
        // For tid 5, begin 0 and length 20 the URL ends in
        // "&interface=getpostlist&tid=5&start=0&num=20"; begin and length go out as "start" and
        // "num".
        urlBuilder.append("&").append("tid").append("=").append(tid);
        urlBuilder.append("&").append("start").append("=").append(begin);
        urlBuilder.append("&").append("num").append("=").append(length);
        // The uid parameter is added only for a positive userId, so 0 or a negative id sends no
        // uid at all.
        if(userId > 0){
            urlBuilder.append("&").append("uid").append("=").append(userId);
        }
        String url = urlBuilder.toString();
        // The full request URL, with all its query values, goes to the log before the request is
        // built.
        FansLog.i(url);
        return requestJson(RequestContainer, url, successListener, errorListener);
    }


    /** All plate groups with their plates (getforumall). */
    public static MyJsonRequest loadPlateList(MyRequestContainer requestContainer,
                                              Response.Listener<JSONObject> successListener,
                                              Response.ErrorListener errorListener) {
        return requestJson(requestContainer, buildApiUrl(getAppContext(), "getforumall"), successListener, errorListener);
    }

    /** A page of a plate topic's feedback threads (gethotfeedback). */
    public static MyJsonRequest getFeedbackBlogs(MyRequestContainer requestContainer, int fid, int typeId, int page,
                                                 Response.Listener<JSONObject> successListener,
                                                 Response.ErrorListener errorListener) {
        String url = buildApiUrl(getAppContext(), "gethotfeedback") + "&fid=" + fid + "&typeid=" + typeId + "&page=" + page;
        return requestJson(requestContainer, url, successListener, errorListener);
    }

    /** A page of the members who voted a feedback thread the same (or not the same) (feedbackvote, flag get). */
    public static MyJsonRequest loadFeedbackUsers(MyRequestContainer requestContainer, int tid, boolean same, int page,
                                                  Response.Listener<JSONObject> successListener,
                                                  Response.ErrorListener errorListener) {
        String url = buildApiUrl(getAppContext(), "feedbackvote") + "&flag=get&tid=" + tid
                + "&type=" + (same ? "same" : "notsame") + "&page=" + page;
        return requestJson(requestContainer, url, successListener, errorListener);
    }

    /** A page of a plate's threads with its topics and their rules (getforumdisplay); length 0 asks for the topics only. */
    public static MyJsonRequest getPlateTopics(MyRequestContainer requestContainer, int typeId, int fid, int begin,
                                               int length, String orderBy,
                                               Response.Listener<JSONObject> successListener,
                                               Response.ErrorListener errorListener) {
        String url = buildApiUrl(getAppContext(), "getforumdisplay") + "&typeid=" + typeId + "&fid=" + fid
                + "&begin=" + begin + "&length=" + length + (orderBy == null ? "" : "&orderby=" + orderBy);
        return requestJson(requestContainer, url, successListener, errorListener);
    }
}
