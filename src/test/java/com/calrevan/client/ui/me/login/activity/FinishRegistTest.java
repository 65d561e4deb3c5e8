/*
 * Drives the screen that finishes a WeChat registration, with the open id, token and nickname
 * passed as intent extras, against a backend StandIn where nobody is signed in. A first submit
 * without a mobile must be refused with a toast while the screen stays open. A second submit with
 * the mobile filled must finish the screen and save the user. Last, a WeChat login with the same
 * open id must return the user id saved locally.
 */
package com.calrevan.client.ui.me.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/** Finishing an account made through WeChat: with a name and a mobile the account is made and signed in. */
@RunWith(RobolectricTestRunner.class)
public class FinishRegistTest {

    @Rule
    public final StandIn backend = StandIn.nobodySignedIn();

    @Test
    public void finishingAWeChatRegistration() throws Exception {
        FinishRegistActivity activity = Robolectric.buildActivity(FinishRegistActivity.class, new Intent()
                .putExtra("index", 2).putExtra("openid", "wx-open-7").putExtra("accessToken", "token-7")
                .putExtra("nickname", "Wei Example")).setup().get();
        // The nickname extra prefills the name field, so at the first submit only the phone field
        // is empty.
        assertEquals("Wei Example", ((EditText) activity.findViewById(R.id.input_name)).getText().toString());
        AppHost.tap(activity.findViewById(R.id.button_submit));
        assertEquals(activity.getString(R.string.phone_or_name_is_null), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.input_phone)).setText("13900000777");
        AppHost.tap(activity.findViewById(R.id.button_submit));
        // Submitting waits on the backend, and the screen finishes only after it answers, so the
        // saved settings are read after this wait.
        StandIn.await(() -> activity.isFinishing());
        assertEquals("Wei Example", AppSettings.getUserName());
        assertEquals("13900000777", AppSettings.getUserMobile());
        // WeChat now signs in to the new account
        assertEquals(AppSettings.getUserId().intValue(),
                backend.post("/user/login_by_wx.json", "openid", "wx-open-7").getJSONObject("info").getIntValue("id"));
    }
}
