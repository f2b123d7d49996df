package com.huawei.fans.myVolley.antiattack;

import com.android.volley.VolleyError;

/**
 * Volley error that carries a retry flag, so whoever handles a failed authentication can tell
 * whether to resend the request. The flag stays mutable after construction.
 */
public class AntiAttackAuthError extends VolleyError {
    private boolean mNeedRetry;

    /**
     * This constructor identifies the cause of the failure and whether the current request needs to
     * be retried.
     *
     * @param needRetry if retry is needed, this value should be true.
     * @param message   the cause of the failure.
     */
    public AntiAttackAuthError(boolean needRetry, String message) {
        super(message);
        mNeedRetry = needRetry;
    }

    /**
     * This is a constructor without any reason.
     *
     * @param needRetry if retry is needed, this value should be true.
     */
    public AntiAttackAuthError(boolean needRetry) {
        super();
        mNeedRetry = needRetry;
    }

    /**
     * Is this failed process needed retry?
     */
    public boolean isNeedRetry() {
        return mNeedRetry;
    }

    /**
     * Set if this error needs retry.
     */
    public void setNeedRetry(boolean needRetry) {
        // A handler can change the retry decision later, so read isNeedRetry only when the
        // decision is made.
        this.mNeedRetry = needRetry;
    }
}
