/*
 * Launches the tips activity twice, once with a diagnosis type extra and once without, and reads
 * the latest alert dialog through Robolectric's shadow. The first launch must show a dialog whose
 * positive button finishes the activity. The second launch must show no new dialog and stay open.
 */
package com.calrevan.client.ui;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tips screen shows a consultation's tips (diagnosis type 1) and closes with them. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Test
    public void aConsultationsTipsShowAndCloseTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsActivity.class).putExtra("diagnosis", 1);
        TipsActivity activity = Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
        AlertDialog tips = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // Only the opening words of the message are checked, so the rest of the tip text can
        // change freely.
        assertTrue(Shadows.shadowOf(tips).getMessage().toString().startsWith("Tell the doctor"));
        AppHost.tap(tips.getButton(DialogInterface.BUTTON_POSITIVE));
        // Idles the main looper so any work queued by the button runs before isFinishing is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        TipsActivity other = Robolectric.buildActivity(TipsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TipsActivity.class)).setup().get();
        // no diagnosis type: no new tips
        assertTrue(ShadowAlertDialog.getLatestDialog() == tips);
        // With no tips to dismiss, nothing finishes this screen.
        assertFalse(other.isFinishing());
    }
}
