/*
 * A single receiver class serves two screens. The constructor that is used decides whether it
 * reloads the appointments list or refreshes one appointment's details, and the byte argument only
 * tells the two constructors apart.
 */
package com.calrevan.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.coreflow.referralfeedback.ReservationPlus;
import com.calrevan.client.ui.listener.BaseDataListener;
import com.calrevan.client.ui.manager.TreatmentManager;

/**
 * An appointment changed ("eku_client_appointment_action"): the appointments list loads again from
 * its first page; an appointment's details load that appointment again and show it.
 */
final class AppointmentReceiver extends BroadcastReceiver {

    private final AppointmentActivity list;
    private final AppointmentDetailActivity detail;

    /**
     * Exactly one of list and detail is set; onReceive chooses its branch by which one is
     * non-null.
     */
    AppointmentReceiver(AppointmentActivity list, byte unused) {
        this.list = list;
        this.detail = null;
    }

    AppointmentReceiver(AppointmentDetailActivity detail, byte unused) {
        this.list = null;
        this.detail = detail;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (list != null) {
            // Page 1 makes the list's callback replace the rows. Setting loading keeps
            // AppointmentRefreshListener from starting a second load meanwhile.
            list.page = 1;
            list.loading = true;
            list.appointmentManager.loadReservations(1, list.callback);
        } else if (detail.reservation != null) {
            // Only the first page is fetched, so the details change only if their appointment
            // appears there.
            new TreatmentManager().loadReservations(1, new DetailReload());
        }
    }

    /** Finds the shown appointment among the user's appointments and shows it as it is now. */
    final class DetailReload implements BaseDataListener {

        @Override
        public void onDataLoaded(JSONObject result) {
            // A failed load, or a screen that is closing, is left untouched.
            if (result == null || detail.isFinishing()) {
                return;
            }
            JSONArray rows = result.getJSONObject("page").getJSONArray("result");
            for (int i = 0; i < rows.size(); i++) {
                // Rows are matched by id, and each match replaces the shown reservation before the
                // views are redrawn.
                if (rows.getJSONObject(i).getLongValue("id") == detail.reservation.getID()) {
                    detail.reservation = new com.google.gson.Gson().fromJson(rows.getJSONObject(i).toJSONString(), ReservationPlus.class);
                    detail.updateViews();
                }
            }
        }
    }
}
