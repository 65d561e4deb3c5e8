package com.calrevan.client.ui.me.activity;

/**
 * Runs two seconds after the check-in dialog shows: closes it, ends the stamp animation of the day
 * just checked in and marks the days checked in so far.
 */
final class DismissDialogTask implements Runnable {

    private final CheckInActivity activity;

    DismissDialogTask(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        CheckInActivity.stopStampAnimation(activity, activity.selectedDay);
        CheckInActivity.markSignedDays(activity, activity.selectedDay);
    }
}
