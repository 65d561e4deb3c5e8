package com.calrevan.client.ui.me.activity;

import android.view.View;

import com.calrevan.client.ui.callback.SignInDataRequest;
import com.calrevan.client.ui.manager.SignInManager;

/**
 * Shows the loaded check-in record: the day of the seven-day row today's check-in is (or was),
 * the days of the row already checked in, and the running totals. A failed load offers a reload.
 */
final class SignInDataCallback implements SignInDataRequest {

    private final CheckInActivity activity;

    SignInDataCallback(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSignInData(int continuousDays, int totalDays, boolean signedToday) {
        activity.statusView.hide();
        activity.streakMode = signedToday ? 1 : 0;
        activity.totalDays = totalDays;
        activity.selectedDay = (continuousDays - 1) % 7 + 1;
        CheckInActivity.markSignedDays(activity, signedToday ? activity.selectedDay : activity.selectedDay - 1);
        CheckInActivity.showSignSummary(activity, continuousDays, totalDays);
    }

    @Override
    public void onSignInDataFailure(String message) {
        activity.statusView.showNetError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.statusView.showLoading("");
                SignInManager.getInstance().attachView(activity);
            }
        });
    }
}
