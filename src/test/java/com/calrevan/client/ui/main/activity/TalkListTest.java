/*
 * Drives the talk list screen and checks which consultations it lists, which talk a row or the
 * bottom bar opens, and how a refused order id is reported. It also checks that the tab noted in
 * OrderBusiness is cleared. Orders are created through the backend before the activity is built,
 * because the screen loads them as it starts. Checks on loaded data then poll until the
 * asynchronous load arrives rather than asserting at once.
 */
package com.calrevan.client.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.ui.common.ModuleTab;
import com.calrevan.prediagnosis.home.activity.TalkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older talk list: the consultations under way, the last ended one below, a row opening its talk. */
@RunWith(RobolectricTestRunner.class)
public class TalkListTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    @Test
    public void aConsultationUnderWayOpensItsTalk() throws Exception {
        // The first order is taken and finished by the doctor, so it counts as ended, while the
        // second stays open. The list should therefore hold exactly one diagnosis under way, and
        // the bottom bar should name the ended order's doctor.
        long ended = backend.doctorOrder("A rash on the arm");
        backend.take(ended);
        backend.doctorFinishes(ended, "Use the cream twice a day");
        long underWay = backend.doctorOrder("A cough for two weeks");
        TalkListActivity list = Robolectric.buildActivity(TalkListActivity.class,
                new Intent(backend.app, TalkListActivity.class)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.f_talk_list_activity_talk_listview);
        TextView last = (TextView) list.findViewById(R.id.f_talk_list_activity_talk_name_text);
        // Both the list size and the bottom bar's text must hold in the same poll before the rows
        // are touched.
        StandIn.waitFor("the consultation under way and the last one ended",
                () -> list.diagnoses.size() == 1 && "Dr. Carol Lee".equals(last.getText().toString()));
        assertEquals(underWay, list.diagnoses.get(0).getId());

        // Header views come first in a ListView's positions, so the first data row sits at the
        // header count. For example, one header puts the first consultation at position 1.
        int row = rows.getHeaderViewsCount();
        // performItemClick needs a row view, so the adapter builds one for that position.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        StandIn.waitFor("the talk opened", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent talk = shadowOf(list).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), talk.getComponent().getClassName());
        // The talk receives the order id as a string extra, not as a long.
        assertEquals(String.valueOf(underWay), talk.getStringExtra("NOTIFICATION_DATA"));

        // the bottom bar opens the last ended consultation the same way
        AppHost.tap(list.findViewById(R.id.f_talk_list_activity_bottom_layout));
        StandIn.waitFor("its talk opened", () -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(String.valueOf(ended), shadowOf(list).getNextStartedActivity().getStringExtra("NOTIFICATION_DATA"));
    }

    @Test
    public void aRefusedOrderShowsTheServersWords() throws Exception {
        TalkListActivity list = Robolectric.buildActivity(TalkListActivity.class,
                new Intent(backend.app, TalkListActivity.class)).setup().get();
        // loadOrder is called directly with an id the backend never issued. The server's refusal
        // text, which contains the id, must appear as a toast, and no screen may be started.
        list.diagnoseLoader.loadOrder(list, 987654);
        StandIn.waitFor("the refusal shown",
                () -> "No such record (orders 987654)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(list).peekNextStartedActivity());
    }

    @Test
    public void theHomeTabTheMainScreenNotedIsClearedOnceTheListShows() {
        // as MainEntrance notes the tab it was opened for
        OrderBusiness.getInstance().setTagString(ModuleTab.PUBORDER.getTab());
        // Nothing is awaited here, so clearing the noted tab must happen during the screen's
        // setup.
        Robolectric.buildActivity(TalkListActivity.class, new Intent(backend.app, TalkListActivity.class)).setup();
        assertNull(OrderBusiness.getInstance().getTagString());
    }
}
