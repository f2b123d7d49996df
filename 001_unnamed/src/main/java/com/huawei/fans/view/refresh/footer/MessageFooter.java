package com.huawei.fans.view.refresh.footer;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.TransitionMode;

/**
 * The footer of a chat: the ball footer, with its transition chosen by the chat.
 */
public class MessageFooter extends BallPulseFooter {
    private TransitionMode mode = TransitionMode.Translate;

    public MessageFooter(Context context) {
        super(context);
    }

    public MessageFooter setTransitionMode(TransitionMode mode) {
        this.mode = mode;
        return this;
    }

    @NonNull
    @Override
    public TransitionMode getSpinnerStyle() {
        return mode;
    }
}
