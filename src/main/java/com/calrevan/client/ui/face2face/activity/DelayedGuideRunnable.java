package com.calrevan.client.ui.face2face.activity;

/**
 * Shows the guide to "my clinic" over my visits once the list has its rows, if the screen is still
 * there.
 */
final class DelayedGuideRunnable implements Runnable {

    private final MyFace2FaceActivity activity;

    DelayedGuideRunnable(MyFace2FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && activity.listView.getChildCount() > 1) {
            MyFace2FaceActivity.showClinicGuide(activity, activity.preferences);
        }
    }
}
