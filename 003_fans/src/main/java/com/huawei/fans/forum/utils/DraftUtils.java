/*
 * Keeps three capped lists of unsent forum content as JSON arrays in the "forum_sp"
 * SharedPreferences: replies under "last_replys", edits of existing posts under "blog_edit_draft"
 * and new-thread drafts under "blog_new_draft". Every change loads the whole list, alters it in
 * memory and writes the full array back with commit. Replies keep insertion order and the last
 * ten. Both draft lists are sorted newest first by getTime and cut to ten, which is what lets
 * getDraft and saveDraft treat index 0 as the latest draft.
 */
package com.huawei.fans.forum.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.fans.forum.module.PostDraft;
import com.huawei.fans.forum.module.PostReply;
import com.huawei.fans.forum.module.PublishPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 草稿管理
 *
 */
public class DraftUtils {
    public static PostReply removeLastReply(Context context, int tid, int pid, int position) {
        List<PostReply> replyList = DraftUtils.loadReplies(context);
        PostReply removed = null;
        if(replyList != null){
            // The probe reply carries only tid, pid and position, so matching depends on how
            // PostReply.equals compares them; lastIndexOf picks the most recently saved match.
            int index = replyList.lastIndexOf(new PostReply(tid, pid, position, null, null, null));
            if(index != -1){
                removed = replyList.remove(index);
                SharedPreferences sp = context.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
                JSONArray json = PostReply.toJsonArray(replyList);
                // The shortened list is written back at once; if nothing matched, storage is left
                // untouched and null is returned.
                sp.edit().putString("last_replys", json.toString()).commit();
            }
        }
        return removed;
    }

    public static void saveReply(Context context, PostReply reply){
        // A reply with neither text nor pictures is not stored, so an empty editor never displaces
        // a saved reply.
        if(reply == null || (TextUtils.isEmpty(reply.getReplyText()) && (reply.getPicList() == null || reply.getPicList().isEmpty()))){
            return;
        }
        List<PostReply> postList = loadReplies(context);
        if(postList == null){
            postList = new ArrayList<PostReply>();
        }
        postList.add(reply);
        int size = postList.size();
        // The oldest entries sit at the front, so the tail view keeps the latest ten: with 11
        // entries, subList(1, 11) drops only the first.
        if(size > 10){
            postList = postList.subList(size - 10, size);
        }
        SharedPreferences sp = context.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
        // 提交修改
        JSONArray json = PostReply.toJsonArray(postList);
        sp.edit().putString("last_replys", json.toString()).commit();
    }

    public static List<PostReply> loadReplies(Context context){
        SharedPreferences sp = context.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
        String jsonString = sp.getString("last_replys", "");
        List<PostReply> list = null;
        try {
            // Text that does not parse as a JSON array, including the default used when the key is
            // absent, ends in the caught JSONException and a null result, so callers treat null as
            // no entries.
            JSONArray json = new JSONArray(jsonString);
            list = PostReply.fromJsonArray(json);
        } catch (JSONException e) {

        }
        return list;
    }

    public static PublishPost removeEditDraft(Context context, int fid, int tid, int pid, boolean handphoto) {
        List<PublishPost> postList = DraftUtils.loadEditDrafts(context);
        PublishPost removed = null;
        if(postList != null && postList.size() > 0){
            int index = 0;
            // Finds the first draft for the same plate, thread, post and hand-photo flag; without
            // a match the loop ends with index equal to the size, which the bounds check turns
            // into no removal and a null result.
            for (PublishPost item : postList){
                if(fid == item.getFid() && tid == item.getTid() && pid == item.getPid()
                        && handphoto == item.isHandPhoto()){
                    break;
                }
                index++;
            }
            if(index >= 0 && index < postList.size()){
                removed = postList.remove(index);
                SharedPreferences sp = context.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
                JSONArray json = PublishPost.toJsonArray(postList);
                sp.edit().putString("blog_edit_draft", json.toString()).commit();
            }
        }
        return removed;
    }

    public static void deleteEditDraft(Context context, PublishPost publish){
        if(publish == null){
            return;
        }
        List<PublishPost> postList = DraftUtils.loadEditDrafts(context);
        if(postList != null && postList.size() > 0){
            // Removal goes by PublishPost.equals, so the argument has to compare equal to the
            // stored entry; when nothing is removed, storage is not rewritten.
            boolean removed = postList.remove(publish);
            if(removed){
                SharedPreferences sp = context.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
                JSONArray json = PublishPost.toJsonArray(postList);
                sp.edit().putString("blog_edit_draft", json.toString()).commit();
            }
        }
    }
    /**
     * 保存编辑草稿
     */
    public static void saveEditDraft(Context context, PublishPost publish){
        if(publish == null
                || TextUtils.isEmpty(publish.getContentText())
                || TextUtils.isEmpty(publish.getSuffixText())
                || publish.getPid() <= 0
                || publish.getTid() <= 0
                || publish.getMaxPicCount() <= 0){
            // 内容和后缀不能为空，pid、tid和最大图片数必须大于0
            return;
        }
        List<PublishPost> postList = DraftUtils.loadEditDrafts(context);
        if(postList == null){
            postList = new ArrayList<PublishPost>();
        }
        // The draft is appended without removing an earlier one for the same post, so both stay in
        // the list until one is removed.
        postList.add(publish);
        // Collections.sort is stable, so drafts with equal times keep their stored order and the
        // new one ends up after them.
        Collections.sort(postList, new Comparator<PublishPost>() {
            @Override
            public int compare(PublishPost lhs, PublishPost rhs) {
                long lt = lhs.getTime();
                long rt = rhs.getTime();
                return lt > rt ? -1 : (lt < rt ? 1 : 0);
            }
        });
        // A new draft older than all ten stored ones sorts last and is cut off below, so saving it
        // changes nothing.
        int size = postList.size();
        if(size > 10){
            // 按时间倒序排列，保留最新的10条
            postList = postList.subList(0, 10);
        }
        SharedPreferences sp = context.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
        // 提交修改
        JSONArray json = PublishPost.toJsonArray(postList);
        sp.edit().putString("blog_edit_draft", json.toString()).commit();
    }

    public static List<PublishPost> loadEditDrafts(Context context){
        SharedPreferences sp = context.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
        String jsonString = sp.getString("blog_edit_draft", "");
        List<PublishPost> list = null;
        try {
            JSONArray json = new JSONArray(jsonString);
            list = PublishPost.fromJsonArray(json);
        } catch (JSONException e) {

        }
        return list;
    }

    public static PostDraft removeNewDraft(Context context, int fid, boolean handphoto){
        List<PostDraft> postList = DraftUtils.loadNewDrafts(context);
        PostDraft draft = null;
        if(postList != null && postList.size() > 0){
            int index = 0;
            for (PostDraft item : postList){
                // Only plate and hand-photo flag identify a new-thread draft; because the list is
                // stored newest first, the newest draft for that plate is the one removed.
                if(fid == item.getFid() && handphoto == item.isHandPhoto()){
                    break;
                }
                index++;
            }
            if(index >= 0 && index < postList.size()){
                draft = postList.remove(index);
                SharedPreferences sp = context.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
                JSONArray json = PostDraft.toJsonArray(postList);
                sp.edit().putString("blog_new_draft", json.toString()).commit();
            }
        }
        return draft;
    }

    public static void deleteNewDraft(Context context, PostDraft draft){
        if(draft == null ){
            return;
        }
        List<PostDraft> postList = DraftUtils.loadNewDrafts(context);
        if(postList != null && postList.size() > 0){
            // Same equality rule as deleteEditDraft: storage changes only when PostDraft.equals
            // finds the draft.
            boolean removed = postList.remove(draft);
            if(removed){
                SharedPreferences sp = context.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
                JSONArray json = PostDraft.toJsonArray(postList);
                sp.edit().putString("blog_new_draft", json.toString()).commit();
            }
        }
    }

    public static void saveNewDraft(Context context, PostDraft draft){
        // A new-thread draft needs text, a suffix and a positive plate id; unlike an edit draft it
        // carries no thread or post id.
        if(draft == null
                || TextUtils.isEmpty(draft.getContentText())
                || TextUtils.isEmpty(draft.getSuffixText())
                || draft.getFid() <= 0){
            return;
        }
        List<PostDraft> postList = DraftUtils.loadNewDrafts(context);
        if(postList == null){
            postList = new ArrayList<PostDraft>();
        }
        postList.add(draft);
        Collections.sort(postList, new Comparator<PostDraft>() {
            @Override
            public int compare(PostDraft lhs, PostDraft rhs) {
                long lt = lhs.getTime();
                long rt = rhs.getTime();
                return lt > rt ? -1 : (lt < rt ? 1 : 0);
            }
        });
        int size = postList.size();
        if(size > 10){
            // 按时间倒序排列，保留最新的10条
            postList = postList.subList(0, 10);
        }
        SharedPreferences sp = context.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
        // 提交修改
        JSONArray json = PostDraft.toJsonArray(postList);
        sp.edit().putString("blog_new_draft", json.toString()).commit();
    }

    public static List<PostDraft> loadNewDrafts(Context context){
        SharedPreferences sp = context.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
        String jsonString = sp.getString("blog_new_draft", "");
        List<PostDraft> list = null;
        try {
            JSONArray json = new JSONArray(jsonString);
            // New drafts are read with PostDraft.listFromJson, while the other two lists use
            // fromJsonArray.
            list = PostDraft.listFromJson(json);
        } catch (JSONException e) {

        }
        return list;
    }

    /** The newest new-thread draft (the editor's last unsent post) as JSON, or null. */
    public static String getDraft(Context context) {
        List<PostDraft> drafts = loadNewDrafts(context);
        // Index 0 is the newest only because saveNewDraft stores the list sorted by time, newest
        // first.
        return drafts == null || drafts.isEmpty() ? null : drafts.get(0).toJson().toString();
    }

    /** Keeps draft as the newest new-thread draft; null drops the newest one (the one getDraft returns). */
    public static void saveDraft(Context context, PostDraft draft) {
        if (draft != null) {
            saveNewDraft(context, draft);
            return;
        }
        List<PostDraft> drafts = loadNewDrafts(context);
        if (drafts != null && !drafts.isEmpty()) {
            // The removal goes through deleteNewDraft, which reloads the list, removes by equality
            // and rewrites it.
            deleteNewDraft(context, drafts.get(0));
        }
    }
}
