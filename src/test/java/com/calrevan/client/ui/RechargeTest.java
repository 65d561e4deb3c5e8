/*
 * Robolectric tests of the recharge screens for a signed-in user. A package from the server's list
 * is passed to the payment screen and its amounts are checked. A payment through Alipay ends
 * without paying, and the balance is read back to show it did not change. The package list shows
 * the balance and opens payment for a tapped package. The overseas screen shows the configured
 * service number and dials it.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.common.AppSettings;

import backend.StandIn;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.entity.UserPackge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Recharging Kangda coins: a package paid through Alipay (absent: unpaid); from abroad, the service line. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void aPackagePaidThroughAlipayStaysUnpaid() throws Exception {
        // Package index 1 is converted to UserPackge with fastjson and passed under the
        // "UserPackage" extra the screen reads.
        JSONObject pack = backend.post("/account/recharge_packages.json").getJSONArray("packages").getJSONObject(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentTypeActivity.class)
                .putExtra("UserPackage", pack.toJavaObject(UserPackge.class));
        PaymentTypeActivity activity = Robolectric.buildActivity(PaymentTypeActivity.class, intent).setup().get();
        // The amounts are shown with one decimal place and the screen's own unit text.
        assertEquals("100.0元", ((TextView) activity.findViewById(R.id.tv_show_actualAmount)).getText().toString());
        assertEquals("赠送10.0康币", ((TextView) activity.findViewById(R.id.tv_show_givingMoney)).getText().toString());
        AppHost.tap(activity.findViewById(R.id.pay_layout));
        // Tapping pay_layout starts payment; the test waits for the toast saying it was not made.
        StandIn.waitFor("the payment's answer", () -> "The payment was not made".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The balance is still 12.0 (within 0.001), so the failed payment changed nothing.
        assertEquals(12.0, backend.post("/account/my_account.json").getDoubleValue("balance"), 0.001);
    }

    @Test
    public void theBalanceAndPackagesShowAndAPackageOpensItsPayment() throws Exception {
        RechareKangdaMoneyActivity activity = Robolectric.buildActivity(RechareKangdaMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechareKangdaMoneyActivity.class)).setup().get();
        // The screen's three packages have loaded, and the balance text shows the same 12.0 the
        // payment test reads.
        StandIn.await(() -> activity.userPackages.size() == 3);
        assertEquals("12.0", activity.balanceText.getText().toString());
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.lv_recharegeamount);
        shadowOf(list).populateItems();
        // Row 1's view is passed at position 1, the same package the payment test uses, whose
        // actual amount is 100.0.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(100.0, ((UserPackge) pay.getSerializableExtra("UserPackage")).getActualAmount(), 0.001);
    }

    @Test
    public void overseasUsersCallTheServiceLine() {
        // The service number is set before the screen is built, so both the text shown and the
        // dial Uri can be checked against it.
        AppSettings.setMobileCustomerService("400-800-1234");
        OverseaRechargeActivity activity = Robolectric.buildActivity(OverseaRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OverseaRechargeActivity.class)).setup().get();
        assertEquals("400-800-1234", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        AppHost.tap(activity.findViewById(R.id.rl_call));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getData().toString());
    }
}
