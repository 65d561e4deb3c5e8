/*
 * Walks AddContactActivity through its checks against the StandIn server. Submitting with only a
 * mobile number shows the empty-name toast. Next, the code sent to that mobile is read back from
 * the server's store. A wrong code then keeps the screen open, and the real code finishes it. The
 * result is confirmed through the face-to-face initiate endpoint, whose contacts must include the
 * new name.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a face-to-face contact: the contact's mobile gets a code, and the contact is kept with it. */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void aContactWithTheCodeSentToItsMobileIsAdded() throws Exception {
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class)).setup().get();
        String mobile = "13900000456";
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(mobile);
        // The name check runs before any request, so its toast can be read straight after the tap.
        AppHost.tap(activity.findViewById(R.id.btn_submit));
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());

        AppHost.tap(activity.findViewById(R.id.btn_send_code));
        // The code is sent asynchronously, so the test polls until the store holds one for this
        // mobile rather than reading it too early.
        StandIn.await(() -> backend.server.store().sentCode(mobile) != null);
        ((EditText) activity.findViewById(R.id.edit_name)).setText("Zed Contact");
        ((EditText) activity.findViewById(R.id.edit_code)).setText("000000".equals(backend.server.store().sentCode(mobile)) ? "111111" : "000000");
        // The code typed just before this tap is built to differ from the one sent: it is 000000,
        // unless that was the sent code, in which case it is 111111.
        AppHost.tap(activity.findViewById(R.id.btn_submit));
        StandIn.await(() -> "Wrong validation code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edit_code)).setText(backend.server.store().sentCode(mobile));
        AppHost.tap(activity.findViewById(R.id.btn_submit));
        // Finishing the screen is the sign that the correct code was accepted. The contact list is
        // then read from the server to prove the contact was kept.
        StandIn.await(() -> activity.isFinishing());
        assertTrue(backend.post("/face_to_face/initiate.json", "did", "101").getJSONArray("contacts").toJSONString().contains("Zed Contact"));
    }
}
