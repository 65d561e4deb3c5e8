/*
 * Checks the check-in screen over two days: the streak and total counts in the summary line, the
 * day labels marked 已签到, and the refusal of a second check-in on the same day. It also checks that
 * each check-in adds one coin to the balance. checkIn opens a fresh screen and waits for the
 * expected summary before tapping and for the new summary after. Each day therefore starts from
 * what the server holds.
 */
package com.calrevan.client.ui.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import backend.CheckInApi;
import backend.StandIn;

import com.calrevan.client.AppHost;

import com.calrevan.client.R;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The older daily check-in: the row of days and the running totals follow the server's record. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    private static String summary(CheckInActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_user_signin)).getText().toString();
    }

    private static String day(CheckInActivity activity, int day) {
        // Days count from 1 while dayViewIds is indexed from 0, so day 1 reads dayViewIds[0].
        return ((TextView) activity.findViewById(activity.dayViewIds[day - 1])).getText().toString();
    }

    private CheckInActivity checkIn(String before, String after) throws Exception {
        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        StandIn.await(() -> before.equals(summary(activity)));
        AppHost.tap(activity.findViewById(R.id.btn_user_checkin));
        StandIn.await(() -> after.equals(summary(activity)));
        // Runs main-looper work posted up to two seconds ahead, so delayed updates after the
        // check-in finish before the labels are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void checkingInOnTwoDays() throws Exception {
        CheckInActivity first = checkIn("您连续签到 0 天，累计签到 0 天", "您连续签到 1 天，累计签到 1 天");
        assertEquals("已签到", day(first, 1));
        assertNotEquals("已签到", day(first, 2));
        AppHost.tap(first.findViewById(R.id.btn_user_checkin));
        StandIn.await(() -> "You have already checked in today".equals(ShadowToast.getTextOfLatestToast()));

        // Moves the server's store on by one day, so the next check-in continues the streak: 1 and
        // 1 become 2 and 2.
        CheckInApi.dayPassed(backend.server.store());
        CheckInActivity second = checkIn("您连续签到 1 天，累计签到 1 天", "您连续签到 2 天，累计签到 2 天");
        assertEquals("已签到", day(second, 1));
        assertEquals("已签到", day(second, 2));
        // a coin a day, on top of Alice's 12
        assertEquals(14.0, backend.post("/account/my_account.json").getDoubleValue("balance"), 0.001);
    }
}
