package com.calrevan.client.ui.me.activity;

import android.widget.Toast;

import com.calrevan.client.ui.manager.SignInManager;

/**
 * The answer to tapping "check in": the totals follow the new record, the day's dialog shows with
 * the stamp animation on that day (DismissDialogTask closes both); a refusal (already checked in
 * today, say) shows the server's message.
 */
final class CheckInResultListener implements SignInManager.SignInListener {

    private final CheckInActivity activity;

    CheckInResultListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSignIn(int continuousDays, int totalDays, int reward) {
        activity.streakMode = 1;
        activity.totalDays = totalDays;
        activity.selectedDay = (continuousDays - 1) % 7 + 1;
        CheckInActivity.showSignSummary(activity, continuousDays, totalDays);
        CheckInActivity.startStampAnimation(activity, activity.selectedDay);
        CheckInActivity.showSignDialog(activity, activity, activity.selectedDay);
    }

    @Override
    public void onSignInFailure(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
