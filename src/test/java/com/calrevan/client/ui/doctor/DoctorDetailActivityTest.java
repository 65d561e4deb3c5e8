/*
 * Drives the doctor detail page through a follow, an unfollow and its list of consultations, while
 * signed in and backed by the backend rule. The page is opened for doctor 101 after one
 * consultation exists. Each tap on the follow area is checked two ways: by the label the page
 * shows, and by the follow list the backend returns. Following takes a single tap. Unfollowing
 * also needs the confirmation dialog that the second tap opens.
 */
package com.calrevan.client.ui.doctor;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.ui.doctor.activity.DoctorDetailActivity;
import com.calrevan.common.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older doctor page against the stand-in: following the doctor and no longer, my consultations with him. */
@RunWith(RobolectricTestRunner.class)
public class DoctorDetailActivityTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    /**
     * Counts the entries in the result array of the backend's follow-list page, so 0 means the
     * doctor is not followed.
     */
    private int followed() {
        return backend.post("/doctor_attention/list2.json").getJSONObject("page").getJSONArray("result").size();
    }

    @Test
    public void followAndUnfollowTheDoctorAndSeeMyConsultations() throws Exception {
        // signed in as the app's sign-in leaves it
        AppSettings.setLoginState(true);
        // This creates the single consultation that the page's records list is then expected to
        // hold.
        backend.doctorOrder("A cough for a week.");
        DoctorDetailActivity page = Robolectric.buildActivity(DoctorDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("DoctorId", 101)).setup().get();
        TextView attention = (TextView) page.findViewById(R.id.attentionText);
        // The label loads asynchronously. It is awaited in its not-followed form before any tap,
        // so the first tap starts from a known state.
        StandIn.await(() -> "关注".equals(attention.getText().toString()));
        assertEquals("Dr. Carol Lee", ((TextView) page.findViewById(R.id.doctorName)).getText().toString());
        ListView records = (ListView) page.findViewById(R.id.planList);
        assertEquals(1, records.getAdapter().getCount());

        // While the doctor is not followed, one tap follows with no dialog. The label flips, and
        // the backend list grows to one entry.
        AppHost.tap(page.findViewById(R.id.attentionLayout));
        StandIn.await(() -> "取消关注".equals(attention.getText().toString()));
        assertEquals(1, followed());

        // A tap while following opens a confirmation dialog. The unfollow only goes through once
        // its confirm view is tapped.
        AppHost.tap(page.findViewById(R.id.attentionLayout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.tap(confirm.findViewById(R.id.tv_common_confirm));
        StandIn.await(() -> "关注".equals(attention.getText().toString()));
        assertEquals(0, followed());
    }
}
