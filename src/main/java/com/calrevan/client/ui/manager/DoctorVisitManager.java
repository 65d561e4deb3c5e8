package com.calrevan.client.ui.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.api.FaceToFaceBookingApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * The older doctor lists' requests: pages of doctors (filtered by area and department, or the
 * ones the user follows), one doctor, following, shares and video views. The reply of each
 * request goes to the one listener set before it. The manager keeps the doctors of the list it
 * loaded, so a request about "the doctor at position" means that list's doctor.
 */
public final class DoctorVisitManager {

    /** Share kind of a doctor (the server's share type 2). */
    private static final int SHARE_DOCTOR = 2;

    /** The next page of the filtered list. */
    public int page = 1;

    private HttpCallback listener;

    private final List<Doctor> doctors = new ArrayList<Doctor>();

    private String areaCode = "";
    private String departmentCode = "";

    public void setListener(HttpCallback listener) {
        this.listener = listener;
    }

    /** Page {@link #page} of the doctors of the area and the department ("" or "-1": any). */
    public void requestDoctors(String areaCode, String departmentCode) {
        this.areaCode = areaCode;
        this.departmentCode = departmentCode;
        requestFilterData(page);
    }

    /** Page pageNo of the doctors of the filter last asked for. */
    public void requestFilterData(int pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(pageNo));
        if (!areaCode.isEmpty() && !"-1".equals(areaCode)) {
            params.put("placeCode", areaCode);
        }
        if (!departmentCode.isEmpty() && !"-1".equals(departmentCode)) {
            params.put("departmentId", departmentCode);
        }
        post("/doctor/search_doctor.json", params, new DoctorPage(listener, pageNo));
    }

    /** Moves to the next page of the filtered list; {@link #requestDoctors} asks for it. */
    public void nextPage() {
        page++;
    }

    /** Page pageNo of the doctors the user follows. */
    public void requestFollowedDoctors(int pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(pageNo));
        post("/doctor_attention/list2.json", params, new DoctorPage(listener, pageNo));
    }

    /** The details of one doctor. */
    public void requestVisit(int doctorId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(doctorId));
        post("/doctor/info.json", params, listener);
    }

    /** Follows the doctor at the position, or no longer when the user follows him. */
    public void requestAttention(int position) {
        if (doctors.get(position).isAttention()) {
            requestDoctorCancel(position);
        } else {
            requestDoctorAction(position);
        }
    }

    /** Follows the doctor at the position. */
    public void requestDoctorAction(int position) {
        Doctor doctor = doctors.get(position);
        post("/doctor_attention/attention.json", did(doctor), new Following(listener, doctor, true));
    }

    /** No longer follows the doctor at the position. */
    public void requestDoctorCancel(int position) {
        Doctor doctor = doctors.get(position);
        post("/doctor_attention/cancel_attention.json", did(doctor), new Following(listener, doctor, false));
    }

    /** The user watched the video of the doctor. */
    public void recordVisit(int doctorId) {
        FaceToFaceBookingApi.viewDoctorVideo(doctorId);
    }

    public void reportVideoPlay(int position) {
        recordVisit(doctors.get(position).getId());
    }

    /** A doctor was shared on the platform (its code), data naming him ("{did:42}"). */
    public void reportShare(int platform, String data) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("comeFrom", String.valueOf(platform));
        params.put("type", String.valueOf(SHARE_DOCTOR));
        params.put("data", data);
        post("/user/share2.json", params, listener);
    }

    private static Map<String, String> did(Doctor doctor) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("did", String.valueOf(doctor.getId()));
        return params;
    }

    private static void post(String path, Map<String, String> params, HttpCallback callback) {
        HttpClient2.getInstance().post(EkuApplication.appContext, path, params, callback);
    }

    /** Keeps the doctors of a page (page 1 starts the list anew), then hands the reply on. */
    private final class DoctorPage extends Forward {
        private final int pageNo;

        DoctorPage(HttpCallback target, int pageNo) {
            super(target);
            this.pageNo = pageNo;
        }

        @Override
        void took(JSONObject reply) {
            JSONObject page = reply.getJSONObject("page");
            if (pageNo == 1) {
                doctors.clear();
            }
            if (page != null && page.getJSONArray("result") != null) {
                doctors.addAll(JSON.parseArray(page.getJSONArray("result").toJSONString(), Doctor.class));
            }
        }
    }

    /** Marks the doctor followed or not once the server took it, then hands the reply on. */
    private static final class Following extends Forward {
        private final Doctor doctor;
        private final boolean follow;

        Following(HttpCallback target, Doctor doctor, boolean follow) {
            super(target);
            this.doctor = doctor;
            this.follow = follow;
        }

        @Override
        void took(JSONObject reply) {
            doctor.setAttention(follow);
        }
    }

    /** Hands every event on to the listener of the request; a success (code 0) is taken first. */
    private abstract static class Forward implements HttpCallback {
        private final HttpCallback target;

        Forward(HttpCallback target) {
            this.target = target;
        }

        abstract void took(JSONObject reply);

        @Override
        public void onStart() {
            if (target != null) {
                target.onStart();
            }
        }

        @Override
        public <T> void onSuccess(int errCode, T data) {
            if (errCode == 0) {
                took((JSONObject) data);
            }
            if (target != null) {
                target.onSuccess(errCode, data);
            }
        }

        @Override
        public void onError(int errCode, String msg) {
            if (target != null) {
                target.onError(errCode, msg);
            }
        }

        @Override
        public void onFinish() {
            if (target != null) {
                target.onFinish();
            }
        }
    }
}
