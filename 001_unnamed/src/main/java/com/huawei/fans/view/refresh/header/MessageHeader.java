package com.huawei.fans.view.refresh.header;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.RefreshLayout;
import unnamed.TransitionMode;

/**
 * The header of a chat, which pulls down to load older messages: the classic header, with its
 * transition chosen by the chat and, without auto-finish, no pause on the result.
 */
public class MessageHeader extends ClassicsHeader {
    private TransitionMode mode = TransitionMode.Translate;
    private boolean autoFinish = true;

    public MessageHeader(Context context) {
        super(context);
    }

    public MessageHeader setTransitionMode(TransitionMode mode) {
        this.mode = mode;
        return this;
    }

    /** Without auto-finish the header closes as soon as the load ends, with no pause on the result. */
    public MessageHeader setAutoFinishEnabled(boolean autoFinish) {
        this.autoFinish = autoFinish;
        return this;
    }

    @Override
    public int finish(@NonNull RefreshLayout refreshLayout, boolean success) {
        int delay = super.finish(refreshLayout, success);
        return autoFinish ? delay : 0;
    }

    @NonNull
    @Override
    public TransitionMode getSpinnerStyle() {
        return mode;
    }
}
