package com.calrevan.prediagnosis.home.city;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import backend.StandIn;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.Screens;
import com.calrevan.prediagnosis.home.city.activity.CityListActivity;
import com.calrevan.prediagnosis.home.city.activity.SetCityDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Without a city the app asks for one: the chosen city is set on the server and kept. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityJobTest {

    @Rule
    public final StandIn standIn = StandIn.signedIn();

    @Test
    public void theChosenCityIsSetAndKept() throws Exception {
        SetCityDialog prompt = Robolectric.buildActivity(SetCityDialog.class).setup().get();
        AppHost.tap(prompt.findViewById(R.id.tv_to_set));
        CityListActivity cities = standIn.follow(CityListActivity.class);
        ListView list = ((StickyListHeadersListView) cities.findViewById(R.id.lv_city)).getWrappedList();
        StandIn.waitFor("the cities", () -> list != null && list.getAdapter() != null && list.getAdapter().getCount() > 3);
        assertTrue(Screens.rowTexts(list).contains("Shelbyville"));

        // the header comes first; the cities go by their pinyin
        list.performItemClick(null, 2, 2);
        StandIn.waitFor("the city set", cities::isFinishing);
        assertEquals("Shelbyville", PrefsStore.getInstance().useStore("common" + AppSettings.getUserId()).getString("user_city"));
    }
}
