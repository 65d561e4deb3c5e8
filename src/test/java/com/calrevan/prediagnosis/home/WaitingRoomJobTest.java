/*
 * Drives the waiting-room screen through the StandIn rule, which gives each test a signed-in
 * session and a waiting order on the server, then checks both the screen and the order's server
 * state. Each test opens WaitingRoomActivity with the order id in the "intent_pub_order_id" extra.
 * It then taps a button, marks the order taken, or fires the sync alarm by hand. The screen
 * updates asynchronously, so each check that depends on the server goes through StandIn.waitFor
 * instead of asserting at once. openRoom is the shared entry point and returns only once the room
 * shows its waiting text.
 */
package com.calrevan.prediagnosis.home;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.ui.service.SyncService;
import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The waiting room of a paid question: it tells the state, the user can withdraw the question or wait on, a taken one opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class WaitingRoomJobTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Test
    public void theWaitingQuestionIsShownAndCanBeWithdrawn() throws Exception {
        long orderId = standIn.waitingOrder("My son coughs at night");
        WaitingRoomActivity room = openRoom(orderId);

        // Withdrawing takes two taps: the button opens a confirmation dialog, and only that
        // dialog's confirm view goes on with the withdrawal.
        AppHost.tap(room.findViewById(R.id.btn_tomorrow_come));
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm));
        // The room finishes itself once the withdrawal is through, so waiting for isFinishing puts
        // the server and draft checks after the request.
        StandIn.waitFor("the room closed", room::isFinishing);
        assertEquals(5, standIn.order(orderId).getIntValue("prediagnosisStatus"));
        // the question goes back to the home tab as its draft, to be asked again
        String draft = PrefsStore.getInstance().useStore("pub_order_pre" + AppSettings.getUserId()).getString("pub_order_pre_draft");
        // The draft sits in a per-user preferences store named by the prefix plus the user id, so
        // the lookup relies on AppSettings holding the signed-in user's id; the assertion message
        // prints the draft if the text is missing.
        assertTrue(draft, draft.contains("My son coughs at night"));
    }

    @Test
    public void aQuestionTheUserStillWaitsForStaysInItsRoom() throws Exception {
        long orderId = standIn.waitingOrder("My son coughs at night");
        WaitingRoomActivity room = openRoom(orderId);

        // Choosing to wait on is sent to the server; polling until userChooseContinueWaitTime
        // turns positive shows the request has arrived.
        AppHost.tap(room.findViewById(R.id.btn_wait_confirm));
        StandIn.waitFor("the wish to wait on the server", () -> standIn.order(orderId).getLongValue("userChooseContinueWaitTime") > 0);
        // the room starts its wait over
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two seconds of main-looper time run first, so delayed work the room posts has its chance
        // before the check that it is still open.
        assertFalse(room.isFinishing());
    }

    @Test
    public void aQuestionADoctorHasTakenOpensItsChat() throws Exception {
        long orderId = standIn.waitingOrder("My son coughs at night");
        // The order is taken before the room exists, so the room meets a taken order on its first
        // load; openRoom is not used because it waits for the "Waiting for a doctor" text.
        standIn.take(orderId);
        Intent intent = new Intent(standIn.app, WaitingRoomActivity.class).putExtra("intent_pub_order_id", orderId);
        WaitingRoomActivity room = Robolectric.buildActivity(WaitingRoomActivity.class, intent).setup().get();
        StandIn.waitFor("the chat", room::isFinishing);
        // The chat is opened from the application context, so its intent is read from the
        // application's started-activity queue; the order id travels as a string, hence
        // String.valueOf.
        Intent next = shadowOf(standIn.app).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(orderId), next.getStringExtra("NOTIFICATION_DATA"));
    }

    @Test
    public void aQuestionTakenWhileItsRoomIsOpenMovesOnToTheChat() throws Exception {
        long orderId = standIn.waitingOrder("My son coughs at night");
        WaitingRoomActivity room = openRoom(orderId);

        // the app's message sync, each time its alarm goes off
        Robolectric.buildService(SyncService.class).create();
        // Creating the sync service schedules an alarm; its PendingIntent is taken from the shadow
        // AlarmManager so each send() runs one sync round by hand instead of waiting for the
        // alarm.
        PendingIntent sync = shadowOf((AlarmManager) standIn.app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
        // Triage only changes the server; the room learns of it through the sync round that the
        // next send() starts.
        standIn.post("/doctor_side/triage.json", "orderId", String.valueOf(orderId), "department", "1");
        sync.send();
        // the first step's animation gives way to the second step's
        StandIn.waitFor("the question in a department", () -> room.findViewById(R.id.iv_waiting_anim).getVisibility() == View.GONE);
        // Taking the order again changes only the server, so a second send() is needed before the
        // room can open the chat.
        standIn.take(orderId);
        sync.send();
        StandIn.waitFor("the chat", room::isFinishing);
        Intent next = shadowOf(standIn.app).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(orderId), next.getStringExtra("NOTIFICATION_DATA"));
        assertEquals(2, standIn.order(orderId).getIntValue("prediagnosisStatus"));
    }

    /**
     * Builds and sets up the room for the given order, then blocks until the status text reads
     * "Waiting for a doctor", so callers can tap its buttons after the first state has loaded; the
     * null check keeps the cast and getText from running while the view is absent.
     */
    private WaitingRoomActivity openRoom(long orderId) throws Exception {
        Intent intent = new Intent(standIn.app, WaitingRoomActivity.class).putExtra("intent_pub_order_id", orderId);
        WaitingRoomActivity room = Robolectric.buildActivity(WaitingRoomActivity.class, intent).setup().get();
        StandIn.waitFor("the waiting room's state", () -> room.findViewById(R.id.tv_waiting_master_text) != null
                && "Waiting for a doctor".equals(((TextView) room.findViewById(R.id.tv_waiting_master_text)).getText().toString()));
        return room;
    }
}
