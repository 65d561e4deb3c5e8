/*
 * Runs whole flows through AppHost, which starts the app against a server, logs in a seeded
 * account before each test and stops it afterwards. The first test sets up an order by posting
 * straight to the server, as both patient and doctor. It then drives the screens a user would: the
 * ongoing services list, the chat, the patient list, the add-patient form with its date picker,
 * and back to the chat, checking server state after each save. host.settle returns the activity
 * now in front, which is how each screen change is asserted. The second test ends the session
 * outside the app and checks that a refused delete leaves the list unchanged.
 */
package com.calrevan.client.ui.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.AppHost;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.Screens;
import com.calrevan.prediagnosis.home.activity.SickInfoOpreation;
import com.calrevan.prediagnosis.home.activity.SickList;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.UnderwayServiceActivity;

import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The doctor asks who the consultation is for, in the chat opened from My services: the sick list
 * (the older screens' SickList$SickListAdapter is the built SickList's adapter), a girl added, the
 * patient tapped is the order's and shows in the chat in place of the request; a patient whose
 * delete the server refuses stays in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SickListTest {

    /**
     * setUp assigns a new host before each test, and tearDown stops it, so no server or session
     * carries over between tests.
     */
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
    public void theDoctorAsksAGirlIsAddedAndThePatientTappedShowsInTheChat() {
        // The account gets one saved patient before the order, so the list later holds that
        // patient plus the one added.
        host.post("/order/add_pre_user.json", "name", "Tom", "gender", "1", "birthday", "20150601");
        // filesMemo is a JSON object holding a diagnoseInfo with one text message; the returned
        // orderId is used by every later post.
        String orderId = host.post("/order/add.json", "did", "101", "filesMemo",
                "{\"diagnoseInfo\":{\"msgs\":[{\"msgType\":1,\"userType\":1,\"text\":\"A rash\"}]}}").getString("orderId");
        // The order is paid, then taken by doctor 101, and then the doctor posts the question that
        // the chat shows as a request.
        host.post("/account_rmb/pay/pay_order_by_wallet.json", "orderId", orderId, "type", "1");
        host.post("/doctor_side/take.json", "orderId", orderId, "did", "101");
        host.post("/doctor_side/ask_patient.json", "orderId", orderId, "text", "Who is it for?");

        Activity mine = host.launch(new Intent(host.app, UnderwayServiceActivity.class));
        // Opens the service row showing the in-diagnosis label.
        AppHost.tap(AppHost.rowShowing((ListView) mine.findViewById(R.id.plv_list), mine.getString(R.string.in_diagnosis)));
        Activity talk = host.settle();
        assertSame(TalkActivity.class, talk.getClass());
        ListView chat = (ListView) talk.findViewById(R.id.lv_talk_content);
        chat.setSelection(chat.getCount() - 1); // the user scrolls down to the request
        // The tap targets the add_sick_info control inside the request's row, not the row itself.
        AppHost.tap(AppHost.rowShowing(chat, "Who is it for?").findViewById(R.id.add_sick_info));

        Activity list = host.settle();
        assertSame(SickList.class, list.getClass());
        ListView rows = (ListView) list.findViewById(R.id.sick_list);
        // Adding starts from the list's own add row, found by its label.
        AppHost.tap(AppHost.rowShowing(rows, list.getString(R.string.history_add_record)).findViewById(R.id.add_new_sick));
        Activity add = host.settle();
        assertSame(SickInfoOpreation.class, add.getClass());
        AppHost.tap(add.findViewById(R.id.right_text));
        // A save without a name is refused with a toast, and the form stays in front.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertSame(add, host.settle());
        ((EditText) add.findViewById(R.id.name_layout)).setText("Lucy");
        AppHost.tap(add.findViewById(R.id.female));
        AppHost.tap(add.findViewById(R.id.date_layout));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 becomes 03 in the stored birthday 20120305.
        birthday.updateDate(2012, 2, 5);
        AppHost.tap(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.tap(add.findViewById(R.id.right_text));

        // Saving returns to the patient list, not to the chat.
        assertSame(list, host.settle());
        // Index 1 is the second saved patient, after the one posted at the start of this test.
        JSONObject lucy = host.post("/order/my_pre_user.json").getJSONArray("preUsers").getJSONObject(1);
        assertEquals("Lucy", lucy.getString("name"));
        // The female choice is stored as gender 2; the patient posted at the start has 1.
        assertEquals(2, lucy.getIntValue("gender"));
        assertEquals(20120305, lucy.getIntValue("birthday"));

        // Lucy, just added, is checked; the user taps Tom and confirms
        AppHost.tap(AppHost.rowShowing(rows, "Tom").findViewById(R.id.sick_name));
        AppHost.tap(list.findViewById(R.id.right_text));
        // Confirming returns to the same chat activity, not a new one.
        assertSame(talk, host.settle());
        // The server's order now names the patient chosen last, not the one just added.
        assertEquals("Tom", host.post("/order/info_simple.json", "orderId", orderId).getJSONObject("info").getString("preName"));
        // Tom in the request's row, which asks no more
        List<String> request = Screens.texts(AppHost.rowShowing(chat, "Who is it for?"));
        // The request row's last text is a fixed label, one or more spaces, the name, a space and
        // anything after; the failure message lists all of the row's texts.
        assertTrue(request.toString(), request.get(request.size() - 1).matches("预诊信息: +Tom .*"));
        // The chat no longer shows the fill-in prompt in any row.
        assertFalse(Screens.rowTexts(chat).contains(talk.getString(R.string.fill_in_information)));
    }

    @Test
    public void aPatientTheServerRefusesToDeleteStaysInTheList() throws Exception {
        host.post("/order/add_pre_user.json", "name", "Tom", "gender", "1", "birthday", "20150601");
        Activity list = host.launch(new Intent(host.app, SickList.class));
        ListView rows = (ListView) list.findViewById(R.id.sick_list);
        // the user logs in on another phone, which ends this phone's session
        new URL(host.server.baseUrl() + "/user/login.json?mobile=13800000001&password=secret1").openStream().close();

        // The delete goes out with the session that has just ended.
        AppHost.tap(AppHost.rowShowing(rows, "Tom").findViewById(R.id.delete));
        host.settle();
        // The server refused the delete, so the row is still in the list; the failure message
        // prints every row's text.
        assertTrue(Screens.rowTexts(rows).toString(), Screens.rowTexts(rows).contains("Tom"));
        // The server's message is shown to the user as it was sent.
        assertEquals("Your login has expired, please log in again", ShadowToast.getTextOfLatestToast());
    }
}
