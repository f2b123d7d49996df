package unnamed;

/** A screen that reports a click on one of its items to the server (id and interface name). */
public interface FollowActionHandler {
    void requestData2(String id, String interfaceName);
}
