/*
 * Callback that delivers one integer result code to its implementer.
 */
package com.huawei.fans.forum.input;

public interface ResultListener {
    void onResult(int resultCode);
}
