package com.calrevan.client.ui.callback;

/**
 * Receives the user's check-in record that SignInManager loads.
 */
public interface SignInDataRequest {

    /**
     * continuousDays counts today's check-in, made (signedToday) or still to make: the streak today
     * ends with. totalDays counts every check-in made.
     */
    void onSignInData(int continuousDays, int totalDays, boolean signedToday);

    void onSignInDataFailure(String message);
}
