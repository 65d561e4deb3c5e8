/*
 * Holds one GuideCallback that callers set, read and clear; it starts null.
 */
package com.calrevan.common.state;

public class CallbackHolder {
    public GuideCallback callback;

    public final void setCallback(GuideCallback cb) {
        callback = cb;
    }

    public final GuideCallback getCallback() {
        return callback;
    }

    public final void clearCallback() {
        callback = null;
    }
}
