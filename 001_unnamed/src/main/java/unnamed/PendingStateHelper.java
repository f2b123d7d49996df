/*
 * Holds one pending share id in static fields. markPending records the id, and resumePending
 * consumes it once and shares it through CircleApi. The class also shows name-value lists as a
 * toast.
 */
package unnamed;

import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;

import java.util.List;

public class PendingStateHelper {

    public static long pendingId = 0;
    public static boolean hasPending = false;

    public static void resumePending(BaseActivity activity) {
        if (hasPending && pendingId > 0) {
            hasPending = false;
            long id = pendingId;
            pendingId = 0;
            // Both fields are reset before sharing, so a later resume does not repeat the same
            // share.
            CircleApi.share(activity, id, new ShareSuccessCallback(activity, id));
        } else {
            hasPending = false;
            pendingId = 0;
        }
    }

    public static void markPending(long id) {
        hasPending = true;
        pendingId = id;
    }

    public static void logPairs2(List<BaseStateInfo.NameValue> nameValues, String prefix) {
        if (!ArrayUtils2.isEmpty(nameValues)) {
            StringBuilder builder = new StringBuilder(prefix);
            for (BaseStateInfo.NameValue nameValue : nameValues) {
                // Each pair adds three spaces and then name+value: prefix "A" with the pair (x, 1)
                // gives "A   x+1".
                builder.append("   ").append(nameValue.getName())
                        .append("+").append(nameValue.getValue());
            }
            ToastHelper.showText(builder.toString());
        } else {
            ToastHelper.showText(prefix);
        }
    }

    public static void logPairs(List nameValues,String prefix){
        logPairs2(nameValues,prefix);
    }

}
