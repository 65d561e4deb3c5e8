package com.calrevan.face2face.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The doctors tab: the list from the server, a city filter, the names offered while searching, a search by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoctorFragmentTest {

    @Rule
    public final StandIn fixture = StandIn.appStarted();

    @Test
    public void doctorsAreListedFilteredByCityAndNamesOfferedWhileSearching() throws Exception {
        final DoctorFragment fragment = showDoctors();
        int all = fragment.doctors.size();
        assertTrue(all > 1);

        // a city from the filter: only that city's doctors stay
        ListView cities = fragment.filterPopup.getContentView().findViewById(R.id.lv_filtrate_city);
        int springfield = fragment.cityNames.indexOf("Springfield");
        assertTrue(springfield > 0);
        fragment.doctors.clear();
        cities.performItemClick(null, springfield, springfield);
        StandIn.await(() -> !fragment.doctors.isEmpty());
        assertTrue(fragment.doctors.size() < all);
        for (Doctor doctor : fragment.doctors) {
            assertEquals("Springfield", doctor.getCityStr());
        }

        // typing in the search box offers the names that match
        EditText search = fragment.searchEdit;
        search.requestFocus();
        search.setText("Carol");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StandIn.await(() -> !fragment.searchResults.isEmpty());
        assertEquals("Dr. Carol Lee", fragment.searchResults.get(0).keyword);
        assertEquals(View.VISIBLE, fragment.searchContainer.getVisibility());

        // the search key lists the doctors of that name
        fragment.doctors.clear();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> !fragment.doctors.isEmpty());
        assertEquals("Dr. Carol Lee", fragment.doctors.get(0).getName());
    }

    @Test
    public void aChosenDepartmentIsClearedWithAllDepartments() throws Exception {
        final DoctorFragment fragment = showDoctors();
        int all = fragment.doctors.size();
        ListView departments = fragment.departmentSelector.findViewById(R.id.first_list);
        ListView subDepartments = fragment.departmentSelector.findViewById(R.id.second_list);

        // Dermatology, eczema: its one doctor
        departments.performItemClick(null, 2, 2);
        subDepartments.performItemClick(null, 0, 0);
        StandIn.await(() -> !fragment.doctors.isEmpty());
        assertEquals(1, fragment.doctors.size());
        assertEquals("Dr. David Kim", fragment.doctors.get(0).getName());

        // the first entry, all departments, clears it
        departments.performItemClick(null, 0, 0);
        subDepartments.performItemClick(null, 0, 0);
        StandIn.await(() -> fragment.doctors.size() == all);
        assertEquals(fragment.getString(R.string.doctor_filtrate_options_all_department), fragment.departmentCheckBox.getText().toString());
    }

    @Test
    public void aNewLocationClearsTheChosenDepartment() throws Exception {
        final DoctorFragment fragment = showDoctors();
        int all = fragment.doctors.size();
        // Dermatology, eczema
        ((ListView) fragment.departmentSelector.findViewById(R.id.first_list)).performItemClick(null, 2, 2);
        ((ListView) fragment.departmentSelector.findViewById(R.id.second_list)).performItemClick(null, 0, 0);
        StandIn.await(() -> fragment.doctors.size() == 1);

        // the city chosen elsewhere: all doctors again, and the department filter opens at all departments
        fragment.doctors.clear();
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("location_change"));
        StandIn.await(() -> !fragment.doctors.isEmpty());
        assertEquals(all, fragment.doctors.size());
        AppHost.tap(fragment.getView().findViewById(R.id.rl_filtrate_department_btn));
        assertEquals(fragment.getString(R.string.doctor_filtrate_options_all_department), fragment.departmentCheckBox.getText().toString());
        assertArrayEquals(new int[]{0, 0}, fragment.departmentPosition);
    }

    @Test
    public void aFirstVisitsGuideShowsInTheScreensWindow() throws Exception {
        // the tab made while its screen starts, as the main screen does when it opens on the doctors
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).create();
        DoctorFragment fragment = new DoctorFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        screen.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.guidePopup.isShowing());
        // a device refuses a popup window without the window token of its screen
        assertNotNull(((WindowManager.LayoutParams) fragment.guidePopup.getContentView().getRootView().getLayoutParams()).token);
    }

    /** The doctors tab on a screen, once its first list is in. */
    private static DoctorFragment showDoctors() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoctorFragment fragment = new DoctorFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        StandIn.await(() -> !fragment.doctors.isEmpty());
        return fragment;
    }
}
