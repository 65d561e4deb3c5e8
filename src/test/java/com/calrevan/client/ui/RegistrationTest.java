/*
 * Drives the two sign-up screens with Robolectric against a backend rule that starts with nobody
 * signed in, and checks each screen's validation toasts before a sign-up goes through. Each test
 * clears the stored user id, fills fields by view id and taps through AppHost. StandIn.await waits
 * on asynchronous server work such as the sent SMS code or the activity finishing. Success is
 * checked twice: by what AppSettings now holds, and by a fresh login post to the backend with the
 * new mobile and password.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.common.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing up: mobile and SMS code (the agreement ticked), then nickname and password; or all on one page. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own backend
     * with no session.
     */
    @Rule
    public final StandIn backend = StandIn.nobodySignedIn();

    @Test
    public void aMobileWithItsCodeSignsUpWithANicknameAndPassword() throws Exception {
        // AppSettings is static, so a user id left by an earlier test could satisfy the later
        // check; resetting it to 0 means only this sign-up can raise it.
        AppSettings.setUserId(0);
        RegistFragmentActivity activity = Robolectric.buildActivity(RegistFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistFragmentActivity.class)).setup().get();
        String mobile = "13900000789";
        // a harmless mistake: next with the mobile empty
        ((EditText) activity.findViewById(R.id.regist_code_input)).setText("123456");
        AppHost.tap(activity.findViewById(R.id.custom_action_bar_next_layout));
        assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.regist_code_mobile_input)).setText(mobile);
        AppHost.tap(activity.findViewById(R.id.regist_code_send_btn));
        // The SMS code is sent asynchronously, so the test waits until the server's store holds
        // one for this mobile; reading it earlier would type null into the field.
        StandIn.await(() -> backend.server.store().sentCode(mobile) != null);
        ((EditText) activity.findViewById(R.id.regist_code_input)).setText(backend.server.store().sentCode(mobile));
        AppHost.tap(activity.findViewById(R.id.custom_action_bar_next_layout));
        // Even with a correct code, next is refused until the agreement box is ticked.
        assertEquals("请选择同意用户服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.regist_code_agree_check)).setChecked(true);
        AppHost.tap(activity.findViewById(R.id.custom_action_bar_next_layout));
        // The nickname and password fields only exist once the second step is shown, so the test
        // waits for first_edt to be found before typing into it.
        StandIn.await(() -> activity.findViewById(R.id.first_edt) != null);

        ((EditText) activity.findViewById(R.id.first_edt)).setText("Dana");
        ((EditText) activity.findViewById(R.id.second_edt)).setText("abc");
        AppHost.tap(activity.findViewById(R.id.custom_action_bar_next_layout));
        // A three-character password fails the length rule; the assertion after it shows the
        // screen stays open.
        assertEquals("请输入6-12位的密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.second_edt)).setText("danapass");
        AppHost.tap(activity.findViewById(R.id.custom_action_bar_next_layout));
        StandIn.await(() -> activity.isFinishing());
        // Only a completed sign-up replaces the 0 set at the start, and the new account's id must
        // be greater than 2.
        assertTrue(AppSettings.getUserId() > 2);
        assertEquals("Dana", AppSettings.getUserName());
        // A login that returns code 0 shows the server itself stored this mobile with the chosen
        // password, not only the client's settings.
        assertEquals(0, backend.post("/user/login.json", "mobile", mobile, "password", "danapass").getIntValue("code"));
    }

    @Test
    public void theOnePageSignUpChecksItsFieldsThenSignsUp() throws Exception {
        AppSettings.setUserId(0);
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class)).setup().get();
        // With every field empty, the nickname is the first rule reported.
        AppHost.tap(activity.findViewById(R.id.regist_main_regist_btn));
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.regist_main_nickname_input)).setText("Erin");
        ((EditText) activity.findViewById(R.id.regist_main_mobile_input)).setText("13900000790");
        ((EditText) activity.findViewById(R.id.regist_main_password_input)).setText("abc");
        AppHost.tap(activity.findViewById(R.id.regist_main_regist_btn));
        // With the nickname and mobile filled in, the short password is the next rule to fail;
        // this one-page form asks for no SMS code.
        assertEquals("请输入6~12位密码！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.regist_main_password_input)).setText("erinpass");
        AppHost.tap(activity.findViewById(R.id.regist_main_regist_btn));
        StandIn.await(() -> activity.isFinishing());
        assertEquals("Erin", AppSettings.getUserName());
        // The server accepts a login with the new account's mobile and password.
        assertEquals(0, backend.post("/user/login.json", "mobile", "13900000790", "password", "erinpass").getIntValue("code"));
    }
}
