/*
 * Checks the title and bars the clinic state screen shows for four combinations of visit status,
 * pay status and close type. The show helper builds an order model from those three values and
 * puts it in the screen's intent, next to fixed action and intentType extras. It then takes the
 * screen through its full lifecycle. Each case reads the title text and, where it matters, the
 * visibility of the two-button bar and the price bar.
 */
package com.calrevan.face2face.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.face2face.R;
import com.calrevan.face2face.activity.Face2FaceClinicStateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The state page after paying or closing a visit: booked, refund in progress, paid too late and
 * cancelled each have their title, and only a visit that did not take place offers to book again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayStateFragmentTest {

    @Rule
    public final StandIn fixture = StandIn.appStarted();

    /**
     * status, payStatus and closeType go straight into the model. The id is 1 in every case, so
     * the cases differ only in these three values.
     */
    private Activity show(int status, int payStatus, int closeType) {
        Face2FacePayOrderModel order = new Face2FacePayOrderModel();
        order.setId(1);
        order.setFaceToFaceStatus(status);
        order.setPayStatus(payStatus);
        order.setCloseType(closeType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Face2FaceClinicStateActivity.class);
        // action 2 and intentType 1 are the same for every case.
        intent.putExtra("action", 2);
        intent.putExtra("intentType", 1);
        intent.putExtra("face2faceModel", order);
        return Robolectric.buildActivity(Face2FaceClinicStateActivity.class, intent).setup().get();
    }

    /**
     * The title is read from the title bar's text view.
     */
    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.common_title_name)).getText().toString();
    }

    @Test
    public void eachStateHasItsTitleAndOnlyUnheldVisitsOfferANewBooking() {
        // Status 2, paid, no close type: booked. Neither the two-button bar nor the price bar is
        // shown.
        Activity booked = show(2, 1, 0);
        assertEquals(booked.getString(R.string.face2face_appointment_success), title(booked));
        assertEquals(View.GONE, booked.findViewById(R.id.ll_double_btn).getVisibility());
        assertEquals(View.GONE, booked.findViewById(R.id.ll_price_bar).getVisibility());

        // Status 5, paid, close type 14: refund in progress, with the two-button bar shown.
        Activity refund = show(5, 1, 14);
        assertEquals(refund.getString(R.string.face2face_refundment), title(refund));
        assertEquals(View.VISIBLE, refund.findViewById(R.id.ll_double_btn).getVisibility());

        // Status 5, unpaid, close type 12: paid too late.
        Activity late = show(5, 0, 12);
        assertEquals(late.getString(R.string.pay_out_time), title(late));

        // Status 5, unpaid, close type 13: cancelled, and its resend button reads as a new
        // booking.
        Activity cancelled = show(5, 0, 13);
        assertEquals(cancelled.getString(R.string.has_been_canceled), title(cancelled));
        assertEquals(cancelled.getString(R.string.face2face_reschedule),
                ((TextView) cancelled.findViewById(R.id.tv_resend_face2face)).getText().toString());
    }
}
