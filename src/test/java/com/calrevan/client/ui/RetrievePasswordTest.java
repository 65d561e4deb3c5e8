/*
 * Walks the two-step password retrieval screen against a backend with nobody signed in. First it
 * requests an SMS code for the mobile of an account that already exists, then it types a new
 * password twice. The result is checked on the server: a login with the new password succeeds and
 * a login with the old one does not.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.ui.fragment.RetrievePasswordFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Retrieving a password: an SMS code to the account's mobile, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {

    @Rule
    public final StandIn backend = StandIn.nobodySignedIn();

    @Test
    public void aCodeToTheMobileLetsANewPasswordBeSet() throws Exception {
        RetrievePasswordFragmentActivity activity = Robolectric.buildActivity(RetrievePasswordFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordFragmentActivity.class)).setup().get();
        String mobile = "13800000001";
        // a harmless mistake: next with nothing typed
        AppHost.tap(activity.findViewById(R.id.custom_action_bar_next_layout));
        // With both fields empty, the first step stops at a toast.
        assertEquals("请输入手机号码和验证码！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.regist_code_mobile_input)).setText(mobile);
        AppHost.tap(activity.findViewById(R.id.regist_code_send_btn));
        // Like sign-up, the code arrives asynchronously; the test waits until the server has
        // recorded one for this mobile before reading it.
        StandIn.await(() -> backend.server.store().sentCode(mobile) != null);
        ((EditText) activity.findViewById(R.id.regist_code_input)).setText(backend.server.store().sentCode(mobile));
        AppHost.tap(activity.findViewById(R.id.custom_action_bar_next_layout));
        // The password step appears only after the code is accepted, so the wait checks both the
        // fragment's type and that its input view has been inflated.
        StandIn.await(() -> activity.currentFragment instanceof RetrievePasswordFragment
                && activity.findViewById(R.id.retrieve_password_input) != null);

        ((EditText) activity.findViewById(R.id.retrieve_password_input)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.retrieve_password_confirm_input)).setText("newpass1");
        AppHost.tap(activity.findViewById(R.id.custom_action_bar_next_layout));
        StandIn.await(() -> activity.isFinishing());
        // The new password now logs in.
        assertEquals(0, backend.post("/user/login.json", "mobile", mobile, "password", "newpass1").getIntValue("code"));
        // secret1 is the password other tests use for this account; it must now be refused, which
        // shows the password was replaced.
        assertFalse(backend.post("/user/login.json", "mobile", mobile, "password", "secret1").getIntValue("code") == 0);
    }
}
