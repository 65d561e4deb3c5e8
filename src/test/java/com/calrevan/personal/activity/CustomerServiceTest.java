/*
 * Drives customer service across two activities, starting with an empty list that shows the
 * no-data view. Tapping the write button produces an intent, from which SendCustomerMsgActivity is
 * built by hand. That screen refuses empty text with a toast, then sends the message and finishes
 * with result code 1. The result is handed back to the service screen through receiveResult, after
 * which its list shows the new message.
 */
package com.calrevan.personal.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import backend.StandIn;

import com.calrevan.personal.R;
import com.calrevan.personal.bean.CustomerServiceQuestion;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Customer service: writing to it and the list of what was written. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void aMessageSentToCustomerServiceShowsInItsList() throws Exception {
        ActivityController<CustomerServiceActivity> controller = Robolectric.buildActivity(CustomerServiceActivity.class).setup();
        CustomerServiceActivity service = controller.get();
        // An empty account shows the no-data view once the first load finishes.
        StandIn.await(() -> service.findViewById(R.id.rl_customer_service_nodata).isShown());

        AppHost.tap(service.findViewById(R.id.rl_customer_service_say_btn));
        // Robolectric only records the started intent, so the send screen is built from it
        // directly.
        Intent toSend = shadowOf(service).getNextStartedActivity();
        SendCustomerMsgActivity send = Robolectric.buildActivity(SendCustomerMsgActivity.class, toSend).setup().get();
        // right_layout is the send button in the title bar.
        AppHost.tap(send.findViewById(R.id.right_layout));
        assertEquals("亲，您还未输入吐槽内容", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        ((EditText) send.findViewById(R.id.et_send_customer_msg)).setText("The app logged me out twice today.");
        AppHost.tap(send.findViewById(R.id.right_layout));
        StandIn.await(() -> send.isFinishing());
        assertEquals(1, shadowOf(send).getResultCode());

        // Delivers result code 1 for the captured intent, which makes the service screen load its
        // list again.
        shadowOf(service).receiveResult(toSend, 1, null);
        ListView list = (ListView) service.findViewById(R.id.plv_customer_service);
        StandIn.await(() -> list.isShown() && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // getItem goes through the header adapter, where position 0 is the header, so position 1
        // is the first message.
        CustomerServiceQuestion question = (CustomerServiceQuestion) list.getAdapter().getItem(1);
        assertEquals("The app logged me out twice today.", question.getContent());
        assertTrue(question.getSendTime() > 0);
    }
}
