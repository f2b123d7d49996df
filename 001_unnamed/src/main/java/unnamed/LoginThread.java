/*
 * Runs AccountUtils.login on a separate thread with the owner, context, user info and callback
 * captured at construction; call start, not run, to keep the login off the calling thread.
 */
package unnamed;

import android.content.Context;

import com.huawei.hwid.core.datatype.UserInfo;

public class LoginThread extends Thread {
    public final AccountUtils owner;
    public final Context context;
    public final UserInfo userInfo;
    public final LoginCallback callback;

    public LoginThread(AccountUtils owner, Context context, UserInfo userInfo, LoginCallback callBack) {
        this.owner = owner;
        this.context = context;
        this.userInfo = userInfo;
        this.callback = callBack;
    }

    @Override
    public void run() {
        AccountUtils.login(owner, context, userInfo, callback);
    }
}
