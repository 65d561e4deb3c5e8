/*
 * Update click receiver that pauses or resumes the More screen's download and shows the helper's
 * paused or resumed state.
 */
package com.calrevan.personal.activity;

import com.calrevan.personal.update.UpdateClickReceiver;

final class MoreUpdateReceiver extends UpdateClickReceiver {

    final MoreActivity activity;

    MoreUpdateReceiver(MoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPause() {
        // Both objects are needed, so the action is skipped when either updateManager or
        // updateHelper is null, e.g. before any download was set up.
        if ((activity.updateManager != null) && (activity.updateHelper != null)) {
            activity.updateManager.pause();
            activity.updateHelper.showPaused(activity);
        }
    }

    @Override
    public final void onResume() {
        if (activity.updateManager != null && activity.updateHelper != null) {
            activity.updateManager.resume();
            activity.updateHelper.showResumed(activity);
        }
    }

}
