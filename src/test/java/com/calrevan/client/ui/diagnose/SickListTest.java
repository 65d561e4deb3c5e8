package com.calrevan.client.ui.diagnose;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import backend.StandIn;

import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.Screens;
import com.calrevan.prediagnosis.home.activity.SickList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sick list (the older screens' SickList$SickListAdapter is the built SickList's adapter): the
 * user's patients, then the row that adds one.
 */
@RunWith(RobolectricTestRunner.class)
public class SickListTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void theUsersPatientsAreListed() throws Exception {
        backend.post("/order/add_pre_user.json", "name", "Tom", "gender", "1", "birthday", "20150601");
        backend.post("/order/add_pre_user.json", "name", "Lucy", "gender", "2", "birthday", "19800301");
        SickList list = Robolectric.buildActivity(SickList.class, new Intent(backend.app, SickList.class).putExtra("orderID", 0L))
                .setup().get();
        ListView rows = (ListView) list.findViewById(R.id.sick_list);
        StandIn.waitFor("the patients", () -> rows.getAdapter().getCount() == 3);
        String shown = Screens.rowTexts(rows).toString();
        assertTrue(shown, shown.contains("Tom") && shown.contains("Lucy"));
    }
}
