package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's post (the SDK is not served): its text and image parts.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
