/*
 * Drives the coupon screens under Robolectric with the signed-in StandIn rule: the list of valid
 * coupons and its row into the history, the history with its expired coupon, a history closed
 * before its reply, and the payment picker. The list tests use StandIn.await to wait for a row
 * count, because the rows arrive after setup. The picker tests build their coupons in code: picker
 * wraps two offer results in a ToCouponEnableBean and passes it to MyCouponByPayforActivity under
 * the "intent_data" extra, and the chosen coupon comes back under the same key.
 */
package com.calrevan.personal.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.common.bean.FromCouponEnableBean;
import com.calrevan.common.bean.OrderCouponInfos;
import com.calrevan.common.bean.ResultBean;
import com.calrevan.common.bean.ToCouponEnableBean;
import com.calrevan.personal.R;
import com.calrevan.personal.coupon.ui.activitys.MyCouponActivity;
import com.calrevan.personal.coupon.ui.activitys.MyCouponByPayforActivity;
import com.calrevan.personal.coupon.ui.activitys.MyCouponHistoryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Coupons: the history from the server, and the picker a payment opens (which coupons can be taken). */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * Each test starts signed in, and the history and coupon list rows come from the server behind
     * this rule; the picker gets its coupons from the intent built by picker.
     */
    @Rule
    public final StandIn backend = StandIn.signedIn();

    @Test
    public void myCouponsShowTheValidOnesAndLeadToTheHistory() throws Exception {
        // setupActivity takes the screen through create, start and resume before the list is
        // looked up; the rows themselves are awaited on the next lines.
        MyCouponActivity mine = Robolectric.setupActivity(MyCouponActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.pull_to_refresh_listview);
        // below the list's header: the two valid coupons, the row that leads to the history, the footer
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // The return value is dropped, so this call only checks that the consultation coupon's row
        // is there.
        AppHost.rowShowing(list, "5 off a consultation from 10");
        // the visit coupon's card says it is for clinic visits
        TextView visitOnly = (TextView) AppHost.rowShowing(list, "20 off a clinic visit").findViewById(R.id.tv_business_type);
        assertEquals("· 限预约会面使用", visitOnly.getText().toString());
        // the user scrolls down to the row that leads to the history
        list.setSelection(list.getCount() - 1);
        // The history row is found by the same string resource the screen uses for the history
        // title, not by its position.
        String toHistory = mine.getString(R.string.coupon_history_coupon_title);
        AppHost.tap(AppHost.rowShowing(list, toHistory).findViewById(R.id.router_history_tv));
        // getNextStartedActivity returns the oldest start from this activity that has not been
        // read yet, and the tap above is the only start here.
        assertEquals(MyCouponHistoryActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHistoryListsTheExpiredCoupon() throws Exception {
        MyCouponHistoryActivity history = Robolectric.setupActivity(MyCouponHistoryActivity.class);
        ListView list = (ListView) history.findViewById(R.id.pull_to_refresh_listview);
        // the list's header and footer count too: the coupon is in once there are more than two
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        View expired = AppHost.rowShowing(list, "10% off anything (expired)");
        // Position 0 is the list's header, so the expired coupon's data is at position 1.
        // isHistory is checked on the data and the seal on the view.
        assertTrue(((ResultBean) list.getAdapter().getItem(1)).isHistory());
        // the card carries the expired seal
        assertNotNull(((ImageView) expired.findViewById(R.id.my_coupon_expired_seal)).getDrawable());
    }

    @Test
    public void theHistoryLeftBeforeItsReplyIsNotFilled() throws Exception {
        // buildActivity only makes the controller; the lifecycle is driven by hand below so that
        // teardown can happen inside the lock.
        ActivityController<MyCouponHistoryActivity> left = Robolectric.buildActivity(MyCouponHistoryActivity.class);
        ListView leftList;
        // the server is slow to answer: the user goes back before the history's reply comes
        synchronized (backend.server.store()) {
            // Setup, the back press and the whole teardown run while this thread holds the store's
            // monitor. Any server work that synchronizes on the same store must wait until the
            // activity is destroyed.
            leftList = (ListView) left.setup().get().findViewById(R.id.pull_to_refresh_listview);
            left.get().onBackPressed();
            // onBackPressed only calls finish, so pause, stop and destroy are driven explicitly to
            // end the activity before the lock is released.
            left.pause().stop().destroy();
        }
        // the history opened again is filled by its reply; the one left holds only the list's header and footer
        MyCouponHistoryActivity again = Robolectric.setupActivity(MyCouponHistoryActivity.class);
        ListView list = (ListView) again.findViewById(R.id.pull_to_refresh_listview);
        // Waiting for the new history's rows also gives the first request's reply time to arrive,
        // so the left list is not counted too early.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertEquals(2, leftList.getAdapter().getCount());
    }

    /**
     * Builds one picker entry: a coupon of couponType 3 worth 20 with an empty restriction,
     * wrapped with an enable flag. The tests below read 1 as a coupon that applies to the order
     * and 0 as one that does not.
     */
    private static OrderCouponInfos offer(long id, String name, int enable) {
        ResultBean coupon = new ResultBean();
        coupon.setId(id);
        coupon.setName(name);
        coupon.setCouponRule(new ResultBean.CouponRuleBean());
        coupon.getCouponRule().setCouponType(3);
        coupon.getCouponRule().setMoney(20);
        coupon.setCouponRestriction(new ResultBean.CouponRestrictionBean());
        OrderCouponInfos info = new OrderCouponInfos();
        info.setCouponDetails(coupon);
        info.setEnable(enable);
        return info;
    }

    /**
     * Opens the payment picker on two offers: 502, which applies, comes first, and 501, which does
     * not, comes second. chosen is the id picked earlier, and -1 matches no offer.
     * setEnableCount(1) matches the single offer whose flag is 1.
     */
    private static MyCouponByPayforActivity picker(long chosen) {
        List<OrderCouponInfos> offers = new ArrayList<OrderCouponInfos>();
        offers.add(offer(502, "20 off a clinic visit", 1));
        offers.add(offer(501, "5 off a consultation from 10", 0));
        ToCouponEnableBean toPicker = new ToCouponEnableBean();
        toPicker.setId(chosen);
        toPicker.setEnableCount(1);
        toPicker.setArrays(offers);
        return Robolectric.buildActivity(MyCouponByPayforActivity.class,
                new Intent().putExtra("intent_data", toPicker)).setup().get();
    }

    @Test
    public void thePaymentPickerReturnsOnlyACouponThatApplies() throws Exception {
        MyCouponByPayforActivity picker = picker(-1);
        ListView list = (ListView) picker.findViewById(R.id.content_panel);
        // This list has no header, so the count is just the two offers and position 0 is coupon
        // 502.
        StandIn.await(() -> list.getAdapter().getCount() == 2);
        assertTrue(((ResultBean) list.getAdapter().getItem(0)).isUseable());

        // a coupon that does not apply to this order cannot be taken
        list.performItemClick(list, 1, 1);
        assertFalse(picker.isFinishing());

        // Position 0 is 502 with enable 1, so the picker finishes with RESULT_OK. It returns a
        // FromCouponEnableBean whose type is the couponType 3 set in offer.
        list.performItemClick(list, 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        FromCouponEnableBean chosen = shadowOf(picker).getResultIntent().getParcelableExtra("intent_data");
        assertEquals(3, chosen.getType());
        assertEquals(502, chosen.getOrderCouponInfos().getCouponDetails().getId());
    }

    @Test
    public void thePickerMarksTheCouponChosenBefore() throws Exception {
        // 502 is the first offer, so it comes back checked, and 501, which does not apply, stays
        // unusable. Nothing is tapped, so no result intent exists.
        MyCouponByPayforActivity picker = picker(502);
        ListView list = (ListView) picker.findViewById(R.id.content_panel);
        StandIn.await(() -> list.getAdapter().getCount() == 2);
        ResultBean first = (ResultBean) list.getAdapter().getItem(0);
        ResultBean second = (ResultBean) list.getAdapter().getItem(1);
        assertTrue(first.isChecked());
        assertFalse(second.isUseable());
        assertNull(shadowOf(picker).getResultIntent());
    }
}
