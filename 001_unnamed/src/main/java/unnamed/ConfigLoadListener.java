/*
 * Reacts to a delivered configuration only by clearing FansConfigCache's initialized flag; the
 * FansConfigInfo itself is ignored.
 */
package unnamed;

import com.huawei.fans.module.forum.fragment.FansConfigInfo;

public final class ConfigLoadListener implements FansConfigCache.ConfigListener {

    @Override
    public void onConfigGeted(FansConfigInfo configInfo) {
        FansConfigCache.setInitialized(false);

    }
}
