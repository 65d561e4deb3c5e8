/*
 * Checks the coin history twice. After one server-side check-in it expects a single record showing
 * its day text and +1, and with no check-ins it expects the empty-list text. The adapter count is
 * awaited first, since rows appear only after the records load.
 */
package com.calrevan.client.ui.me.activity;

import static org.junit.Assert.assertTrue;

import backend.StandIn;

import com.calrevan.client.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older coin history lists the coins the user's check-ins earned. */
@RunWith(RobolectricTestRunner.class)
public class KangdaMoneyHistoryTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void aCheckInShowsAsACoinRecord() throws Exception {
        // The check-in for day 1 is made on the server before the screen is built, so the record
        // is there when it loads.
        backend.post("/account/sign_in.json", "day", "1");
        KangdaMoneyHistoryActivity activity = Robolectric.buildActivity(KangdaMoneyHistoryActivity.class).setup().get();
        StandIn.await(() -> activity.adapter.getCount() == 1);
        StandIn.await(() -> AppHost.visibleTexts(activity).contains("Daily check-in, day 1"));
        assertTrue(AppHost.visibleTexts(activity).contains("+1"));
    }

    @Test
    public void withoutRecordsItSaysSo() throws Exception {
        KangdaMoneyHistoryActivity activity = Robolectric.buildActivity(KangdaMoneyHistoryActivity.class).setup().get();
        StandIn.await(() -> AppHost.visibleTexts(activity).contains("还没有康币记录"));
    }
}
