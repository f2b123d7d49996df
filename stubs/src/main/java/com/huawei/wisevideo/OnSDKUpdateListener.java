package com.huawei.wisevideo;

/**
 * Stand-in for the vendor video SDK (a player engine, not rebuilt): the SDK update callbacks.
 */
public interface OnSDKUpdateListener {

    void onError(int code);

    void onNewVersion();

    void onProgress(int percent);
}
