package unnamed;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.module.forum.activity.FollowUsersActivity;

import java.util.List;

/**
 * This is a subclass so the generic List<Long> type can be read at runtime. The activity field is
 * not used here.
 */
public class UserIdListTypeToken extends TypeToken<List<Long>> {

    public final FollowUsersActivity activity;

    public UserIdListTypeToken(FollowUsersActivity activity) {
        super();
        this.activity = activity;
    }

}
