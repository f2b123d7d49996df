package unnamed;

/**
 * The thread requests a detail screen makes beside those of CircleApi: one floor by its id.
 */
public class BlogRequests {

    /** One floor (pid) of a thread, in a BlogDetailInfo whose post list holds it. */
    public static void requestFloor(Object tag, long tid, long pid, TypedCallback callback) {
        CircleApi.requestGet(tag, new StringBuilder(UrlConfig.buildUrl("viewthread"))
                .append("&tid=").append(tid)
                .append("&pid=").append(pid).toString(), callback);
    }
}
