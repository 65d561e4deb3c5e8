package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.common.bean.DiagnoseInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** After a consultation: the follow-up the doctor proposes is declined, "other" in the user's words. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    @Test
    public void aFollowUpIsDeclinedInTheUsersOwnWords() throws Exception {
        long orderId = backend.doctorOrder("A rash on the arm");
        backend.post("/doctor_side/propose_review.json", "orderId", String.valueOf(orderId));
        DiagnoseInfo info = new DiagnoseInfo();
        info.setId(orderId);
        RefuseFollowUpActivity activity = Robolectric.buildActivity(RefuseFollowUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RefuseFollowUpActivity.class).putExtra("diagnoseInfo", info)).setup().get();
        AppHost.tap(activity.findViewById(R.id.follow_up_submit_button));
        assertEquals("请选择拒绝原因！", ShadowToast.getTextOfLatestToast());

        ListView reasons = (ListView) activity.findViewById(R.id.reason_listView);
        reasons.performItemClick(null, 3, 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reasons_edit_lin).getVisibility());
        AppHost.tap(activity.findViewById(R.id.follow_up_submit_button));
        assertEquals("请填写拒绝原因！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.follow_up_reason_edit)).setText("We moved away");
        AppHost.tap(activity.findViewById(R.id.follow_up_submit_button));
        StandIn.await(() -> activity.isFinishing());
        // answered once: a second refusal finds no follow-up waiting
        assertFalse(backend.post("/doctor_review_feed_back/refuse_review.json", "id", String.valueOf(orderId),
                "refuseReason", "1", "remark", "").getIntValue("code") == 0);
    }
}
