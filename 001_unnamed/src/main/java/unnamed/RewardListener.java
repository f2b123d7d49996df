package unnamed;

import com.huawei.fans.bean.forum.UserInfo;

/**
 * What a list of users (who rewarded a floor, who voted on feedback, whom to mention) asks of its
 * screen: open a user, pick or drop one, and whether more may be picked.
 */
public interface RewardListener {
    boolean canSelectMore();

    /** The user's page opens. */
    void onUserClick(UserInfo user);

    /** The user's selected flag changed; the screen takes or drops them. */
    void onUserLongClick(UserInfo user);
}
