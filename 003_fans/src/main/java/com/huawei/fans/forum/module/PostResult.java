/*
 * Result holder with public fields; the constructor starts it as a failure, with errorCode, tid
 * and pid at -1, an empty message and null objects.
 */
package com.huawei.fans.forum.module;

public class PostResult {
    public boolean success;
    public int errorCode;
    public int tid;
    public int pid;
    public String message;
    public int state;
    public CreditList settings;
    public PublishPost editPost;
    public PostDraft newPost;

    public PostResult() {
        success = false;
        errorCode = -1;
        tid = -1;
        pid = -1;
        message = "";
        state = 0;
        settings = null;
        editPost = null;
        newPost = null;
    }
}
