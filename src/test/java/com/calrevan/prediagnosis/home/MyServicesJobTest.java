/*
 * Drives the my-services screens against server state set up through the StandIn rule. The first
 * test makes one consultation the doctor finishes and one still going. It checks that the
 * under-way list holds only the ongoing one and opens its chat, and that the history's
 * consultations tab holds the ended one and opens its end page. The second test rates an ended
 * customer service consultation while one history activity stays alive, and checks that the
 * customer service tab, rebuilt after a tab switch, then shows the row as completed. Helpers count
 * the data rows and find each tab's list.
 */
package com.calrevan.prediagnosis.home;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import backend.StandIn;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.Screens;
import com.calrevan.prediagnosis.home.activity.HistoricalServiceFragmentActivity;
import com.calrevan.prediagnosis.home.activity.PrediagnosisEndActivity;
import com.calrevan.prediagnosis.home.activity.PrediagnosisEvaluateActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.UnderwayServiceActivity;
import com.calrevan.prediagnosis.home.fragment.HistoricalCustomerServiceFragment;
import com.calrevan.prediagnosis.home.fragment.HistoricalPrediagnosisFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My services: the consultation under way opens its chat, and the ended one is in the history. */
@RunWith(RobolectricTestRunner.class)
public class MyServicesJobTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Test
    public void theOngoingConsultationOpensItsChatAndTheEndedOneIsInTheHistory() throws Exception {
        // doctorOrder, take and doctorFinishes move this order through ordered, taken and finished
        // on the server, which is what keeps it off the under-way list.
        long ended = standIn.doctorOrder("My son coughs at night");
        standIn.take(ended);
        standIn.doctorFinishes(ended, "Honey and warm tea before bed");
        // the doctor has taken it and replied
        long ongoing = standIn.doctorOrder("A rash on his arm");
        standIn.take(ongoing);
        standIn.doctorSays(ongoing, "Since when?");

        // rows() reports 0 until an adapter is set, so this wait ends at the first loaded content.
        UnderwayServiceActivity mine = Robolectric.buildActivity(UnderwayServiceActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.plv_list);
        StandIn.waitFor("the services under way", () -> rows(list) > 0);
        // the ended one is not among them
        assertEquals(1, rows(list));
        // Row texts are compared with the app's own string resources, so these checks follow the
        // resource text rather than fixed words.
        assertTrue(Screens.rowTexts(list).contains(mine.getString(R.string.in_diagnosis)));
        // asked of the doctor the user chose: a booked consultation
        assertTrue(Screens.rowTexts(list).contains(mine.getString(R.string.appoint_diagnose)));
        // The list wraps its adapter in a HeaderViewListAdapter (see rows), so with one header
        // ahead of the data, position 1 is the first consultation.
        list.performItemClick(null, 1, 1);
        // getNextStartedActivity takes the intent off the shadow application's queue, so each
        // later check sees only starts made after it.
        Intent chat = shadowOf(standIn.app).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ongoing, ((DiagnoseInfo) chat.getSerializableExtra("diagnoseInfo")).getId());

        // The tap on the title's right area starts the history screen; follow returns that started
        // activity as a live HistoricalServiceFragmentActivity.
        AppHost.tap(mine.findViewById(R.id.right_layout));
        HistoricalServiceFragmentActivity history = standIn.follow(HistoricalServiceFragmentActivity.class);
        // endedList is null until the consultations tab has a view, so the wait checks for that
        // before counting rows.
        StandIn.waitFor("the ended consultations", () -> endedList(history) != null && rows(endedList(history)) == 1);
        assertTrue(Screens.rowTexts(endedList(history)).contains(mine.getString(R.string.appoint_diagnose)));
        // Unlike the ongoing one, the ended consultation opens PrediagnosisEndActivity with its id
        // under the long extra "orderId", not the chat.
        endedList(history).performItemClick(null, 1, 1);
        Intent end = shadowOf(standIn.app).getNextStartedActivity();
        assertEquals(PrediagnosisEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(ended, end.getLongExtra("orderId", 0));
    }

    @Test
    public void theCustomerServiceTabLeftAndOpenedAgainShowsTheConsultationJustRated() throws Exception {
        // a question customer service took and ended, not yet rated
        String question = "{\"diagnoseInfo\":{\"msgs\":[{\"msgType\":3,\"userType\":1,\"audioPath\":\"question.amr\","
                + "\"audioTime\":5,\"previewAudioTime\":5,\"audioRecognition\":\"How do refunds work?\"}]}}";
        // The subgroupId in the reply's user object is passed on as pubOrderId, first with type 3
        // to pub_order_step and then to get_pub_order_info, whose pubOrderData gives the orderId
        // the rest of the test uses.
        String group = standIn.post("/pub_order/split_pay_info.json", "filesMemo", question).getJSONObject("user").getString("subgroupId");
        standIn.post("/doctor_side/pub_order_step.json", "pubOrderId", group, "type", "3");
        long orderId = standIn.post("/pub_order/get_pub_order_info.json", "pubOrderId", group)
                .getJSONObject("pubOrderData").getLongValue("orderId");
        standIn.take(orderId);
        standIn.doctorFinishes(orderId, "Refunds reach the balance in a day");

        // The history activity is built once and kept for the whole test, so the final wait reads
        // this same instance's tabs after the rating is sent.
        HistoricalServiceFragmentActivity history = Robolectric.buildActivity(HistoricalServiceFragmentActivity.class).setup().get();
        AppHost.tap(history.findViewById(R.id.rl_customer_service));
        StandIn.waitFor("the consultation in the customer service tab", () -> customerList(history) != null
                && Screens.rowTexts(customerList(history)).contains(history.getString(R.string.no_evaluate)));
        // to the first tab, which takes the customer service tab's view away, and back again
        AppHost.tap(history.findViewById(R.id.rl_pre_diagnosis));
        // Waiting for null confirms the tab lost its view, so the later checks run against a view
        // made anew rather than the first one.
        StandIn.waitFor("the customer service tab's view gone", () -> customerList(history) == null);
        AppHost.tap(history.findViewById(R.id.rl_customer_service));
        StandIn.waitFor("the customer service tab again", () -> customerList(history) != null);

        // The end page is opened directly with the order id, not from the tab's row.
        Intent intent = new Intent(standIn.app, PrediagnosisEndActivity.class).putExtra("orderId", orderId);
        PrediagnosisEndActivity end = Robolectric.buildActivity(PrediagnosisEndActivity.class, intent).setup().get();
        StandIn.waitFor("the end page", () -> end.findViewById(R.id.btn_go_evaluate).isShown());
        AppHost.tap(end.findViewById(R.id.btn_go_evaluate));
        PrediagnosisEvaluateActivity rate = standIn.follow(PrediagnosisEvaluateActivity.class);
        StandIn.waitFor("the rating page", () -> rate.findViewById(R.id.iv_evaluate_good).isShown());
        AppHost.tap(rate.findViewById(R.id.iv_evaluate_good));
        ((EditText) rate.findViewById(R.id.say_sth_evaluating)).setText("Clear answer");
        AppHost.tap(rate.findViewById(R.id.btn_evaluate_submit));
        // The final wait starts only once the rating page has finished, and passes when the
        // rebuilt tab's rows hold the completed text instead of no_evaluate.
        StandIn.waitFor("the rating sent and the page closed", rate::isFinishing);
        // the tab hears that the past services changed and shows it rated
        StandIn.waitFor("the consultation rated in the customer service tab",
                () -> Screens.rowTexts(customerList(history)).contains(history.getString(R.string.completed)));
    }

    /**
     * Counts only data rows, by reading the wrapped adapter's count so the header is left out; an
     * unset adapter counts as 0, which lets waits poll before anything has loaded.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The list of the customer service tab while it has its view. */
    private static ListView customerList(HistoricalServiceFragmentActivity history) {
        // Returns the list of the first matching fragment that has a view at this moment, or null;
        // a fragment the manager still holds after its view was destroyed is skipped.
        for (Fragment tab : history.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HistoricalCustomerServiceFragment && tab.getView() != null) {
                return (ListView) tab.getView().findViewById(R.id.plv_list);
            }
        }
        return null;
    }

    /** The list of the consultations tab. */
    private static ListView endedList(HistoricalServiceFragmentActivity history) {
        // Same lookup as customerList, for the consultations tab; null while that tab has no view.
        for (Fragment tab : history.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HistoricalPrediagnosisFragment && tab.getView() != null) {
                return (ListView) tab.getView().findViewById(R.id.plv_list);
            }
        }
        return null;
    }
}
