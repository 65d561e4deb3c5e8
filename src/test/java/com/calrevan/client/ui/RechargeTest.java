package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.common.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recharging: from abroad the user calls the service line. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void overseasUsersCallTheServiceLine() {
        AppSettings.setMobileCustomerService("400-800-1234");
        OverseaRechargeActivity activity = Robolectric.buildActivity(OverseaRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OverseaRechargeActivity.class)).setup().get();
        assertEquals("400-800-1234", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        AppHost.tap(activity.findViewById(R.id.rl_call));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getData().toString());
    }
}
