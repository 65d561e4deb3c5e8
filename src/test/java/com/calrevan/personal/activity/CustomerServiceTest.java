package com.calrevan.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.calrevan.personal.BackendAccess;
import com.calrevan.personal.R;
import com.calrevan.personal.bean.CustomerServiceQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Customer service: writing to it and the list of what was written. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    private BackendAccess backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendAccess((Application) RuntimeEnvironment.getApplication());
        backend.login("13800000001", "secret1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aMessageSentToCustomerServiceShowsInItsList() throws Exception {
        ActivityController<CustomerServiceActivity> controller = Robolectric.buildActivity(CustomerServiceActivity.class).setup();
        CustomerServiceActivity service = controller.get();
        BackendAccess.await(() -> service.findViewById(R.id.rl_customer_service_nodata).isShown());

        service.findViewById(R.id.rl_customer_service_say_btn).performClick();
        Intent toSend = shadowOf(service).getNextStartedActivity();
        SendCustomerMsgActivity send = Robolectric.buildActivity(SendCustomerMsgActivity.class, toSend).setup().get();
        send.findViewById(R.id.right_layout).performClick();
        assertEquals("亲，您还未输入吐槽内容", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        ((EditText) send.findViewById(R.id.et_send_customer_msg)).setText("The app logged me out twice today.");
        send.findViewById(R.id.right_layout).performClick();
        BackendAccess.await(() -> send.isFinishing());
        assertEquals(1, shadowOf(send).getResultCode());

        shadowOf(service).receiveResult(toSend, 1, null);
        ListView list = (ListView) service.findViewById(R.id.plv_customer_service);
        BackendAccess.await(() -> list.isShown() && list.getAdapter().getCount() > 1);
        CustomerServiceQuestion question = (CustomerServiceQuestion) list.getAdapter().getItem(1);
        assertEquals("The app logged me out twice today.", question.getContent());
        assertTrue(question.getSendTime() > 0);
    }
}
