/*
 * A single flow through the kang-coin screens against a signed-in StandIn server. Init data is
 * fetched and applied to AppSettings first, the way the main screen does, so the refund screen's
 * instruction rows can be compared with the server's config. The coin screen shows 12 coins and a
 * refund button. The refund screen checks the mobile number, sends an SMS code, and enables commit
 * only once both are filled. After the refund a new coin screen shows 0 with the button hidden,
 * and the wallet's refund record opens a detail showing 12.00.
 */
package com.calrevan.personal.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.init.InitDataLoader;
import com.calrevan.common.AppSettings;
import com.calrevan.personal.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Kang coins: the coin account, the request to refund the coins into the wallet and the refund's detail. */
@RunWith(RobolectricTestRunner.class)
public class KangCoinsTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void refundingTheCoinsWithAnSmsCode() throws Exception {
        // the start's data, as the main screen takes it at the start
        JSONObject init = backend.post("/app/init.json", "dataDictVersion", "0", "appTextTemplateVersion", "0", "homeBannerVersion", "0");
        // Loads the init response into the settings singleton so screens opened later read the
        // same config the test checks against.
        InitDataLoader.applyInitData(init, AppSettings.getInstance(), 2);
        MyKangdaMoneyActivity coins = Robolectric.setupActivity(MyKangdaMoneyActivity.class);
        TextView count = (TextView) coins.findViewById(R.id.my_kangda_money_num);
        // Waits for both the loaded balance of 12 and the refund button, which is shown while
        // coins remain.
        StandIn.await(() -> "12".equals(count.getText().toString())
                && coins.findViewById(R.id.btn_recharge_kangda_money).isShown());

        AppHost.tap(coins.findViewById(R.id.btn_recharge_kangda_money));
        // The refund screen is built from the intent the coin screen recorded, carrying whatever
        // extras it set.
        Intent toRefund = shadowOf(coins).getNextStartedActivity();
        KBRFefundActivity refund = Robolectric.buildActivity(KBRFefundActivity.class, toRefund).setup().get();
        // the two instruction rows say what the server's configuration says
        JSONObject config = JSON.parseObject(init.getString("config"));
        ListView directions = (ListView) refund.findViewById(R.id.lv_direction);
        for (int i = 0; i < 2; i++) {
            TextView row = (TextView) directions.getAdapter().getView(i, null, directions).findViewById(R.id.kb_refund_des);
            assertEquals(config.getString(i == 0 ? "APPLY_KB_REFUND_FIRST" : "APPLY_KB_REFUND_SECOND"), row.getText().toString());
        }
        EditText mobile = (EditText) refund.findViewById(R.id.et_mobile);
        EditText code = (EditText) refund.findViewById(R.id.et_verify_code);
        // Seven digits fail the mobile check and only a toast appears, with no code sent.
        mobile.setText("1380000");
        AppHost.tap(refund.findViewById(R.id.tv_send_sms_code));
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());

        mobile.setText("13800000001");
        AppHost.tap(refund.findViewById(R.id.tv_send_sms_code));
        // The server's store records the code sent to the number, and the send button is disabled
        // once the request has gone out.
        StandIn.await(() -> backend.server.store().sentCode("13800000001") != null
                && !refund.findViewById(R.id.tv_send_sms_code).isEnabled());
        // the commit button waits for an 11-digit mobile and a code
        assertFalse(refund.findViewById(R.id.btn_commit).isEnabled());
        // The code is read from the server's store, as a user would read it from the SMS.
        code.setText(backend.server.store().sentCode("13800000001"));
        assertTrue(refund.findViewById(R.id.btn_commit).isEnabled());
        AppHost.tap(refund.findViewById(R.id.btn_commit));
        StandIn.await(() -> refund.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());

        // A new activity instance loads the balance again from the server rather than reusing the
        // first screen.
        MyKangdaMoneyActivity after = Robolectric.setupActivity(MyKangdaMoneyActivity.class);
        TextView left = (TextView) after.findViewById(R.id.my_kangda_money_num);
        StandIn.await(() -> "0".equals(left.getText().toString())
                && !after.findViewById(R.id.btn_recharge_kangda_money).isShown());
        MyBalanceActivity wallet = Robolectric.setupActivity(MyBalanceActivity.class);
        // The wallet balance is read once the refunded coins have been credited to it.
        StandIn.await(() -> "212.00".equals(((TextView) wallet.findViewById(R.id.tv_current_balance)).getText().toString()));
        // the refund's record opens its detail: applied for, then back in the wallet
        ListView records = (ListView) wallet.findViewById(R.id.plv_list);
        StandIn.await(() -> ((HeaderViewListAdapter) records.getAdapter()).getWrappedAdapter().getCount() == 1);
        // rowShowing finds the record row by its text; tapping it starts the detail screen, whose
        // intent is taken from the wallet.
        AppHost.tap(AppHost.rowShowing(records, "Coins refunded"));
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        // The detail's actual amount shows the 12 refunded coins as 12.00.
        StandIn.await(() -> "12.00".equals(((TextView) detail.findViewById(R.id.tv_actual_amount)).getText().toString()));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_content)).getChildCount());
    }
}
