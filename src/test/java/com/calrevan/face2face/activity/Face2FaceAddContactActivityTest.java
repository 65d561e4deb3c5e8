/*
 * Fills in a new contact's name and mobile, requests a verification code, and enters the code that
 * the fixture server recorded for that mobile. It then checks that the page finishes with an OK
 * result carrying the new contact. The code can only be read after the send request has reached
 * the server, so the countdown field is awaited first.
 */
package com.calrevan.face2face.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import backend.StandIn;

import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.face2face.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Adding the person a visit is for, with the code the stand-in texts to their mobile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Face2FaceAddContactActivityTest {

    @Rule
    public final StandIn fixture = StandIn.appStarted();

    @Test
    public void aContactAddedWithItsCodeGoesBackToTheChoice() throws Exception {
        final Face2FaceAddContactActivity page = Robolectric.buildActivity(Face2FaceAddContactActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_contact_name)).setText("Dan Example");
        ((EditText) page.findViewById(R.id.et_contact_mobile)).setText("13900000009");
        AppHost.tap(page.findViewById(R.id.tv_send_sms_code));
        // The countdown object is created once the code request has gone out, so it serves as the
        // signal that the server now holds a code for this number.
        StandIn.await(() -> page.smsCountdown != null);
        // The code is read back from the server's store rather than typed as a constant, so the
        // test follows whatever code the server generated.
        page.validateCodeEdit.setText(fixture.server.store().sentCode("13900000009"));
        AppHost.tap(page.findViewById(R.id.btn_next_step));

        StandIn.await(page::isFinishing);
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The caller receives the new contact as a serializable extra under this key; the name and
        // mobile must come through unchanged.
        Face2FaceContacterModel added = (Face2FaceContacterModel) shadow.getResultIntent().getSerializableExtra("contacter");
        assertEquals("Dan Example", added.getName());
        assertEquals("13900000009", added.getMobile());
    }
}
