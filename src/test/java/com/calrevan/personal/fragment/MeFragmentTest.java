/*
 * Hosts MeFragment in a bare FragmentActivity with the signed-in user from the StandIn rule. It
 * checks the name and bound number in the head, waits for the coin entry the server keeps, and
 * follows two entries to the screens they open.
 */
package com.calrevan.personal.fragment;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.personal.R;
import com.calrevan.personal.activity.MyBalanceActivity;
import com.calrevan.personal.activity.MyPersonalInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The me tab: the user's head and the entries to the personal screens. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void showsTheUserAndOpensThePersonalScreens() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MeFragment me = new MeFragment();
        // commit only schedules the transaction. executePendingTransactions runs it right away, so
        // the fragment is attached to host before the waits and lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        StandIn.await(() -> me.getView() != null);
        assertEquals("Alice Example", ((TextView) host.findViewById(R.id.tv_me_username)).getText().toString());
        assertEquals("13800000001", ((TextView) host.findViewById(R.id.tv_head_bind_number)).getText().toString());
        // Alice still has coins, so the server keeps the coin entry
        StandIn.await(() -> host.findViewById(R.id.rl_my_kangda_coin).isShown());

        AppHost.tap(host.findViewById(R.id.rl_my_balance));
        // Each getNextStartedActivity call removes the intent it returns, so the second call sees
        // the start from the second tap and not the first again.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyBalanceActivity.class.getName(), next.getComponent().getClassName());
        AppHost.tap(host.findViewById(R.id.rl_my_personal));
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyPersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        // The message entry only has to be shown; where it leads is not checked.
        assertTrue(host.findViewById(R.id.rl_my_message).isShown());
    }
}
