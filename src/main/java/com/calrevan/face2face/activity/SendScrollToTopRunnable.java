/*
 * Wraps the send activity's scroll-to-top as a Runnable, for code that schedules work as
 * runnables.
 */
package com.calrevan.face2face.activity;

final class SendScrollToTopRunnable implements Runnable {
    private final Face2FaceSendActivity activity;

    private SendScrollToTopRunnable(Face2FaceSendActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(Face2FaceSendActivity activity) {
        return new SendScrollToTopRunnable(activity);
    }

    @Override
    public final void run() {
        activity.scrollToTop();
    }
}
