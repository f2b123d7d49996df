package unnamed;

import com.huawei.fans.MainFragment;

/** The same getpostmsg answer, read into the publish menu (see PostMsgCallback). */
public class PostStatusCallback extends PostMsgCallback {
    public PostStatusCallback(MainFragment fragment) {
        super(fragment);
    }
}
