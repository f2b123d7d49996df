/*
 * Wraps the forum client's server endpoints as static helpers. Each public method takes a URL from
 * UrlConfig, adds query parameters or a body map, and passes it to one of the shared senders:
 * requestGet, postParams, postJson, postBody or postBytes. Each sender gets a request builder from
 * HttpRequest2, attaches the caller's tag and enqueues it, so results arrive asynchronously
 * through the supplied callback. cancelRequest and cancelRequests pass that same tag to
 * HttpRequest2.cancelClientTag. DialogCallback is a callback base that can show a dialog while a
 * request runs and record timings.
 */
package unnamed;

import android.app.Dialog;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.bean.forum.BlogActivityData;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.ScoreStateInfo;
import com.huawei.fans.bean.forum.VideoMaterialInfo;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleApi {

    /**
     * 取消网络请求
     *
     * @param tag call的标记
     */
    public static final void cancelRequest(Object tag) {
        // Looks up the shared client from the HttpRequest2 singleton on every call, so it acts on
        // whatever client is current. Only calls enqueued with this same tag object are targeted.
        HttpRequest2.cancelClientTag(HttpRequest2.getInstance().getClient(), tag);
    }

    public static String getPrivacyUrl(long tid) {
        // Returns a URL string instead of sending a request, for a caller to open. It uses
        // buildModuleUrl rather than buildUrl and appends tid as one more query pair after '&'.
        StringBuffer pstr = new StringBuffer(UrlConfig.buildModuleUrl("activity_datamanage:activity_privacy"));
        pstr.append("&");
        pstr.append("tid");
        pstr.append("=");
        pstr.append(tid);
        return pstr.toString();
    }

    /**
     * 获取我的内测号
     */
    public static void getMyBetas(Object tag, int length, int start, String machineType, TypedCallback callback) {
        // Like the other GET builders here, each pair starts with '&', so the code relies on
        // buildUrl returning a URL whose query string has already begun. Example: machineType "X",
        // length 20, start 0 gives "...&MachineType=X&length=20&start=0".
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("mybetas"));
        urlBuffer.append("&");
        urlBuffer.append("MachineType");
        urlBuffer.append("=");
        urlBuffer.append(machineType);
        urlBuffer.append("&");
        urlBuffer.append("length");
        urlBuffer.append("=");
        urlBuffer.append(length);
        urlBuffer.append("&");
        urlBuffer.append("start");
        urlBuffer.append("=");
        urlBuffer.append(start);
        requestGet(tag, urlBuffer.toString(), callback);
    }

    /**
     * 获取内测号申请前的协议
     */
    public static void getBetaNotice(Object tag, String betaid, String machineType, TypedCallback callback) {
        // betaid and machineType are appended exactly as given, with no check for null or empty
        // values.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("getbetanotice"));
        urlBuffer.append("&");
        urlBuffer.append("MachineType");
        urlBuffer.append("=");
        urlBuffer.append(machineType);
        urlBuffer.append("&");
        urlBuffer.append("betaid");
        urlBuffer.append("=");
        urlBuffer.append(betaid);
        requestGet(tag, urlBuffer.toString(), callback);
    }

    /**
     * 获取内测号申请表
     */
    public static void getEditBeta(Object tag, String id, String machineType, TypedCallback callback) {
        // The record id and the machine type both go into the query string, and no body is sent.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("geteditbeta"));
        urlBuffer.append("&");
        urlBuffer.append("MachineType");
        urlBuffer.append("=");
        urlBuffer.append(machineType);
        urlBuffer.append("&");
        urlBuffer.append("id");
        urlBuffer.append("=");
        urlBuffer.append(id);
        requestGet(tag, urlBuffer.toString(), callback);
    }

    public static void addRate(Object tag, long tid, long pid, TypedCallback callback) {
        // tid and pid travel in the serialized body map, not in the query. Compare submitRate,
        // which also calls "addrate" but adds ratesubmit and the per-score fields.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("addrate"));
        Map<String, String> params = new HashMap<>();
        params.put("tid", StringUtils.valueOf(tid));
        params.put("pid", StringUtils.valueOf(pid));
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void getPostMsg(Object tag, TypedCallback<JSONObject> callback) {
        // The builder wrapper adds nothing here; the plain buildUrl result is sent as a GET.
        requestGet(tag, new StringBuffer(UrlConfig.buildUrl("getpostmsg")).toString(), callback);
    }

    public static void deleteFavorite(Object tag, long favid, TypedCallback callback) {
        // Example: favid 42 requests "...&favid=42" on the "delfavorite" endpoint.
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("delfavorite")).append("&").append("favid").append("=")
                .append(favid).toString(), callback);
    }

    public static void getQuickEnter(Object tag, TypedCallback callback) {
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("getquickenternew")).toString(), callback);
    }

    public static void removeFavorite(Object tag, long favid, TypedCallback callback) {
        // Builds the same URL as deleteFavorite for the same favid.
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("delfavorite")).append("&").append("favid").append("=")
                .append(favid).toString(), callback);
    }

    /**
     * 退出指定的群组
     */
    public static void quitGroup(Object tag, long fid, TypedCallback callback) {
        // fid is sent in the body rather than the query; joinGroup uses the same key for its id.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UrlConfig.buildUrl("outgroup"));
        Map<String, String> params = new HashMap<>();
        params.put("fid", StringUtils.valueOf(fid));
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    /**
     * 取消网络请求
     *
     * @param tags call的标记列表
     */
    public static final void cancelRequests(List tags) {
        // Returns before touching the client when the helper reports the list empty.
        if (ArrayUtils2.isEmpty(tags)) {
            return;
        }
        // Each tag is cancelled on its own, so one list can cover calls started by several screens
        // or components.
        for (Object tag : tags) {
            HttpRequest2.cancelClientTag(HttpRequest2.getInstance().getClient(), tag);
        }
    }

    public static void getReportMsg(Object tag, TypedCallback callback) {
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("getreportmsg")).toString(), callback);
    }

    /**
     * 用 "-" 连接各个id
     */
    @UtilityMethod
    public static String joinIds(List<Long> values) {
        // The separator goes only between elements, so [3, 7, 9] becomes "3-7-9", a single id
        // becomes "7" and a zero size gives "". editReply, newReply, postThread and editThread use
        // the result for their "aid" and "del" fields.
        StringBuilder builder = new StringBuilder();
        // The loop bound comes from the helper's size, so when that is 0 the loop never reads
        // values.
        int size = ArrayUtils2.size(values);
        for (int i = 0; i < size; i++) {
            builder.append(values.get(i));
            if (i < values.size() - 1) {
                builder.append("-");
            }
        }
        return builder.toString();
    }

    public static void share(Object tag, long tid, TypedCallback callback) {
        // Reports a share of thread tid with a GET; the result goes only to the callback.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("share"));
        urlBuffer.append("&");
        urlBuffer.append("tid");
        urlBuffer.append("=");
        urlBuffer.append(tid);
        requestGet(tag, urlBuffer.toString(), callback);
    }

    public static void getWhiteHost(Object tag, TypedCallback callback) {
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("getwhitehost")).toString(), callback);
    }

    public static void getAccount(Object tag, TypedCallback callback) {
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("getaccount")).toString(), callback);
    }

    public static void hoistingApp(Object tag, String source) {
        // There is no caller callback: the outcome goes to an EmptySuccessCallback, and source is
        // the only body field.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("hoistingapp"));
        Map<String, String> lastRequest = new HashMap<>();
        lastRequest.put("source", source);
        postParams(tag, urlBuilder.toString(), lastRequest, new EmptySuccessCallback());
    }

    public static void getVideoShowSlide(Object tag, long tid, long id, TypedCallback callback) {
        // Both tid and id are sent in the query of the "getvideoshowslide" call.
        requestGet(tag, new StringBuffer(UrlConfig.buildUrl("getvideoshowslide")).append("&").append("tid").append("=")
                .append(tid).append("&").append("id").append("=").append(id).toString(), callback);
    }

    public static void deleteFollow(Object tag, long uid, TypedCallback callback) {
        // The endpoint name is spelled "dellfollow"; it must match what the server expects, so do
        // not change it.
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("dellfollow")).append("&").append("uid").append("=")
                .append(uid).toString(), callback);
    }

    public static void joinGroup(Object tag, long id, TypedCallback callback) {
        // The method's id argument is sent under the key "fid", the same key quitGroup uses.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UrlConfig.buildUrl("joingroup"));
        Map<String, String> params = new HashMap<>();
        params.put("fid", StringUtils.valueOf(id));
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void getPostForums(Object tag, TypedCallback callback) {
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("getpostforums")).toString(), callback);
    }

    public static void getRecommendForum(Object tag, TypedCallback callback) {
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("getrecommforum")).toString(), callback);
    }

    public static void getHandPhotoConfig(Object tag, TypedCallback callback) {
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("gethandphotoconfig")).toString(), callback);
    }

    public static void getHomeFollow(Object tag, int len, int page, int type, TypedCallback callback) {
        // begin takes the page argument and showtype takes type. getHomeFollowUpdates calls the
        // same endpoint without showtype.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("homefollow"));
        urlBuffer.append("&");
        urlBuffer.append("length");
        urlBuffer.append("=");
        urlBuffer.append(len);
        urlBuffer.append("&");
        urlBuffer.append("begin");
        urlBuffer.append("=");
        urlBuffer.append(page);
        urlBuffer.append("&");
        urlBuffer.append("showtype");
        urlBuffer.append("=");
        urlBuffer.append(type);
        requestGet(tag, urlBuffer.toString(), callback);
    }

    public static void getHonor(Object tag, TypedCallback callback) {
        // Sends a plain GET to "gethonor"; the map built below is never passed on.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("gethonor"));
        Map<String, String> params = new HashMap<>();
        requestGet(tag, urlBuffer.toString(), callback);
    }

    public static void getPushForums(Object tag, TypedCallback callback) {
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("getpushforums")).toString(), callback);
    }

    public static void editPostBeta(Object tag, String betaid, String id, String machineType, Map<String, String> params, TypedCallback callback) {
        // Query identifies the beta and the form record. The caller's params map becomes the body
        // as given, so the caller owns its keys.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("editpostbeta"));
        urlBuffer.append("&");
        urlBuffer.append("MachineType");
        urlBuffer.append("=");
        urlBuffer.append(machineType);
        urlBuffer.append("&");
        urlBuffer.append("id");
        urlBuffer.append("=");
        urlBuffer.append(id);
        urlBuffer.append("&");
        urlBuffer.append("betaid");
        urlBuffer.append("=");
        urlBuffer.append(betaid);
        postParams(tag, urlBuffer.toString(), params, callback);
    }

    public static void addFollow(Object tag, long uid, TypedCallback callback) {
        // The same uid value is sent under both "uid" and "type_id".
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("addfollow")).append("&").append("uid").append("=")
                .append(uid).append("&").append("type_id").append("=").append(uid).toString(), callback);
    }

    public static void favoriteForum(Object tag, long id, TypedCallback callback) {
        // The literal type "forum" picks the target kind on the shared "favorite" endpoint;
        // favoriteThread sends "thread" instead.
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("favorite")).append("&").append("type").append("=")
                .append("forum").append("&").append("id").append("=").append(id).toString(), callback);
    }

    public static void bindToken(Object tag, String token, TypedCallback callback) {
        // The token is sent in the body under "token".
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("bindtoken"));
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void getHomeFollowUpdates(Object tag, int len, int page, TypedCallback callback) {
        // Incremental fetch of the follow feed: last_dynamictime comes from the value stored under
        // "focusdata" in FansPreferences. Whatever last wrote that preference decides which
        // updates the server treats as new.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("homefollow"));
        urlBuffer.append("&");
        urlBuffer.append("length");
        urlBuffer.append("=");
        urlBuffer.append(len);
        urlBuffer.append("&");
        urlBuffer.append("begin");
        urlBuffer.append("=");
        urlBuffer.append(page);
        urlBuffer.append("&");
        urlBuffer.append("last_dynamictime");
        urlBuffer.append("=");
        // Reads the preference at call time, so a value written after this call does not affect
        // it.
        urlBuffer.append(FansPreferences.getInstance().getMyNameString("focusdata"));
        requestGet(tag, urlBuffer.toString(), callback);
    }

    public static void getLotteryBg(Object tag, TypedCallback callback) {
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("getlotterybg")).toString(), callback);
    }

    /**
     * 提交内测申请
     *
     * @param params   表单参数
     */
    public static void postBeta(Object tag, String betaid, String machineType, Map<String, String> params, TypedCallback callback) {
        // Same query pair as getBetaInfo. The form fields go in the body from the caller's map.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("postbeta"));
        urlBuffer.append("&");
        urlBuffer.append("MachineType");
        urlBuffer.append("=");
        urlBuffer.append(machineType);
        urlBuffer.append("&");
        urlBuffer.append("betaid");
        urlBuffer.append("=");
        urlBuffer.append(betaid);
        postParams(tag, urlBuffer.toString(), params, callback);
    }

    public static void getPollList(Object tag, int start, int num, TypedCallback callback) {
        // needtotal is always 1, so the server is asked for the total count alongside the page
        // from start with num items.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("getpolllist"));
        urlBuffer.append("&");
        urlBuffer.append("start");
        urlBuffer.append("=");
        urlBuffer.append(start);
        urlBuffer.append("&");
        urlBuffer.append("num");
        urlBuffer.append("=");
        urlBuffer.append(num);
        urlBuffer.append("&");
        urlBuffer.append("needtotal");
        urlBuffer.append("=");
        urlBuffer.append(1);
        requestGet(tag, urlBuffer.toString(), callback);
    }

    /**
     * 获取内测号章程
     */
    public static void getBetaInfo(Object tag, String betaid, String machineType, TypedCallback callback) {
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("getbetainfo"));
        urlBuffer.append("&");
        urlBuffer.append("MachineType");
        urlBuffer.append("=");
        urlBuffer.append(machineType);
        urlBuffer.append("&");
        urlBuffer.append("betaid");
        urlBuffer.append("=");
        urlBuffer.append(betaid);
        requestGet(tag, urlBuffer.toString(), callback);
    }

    public static void stickMyThread(Object tag, long tid, boolean isstick, TypedCallback callback) {
        // The stick flag is sent in the query as "stick" or "nostick", while tid goes in the body.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("mythreadstick"));
        urlBuffer.append("&");
        urlBuffer.append("type");
        urlBuffer.append("=");
        urlBuffer.append(isstick ? "stick" : "nostick");
        Map<String, String> params = new HashMap<>();
        params.put("tid", StringUtils.valueOf(tid));
        postParams(tag, urlBuffer.toString(), params, callback);
    }

    public static void favoriteThread(Object tag, long id, TypedCallback callback) {
        // Same endpoint as favoriteForum, with type "thread".
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("favorite")).append("&").append("type").append("=")
                .append("thread").append("&").append("id").append("=").append(id).toString(), callback);
    }

    /**
     * 获取内测号
     */
    public static void getBetas(Object tag, String machinetype, TypedCallback callback) {
        // Only the machine type goes in the query.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("getbetas"));
        urlBuffer.append("&");
        urlBuffer.append("MachineType");
        urlBuffer.append("=");
        urlBuffer.append(machinetype);
        requestGet(tag, urlBuffer.toString(), callback);
    }

    public static void reportPushClick(Object tag, long id) {
        // Reports that a push was opened: type=openpush in the query, the push id in the body. The
        // reply is handled by PushClickCallback, not by the caller.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("click")).append("&").append("type").append("=")
                .append("openpush");
        Map<String, String> params = new HashMap<>();
        params.put("id", StringUtils.valueOf(id));
        postParams(tag, urlBuilder.toString(), params, new PushClickCallback());
    }

    public static void getPosition(Object tag, long tid, long pid, TypedCallback callback) {
        // Asks where post pid sits inside thread tid; both go in the query.
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("getposition"))
                .append("&")
                .append("tid")
                .append("=")
                .append(tid)
                .append("&")
                .append("pid")
                .append("=")
                .append(pid).toString(), callback);
    }

    /**
     * 获取可供测试的测试帖
     */
    public static void getBetaThreads(Object tag, int length, int start, TypedCallback callback) {
        // start is appended before length; the server reads both by name, so the order does not
        // matter.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("getbetathreads"));
        urlBuffer.append("&");
        urlBuffer.append("start");
        urlBuffer.append("=");
        urlBuffer.append(start);
        urlBuffer.append("&");
        urlBuffer.append("length");
        urlBuffer.append("=");
        urlBuffer.append(length);

        requestGet(tag, urlBuffer.toString(), callback);
    }

    public static void submitModerate(Object tag, long cid, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment,
                                      BlogManageMenuAdapter.ManageAction action, ModeItemMenu score, String reason, boolean issendcrime, boolean isrecreasonpm,
                                      TypedCallback callback) {
        // Forwards cid into moderate's tid slot. All of moderate's rules for floor, comment, score
        // and expiration apply.
        moderate(tag, cid, floor, comment, action, score, reason, issendcrime, isrecreasonpm, callback);
    }

    /**
     * 对帖子发起反馈投票
     */
    public static void addFeedbackVote(Object tag, long tid, boolean same, TypedCallback callback) {
        // flag=add marks this as a vote. getFeedbackVotes uses the same endpoint with flag=get.
        // Example: tid 5, same false gives "...&flag=add&tid=5&type=notsame".
        StringBuilder builder = new StringBuilder(UrlConfig.buildUrl("feedbackvote"));
        builder.append("&flag=add");
        builder.append("&").append("tid").append("=").append(tid);
        builder.append("&").append("type").append("=").append(same ? "same" : "notsame");
        requestGet(tag, builder.toString(), callback);
    }

    public static void updateHonor(Object tag, boolean isInsert, TypedCallback callback) {
        // isInsert picks between "insert" and "update" for the server's honor record.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("honor"));
        urlBuffer.append("&");
        urlBuffer.append("type");
        urlBuffer.append("=");
        urlBuffer.append(isInsert ? "insert" : "update");
        requestGet(tag, urlBuffer.toString(), callback);
    }

    public static void getRateLog(Object tag, long tid, long pid, TypedCallback callback) {
        // Only pid is sent; the tid argument is not used in this URL. action=ratelog picks the log
        // view, while getRateComment uses action=comment.
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("ratecomshow"))
                .append("&")
                .append("action")
                .append("=")
                .append("ratelog")
                .append("&")
                .append("pid")
                .append("=")
                .append(pid).toString(), callback);
    }

    /**
     * 仅在同意时附带版本号
     */
    public static void updatePrivacy(int accept, int version, TypedCallback callback) {
        // Example: accept 1 with version 3 gives "...&accept=1&version=3"; accept 0 gives
        // "...&accept=0" with no version at all.
        StringBuffer urlBuilder = new StringBuffer(UrlConfig.buildUrl("updateprivacy"));
        urlBuilder.append("&");
        urlBuilder.append("accept");
        urlBuilder.append("=");
        urlBuilder.append(accept);
        if (accept == 1) {
            urlBuilder.append("&");
            urlBuilder.append("version");
            urlBuilder.append("=");
            urlBuilder.append(version);
        }
        // The application context is used as the tag, so this call is not tied to any screen's
        // tag.
        requestGet(HwFansApplication.getContext(), urlBuilder.toString(), callback);
    }

    /**
     * 投票
     */
    public static void votePoll(Object tag, long tid, String answers, TypedCallback callback) {
        // answers is sent as one string under pollanswers; this method does not format it.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("votepoll"));
        Map<String, String> params = new HashMap<>();
        params.put("tid", StringUtils.valueOf(tid));
        params.put("pollanswers", answers);
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    /**
     * 群组成员
     */
    public static void getGroupMemberList(Object tag, long fid, int start, int num, TypedCallback callback) {
        // Paged member list for group fid, using start and num.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("getgroupmemberlist"));
        urlBuffer.append("&");
        urlBuffer.append("fid");
        urlBuffer.append("=");
        urlBuffer.append(fid);
        urlBuffer.append("&");
        urlBuffer.append("start");
        urlBuffer.append("=");
        urlBuffer.append(start);
        urlBuffer.append("&");
        urlBuffer.append("num");
        urlBuffer.append("=");
        urlBuffer.append(num);
        requestGet(tag, urlBuffer.toString(), callback);
    }

    /**
     * 报名活动，join_info 以字段序号为键
     */
    public static void joinActivity(Object tag, long tid, List<BlogActivityData.JoinField> fields, TypedCallback callback) {
        // Each join field becomes one entry in join_info, keyed by its list index as a string.
        // Text and radio fields store their first content; checkbox fields store the array of
        // their states; all other kinds and null entries add nothing. Skipped entries still use up
        // an index. Example: [text "A", null, checkbox ["1","0"]] gives {"0":"A","2":["1","0"]}.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("activityjoin"));
        // The map holds Object values because join_info is a JSONObject; that is why this goes
        // through postJson and not postParams.
        Map<String, Object> params = new HashMap<>();
        params.put("tid", StringUtils.valueOf(tid));
        JSONObject joinInfo = new JSONObject();
        int size = ArrayUtils2.size(fields);
        for (int i = 0; i < size; i++) {
            BlogActivityData.JoinField field = fields.get(i);
            if (field != null) {
                // Text and radio fields go to the else branch. Checkbox fields are handled here,
                // and any other kind falls through and is left out.
                if (!field.isText() && !field.isRadio()) {
                    if (field.isCheckbox()) {
                        List<String> contentState = field.getS_content_state();
                        // Wraps the checkbox state list so it is sent as a JSON array, not as one
                        // string.
                        JSONArray array = new JSONArray(contentState);
                        try {
                            joinInfo.put(StringUtils.valueOf(Integer.valueOf(i)), array);
                        } catch (JSONException e) {
                            // 忽略写入失败的字段
                        }
                    }
                } else {
                    // Only the first content is sent, even if the field holds more.
                    String firstContent = field.getFirstContent();
                    try {
                        joinInfo.put(StringUtils.valueOf(Integer.valueOf(i)), StringUtils.valueOf(firstContent));
                    } catch (JSONException e) {
                        // 忽略写入失败的字段
                    }
                }
            }
        }
        // A JSONObject with no entries is still sent when every field was skipped or the list was
        // empty.
        params.put("join_info", joinInfo);
        postJson(tag, urlBuffer.toString(), params, callback);
    }

    public static void getCheckUserList(Object tag, long gid, int start, int num, TypedCallback callback) {
        // Paged list of users waiting for review in group gid. checkUser acts on one of them.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("getcheckuserlist"));
        urlBuffer.append("&");
        urlBuffer.append("start");
        urlBuffer.append("=");
        urlBuffer.append(start);
        urlBuffer.append("&");
        urlBuffer.append("num");
        urlBuffer.append("=");
        urlBuffer.append(num);
        urlBuffer.append("&");
        urlBuffer.append("gid");
        urlBuffer.append("=");
        urlBuffer.append(gid);
        requestGet(tag, urlBuffer.toString(), callback);
    }

    public static void getIndexForums(Object tag, TypedCallback callback) {
        // Fetches the forum index from "getindexforumsnew".
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("getindexforumsnew")).toString(), callback);
    }

    public static void getMoreGroup(Object tag, long id, TypedCallback callback) {
        // start is fixed at 1 and num at 999, so this asks for all groups of fid in one page and
        // no paging is offered.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("moregroup"));
        urlBuilder.append("&");
        urlBuilder.append("fid");
        urlBuilder.append("=");
        urlBuilder.append(id);
        urlBuilder.append('&');
        urlBuilder.append("start");
        urlBuilder.append("=");
        urlBuilder.append(1);
        urlBuilder.append("&");
        urlBuilder.append("num");
        urlBuilder.append("=");
        urlBuilder.append(999);
        requestGet(tag, urlBuilder.toString(), callback);
    }

    public static void getHotThread(Object tag, int page, TypedCallback callback) {
        // One page of hot threads, picked by page number.
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("gethotthread")).append("&").append("page").append("=")
                .append(page).toString(), callback);
    }

    public static void getTopicRanking(Object tag, boolean isonly, int start, int length, TypedCallback callback) {
        // Sent as JSON because vieweds may be a non-string value from ViewHistoryStore. When
        // isonly is false the key is left out completely.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("topicranking"));
        Map<String, Object> params = new HashMap<>();
        params.put("begin", StringUtils.valueOf(start));
        params.put("length", StringUtils.valueOf(length));
        if (isonly) {
            // The viewed-thread ids are read at call time, so the list reflects history recorded
            // up to now.
            params.put("vieweds", ViewHistoryStore.getTids());
        }
        postJson(tag, urlBuffer.toString(), params, callback);
    }

    public static <T> void requestGet(Object tag, String url, TypedCallback callback) {
        // The shared GET sender: most read calls in this class end here.
        HttpRequest4 request = HttpRequest2.get(url);
        // The tag is what lets cancelRequest(tag) cancel this call later.
        request.tag(tag);
        request.enqueue(callback);
    }

    public static <T> void postJson(Object tag, String url, Map<String, Object> params, TypedCallback callback) {
        // The JSON sender: the Object map is converted by JsonUtils.mapToJsonObject, which allows
        // nested values such as joinActivity's JSONObject.
        PostRequestBuilder request = HttpRequest2.delete(url);
        request.tag(tag);
        request.upJson(JsonUtils.mapToJsonObject(params));
        request.enqueue(callback);
    }

    public static void searchTopicRanking(Object tag, String searchkey, int length, int begin, TypedCallback callback) {
        // Same endpoint as getTopicRanking, but sent as a string map through postParams. searchkey
        // is added only when non-empty, so an empty key means an unfiltered ranking.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("topicranking"));
        Map<String, String> params = new HashMap<>();
        params.put("begin", StringUtils.valueOf(begin));
        params.put("length", StringUtils.valueOf(length));
        if (!StringUtils.isEmpty(searchkey)) {
            params.put("searchkey", searchkey);
        }
        postParams(tag, urlBuffer.toString(), params, callback);
    }

    public static void getVideoUploadUrl(Object tag, VideoMaterialInfo params, TypedCallback callback) {
        // params must be non-null because its hash and size getters are read directly. The file
        // size goes through StringUtils.valueOf like the other numeric fields.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("getvideouploadurl"));
        Map<String, String> vparams = new HashMap<>();
        vparams.put("filemd5", params.getFileMd5());
        vparams.put("filesha256", params.getFileSha256());
        vparams.put("filesize", StringUtils.valueOf(params.getFileSize()));
        postParams(tag, urlBuffer.toString(), vparams, callback);
    }

    public static void getConfig(TypedCallback callback) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UrlConfig.buildUrl("getconfig"));
        // A null tag means there is no caller tag to cancel this call by.
        requestGet(null, urlBuilder.toString(), callback);
    }

    public static void moderate(Object tag, long tid, BlogFloorInfo floor, CommentInfos.CommentItemInfo data, BlogManageMenuAdapter.ManageAction mM,
                                ModeItemMenu score, String reason, boolean issendcrime, boolean isrecreasonpm, TypedCallback callback) {
        // Builds the body for one moderation action on a thread, a floor or a comment. mM and
        // score must be non-null because both are read unconditionally.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UrlConfig.buildUrl("moderate"));
        Map<String, String> params = new HashMap<>();
        // Example: no floor gives pid 0, the host floor gives pid 0, and a reply floor gives its
        // own pid. A pid of 0 is left out below, so actions on the first post are sent with tid
        // alone.
        long pid = floor == null ? 0 : floor.isHostPost() ? 0 : floor.getPid();
        // The comment id is used only when positive, so a null comment leaves commentid out.
        long cid = data == null ? 0 : data.getId();
        params.put("tid", StringUtils.valueOf(tid));
        params.put("action", mM.action);
        // The field name and value both come from the chosen menu item, so each moderation option
        // controls its own key.
        params.put(score.getFormname(), score.getFormvalue());
        if (cid > 0) {
            params.put("commentid", StringUtils.valueOf(cid));
        }
        if (pid > 0) {
            params.put("pid", StringUtils.valueOf(pid));
        }
        if (issendcrime) {
            params.put("crimerecord", StringUtils.valueOf(1));
        }
        if (isrecreasonpm) {
            params.put("sendreasonpm", StringUtils.valueOf(1));
        }
        // expiration is sent only when the item has a non-zero check time and a positive
        // expiration. Example: checktime set with sendExpiration 7 sends "expiration"="7";
        // checktime zero sends nothing, whatever sendExpiration holds.
        if (ViewUtils.isNonZero(score.getChecktime()) && score.getSendExpiration() > 0) {

            params.put("expiration", StringUtils.valueOf(score.getSendExpiration()));
        }
        // reason is always sent, passed through StringUtils.valueOf.
        params.put("reason", StringUtils.valueOf(reason));
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void moderateWithoutRecord(Object tag, long tid, BlogFloorInfo floor, CommentInfos.CommentItemInfo data, BlogManageMenuAdapter.ManageAction mM,
                                             ModeItemMenu score, String reason, boolean isrecreasonpm, TypedCallback callback) {
        // Same as moderate with issendcrime forced to false, so crimerecord is never sent from
        // here.
        moderate(tag, tid, floor, data, mM, score, reason, false, isrecreasonpm, callback);
    }

    public static void moderateMove(Object tag, long cid, PublishPlateAndSubjectInfo ppasinfo, BlogManageMenuAdapter.ManageAction mM,
                                    ModeItemMenu modeItem, String reason, boolean isrecreasonpm,
                                    TypedCallback callback) {
        // Moves thread cid to another board. ppasinfo must have a plate and a selected type,
        // because both are read without null checks.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UrlConfig.buildUrl("moderate"));
        Map<String, String> params = new HashMap<>();
        // The target board's fid goes under "moveto" and the chosen type's id under
        // "threadtypeid". Unlike moderate, there are no pid, commentid or expiration fields.
        long moveto = ppasinfo.getPlate().getFid();
        long typeid = ppasinfo.getSelectedType().getTypeid();
        params.put("tid", StringUtils.valueOf(cid));
        params.put("action", mM.action);
        params.put(modeItem.getFormname(), modeItem.getFormvalue());
        params.put("moveto", StringUtils.valueOf(moveto));
        params.put("threadtypeid", StringUtils.valueOf(typeid));
        if (isrecreasonpm) {
            params.put("sendreasonpm", StringUtils.valueOf(1));
        }
        params.put("reason", StringUtils.valueOf(reason));
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void addReport(Object tag, BlogDetailInfo blog, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, String reason, TypedCallback callback) {
        // With no floor nothing is sent, and the callback is never invoked, so callers cannot wait
        // on it here.
        if (floor == null) {
            return;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UrlConfig.buildUrl("addreport"));
        Map<String, String> params = new HashMap<>();
        // blog must be non-null; only its fid is taken, while tid comes from the floor.
        params.put("fid", StringUtils.valueOf(blog.getFid()));
        params.put("tid", StringUtils.valueOf(floor.getTid()));
        // Without a comment the report targets the post: the floor author, rtype "post" and the
        // floor pid. With a comment it targets that comment's author and id instead.
        if (comment == null) {
            params.put("uid", StringUtils.valueOf(floor.getAuthorid()));
            params.put("rtype", "post");
            params.put("rid", StringUtils.valueOf(floor.getPid()));
        } else {
            params.put("uid", StringUtils.valueOf(comment.getAuthorid()));
            params.put("rtype", "comment");
            params.put("rid", StringUtils.valueOf(comment.getId()));
        }
        params.put("message", reason);
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void addPraise(Object tag, long tid, BlogFloorInfo floor, TypedCallback callback) {
        // Praises the thread, or one reply floor when pid is added below.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("addpraise"));
        urlBuilder.append("&");
        urlBuilder.append("tid");
        urlBuilder.append("=");
        urlBuilder.append(tid);
        // pid is sent only for a non-host floor with a positive pid, so praising the first post
        // sends tid alone.
        if (floor != null && !floor.isHostPost() && floor.getPid() > 0) {
            urlBuilder.append("&");
            urlBuilder.append("pid");
            urlBuilder.append("=");
            urlBuilder.append(floor.getPid());
        }
        requestGet(tag, urlBuilder.toString(), callback);
    }

    /**
     * 帖子评论
     */
    public static void addComment(Object tag, BlogFloorInfo floor, CommentInfos.CommentItemInfo data, String content, TypedCallback callback) {
        // floor must be non-null, since fid, tid and pid are all read from it.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UrlConfig.buildUrl("addcomment"));
        Map<String, String> params = new HashMap<>();
        params.put("fid", StringUtils.valueOf(floor.getFid()));
        params.put("tid", StringUtils.valueOf(floor.getTid()));
        params.put("pid", StringUtils.valueOf(floor.getPid()));
        // topcid is added only when replying to an existing comment; without it the comment goes
        // straight under the floor.
        if (data != null) {
            params.put("topcid", StringUtils.valueOf(data.getId()));
        }
        params.put("message", content);
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void editReply(Object tag, long tid, long pid, String message, List<Long> aids, List<Long> delAids, TypedCallback callback) {
        // Edits a reply, not the first post, which is why isfirst is 0. editThread sends 1 to the
        // same endpoint.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("editpost"));
        Map<String, String> params = new HashMap<>();
        params.put("isfirst", StringUtils.valueOf(0));
        params.put("tid", StringUtils.valueOf(tid));
        params.put("pid", StringUtils.valueOf(pid));
        params.put("message", message);
        // Attachment ids are joined with '-' by joinIds. Example: aids [11, 12] sends aid="11-12".
        // Empty lists leave the key out.
        if (!ArrayUtils2.isEmpty(aids)) {
            params.put("aid", joinIds(aids));
        }
        if (!ArrayUtils2.isEmpty(delAids)) {
            params.put("del", joinIds(delAids));
        }
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void newReply(Object tag, long tid, long pid, String message, List<Long> aids, TypedCallback callback) {
        // isfirst is fixed at 1 for new replies.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("newreply"));
        Map<String, String> params = new HashMap<>();
        params.put("isfirst", StringUtils.valueOf(1));
        params.put("tid", StringUtils.valueOf(tid));
        params.put("pid", StringUtils.valueOf(pid));
        params.put("message", message);
        if (!ArrayUtils2.isEmpty(aids)) {
            params.put("aid", joinIds(aids));
        }
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void postThread(Object tag, long fid, long typeid, long topicsid, String subject, String message, int setPrivate,
                                  List<Long> aids, Map<String, String> extra, TypedCallback callback) {
        // Creates a thread in board fid; typeid, topicsid and setprivate are always sent.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("postthread"));
        Map<String, String> params = new HashMap<>();
        params.put("fid", StringUtils.valueOf(fid));
        params.put("typeid", StringUtils.valueOf(typeid));
        params.put("subject", subject);
        params.put("message", message);
        params.put("topicsid", StringUtils.valueOf(topicsid));
        params.put("setprivate", StringUtils.valueOf(setPrivate));
        // The caller's extra fields are added after the fixed ones, so an extra key with the same
        // name, such as "subject", replaces the value set above.
        if (!ArrayUtils2.isMapEmpty(extra)) {
            params.putAll(extra);
        }
        // aid is written after extra, so the joined attachment list wins over any "aid" in extra.
        if (!ArrayUtils2.isEmpty(aids)) {
            params.put("aid", joinIds(aids));
        }
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void editThread(Object tag, long fid, long typeid, long tid, long pid, long topicsid, String subject, String message,
                                  int setPrivate, List<Long> aids, List<Long> delAids, Map<String, String> extra, TypedCallback callback) {
        // Edits the first post of thread tid: isfirst is 1 and pid names that post.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("editpost"));
        Map<String, String> params = new HashMap<>();
        params.put("fid", StringUtils.valueOf(fid));
        params.put("tid", StringUtils.valueOf(tid));
        params.put("pid", StringUtils.valueOf(pid));
        params.put("typeid", StringUtils.valueOf(typeid));
        params.put("subject", subject);
        params.put("message", message);
        params.put("setprivate", StringUtils.valueOf(setPrivate));
        params.put("topicsid", StringUtils.valueOf(topicsid));
        params.put("isfirst", StringUtils.valueOf(1));
        // As in postThread, extra can replace any fixed field above, but aid and del set later win
        // over extra.
        if (!ArrayUtils2.isMapEmpty(extra)) {
            params.putAll(extra);
        }
        if (!ArrayUtils2.isEmpty(aids)) {
            params.put("aid", joinIds(aids));
        }
        if (!ArrayUtils2.isEmpty(delAids)) {
            params.put("del", joinIds(delAids));
        }
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void getFollowList(Object tag, int page, TypedCallback callback) {
        // Asks for the "following" list at a fixed page size of 20; only the page number can
        // change.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UrlConfig.buildUrl("getfollowlist"));
        urlBuilder.append("&");
        urlBuilder.append("type");
        urlBuilder.append("=");
        urlBuilder.append("following");
        urlBuilder.append("&");
        urlBuilder.append("page");
        urlBuilder.append("=");
        urlBuilder.append(page);
        urlBuilder.append("&");
        urlBuilder.append("length");
        urlBuilder.append("=");
        urlBuilder.append(20);
        requestGet(tag, urlBuilder.toString(), callback);
    }

    public static void getThreadClass(Object tag, long fid, TypedCallback callback) {
        // Gets the thread classes for board fid.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UrlConfig.buildUrl("getthreadclass"));
        urlBuilder.append("&");
        urlBuilder.append("fid");
        urlBuilder.append("=");
        urlBuilder.append(fid);
        requestGet(tag, urlBuilder.toString(), callback);
    }

    public static void getRateComment(Object tag, long tid, long pid, TypedCallback callback) {
        // Only pid is sent, as in getRateLog; action=comment picks the comment view.
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("ratecomshow"))
                .append("&")
                .append("action")
                .append("=")
                .append("comment")
                .append("&")
                .append("pid")
                .append("=")
                .append(pid).toString(), callback);
    }

    /**
     * uid 大于 0 时只看该用户
     */
    public static void viewThreadByOrder(Object tag, long uid, long tid, int start, int num, int orderby, TypedCallback callback) {
        // Query carries tid, paging and the sort order. The uid filter is added only when uid is
        // positive, so uid 0 shows every author.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("viewthread"));
        urlBuilder.append("&");
        urlBuilder.append("tid");
        urlBuilder.append("=");
        urlBuilder.append(tid);
        urlBuilder.append("&");
        urlBuilder.append("start");
        urlBuilder.append("=");
        urlBuilder.append(start);
        urlBuilder.append("&");
        urlBuilder.append("num");
        urlBuilder.append("=");
        urlBuilder.append(num);
        urlBuilder.append("&");
        urlBuilder.append("orderby");
        urlBuilder.append("=");
        urlBuilder.append(orderby);
        if (uid > 0) {
            urlBuilder.append("&");
            urlBuilder.append("uid");
            urlBuilder.append("=");
            urlBuilder.append(uid);
        }
        requestGet(tag, urlBuilder.toString(), callback);
    }

    public static void viewThread(Object tag, long uid, long tid, int start, int num, TypedCallback callback) {
        // Uses order 1 for the plain thread view.
        viewThreadByOrder(tag, uid, tid, start, num, 1, callback);
    }

    /**
     * 增加观点
     */
    public static void addDebate(Object tag, long tid, int stand, TypedCallback callback) {
        // stand is sent as the caller's number, with no mapping.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UrlConfig.buildUrl("adddebate"));
        Map<String, String> params = new HashMap<>();
        params.put("tid", StringUtils.valueOf(tid));
        params.put("stand", StringUtils.valueOf(stand));
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void addDebateStand(Object tag, long tid, boolean stand, TypedCallback callback) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(UrlConfig.buildUrl("adddebate"));
        Map<String, String> params = new HashMap<>();
        params.put("tid", StringUtils.valueOf(tid));
        // Maps the boolean to the numeric stand: true gives 1, false gives 2, matching what
        // addDebate would send for those values.
        params.put("stand", StringUtils.valueOf(stand ? 1 : 2));
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    public static void getHotFeedback(Object tag, long fid, long typeid, int page, TypedCallback callback) {
        // Builds its pairs with string concatenation rather than separate appends. Example: fid 2,
        // typeid 0, page 1 gives "...&fid=2&typeid=0&page=1".
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("gethotfeedback")).append("&fid=" + fid).append("&typeid=" + typeid).append("&page=" + page).toString(), callback);
    }

    public static void submitRate(Object tag, long tid, long pid, TreeMap<String, ScoreStateInfo.ScoreInfo> scores, TypedCallback callback) {
        // Submits a rating: ratesubmit=yes plus one "score<id>" field per entry.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("addrate"));
        Map<String, String> params = new HashMap<>();
        params.put("tid", StringUtils.valueOf(tid));
        params.put("pid", StringUtils.valueOf(pid));
        params.put("ratesubmit", "yes");
        // With no map, only tid, pid and ratesubmit are sent.
        if (scores != null) {
            // The TreeMap keys are not used; each field name comes from the entry value's id.
            // Example: a value with id 1 and current value 5 adds "score1"="5". Two values with
            // the same id collapse into one field, and the last one written wins.
            for (Map.Entry<String, ScoreStateInfo.ScoreInfo> entry : scores.entrySet()) {
                params.put("score" + entry.getValue().getId(),
                        StringUtils.valueOf(entry.getValue().getSc_currentValue()));
            }
        }
        postParams(tag, urlBuilder.toString(), params, callback);
    }

    /**
     * 帖子反馈投票
     */
    public static void getFeedbackVotes(Object tag, long tid, boolean same, int page, TypedCallback callback) {
        // Pages through votes of one kind: same picks "same" or "notsame".
        StringBuilder builder = new StringBuilder(UrlConfig.buildUrl("feedbackvote"));
        builder.append("&flag=get");
        builder.append("&").append("tid").append("=").append(tid);
        builder.append("&").append("type").append("=").append(same ? "same" : "notsame");
        builder.append("&").append("page").append("=").append(page);
        requestGet(tag, builder.toString(), callback);
    }

    public static void checkUser(Object tag, int type, long gid, long uid, TypedCallback callback) {
        // type goes in the query, gid and uid in the body. The numeric type's meaning is set by
        // the server.
        StringBuffer urlBuffer = new StringBuffer(UrlConfig.buildUrl("checkuser"));
        urlBuffer.append("&");
        urlBuffer.append("type");
        urlBuffer.append("=");
        urlBuffer.append(type);
        Map<String, String> params = new HashMap<>();
        params.put("gid", StringUtils.valueOf(gid));
        params.put("uid", StringUtils.valueOf(uid));
        postParams(tag, urlBuffer.toString(), params, callback);
    }

    public static void getShareForumAll(Object tag, TypedCallback callback) {
        StringBuilder urlBuilder = new StringBuilder();
        // Gets the boards that can be shared to.
        urlBuilder.append(UrlConfig.buildUrl("getshareforumall"));
        requestGet(tag, urlBuilder.toString(), callback);
    }

    public static void getSpecialTypes(Object tag, PublishType.Type type, long fid, TypedCallback callback) {
        StringBuilder urlBuilder = new StringBuilder();
        // type must be non-null because its flag is read. An empty flag leaves the type pair out.
        urlBuilder.append(UrlConfig.buildUrl("getspecialtypes"));
        if (!StringUtils.isEmpty(type.flag)) {
            urlBuilder.append("&");
            urlBuilder.append("type");
            urlBuilder.append("=");
            urlBuilder.append(type.flag);
        }
        // fid is added only for MODE_FEEDBACK with a positive fid; other types ignore fid.
        if (type == PublishType.Type.MODE_FEEDBACK) {
            if (fid > 0) {
                urlBuilder.append("&");
                urlBuilder.append("fid");
                urlBuilder.append("=");
                urlBuilder.append(fid);
            }
        }
        requestGet(tag, urlBuilder.toString(), callback);
    }

    public static void getForumTypes(Object tag, long fid, String orderby, TypedCallback callback) {
        StringBuilder urlBuilder = new StringBuilder();
        // fid is always sent, orderby only when non-empty, and maximgcount is fixed at 3.
        urlBuilder.append(UrlConfig.buildUrl("getforumtypes"));
        urlBuilder.append("&");
        urlBuilder.append("fid");
        urlBuilder.append("=");
        urlBuilder.append(fid);
        if (!StringUtils.isEmpty(orderby)) {
            urlBuilder.append("&");
            urlBuilder.append("orderby");
            urlBuilder.append("=");
            urlBuilder.append(orderby);
        }
        urlBuilder.append("&");
        urlBuilder.append("maximgcount");
        urlBuilder.append("=");
        urlBuilder.append(3);
        requestGet(tag, urlBuilder.toString(), callback);
    }

    /**
     * @param page    当前页
     * @param length  每页大小
     */
    public static void getForumDisplay(Object tag, long type_id, long fid, int page, int length, String orderby, TypedCallback callback) {
        StringBuilder urlBuilder = new StringBuilder();
        // The page argument is sent under "begin". Other query rules match getForumTypes: orderby
        // is optional and maximgcount is 3.
        urlBuilder.append(UrlConfig.buildUrl("getforumdisplay"));
        urlBuilder.append("&");
        urlBuilder.append("typeid");
        urlBuilder.append("=");
        urlBuilder.append(type_id);
        urlBuilder.append("&");
        urlBuilder.append("fid");
        urlBuilder.append("=");
        urlBuilder.append(fid);
        urlBuilder.append("&");
        urlBuilder.append("begin");
        urlBuilder.append("=");
        urlBuilder.append(page);
        urlBuilder.append("&");
        urlBuilder.append("length");
        urlBuilder.append("=");
        urlBuilder.append(length);
        if (!StringUtils.isEmpty(orderby)) {
            urlBuilder.append("&");
            urlBuilder.append("orderby");
            urlBuilder.append("=");
            urlBuilder.append(orderby);
        }
        urlBuilder.append("&");
        urlBuilder.append("maximgcount");
        urlBuilder.append("=");
        urlBuilder.append(3);
        // Logs the full URL at error level on every call.
        Logger5.e("getPlateDetailsData = " + urlBuilder);
        requestGet(tag, urlBuilder.toString(), callback);
    }

    public static void getInHandPhotoThread(Object tag, int tid, int start, int num, TypedCallback callback) {
        // Uses int tid here, while most thread methods take long.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.buildUrl("getinhandphotothread"));
        urlBuilder.append("&");
        urlBuilder.append("tid");
        urlBuilder.append("=");
        urlBuilder.append(tid);
        urlBuilder.append("&");
        urlBuilder.append("start");
        urlBuilder.append("=");
        urlBuilder.append(start);
        urlBuilder.append("&");
        urlBuilder.append("num");
        urlBuilder.append("=");
        urlBuilder.append(num);
        // Logs the built URL at error level before sending it.
        Logger5.e("requestagentsnapshot = " + urlBuilder.toString());
        requestGet(tag, urlBuilder.toString(), callback);
    }

    public static void getHandPhotoLike(Object tag, long tid, int page, int num, TypedCallback callback) {
        // Query carries tid, page and num for the "like" list.
        requestGet(tag, new StringBuilder(UrlConfig.buildUrl("gethandphotolike")).append("&").append("tid").append("=")
                .append(tid).append("&").append("page").append("=").append(page).append("&").append("num").append("=")
                .append(num).toString(), callback);
    }

    public static GetRequest<File> download(Object tag, String url, FileCallback callback) {
        // Unlike the other senders, this returns the enqueued request, so the caller can hold on
        // to it as well as cancel by tag.
        GetRequest<File> request = HttpRequest2.get(url);
        request.tag(tag);
        request.enqueue(callback);
        return request;
    }

    public static <T> void postParams(Object tag, String url, Map<String, String> params, TypedCallback callback) {
        // Form-style sender used by most write calls. The String map is serialized by
        // JsonUtils.toJsonSimple and attached as a string body.
        PostRequestBuilder request = HttpRequest2.delete(url);
        request.tag(tag);
        request.upString(JsonUtils.toJsonSimple(params));
        request.enqueue(callback);
    }

    public static <T> void postBody(Object tag, String url, RequestBody body, TypedCallback callback) {
        // Sends a caller-built OkHttp RequestBody as given.
        PostRequestBuilder request = HttpRequest2.delete(url);
        request.tag(tag);
        request.upRequestBody(body);
        request.enqueue(callback);
    }

    public static <T> void postBytes(Object tag, String url, byte[] content, TypedCallback callback) {
        // Sends raw bytes with the stream media type from HttpParams.
        PostRequestBuilder request = HttpRequest2.delete(url);
        request.tag(tag);
        request.upBytes(content, HttpParams.MEDIA_TYPE_STREAM);
        request.enqueue(callback);
    }

    class TimeLog {
        /**
         * An inner class with only an empty constructor and no state.
         */
        public TimeLog() {
        }
    }

    /**
     * 可记录请求耗时并在请求期间显示对话框的回调
     */
    public abstract static class DialogCallback<T> extends TypedCallback<T> {

        /**
         * Set in onStart from initDialog and closed in onFinish, so it only refers to a live
         * dialog while a request is in flight.
         */
        public Dialog dialog;
        /**
         * Created lazily by logTime when needLog is true. The constructors that take a
         * TimeRecorder let several callbacks share one recorder.
         */
        public Logger5.TimeRecorder mTimeLog;

        public DialogCallback() {

        }

        @Override
        public T convertResponse(Response response) throws Throwable {
            // Marks when the response arrives. The second mark, after super.convertResponse, times
            // the shared conversion step.
            logTime("请求响应计时-->");
            T t = super.convertResponse(response);
            logTime("请求数据处理转换步骤一（通用步骤）--->");
            return t;
        }

        public void logTime(String tag) {
            // needLog returns false by default, so no recorder is created and nothing is timed
            // unless a subclass overrides it.
            if (needLog()) {
                if (mTimeLog == null) {
                    mTimeLog = new Logger5.TimeRecorder();
                }
                mTimeLog.logTime(tag);
            }
        }

        @Override
        public void onError(HttpResult<T> response) {
            // Lets the base class handle the error first; the raw response is then read but not
            // used.
            super.onError(response);
            response.getRawResponse();
        }

        @Override
        public void onFinish() {
            // Records the final timing and closes whatever dialog onStart stored.
            logTime("请求结束-->");
            DialogUtils.closeDialog(dialog);
        }

        @Override
        public void onStart(HttpRequest4<T, ? extends HttpRequest4> request) {
            // The base start logic runs first, then timing begins, then the dialog is built and
            // shown for this request.
            super.onStart(request);
            logTime("开始请求计时-->");
            // A new dialog comes from initDialog each time a request starts, so subclasses decide
            // what is shown.
            dialog = initDialog();
            DialogUtils.showDialogIf(dialog, true);
        }

        public DialogCallback(Type type) {
            super(type);
        }

        public DialogCallback(Class<T> clazz) {
            super(clazz);
        }

        public DialogCallback(Logger5.TimeRecorder tmc) {
            // Uses the base class's no-argument constructor and reuses the given recorder, so
            // timings continue on it.
            mTimeLog = tmc;
        }

        public DialogCallback(Type type, Logger5.TimeRecorder tmc) {
            super(type);
            mTimeLog = tmc;
        }

        public DialogCallback(Class<T> clazz, Logger5.TimeRecorder tmc) {
            super(clazz);
            mTimeLog = tmc;
        }

        public Dialog initDialog() {
            // No dialog by default; subclasses override this to show one.
            return null;
        }

        public boolean needLog() {
            // Timing is off by default; return true in a subclass to log.
            return false;
        }
    }

    public static void requestAllPlates(Object tag, TypedCallback callback) {
        // Passes the buildUrl result straight to requestGet, without a builder.
        requestGet(tag, UrlConfig.buildUrl("getforumall"), callback);
    }

    public static void checkRealName(Object tag, TypedCallback callback) {
        // Asks the server for the account's real-name check status.
        requestGet(tag, UrlConfig.buildUrl("checkrealname"), callback);
    }
}
