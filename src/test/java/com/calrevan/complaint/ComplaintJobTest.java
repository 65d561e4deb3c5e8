/*
 * Runs the complaint flow end to end against a signed-in backend StandIn. Each test first places
 * an order through the backend, then calls ComplaintPresenterImpl.submit with a CheckView that
 * records what the presenter tells the chat screen. A recorded intent means reasons were offered,
 * and a recorded id means a complaint exists. The first test takes each started intent and builds
 * the next screen from it, from the cause choice through submit to the detail, then checks my
 * complaints. The second checks that release() keeps a late answer from reaching its view.
 */
package com.calrevan.complaint;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.complaint.bean.ComplaintCause;
import com.calrevan.complaint.callback2.ComplaintView;
import com.calrevan.complaint.presenter.impl.ComplaintPresenterImpl;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A complaint about a consultation: the check offers the reasons, the user picks one and leaves a
 * phone number, and the complaint shows in its detail and in my complaints.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintJobTest {

    /**
     * The order's question memo: a single text message with sendTime 1.
     */
    private static final String QUESTION = "{\"diagnoseInfo\":{\"msgs\":[{\"msgType\":1,\"msgContent\":\"Cough\",\"sendTime\":1}]}}";

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    /** What the chat screen is told by the complaint check. */
    static final class CheckView implements ComplaintView {
        /**
         * Written by the presenter's callbacks and polled with StandIn.waitFor. A complaintId of 0
         * means no complaint has been found yet.
         */
        Intent complaint;
        int complaintId;

        @Override public void showComplaintMessage(String eventString) { }
        @Override public void hideComplaintProgress() { }
        @Override public void showErrorMessage(String error) { }
        @Override public void showComplaintProgress() { }
        @Override public void openComplaintDetail(int id) {
            complaintId = id;
        }
        @Override public void submitComplaint(long orderId, int orderType, int complaintType, ArrayList<ComplaintCause> causes) {
            // as the chat screen opens the complaint screen
            complaint = new Intent().putExtra("complaint_object_id", orderId).putExtra("complaint_type", orderType)
                    .putExtra("business_type", complaintType).putExtra("complaint_causes", causes);
        }
    }

    @Test
    public void aComplaintIsFiledAndFollowed() throws Exception {
        long orderId = standIn.post("/order/add.json", "did", "101", "filesMemo", QUESTION).getLongValue("orderId");
        final CheckView chat = new CheckView();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The check answers asynchronously, so the test waits on the view's fields rather than
        // asserting at once.
        new ComplaintPresenterImpl(chat).submit(host, orderId, 2, 1);
        StandIn.waitFor("reasons offered", () -> chat.complaint != null);

        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, chat.complaint).setup().get();
        // With no cause picked, tapping next only shows a toast and moves nowhere.
        AppHost.tap(complaint.findViewById(R.id.next_step));
        assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());
        ListView causes = (ListView) complaint.findViewById(R.id.complaint_cause_list);
        // The backend offers four causes. The second is picked below, and its text is what the
        // detail and the list are expected to show.
        assertEquals(4, causes.getAdapter().getCount());
        View second = causes.getAdapter().getView(1, null, causes);
        causes.performItemClick(second, 1, 1);
        ((EditText) complaint.findViewById(R.id.et_complaint_cause)).setText("Waited two days");
        AppHost.tap(complaint.findViewById(R.id.next_step));

        // Robolectric records the started intent without opening the screen, so the next screen is
        // built from it by hand.
        Intent submitIntent = shadowOf(complaint).getNextStartedActivity();
        final SubmitComplaintActivity submit = Robolectric.buildActivity(SubmitComplaintActivity.class, submitIntent).setup().get();
        ((EditText) submit.findViewById(R.id.edit_complaint_submit)).setText("13800000001");
        AppHost.tap(submit.findViewById(R.id.submit_btn));
        // The submit screen finishes only once the backend has taken the complaint.
        StandIn.waitFor("complaint sent", submit::isFinishing);

        Intent detailIntent = shadowOf(submit).getNextStartedActivity();
        final ComplaintDetailActivity detail = Robolectric.buildActivity(ComplaintDetailActivity.class, detailIntent).setup().get();
        final TextView reason = (TextView) detail.findViewById(R.id.tv_complaint_reason_content);
        // The detail loads its content from the backend, so the test waits for the reason text
        // before comparing.
        StandIn.waitFor("detail shown", () -> reason.getText().length() > 0);
        assertEquals("The answer did not help", reason.getText().toString());
        assertEquals("Waited two days", ((TextView) detail.findViewById(R.id.tv_complaint_support_content)).getText().toString());

        // a second check finds the complaint instead of offering reasons
        new ComplaintPresenterImpl(chat).submit(host, orderId, 2, 1);
        StandIn.waitFor("complaint found", () -> chat.complaintId > 0);
        // The id the detail was opened with equals the one the second check found, so both refer
        // to the same complaint.
        assertEquals(detailIntent.getIntExtra("complaint_id", 0), chat.complaintId);

        MyComplaintActivity mine = Robolectric.buildActivity(MyComplaintActivity.class).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.complaint_list);
        // The list's adapter is a HeaderViewListAdapter, and the rows are counted on the adapter
        // it wraps.
        StandIn.waitFor("my complaints listed",
                () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("The answer did not help", ((TextView) row.findViewById(R.id.complaint_reason_content)).getText().toString());
    }

    @Test
    public void aCheckAnsweredAfterTheChatIsClosedIsDropped() throws Exception {
        long orderId = standIn.post("/order/add.json", "did", "101", "filesMemo", QUESTION).getLongValue("orderId");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the user taps complain and leaves the chat before the check answers
        CheckView left = new CheckView();
        ComplaintPresenterImpl closed = new ComplaintPresenterImpl(left);
        closed.submit(host, orderId, 2, 1);
        // release() comes right after submit, before the answer, so the view left must never
        // receive submitComplaint.
        closed.release();
        // back in the chat, a second check offers the reasons; the first answer reached no screen
        final CheckView chat = new CheckView();
        new ComplaintPresenterImpl(chat).submit(host, orderId, 2, 1);
        StandIn.waitFor("reasons offered", () -> chat.complaint != null);
        // Checked only after the second check has answered, which gives the first answer time to
        // arrive.
        assertNull(left.complaint);
    }
}
