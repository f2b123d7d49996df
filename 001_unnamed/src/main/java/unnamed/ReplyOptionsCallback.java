/*
 * Handles a JSON response that lists names for a reply. If the fragment is still alive and result
 * is 0, it rebuilds the fragment's extra-names list from the messagearray entries. It then opens
 * the reply dialog for the given floor and comment only when at least one name was found.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyOptionsCallback extends TypedCallback<JSONObject> {
    public final BaseBlogDetailsFragment fragment;
    public final BlogFloorInfo floorInfo;
    public final CommentInfos.CommentItemInfo commentItemInfo;

    public ReplyOptionsCallback(BaseBlogDetailsFragment fragment, BlogFloorInfo floorInfo, CommentInfos.CommentItemInfo commentItemInfo) {
        super();
        this.fragment = fragment;
        this.floorInfo = floorInfo;
        this.commentItemInfo = commentItemInfo;
    }

    @Override
    public void onSuccess(HttpResult<JSONObject> response) {
        // Nothing is touched once the fragment is destroyed.
        if (fragment.isDestroyed()) {
            return;
        }
        JSONObject reuslt = response.body();
        // A missing result reads as -1, so only an explicit 0 counts as success; any other value
        // leaves both the list and the UI untouched.
        int result = reuslt.optInt("result", -1);
        String resultmsg = reuslt.optString("resultmsg");
        if (result == 0) {
            JSONArray auth = reuslt.optJSONArray("messagearray");
            // The list is replaced on every success, dropping names from earlier responses, and
            // empty strings are skipped. Example: ["x", ""] leaves one name and the dialog opens,
            // while an absent array leaves the list empty and shows no dialog.
            BaseBlogDetailsFragment.setExtraNames(this.fragment, new ArrayList<>());
            int length = auth != null ? auth.length() : 0;
            for (int i = 0; i < length; i++) {
                String ret = auth.optString(i);
                if (!TextUtils.isEmpty(ret)) {
                    BaseBlogDetailsFragment.getExtraNames(this.fragment).add(ret);
                }
            }
            if (!ArrayUtils2.isEmpty(BaseBlogDetailsFragment.getExtraNames(this.fragment))) {
               this.fragment.showReplyDialog(this.floorInfo, this.commentItemInfo);
            }
        }
    }
}
