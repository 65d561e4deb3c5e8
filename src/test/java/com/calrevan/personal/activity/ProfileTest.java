/*
 * Exercises the account screens of a signed-in user, Alice Example with mobile 13800000001 and
 * password secret1, against the StandIn backend rule. Each test sets up its own activity, fills
 * fields and taps, then waits with StandIn.await for the answer: a toast, a value stored in
 * AppSettings or the screen finishing. Checks the screen makes alone, such as two new passwords
 * that differ, show at once without waiting. SMS codes are read from the backend's store, where it
 * records each code it sends, so the tests can type both a wrong code and the right one.
 */
package com.calrevan.personal.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.common.AppSettings;
import com.calrevan.personal.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile and account: the personal info screen, name, password, binding a mobile, log-out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Signs the user in before each test; the name, mobile and password secret1 asserted below are
     * this account's.
     */
    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void personalInfoShowsTheUserAndLogsOut() throws Exception {
        // Name and mobile are asserted without waiting, so they show as soon as the screen is set
        // up.
        MyPersonalInfoActivity activity = Robolectric.setupActivity(MyPersonalInfoActivity.class);
        assertEquals("Alice Example", ((TextView) activity.findViewById(R.id.tv_userinfo_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_userinfo_mobile)).getText().toString());
        // the account has a password, so the server's profile offers to change it
        StandIn.await(() -> activity.findViewById(R.id.rl_modify_passowrd).isShown());

        // The switch-account button asks in a dialog; confirming signs out to user id 0, opens
        // LoginActivity with type 2 and closes this screen.
        AppHost.tap(activity.findViewById(R.id.btn_change_account));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.tap(dialog.findViewById(R.id.confirm));
        assertEquals(0, (int) AppSettings.getUserId());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("LOGIN_GETINTENT_TYPE", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nameAndPasswordChanges() throws Exception {
        // The current name comes in the UserName extra; tapping right_layout sends the new one.
        ModifyUserNameActivity name = Robolectric.buildActivity(ModifyUserNameActivity.class,
                new Intent().putExtra("UserName", "Alice Example")).setup().get();
        ((EditText) name.findViewById(R.id.et_nickname)).setText("Alice Sample");
        AppHost.tap(name.findViewById(R.id.right_layout));
        StandIn.await(() -> name.isFinishing());
        // Once the rename is accepted the screen finishes and AppSettings holds the new name.
        assertEquals("Alice Sample", AppSettings.getUserName());

        ModifyPasswordActivity password = Robolectric.setupActivity(ModifyPasswordActivity.class);
        ((EditText) password.findViewById(R.id.et_modify_old_password)).setText("secret1");
        ((EditText) password.findViewById(R.id.et_modify_new_password)).setText("secret9");
        ((EditText) password.findViewById(R.id.et_modify_comfirm_password)).setText("secret8");
        // The differing new passwords are caught on the screen, so the toast is there at once with
        // no await.
        AppHost.tap(password.findViewById(R.id.right_layout));
        assertEquals("The two new passwords differ", ShadowToast.getTextOfLatestToast());

        ((EditText) password.findViewById(R.id.et_modify_old_password)).setText("wrong1");
        ((EditText) password.findViewById(R.id.et_modify_comfirm_password)).setText("secret9");
        // With matching new passwords but a wrong old one, the refusal comes back as a toast and
        // the screen stays open.
        AppHost.tap(password.findViewById(R.id.right_layout));
        StandIn.await(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(password.isFinishing());

        ((EditText) password.findViewById(R.id.et_modify_old_password)).setText("secret1");
        // Only the right old password with matching new ones finishes the screen.
        AppHost.tap(password.findViewById(R.id.right_layout));
        StandIn.await(() -> password.isFinishing());
    }

    @Test
    public void bindingAMobileTakesTheCodeSentToIt() throws Exception {
        // The stored mobile is emptied first, so the bind screen starts for an account without
        // one.
        AppSettings.getInstance().setUserMobile("");
        BindMobileFragmentActivity activity = Robolectric.setupActivity(BindMobileFragmentActivity.class);
        String mobile = "13900000456";
        ((EditText) activity.findViewById(R.id.et_reg_mobile)).setText(mobile);
        AppHost.tap(activity.findViewById(R.id.tv_send_sms_code));
        // Waits until the backend has recorded a code for this mobile.
        StandIn.await(() -> backend.server.store().sentCode(mobile) != null);

        ((EditText) activity.findViewById(R.id.et_reg_validate_code)).setText("000000");
        // "000000" is a wrong code here; the wait skips toasts starting "You can", so it ends on a
        // different toast, the refusal, and the screen stays open.
        AppHost.tap(activity.findViewById(R.id.btn_commit_validate_code));
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("You can"));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_reg_validate_code)).setText(backend.server.store().sentCode(mobile));
        // The code really sent binds the mobile: the screen finishes with result code 3 and
        // AppSettings holds the new mobile.
        AppHost.tap(activity.findViewById(R.id.btn_commit_validate_code));
        StandIn.await(() -> activity.isFinishing());
        assertEquals(mobile, AppSettings.getUserMobile());
        assertEquals(3, shadowOf(activity).getResultCode());
    }

    @Test
    public void changingTheMobileTakesTheCodeSentToTheNewOne() throws Exception {
        // The same flow for changing the mobile, without a wrong-code step; the new mobile ends up
        // in AppSettings.
        ModifyMobileFragmentActivity activity = Robolectric.setupActivity(ModifyMobileFragmentActivity.class);
        String mobile = "13900000789";
        ((EditText) activity.findViewById(R.id.et_reg_mobile)).setText(mobile);
        AppHost.tap(activity.findViewById(R.id.tv_send_sms_code));
        StandIn.await(() -> backend.server.store().sentCode(mobile) != null);
        ((EditText) activity.findViewById(R.id.et_reg_validate_code)).setText(backend.server.store().sentCode(mobile));
        AppHost.tap(activity.findViewById(R.id.btn_commit_validate_code));
        StandIn.await(() -> activity.isFinishing());
        assertEquals(mobile, AppSettings.getUserMobile());
    }
}
