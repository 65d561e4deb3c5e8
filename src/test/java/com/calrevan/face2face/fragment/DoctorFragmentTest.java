package com.calrevan.face2face.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.Face2FaceFixture;
import com.calrevan.face2face.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The doctors tab: the list from the server, a city filter, the names offered while searching, a search by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoctorFragmentTest {

    private Face2FaceFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new Face2FaceFixture();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void doctorsAreListedFilteredByCityAndNamesOfferedWhileSearching() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final DoctorFragment fragment = new DoctorFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        Face2FaceFixture.waitFor(() -> !fragment.doctors.isEmpty());
        int all = fragment.doctors.size();
        assertTrue(all > 1);

        // a city from the filter: only that city's doctors stay
        ListView cities = fragment.cityPopup.getContentView().findViewById(R.id.lv_filtrate_city);
        int springfield = fragment.cityNames.indexOf("Springfield");
        assertTrue(springfield > 0);
        fragment.doctors.clear();
        cities.performItemClick(null, springfield, springfield);
        Face2FaceFixture.waitFor(() -> !fragment.doctors.isEmpty());
        assertTrue(fragment.doctors.size() < all);
        for (Doctor doctor : fragment.doctors) {
            assertEquals("Springfield", doctor.getCityStr());
        }

        // typing in the search box offers the names that match
        EditText search = fragment.searchEdit;
        search.requestFocus();
        search.setText("Carol");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Face2FaceFixture.waitFor(() -> !fragment.searchResults.isEmpty());
        assertEquals("Dr. Carol Lee", fragment.searchResults.get(0).keyword);
        assertEquals(View.VISIBLE, fragment.searchContainer.getVisibility());

        // the search key lists the doctors of that name
        fragment.doctors.clear();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Face2FaceFixture.waitFor(() -> !fragment.doctors.isEmpty());
        assertEquals("Dr. Carol Lee", fragment.doctors.get(0).getName());
    }
}
