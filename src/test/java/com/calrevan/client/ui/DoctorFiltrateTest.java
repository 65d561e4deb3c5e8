/*
 * Drives DoctorFiltrateActivity against the StandIn server's doctors. The first test narrows the
 * list by an area row and then a department row down to one doctor, follows him from his row's
 * like button, and taps his video with activity checking on to get a toast. The second test adds
 * eight doctors so that twelve exist, scrolls to the end of the list, and reports an idle scroll.
 * It then checks that page two was appended once, with no doctor listed twice.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.common.bean.Doctor;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The doctors filtered by area and department; a doctor followed from his row. */
@RunWith(RobolectricTestRunner.class)
public class DoctorFiltrateTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    @Test
    public void doctorsFilteredByAreaAndDepartmentAndOneFollowed() throws Exception {
        DoctorFiltrateActivity activity = Robolectric.buildActivity(DoctorFiltrateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorFiltrateActivity.class)).setup().get();
        // Four doctors are listed before filtering. The area filter then brings this to two, and
        // the department filter to one.
        StandIn.await(() -> activity.doctors.size() == 4);

        AppHost.tap(activity.findViewById(R.id.rl_area_filter));
        assertEquals(View.VISIBLE, activity.filterPanel.getVisibility());
        ListView areas = (ListView) activity.findViewById(R.id.lv_area);
        // Passing 2 as both position and id picks that row of the area list, which is expected to
        // set areaCode to 100200.
        areas.performItemClick(null, 2, 2);
        // Choosing a row closes the panel at once, before the filtered list arrives. Visibility is
        // therefore checked first and the count polled afterwards.
        assertEquals(View.GONE, activity.filterPanel.getVisibility());
        StandIn.await(() -> activity.doctors.size() == 2);
        assertEquals("100200", activity.areaCode);

        AppHost.tap(activity.findViewById(R.id.rl_department_filter));
        ((ListView) activity.findViewById(R.id.lv_department)).performItemClick(null, 3, 3);
        StandIn.await(() -> activity.doctors.size() == 1);
        assertEquals("Dr. Frank Moss", activity.doctors.get(0).getName());

        // the row's like: the doctor is followed
        org.robolectric.Shadows.shadowOf(activity.doctorListView).populateItems();
        // Children are searched in order, and the first child containing rl_like_layout is used,
        // so rows without it, such as headers, are skipped.
        View like = null;
        for (int i = 0; i < activity.doctorListView.getChildCount() && like == null; i++) {
            like = activity.doctorListView.getChildAt(i).findViewById(R.id.rl_like_layout);
        }
        AppHost.tap(like);
        StandIn.await(() -> activity.doctors.get(0).isAttention());
        // Items are populated again so that the row is rebuilt from the updated doctor before its
        // image is read.
        org.robolectric.Shadows.shadowOf(activity.doctorListView).populateItems();
        android.widget.ImageView likeImage = null;
        for (int i = 0; i < activity.doctorListView.getChildCount() && likeImage == null; i++) {
            likeImage = (android.widget.ImageView) activity.doctorListView.getChildAt(i).findViewById(R.id.img_like);
        }
        // The image is identified by the resource id that the shadow recorded the drawable being
        // created from.
        assertEquals(R.drawable.icon_like_selected,
                org.robolectric.Shadows.shadowOf(likeImage.getDrawable()).getCreatedFromResId());
        assertTrue(backend.post("/doctor_attention/list2.json", "page", "1").toJSONString().contains("Dr. Frank Moss"));

        // his video, with no player on the device: a hint instead of a crash
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        View video = null;
        for (int i = 0; i < activity.doctorListView.getChildCount() && video == null; i++) {
            video = activity.doctorListView.getChildAt(i).findViewById(R.id.doc_layout);
        }
        video.performClick(); // (its cover is not loaded here, so AppHost.tap finds nothing shown)
        // Idling the main looper lets work posted by the click run before the latest toast is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("请安装视频播放器！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingMoreAtTheEndListsTheNextPageOnce() throws Exception {
        // 12 doctors, a page holds 10: page 2 is the last two added
        for (int i = 1; i <= 8; i++) {
            backend.addDoctor("Dr. Added " + i);
        }
        DoctorFiltrateActivity activity = Robolectric.buildActivity(DoctorFiltrateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorFiltrateActivity.class)).setup().get();
        StandIn.await(() -> activity.doctors.size() == 10);

        // the user scrolls to the end; the list comes to rest there and loads more
        PullToRefreshListView list = activity.doctorListView;
        // Selecting the last item plays the part of the user's scroll. The idle scroll state
        // reported next is what prompts loading more.
        list.setSelection(list.getCount() - 1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.await(() -> activity.doctors.size() >= 12);
        // After twelve rows appear, the test waits another half second so that any second load
        // still under way would have time to add rows before counting.
        long settled = System.currentTimeMillis() + 500;
        StandIn.await(() -> System.currentTimeMillis() > settled);

        // The last two doctors added are expected on page two, and each must appear exactly once.
        // The total of twelve below rules out any other repeats.
        for (String name : new String[] {"Dr. Added 7", "Dr. Added 8"}) {
            int listed = 0;
            for (Doctor doctor : activity.doctors) {
                listed += name.equals(doctor.getName()) ? 1 : 0;
            }
            assertEquals(name, 1, listed);
        }
        assertEquals(12, activity.doctors.size());
    }
}
