/*
 * Stand-in for the app's server, which can't be had here: face-to-face clinic visits (/face_to_face):
 * a doctor's free schedule slots, the people a visit is booked for ("contacts"), booking, paying,
 * going, checking in by the doctor's QR code, rating, cancelling with the refund rules, the history.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class FaceToFaceApi {

    // faceToFaceStatus of a visit
    static final int BOOKED_UNPAID = 1;
    static final int BOOKED = 2;
    static final int ON_THE_WAY = 3;
    static final int MET = 4;
    static final int CLOSED = 5;
    // closeType of a closed visit (Face2FaceModel's CLOSE_TYPE_): declined, not paid in time,
    // declined to pay or cancelled unpaid, cancelled after paying
    static final int CLOSE_REFUSED = 0;
    static final int CLOSE_UNPAID = 12;
    static final int CLOSE_REFUSED_PAY = 13;
    static final int CLOSE_CANCELLED = 14;

    static final int CONTACT_ADDED = 9003;
    static final int NOT_YOURS = 9012;
    static final int ORDER_CLOSED = 9036;
    static final int NO_SCHEDULE = 9043;
    static final int OTHER_DAYS = 9044;
    static final int SLOT_TAKEN = 9046;
    static final int SPY_CODE_FAILED = 9070;

    /** Refund share when a paid visit is cancelled: in full up to a day before, half after. */
    static final long FULL_REFUND_BEFORE = 24 * 3600 * 1000L;

    private FaceToFaceApi() {
    }

    static void register(BackendServer s) {
        s.on("/face_to_face/validate_initiate_face_to_face.json", FaceToFaceApi::validate);
        s.on("/face_to_face/doctor_face_to_face_schedules.json", r -> {
            return Store.obj("scheduleTables", DoctorApi.daySlots(r.store, r.num("did"), (int) r.num("date"), r.num("hid")));
        });
        s.on("/face_to_face/initiate.json", r -> {
            JSONObject user = r.user();
            JSONObject doctor = r.store.get("doctors", r.num("did"));
            JSONObject h = DoctorApi.hospital(r.store, doctor);
            return Store.obj("doctor", DoctorApi.view(r.store, doctor, user), "contacts", contacts(r.store, user),
                    "services", new JSONArray(Store.list(1, 2)),
                    "hospital", Store.obj("id", h.get("id"), "name", h.get("name"), "address", h.get("address"), "location", h.get("location")),
                    "remainChooseFaceToFaceDoctorMilliseconds", OrderApi.PAY_TIME,
                    "hasSubscribeSchedule", subscribed(r.store, user, doctor),
                    "dayScheduleTables", DoctorApi.daysWithSlots(r.store, doctor, (int) r.num("selectDate"), r.num("hid")),
                    "serviceTipTitle", "Choose a time and who the visit is for",
                    "priceConfig", services(doctor));
        });
        s.on("/face_to_face/info.json", r -> {
            JSONObject user = r.user();
            JSONObject visit = visit(r, user);
            JSONObject doctor = r.store.get("doctors", visit.getLongValue("did"));
            // the booked day carries its slots, the booked one among them
            JSONArray days = DoctorApi.days(r.store, doctor);
            for (Object o : days) {
                JSONObject day = (JSONObject) o;
                if (visit.getLongValue("scheduleTableId") > 0 && day.getIntValue("dateInt") == DoctorApi.dateInt(visit.getLongValue("meetBeginTime"))) {
                    day.put("scheduleTables", DoctorApi.daySlots(r.store, doctor.getLongValue("id"), day.getIntValue("dateInt"), 0));
                }
            }
            return Store.obj("contacts", contacts(r.store, user), "faceToFaceOrder", infoView(r.store, visit),
                    "serviceTipTitle", "Your appointment", "dayScheduleTables", days,
                    "hasSubscribeSchedule", subscribed(r.store, user, doctor));
        });
        s.on("/face_to_face/add.json", FaceToFaceApi::add);
        s.on("/face_to_face/pay_info.json", FaceToFaceApi::payInfo);
        s.on("/face_to_face/accept.json", r -> {
            JSONObject user = r.user();
            JSONObject visit = unpaid(r, user);
            JSONObject contact = r.num("contactId") > 0 ? r.store.owned("contacts", r.num("contactId"), user) : null;
            boolean moved = r.num("scheduleTableId") > 0 && r.num("scheduleTableId") != visit.getLongValue("scheduleTableId");
            JSONObject slot = moved ? freeSlot(r, visit.getLongValue("did")) : null;
            boolean newCoupon = r.num("couponId") > 0 && r.num("couponId") != visit.getLongValue("couponId");
            if (newCoupon) {
                PayApi.checkCoupon(r.store, user, r.num("couponId"), PayApi.BUSINESS_VISIT, visit.getDoubleValue("price"));
            }
            if (contact != null) {
                visit.put("contactId", contact.get("id"));
            }
            if (moved) {
                release(r.store, visit);
                takeSlot(r.store, visit, slot);
            }
            if (newCoupon) {
                PayApi.releaseCoupon(r.store, visit);
                PayApi.applyCoupon(r.store, user, visit, r.num("couponId"));
            }
            visit.put("acceptTime", r.store.now());
            return Store.obj("faceToFaceOrder", Store.obj("id", visit.get("id")));
        });
        s.on("/face_to_face/refuse_pay.json", r -> {
            close(r.store, unpaid(r, r.user()), CLOSE_REFUSED_PAY, "You declined to pay");
            return null;
        });
        s.on("/face_to_face/refuse.json", r -> {
            JSONObject visit = unpaid(r, r.user());
            close(r.store, visit, CLOSE_REFUSED, "You declined the appointment");
            return Store.obj("faceToFaceOrder", infoView(r.store, visit));
        });
        s.on("/face_to_face/pay_result_info.json", r -> {
            JSONObject visit = visit(r, r.user());
            JSONObject order = payView(r.store, r.user(), visit);
            order.put("msgs", visit.getJSONArray("question"));
            return Store.obj("order", order, "display_free_interface", false);
        });
        s.on("/face_to_face/detail.json", r -> {
            JSONObject visit = visit(r, r.user());
            return Store.obj("doctor", DoctorApi.view(r.store, r.store.get("doctors", visit.getLongValue("did")), r.user()),
                    "faceToFaceOrder", orderView(r.store, visit), "faceToFaceTimeLineList", visit.getJSONArray("timeline"));
        });
        s.on("/face_to_face/call_phone.json", r -> {
            JSONObject visit = visit(r, r.user());
            if (visit.getIntValue("faceToFaceStatus") == CLOSED) {
                throw new Fail(ORDER_CLOSED, "The appointment is closed");
            }
            r.store.insert("logs", Store.obj("path", r.path, "uid", visit.get("uid"), "faceToFaceOrderId", visit.get("id"),
                    "addTime", r.store.now()));
            return null;
        });
        s.on("/face_to_face/start_off.json", r -> {
            JSONObject visit = visit(r, r.user());
            step(r.store, visit, BOOKED, ON_THE_WAY, "You are on the way to the clinic");
            return null;
        });
        s.on("/face_to_face/pre_check_qr_code.json", r -> {
            JSONObject visit = visit(r, r.user());
            int status = visit.getIntValue("faceToFaceStatus");
            if (status != BOOKED && status != ON_THE_WAY) {
                throw new Fail(Store.NOT_ALLOWED, "Only a booked appointment can be checked in");
            }
            return null;
        });
        s.on("/face_to_face/check_qr_code.json", r -> {
            JSONObject visit = visit(r, r.user());
            JSONObject doctor = r.store.get("doctors", visit.getLongValue("did"));
            if (!qrSign(doctor).equals(r.str("qrCodeSign"))) {
                throw new Fail(Store.NOT_ALLOWED, "This is not the code of your doctor");
            }
            if (visit.getIntValue("faceToFaceStatus") == BOOKED) {
                visit.put("faceToFaceStatus", ON_THE_WAY);
            }
            visit.put("confirmMeetLocationStr", r.str("confirmMeetLocationStr"));
            step(r.store, visit, ON_THE_WAY, MET, "You checked in at the clinic");
            return null;
        });
        s.on("/face_to_face/meet_finished.json", r -> {
            JSONObject visit = visit(r, r.user());
            if (visit.getIntValue("faceToFaceStatus") == BOOKED) {
                visit.put("faceToFaceStatus", ON_THE_WAY);
            }
            step(r.store, visit, ON_THE_WAY, MET, "The visit has finished");
            return null;
        });
        s.on("/face_to_face/evaluate.json", r -> {
            JSONObject user = r.user();
            JSONObject visit = visit(r, user);
            if (visit.getIntValue("faceToFaceStatus") != MET) {
                throw new Fail(Store.NOT_ALLOWED, "A visit can be rated once it has taken place");
            }
            if (visit.getIntValue("userEvaluateType") > 0) {
                throw new Fail(Store.NOT_ALLOWED, "This visit is already rated");
            }
            // the app sends evaluateType 1 good, 0 poor; the visit page reads userEvaluateType 0 as
            // not rated, so both keep the review's result: 1 good, 2 poor
            int result = r.num("evaluateType") == 1 ? 1 : 2;
            visit.put("userEvaluateType", result);
            DoctorApi.comment(r.store, user, visit.getLongValue("did"), "", PayApi.BUSINESS_VISIT, result);
            visit.put("commentId", r.store.table("comments").getJSONObject(r.store.table("comments").size() - 1).get("id"));
            return null;
        });
        s.on("/face_to_face/evaluate_content.json", r -> {
            JSONObject visit = visit(r, r.user());
            JSONObject comment = r.store.find("comments", visit.getLongValue("commentId"));
            if (comment == null) {
                throw new Fail(Store.NOT_ALLOWED, "Please rate the visit first");
            }
            comment.put("content", r.str("evaluateReason"));
            visit.put("evaluateReason", r.str("evaluateReason"));
            return null;
        });
        s.on("/face_to_face/cancel_appeal.json", r -> {
            visit(r, r.user()).put("faceToFaceAppealStatus", 0);
            return null;
        });
        s.on("/face_to_face/check_cancel.json", r -> {
            JSONObject visit = visit(r, r.user());
            int status = visit.getIntValue("faceToFaceStatus");
            if (status != BOOKED_UNPAID && status != BOOKED) {
                throw new Fail(Store.NOT_ALLOWED, "This appointment can no longer be cancelled");
            }
            JSONArray reasons = new JSONArray();
            for (Object o : r.store.seed.getJSONObject("dataDicts").getJSONArray("user_cancel_face_to_face_order_reason_type")) {
                JSONObject d = (JSONObject) o;
                reasons.add(Store.obj("value", d.getIntValue("value"), "displayName", d.get("displayName")));
            }
            return Store.obj("faceToFaceOrder", orderView(r.store, visit), "rules", rules(), "reasons", reasons);
        });
        s.on("/face_to_face/cancel_order.json", r -> {
            JSONObject user = r.user();
            JSONObject visit = visit(r, user);
            int status = visit.getIntValue("faceToFaceStatus");
            if (status != BOOKED_UNPAID && status != BOOKED) {
                throw new Fail(Store.NOT_ALLOWED, "This appointment can no longer be cancelled");
            }
            visit.put("userCancelOrderReasonType", r.num("userCancelOrderReasonType"));
            visit.put("userCancelOrderReason", r.str("userCancelOrderReason"));
            if (status == BOOKED) {
                double share = visit.getLongValue("meetBeginTime") - r.store.now() >= FULL_REFUND_BEFORE ? 1.0 : 0.5;
                PayApi.refund(r.store, user, visit, PayApi.TYPE_VISIT, "Appointment cancelled", share);
                close(r.store, visit, CLOSE_CANCELLED, "You cancelled the appointment");
            } else {
                close(r.store, visit, CLOSE_REFUSED_PAY, "You cancelled the appointment");
            }
            return null;
        });
        s.on("/face_to_face/history_orders.json", r -> {
            JSONObject user = r.user();
            List<JSONObject> rows = new ArrayList<JSONObject>();
            JSONArray names = new JSONArray();
            JSONArray ids = new JSONArray();
            String who = r.str("filter[faceToFaceContactName]");
            for (JSONObject visit : DoctorApi.newestFirst(r.store.where("f2fOrders", "uid", user.get("id")))) {
                if (visit.getIntValue("faceToFaceStatus") < MET) {
                    continue;
                }
                String name = contactName(r.store, visit);
                if (!names.contains(name)) {
                    names.add(name);
                }
                if (who.isEmpty() || who.equals(name)) {
                    rows.add(historyView(r.store, visit));
                    ids.add(visit.get("id"));
                }
            }
            return Store.obj("isOpenCity", true, "page", Store.page(rows, Math.max(1, r.num("pageNo", 1)), 10),
                    "faceToFaceContact", names, "faceToFaceOrderIds", ids);
        });
        s.on("/face_to_face/send_validate_code.json", AppApi::sendCode);
        s.on("/face_to_face/add_contact.json", r -> {
            JSONObject user = r.user();
            r.store.checkCode(r.str("mobile"), r.str("validateCode"));
            if (r.str("name").trim().isEmpty()) {
                throw new Fail(Store.BAD_PARAM, "Please enter a name");
            }
            JSONObject contact = r.store.insert("contacts", Store.obj("uid", user.get("id"), "name", r.str("name").trim(),
                    "mobile", r.str("mobile")));
            return Store.obj("code", CONTACT_ADDED, "_msg", "Contact added", "faceToFaceContact", contact.toJSONString());
        });
        s.on("/face_to_face/send_subscribe_doctor_schedule_validate_code.json", AppApi::sendCode);
        s.on("/face_to_face/subscribe_doctor_schedule.json", r -> {
            JSONObject user = r.user();
            JSONObject doctor = r.store.get("doctors", r.num("did"));
            r.store.checkCode(r.str("mobile"), r.str("validateCode"));
            if (!subscribed(r.store, user, doctor)) {
                r.store.insert("subscriptions", Store.obj("key", user.get("id") + "/" + doctor.get("id"), "uid", user.get("id"),
                        "did", doctor.get("id"), "mobile", r.str("mobile"), "addTime", r.store.now()));
            }
            return null;
        });
        s.on("/face_to_face/check_spy_qr_code.json", r -> {
            r.user();
            JSONObject code = JSON.parseObject(r.str("commonQRCodeJson"));
            JSONObject known = code == null ? null : r.store.find("spyQrCodes", code.getLongValue("faceToFaceSpyQRCodeId"));
            if (known == null || !known.getString("uuidStr").equals(code.getString("uuidStr"))) {
                throw new Fail(SPY_CODE_FAILED, "This code is not known");
            }
            return Store.obj("faceToFaceSpyQRCodeId", known.get("id"));
        });
    }

    // ---- booking

    /** Whether a visit with the doctor can be booked: 9043 without free slots, 9044 (other days) when the chosen day is full. */
    static JSONObject validate(Req r) {
        JSONObject user = r.user();
        long did = r.num("did");
        if (did <= 0 && r.num("orderId") > 0) {
            did = r.store.owned("orders", r.num("orderId"), user).getLongValue("did");
        }
        JSONObject doctor = r.store.get("doctors", did);
        JSONArray days = DoctorApi.days(r.store, doctor);
        JSONArray open = new JSONArray();
        for (Object o : days) {
            if (((JSONObject) o).getIntValue("scheduleCount") > 0) {
                open.add(o);
            }
        }
        if (open.isEmpty()) {
            throw new Fail(NO_SCHEDULE, "The doctor has no free clinic time in the coming days",
                    Store.obj("doctorNotOpenServiceDes", "No clinic time is open", "subscribeDes",
                            "Subscribe to get a message when new clinic time opens"));
        }
        if (r.num("selectDate") > 0 && DoctorApi.freeSlots(r.store, did, (int) r.num("selectDate"), 0) == 0) {
            throw new Fail(OTHER_DAYS, "The chosen day is full", Store.obj("scheduleTableList", days));
        }
        return null;
    }

    static JSONArray services(JSONObject doctor) {
        double base = doctor.getDoubleValue("appointUnitPrice");
        return new JSONArray(Store.list(
                Store.obj("rewardType", 1, "name", "Consultation", "price", base, "desc", "A first visit", "sort", 1, "status", 1,
                        "isBaseReward", true, "rewardTypeSet", Store.list(1), "configIdSet", Store.list(1)),
                Store.obj("rewardType", 2, "name", "Follow-up", "price", PayApi.round(base / 2), "desc", "A visit after an earlier one",
                        "sort", 2, "status", 1, "isBaseReward", false, "rewardTypeSet", Store.list(2), "configIdSet", Store.list(2))));
    }

    static JSONObject freeSlot(Req r, long did) {
        DoctorApi.slots(r.store);
        JSONObject slot = r.store.get("schedules", r.num("scheduleTableId"));
        if (slot.getLongValue("did") != did) {
            throw new Fail(Store.BAD_PARAM, "This time is not the doctor's");
        }
        if (slot.getIntValue("status") != DoctorApi.SLOT_FREE || slot.getLongValue("beginTime") < r.store.now()) {
            throw new Fail(SLOT_TAKEN, "This time is already booked, please choose another");
        }
        return slot;
    }

    /** Books the slot for the visit; the price is the service's and the slot's registration fee. */
    static void takeSlot(Store st, JSONObject visit, JSONObject slot) {
        double price = PayApi.round(visit.getDoubleValue("servicePrice") + slot.getDoubleValue("scheduleRegistrationTypeMoney"));
        JSONObject coupon = visit.getLongValue("couponId") > 0 ? st.find("coupons", visit.getLongValue("couponId")) : null;
        visit.put("price", price);
        visit.put("needPrice", PayApi.round(price - (coupon == null ? 0 : PayApi.off(coupon, price))));
        slot.put("status", DoctorApi.SLOT_TAKEN);
        visit.put("scheduleTableId", slot.get("id"));
        visit.put("hid", slot.get("hid"));
        visit.put("meetBeginTime", slot.get("beginTime"));
        visit.put("meetEndTime", slot.get("endTime"));
        visit.put("scheduleRegistrationType", slot.get("scheduleRegistrationType"));
        visit.put("scheduleRegistrationMoney", slot.get("scheduleRegistrationTypeMoney"));
    }

    /** The doctor did of the request, who must take appointments. */
    static JSONObject visitDoctor(Req r) {
        JSONObject doctor = r.store.get("doctors", r.num("did"));
        if (doctor.getIntValue("faceToFacePlusSwitch") != 1) {
            throw new Fail(NO_SCHEDULE, "This doctor does not take appointments");
        }
        return doctor;
    }

    /** The price of the doctor's service (its rewardType), or a BAD_PARAM failure. */
    static double servicePrice(JSONObject doctor, long type) {
        double price = -1;
        for (Object o : services(doctor)) {
            if (((JSONObject) o).getLongValue("rewardType") == type) {
                price = ((JSONObject) o).getDoubleValue("price");
            }
        }
        if (price < 0) {
            throw new Fail(Store.BAD_PARAM, "No such service");
        }
        return price;
    }

    /** A new visit, unpaid, of the user with the doctor for the contact and service; its time still open. */
    static JSONObject newVisit(Store st, JSONObject user, JSONObject doctor, JSONObject contact, long serviceType,
            double servicePrice) {
        long now = st.now();
        return st.insert("f2fOrders", Store.obj("uid", user.get("id"), "did", doctor.get("id"),
                "contactId", contact.get("id"), "serviceType", serviceType, "createTime", now,
                "payDeadline", now + OrderApi.PAY_TIME, "servicePrice", servicePrice, "payStatus", OrderApi.PAY_NO,
                "faceToFaceStatus", BOOKED_UNPAID, "closeType", 0, "createUserType", 0, "userEvaluateType", 0,
                "faceToFaceAppealStatus", 0, "timeline", new JSONArray()));
    }

    static JSONObject add(Req r) {
        JSONObject user = r.user();
        JSONObject doctor = visitDoctor(r);
        JSONObject contact = r.store.owned("contacts", r.num("contactId"), user);
        JSONObject slot = freeSlot(r, doctor.getLongValue("id"));
        double servicePrice = servicePrice(doctor, r.num("serviceType", 1));
        double price = PayApi.round(servicePrice + slot.getDoubleValue("scheduleRegistrationTypeMoney"));
        if (r.num("couponId") > 0) {
            PayApi.checkCoupon(r.store, user, r.num("couponId"), PayApi.BUSINESS_VISIT, price);
        }
        JSONObject visit = newVisit(r.store, user, doctor, contact, r.num("serviceType", 1), servicePrice);
        visit.put("sourceType", r.num("sourceType"));
        takeSlot(r.store, visit, slot);
        JSONArray question = new JSONArray();
        if (r.has("filesMemo")) {
            JSONObject info = JSON.parseObject(r.str("filesMemo")).getJSONObject("faceToFaceOrderInfo");
            if (info != null && info.getJSONArray("msgs") != null) {
                for (Object o : info.getJSONArray("msgs")) {
                    JSONObject m = Store.copy((JSONObject) o);
                    OrderApi.attachFiles(r, m);
                    question.add(m);
                }
            }
        }
        visit.put("question", question);
        timeline(r.store, visit, "Appointment booked");
        PayApi.applyCoupon(r.store, user, visit, r.num("couponId"));
        if (visit.getDoubleValue("needPrice") <= 0) {
            PayApi.markPaid(r.store, visit, 0);
        }
        return Store.obj("faceToFaceOrder", Store.obj("id", visit.get("id")));
    }

    static JSONObject payInfo(Req r) {
        JSONObject user = r.user();
        if (r.num("faceToFaceOrderId") > 0) {
            expireUnpaid(r.store);
            JSONObject visit = visit(r, user);
            JSONObject order = payView(r.store, user, visit);
            JSONObject coupon = visit.getLongValue("couponId") > 0 ? r.store.find("coupons", visit.getLongValue("couponId")) : null;
            if (coupon != null) {
                order.put("orderCouponInfo", PayApi.couponInfo(r.store, coupon, visit.getDoubleValue("price")));
            }
            return Store.obj("order", order);
        }
        // before booking: the doctor's prices and, when a slot is chosen, the visit's price
        JSONObject doctor = r.store.get("doctors", r.num("did"));
        double price = doctor.getDoubleValue("appointUnitPrice");
        DoctorApi.slots(r.store);
        JSONObject slot = r.num("scheduleTableId") > 0 ? r.store.get("schedules", r.num("scheduleTableId")) : null;
        if (slot != null) {
            price += slot.getDoubleValue("scheduleRegistrationTypeMoney");
        }
        JSONObject order = Store.obj("id", 0, "payStatus", OrderApi.PAY_NO, "faceToFaceStatus", 0, "createUserType", 0,
                "doctor", DoctorApi.view(r.store, doctor, user), "paymentMethod", PayApi.methods(), "whetherPaying", false,
                "userPriceVo", Store.obj("name", "Consultation", "price", price), "discountList", new JSONArray(),
                "missRuleConfigs", rules(), "remainChooseFaceToFaceDoctorMilliseconds", OrderApi.PAY_TIME,
                "orderCouponsVo", PayApi.couponsFor(r.store, user, PayApi.BUSINESS_VISIT, price));
        if (slot != null) {
            order.put("scheduleTable", DoctorApi.slotView(r.store, slot));
        }
        return Store.obj("order", order);
    }

    // ---- states

    static JSONObject visit(Req r, JSONObject user) {
        JSONObject visit = r.store.find("f2fOrders", r.num("faceToFaceOrderId"));
        if (visit == null || visit.getLongValue("uid") != user.getLongValue("id")) {
            throw new Fail(NOT_YOURS, "No such appointment");
        }
        return visit;
    }

    static JSONObject unpaid(Req r, JSONObject user) {
        expireUnpaid(r.store);
        JSONObject visit = visit(r, user);
        if (visit.getIntValue("faceToFaceStatus") == CLOSED) {
            throw new Fail(ORDER_CLOSED, "The appointment is closed");
        }
        if (visit.getIntValue("faceToFaceStatus") != BOOKED_UNPAID) {
            throw new Fail(Store.NOT_ALLOWED, "The appointment is already paid");
        }
        return visit;
    }

    static void expireUnpaid(Store st) {
        for (Object o : st.table("f2fOrders")) {
            JSONObject visit = (JSONObject) o;
            if (visit.getIntValue("faceToFaceStatus") == BOOKED_UNPAID && visit.getLongValue("payDeadline") < st.now()) {
                close(st, visit, CLOSE_UNPAID, "The payment time ran out");
            }
        }
    }

    static void paid(Store st, JSONObject visit) {
        visit.put("faceToFaceStatus", BOOKED);
        timeline(st, visit, "Appointment paid");
    }

    static void step(Store st, JSONObject visit, int from, int to, String event) {
        if (visit.getIntValue("faceToFaceStatus") != from) {
            throw new Fail(Store.NOT_ALLOWED, visit.getIntValue("faceToFaceStatus") == CLOSED ? "The appointment is closed"
                    : "This step does not fit the appointment's state");
        }
        visit.put("faceToFaceStatus", to);
        if (to == MET) {
            visit.put("userFinishMeetTime", st.now());
        }
        timeline(st, visit, event);
    }

    static void close(Store st, JSONObject visit, int closeType, String event) {
        visit.put("faceToFaceStatus", CLOSED);
        visit.put("closeType", closeType);
        if (visit.getIntValue("payStatus") != OrderApi.PAY_YES) {
            PayApi.releaseCoupon(st, visit);
        }
        release(st, visit);
        timeline(st, visit, event);
    }

    static void release(Store st, JSONObject visit) {
        JSONObject slot = st.find("schedules", visit.getLongValue("scheduleTableId"));
        if (slot != null) {
            slot.put("status", DoctorApi.SLOT_FREE);
        }
    }

    static void timeline(Store st, JSONObject visit, String content) {
        visit.getJSONArray("timeline").add(Store.obj("addTime", st.now(), "content", content,
                "type", visit.getIntValue("faceToFaceStatus")));
        visit.put("timeLineProcess", visit.getIntValue("faceToFaceStatus"));
    }

    static JSONArray rules() {
        return new JSONArray(Store.list(Store.obj("convertTimeRuleName", "Cancelled a day or more before", "userRefundRatio", 1.0),
                Store.obj("convertTimeRuleName", "Cancelled less than a day before", "userRefundRatio", 0.5)));
    }

    /** The doctor's check-in code (what the QR code at the clinic carries). */
    static String qrSign(JSONObject doctor) {
        return "checkin-" + doctor.getString("id");
    }

    // ---- views

    static JSONArray contacts(Store st, JSONObject user) {
        return new JSONArray(new ArrayList<Object>(st.where("contacts", "uid", user.get("id"))));
    }

    static String contactName(Store st, JSONObject visit) {
        JSONObject c = st.find("contacts", visit.getLongValue("contactId"));
        return c == null ? "" : c.getString("name");
    }

    static boolean subscribed(Store st, JSONObject user, JSONObject doctor) {
        return !st.where("subscriptions", "key", user.get("id") + "/" + doctor.get("id")).isEmpty();
    }

    static String meetTime(JSONObject visit) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        return day.format(visit.getLongValue("meetBeginTime")) + "-"
                + new SimpleDateFormat("HH:mm", Locale.ROOT).format(visit.getLongValue("meetEndTime"));
    }

    /** Where the visit takes place, from a visit view (orderView's hospital and room). */
    static String meetAddress(JSONObject v) {
        return v.getString("hospitalName") + " " + v.getString("hospitalRoom");
    }

    /** Face2FaceInfoOrder. */
    static JSONObject infoView(Store st, JSONObject visit) {
        JSONObject v = orderView(st, visit);
        JSONObject doctor = st.get("doctors", visit.getLongValue("did"));
        v.put("doctorName", doctor.get("name"));
        v.put("faceToFaceContactId", visit.get("contactId"));
        v.put("userName", contactName(st, visit));
        v.put("addTime", visit.get("createTime"));
        v.put("placeStr", v.get("hospitalName"));
        v.put("allDayService", 0);
        return v;
    }

    /** Face2FaceOrder / the common fields of the visit views. */
    static JSONObject orderView(Store st, JSONObject visit) {
        JSONObject v = Store.copy(visit);
        v.remove("question");
        v.remove("timeline");
        v.remove("payDeadline");
        JSONObject h = st.get("hospitals", visit.getLongValue("hid"));
        JSONObject slot = st.find("schedules", visit.getLongValue("scheduleTableId"));
        v.put("hospitalName", h.get("name"));
        v.put("hospitalPlace", h.get("address"));
        v.put("hospitalRoom", slot == null ? "" : slot.get("roomAddress"));
        v.put("hospitalLocation", h.get("location"));
        v.put("userPay", visit.getDoubleValue("needPrice"));
        v.put("userActualPay", visit.getDoubleValue("paidAmount"));
        v.put("userTimeLineStatus", visit.getIntValue("faceToFaceStatus"));
        v.put("msgCount", visit.getJSONArray("question").size());
        v.put("meetTimeStr", meetTime(visit));
        return v;
    }

    /** Face2FacePayOrderModel. */
    static JSONObject payView(Store st, JSONObject user, JSONObject visit) {
        JSONObject v = orderView(st, visit);
        JSONObject slot = st.find("schedules", visit.getLongValue("scheduleTableId"));
        v.put("doctor", DoctorApi.view(st, st.get("doctors", visit.getLongValue("did")), user));
        v.put("contact", st.find("contacts", visit.getLongValue("contactId")));
        v.put("scheduleTable", slot == null ? null : DoctorApi.slotView(st, slot));
        v.put("paymentMethod", PayApi.methods());
        v.put("whetherPaying", visit.getBooleanValue("whetherPaying"));
        v.put("userPriceVo", Store.obj("name", visit.getIntValue("serviceType") == 2 ? "Follow-up" : "Consultation",
                "price", visit.getDoubleValue("price")));
        v.put("discountList", new JSONArray());
        v.put("missRuleConfigs", rules());
        v.put("remainChooseFaceToFaceDoctorMilliseconds",
                visit.getIntValue("payStatus") == OrderApi.PAY_NO ? Math.max(0, visit.getLongValue("payDeadline") - st.now()) : 0);
        v.put("formatMeetAddress", meetAddress(v));
        v.put("newRefundMark", visit.getIntValue("isHaveRefund"));
        v.put("orderCouponsVo", PayApi.couponsFor(st, user, PayApi.BUSINESS_VISIT, visit.getDoubleValue("price")));
        return v;
    }

    /** Face2FaceHisotryOrderModel (an entry of the service lists). */
    static JSONObject historyView(Store st, JSONObject visit) {
        JSONObject v = orderView(st, visit);
        String[] states = {"", "Waiting for payment", "Booked", "On the way", "Finished", "Closed"};
        v.put("serviceOrderType", 2);
        v.put("doctor", DoctorApi.view(st, st.get("doctors", visit.getLongValue("did")), null));
        v.put("faceToFaceStatusStr", states[visit.getIntValue("faceToFaceStatus")]);
        v.put("appointmentTime", v.get("meetTimeStr"));
        v.put("whetherPaying", false);
        v.put("allDayService", 0);
        v.put("isFirstShowRedPoint", false);
        v.put("isHasNewMsg", false);
        return v;
    }
}
