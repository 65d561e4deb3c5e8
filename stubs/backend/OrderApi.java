/*
 * Stand-in for the app's server, which can't be had here: online consultations ("prediagnosis"
 * orders) with their chat, the patients ("pre users") they are for, questions posted to all
 * doctors (/pub_order), the offline event queue and what doctors do on their side (/doctor_side,
 * the requests of the doctors' app, so that an order can move on here).
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class OrderApi {

    // prediagnosisStatus of a consultation
    static final int UNPAID = 0;
    static final int WAITING = 1;
    static final int IN_CONSULTATION = 2;
    // as the app reads them: 4 ended and not rated yet (it offers the rating), 3 rated ("Completed"); so
    // "has ended" is >= EVALUATED
    static final int ENDED = 4;
    static final int EVALUATED = 3;
    static final int CLOSED = 5;
    // payStatus
    static final int PAY_NO = 0;
    static final int PAY_YES = 1;
    /** Cancelled by the user before paying (the app shows it as cancelled). */
    static final int PAY_CANCELLED = 2;

    static final int UNFINISHED_EXISTS = 1170;
    static final int UNPAID_EXISTS = 1071;
    static final int CONTINUE_WAIT_OK = 1176;
    static final int PAY_TIMEOUT = 10003;
    /** Event type (_mt) of a new chat message from the doctor: the number its push carries too. */
    static final int NEW_MESSAGE_EVENT = 42;
    /** Event type (_mt) of a change in the waiting room of a question: the number its push carries too. */
    static final int WAITING_ROOM_EVENT = 40;
    /** How long an order may stay unpaid. */
    static final long PAY_TIME = 15 * 60 * 1000L;

    private OrderApi() {
    }

    static void register(BackendServer s) {
        // patients
        s.on("/order/my_pre_user.json", r -> Store.obj("preUsers", preUsers(r.store, r.user())));
        s.on("/order/add_pre_user.json", r -> {
            JSONObject row = Store.obj("uid", r.user().get("id"), "status", 1, "addTime", r.store.now());
            fillPreUser(r, row, "gender");
            r.store.insert("preUsers", row);
            // the app finds the patient it added (or edited) in the user's patients the reply holds
            return Store.obj("preUser", preUserView(r.store, row), "id", row.get("id"), "preUsers", preUsers(r.store, r.user()));
        });
        s.on("/order/modify_pre_user.json", r -> {
            JSONObject row = r.store.owned("preUsers", r.num("id"), r.user());
            fillPreUser(r, row, "gender");
            return Store.obj("preUser", preUserView(r.store, row), "id", row.get("id"), "preUsers", preUsers(r.store, r.user()));
        });
        s.on("/order/delete_pre_user.json", r -> {
            r.store.table("preUsers").remove(r.store.owned("preUsers", r.num("id"), r.user()));
            return null;
        });
        s.on("/order/supplement_pre_user.json", OrderApi::supplement);

        // consultations
        s.on("/order/check_appoint.json", r -> {
            JSONObject user = r.user();
            JSONObject doctor = r.store.get("doctors", r.num("did"));
            checkOpen(r.store, user, doctor);
            return Store.obj("doctor", DoctorApi.view(r.store, doctor, user));
        });
        s.on("/order/add.json", OrderApi::add);
        s.on("/order/find_ta_prediagnosis.json", OrderApi::referral);
        s.on("/order/say.json", OrderApi::say);
        s.on("/order/say_history.json", r -> {
            JSONObject order = r.store.owned("orders", r.num("orderId"), r.user());
            return Store.obj("msgs", messages(r.store, order));
        });
        s.on("/order/info_simple.json", r -> Store.obj("info", view(r.store, r.store.owned("orders", r.num("orderId"), r.user()))));
        s.on("/order/payment_page.json", OrderApi::paymentPage);
        s.on("/order/pay_info.json", r -> {
            JSONObject user = r.user();
            JSONObject doctor = r.store.get("doctors", r.num("did"));
            JSONObject out = Store.obj("price", doctor.getDoubleValue("price"), "needPrice", doctor.getDoubleValue("price"),
                    "doctor", DoctorApi.view(r.store, doctor, user), "paymentMethod", PayApi.methods(),
                    "discountList", new JSONArray(), "payStatus", PAY_NO, "whetherPaying", false, "prediagnosisStatus", UNPAID,
                    "isHaveRefund", 0, "newRefundMark", 0);
            out.put("orderCouponsVo", PayApi.couponsFor(r.store, user, PayApi.BUSINESS_CHOSEN_DOCTOR, doctor.getDoubleValue("price")));
            return out;
        });
        s.on("/order/my_4.json", OrderApi::myServices);
        s.on("/order/get_prediagnosis_order_end_list_page.json", r -> endList(r, false));
        s.on("/order/get_customer_prediagnosis_order_end_list_page.json", r -> endList(r, true));
        s.on("/order/evaluate_order_doctor.json", r -> {
            JSONObject user = r.user();
            JSONObject order = r.store.owned("orders", r.num("orderId"), user);
            if (order.getIntValue("prediagnosisStatus") != ENDED) {
                throw new Fail(Store.NOT_ALLOWED, order.getIntValue("prediagnosisStatus") == EVALUATED
                        ? "This consultation is already rated" : "A consultation can be rated when it has ended");
            }
            order.put("prediagnosisStatus", EVALUATED);
            order.put("userEvaluation", r.str("evaluation"));
            order.put("evaluationUserType", 1);
            // the app posts 0 for good and 1 for bad; it reads stars 1 to 5 and a review result 1 good, 2 bad
            boolean good = r.num("evaluateType") == 0;
            order.put("userRemarkStar", good ? 5 : 1);
            order.put("userRemarkTime", r.store.now());
            DoctorApi.comment(r.store, user, order.getLongValue("did"), r.str("evaluation"), PayApi.businessType(order),
                    good ? 1 : 2);
            return null;
        });
        s.on("/order/get_order_waiting_room_info.json", OrderApi::waitingRoom);
        s.on("/order/next_time_ask_order.json", r -> {
            JSONObject order = waitingOrder(r);
            order.put("prediagnosisStatus", CLOSED);
            order.put("overdueType", 4);
            PayApi.refund(r.store, r.user(), order, 1, "Question withdrawn", 1.0);
            return null;
        });
        s.on("/order/continue_wait_order.json", r -> {
            JSONObject order = waitingOrder(r);
            boolean again = order.getLongValue("userChooseContinueWaitTime") > 0;
            order.put("userChooseContinueWaitTime", r.store.now());
            // the room starts its wait over from the order it is sent back
            return again ? Store.obj("code", CONTINUE_WAIT_OK) : waitingRoom(r);
        });
        s.on("/order/change_doctor_ask.json", r -> {
            JSONObject order = r.store.owned("orders", r.num("orderId"), r.user());
            // the end page offers it for an ended (rated or not) or closed consultation
            int status = order.getIntValue("prediagnosisStatus");
            if (status == UNPAID || status == WAITING || status == IN_CONSULTATION) {
                throw new Fail(1023, "The question can be asked again once the consultation has ended");
            }
            JSONObject group = newSubgroup(r.store, r.user(), order.getJSONArray("question"));
            return Store.obj("user", Store.obj("subgroupId", group.get("id")), "oldOrderId", order.get("id"),
                    "priceConfigVoList", r.store.table("priceConfigs"), "msgs", messages(r.store, order));
        });
        s.on("/order/search_medicine.json", r -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (Object o : r.store.table("medicines")) {
                JSONObject m = (JSONObject) o;
                String q = r.str("name").toLowerCase();
                if (m.getString("name").toLowerCase().contains(q) || m.getString("genericName").toLowerCase().contains(q)) {
                    found.add(m);
                }
            }
            return Store.obj("medicines", found, "page", Store.page(found, r.num("pageNo", 1), 20));
        });
        s.on("/order/my_medicine_record.json", r -> {
            JSONObject user = r.user();
            List<JSONObject> records = new ArrayList<JSONObject>();
            for (JSONObject m : r.store.where("messages", "msgType", 9)) {
                JSONObject order = r.store.find("orders", m.getLongValue("orderId"));
                if (order != null && order.getLongValue("uid") == user.getLongValue("id")) {
                    for (Object med : m.getJSONObject("orderMedicineMsg").getJSONArray("medicines")) {
                        records.add((JSONObject) med);
                    }
                }
            }
            return Store.obj("page", Store.page(records, r.num("pageNo", r.num("page", 1)), 20));
        });
        s.on("/order/end_page.json", r -> {
            JSONObject user = r.user();
            JSONObject order = r.store.owned("orders", r.num("orderId"), user);
            JSONObject advice = null;
            for (JSONObject m : r.store.where("messages", "orderId", order.get("id"))) {
                if (m.getIntValue("msgType") == 10) {
                    advice = m;
                }
            }
            return Store.obj("prompt", order.getIntValue("prediagnosisStatus") >= EVALUATED ? "The consultation has ended." : "",
                    "ibabyOpenId", user.getString("ibabyOpenId"), "iBabyCheckProjects", new JSONArray(),
                    "doctorSuggestionMessage", advice, "referralOrderId", 0, "prediagnosisOrder", view(r.store, order),
                    "videos", new JSONArray());
        });

        // the older screens' requests
        s.on("/order/medicine_explain.json", r -> {
            for (Object o : r.store.table("medicines")) {
                if (((JSONObject) o).getLongValue("medicineId") == r.num("medicineId")) {
                    return Store.obj("medicineExplain", o);
                }
            }
            throw new Fail(Store.NOT_FOUND, "No such medicine");
        });
        s.on("/order/give_red_flower.json", r -> {
            JSONObject order = r.store.owned("orders", r.num("id"), r.user());
            if (order.getIntValue("prediagnosisStatus") < EVALUATED || r.num("redFlowerCount") <= 0) {
                throw new Fail(Store.NOT_ALLOWED, "Flowers can be given once the consultation has ended");
            }
            order.put("redFlower", order.getLongValue("redFlower") + r.num("redFlowerCount"));
            return null;
        });
        s.on("/order/close_night_order.json", r -> {
            JSONObject order = r.store.owned("orders", r.num("id"), r.user());
            if (order.getIntValue("prediagnosisStatus") != IN_CONSULTATION) {
                throw new Fail(Store.NOT_ALLOWED, "The consultation is not going on");
            }
            order.put("prediagnosisStatus", ENDED);
            order.put("overdueType", 5);
            order.put("orderEndTime", r.store.now());
            return null;
        });
        s.on("/order/user_confirm_commit_order.json", r -> {
            JSONObject order = r.store.owned("orders", r.num("orderId"), r.user());
            if (order.getIntValue("prediagnosisStatus") != IN_CONSULTATION) {
                throw new Fail(Store.NOT_ALLOWED, "The consultation is not going on");
            }
            order.put("prediagnosisStatus", ENDED);
            order.put("userConfirmTime", r.store.now());
            return null;
        });
        s.on("/order/user_confirm_2.json", r -> {
            JSONObject user = r.user();
            JSONObject order = r.store.owned("orders", r.num("orderId"), user);
            if (order.getIntValue("prediagnosisStatus") != ENDED) {
                throw new Fail(Store.NOT_ALLOWED, order.getIntValue("prediagnosisStatus") == EVALUATED
                        ? "This consultation is already rated" : "A consultation can be rated when it has ended");
            }
            order.put("prediagnosisStatus", EVALUATED);
            order.put("userConfirmGoodManner", r.num("userConfirmGoodManner"));
            order.put("userConfirmGetHelp", r.num("userConfirmGetHelp"));
            order.put("userEvaluation", r.str("userEvaluation"));
            for (String part : r.files.keySet()) {
                order.put("userEvaluationAudio", r.store.saveFile(r.fileNames.get(part), r.files.get(part)));
            }
            // the manner is rated with 1-5 stars; the doctor's page reads a review 1 good, 2 poor:
            // 3 stars and more (an average manner or better) are a good review
            DoctorApi.comment(r.store, user, order.getLongValue("did"), r.str("userEvaluation"), PayApi.businessType(order),
                    r.num("userConfirmGoodManner") >= 3 ? 1 : 2);
            return null;
        });
        s.on("/order/appoint_order_change_other_doctors.json", r -> {
            JSONObject order = waitingOrder(r);
            order.put("did", 0);
            return null;
        });
        s.on("/order/appoint_order_time_out_continue_to_wait.json", r -> {
            waitingOrder(r).put("userChooseContinueWaitTime", r.store.now());
            return null;
        });
        s.on("/reservation_plus/distance_info.json", r -> {
            JSONObject h = DoctorApi.hospital(r.store, r.store.get("doctors", r.num("did")));
            return Store.obj("hospitalName", h.get("name"), "hospitalAddress", h.get("address"), "location", h.get("location"));
        });
        s.on("/doctor_review_feed_back/check_review.json", r -> {
            r.store.owned("orders", r.num("id"), r.user());
            // doctors send no follow-up plans here, so there is never one to review
            return Store.obj("status", 0);
        });

        // questions to all doctors
        s.on("/pub_order/split_pay_info.json", OrderApi::splitPayInfo);
        s.on("/pub_order/get_pay_info.json", r -> {
            JSONObject group = r.store.owned("subgroups", r.num("subgroupId"), r.user());
            return Store.obj("subgroupId", group.get("id"), "priceConfigVoList", r.store.table("priceConfigs"));
        });

        // events the app pulls (what the XMPP channel delivered)
        s.on("/xmpp_message/unreceived_msg.json", r -> {
            JSONObject user = r.user();
            JSONArray msgs = new JSONArray();
            for (JSONObject e : r.store.where("events", "uid", user.get("id"))) {
                if (e.getLongValue("version") > r.num("version")) {
                    msgs.add(Store.obj("version", e.get("version"), "content", e.getString("content")));
                }
            }
            return Store.obj("msgs", msgs);
        });

        // health checks: none are sold here, so the lists are empty
        s.on("/health-check/order/history_list.json", r -> {
            List<JSONObject> rows = r.store.where("physicalOrders", "uid", r.user().get("id"));
            return Store.obj("page", Store.page(rows, r.num("pageNo", 1), 10), "detectorNames", new JSONArray(), "ids", new JSONArray());
        });
        s.on("/health-check/order/detail.json", r -> Store.obj("order", r.store.owned("physicalOrders", r.num("id"), r.user())));

        // the doctors' side
        s.on("/doctor_side/triage.json", r -> {
            JSONObject order = r.store.get("orders", r.num("orderId"));
            if (order.getIntValue("prediagnosisStatus") != WAITING) {
                throw new Fail(Store.NOT_ALLOWED, "Only a question that waits for a doctor can be put in a department");
            }
            order.put("triageDepartment", r.num("department"));
            order.put("triageTime", r.store.now());
            event(r.store, order.getLongValue("uid"), Store.obj("_mt", WAITING_ROOM_EVENT, "orderId", order.get("id")));
            return null;
        });
        s.on("/doctor_side/take.json", r -> {
            JSONObject order = r.store.get("orders", r.num("orderId"));
            JSONObject doctor = r.store.get("doctors", r.num("did", order.getLongValue("did")));
            if (order.getIntValue("prediagnosisStatus") != WAITING) {
                throw new Fail(Store.NOT_ALLOWED, "Only a paid order that waits for a doctor can be taken");
            }
            order.put("did", doctor.get("id"));
            order.put("triageDepartment", doctor.get("department"));
            order.put("prediagnosisStatus", IN_CONSULTATION);
            order.put("doctorPrediagnosisTime", r.store.now());
            // the doctor's card is a system message of the chat
            doctorMessage(r.store, order, 8, 4, Store.obj("orderDoctorPreMsg", Store.obj("did", doctor.get("id"),
                    "name", doctor.get("name"), "title", doctor.get("title"), "avatar", doctor.get("avatar"),
                    "department", doctor.get("department"), "departmentName", doctor.get("doctorHospitalDepartmentName"),
                    "doctorHospitalDepartmentName", doctor.get("doctorHospitalDepartmentName"),
                    "hospitalName", DoctorApi.hospital(r.store, doctor).get("name"),
                    "clinicalYear", doctor.get("clinicalYear"), "video", doctor.get("video"), "videoPic", doctor.get("videoPic"))));
            return Store.obj("info", view(r.store, order));
        });
        s.on("/doctor_side/say.json", r -> {
            JSONObject order = r.store.get("orders", r.num("orderId"));
            if (order.getIntValue("prediagnosisStatus") != IN_CONSULTATION) {
                throw new Fail(Store.NOT_ALLOWED, "The consultation is not going on");
            }
            return Store.obj("msg", doctorMessage(r.store, order, 6, 2, Store.obj("text", r.str("text"))));
        });
        s.on("/doctor_side/ask_patient.json", r -> {
            JSONObject order = r.store.get("orders", r.num("orderId"));
            if (order.getIntValue("prediagnosisStatus") != IN_CONSULTATION) {
                throw new Fail(Store.NOT_ALLOWED, "The consultation is not going on");
            }
            // the doctor asks who the consultation is for: message 17 of type 1 (not yet answered), the
            // doctor's words under the chat's "Fill in the details"
            return Store.obj("msg", doctorMessage(r.store, order, 17, 4, Store.obj("orderSupplementPreUserInfoMsg",
                    Store.obj("type", 1, "info", r.str("text")))));
        });
        s.on("/doctor_side/finish.json", r -> {
            JSONObject order = r.store.get("orders", r.num("orderId"));
            if (order.getIntValue("prediagnosisStatus") != IN_CONSULTATION) {
                throw new Fail(Store.NOT_ALLOWED, "The consultation is not going on");
            }
            doctorMessage(r.store, order, 10, 2, Store.obj("orderDoctorConfirmMsg", Store.obj("symptoms",
                    JSON.parseArray(r.has("symptoms") ? r.str("symptoms") : "[]"), "medicines", new JSONArray(),
                    "doctorAdvice", r.str("advice"))));
            order.put("prediagnosisStatus", ENDED);
            order.put("doctorConfirm", 1);
            order.put("doctorConfirmTime", r.store.now());
            order.put("orderEndTime", r.store.now());
            return Store.obj("info", view(r.store, order));
        });
    }

    // ---- patients

    static List<JSONObject> preUsers(Store st, JSONObject user) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : st.where("preUsers", "uid", user.get("id"))) {
            out.add(preUserView(st, p));
        }
        return out;
    }

    static void fillPreUser(Req r, JSONObject row, String genderKey) {
        String name = r.str("name").trim();
        if (name.isEmpty()) {
            throw new Fail(Store.BAD_PARAM, "Please enter the patient's name");
        }
        long birthday = r.num("birthday");
        if (birthday < 19000101 || birthday > DoctorApi.dateInt(r.store.now())) {
            throw new Fail(Store.BAD_PARAM, "Please enter a valid birthday");
        }
        row.put("name", name);
        row.put("gender", r.num(genderKey));
        row.put("birthday", birthday);
        row.put("modifyTime", r.store.now());
    }

    /** SickInfoEntity: with the age worked out from the yyyyMMdd birthday. */
    static JSONObject preUserView(Store st, JSONObject p) {
        JSONObject v = Store.copy(p);
        int birthday = p.getIntValue("birthday");
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(st.now());
        int today = DoctorApi.dateInt(st.now());
        int years = (today - birthday) / 10000;
        int months = ((now.get(Calendar.YEAR) - birthday / 10000) * 12 + now.get(Calendar.MONTH) + 1 - birthday / 100 % 100)
                - (now.get(Calendar.DAY_OF_MONTH) < birthday % 100 ? 1 : 0);
        v.put("ageStr", years >= 1 ? years + " years" : Math.max(0, months) + " months");
        v.put("baby", years < 1);
        return v;
    }

    /**
     * Sets or adds the patient of an order and tells it in the chat (message 17, a system message): in
     * the doctor's open request, under its id (the app replaces the row of the reply's msg id), or
     * in a new message when none is open.
     */
    static JSONObject supplement(Req r) {
        JSONObject user = r.user();
        JSONObject order = r.store.owned("orders", r.num("id"), user);
        boolean known = r.num("preUserId") > 0;
        JSONObject patient = known ? r.store.owned("preUsers", r.num("preUserId"), user)
                : Store.obj("uid", user.get("id"), "status", 1, "addTime", r.store.now());
        fillPreUser(r, patient, r.params.containsKey("Gender") ? "Gender" : "gender");
        if (!known) {
            r.store.insert("preUsers", patient);
        }
        JSONObject view = preUserView(r.store, patient);
        setPatient(order, view);
        JSONObject content = Store.obj("name", view.get("name"), "gender", view.get("gender"), "ageStr", view.get("ageStr"),
                "birthday", view.get("birthday"), "lactationInfo", r.str("lactationInfo"), "temperature", r.str("temperature"));
        for (JSONObject m : r.store.where("messages", "orderId", order.get("id"))) {
            JSONObject asked = m.getIntValue("msgType") == 17 ? m.getJSONObject("orderSupplementPreUserInfoMsg") : null;
            if (asked != null && asked.getIntValue("type") == 1) {
                // answered: no type 1 (its row shows the patient in place of "Fill in the details"), the doctor's words kept
                content.put("info", asked.get("info"));
                m.put("orderSupplementPreUserInfoMsg", content);
                return Store.obj("preUser", view, "msg", m, "id", patient.get("id"));
            }
        }
        // a system message of the chat: the user type the chat shows message 17 under
        JSONObject msg = message(r.store, order, 17, 4, Store.obj("orderSupplementPreUserInfoMsg", content));
        return Store.obj("preUser", view, "msg", msg, "id", patient.get("id"));
    }

    static void setPatient(JSONObject order, JSONObject preUser) {
        order.put("preUserId", preUser.get("id"));
        order.put("prediagnosisUser", preUser);
        order.put("name", preUser.get("name"));
        order.put("preName", preUser.get("name"));
        order.put("gender", preUser.get("gender"));
        order.put("birthday", preUser.get("birthday"));
        order.put("ageStr", preUser.get("ageStr"));
    }

    // ---- consultations

    /** The user's paid consultation that is going on, or unpaid one, with the doctor (0: posted to all doctors). */
    static JSONObject openOrder(Store st, JSONObject user, long did, boolean paid) {
        for (JSONObject o : st.where("orders", "uid", user.get("id"))) {
            int status = o.getIntValue("prediagnosisStatus");
            if (o.getLongValue("did") == did
                    && (paid ? status == WAITING || status == IN_CONSULTATION : status == UNPAID)) {
                return o;
            }
        }
        return null;
    }

    /** Fails with the codes the app branches on when a new consultation with the doctor may not start. */
    static void checkOpen(Store st, JSONObject user, JSONObject doctor) {
        if (doctor.getIntValue("allowAppoint") != 1) {
            throw new Fail(Store.NOT_ALLOWED, "This doctor does not take online questions at the moment");
        }
        expireUnpaid(st);
        JSONObject going = openOrder(st, user, doctor.getLongValue("id"), true);
        if (going != null) {
            throw new Fail(UNFINISHED_EXISTS, "You have an unfinished consultation with this doctor",
                    Store.obj("orderId", going.get("id")));
        }
        JSONObject unpaid = openOrder(st, user, doctor.getLongValue("id"), false);
        if (unpaid != null) {
            throw new Fail(UNPAID_EXISTS, "You have an unpaid consultation with this doctor",
                    Store.obj("orderId", unpaid.get("id")));
        }
    }

    /** Closes the orders whose payment time has run out. */
    static void expireUnpaid(Store st) {
        for (Object o : st.table("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("prediagnosisStatus") == UNPAID && order.getLongValue("payDeadline") < st.now()) {
                order.put("prediagnosisStatus", CLOSED);
                order.put("payStatus", 3);
                order.put("overdueType", 0);
                PayApi.releaseCoupon(st, order);
            }
        }
    }

    static JSONObject add(Req r) {
        JSONObject user = r.user();
        JSONObject doctor = null;
        if (r.num("did") > 0) {
            doctor = r.store.get("doctors", r.num("did"));
            checkOpen(r.store, user, doctor);
        }
        JSONObject service = r.has("priceConfigId") ? priceConfig(r.store, r.num("priceConfigId")) : null;
        JSONObject question = r.has("filesMemo") ? JSON.parseObject(r.str("filesMemo")).getJSONObject("diagnoseInfo") : null;
        if (question == null && r.num("subgroupId") > 0) {
            question = Store.obj("msgs", r.store.owned("subgroups", r.num("subgroupId"), user).getJSONArray("question"));
        }
        if (question == null && r.num("oldOrderId") > 0) {
            question = Store.obj("msgs", r.store.owned("orders", r.num("oldOrderId"), user).getJSONArray("question"));
        }
        if (question == null || question.getJSONArray("msgs") == null || question.getJSONArray("msgs").isEmpty()) {
            throw new Fail(Store.BAD_PARAM, "Please describe the problem first");
        }
        double price = service != null ? service.getDoubleValue("newPrice") : doctor != null ? doctor.getDoubleValue("price") : 0;
        if (r.num("couponId", r.num("couponDetailsId")) > 0) {
            PayApi.checkCoupon(r.store, user, r.num("couponId", r.num("couponDetailsId")),
                    doctor != null ? PayApi.BUSINESS_CHOSEN_DOCTOR : PayApi.BUSINESS_QUICK, price);
        }
        JSONObject order = newOrder(r, user, doctor, question, price, service);
        PayApi.applyCoupon(r.store, user, order, r.num("couponId", r.num("couponDetailsId")));
        if (order.getDoubleValue("needPrice") <= 0) {
            PayApi.markPaid(r.store, order, 0);
        }
        return Store.obj("orderId", order.get("id"), "hashMap", JSON.toJSONString(view(r.store, order)),
                "countDown", countDown(r.store, order));
    }

    static JSONObject priceConfig(Store st, long id) {
        for (Object o : st.table("priceConfigs")) {
            if (((JSONObject) o).getLongValue("priceConfigId") == id) {
                return (JSONObject) o;
            }
        }
        throw new Fail(Store.NOT_FOUND, "No such service");
    }

    /** Stores a new unpaid consultation with the question's messages (and their uploaded files). */
    static JSONObject newOrder(Req r, JSONObject user, JSONObject doctor, JSONObject question, double price, JSONObject service) {
        long now = r.store.now();
        JSONObject order = r.store.insert("orders", Store.obj("uid", user.get("id"),
                "did", doctor == null ? 0 : doctor.get("id"), "createTime", now, "payDeadline", now + PAY_TIME,
                "price", price, "needPrice", price, "payStatus", PAY_NO, "prediagnosisStatus", UNPAID,
                // appointType 2: addressed to the doctor the user chose (his page, a referral naming him); 0: to all doctors
                "appointType", doctor == null ? 0 : 2, "orderType", service == null ? "" : String.valueOf(service.get("type")),
                "subgroupId", r.num("subgroupId"), "oldOrderId", r.num("oldOrderId"),
                "sourceType", r.num("sourceType"), "orderSourceType", r.num("orderSourceType"),
                "diagForWho", question.getIntValue("diagForWho"), "serviceOrderType", 1, "lastMsgTime", now));
        // the department the question is in: a question to all doctors has none until a doctor takes it
        // (the app reads 0 as a customer-service order)
        if (doctor != null) {
            order.put("triageDepartment", doctor.get("department"));
        }
        if (service != null) {
            order.put("orderTimePriceConfig", service);
        }
        if (question.getLongValue("preUserId") > 0) {
            JSONObject p = r.store.find("preUsers", question.getLongValue("preUserId"));
            if (p != null && p.getLongValue("uid") == user.getLongValue("id")) {
                setPatient(order, preUserView(r.store, p));
            }
        }
        JSONArray asked = new JSONArray();
        for (Object o : question.getJSONArray("msgs")) {
            JSONObject m = message(r.store, order, ((JSONObject) o).getIntValue("msgType"), 1, (JSONObject) o);
            attachFiles(r, m);
            asked.add(m);
        }
        order.put("question", asked);
        return order;
    }

    /** Stores the uploaded parts a message names (by their md5 file names) and sets its server paths. */
    static void attachFiles(Req r, JSONObject m) {
        String[][] pairs = {{"audioPath", "audioSerPath"}, {"imgPath", "imgSerPath"}};
        for (String[] pair : pairs) {
            String local = m.getString(pair[0]);
            if (local != null && r.files.containsKey(local)) {
                m.put(pair[1], r.store.saveFile(local, r.files.get(local)));
            }
        }
    }

    /** Stores a chat message of an order (a copy of the fields given) with server id and times. */
    static JSONObject message(Store st, JSONObject order, int msgType, int userType, JSONObject fields) {
        JSONObject m = stamp(st, msgType, userType, fields);
        m.put("orderId", order.get("id"));
        st.insert("messages", m);
        order.put("lastMsgTime", st.now());
        order.put("lastMsgType", msgType);
        return m;
    }

    /** A chat message from the fields given: its kind, its sender, the server's times, sent, read by its sender. */
    static JSONObject stamp(Store st, int msgType, int userType, JSONObject fields) {
        JSONObject m = Store.copy(fields);
        m.remove("id");
        m.remove("msgLocalID");
        m.put("msgType", msgType);
        m.put("userType", userType);
        m.put("serverTime", st.now());
        if (m.getLongValue("sendTime") == 0) {
            m.put("sendTime", st.now());
        }
        m.put("msgStatus", 2);
        m.put("readStatus", userType == 1 ? 1 : 0);
        return m;
    }

    static JSONObject doctorMessage(Store st, JSONObject order, int msgType, int userType, JSONObject fields) {
        JSONObject m = message(st, order, msgType, userType, fields);
        event(st, order.getLongValue("uid"), Store.obj("_mt", NEW_MESSAGE_EVENT, "orderId", order.get("id"), "msg", m));
        return m;
    }

    /** Queues an event for the user's app (fetched by /xmpp_message/unreceived_msg.json). */
    static void event(Store st, long uid, JSONObject content) {
        st.insert("events", Store.obj("uid", uid, "version", st.nextId("eventVersions"), "content", content.toJSONString()));
    }

    static JSONArray messages(Store st, JSONObject order) {
        return new JSONArray(new ArrayList<Object>(st.where("messages", "orderId", order.get("id"))));
    }

    static long countDown(Store st, JSONObject order) {
        return order.getIntValue("payStatus") == PAY_NO ? Math.max(0, order.getLongValue("payDeadline") - st.now()) : 0;
    }

    /**
     * The order as DiagnoseInfo reads it, with its doctor and messages. No lastMessage: the app
     * fills that from the messages it has stored (lastMsgType and lastMsgTime tell of it).
     */
    static JSONObject view(Store st, JSONObject order) {
        JSONObject v = Store.copy(order);
        v.remove("question");
        v.remove("payDeadline");
        if (order.getLongValue("did") > 0) {
            JSONObject doctor = st.get("doctors", order.getLongValue("did"));
            v.put("doctor", DoctorApi.view(st, doctor, null));
            v.put("doctorName", doctor.get("name"));
            v.put("doctorAvatar", doctor.get("avatar"));
            v.put("doctorTitle", doctor.get("title"));
            v.put("doctorGender", doctor.get("gender"));
            v.put("xmppAccount", "d" + doctor.get("id"));
        }
        JSONArray msgs = messages(st, order);
        v.put("msgs", msgs);
        v.put("msgCount", msgs.size());
        // a third-party payment opened and not confirmed (set and cleared by PayApi)
        v.put("whetherPaying", order.getBooleanValue("whetherPaying"));
        v.put("expireTime", order.getLongValue("payDeadline"));
        return v;
    }

    static JSONObject say(Req r) {
        JSONObject user = r.user();
        JSONObject order = r.store.owned("orders", r.num("orderId"), user);
        int status = order.getIntValue("prediagnosisStatus");
        if (status != WAITING && status != IN_CONSULTATION) {
            throw new Fail(Store.NOT_ALLOWED, status == UNPAID ? "Please pay for the consultation first"
                    : "The consultation has ended");
        }
        JSONObject sent = JSON.parseObject(r.str("msg"));
        if (sent == null) {
            throw new Fail(Store.BAD_PARAM, "Empty message");
        }
        JSONObject m = message(r.store, order, sent.getIntValue("msgType"), 1, sent);
        attachFiles(r, m);
        return Store.obj("msg", m);
    }

    /** A new consultation with the doctor a referral message named, asking the old order's question. */
    static JSONObject referral(Req r) {
        JSONObject user = r.user();
        JSONObject old = r.store.owned("orders", r.num("oldOrderId"), user);
        JSONObject doctor = r.store.get("doctors", r.num("did"));
        checkOpen(r.store, user, doctor);
        if (r.num("couponId") > 0) {
            PayApi.checkCoupon(r.store, user, r.num("couponId"), PayApi.BUSINESS_CHOSEN_DOCTOR, doctor.getDoubleValue("price"));
        }
        JSONObject order = newOrder(r, user, doctor, Store.obj("msgs", old.getJSONArray("question"),
                "preUserId", old.getLongValue("preUserId")), doctor.getDoubleValue("price"), null);
        order.put("oldOrderId", old.get("id"));
        PayApi.applyCoupon(r.store, user, order, r.num("couponId"));
        if (order.getDoubleValue("needPrice") <= 0) {
            PayApi.markPaid(r.store, order, 0);
        }
        return Store.obj("orderId", order.get("id"), "hashMap", JSON.toJSONString(view(r.store, order)),
                "countDown", countDown(r.store, order));
    }

    static JSONObject paymentPage(Req r) {
        JSONObject user = r.user();
        expireUnpaid(r.store);
        JSONObject order = r.store.owned("orders", r.num("orderId"), user);
        JSONObject o = view(r.store, order);
        o.put("paymentMethod", PayApi.methods());
        o.put("discountList", new JSONArray());
        o.put("referralStatus", 0);
        o.put("referralOrderId", 0);
        o.put("isHaveRefund", order.getIntValue("isHaveRefund"));
        o.put("newRefundMark", order.getIntValue("isHaveRefund"));
        JSONObject coupon = order.getLongValue("couponId") > 0 ? r.store.find("coupons", order.getLongValue("couponId")) : null;
        if (coupon != null) {
            o.put("orderCouponInfo", PayApi.couponInfo(r.store, coupon, order.getDoubleValue("price")));
        }
        return Store.obj("order", o, "countDown", countDown(r.store, order),
                "orderCouponsVo", PayApi.couponsFor(r.store, user, PayApi.businessType(order), order.getDoubleValue("price")),
                // each text is "title*text", as the state page splits it
                "payMessage", Store.obj("payTimeout", "Payment expired*The payment time has run out, the order is closed.",
                        "payCancel", "Cancelled*You cancelled the order before paying.",
                        "refundText", "Refunded*The money paid has gone back to your wallet."));
    }

    /** The home list of services under way: consultations, visits, public orders, health checks. */
    static JSONObject myServices(Req r) {
        JSONObject user = r.user();
        expireUnpaid(r.store);
        JSONArray orders = new JSONArray();
        int endedConsults = 0;
        for (JSONObject o : DoctorApi.newestFirst(r.store.where("orders", "uid", user.get("id")))) {
            int status = o.getIntValue("prediagnosisStatus");
            if (status == UNPAID || status == WAITING || status == IN_CONSULTATION) {
                orders.add(view(r.store, o));
            } else {
                endedConsults++;
            }
        }
        int endedVisits = 0;
        for (JSONObject f : DoctorApi.newestFirst(r.store.where("f2fOrders", "uid", user.get("id")))) {
            if (f.getIntValue("faceToFaceStatus") < FaceToFaceApi.MET) {
                orders.add(FaceToFaceApi.historyView(r.store, f));
            } else {
                endedVisits++;
            }
        }
        return Store.obj("orders", orders, "historyPreOrderCount", endedConsults, "historyFaceToFaceOrderCount", endedVisits,
                "historyCustomerPreOrderCount", 0, "historyHealthCheckOrderCount", 0);
    }

    static JSONObject endList(Req r, boolean customerService) {
        JSONObject user = r.user();
        List<JSONObject> ended = new ArrayList<JSONObject>();
        JSONArray ids = new JSONArray();
        String name = r.str("filter[name]");
        // the older history opened from a doctor's page asks for that doctor's consultations
        long did = r.num("did");
        for (JSONObject o : DoctorApi.newestFirst(r.store.where("orders", "uid", user.get("id")))) {
            int status = o.getIntValue("prediagnosisStatus");
            boolean isCustomer = o.getIntValue("orderConfigType") == 2;
            if (status >= EVALUATED && isCustomer == customerService && (name.isEmpty() || name.equals(o.getString("name")))
                    && (did == 0 || did == o.getLongValue("did"))) {
                ended.add(view(r.store, o));
                ids.add(o.get("id"));
            }
        }
        JSONObject out = Store.obj("page", Store.page(ended, r.num("pageNo", 1), 10));
        if ("true".equals(r.str("NeedAllOrderIds"))) {
            out.put("orderIds", ids);
        }
        if (!customerService) {
            out.put("preUsers", preUsers(r.store, user));
        }
        return out;
    }

    static JSONObject waitingOrder(Req r) {
        JSONObject order = r.store.owned("orders", r.num("orderId"), r.user());
        if (order.getIntValue("prediagnosisStatus") != WAITING) {
            throw new Fail(Store.NOT_ALLOWED, "The question is not waiting for a doctor");
        }
        return order;
    }

    static JSONObject waitingRoom(Req r) {
        JSONObject order = r.store.owned("orders", r.num("orderId"), r.user());
        int status = order.getIntValue("prediagnosisStatus");
        String head;
        String body;
        if (status == UNPAID) {
            head = "Waiting for payment";
            body = "The question goes to the doctors once it is paid.";
        } else if (status == WAITING) {
            head = "Waiting for a doctor";
            body = "The first free doctor will take your question.";
        } else if (status == IN_CONSULTATION) {
            head = "A doctor has taken your question";
            body = "Go on in the chat.";
        } else {
            head = "The question is closed";
            body = "";
        }
        JSONObject room = Store.obj("id", order.get("id"), "createTime", order.get("createTime"),
                "isTriage", order.containsKey("triageDepartment"),
                "orderIsNightOrder", 0, "userChooseContinueWaitTime", order.getLongValue("userChooseContinueWaitTime"),
                "triageTime", order.getLongValue("triageTime"), "msgs", messages(r.store, order).toJSONString());
        // the app takes the question as triaged when the key is there at all
        if (order.containsKey("triageDepartment")) {
            room.put("triageDepartment", order.getIntValue("triageDepartment"));
        }
        // type: 0/1 still waiting, 5 waiting in the department it was put in; once it waits no more the
        // room opens the chat: 4 when a doctor took it, 3 when none did
        int type = status == WAITING && order.getLongValue("triageTime") > 0 ? 5
                : status == WAITING || status == UNPAID ? status : order.getLongValue("did") > 0 ? 4 : 3;
        return Store.obj("order", room, "headText", head, "bodyText", body,
                "type", type, "whetherPayOrder", order.getIntValue("payStatus"));
    }

    // ---- questions to all doctors

    static JSONObject newSubgroup(Store st, JSONObject user, JSONArray question) {
        return st.insert("subgroups", Store.obj("uid", user.get("id"), "question", question, "addTime", st.now()));
    }

    /**
     * Without a chosen service: keeps the question and answers the services to choose from.
     * With a free service: opens the consultation at once (it goes to the waiting room).
     */
    static JSONObject splitPayInfo(Req r) {
        JSONObject user = r.user();
        if (!r.has("priceConfigId")) {
            JSONObject question = r.has("filesMemo") ? JSON.parseObject(r.str("filesMemo")).getJSONObject("diagnoseInfo") : null;
            if (question == null || question.getJSONArray("msgs") == null || question.getJSONArray("msgs").isEmpty()) {
                throw new Fail(1023, "Please describe the problem first");
            }
            JSONArray msgs = new JSONArray();
            for (Object o : question.getJSONArray("msgs")) {
                JSONObject m = Store.copy((JSONObject) o);
                attachFiles(r, m);
                msgs.add(m);
            }
            JSONObject group = newSubgroup(r.store, user, msgs);
            return Store.obj("user", Store.obj("subgroupId", group.get("id")), "priceConfigVoList", r.store.table("priceConfigs"));
        }
        JSONObject service = priceConfig(r.store, r.num("priceConfigId"));
        if (service.getDoubleValue("newPrice") > 0) {
            throw new Fail(1023, "This service is paid: please pay for it first");
        }
        JSONObject going = openOrder(r.store, user, 0, true);
        if (going != null) {
            throw new Fail(1023, "You already have a question waiting for a doctor");
        }
        JSONArray question = null;
        if (r.num("subgroupId") > 0) {
            question = r.store.owned("subgroups", r.num("subgroupId"), user).getJSONArray("question");
        } else {
            // the question last posted
            for (JSONObject g : DoctorApi.newestFirst(r.store.where("subgroups", "uid", user.get("id")))) {
                question = g.getJSONArray("question");
                r.params.put("subgroupId", g.getString("id"));
                break;
            }
        }
        if (r.has("filesMemo")) {
            question = JSON.parseObject(r.str("filesMemo")).getJSONObject("diagnoseInfo").getJSONArray("msgs");
        }
        if (question == null) {
            throw new Fail(1023, "Please describe the problem first");
        }
        JSONObject order = newOrder(r, user, null, Store.obj("msgs", question), 0, service);
        PayApi.markPaid(r.store, order, 0);
        return Store.obj("user", Store.obj("subgroupId", order.get("subgroupId")), "order", view(r.store, order), "orderType", 2);
    }
}
