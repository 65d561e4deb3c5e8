package com.calrevan.client.ui.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.AppHost;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.activity.SickInfoOpreation;
import com.calrevan.prediagnosis.home.activity.SickList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sick list (the older screens' SickList$SickListAdapter is the built SickList's adapter): the
 * user's patients, then the row that adds one; the patient tapped is the order's.
 */
@RunWith(RobolectricTestRunner.class)
public class SickListTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = AppHost.start();
        host.logIn("13800000001", "secret1");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aGirlIsAddedAndThePatientTappedIsTheOrders() {
        host.post("/order/add_pre_user.json", "name", "Tom", "gender", "1", "birthday", "20150601");
        long orderId = host.post("/order/add.json", "did", "101", "filesMemo",
                "{\"diagnoseInfo\":{\"msgs\":[{\"msgType\":1,\"userType\":1,\"text\":\"A rash\"}]}}").getLongValue("orderId");
        Activity list = host.launch(new Intent(host.app, SickList.class).putExtra("orderID", orderId));
        ListView rows = (ListView) list.findViewById(R.id.sick_list);
        AppHost.tap(AppHost.rowShowing(rows, list.getString(R.string.history_add_record)).findViewById(R.id.add_new_sick));

        Activity add = host.settle();
        assertSame(SickInfoOpreation.class, add.getClass());
        ((EditText) add.findViewById(R.id.name_layout)).setText("Lucy");
        AppHost.tap(add.findViewById(R.id.female));
        AppHost.tap(add.findViewById(R.id.date_layout));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.updateDate(2012, 2, 5);
        AppHost.tap(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.tap(add.findViewById(R.id.right_text));

        assertSame(list, host.settle());
        JSONObject lucy = host.post("/order/my_pre_user.json").getJSONArray("preUsers").getJSONObject(1);
        assertEquals("Lucy", lucy.getString("name"));
        assertEquals(2, lucy.getIntValue("gender"));
        assertEquals(20120305, lucy.getIntValue("birthday"));

        // Lucy, just added, is checked; the user taps Tom and confirms
        AppHost.tap(AppHost.rowShowing(rows, "Tom").findViewById(R.id.sick_name));
        AppHost.tap(list.findViewById(R.id.right_text));
        host.settle();
        assertEquals("Tom", host.post("/order/info_simple.json", "orderId", String.valueOf(orderId))
                .getJSONObject("info").getString("preName"));
    }
}
