/*
 * Intercepts a config result: it rebuilds the shared emoji map in FansConfigCache from the info,
 * then passes the same info on to the wrapped listener, which may be null.
 */
package unnamed;

import com.huawei.fans.module.forum.fragment.FansConfigInfo;

/**
 * [配置信息回调]
 */
public final class ConfigCallbackWrapper implements FansConfigCache.ConfigListener {
    public final FansConfigCache.ConfigListener callback;

    public ConfigCallbackWrapper(FansConfigCache.ConfigListener callback) {
        this.callback = callback;
    }

    @Override
    public void onConfigGeted(FansConfigInfo configInfo) {
        FansConfigCache.setEmojiMap(FansConfigCache.toEmojiMap(configInfo));
        if (this.callback != null) {
            this.callback.onConfigGeted(configInfo);
        }
    }

}
