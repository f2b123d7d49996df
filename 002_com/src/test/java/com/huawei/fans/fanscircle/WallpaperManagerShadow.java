package com.huawei.fans.fanscircle;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Test set-up only: Robolectric's own WallpaperManager shadow holds fields of an API 36 class that
 * the SDK 35 runtime lacks, so loading WallpaperManager fails. This empty shadow replaces it, and
 * the framework's WallpaperManager runs as it is (the tab strip asks for it when it starts).
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
}
