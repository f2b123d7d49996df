/*
 * Keeps one static Context that init sets. getContext returns null and getFilesDirPath returns an
 * empty string until init runs.
 */
package unnamed;

import android.content.Context;

/**
 * 全局Context获取类
 */
public final class ContextHolder {

    public static Context mContext;

    /**
     * 获取全局Context
     *
     * @return Context
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * 初始化全局变量Context
     *
     * @param context
     */
    public static void init(Context context) {
        ContextHolder.mContext = context;
    }

    /**
     * 获取应用的私有目录
     * @return 返回目录路径
     */
    public static String getFilesDirPath() {
        // Returns an empty string, not null, when no context is set or the context has no files
        // directory.
        if (mContext == null || mContext.getFilesDir() == null) {
            return "";
        }
        return mContext.getFilesDir().getPath();
    }
}
