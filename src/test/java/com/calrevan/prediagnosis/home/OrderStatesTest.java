/*
 * Creates three under-way consultations in different states: one asked of all doctors and not yet
 * taken, one paid to a doctor, and one unpaid to doctor 102. It then clicks each row of the
 * my-services list to check which activity starts and with which extra. With newest first, the
 * unpaid order made last sits at position 1 and the waiting one at position 3, after the header.
 */
package com.calrevan.prediagnosis.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import backend.StandIn;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.UnderwayServiceActivity;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Where a consultation under way opens from my services, by its state. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatesTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Test
    public void eachStateOpensItsScreen() throws Exception {
        // newest first in the list
        long toAll = standIn.waitingOrder("Is a fever of 38.5 high?");
        long paid = standIn.doctorOrder("A rash on his arm");
        // The unpaid order is posted straight to order/add with did 102 and a single audio
        // message, and its orderId is read from the reply; no payment follows, so it stays unpaid.
        long unpaid = standIn.post("/order/add.json", "filesMemo",
                "{\"diagnoseInfo\":{\"msgs\":[{\"msgType\":3,\"userType\":1,\"audioPath\":\"q.amr\",\"audioSerPath\":\"f/q-%s.amr\",\"audioTime\":4}]}}",
                "did", "102").getLongValue("orderId");
        UnderwayServiceActivity mine = Robolectric.buildActivity(UnderwayServiceActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.plv_list);
        // Waits until the wrapped adapter holds all three data rows, header excluded, so the
        // clicks below land on loaded rows.
        StandIn.waitFor("the services under way", () -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);

        // not paid: the pay page, to pay it
        list.performItemClick(null, 1, 1);
        // Only this first start is polled for; the two later clicks have their intents read right
        // away.
        StandIn.waitFor("the payment page", () -> shadowOf(standIn.app).peekNextStartedActivity() != null);
        Intent next = shadowOf(standIn.app).getNextStartedActivity();
        assertEquals(PreDiagnosisPayActivity.class.getName(), next.getComponent().getClassName());
        // The pay page gets the order as the long extra "id" and status 0 here, against status 5
        // when the payment screen opens it in PayResultsTest.
        assertEquals(unpaid, next.getLongExtra("id", 0));
        assertEquals(0, next.getIntExtra("status", -1));

        // paid, with a doctor: the chat
        list.performItemClick(null, 2, 2);
        next = shadowOf(standIn.app).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(paid, ((DiagnoseInfo) next.getSerializableExtra("diagnoseInfo")).getId());

        // asked of all doctors, no doctor yet: the waiting room
        list.performItemClick(null, 3, 3);
        next = shadowOf(standIn.app).getNextStartedActivity();
        assertEquals(WaitingRoomActivity.class.getName(), next.getComponent().getClassName());
        // The waiting room gets the order id under "intent_pub_order_id", while the chat gets the
        // whole DiagnoseInfo.
        assertEquals(toAll, next.getLongExtra("intent_pub_order_id", 0));
    }
}
