/*
 * Covers the face-to-face visit screens against the backend: my visits, the finished-visits
 * history, the poor rating, the request screen and its payment. The helper paidVisit books doctor
 * 101's first day with free slots for contact 1, pays it, and optionally marks it met. The tests
 * then check how lists, toasts and backend state react. OrderMessageStore.updateFaceStatus is
 * called to set a visit's new-message flag. The receive-message local broadcast makes the history
 * reload. The launch and choose helpers open the request screen and pick rows from its contact and
 * service lists by position.
 */
package com.calrevan.client.ui.face2face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.alibaba.fastjson.JSONArray;
import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.face2face.activity.Face2FaceHistoryOrderActivity;
import com.calrevan.client.ui.face2face.activity.Face2FaceLaunchActivity;
import com.calrevan.client.ui.face2face.activity.Face2FacePayActivity;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.ui.face2face.activity.MyFace2FaceActivity;
import com.calrevan.client.ui.face2face.activity.PoorEvaluationActivity;
import com.calrevan.prediagnosis.Screens;
import com.calrevan.prediagnosis.home.activity.TalkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older face-to-face screens against the stand-in: the finished visits, a poor rating. */
@RunWith(RobolectricTestRunner.class)
public class OlderFace2FaceTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    /** A visit of Alice's contact with Dr. Carol Lee (doctor 101), booked on her first free slot and paid; met if asked. */
    private String paidVisit(boolean met) {
        // The doctor's info lists upcoming days with a scheduleCount for each. Only days with a
        // count above zero have slots to book.
        JSONArray days = backend.post("/doctor/info.json", "id", "101").getJSONObject("info")
                .getJSONArray("latestFaceToFaceDayScheduleTables");
        String slotId = null;
        // The loop stops at the first day with free slots and takes that day's first schedule
        // table id. For counts [0, 3, 2], day 1 is used.
        for (int i = 0; i < days.size() && slotId == null; i++) {
            if (days.getJSONObject(i).getIntValue("scheduleCount") > 0) {
                slotId = backend.post("/face_to_face/doctor_face_to_face_schedules.json", "did", "101", "date",
                        days.getJSONObject(i).getString("dateInt")).getJSONArray("scheduleTables").getJSONObject(0).getString("id");
            }
        }
        // Books the chosen slot for contact 1. The new visit's id is read back as a string.
        String id = backend.post("/face_to_face/add.json", "did", "101", "contactId", "1", "serviceType", "1",
                "scheduleTableId", slotId).getJSONObject("faceToFaceOrder").getString("id");
        // The visit is paid with type 2, and a code of 0 means the backend accepted the payment.
        assertEquals(0, backend.post("/account_rmb/pay/pay_order.json", "orderId", id, "type", "2").getIntValue("code"));
        if (met) {
            // The visit is marked met only when asked, so an unmet visit stays paid and waiting.
            assertEquals(0, backend.post("/face_to_face/meet_finished.json", "faceToFaceOrderId", id).getIntValue("code"));
        }
        return id;
    }

    @Test
    public void myVisitsListTheOneToComeAndLeadToTheFinishedOnes() throws Exception {
        String id = paidVisit(false);
        // the visit moved on since it was last looked at: its row is marked
        com.calrevan.common.database.OrderMessageStore.updateFaceStatus(Long.parseLong(id), 1, "", 0, 1);
        MyFace2FaceActivity mine = Robolectric.buildActivity(MyFace2FaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFace2FaceActivity.class)).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.order_list);
        // The list loads asynchronously. The test waits for more than two rows and reads row 1,
        // where the booked visit is expected.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        TextView status = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.face_tv_status);
        // A paid visit that has not been met shows the waiting-for-meeting status.
        assertEquals("等待会面", status.getText().toString());
        // The row's model carries the new-message flag that updateFaceStatus set before the screen
        // opened.
        assertTrue(((com.calrevan.common.bean.MyFace2FaceModel) list.getAdapter().getItem(1)).isHasNewMsg());
        // The top-right button leads to the finished-visits history, and follow takes the screen
        // that the tap started.
        AppHost.tap(mine.findViewById(R.id.right_button));
        backend.follow(Face2FaceHistoryOrderActivity.class);
    }

    @Test
    public void theFinishedVisitsListTheMetOne() throws Exception {
        // Only a met visit is expected in the history, so the visit is marked met.
        String id = paidVisit(true);
        Face2FaceHistoryOrderActivity history = Robolectric.buildActivity(Face2FaceHistoryOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Face2FaceHistoryOrderActivity.class)).setup().get();
        ListView list = (ListView) history.findViewById(R.id.order_listview);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertEquals("Dr. Carol Lee", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_doctor_name)).getText().toString());
        // news of the visit: the list is loaded again and its row marked
        com.calrevan.common.database.OrderMessageStore.updateFaceStatus(Long.parseLong(id), 1, "", 0, 1);
        // The receive-message broadcast makes the history load its list again. The wait below
        // passes only when the reloaded row 1 carries the new-message flag.
        android.support.v4.content.LocalBroadcastManager.getInstance(history)
                .sendBroadcast(new Intent("com.calrevan.client.action.face2face.receivemsg"));
        StandIn.await(() -> list.getAdapter().getCount() > 2
                && ((com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel) list.getAdapter().getItem(1)).isHasNewMsg());
    }

    @Test
    public void noFinishedVisitsAreToldAgainOnEveryReload() throws Exception {
        Face2FaceHistoryOrderActivity history = Robolectric.buildActivity(Face2FaceHistoryOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Face2FaceHistoryOrderActivity.class)).setup().get();
        com.calrevan.lib_viewshelper.PullToRefreshListView list =
                (com.calrevan.lib_viewshelper.PullToRefreshListView) history.findViewById(R.id.order_listview);
        // With no visits booked, the first load ends in an empty state. The wait needs the refresh
        // to be over and the empty view to be present.
        StandIn.await(() -> !list.isRefreshing() && history.findViewById(R.id.empty_view_title) != null);
        // news of a visit: the list, still empty, is loaded again
        android.support.v4.content.LocalBroadcastManager.getInstance(history)
                .sendBroadcast(new Intent("com.calrevan.client.action.face2face.receivemsg"));
        // After the broadcast's reload ends, the empty view must still be visible, not hidden by
        // the second load.
        StandIn.await(() -> !list.isRefreshing());
        assertEquals(android.view.View.VISIBLE, history.findViewById(R.id.empty_view_title).getVisibility());
    }

    /**
     * Opens the poor-rating screen for a visit, using evaluateType 2 and the visit id as a long.
     */
    private PoorEvaluationActivity rate(String visitId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoorEvaluationActivity.class)
                .putExtra("evaluateType", 2).putExtra("face2FaceOrderId", Long.parseLong(visitId));
        return Robolectric.buildActivity(PoorEvaluationActivity.class, intent).setup().get();
    }

    @Test
    public void aVisitNotYetMetCannotBeRated() throws Exception {
        PoorEvaluationActivity rating = rate(paidVisit(false));
        AppHost.tap(rating.findViewById(R.id.submit_rl));
        // Submitting for a visit that is not met is refused with a toast, and the screen stays
        // open.
        StandIn.await(() -> "A visit can be rated once it has taken place".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, rating.isFinishing());
    }

    @Test
    public void aPoorRatingOfAVisitKeepsItsWords() throws Exception {
        String id = paidVisit(true);
        PoorEvaluationActivity rating = rate(id);
        ((EditText) rating.findViewById(R.id.evaluate_content_et)).setText("The doctor was late.");
        AppHost.tap(rating.findViewById(R.id.submit_rl));
        // For a met visit, the screen finishes with result code 2, thanks the user, and the
        // backend keeps the typed reason as evaluateReason.
        StandIn.await(rating::isFinishing);
        assertEquals(2, shadowOf(rating).getResultCode());
        assertEquals("Thank you for your rating", ShadowToast.getTextOfLatestToast());
        assertEquals("The doctor was late.", backend.post("/face_to_face/detail.json", "faceToFaceOrderId", id)
                .getJSONObject("faceToFaceOrder").getString("evaluateReason"));

    }

    /** The request screen for a visit to the doctor from the consultation orderId (0 for none), its contacts and services loaded. */
    private Face2FaceLaunchActivity launch(long doctorId, long orderId) throws Exception {
        // The doctor is built from the backend's info JSON, as the request screen expects a Doctor
        // extra.
        Doctor doctor = JSON.toJavaObject(backend.post("/doctor/info.json", "id", String.valueOf(doctorId)).getJSONObject("info"), Doctor.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Face2FaceLaunchActivity.class)
                .putExtra("doctor", doctor).putExtra("action", "launch").putExtra("orderId", orderId);
        Face2FaceLaunchActivity launch = Robolectric.buildActivity(Face2FaceLaunchActivity.class, intent).setup().get();
        ListView services = (ListView) launch.findViewById(R.id.list_service);
        // The screen is returned only once its service list holds both services, so picks by
        // position are stable.
        StandIn.await(() -> services.getAdapter().getCount() == 2);
        return launch;
    }

    /**
     * Clicks row position of the given list, passing the position as the id too.
     */
    private static void choose(Face2FaceLaunchActivity launch, int listId, int position) {
        ListView list = (ListView) launch.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aRequestNeedsWhoTheVisitIsFor() throws Exception {
        // A service is chosen but no contact. Submitting then shows the no-contact toast and
        // starts no screen.
        Face2FaceLaunchActivity launch = launch(101, 0);
        choose(launch, R.id.list_service, 0);
        AppHost.tap(launch.findViewById(R.id.btn_sumbit));
        assertEquals("您还没有选择联系人！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void aRequestToADoctorIsPaidFromTheWallet() throws Exception {
        // from a consultation Dr. Carol Lee took
        long orderId = backend.waitingOrder("A rash on the arm");
        backend.take(orderId);
        Face2FaceLaunchActivity launch = launch(101, orderId);
        choose(launch, R.id.list_contact, 0);
        choose(launch, R.id.list_service, 1);
        AppHost.tap(launch.findViewById(R.id.btn_sumbit));
        Face2FacePayActivity pay = backend.follow(Face2FacePayActivity.class);
        // Service row 1 on the request screen arrives at the pay screen as the "Follow-up"
        // service.
        assertEquals("Follow-up", ((TextView) ((ListView) pay.findViewById(R.id.service_lv)).getAdapter()
                .getView(0, null, null).findViewById(R.id.tv_face2face_service_name)).getText().toString());
        AppHost.tap(pay.findViewById(R.id.payButton));
        StandIn.await(pay::isFinishing);
        // After the wallet payment, the balance is expected to be 160 and the newest visit's
        // faceToFaceStatus 2. In the unpaid case below it stays 1.
        assertEquals(160.0, backend.post("/account_rmb/get_user_rmb_balance.json").getDoubleValue("balance"), 0.001);
        JSONObject visit = backend.post("/face_to_face/my_orders.json").getJSONObject("page").getJSONArray("result").getJSONObject(0);
        assertEquals(2, visit.getIntValue("faceToFaceStatus"));
        // the request's note reads in the consultation's chat
        Intent chat = new Intent(backend.app, TalkActivity.class).putExtra("action", "com.calrevan.client.ui.TALK")
                .putExtra("NOTIFICATION_DATA", String.valueOf(orderId));
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, chat).setup().get();
        StandIn.waitFor("the request's note", () -> talk.findViewById(R.id.lv_talk_content) != null
                && Screens.rowTexts((ListView) talk.findViewById(R.id.lv_talk_content)).contains("You asked Dr. Carol Lee for a clinic visit"));
    }

    @Test
    public void aRequestTheWalletCannotCoverStaysUnpaid() throws Exception {
        // two visits to Dr. Frank Moss (100 each) take the whole balance
        for (int i = 0; i < 2; i++) {
            String id = backend.post("/face_to_face/user_launch.json", "did", "104", "contactId", "1", "serviceType", "1")
                    .getJSONObject("faceToFaceOrder").getString("id");
            assertEquals(0, backend.post("/account_rmb/pay/pay_order_by_wallet.json", "orderId", id, "type", "2").getIntValue("code"));
        }
        // With the balance used up by the two visits above, the new request to doctor 101 still
        // reaches the pay screen.
        Face2FaceLaunchActivity launch = launch(101, 0);
        choose(launch, R.id.list_contact, 0);
        choose(launch, R.id.list_service, 0);
        AppHost.tap(launch.findViewById(R.id.btn_sumbit));
        Face2FacePayActivity pay = backend.follow(Face2FacePayActivity.class);
        AppHost.tap(pay.findViewById(R.id.payButton));
        // Paying fails with the low-balance toast, and the pay screen stays open.
        StandIn.await(() -> "The wallet balance is too low for this order".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, pay.isFinishing());
        JSONObject visit = backend.post("/face_to_face/my_orders.json").getJSONObject("page").getJSONArray("result").getJSONObject(0);
        assertEquals(1, visit.getIntValue("faceToFaceStatus"));
    }

    @Test
    public void aVisitIsPaidAfterTheSystemClosedTheRequestScreenBehindThePayment() throws Exception {
        Doctor doctor = JSON.toJavaObject(backend.post("/doctor/info.json", "id", "101").getJSONObject("info"), Doctor.class);
        // The controller is kept so the request screen can be taken through its lifecycle end
        // after the pay screen opens.
        ActivityController<Face2FaceLaunchActivity> request = Robolectric.buildActivity(Face2FaceLaunchActivity.class,
                new Intent(backend.app, Face2FaceLaunchActivity.class).putExtra("doctor", doctor).putExtra("action", "launch")
                        .putExtra("orderId", 0L)).setup();
        Face2FaceLaunchActivity launch = request.get();
        StandIn.await(() -> ((ListView) launch.findViewById(R.id.list_service)).getAdapter().getCount() == 2);
        choose(launch, R.id.list_contact, 0);
        choose(launch, R.id.list_service, 0);
        AppHost.tap(launch.findViewById(R.id.btn_sumbit));
        Face2FacePayActivity pay = backend.follow(Face2FacePayActivity.class);
        // out of sight behind the payment, the request screen is destroyed by the system
        request.pause().stop().destroy();

        AppHost.tap(pay.findViewById(R.id.payButton));
        StandIn.await(pay::isFinishing);
        JSONObject visit = backend.post("/face_to_face/my_orders.json").getJSONObject("page").getJSONArray("result").getJSONObject(0);
        assertEquals(2, visit.getIntValue("faceToFaceStatus"));
    }
}
