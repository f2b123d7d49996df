/*
 * Keeps a most-recent-first list of thread ids for the session user, stored as one JSON string in
 * the forum preferences under HISTORY_KEY. addTid loads that string, or starts a new history for
 * the session id. It then moves the id to the front, caps the list at 800 entries, and writes the
 * whole object back. The other methods clear or read the same string.
 */
package unnamed;

import com.huawei.fans.bean.DetailsHistoryOfUser;

import java.util.ArrayList;
import java.util.List;

public class RecentHistory {
    public static String HISTORY_KEY = "sp_key_recom_histories";

    public static void addTid(long tid) {
        DetailsHistoryOfUser user = loadHistory();
        if (user == null) {
            user = new DetailsHistoryOfUser();
            user.setUid(ViewUtils.getSessionId());
        }
        if (ArrayUtils2.isEmpty(user.getTids())) {
            user.setTids(new ArrayList<Long>());
        }
        List<Long> tids = user.getTids();
        if (tid > 0) {
            // tid is a long, so it is boxed and remove(Object) drops an equal existing entry
            // rather than an index. For example, [7, 3, 9] plus 3 gives [3, 7, 9]. Ids of zero or
            // less leave the order unchanged but are still saved.
            tids.remove(tid);
            tids.add(0, tid);
        }
        if (tids.size() > 800) {
            // Entries from index 800 onward are the oldest and are removed by value.
            tids.removeAll(tids.subList(800, tids.size()));
        }
        PrefsManager.getForumPrefs().putString(HISTORY_KEY, JsonUtils.toJsonSimple(user));
    }

    public static void clearHistory() {
        // Overwrites the key with an empty string rather than removing it.
        PrefsManager.getForumPrefs().putString(HISTORY_KEY, "");
    }

    public static DetailsHistoryOfUser loadHistory() {
        String json = PrefsManager.getForumPrefs().getString(HISTORY_KEY);
        return JsonUtils.fromJson(json, DetailsHistoryOfUser.class, new JsonUtils.ClassRule[0]);
    }

    /**
     * An empty list is returned only when loadHistory yields null; otherwise, the loaded history's
     * own tid list is returned as is.
     */
    public static List<Long> getRecentTids() {
        List<Long> tids = new ArrayList<>();
        DetailsHistoryOfUser user = loadHistory();
        if (user != null) {
            tids = user.getTids();
        }
        return tids;
    }
}
