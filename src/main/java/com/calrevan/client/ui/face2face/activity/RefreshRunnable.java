package com.calrevan.client.ui.face2face.activity;

/**
 * Run once the request screen's lists have their new rows: the page is shown from its top.
 */
final class RefreshRunnable implements Runnable {

    private final Face2FaceLaunchActivity activity;

    RefreshRunnable(Face2FaceLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.scrollView.scrollTo(0, 0);
        }
    }
}
