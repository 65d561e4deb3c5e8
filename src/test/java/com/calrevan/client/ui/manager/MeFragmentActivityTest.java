/*
 * Marks the app signed in, builds the me screen and polls until the personal module's username
 * view exists. It then checks that the view shows the signed-in user's name.
 */
package com.calrevan.client.ui.manager;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import backend.StandIn;

import com.calrevan.common.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older "me" screen shows the me page of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentActivityTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void showsTheSignedInUsersPage() throws Exception {
        // The backend rule signs the user in on the server side, and the app's own login flag in
        // AppSettings is set here as well.
        AppSettings.setLoginState(true);
        MeFragmentActivity activity = Robolectric.buildActivity(MeFragmentActivity.class).setup().get();
        StandIn.await(() -> activity.findViewById(com.calrevan.personal.R.id.tv_me_username) != null);
        assertEquals("Alice Example",
                ((TextView) activity.findViewById(com.calrevan.personal.R.id.tv_me_username)).getText().toString());
    }
}
