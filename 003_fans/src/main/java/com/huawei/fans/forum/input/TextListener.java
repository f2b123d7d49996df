/*
 * Callback that hands one string of text to its implementer.
 */
package com.huawei.fans.forum.input;

public interface TextListener {
    void onText(String text);
}
