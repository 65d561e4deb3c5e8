/*
 * Handles one page of the followed-doctors request for MyDoctorFragment. On success each JSON
 * doctor is filled into a new Doctor and appended, the page number and hasNext become currentPage
 * and hasMore, and the footer follows hasMore; a non-zero code or missing page goes to failed.
 * onFinish then closes a pending refresh and clears loadingMore.
 */
package com.calrevan.client.ui.doctor.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.common.bean.Doctor;

import eku.framework.http.HttpCallback;

/**
 * A page of the doctors the user follows, for my doctors: they join the list (a refresh has emptied
 * it), which says whether more pages follow; none at all, or no answer, is said on the list.
 */
final class DoctorListListener implements HttpCallback {

    private final MyDoctorFragment fragment;

    DoctorListListener(MyDoctorFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public <T> void onSuccess(int errCode, T data) {
        // A detached fragment cannot call getString or use its views safely, so the answer is
        // dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // A non-zero error code is treated like a missing page.
        JSONObject page = errCode == 0 ? ((JSONObject) data).getJSONObject("page") : null;
        if (page == null) {
            failed();
            return;
        }
        JSONArray result = page.getJSONArray("result");
        for (int i = 0; i < result.size(); i++) {
            Doctor doctor = new Doctor();
            MyDoctorFragment.fillDoctor(doctor, result.getJSONObject(i));
            fragment.doctors.add(doctor);
        }
        fragment.currentPage = page.getIntValue("pageNo");
        fragment.hasMore = page.getBooleanValue("hasNext");
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.setFooterState(fragment.hasMore ? 1 : 0);
        // Checked after appending, so the empty text shows only when this page adds nothing to an
        // empty list.
        if (fragment.doctors.isEmpty()) {
            fragment.statusView.showEmpty(fragment.getString(R.string.older_doctor_no_doctors));
        }
    }

    @Override
    public void onError(int errCode, String msg) {
        if (fragment.getActivity() != null) {
            failed();
        }
    }

    /**
     * The network error view shows on every failure, but the failure text replaces the list only
     * when nothing is listed, so doctors already shown stay.
     */
    private void failed() {
        fragment.networkErrorView.show();
        fragment.listView.setFooterState(0);
        if (fragment.doctors.isEmpty()) {
            fragment.statusView.showEmpty(fragment.getString(R.string.older_doctor_doctors_failed));
        }
    }

    @Override
    public void onFinish() {
        // Only a refresh needs its header closed; loadingMore is cleared even when the fragment is
        // detached.
        if (fragment.getActivity() != null && fragment.refreshing) {
            fragment.refreshing = false;
            fragment.listView.onRefreshComplete();
        }
        fragment.loadingMore = false;
    }
}
