/*
 * Robolectric tests that drive the follow-up and treatment-question screens. Each test creates an
 * order through the StandIn rule and posts server actions that set up a proposed follow-up or a
 * treatment question. It then builds the screen from an Intent carrying the id it expects, taps
 * views, and checks toasts, started intents and the server's replies. Started activities are read
 * through peekNextStartedActivity and then taken with getNextStartedActivity, so each read removes
 * one intent from the queue. openTreatmentQuestion is the shared way into the treatment screen,
 * and it returns only once the screen's data has arrived.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/**
 * After a consultation: the follow-up the doctor proposes is declined ("other" in the user's words) or booked from its
 * reminder; the doctor's question how the treatment went is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * JUnit builds a fresh instance of this class for each test, so each test gets its own rule
     * from StandIn.appStarted().
     */
    @Rule
    public final StandIn backend = StandIn.appStarted();

    @Test
    public void aFollowUpIsDeclinedInTheUsersOwnWords() throws Exception {
        // The returned order id is used three times: as the refuse screen's DiagnoseInfo id, as
        // the proposal's orderId, and in the direct refusal at the end.
        long orderId = backend.doctorOrder("A rash on the arm");
        // The proposal must exist before the screen opens, because the refusal the screen submits
        // is made against it.
        backend.post("/doctor_side/propose_review.json", "orderId", String.valueOf(orderId));
        // Only the id is set; the refuse screen reads this object from the "diagnoseInfo" extra.
        DiagnoseInfo info = new DiagnoseInfo();
        info.setId(orderId);
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById is called.
        RefuseFollowUpActivity activity = Robolectric.buildActivity(RefuseFollowUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RefuseFollowUpActivity.class).putExtra("diagnoseInfo", info)).setup().get();
        AppHost.tap(activity.findViewById(R.id.follow_up_submit_button));
        // Submitting with no reason chosen only raises this toast, and the activity stays open.
        assertEquals("请选择拒绝原因！", ShadowToast.getTextOfLatestToast());

        ListView reasons = (ListView) activity.findViewById(R.id.reason_listView);
        // Position 3 is the fourth row, the free-text choice; picking it makes the text box
        // container visible.
        reasons.performItemClick(null, 3, 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reasons_edit_lin).getVisibility());
        AppHost.tap(activity.findViewById(R.id.follow_up_submit_button));
        // With that row chosen but no text entered, the same button gives a different toast, so
        // the text is checked only after a reason is picked.
        assertEquals("请填写拒绝原因！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.follow_up_reason_edit)).setText("We moved away");
        AppHost.tap(activity.findViewById(R.id.follow_up_submit_button));
        // Finishing shows that the refusal with "We moved away" was accepted; the direct post
        // below comes after it.
        StandIn.await(() -> activity.isFinishing());
        // answered once: a second refusal finds no follow-up waiting
        assertFalse(backend.post("/doctor_review_feed_back/refuse_review.json", "id", String.valueOf(orderId),
                "refuseReason", "1", "remark", "").getIntValue("code") == 0);
    }

    @Test
    public void aFollowUpReminderShowsTheDoctorsConsultationsAndBooksTheFollowUp() throws Exception {
        long orderId = backend.doctorOrder("A cough at night");
        // This gives the order a patient name, gender and birthday (yyyyMMdd); the name is later
        // read back from the first case-history row.
        backend.post("/order/supplement_pre_user.json", "id", String.valueOf(orderId), "name", "Tom Example",
                "gender", "1", "birthday", "20150101");
        // Unlike the refuse screen, the detail screen is keyed by the feedback id that
        // propose_review returns, not by the order id.
        long feedbackId = backend.post("/doctor_side/propose_review.json", "orderId", String.valueOf(orderId)).getLongValue("feedbackId");
        com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackEntity reminder = new com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackEntity();
        reminder.setId(feedbackId);
        ReferralFeedBackDetailActivity detail = Robolectric.buildActivity(ReferralFeedBackDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReferralFeedBackDetailActivity.class)
                        .putExtra("eku_client_core_flow_referral_feedback_entity", reminder)).setup().get();
        // feedBackInfo is set when the screen's request returns, and the doctor-name and history
        // checks depend on it.
        StandIn.await(() -> detail.feedBackInfo != null);
        assertEquals("Dr. Carol Lee", ((android.widget.TextView) detail.findViewById(R.id.doctor_name)).getText().toString());
        // the consultations with the doctor, then the hint row
        assertEquals(2, detail.caseHistories.size());
        // Row 0 is the consultation just created; the hint row counted in the size comes after it.
        assertEquals(orderId, detail.caseHistories.get(0).getOrderId());
        // who the consultation was for
        assertEquals("Tom Example", detail.caseHistories.get(0).getName());

        AppHost.tap(detail.findViewById(R.id.appoint_button));
        // Peek leaves the intent queued; getNextStartedActivity on the next line removes it, so
        // the peek at the history tap sees only the talk intent.
        StandIn.await(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Intent book = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(com.calrevan.prediagnosis.home.activity.TellPatientConditionActivity.class.getName(), book.getComponent().getClassName());
        DiagnoseInfo appointment = (DiagnoseInfo) book.getSerializableExtra("appoint");
        // The booking carries the doctor (did 101), and its reviewId links the new appointment
        // back to the order the follow-up came from.
        assertEquals(101, appointment.getDid());
        assertEquals(orderId, appointment.getReviewId());

        ListView consultations = (ListView) detail.findViewById(R.id.history_list);
        // A tap on row 0 opens the chat for that row's order, carried as a DiagnoseInfo under
        // "diagnoseInfo".
        consultations.performItemClick(null, 0, 0);
        StandIn.await(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Intent talk = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(com.calrevan.prediagnosis.home.activity.TalkActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals(orderId, ((DiagnoseInfo) talk.getSerializableExtra("diagnoseInfo")).getId());
    }

    @Test
    public void theDoctorsTreatmentQuestionIsAnswered() throws Exception {
        long orderId = backend.doctorOrder("Eczema on both hands");
        // The question is asked on this order through the helper, which also waits for
        // feedbackInfo.
        TreatmentFeedBackActivity screen = openTreatmentQuestion(orderId);
        assertEquals("Dr. Carol Lee", ((android.widget.TextView) screen.findViewById(R.id.nameText)).getText().toString());
        AppHost.tap(screen.findViewById(R.id.submitButton));
        // Submitting before any option is chosen only raises this toast.
        assertEquals("Please choose how the treatment went", ShadowToast.getTextOfLatestToast());

        // populateItems lays out the list's rows; without it getChildAt returns null and the
        // search below finds nothing.
        org.robolectric.Shadows.shadowOf(screen.historyListView).populateItems();
        View answer = null;
        // The loop stops at the first row that has the third status option; rows without it give
        // null, and the search moves on.
        for (int i = 0; i < screen.historyListView.getChildCount() && answer == null; i++) {
            answer = screen.historyListView.getChildAt(i).findViewById(R.id.status_feedback_third);
        }
        AppHost.tap(answer);
        // Tapping that option sets selectedPosition to 3, and the submit that follows is made with
        // that choice.
        StandIn.await(() -> screen.selectedPosition == 3);
        AppHost.tap(screen.findViewById(R.id.submitButton));
        // Finishing shows that the answer was accepted before the direct post re-checks it.
        StandIn.await(() -> screen.isFinishing());
        // answered once: the question is closed
        assertFalse(backend.post("/doctor_review_feed_back/treatment_feedback.json", "id", String.valueOf(orderId),
                "status", "1").getIntValue("code") == 0);
    }

    @Test
    public void eachConsultationTappedOnTheTreatmentQuestionOpensItsOwnTalk() throws Exception {
        long first = backend.doctorOrder("A rash on the arm");
        // The first order is taken and finished by the doctor, so it is a completed consultation
        // when the question is asked on the second.
        backend.take(first);
        backend.doctorFinishes(first, "Apply the cream twice a day");
        long second = backend.doctorOrder("A cough at night");
        TreatmentFeedBackActivity screen = openTreatmentQuestion(second);
        org.robolectric.Shadows.shadowOf(screen.historyListView).populateItems();
        // Expected order ids in row order: row 0 shows the earlier consultation, row 1 the later
        // one.
        long[] orders = {first, second};
        for (int row = 0; row < orders.length; row++) {
            AppHost.tap(screen.historyListView.getChildAt(row));
            // Each tap must start one chat; the previous row's intent was already taken, so this
            // peek waits for the new one.
            StandIn.await(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
            Intent talk = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(TalkDetailActivity.class.getName(), talk.getComponent().getClassName());
            assertEquals(orders[row], ((DiagnoseInfo) talk.getSerializableExtra("diagnoseInfo")).getId());
        }
    }

    @Test
    public void theRemindersListOpensEachReminder() throws Exception {
        long orderId = backend.doctorOrder("A sore throat");
        backend.post("/doctor_side/propose_review.json", "orderId", String.valueOf(orderId));
        // One order gets both kinds of reminder, so the list is expected to hold exactly two
        // entities.
        backend.post("/doctor_side/ask_treatment_feedback.json", "orderId", String.valueOf(orderId));
        ReferralFeedBackNotificationActivity list = Robolectric.buildActivity(ReferralFeedBackNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReferralFeedBackNotificationActivity.class)).setup().get();
        StandIn.await(() -> list.entities.size() == 2);
        // The list has header rows, so entity 0 sits at position getHeaderViewsCount(); with one
        // header, the entities are at positions 1 and 2.
        int first = list.feedbackList.getHeaderViewsCount();
        list.feedbackList.performItemClick(null, first, 0);
        // The first entity is the treatment question, even though it was posted after the
        // follow-up proposal.
        assertEquals(TreatmentFeedBackActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.feedbackList.performItemClick(null, first + 1, 0);
        assertEquals(ReferralFeedBackDetailActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadingMoreAfterTheLastPageListsEachReminderOnce() throws Exception {
        // 11 reminders, a page holds 10: page 2 is the last one
        long orderId = backend.doctorOrder("A sore throat");
        for (int i = 0; i < 11; i++) {
            // Eleven proposals on one order give 11 reminders; the first load shows 10 (one page),
            // and the eleventh is on page 2.
            backend.post("/doctor_side/propose_review.json", "orderId", String.valueOf(orderId));
        }
        ReferralFeedBackNotificationActivity list = Robolectric.buildActivity(ReferralFeedBackNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReferralFeedBackNotificationActivity.class)).setup().get();
        StandIn.await(() -> list.entities.size() == 10);
        com.calrevan.lib_viewshelper.PullToRefreshListView reminders = list.feedbackList;
        // Two scrolls: the first loads page 2 (10 + 1 = 11); the second comes after the last page
        // and must add nothing.
        for (int scroll = 1; scroll <= 2; scroll++) {
            // the user scrolls to the end; the list comes to rest there and loads more
            reminders.setSelection(reminders.getCount() - 1);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // The idle scroll state is sent directly, and this event at the end of the list is
            // what starts the next page's request.
            reminders.onScrollStateChanged(reminders, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // isLoading must be true right after the event, and false again before the next scroll
            // is sent.
            assertTrue("the end asked for more", list.isLoading);
            StandIn.await(() -> !list.isLoading);
        }
        // After both scrolls the list still holds 11, so the load after the last page added no
        // duplicates.
        assertEquals(11, list.entities.size());
    }

    /** The doctor asks how the treatment of the order went; the question's screen, once its data is in. */
    private TreatmentFeedBackActivity openTreatmentQuestion(long orderId) throws Exception {
        // ask_treatment_feedback returns the feedback id, and the screen is opened with that id,
        // not with the order id.
        long feedbackId = backend.post("/doctor_side/ask_treatment_feedback.json", "orderId", String.valueOf(orderId)).getLongValue("feedbackId");
        com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackEntity question = new com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackEntity();
        question.setId(feedbackId);
        TreatmentFeedBackActivity screen = Robolectric.buildActivity(TreatmentFeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TreatmentFeedBackActivity.class)
                        .putExtra("eku_client_core_flow_referral_feedback_entity", question)).setup().get();
        // The caller gets the screen only after feedbackInfo is set, so the name and list checks
        // see loaded data.
        StandIn.await(() -> screen.feedbackInfo != null);
        return screen;
    }
}
