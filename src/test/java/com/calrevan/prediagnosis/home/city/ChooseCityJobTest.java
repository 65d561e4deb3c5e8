package com.calrevan.prediagnosis.home.city;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevan.client.ui.MainEntrance;
import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.city.activity.CityListActivity;
import com.calrevan.prediagnosis.home.city.activity.SetCityDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Without a city the app asks for one: the user picks it from the cities on show, it is set on the
 * server and kept, and the main screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityJobTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theCityTappedInTheListIsSetKeptAndShown() {
        PrefsStore.getInstance().useStore("SYS_SETTING_RMS").putBoolean("isInstalled", true);
        host.logIn("13800000001", "secret1");
        assertSame(MainEntrance.class, host.launch().getClass());
        // with no city chosen and none located, the app asks for one
        host.locationFails();
        Activity prompt = host.top();
        assertSame(SetCityDialog.class, prompt.getClass());
        AppHost.tap(prompt.findViewById(R.id.tv_to_set));

        Activity cities = host.settle();
        assertSame(CityListActivity.class, cities.getClass());
        ListView list = ((StickyListHeadersListView) cities.findViewById(R.id.lv_city)).getWrappedList();
        // the cities by letter are on show
        AppHost.rowShowing(list, "Springfield");
        AppHost.tap(AppHost.rowShowing(list, "Shelbyville"));

        Activity main = host.settle();
        assertSame(MainEntrance.class, main.getClass());
        assertEquals("Shelbyville", PrefsStore.getInstance().useStore("common" + AppSettings.getUserId()).getString("user_city"));
        // the home tab shortens a name of more than three letters
        assertEquals("She...", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }
}
