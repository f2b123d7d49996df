/*
 * Background loop that wakes once a day, picks an AID and passes it with the value 2 to the SDK's
 * static a(...) method, using getInstance() as the target. Any exception in a pass is dropped and
 * the loop keeps running.
 */
package unnamed;

import android.text.TextUtils;

import com.weibo.ssosdk.WeiboSsoSdk;

/**
 * 定时使用当前AID重新向微博SSO申请AID的任务
 */
public class AidRefreshTask implements Runnable {
    private final WeiboSsoSdk sdk;

    public AidRefreshTask(WeiboSsoSdk sdk)
    {
        this.sdk = sdk;
    }
    @Override
    public void run()
    {
        while (true) {
            try {
                // 单次任务刷新时间(间隔一天进行刷新)
                Thread.sleep(1000 * 60 * 60 * 24);
                String aid = null;
                // The AID from the object returned by a(sdk) is preferred when that object exists
                // and its AID is non-empty. Otherwise b(sdk) supplies the value.
                if (WeiboSsoSdk.a(sdk) != null && !TextUtils.isEmpty(WeiboSsoSdk.a(sdk).getAid()))
                {
                    aid = WeiboSsoSdk.a(sdk).getAid();
                }
                else
                {
                    aid = WeiboSsoSdk.b(sdk);
                }
                // 使用当前AID重新申请AID
                WeiboSsoSdk.a(WeiboSsoSdk.getInstance(),aid, 2);
            } catch (Exception e) {
                //ignore
            }
        }
    }
}
