/*
 * Keeps the current user's recently viewed thread ids as one JSON record in forum preferences,
 * newest first and capped at 50. The record stores its owner's uid. On write, a record for a
 * different uid is cleared and replaced; on read, it is ignored.
 */
package unnamed;

import com.huawei.fans.bean.DetailsHistoryOfUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史记录
 */
public class BrowseHistory {
    public static String HISTORY_KEY = "sp_key_blog_histories";
    private static final int MAX_SIZE = 50;

    /**
     * Loads the record, moves tid to the front, trims the list and saves it back. A tid of 0 or
     * less leaves the list unchanged but still re-saves the record.
     */
    public static void recordTid(long tid) {
        DetailsHistoryOfUser item = loadHistory();
        if (item == null || item.getUid() != ViewUtils.getUid()) {
            clearHistory();
            item = new DetailsHistoryOfUser();
            item.setUid(ViewUtils.getUid());
        }
        if (ArrayUtils2.isEmpty(item.getTids())) {
            item.setTids(new ArrayList<>());
        }

        List<Long> tids = item.getTids();
        if (tid > 0) {
            // A long argument resolves to remove(Object) with a boxed Long, which drops an earlier
            // occurrence so each id appears only once.
            tids.remove(tid);
            tids.add(0, tid);
        }

        if (tids.size() > MAX_SIZE) {
            // Removes everything past index 50, keeping the 50 newest ids.
            tids.removeAll(tids.subList(MAX_SIZE, tids.size()));
        }
        PrefsManager.getForumPrefs().putString(HISTORY_KEY, JsonUtils.toJsonSimple(item));
    }

    public static void clearHistory() {
        PrefsManager.getForumPrefs().putString(HISTORY_KEY, "");
    }

    public static DetailsHistoryOfUser loadHistory() {
        String value = PrefsManager.getForumPrefs().getString(HISTORY_KEY);
        return JsonUtils.fromJson(value, DetailsHistoryOfUser.class, new JsonUtils.ClassRule[0]);
    }

    public static List<Long> getHistoryTids() {
        List<Long> result = new ArrayList<>();
        DetailsHistoryOfUser item = loadHistory();
        // A missing record, or one saved for another uid, yields an empty list.
        if (item != null && ViewUtils.getUid() == item.getUid()) {
            result = item.getTids();
        }
        return result;
    }
}
