/*
 * Handler callback that updates the doctor detail screen from messages. Message 1 sets the
 * appointment address from the message's string payload. Message 2 fills the multipoint work text
 * from a static HTML value and makes it visible.
 */
package com.calrevan.face2face.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

final class DoctorDetailHandler implements Handler.Callback {

    final DoctorDetailNewActivity activity;

    DoctorDetailHandler(DoctorDetailNewActivity activity) {
        this.activity = activity;
    }

	@Override
	public final boolean handleMessage(Message msg) {
		// Each branch checks its view for null first, so a message that arrives before the views
		// exist is dropped.
		if (msg.what == 1) {
            if (activity.appointmentAddressText != null) {
                activity.appointmentAddressText.setText((String) msg.obj);
            }
		} else if (msg.what == 2) {
            if (activity.multipointWorkText != null) {
                activity.multipointWorkText.setText(Html.fromHtml(DoctorDetailNewActivity.multiPointOccupationKey));
                activity.multipointWorkText.setVisibility(View.VISIBLE);
            }
		}
		// Returning false lets the Handler's own handleMessage still run after this callback.
		return false;
	}
}
