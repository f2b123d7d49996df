/*
 * Builds a locale list wrapper from a Configuration, wrapping its full locale list on API 24 and
 * later and falling back to the single locale field below that.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * 用于处理语言环境的工具类。
 */
public final class LocaleUtils {

    /**
     * 从{@code configuration}中获取语言环境列表。
     */
    public static @NonNull LocaleListWrapper getLocaleList(@NonNull Configuration configuration) {
        return Build.VERSION.SDK_INT >= 24 ? LocaleListWrapper.wrap(configuration.getLocales()) : LocaleListWrapper.create(configuration.locale);
    }
}
