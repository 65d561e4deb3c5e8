/*
 * Stand-in for the app's server, which can't be had here: the request paths that the older flat
 * screens send and the other stand-in files lack, answered from the
 * same Store: registration by SMS code and retrieving a password; a doctor's add-on registrations
 * ("reservations": proposed by the doctor, agreed or refused by the user, then the user's
 * appointments, which the user may say they will not keep, and rate; the user's request for one
 * after a consultation); Kangda coins recharge packages and their payment (through Alipay, which
 * is absent here: a recharge stays unpaid); a follow-up visit
 * the doctor proposes after a consultation (with its reminder), which the user may decline, and the
 * doctor's question how the treatment went, which the user answers.
 */
package backend;

import backend.BackendServer.Fail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class OlderFlatScreensApi {

    private OlderFlatScreensApi() {
    }

    static void register(BackendServer s) {
        // the code step of registration (type 1) and of a retrieved password (type 2): the code is
        // checked here and used up by the step that follows
        s.on("/user/check_validate_code.json", r -> {
            String mobile = r.str("mobile");
            r.store.checkCode(mobile, r.str("validateCode"), false);
            JSONObject user = r.store.userByMobile(mobile);
            if (r.num("type", 1) == 1 && user != null) {
                throw new Fail(Store.MOBILE_TAKEN, "This mobile number already has an account");
            }
            if (r.num("type", 1) == 2 && user == null) {
                throw new Fail(Store.NO_ACCOUNT, "No account has this mobile number");
            }
            return null;
        });
        // registration as /user/reg.json, with the code of the step before
        s.on("/user/reg_by_validate_code.json", r -> AppApi.reg(r, true));
        s.on("/user/find_pwd.json", r -> {
            JSONObject user = r.store.userByMobile(r.str("mobile"));
            if (user == null) {
                throw new Fail(Store.NO_ACCOUNT, "No account has this mobile number");
            }
            if (!r.str("password").equals(r.str("confirmPassword"))) {
                throw new Fail(Store.BAD_PARAM, "The two passwords differ");
            }
            AppApi.checkPassword(r.str("password"));
            r.store.checkCode(r.str("mobile"), r.str("validateCode"));
            user.put("password", r.str("password"));
            return null;
        });
    
        // the doctor proposes an add-on registration to a user (the doctor's side, as doctor_side/take)
        s.on("/doctor_side/reservation_plus.json", r -> {
            JSONObject doctor = r.store.get("doctors", r.num("did"));
            JSONObject user = r.store.get("users", r.num("uid"));
            JSONArray services = new JSONArray();
            for (String one : (r.has("services") ? r.str("services") : "").split(",")) {
                if (!one.trim().isEmpty()) {
                    services.add(Integer.valueOf(one.trim()));
                }
            }
            JSONObject res = r.store.insert("reservations", Store.obj("did", doctor.get("id"), "uid", user.get("id"),
                    "place", r.str("place"), "memo", r.has("memo") ? r.str("memo") : "", "services", services,
                    "beginTime", r.num("beginTime"), "status", PROPOSED, "addTime", r.store.now(), "userSignStatus", 0,
                    "userRemarkStar", 0, "userName", "", "mobile", ""));
            return Store.obj("reservationId", res.get("id"), "orderReservationPlusMsg", message(res));
        });
        s.on("/reservation_plus/agree.json", r -> {
            JSONObject res = proposed(r, r.num("id"));
            if (r.str("name").trim().isEmpty() || r.str("mobile").trim().isEmpty()) {
                throw new Fail(Store.BAD_PARAM, "Please enter the patient's name and mobile number");
            }
            res.put("userName", r.str("name").trim());
            res.put("mobile", r.str("mobile").trim());
            res.put("status", CONFIRMED);
            res.put("confirmTime", r.store.now());
            return Store.obj("orderReservationPlusExtMsg", Store.obj("type", CONFIRMED, "userAgreeTextInfo", "You agreed to the appointment"));
        });
        s.on("/reservation_plus/refuse.json", r -> {
            JSONObject res = proposed(r, r.num("reservationId"));
            if (r.str("refuseReason").trim().isEmpty()) {
                throw new Fail(Store.BAD_PARAM, "Please choose a reason");
            }
            res.put("status", REFUSED);
            res.put("refuseReasonText", r.str("refuseReason"));
            res.put("refuseRemark", r.has("remark") ? r.str("remark") : "");
            res.put("refuseTime", r.store.now());
            return Store.obj("orderReservationPlusExtMsg", Store.obj("type", REFUSED, "userRefuseTextInfo", "You declined the appointment"));
        });
        // the user's appointments: the add-on registrations they agreed to, newest first
        s.on("/reservation_plus/my_list.json", r -> {
            JSONObject user = r.user();
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject res : r.store.where("reservations", "uid", user.get("id"))) {
                if (res.getIntValue("status") == CONFIRMED) {
                    rows.add(0, view(r.store, res, user));
                }
            }
            return Store.obj("page", Store.page(rows, r.num("pageNo", 1), 10));
        });
        // red flowers for the doctor of an agreed appointment
        s.on("/reservation_plus/give_red_flower.json", r -> {
            JSONObject res = r.store.owned("reservations", r.num("id"), r.user());
            if (res.getIntValue("status") != CONFIRMED || r.num("redFlowerCount") <= 0) {
                throw new Fail(Store.NOT_ALLOWED, "Flowers can be given for an agreed appointment");
            }
            res.put("smallRedFlower", res.getIntValue("smallRedFlower") + r.num("redFlowerCount"));
            return null;
        });
        // the user says why they will not keep (did not keep) an agreed appointment
        s.on("/reservation_plus/not_sign_reason.json", r -> {
            JSONObject user = r.user();
            JSONObject res = r.store.owned("reservations", r.num("id"), user);
            if (res.getIntValue("status") != CONFIRMED || res.getIntValue("userSignStatus") != 0) {
                throw new Fail(Store.NOT_ALLOWED, "This appointment is no longer open");
            }
            if (r.str("notSignReason").trim().isEmpty()) {
                throw new Fail(Store.BAD_PARAM, "Please enter the reason");
            }
            res.put("userSignStatus", NOT_SIGNED);
            res.put("userUnsignedReason", r.str("notSignReason").trim());
            return null;
        });
        // the user asks the doctor of a consultation for an appointment (once per consultation)
        s.on("/reservation_plus/apply.json", r -> {
            JSONObject user = r.user();
            JSONObject order = r.store.owned("orders", r.num("orderId"), user);
            if (order.getLongValue("did") == 0) {
                throw new Fail(Store.NOT_ALLOWED, "No doctor has taken this consultation yet");
            }
            if (!r.store.where("appointmentApplications", "orderId", order.get("id")).isEmpty()) {
                throw new Fail(Store.NOT_ALLOWED, "You have already asked for an appointment");
            }
            JSONObject application = r.store.insert("appointmentApplications", Store.obj("orderId", order.get("id"),
                    "uid", user.get("id"), "did", order.get("did"), "addTime", r.store.now()));
            return Store.obj("applicationId", application.get("id"));
        });
        // the user rates an agreed appointment (once): manner, help, words and an optional recording
        s.on("/reservation_plus/user_confirm.json", r -> {
            JSONObject user = r.user();
            JSONObject res = r.store.owned("reservations", r.num("id"), user);
            if (res.getIntValue("status") != CONFIRMED) {
                throw new Fail(Store.NOT_ALLOWED, "An agreed appointment can be rated");
            }
            if (res.getBooleanValue("evaluated")) {
                throw new Fail(Store.NOT_ALLOWED, "You have already rated this appointment");
            }
            res.put("evaluated", true);
            res.put("userRemarkStar", r.num("userConfirmGoodManner"));
            res.put("userConfirmGetHelp", r.num("userConfirmGetHelp"));
            res.put("userEvaluation", r.has("userEvaluation") ? r.str("userEvaluation") : "");
            for (String part : r.files.keySet()) {
                res.put("userEvaluationAudio", r.store.saveFile(r.fileNames.get(part), r.files.get(part)));
            }
            return null;
        });
        // the recharge packages on sale (coins, and the price paid for them), as seeded
        s.on("/account/recharge_packages.json", r -> {
            r.user();
            return Store.obj("packages", r.store.table("rechargePackages"));
        });
        s.on("/account/recharge_order.json", r -> {
            JSONObject user = r.user();
            JSONObject pack = r.store.get("rechargePackages", r.num("packageId"));
            JSONObject payment = r.store.insert("payments", Store.obj("uid", user.get("id"), "orderId", 0,
                    "type", RECHARGE, "packageId", pack.get("id"), "channel", "ALI_SDK_PAY",
                    "amount", pack.get("actualAmount"), "coins", pack.get("amount"), "status", 0, "addTime", r.store.now()));
            return Store.obj("payInfo", "out_trade_no=\"R" + payment.get("id") + "\"&total_fee=\"" + pack.get("actualAmount")
                    + "\"&subject=\"" + pack.get("amount") + " Kangda coins\"");
        });
        // the doctor proposes a follow-up visit after the consultation (the doctor's side)
        s.on("/doctor_side/propose_review.json", r -> {
            JSONObject order = r.store.get("orders", r.num("orderId"));
            order.put("reviewStatus", REVIEW_PROPOSED);
            // the user is told: a follow-up reminder (type 2) on the consultation
            JSONObject doctor = r.store.get("doctors", order.getLongValue("did"));
            JSONObject feedback = r.store.insert("feedbacks", Store.obj("uid", order.get("uid"), "orderId", order.get("id"),
                    "did", doctor.get("id"), "type", 2, "title", doctor.getString("name") + " proposes a follow-up visit",
                    "content", "Book the follow-up or tell the doctor why not.", "sendTime", r.store.now()));
            return Store.obj("feedbackId", feedback.get("id"));
        });
        // the user's reminders from doctors (follow-ups, treatment questions), newest first
        s.on("/doctor_review_feed_back/list.json", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject f : r.store.where("feedbacks", "uid", r.user().get("id"))) {
                rows.add(0, Store.obj("id", f.get("id"), "type", f.get("type"), "title", f.get("title"),
                        "content", f.get("content"), "sendTime", f.get("sendTime")));
            }
            return Store.obj("page", Store.page(rows, r.num("pageNo", 1), 10));
        });
        // a follow-up reminder: the doctor, the consultations with him, and how many there were
        s.on("/doctor_review_feed_back/detail.json", r -> {
            JSONObject user = r.user();
            JSONObject feedback = r.store.owned("feedbacks", r.num("id"), user);
            JSONObject doctor = r.store.get("doctors", feedback.getLongValue("did"));
            JSONArray histories = new JSONArray();
            JSONArray orderIds = new JSONArray();
            for (JSONObject order : r.store.where("orders", "uid", user.get("id"))) {
                if (order.getLongValue("did") == doctor.getLongValue("id")) {
                    orderIds.add(order.get("id"));
                    // who it was for, as the order keeps it (OrderApi.setPatient); the user when nobody was set
                    boolean patient = order.containsKey("preUserId");
                    histories.add(Store.obj("orderId", order.get("id"),
                            "name", patient ? order.get("name") : user.get("name"),
                            "gender", patient ? order.get("gender") : user.get("gender"),
                            "ageStr", patient ? order.get("ageStr") : "",
                            "symptoms", new JSONArray(), "medicines", new JSONArray()));
                }
            }
            JSONObject order = r.store.get("orders", feedback.getLongValue("orderId"));
            long flowers = 0;
            for (JSONObject o : r.store.where("orders", "did", doctor.get("id"))) {
                flowers += o.getLongValue("redFlower");
            }
            // a follow-up reminder (type 2) tells the follow-up's state, a treatment question (type 1) the user's answer
            int status = feedback.getIntValue("type") == TREATMENT ? feedback.getIntValue("status") : order.getIntValue("reviewStatus");
            return Store.obj("info", Store.obj("id", order.get("id"), "did", doctor.get("id"), "type", feedback.get("type"),
                    "status", status, "newOrderId", 0, "orderIds", orderIds),
                    "doctor", DoctorApi.view(r.store, doctor, user), "count", histories.size(), "flowerCount", flowers,
                    "userCaseHistory", histories);
        });
        // the doctor asks how the treatment of a consultation went (the doctor's side)
        s.on("/doctor_side/ask_treatment_feedback.json", r -> {
            JSONObject order = r.store.get("orders", r.num("orderId"));
            JSONObject doctor = r.store.get("doctors", order.getLongValue("did"));
            JSONObject feedback = r.store.insert("feedbacks", Store.obj("uid", order.get("uid"), "orderId", order.get("id"),
                    "did", doctor.get("id"), "type", TREATMENT, "status", 0, "title", doctor.getString("name") + " asks how the treatment went",
                    "content", "Tell the doctor whether the medicine helped.", "sendTime", r.store.now()));
            return Store.obj("feedbackId", feedback.get("id"));
        });
        // the user's answer on the consultation (id: its order): 1, 2 or 3 (as the app's three choices), once
        s.on("/doctor_review_feed_back/treatment_feedback.json", r -> {
            r.store.owned("orders", r.num("id"), r.user());
            JSONObject feedback = null;
            for (JSONObject f : r.store.where("feedbacks", "orderId", r.num("id"))) {
                if (f.getIntValue("type") == TREATMENT && f.getIntValue("status") == 0) {
                    feedback = f;
                }
            }
            if (feedback == null) {
                throw new Fail(Store.NOT_ALLOWED, "This question was already answered");
            }
            if (r.num("status") < 1 || r.num("status") > 3) {
                throw new Fail(Store.BAD_PARAM, "Please choose an answer");
            }
            feedback.put("status", r.num("status"));
            return null;
        });
        s.on("/doctor_review_feed_back/refuse_review.json", r -> {
            JSONObject order = r.store.owned("orders", r.num("id"), r.user());
            if (order.getIntValue("reviewStatus") != REVIEW_PROPOSED) {
                throw new Fail(Store.NOT_ALLOWED, "No follow-up waits for your answer");
            }
            boolean known = false;
            for (Object o : r.store.seed.getJSONObject("dataDicts").getJSONArray("refuse_review_feedback_reason")) {
                known |= ((JSONObject) o).getString("value").equals(r.str("refuseReason"));
            }
            if (!known) {
                throw new Fail(Store.BAD_PARAM, "Please choose a reason");
            }
            if ("6".equals(r.str("refuseReason")) && r.str("remark").trim().isEmpty()) {
                throw new Fail(Store.BAD_PARAM, "Please tell us the reason");
            }
            order.put("reviewStatus", REVIEW_REFUSED);
            order.put("reviewRefuseReason", r.num("refuseReason"));
            order.put("reviewRefuseRemark", r.str("remark"));
            return null;
        });
    }

    /** A reminder's type: the doctor's question how the treatment went (2 is a follow-up reminder). */
    static final int TREATMENT = 1;

    /** A follow-up visit's states on its order: proposed by the doctor, declined by the user. */
    static final int REVIEW_PROPOSED = 1;
    static final int REVIEW_REFUSED = 3;

    /** A payment's type: a recharge of Kangda coins. */
    static final int RECHARGE = 9;

    /** Add-on registration states (as the app's AppointmentMsg numbers them). */
    static final int PROPOSED = 1;
    static final int CONFIRMED = 2;
    static final int REFUSED = 3;
    /** The user's sign-in states of an appointment: 0 not yet, 1 not kept (with a reason), 2 kept. */
    static final int NOT_SIGNED = 1;

    /** The signed-in user's add-on registration that still waits for their answer. */
    static JSONObject proposed(BackendServer.Req r, long id) {
        JSONObject user = r.user();
        JSONObject res = r.store.owned("reservations", id, user);
        if (res.getIntValue("status") != PROPOSED) {
            throw new Fail(Store.NOT_ALLOWED, "This appointment was already answered");
        }
        return res;
    }

    static String time(long millis) {
        return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    /** The add-on registration as the doctor's message carries it. */
    static JSONObject message(JSONObject res) {
        return Store.obj("reservationId", res.get("id"), "reservationInfo", "An appointment at " + res.getString("place"),
                "timeMsg", time(res.getLongValue("beginTime")), "place", res.get("place"), "memo", res.get("memo"),
                "status", res.get("status"), "serviceSet", res.get("services"));
    }

    /** An appointment as the app shows it (its "...Client" fields are the display forms). */
    static JSONObject view(Store st, JSONObject res, JSONObject user) {
        JSONObject v = Store.copy(res);
        v.put("doctor", DoctorApi.view(st, st.get("doctors", res.getLongValue("did")), user));
        v.put("reservationTimeText", time(res.getLongValue("beginTime")));
        v.put("confirmTimeClient", time(res.getLongValue("confirmTime")));
        v.put("beginTimeClient", time(res.getLongValue("beginTime")));
        v.put("userSignTimeClient", time(res.getLongValue("userSignTime")));
        v.put("userSignStatusClient", res.getIntValue("userSignStatus"));
        return v;
    }
}
