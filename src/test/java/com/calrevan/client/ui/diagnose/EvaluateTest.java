/*
 * Seeds a finished consultation through the backend rule, opens the evaluation screen on it, and
 * checks two things: that an incomplete rating is refused and what a full rating stores. The order
 * is then read back from the server. The doctor's review page is opened to see how the stored
 * ratings show there. Every step that depends on network work waits on a visible condition.
 */
package com.calrevan.client.ui.diagnose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.ui.diagnose.activity.EvaluateActivity;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.face2face.activity.DoctorPraiseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Rating an ended consultation on the older evaluation screen: both ratings and a comment; the doctor's
 * page reads the review by the manner's stars.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    @Test
    public void theRatingsAndTheCommentReachTheConsultation() throws Exception {
        // Builds an ended consultation in the same order as a real one: the order is placed, then
        // taken, then finished by the doctor.
        long orderId = backend.doctorOrder("A cough for two weeks");
        backend.take(orderId);
        backend.doctorFinishes(orderId, "Rest and drink water");
        DiagnoseInfo info = new DiagnoseInfo();
        info.setId(orderId);
        // Doctor 101 is also the doctor whose review page is opened at the end.
        info.setDid(101);
        Intent intent = new Intent(backend.app, EvaluateActivity.class).putExtra("diagnoseInfo", info);
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        TextView name = (TextView) evaluate.findViewById(R.id.textView2);
        // The doctor's name arrives asynchronously; once it shows, the screen has loaded before
        // any rating is set.
        StandIn.waitFor("the doctor", () -> "Dr. Carol Lee".equals(name.getText().toString()));

        // the attitude is not rated yet: the screen asks for it and sends nothing
        AppHost.tap(evaluate.findViewById(R.id.textView_diagnose_evaluate_submit));
        // Nothing has been rated yet, so submitting only produces this toast.
        assertEquals("选择医生服务态度", ShadowToast.getTextOfLatestToast());

        ((RatingBar) evaluate.findViewById(R.id.ratingBar2)).setRating(1);
        ((RatingBar) evaluate.findViewById(R.id.ratingBar1)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.editText_diagnose_evaluate_content)).setText("Very clear advice");
        // The stored fields below show the mapping: ratingBar2 carries the manner, so its 1 goes
        // to userConfirmGoodManner, and ratingBar1's 4 goes to userConfirmGetHelp.
        AppHost.tap(evaluate.findViewById(R.id.textView_diagnose_evaluate_submit));
        StandIn.waitFor("the evaluation sent", evaluate::isFinishing);
        // After submitting, the screen returns result code 3 to its caller.
        assertEquals(3, shadowOf(evaluate).getResultCode());
        // The ratings and comment are read back from the server's order, not from the screen.
        JSONObject order = backend.order(orderId);
        assertEquals(1, order.getIntValue("userConfirmGoodManner"));
        assertEquals(4, order.getIntValue("userConfirmGetHelp"));
        assertEquals("Very clear advice", order.getString("userEvaluation"));

        // one star for the manner: a poor review on the doctor's page
        DoctorPraiseActivity praise = Robolectric.buildActivity(DoctorPraiseActivity.class,
                new Intent(backend.app, DoctorPraiseActivity.class).putExtra("DOCTOR_ID", 101)).setup().get();
        ListView reviews = (ListView) praise.findViewById(R.id.lv_my_praise_list);
        // The list has header views, so its adapter is a HeaderViewListAdapter; the count of the
        // wrapped adapter excludes the headers and must reach 2 before rows are searched.
        StandIn.await(() -> ((HeaderViewListAdapter) reviews.getAdapter()).getWrappedAdapter().getCount() == 2);
        TextView verdict = (TextView) AppHost.rowShowing(reviews, "Very clear advice").findViewById(R.id.tv_praise_type);
        // The manner's single star sets this verdict, even though help was rated 4.
        assertEquals("差评", verdict.getText().toString());
    }
}
