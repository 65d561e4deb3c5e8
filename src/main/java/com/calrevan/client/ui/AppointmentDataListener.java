/*
 * Receives one page of the user's appointments for AppointmentActivity. It converts each row to a
 * ReservationPlus with the activity's Gson, merges the rows into the activity's list, moves the
 * page number on and refreshes the adapter.
 */
package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.coreflow.referralfeedback.ReservationPlus;
import com.calrevan.client.ui.listener.BaseDataListener;

/**
 * A page of the user's appointments: the first page replaces the list, later pages add to it; an
 * empty list says so, a failed load offers nothing more to load.
 */
final class AppointmentDataListener implements BaseDataListener {

    private final AppointmentActivity activity;

    AppointmentDataListener(AppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(JSONObject result) {
        // Loading is cleared and the refresh spinner closed before any check, so even a null
        // result lets the next load start.
        activity.loading = false;
        activity.listView.onRefreshComplete();
        if (result == null) {
            activity.statusView.showEmpty(activity.getString(com.calrevan.client.R.string.appointment_load_failed));
            return;
        }
        JSONObject page = result.getJSONObject("page");
        // Page 1 means a fresh load (a refresh or the broadcast receiver), so the old rows are
        // dropped first.
        if (activity.page == 1) {
            activity.reservations.clear();
        }
        JSONArray rows = page.getJSONArray("result");
        for (int i = 0; i < rows.size(); i++) {
            activity.reservations.add(activity.gson.fromJson(rows.getJSONObject(i).toJSONString(), ReservationPlus.class));
        }
        // When hasNext is true, nextPage becomes the page the next load-more asks for (for
        // example, 3). Otherwise page keeps its value.
        if (page.getBooleanValue("hasNext")) {
            activity.page = page.getIntValue("nextPage");
        }
        activity.adapter.notifyDataSetChanged();
        // Checked after the merge, so the empty notice shows only when no rows remain at all.
        if (activity.reservations.isEmpty()) {
            activity.statusView.showEmpty(activity.getString(com.calrevan.client.R.string.appointment_none));
        }
    }
}
