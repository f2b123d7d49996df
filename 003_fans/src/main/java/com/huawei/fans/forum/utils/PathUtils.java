package com.huawei.fans.forum.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where pictures saved from the forum go: the pictures folder, under the file name of their address.
 */
public class PathUtils {
    public static String getSaveDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getFileName(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }
}
