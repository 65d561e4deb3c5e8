/*
 * Drives the doctor page, the my-doctors list and the reviews page against a fixture backend that
 * each test starts fresh through the rule. Screens are built with Robolectric and tapped like a
 * user would tap them. The tests then wait for the asynchronous loads and check both the visible
 * text and the server's own records through direct posts. Following must happen before my-doctors
 * can list the doctor, and unfollowing needs the dialog's confirm button.
 */
package com.calrevan.face2face.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;
import com.calrevan.client.AppHost;

import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.R;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A doctor's page: the doctor from the server, following and unfollowing, my doctors, the reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoctorDetailNewActivityTest {

    @Rule
    public final StandIn fixture = StandIn.appStarted();

    /**
     * Asks the server for page 1 of followed doctors and looks for doctor 101 in the raw JSON text
     * of the result array. Only that first page is searched.
     */
    private boolean followed() throws Exception {
        return fixture.post("/doctor_attention/list2.json", "page", "1").getJSONObject("page").getJSONArray("result")
                .toJSONString().contains("\"id\":101");
    }

    @Test
    public void aDoctorIsShownFollowedListedAmongMyDoctorsAndUnfollowed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailNewActivity.class);
        intent.putExtra("DoctorId", 101);
        final DoctorDetailNewActivity detail = Robolectric.buildActivity(DoctorDetailNewActivity.class, intent).setup().get();
        // The doctor is loaded asynchronously, so the name and follow label are checked only once
        // the field has been filled.
        StandIn.await(() -> detail.doctor != null);
        assertEquals("Dr. Carol Lee", ((TextView) detail.findViewById(R.id.doctor_name)).getText().toString());
        final TextView attention = (TextView) detail.findViewById(R.id.tv_attention);
        assertEquals("关注", attention.getText().toString());

        AppHost.tap(attention);
        StandIn.await(() -> "已关注".equals(attention.getText().toString()));
        assertTrue(followed());

        // Built after the follow, so its first load already includes doctor 101.
        final MyDoctorActivity mine = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.lv_my_doctor_list);
        // The adapter also counts header rows, as the second test shows by unwrapping it. Waiting
        // for more than two items means real rows have arrived, and position 1 is then taken as
        // doctor 101's row.
        StandIn.await(() -> list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(101, opened.getIntExtra("DoctorId", 0));

        AppHost.tap(attention);
        // Unfollowing is not immediate: the second tap only opens a dialog, and the label reverts
        // only after its confirm button is tapped.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        StandIn.await(() -> "关注".equals(attention.getText().toString()));
        assertTrue(!followed());
    }

    @Test
    public void loadingMoreOfMyDoctorsKeepsTheFirstPage() throws Exception {
        // 12 doctors followed, a page holds 10: page 2 is the two followed first
        for (int i = 1; i <= 8; i++) {
            fixture.addDoctor("Dr. Added " + i);
        }
        // Four seeded doctors and the eight just added make twelve follows, made in this order.
        // The list shows the newest first, so page 1 holds 1008 down to 103, and page 2 holds 102
        // and 101.
        for (long did : new long[] {101, 102, 103, 104, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008}) {
            fixture.post("/doctor_attention/attention.json", "did", String.valueOf(did));
        }
        MyDoctorActivity mine = Robolectric.buildActivity(MyDoctorActivity.class).setup().get();
        final PullToRefreshListView list = (PullToRefreshListView) mine.findViewById(R.id.lv_my_doctor_list);
        final ListAdapter doctors = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StandIn.await(() -> doctors.getCount() == 10);

        // the user scrolls to the end; the list comes to rest there and loads more
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.await(() -> doctors.getCount() != 10);
        // Twelve rather than two proves the second page was appended to the first instead of
        // replacing it.
        assertEquals(12, doctors.getCount());
        assertEquals("Dr. Added 8", ((Doctor) doctors.getItem(0)).getName());
        // Position 11, the last row, is doctor 101, the first one followed, which confirms the
        // newest-first order across both pages.
        assertEquals("Dr. Carol Lee", ((Doctor) doctors.getItem(11)).getName());
    }

    @Test
    public void allReviewsOfTheDoctorAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorPraiseActivity.class);
        // This screen reads the doctor from a differently named extra than the doctor page does.
        intent.putExtra("DOCTOR_ID", 101);
        DoctorPraiseActivity praise = Robolectric.buildActivity(DoctorPraiseActivity.class, intent).setup().get();
        final ListView list = praise.listView;
        // The seeded data holds one review for doctor 101, so exactly one row is expected once the
        // load finishes.
        StandIn.await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        AppHost.rowShowing(list, "Very patient and clear.");
    }
}
