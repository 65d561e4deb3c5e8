/*
 * Hosts the my-doctors fragment in a bare FragmentActivity and checks that a doctor followed
 * through the backend shows in its list and opens the doctor detail screen. The follow is made
 * before the fragment exists, so the list's first load already includes that doctor.
 */
package com.calrevan.client.ui.doctor;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.R;
import com.calrevan.client.ui.doctor.activity.DoctorDetailActivity;
import com.calrevan.client.ui.doctor.fragment.MyDoctorFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** My doctors (the older fragment, in a screen that holds it) against the stand-in: the doctors I follow, one opened. */
@RunWith(RobolectricTestRunner.class)
public class MyDoctorFragmentTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    @Test
    public void theDoctorIFollowIsListedAndOpens() throws Exception {
        // Follows doctor 102 through the backend. A code of 0 means the call succeeded.
        assertEquals(0, backend.post("/doctor_attention/attention.json", "did", "102").getIntValue("code"));
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MyDoctorFragment fragment = new MyDoctorFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the committed add at once, so that getView() is not null on the next line.
        host.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
        // The list fills asynchronously. The test waits for more than two rows, then reads row 1,
        // where the followed doctor is expected.
        StandIn.await(() -> list.getAdapter().getCount() > 2);
        assertEquals("Dr. David Kim", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_doctor_name)).getText().toString());

        // The click passes 1 as both the position and the id. The detail screen is expected as the
        // next activity started from the host.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(DoctorDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
