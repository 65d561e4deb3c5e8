/*
 * Drives the log-in screen under Robolectric against the StandIn backend rule, which starts with
 * nobody signed in, and checks each outcome through toasts, AppSettings, PrefsStore and started
 * activities. setUp resets the user id to 0 and sets up a fresh LoginActivity, and tearDown
 * destroys it, so no screen state carries from one test to the next. The tests call touch before
 * typing into the "_copy" fields, so the form's panel has slid up before they are filled. Results
 * that depend on the server are polled with StandIn.await; checks the screen makes alone are
 * asserted at once.
 */
package com.calrevan.personal.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.personal.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log-in: by password, by SMS code (a new user then sets a password), and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * No user is signed in; the password test logs in with mobile 13800000001 and password
     * secret1.
     */
    @Rule
    public final StandIn backend = StandIn.nobodySignedIn();
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() {
        // User id 0 means nobody is signed in; the wrong-password test asserts it is still 0 after
        // the refusal.
        AppSettings.setUserId(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The screen opens with type 1; ProfileTest shows log-out opening it with type 2.
        intent.putExtra("LOGIN_GETINTENT_TYPE", 1);
        // setup() runs create, start and resume, so the views exist and take taps when each test
        // begins.
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Ends the screen's lifecycle so the next test's new activity shares nothing with it.
        controller.pause().stop().destroy();
    }

    /** Touches a field of the log-in form, as the user does to type: the form's panel slides up. */
    private void touch(int id) {
        android.view.View field = activity.findViewById(id);
        long now = android.os.SystemClock.uptimeMillis();
        // A down then an up event at (1, 1) deliver real MotionEvents to the field's touch
        // handling, which a plain click would not.
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs 400 ms of main-looper time so the slide-up finishes before the test types.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        // Touching et_phone brings up the panel whose et_phone_copy and et_password_copy fields
        // are then filled.
        touch(R.id.et_phone);
        type(R.id.et_phone_copy, "13800000001");
        type(R.id.et_password_copy, "nope");
        // With both fields filled the button is on, so the refusal of "nope" below comes from the
        // server's answer.
        assertTrue(activity.findViewById(R.id.btn_pwd_login_copy).isEnabled());
        AppHost.tap(activity.findViewById(R.id.btn_pwd_login_copy));
        // The refusal arrives later as a toast; until then the user id stays 0 and the screen
        // stays open.
        StandIn.await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, (int) AppSettings.getUserId());
        assertFalse(activity.isFinishing());

        type(R.id.et_password_copy, "secret1");
        AppHost.tap(activity.findViewById(R.id.btn_pwd_login_copy));
        StandIn.await(() -> activity.isFinishing());
        // A good password stores user 1 and its name, then finishes the screen.
        assertEquals(1, (int) AppSettings.getUserId());
        assertEquals("Alice Example", AppSettings.getUserName());
        // The flag lives in the per-user store "common" plus the user id, here common1; 2 marks an
        // account with a password, as the new-user test shows 1 turning into 2.
        assertEquals(2, PrefsStore.getInstance().useStore("common1").getInt("is_set_pwd"));
    }

    @Test
    public void anEmptyMobileIsCaughtOnTheScreen() throws Exception {
        // ll_change_login switches to code log-in; with the mobile empty, both sending a code and
        // logging in are refused at once with the same toast, so nothing is awaited.
        AppHost.tap(activity.findViewById(R.id.ll_change_login));
        AppHost.tap(activity.findViewById(R.id.tv_send_sms_code));
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        AppHost.tap(activity.findViewById(R.id.btn_verification_login));
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codeLoginOfANewMobileGoesOnToSetAPassword() throws Exception {
        // A mobile with no account, so the code log-in creates one.
        String mobile = "13900000123";
        AppHost.tap(activity.findViewById(R.id.ll_change_login));
        type(R.id.et_mobile, mobile);
        TextView send = (TextView) activity.findViewById(R.id.tv_send_sms_code);
        AppHost.tap(send);
        // Waits until the backend has recorded a code for this mobile and the button has turned
        // off for its countdown.
        StandIn.await(() -> backend.server.store().sentCode(mobile) != null && !send.isEnabled());
        // the code timer: 60 s of countdown on the button, then it can be asked for again
        assertTrue(send.getText().toString().matches("Resend \\(\\d+s\\)"));
        // After 30 s the countdown still runs; 31 s more pass the 60 s mark, turning the button
        // back on with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(send.isEnabled());
        assertEquals("Get code", send.getText().toString());

        touch(R.id.et_code);
        // The code typed is the one the backend recorded as sent to this mobile.
        type(R.id.et_code_copy, backend.server.store().sentCode(mobile));
        type(R.id.et_mobile_copy, mobile);
        ((android.widget.CheckBox) activity.findViewById(R.id.cb_reg_trick_copy)).setChecked(true);
        // With code, mobile and the checked box on the slid-up panel, log-in creates the user and
        // finishes the screen.
        AppHost.tap(activity.findViewById(R.id.btn_verification_login_copy));
        StandIn.await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The new account has no password yet, so the next screen is SetPasswordActivity.
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        int uid = AppSettings.getUserId();
        // Users 1 and 2 exist beforehand, so the new user's id is above 2; its flag is 1 until a
        // password is set.
        assertTrue(uid > 2);
        assertEquals(1, PrefsStore.getInstance().useStore("common" + uid).getInt("is_set_pwd"));

        // the new user sets a password; the server wants 6 to 12 characters
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        // The password screen is built from the intent the log-in screen started, so it gets that
        // intent's extras.
        EditText password = (EditText) set.findViewById(R.id.et_pwd);
        // the field the user types in has the focus
        shadowOf(set).setCurrentFocus(password);
        // "abc" has 3 characters, under 6, so it is refused with the length toast; "secret7" has 7
        // and is accepted.
        password.setText("abc");
        AppHost.tap(set.findViewById(R.id.btn_confirm));
        StandIn.await(() -> "A password has 6 to 12 characters".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("secret7");
        AppHost.tap(set.findViewById(R.id.btn_confirm));
        StandIn.await(() -> set.isFinishing());
        // Setting the password turns the new user's flag from 1 into 2.
        assertEquals(2, PrefsStore.getInstance().useStore("common" + uid).getInt("is_set_pwd"));
    }

    @Test
    public void weChatLogInSaysTheClientIsMissing() {
        // tv_use_third brings up the third-party log-in choices, which get 400 ms of looper time
        // to appear.
        AppHost.tap(activity.findViewById(R.id.tv_use_third));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AppHost.tap(activity.findViewById(R.id.rl_wx_login));
        // No WeChat client is installed under Robolectric, so tapping the WeChat row gives this
        // toast and starts no activity.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
