/*
 * Drives ConsultantDetailActivity for one doctor while signed in. Following takes a single tap,
 * while unfollowing needs the confirm button of the dialog the tap opens. Afterwards the server's
 * doctor info is checked for the unfollow. The remaining taps only check which screen each button
 * starts and, for history, which list type it asks for. withText searches a view tree depth first
 * for a TextView whose text equals the given string.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.common.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A doctor's page: follow him and no longer (after a confirmation), consult him, his consultations with the user. */
@RunWith(RobolectricTestRunner.class)
public class ConsultantDetailTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    /**
     * Checks a view before its children and returns the first match in that order, or null when
     * nothing matches. text must not be null because equals is called on it.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aDoctorIsFollowedUnfollowedAndConsulted() throws Exception {
        AppSettings.setLoginState(true);
        ConsultantDetailActivity page = Robolectric.buildActivity(ConsultantDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsultantDetailActivity.class).putExtra("DoctorId", 102)).setup().get();
        // The doctor loads after setup, so the test polls for it before reading the page's texts.
        StandIn.await(() -> page.doctor != null);
        assertTrue(AppHost.visibleTexts(page).contains("Dr. David Kim"));
        AppHost.tap(page.findViewById(R.id.attentionLayout));
        // The follow request completes asynchronously, so the flag is polled rather than read
        // straight after the tap.
        StandIn.await(() -> page.attention);
        // While the doctor is followed, the button's label switches to the unfollow wording
        // checked here.
        assertEquals("取消关注", page.attentionText.getText().toString());

        AppHost.tap(page.findViewById(R.id.attentionLayout));
        // The dialog's confirm button is found by its label within the decor view, because the
        // test holds no reference to it.
        View confirm = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppHost.tap(confirm);
        StandIn.await(() -> !page.attention);
        // Reading the doctor back from the server confirms that the unfollow reached it, not just
        // that the page's flag changed.
        assertFalse(backend.post("/doctor/info.json", "id", "102").getJSONObject("info").getBooleanValue("attention"));

        AppHost.tap(page.findViewById(R.id.appointDiagnoseButton));
        assertEquals(AppointDiagnosisActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        AppHost.tap(page.findViewById(R.id.historyLayout));
        Intent history = shadowOf(page).getNextStartedActivity();
        assertEquals(com.calrevan.client.ui.diagnose.activity.DiagnosisHistoryV4Activity.class.getName(), history.getComponent().getClassName());
        // The history screen must be asked for one doctor's orders. The type extra defaults to 0
        // when absent, so a missing extra fails this check.
        assertEquals(com.calrevan.client.ui.manager.HistoryOrderManager.TYPE_DOCTOR,
                history.getIntExtra(com.calrevan.client.ui.manager.HistoryOrderManager.EXTRA_TYPE, 0));
    }
}
