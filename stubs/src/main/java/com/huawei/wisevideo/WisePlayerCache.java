package com.huawei.wisevideo;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the vendor video SDK's preload cache (a player engine, not rebuilt): it keeps the
 * cache directory; nothing is fetched.
 */
public class WisePlayerCache {

    private File dir;

    public WisePlayerCache(Context context) {
    }

    public boolean initCache(String path, int maxBytes, int defaultBytes) {
        if (path == null || maxBytes < 0) {
            throw new IllegalArgumentException("bad cache settings");
        }
        dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public void removeURL(String url) {
    }

    public void stop() {
    }
}
