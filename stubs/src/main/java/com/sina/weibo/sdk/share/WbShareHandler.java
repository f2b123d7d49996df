package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's share handler (the SDK is not served): a post goes to the Weibo
 * app's share screen as text (title, text and link) through the system's send intent; without the
 * Weibo app it throws.
 */
public class WbShareHandler {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        StringBuilder text = new StringBuilder();
        if (message.textObject != null) {
            append(text, message.textObject.title);
            append(text, message.textObject.text);
            append(text, message.textObject.actionUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WEIBO_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            throw new IllegalStateException("the Weibo app is not installed");
        }
        activity.startActivity(intent);
    }

    private static void append(StringBuilder text, String part) {
        if (part != null && !part.isEmpty()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(part);
        }
    }
}
