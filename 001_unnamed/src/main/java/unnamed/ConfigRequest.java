package unnamed;

import com.huawei.fans.module.forum.fragment.FansConfigInfo;

/**
 * Fetches the forum config (at-user cap, post sizes, emoji list). A good reply is cached and
 * handed on; when the request fails or the reply is not usable, the older cache (possibly null) is
 * handed on instead.
 */
public class ConfigRequest extends TypedCallback<String> {

    public final FansConfigCache.ConfigListener listener;
    public final FansConfigInfo cache;

    public ConfigRequest(FansConfigCache.ConfigListener listener, FansConfigInfo cache) {
        this.listener = listener;
        this.cache = cache;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        listener.onConfigGeted(cache);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        FansConfigInfo info = JsonUtils.fromJson(response.body(), FansConfigInfo.class, new JsonUtils.ClassRule[0]);
        if (info == null || info.getResult() != 0) {
            listener.onConfigGeted(cache);
            return;
        }
        FansConfigCache.saveToCache(info);
        listener.onConfigGeted(info);
    }
}
