package com.huawei.fans.fanscommon;

import java.io.File;
import java.io.IOException;

/**
 * Checks on names that come from outside (downloads, archives) before they become files.
 */
public final class SecurityCheckUtil {

    private SecurityCheckUtil() {
    }

    /**
     * The canonical path of the file name inside dir. A name that leads out of dir (such as
     * "../x") throws IOException.
     */
    public static String sanitzeFileName(String name, String dir) throws IOException {
        File base = new File(dir).getCanonicalFile();
        File file = new File(base, name).getCanonicalFile();
        if (!file.getPath().equals(base.getPath())
                && !file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("File name outside of " + dir + ": " + name);
        }
        return file.getPath();
    }
}
