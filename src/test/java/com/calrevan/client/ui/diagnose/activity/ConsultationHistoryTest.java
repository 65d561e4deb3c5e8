/*
 * Checks the history screen against a backend rule started with the app, with orders seeded on the
 * server first. One test opens an ended consultation and inspects the intent the screen starts.
 * Another opens the screen for one doctor and expects only that doctor's orders. The last ends the
 * session first and expects the server's refusal as a toast. Each wait watches the screen's
 * diagnoseList, which fills once the server answers.
 */
package com.calrevan.client.ui.diagnose.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.ui.manager.HistoryOrderManager;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.prediagnosis.home.activity.TalkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

/** The older consultation history: the ended consultations, each opening its talk. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationHistoryTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    @Test
    public void anEndedConsultationIsListedAndOpensItsTalk() throws Exception {
        long orderId = backend.doctorOrder("A cough for two weeks");
        backend.take(orderId);
        backend.doctorFinishes(orderId, "Rest and drink water");
        DiagnosisHistoryV4Activity history = Robolectric.buildActivity(DiagnosisHistoryV4Activity.class,
                new Intent(backend.app, DiagnosisHistoryV4Activity.class)).setup().get();
        ListView list = (ListView) history.findViewById(R.id.history_listview);
        // diagnoseList is read directly; one entry means the single ended order has loaded.
        StandIn.waitFor("the ended consultation", () -> history.diagnoseList.size() == 1);
        AppHost.tap(AppHost.rowShowing(list, "Dr. Carol Lee"));
        // Robolectric records started activities instead of launching them, so the next started
        // intent is the one the tap produced.
        Intent talk = shadowOf(history).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        // The talk receives the whole DiagnoseInfo as a serializable extra, and its id is the
        // seeded order's id.
        assertEquals(orderId, ((DiagnoseInfo) talk.getSerializableExtra("diagnoseInfo")).getId());
    }

    @Test
    public void fromADoctorsPageOnlyThatDoctorsConsultationsAreListed() throws Exception {
        long withCarol = backend.doctorOrder("A cough for two weeks");
        backend.take(withCarol);
        backend.doctorFinishes(withCarol, "Rest and drink water");
        long withDavid = backend.waitingOrder("A headache every morning");
        // The second order is taken by doctor 102 through a direct post, so the two ended orders
        // belong to different doctors.
        backend.post("/doctor_side/take.json", "orderId", String.valueOf(withDavid), "did", "102");
        backend.doctorFinishes(withDavid, "Sleep more");
        Doctor david = new Doctor();
        david.setId(102);
        // Only the doctor's id is set; the type extra selects the doctor view, and the doctor is
        // passed as mDoctor.
        Intent intent = new Intent(backend.app, DiagnosisHistoryV4Activity.class)
                .putExtra(HistoryOrderManager.EXTRA_TYPE, HistoryOrderManager.TYPE_DOCTOR).putExtra("mDoctor", david);
        DiagnosisHistoryV4Activity history = Robolectric.buildActivity(DiagnosisHistoryV4Activity.class, intent).setup().get();
        StandIn.waitFor("David's consultation", () -> history.diagnoseList.size() == 1);
        // Of the two ended orders, only the one taken by doctor 102 is listed.
        assertEquals(withDavid, history.diagnoseList.get(0).getId());
    }

    @Test
    public void aPageTheServerRefusesShowsItsMessage() throws Exception {
        // the user logs in on another phone, which ends this phone's session
        new URL(backend.server.baseUrl() + "/user/login.json?mobile=13800000001&password=secret1").openStream().close();
        Robolectric.buildActivity(DiagnosisHistoryV4Activity.class, new Intent(backend.app, DiagnosisHistoryV4Activity.class)).setup();
        // The refusal arrives after the page request returns, so the test waits for any toast
        // before checking its text.
        StandIn.waitFor("the server's message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your login has expired, please log in again", ShadowToast.getTextOfLatestToast());
    }
}
