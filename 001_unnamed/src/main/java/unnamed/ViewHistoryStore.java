/*
 * Keeps the current user's recently viewed topic ids in forum preferences as JSON, tagged with the
 * user's uid. A write resets the record when the stored uid differs from the current one. A read
 * returns an empty list when the stored record belongs to another uid.
 */
package unnamed;

import com.huawei.fans.bean.DetailsHistoryOfUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description：查看历史
 */
public class ViewHistoryStore {
    /**
     * 查看帖子历史key
     */
    public static String historyKey = PrefsManager.ForumPrefs.TOPIC_HISTORIES_KEY;

    /**
     * Puts a positive tid first in the current user's history and keeps at most 4 ids.
     */
    public static void recordTid(long tid) {
        DetailsHistoryOfUser historyOfUser = loadHistory();
        // A missing record, or one saved under another uid, is cleared and replaced, so ids from a
        // different uid are not kept.
        if (historyOfUser == null || historyOfUser.getUid() != ViewUtils.getUid()) {
            clearHistory();
            historyOfUser = new DetailsHistoryOfUser();
            historyOfUser.setUid(ViewUtils.getUid());
        }
        if (ArrayUtils2.isEmpty(historyOfUser.getTids())) {
            historyOfUser.setTids(new ArrayList<>());
        }
        List<Long> tids = historyOfUser.getTids();
        if (tid > 0) {
            // The long is boxed, so remove(Object) drops an earlier copy before the id goes to the
            // front. For example, [7, 5, 9] with tid 5 becomes [5, 7, 9].
            tids.remove(tid);
            tids.add(0, tid);
        }
        if (tids.size() > 4) {
            // Keeps only the 4 most recent ids at the front of the list.
            tids.removeAll(tids.subList(4, tids.size()));
        }
        //返回本地存储
        PrefsManager.getForumPrefs().putString(historyKey, JsonUtils.toJsonSimple(historyOfUser));
    }

    public static void clearHistory() {
        PrefsManager.getForumPrefs().putString(historyKey, "");
    }

    public static DetailsHistoryOfUser loadHistory() {
        String infoStr = PrefsManager.getForumPrefs().getString(historyKey);
        return JsonUtils.fromJson(infoStr, DetailsHistoryOfUser.class);
    }

    public static List<Long> getTids() {
        List<Long> tids = new ArrayList<>();
        DetailsHistoryOfUser historyOfUser = loadHistory();
        if (historyOfUser != null && ViewUtils.getUid() == historyOfUser.getUid()) {
            tids = historyOfUser.getTids();
        }
        return tids;
    }

}
