/*
 * Small file helpers: one closes a stream without throwing, the other cuts a path down to its
 * parent directory.
 */
package com.huawei.tep.framework.plugin.utils;

import com.huawei.fans.fanscommon.FansLog;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public abstract class FileUtil {

    /**
     * close IO stream
     */
    public static boolean closeStream(Closeable closeable) {
        // True when the argument is null or closes cleanly; false only when close throws an
        // IOException.
        boolean mark = true;
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                FansLog.e("close stream error", e);
                mark = false;
            }
        }
        return mark;
    }


    /**
     * 获得根据完整文本得到它的目录路径
     * @param absPath，完整的文件名(包含扩展名) ｜ sd卡路径
     * @return 目录
     *
     * */
    public static String getFilePath(String absPath) {
        String filePath = null;
        int index = absPath.lastIndexOf(File.separator);
        // Example: "/sdcard/a/b.txt" has its last separator at index 9, giving "/sdcard/a". A path
        // without a separator yields null.
        if (index != -1) {
            filePath = absPath.substring(0, index);
        }
        return filePath;
    }
}
