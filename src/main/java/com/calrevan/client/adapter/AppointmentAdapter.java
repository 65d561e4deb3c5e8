/*
 * Binds each reservation to one row showing the doctor's avatar, a sign-status tag, the doctor's
 * name with title, and the reservation time. The class fills in the hooks of its base adapter: it
 * creates the holder, names the row layout, looks up the four views into the holder, then binds
 * one reservation per call. Avatars load through the shared image loader, and the default drawable
 * is used when the doctor has no avatar.
 */
package com.calrevan.client.adapter;

import com.calrevan.common.adapter.EkuBaseAdapter;

import android.text.TextUtils;
import android.view.View;

import com.calrevan.client.R;
import com.calrevan.client.holder.AppointmentHolder;
import com.calrevan.client.coreflow.referralfeedback.ReservationPlus;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.bean.Doctor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppointmentAdapter extends EkuBaseAdapter<ReservationPlus, AppointmentHolder> {
	
	private DisplayImageOptions displayOptions;
	
	protected AppointmentAdapter() {
		super(null);
	}

	/** Shows the caller's appointments (kept by reference). */
	public AppointmentAdapter(List<ReservationPlus> reservations) {
		super(reservations);
	}

	@Override
	public ViewHolderBase createHolder() {
		return new AppointmentHolder();
	}

	@Override
	public int getLayoutId() {
		return R.layout.adapter_appointment_item;
	}

	/**
	 * Each lookup fills one holder field that bindItem writes to later.
	 */
	@Override
	public void initHolder(View rootView, AppointmentHolder holder) {
		holder.avatarView = findView(R.id.doctor_avater);
		holder.signStatusView = findView(R.id.img_sign_status);
		holder.nameView = findView(R.id.appointment_doctor_name);
		holder.timeView = findView(R.id.appointment_time);
	}

	@Override
	public void bindItem(int position, AppointmentHolder holder,
			ReservationPlus reservationPlus) {

		// A null reservation or a null doctor binds nothing to the row.
		if (reservationPlus != null) {
			Doctor doctor = reservationPlus.getDoctor();
			if (doctor != null) {
				// Asks for the avatar URL sized with 80. An empty avatar string falls back to the
				// bundled default image instead.
				if (!TextUtils.isEmpty(doctor.getAvatar())) {
					ImageLoader.getInstance().displayImage(
							ImageUrlUtils.getSizedUrl(doctor.getAvatar(), 80),
							holder.avatarView, displayOptions);
				} else {
					holder.avatarView.setImageResource(R.drawable.avatar_default);
				}
				// Status values 1 and 2 both show the not-signed tag. Every other value shows the
				// signed tag.
				if (reservationPlus.getUserSignStatusClient().intValue() == 1 || reservationPlus.getUserSignStatusClient().intValue() == 2) {
					holder.signStatusView.setImageResource(R.drawable.tag_not_sign);
				} else {
					holder.signStatusView.setImageResource(R.drawable.tag_sign);
				}
				// Name and title are joined by two spaces, so a doctor "Li" with title "Chief"
				// shows "Li  Chief".
				holder.nameView.setText(doctor.getName() + "  " + doctor.getTitle());
				holder.timeView.setText("时间:  " + reservationPlus.getReservationTimeText());
			}
		}

	}

}
