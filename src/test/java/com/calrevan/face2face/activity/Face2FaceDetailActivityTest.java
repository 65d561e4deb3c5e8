/*
 * Builds visits on the fixture server by direct posts, in order: booking, payment and QR check-in,
 * each helper building on the one before. It then opens the visit's detail page and drives cancel,
 * decline and rating from it. Results are checked on screen and again by querying the server. The
 * buttons under the timeline change meaning with the visit's state: the left one cancels a paid
 * visit but gives a good rating to one that took place.
 */
package com.calrevan.face2face.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.face2face.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A booked visit's page: its timeline, cancelling it, and rating it once it took place; the page of
 * one whose payment was declined.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Face2FaceDetailActivityTest {

    @Rule
    public final StandIn fixture = StandIn.appStarted();

    /** Books the first free slot of doctor 101 for the seed user's own contact, unpaid. */
    private long bookedVisit() throws Exception {
        // Scans the doctor's upcoming days for the first one with any schedules, then takes the
        // first schedule listed for that day. The loop stops as soon as a slot id is found.
        JSONArray days = fixture.post("/doctor/info.json", "id", "101").getJSONObject("info")
                .getJSONArray("latestFaceToFaceDayScheduleTables");
        String slotId = null;
        for (int i = 0; i < days.size() && slotId == null; i++) {
            if (days.getJSONObject(i).getIntValue("scheduleCount") > 0) {
                slotId = fixture.post("/face_to_face/doctor_face_to_face_schedules.json", "did", "101", "date",
                        days.getJSONObject(i).getString("dateInt")).getJSONArray("scheduleTables").getJSONObject(0).getString("id");
            }
        }
        // Contact 1 and service type 1 are sent as they stand. The new order's id is read from the
        // response.
        return fixture.post("/face_to_face/add.json", "did", "101", "contactId", "1", "serviceType", "1",
                "scheduleTableId", slotId).getJSONObject("faceToFaceOrder").getLongValue("id");
    }

    private long paidVisit() throws Exception {
        long id = bookedVisit();
        // Code 0 in the response means the payment was accepted; the helper stops the test
        // otherwise.
        assertEquals(0, fixture.post("/account_rmb/pay/pay_order.json", "orderId", String.valueOf(id), "type", "2").getIntValue("code"));
        return id;
    }

    /** A paid visit that took place: the user checked in with the doctor's code. */
    private long metVisit() throws Exception {
        long orderId = paidVisit();
        // The check-in sign sent here must be the one the server accepts for doctor 101, or the
        // visit never counts as having taken place.
        assertEquals(0, fixture.post("/face_to_face/check_qr_code.json", "faceToFaceOrderId", String.valueOf(orderId),
                "qrCodeSign", "checkin-101").getIntValue("code"));
        return orderId;
    }

    private Face2FaceDetailActivity open(long orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Face2FaceDetailActivity.class);
        intent.putExtra("face2FaceOrderId", orderId);
        final Face2FaceDetailActivity detail = Robolectric.buildActivity(Face2FaceDetailActivity.class, intent).setup().get();
        // The page loads its timeline asynchronously, so callers get it only after that model is
        // filled.
        StandIn.await(() -> detail.timelineModel != null);
        return detail;
    }

    private static Intent next(Activity activity) throws Exception {
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the order's status straight from the server, independent of what the page shows.
     */
    private int status(long orderId) throws Exception {
        return fixture.post("/face_to_face/info.json", "faceToFaceOrderId", String.valueOf(orderId))
                .getJSONObject("faceToFaceOrder").getIntValue("faceToFaceStatus");
    }

    @Test
    public void aBookedVisitIsCancelledWithAReasonFromItsPage() throws Exception {
        long orderId = paidVisit();
        Face2FaceDetailActivity detail = open(orderId);
        assertEquals("Dr. Carol Lee", ((TextView) detail.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertTrue(((ListView) detail.findViewById(R.id.lv_timeline)).getAdapter().getCount() > 0);

        // For a paid visit, the left button carries the cancel label.
        Button cancel = (Button) detail.findViewById(R.id.btn_left);
        assertEquals(detail.getString(R.string.cancel_order), cancel.getText().toString());
        AppHost.tap(cancel);
        Intent cancelIntent = next(detail);
        assertEquals(Face2FaceCancelOrderActivity.class.getName(), cancelIntent.getComponent().getClassName());

        Face2FaceCancelOrderActivity page = Robolectric.buildActivity(Face2FaceCancelOrderActivity.class, cancelIntent).setup().get();
        ListView reasons = (ListView) page.findViewById(R.id.lv_cancel_reason);
        // the other reason (the last) asks for words
        int other = reasons.getAdapter().getCount() - 1;
        reasons.performItemClick(null, other, other);
        EditText words = (EditText) page.findViewById(R.id.et_cancel_input);
        assertEquals(View.VISIBLE, words.getVisibility());
        words.setText("Found a clinic nearer home");
        AppHost.tap(page.findViewById(R.id.btn_cancel_submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Submitting only opens a confirm dialog; the cancel is sent when its confirm button is
        // tapped.
        AppHost.tap(confirm.findViewById(R.id.confirm));
        StandIn.await(page::isFinishing);
        // After the cancel, the server reports status 5 and keeps the typed words as the user's
        // cancel reason.
        assertEquals(5, status(orderId));
        JSONObject visit = fixture.post("/face_to_face/info.json", "faceToFaceOrderId", String.valueOf(orderId)).getJSONObject("faceToFaceOrder");
        assertEquals("Found a clinic nearer home", visit.getString("userCancelOrderReason"));
    }

    @Test
    public void aVisitWhosePaymentWasDeclinedReadsCancelled() throws Exception {
        // the user declines to pay for the booked visit ("Cancel the service" on its order page)
        long orderId = bookedVisit();
        // Declining payment is done directly on the server for an unpaid booking. Code 0 means it
        // was accepted.
        assertEquals(0, fixture.post("/face_to_face/refuse_pay.json", "faceToFaceOrderId", String.valueOf(orderId)).getIntValue("code"));
        // its page, as the list of visits opens a closed one
        Face2FacePayOrderModel closed = new Face2FacePayOrderModel();
        closed.setId(orderId);
        // Only the id is set on the model; the page loads the rest itself. The intentType and
        // action values are passed as the visit list passes them for a closed visit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Face2FaceClinicStateActivity.class)
                .putExtra("face2faceModel", closed).putExtra("intentType", 2).putExtra("action", 2);
        Activity page = Robolectric.buildActivity(Face2FaceClinicStateActivity.class, intent).setup().get();
        // The status list being hidden signals that the page has loaded. At that point the title
        // must read as cancelled.
        StandIn.await(() -> !page.findViewById(R.id.lv_status_view).isShown());
        assertEquals(page.getString(R.string.has_been_canceled), ((TextView) page.findViewById(R.id.common_title_name)).getText().toString());
    }

    @Test
    public void aVisitThatTookPlaceIsRatedAndTheReasonSent() throws Exception {
        Face2FaceDetailActivity detail = open(metVisit());

        Button good = (Button) detail.findViewById(R.id.btn_left);
        assertEquals(detail.getString(R.string.face2face_face_good_eval), good.getText().toString());
        AppHost.tap(good);
        Intent reasonIntent = next(detail);
        assertEquals(EvaluationReasonActivity.class.getName(), reasonIntent.getComponent().getClassName());
        // Type 1 marks the good rating. The poor rating goes through the same reason page from the
        // right button.
        assertEquals(1, reasonIntent.getIntExtra("evaluateType", -1));

        EvaluationReasonActivity reason = Robolectric.buildActivity(EvaluationReasonActivity.class, reasonIntent).setup().get();
        ((EditText) reason.findViewById(R.id.et_content)).setText("Kind and on time");
        AppHost.tap(reason.findViewById(R.id.btn_send));
        StandIn.await(reason::isFinishing);
        // The submitted words are confirmed by searching the raw JSON of the doctor's first page
        // of comments.
        JSONObject comments = fixture.post("/user_comment/list.json", "doctorId", "101", "pageNo", "1", "size", "10");
        assertTrue(comments.getJSONObject("page").getJSONArray("result").toJSONString().contains("Kind and on time"));
    }

    @Test
    public void aPoorRatingKeepsTheVisitRatedAndShowsOnTheDoctorsReviews() throws Exception {
        long orderId = metVisit();
        Face2FaceDetailActivity detail = open(orderId);
        Button poor = (Button) detail.findViewById(R.id.btn_right);
        assertEquals(detail.getString(R.string.face2face_face_bad_eval), poor.getText().toString());
        AppHost.tap(poor);
        EvaluationReasonActivity reason = Robolectric.buildActivity(EvaluationReasonActivity.class, next(detail)).setup().get();
        ((EditText) reason.findViewById(R.id.et_content)).setText("Kept me waiting an hour");
        AppHost.tap(reason.findViewById(R.id.btn_send));
        // After a rating, reopening the same visit hides its bottom button area, so it cannot be
        // rated twice.
        StandIn.await(reason::isFinishing);

        // opened again, the visit offers no second rating
        assertEquals(View.GONE, open(orderId).findViewById(R.id.rl_face_toface_pay_bottom_layout).getVisibility());
        // the doctor's reviews show a poor one of a clinic visit
        Intent reviews = new Intent(RuntimeEnvironment.getApplication(), DoctorPraiseActivity.class).putExtra("DOCTOR_ID", 101);
        DoctorPraiseActivity praise = Robolectric.buildActivity(DoctorPraiseActivity.class, reviews).setup().get();
        // The seed data already holds one review for doctor 101, as the doctor page test expects.
        // Adding this poor rating makes two.
        StandIn.await(() -> ((HeaderViewListAdapter) praise.listView.getAdapter()).getWrappedAdapter().getCount() == 2);
        View row = AppHost.rowShowing(praise.listView, "Kept me waiting an hour");
        // The row found by its text must show the poor-rating label and the clinic-visit order
        // type.
        assertEquals("差评", ((TextView) row.findViewById(R.id.tv_praise_type)).getText().toString());
        assertEquals("预约会面", ((TextView) row.findViewById(R.id.tv_order_type)).getText().toString());
    }
}
